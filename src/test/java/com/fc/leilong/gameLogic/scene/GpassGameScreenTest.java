/*
 * Plays rank 36 to a win and checks that the ending screen shows, boss packs 5 to 11 are unloaded,
 * and "skin" leads to plane select. It also checks that the rank is back at 1 and achievement 3 is
 * completed.
 */
package com.fc.leilong.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.core.animation.GAnimationManager;
import com.fc.leilong.gameLogic.game.GAchieveData;
import com.fc.leilong.gameLogic.game.GData;
import com.fc.leilong.gameLogic.game.GPlayData;

public class GpassGameScreenTest {

	@Test
	public void clearingRankThirtySixShowsTheEndingWhoseButtonRestartsAtRankOne() {
		Headless.startToMenu();
		Headless.menuToPlaneSelect();
		GPlayData.setRank(36);
		Headless.planeSelectToPlay();
		Headless.playToEnd(true);
		assertTrue(GMain.me.getCurScreen() instanceof GpassGameScreen);
		// Only indices 5 through 11 are checked.
		for (int i = 5; i < 12; i++) {
			assertFalse("boss packs the rank map loaded for rank 36 are unloaded", GAnimationManager.isExist(GData.bossAnimation[i]));
		}
		Headless.tap("skin");
		Headless.runUntil("plane select", () -> GMain.screenId == GMain.SELECT_PLANE_ID, 300);
		assertEquals(1, GPlayData.getRank());
		assertTrue("the game counts as passed", GAchieveData.getData(3).isCompleted());
	}
}
