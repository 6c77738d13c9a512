/*
 * Enters boss mode from the menu, picks a boss and plays it to a win. The game must return to boss
 * select, with boss 0's difficulty record at 1, the campaign rank still 1, and the win in the
 * saved record. With achievement 3 completed, "045" must then lead to plane select on hard
 * difficulty.
 */
package com.fc.leilong.gameLogic.scene;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.gameLogic.game.GAchieveData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;

public class GSelectBossTest {

	@Test
	public void aBossChosenInBossModeIsFoughtAndItsWinUnlocksTheNextDifficulty() {
		Headless.startToMenu();
		Headless.frames(60);
		// apply_btn takes the menu's daily gift before boss mode is opened.
		Headless.tap("apply_btn");
		Headless.frames(60);
		Headless.tapStage(240, 760);
		Headless.frames(60);
		Headless.tap("bossmode");
		Headless.runUntil("boss mode", () -> GMain.screenId == GMain.SELECT_BOSS_ID, 600);
		Headless.frames(90);
		Headless.tap("005");
		Headless.frames(30);
		Headless.tap("043");
		Headless.runUntil("plane select", () -> GMain.screenId == GMain.SELECT_PLANE_ID, 300);
		Headless.frames(90);
		Headless.tap("005");
		Headless.runUntil("play", () -> GMain.screenId == GMain.PLAYUI_ID, 600);
		Headless.playToEnd(true);
		assertEquals(GMain.SELECT_BOSS_ID, GMain.screenId);
		assertEquals("easy won: normal open", 1, GPlayData.getBossDiff(0));
		assertEquals("the campaign rank is untouched", 1, GPlayData.getRank());
		// Zeroing the live value first means the 1 after readRecord comes from record 0.
		GPlayData.setBossDiff(0, 0);
		GRecord.readRecord(0, null);
		assertEquals("the win is saved", 1, GPlayData.getBossDiff(0));

		// the game passed opens every difficulty
		GAchieveData.complete(3);
		Headless.tap("005");
		Headless.frames(30);
		Headless.tap("045");
		Headless.runUntil("plane select", () -> GMain.screenId == GMain.SELECT_PLANE_ID, 300);
		assertEquals(GMap.DIFF_HARD, GMap.getDifficult());
	}
}
