/*
 * Buys a shop pack from plane select with a paid answer and checks the grant of 5000 crystals, 2
 * bombs and 2 shields. It then checks that both the crystals and purchase flag 2 come back from
 * the saved record. In play, it opens the pause panel with the back key, and "005" with another
 * paid answer must add 5 shields.
 */
package com.fc.leilong.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.fc.leilong.Headless;
import com.fc.leilong.gameLogic.game.GPlayData;

import sms.SmsBilling;

public class PurchaseTest {

	@Test
	public void aPaidShopPackIsGrantedAndSavedAndThePauseShieldButtonBuysShields() {
		Headless.startToMenu();
		Headless.menuToPlaneSelect();
		Headless.tap("mall_sale_btn");
		Headless.frames(60);
		int crystal = GPlayData.getCrystal(), bomb = GPlayData.getBomb(), shield = GPlayData.getShield();
		// pay clears the flag on its next call, so the flag must be set right before each purchase
		// tap.
		SmsBilling.payNextForTest();
		Headless.tap("goumai");
		assertEquals(crystal + 5000, GPlayData.getCrystal());
		assertEquals(bomb + 2, GPlayData.getBomb());
		assertEquals(shield + 2, GPlayData.getShield());

		// The live values are wiped first, so matching values after readRecord can only come from
		// record 0.
		GPlayData.setCrystal(0);
		GMessage.isBuyed[2] = false;
		GRecord.readRecord(0, null);
		assertEquals("saved", crystal + 5000, GPlayData.getCrystal());
		assertTrue("purchase state saved", GMessage.getIsBuyed(2));

		Headless.tap("fanhui");
		Headless.frames(30);
		Headless.planeSelectToPlay();
		Headless.frames(300);
		Headless.key(Keys.ESCAPE);
		Headless.frames(60);
		// The shield count is read again here because the first purchase already raised it.
		shield = GPlayData.getShield();
		SmsBilling.payNextForTest();
		Headless.tap("005");
		assertEquals("the pause panel's shield button sells shields", shield + 5, GPlayData.getShield());
	}
}
