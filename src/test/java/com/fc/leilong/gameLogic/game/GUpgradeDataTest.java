package com.fc.leilong.gameLogic.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fc.leilong.Headless;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GUpgradeDataTest {

	/** Wing and power upgrades (as the strengthen screen buys them) set the wings, the start fire level and the attack in play. */
	@Test
	public void upgradesShapeThePlaneInPlay() {
		// Upgraded at the menu, before a plane is picked, so play reads the new levels when it
		// starts.
		Headless.startToMenu();
		for (int i = 0; i < 3; i++) {
			// Three wing levels give the 4 wings asserted below.
			GUpgradeData.getData(GUpgradeData.T_WING).levelUp();
		}
		for (int i = 0; i < 2; i++) {
			GUpgradeData.getData(GUpgradeData.T_POWER).levelUp();
		}
		Headless.menuToPlaneSelect();
		Headless.planeSelectToPlay();
		assertEquals("wings", 4, GPlayData.getWingNum());
		assertEquals(150, GPlayData.getWingAttack());
		assertEquals("start fire level", 1, GPlayData.getLevel());
		// Integer per-mille share: with GetAtk 200 the attack is 150 + 30000 / 1000 = 180.
		assertEquals("attack with the equipment's share", 150 + 150 * GPlayData.GetAtk(GPlayData.getCurPlane()) / 1000,
				GScene.getUserPlane().getAttack());
	}
}
