package com.fc.leilong.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fc.leilong.Headless;
import com.fc.leilong.core.action.GActionScript;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GRes;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;

/**
 * The loading screen loads db.pak, eScript.json and the shooter lists and files; each of the 36 maps is then queued by
 * GMap.initRank as a rank starts. Every key a map or a script names must resolve in what was loaded.
 */
public class GameDataTest {
	@Test
	public void everyKeyAMapOrScriptNamesExists() {
		Headless.startToMenu();
		for (JsonValue event : new JsonReader().parse(Gdx.files.internal(GRes.getActionPath("eScript.json"))).get("event")) {
			for (String line : event.get("script").asStringArray()) {
				String[] order = GActionScript.spliteOrder(line);
				if (order[0].equals("bossAI")) {
					assertNotNull(event.getString("eventID") + ": bossAI " + order[1], GData.getAction(order[1]));
				}
			}
		}
		for (int rank = 1; rank <= 36; rank++) {
			GPlayData.setRank(rank);
			GMap.initRank();
			GAssetsManager.finishLoading();
			String map = String.format("%02d.map", rank);
			GMapPlaneData[] records = (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath(map), null);
			assertTrue(map, records != null && records.length > 0);
			for (GMapPlaneData record : records) {
				String where = map + " [" + record.getName() + "] ";
				assertNotNull(where + "action " + record.getAction(), GData.getAction(record.getAction()));
				GEnemyData enemy = GEnemyData.getData(record.getModel());
				assertNotNull(where + "model " + record.getModel(), enemy);
				assertNotNull(where + "animation row " + enemy.getModel(),
						enemy.isBoss() ? GPlaneAniData.getBoss(enemy.getModel()) : GPlaneAniData.getEnemy(enemy.getModel()));
				String shooters = enemy.getShooters();
				assertTrue(where + "shooters " + shooters, shooters == null || GShooterData.getShooters(shooters) != null);
			}
			int boss = (rank - 1) % 12;
			GEnemyData last = GEnemyData.getData(records[records.length - 1].getModel());
			assertTrue(map + " ends with boss " + boss, last.isBoss() && last.getModel() == boss);
			assertEquals(map + " boss pack", GData.bossAnimation[boss], GPlaneAniData.getBoss(boss).getPack());
		}
	}
}
