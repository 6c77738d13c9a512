/*
 * Checks that the loaded data is consistent and that db.pak is read correctly. The first test
 * takes the action name from every bossAI order in eScript.json and requires it to resolve. It
 * then walks ranks 1 to 36, requiring each record's action, enemy model, animation row and shooter
 * list to resolve, and each map to end with its boss. The second test reloads db.pak through a
 * stream that returns at most one byte per read. It requires new row objects whose fields give the
 * same text fingerprint as the first load.
 */
package com.fc.leilong.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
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
		// Only bossAI orders are checked. spliteOrder puts the command at index 0 and the action
		// name at index 1.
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
			// The rank is set first so that initRank queues that rank's map. finishLoading runs
			// before getGameData reads the records.
			GMap.initRank();
			GAssetsManager.finishLoading();
			// Zero-padded to two digits: rank 7 gives "07.map", rank 36 gives "36.map".
			String map = String.format("%02d.map", rank);
			GMapPlaneData[] records = (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath(map), null);
			assertTrue(map, records != null && records.length > 0);
			for (GMapPlaneData record : records) {
				String where = map + " [" + record.getName() + "] ";
				assertNotNull(where + "action " + record.getAction(), GData.getAction(record.getAction()));
				GEnemyData enemy = GEnemyData.getData(record.getModel());
				assertNotNull(where + "model " + record.getModel(), enemy);
				// Boss rows and enemy rows are looked up in separate tables, chosen by isBoss.
				assertNotNull(where + "animation row " + enemy.getModel(),
						enemy.isBoss() ? GPlaneAniData.getBoss(enemy.getModel()) : GPlaneAniData.getEnemy(enemy.getModel()));
				String shooters = enemy.getShooters();
				// An enemy may name no shooters. A named list must exist.
				assertTrue(where + "shooters " + shooters, shooters == null || GShooterData.getShooters(shooters) != null);
			}
			// Bosses repeat every 12 ranks: rank 1 and rank 13 give 0, rank 12 gives 11, rank 36
			// gives 11.
			int boss = (rank - 1) % 12;
			GEnemyData last = GEnemyData.getData(records[records.length - 1].getModel());
			assertTrue(map + " ends with boss " + boss, last.isBoss() && last.getModel() == boss);
			// The boss's animation row must name the same pack that GData.bossAnimation lists for
			// that index.
			assertEquals(map + " boss pack", GData.bossAnimation[boss], GPlaneAniData.getBoss(boss).getPack());
		}
	}

	/** db.pak read from a stream that hands out one byte per read, as compressed streams may, loads the same tables. */
	@Test
	public void dbPakReadInSmallPiecesLoadsTheSame() {
		Headless.startToMenu();
		// Rows and text are captured from the first load, so they can be compared after the
		// reload.
		Object[] rows = rows();
		String text = text();
		Files files = Gdx.files;
		FileHandle db = files.internal("data/db.pak");
		// The mock passes every call to the real Files except internal("data/db.pak"), which gets
		// the wrapped handle below.
		Gdx.files = mock(Files.class, delegatesTo(files));
		doReturn(new FileHandle(db.file()) {
			public InputStream read() {
				return new FilterInputStream(db.read()) {
					public int read(byte[] b, int off, int len) throws IOException {
						// Each bulk read is capped at one byte: a request for 4096 bytes returns
						// 1. The loader therefore has to loop until it has every byte it needs.
						return super.read(b, off, Math.min(len, 1));
					}
				};
			}
		}).when(Gdx.files).internal("data/db.pak");
		try {
			GData.loadDB();
		} finally {
			// The real Files is restored even if loadDB throws.
			Gdx.files = files;
		}
		for (int i = 0; i < rows.length; i++) {
			// A different instance for each table shows the tables were rebuilt. The text check
			// then shows the rebuilt content matches.
			assertNotSame("table " + i + " read again", rows[i], rows()[i]);
		}
		assertEquals(text, text());
	}

	/**
	 * Holds seven rows in a fixed order, so that index i of two calls names the same table row.
	 */
	private static Object[] rows() {
		return new Object[] { GBulletData.getData(37), GPlaneAniData.getEnemy(14), GPlaneAniData.getBoss(11), GEnemyData.getData(50),
				GUpgradeData.getData(5), GAchieveData.getData(29), GUserData.getData(5) };
	}

	private static String text() {
		// Arrays.toString and deepToString put array contents, not array identities, into the
		// fingerprint.
		GPlaneAniData enemy = GPlaneAniData.getEnemy(14), boss = GPlaneAniData.getBoss(11);
		return GBulletData.getData(37).getAnimation() + GBulletData.getData(37).getPower() + enemy.getName() + enemy.getBoomEffect()
				+ Arrays.toString(enemy.getDeathAnimation()) + boss.getPack() + Arrays.deepToString(boss.getHitArea2())
				+ boss.getBoomEffect() + GEnemyData.getData(50).getShooters() + GEnemyData.getData(50).getHp()
				+ GUpgradeData.getData(5).getInfo(4) + GUpgradeData.getData(5).getPrice(4) + GAchieveData.getData(29).getName()
				+ GAchieveData.getData(29).getAwardNum() + Arrays.toString(GUserData.getCurShooter());
	}
}
