/*
 * Lets the player's plane be shot down with no lives left, then checks the revive offer. The back
 * key must not open the pause panel. A revive tap without a paid answer must leave hp at 0 and
 * bring the offer back. "cha" must lead to the menu.
 */
package com.fc.leilong.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class ReviveTest {

	@Test
	public void anUnpaidReviveGrantsNothingAndTheOfferStaysUntilItsX() {
		Headless.startToMenu();
		Headless.menuToPlaneSelect();
		Headless.planeSelectToPlay();
		GPlayData.setLife(0);
		// The condition is polled until hp reaches 0, with 20000 as the limit passed to runUntil.
		Headless.runUntil("shot down", () -> GScene.getUserPlane().getHp() <= 0, 20000);
		Headless.frames(30);
		Headless.key(Keys.ESCAPE);
		assertFalse("back on the revive offer opens no pause panel", GScene.isGamePause());

		// payNextForTest is not called, so SmsBilling answers this payment as unpaid.
		Headless.tap("fuhuobt");
		assertEquals(0, GScene.getUserPlane().getHp());
		assertNotNull("the offer is back", Headless.find("fuhuobt"));
		Headless.tap("cha");
		Headless.runUntil("menu", () -> GMain.screenId == GMain.MENU_ID, 300);
	}
}
