/*
 * Clears rank 10 and checks that plane index 3 stays locked until "029" opens the reveal screen,
 * which unlocks it. "028" then returns to plane select. With rank 13 set, "005" must open rank
 * select on page index 1.
 */
package com.fc.leilong.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.gameLogic.game.GPlayData;

public class GMagicalPlaneTest {

	@Test
	public void clearingRankTenRevealsAndUnlocksPlaneFour() {
		Headless.startToMenu();
		Headless.menuToPlaneSelect();
		// This tutorial flag is already set just by reaching plane select the first time.
		assertTrue("the first flight's reveal ends its tutorial", GPlayData.getIsTeached(6));
		GPlayData.setRank(10);
		GPlayData.setIsTeached(7, true);
		Headless.planeSelectToPlay();
		Headless.playToEnd(true);
		Headless.closeGift();
		assertTrue(GMagicalPlane.isLocked[3]);

		Headless.tap("029");
		Headless.runUntil("reveal", () -> GMain.screenId == GMain.MAGIC_PALNE_ID, 300);
		assertFalse("revealed and unlocked", GMagicalPlane.isLocked[3]);
		Headless.frames(200);
		Headless.tap("028");
		Headless.runUntil("plane select", () -> GMain.screenId == GMain.SELECT_PLANE_ID, 300);

		// The rank is changed while plane select is showing, so the later rank select opens for
		// rank 13.
		GPlayData.setRank(13);
		Headless.frames(90);
		Headless.closeGift();
		Headless.tap("005");
		Headless.runUntil("rank select", () -> GMain.screenId == GMain.SELECT_RANK_ID, 600);
		assertEquals("the page with rank 13's star", 1, GSelectRank.mapIndex);
	}
}
