/*
 * Plays rank 1 from start to results in one long flow. It opens the super gift and checks that the
 * pause ends after the countdown. It waits for the boss and checks the kill count, then waits for
 * the victory tutorial and taps it away. It plays to the results screen with rank 2 and the
 * completion sound. It makes a round trip through the strengthen tutorial, checks the rank from
 * the save, and returns to the menu with the back key. Finally it checks an equipment list tap in
 * strengthen.
 */
package com.fc.leilong.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class PlayTest {

	@Test
	public void rankOneIsWonThenTheTutorialsLeadBackAndTheBackKeyReturnsToMenu() {
		Headless.startToMenu();
		Headless.menuToPlaneSelect();
		Headless.planeSelectToPlay();

		// the super gift closes with a countdown; the pause button pressed meanwhile does nothing
		Headless.frames(90);
		Headless.tap("super_gift_btn");
		Headless.frames(30);
		Headless.tap("cha");
		Headless.frames(30);
		// "13-2" is tapped while the gift's countdown runs, and after 200 frames the game must not
		// be paused.
		Headless.tap("13-2");
		Headless.frames(200);
		assertFalse("the countdown ends the pause", GScene.isGamePause());

		Headless.runUntil("boss", () -> {
			// This is set again on each poll, so the plane stays unbeatable for the whole wait,
			// not just once.
			GScene.getUserPlane().setUnbeatbleTime(1);
			return GPlayData.getBoss() != null;
		}, 10000);
		// More than 5 kills shows the map's earlier waves were fought before the boss.
		assertTrue("enemies shot down before the boss", GMap.getKillNum() > 5);
		Headless.runUntil("the victory tutorial holds the game", () -> {
			GScene.getUserPlane().setUnbeatbleTime(1);
			return GScene.isGamePause();
		}, 20000);
		assertNotNull(GMenu.teachGroup.getStage());
		Headless.frames(60);
		Headless.tapStage(240, 424);
		assertFalse(GScene.isGamePause());
		Headless.playToEnd(false);
		// verify only works if Headless.sound returns a Mockito mock for that file name.
		verify(Headless.sound("mission_complete.ogg"), atLeastOnce()).play();
		assertEquals(GMain.EVALUATION_ID, GMain.screenId);
		assertEquals(2, GPlayData.getRank());

		// results: the strengthen tutorial, then back to the results
		Headless.tapStage(240, 760);
		Headless.frames(90);
		Headless.tapStage(95, 798);
		Headless.runUntil("strengthen", () -> GMain.screenId == GMain.STRENGHTEN_PLANE_ID, 300);
		Headless.frames(120);
		Headless.tapStage(240, 760);
		Headless.frames(90);
		Headless.tapStage(380, 210);
		Headless.frames(90);
		Headless.tapStage(280, 370);
		Headless.frames(90);
		Headless.tapStage(45, 814);
		Headless.runUntil("results again", () -> GMain.screenId == GMain.EVALUATION_ID, 300);
		Headless.frames(90);

		// the results screen saved the new rank; back asks, and OK returns to the menu
		GPlayData.setRank(1);
		GRecord.readRecord(0, null);
		assertEquals(2, GPlayData.getRank());
		Headless.key(Keys.ESCAPE);
		Headless.frames(60);
		Headless.tap("007");
		Headless.runUntil("menu", () -> GMain.screenId == GMain.MENU_ID, 300);

		// strengthen: a tap on a part's one-item equipment list leaves the list in place
		Headless.frames(60);
		Headless.tap("010");
		Headless.runUntil("strengthen", () -> GMain.screenId == GMain.STRENGHTEN_PLANE_ID, 300);
		Headless.frames(90);
		// partsButtons[0] opens that part, "058" is tapped, then the list's first item. The list
		// must stay at y 0 after the tap.
		Headless.tap(GStrengthenPlane.me.partsButtons[0]);
		Headless.frames(30);
		Headless.tap("058");
		Headless.frames(30);
		Headless.tap(GStrengthenPlane.me.allequipGroup.getChildren().first());
		Headless.frames(30);
		assertEquals(0, GStrengthenPlane.me.allequipGroup.getY(), 0);
	}
}
