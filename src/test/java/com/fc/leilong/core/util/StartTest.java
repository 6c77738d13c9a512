/*
 * Boots the headless game through the loading screen to the menu, with all assets finished. It
 * then checks that moving to plane select clears GMenu.me, and the back key returns to the menu
 * and clears GSelectPlane.me. The second test starts on a 720 by 848 mock display to check how the
 * stage viewport fits that shape.
 */
package com.fc.leilong.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.gameLogic.scene.GLoad;
import com.fc.leilong.gameLogic.scene.GMenu;
import com.fc.leilong.gameLogic.scene.GSelectPlane;

public class StartTest {

	@Test
	public void startsThroughLoadingToMenuThenSwitchesScreensAndTakesBackKey() {
		Headless.start();
		Headless.frames(1);
		assertTrue("loading screen first", GMain.me.getCurScreen() instanceof GLoad);
		Headless.runUntil("menu", () -> GMain.screenId == GMain.MENU_ID, 2000);
		assertTrue(GMain.me.getCurScreen() instanceof GMenu);
		assertTrue(GAssetsManager.isFinished());

		Headless.menuToPlaneSelect();
		assertTrue(GMain.me.getCurScreen() instanceof GSelectPlane);
		assertNull("the menu was disposed", GMenu.me);

		Headless.key(Keys.ESCAPE);
		Headless.runUntil("back to menu", () -> GMain.screenId == GMain.MENU_ID, 300);
		assertNull(GSelectPlane.me);
	}

	@Test
	public void aWiderScreenShowsTheWholeGameBetweenBlackBars() {
		Headless.init();
		Graphics graphics = Gdx.graphics;
		// Only getWidth and getHeight are overridden. The mock is in place just for start, and the
		// finally restores the real graphics even if start throws, so later tests are unaffected.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() {
				return 720;
			}

			public int getHeight() {
				return 848;
			}
		};
		try {
			Headless.start();
		} finally {
			Gdx.graphics = graphics;
		}
		// On this display the game keeps its full height, and the extra width goes to the sides of
		// the world.
		assertEquals("the game's full height", GMain.GAME_HEIGHT, GMain.screenHeight);
		assertEquals(GMain.GAME_HEIGHT, GStage.getStage().getViewport().getWorldHeight(), 0);
		assertEquals("bars of 120 on each side", 720, GStage.getStage().getViewport().getWorldWidth(), 0);
		// This runs after the real graphics are back, and checks that loading still reaches the
		// menu after the mock start.
		Headless.runUntil("menu", () -> GMain.screenId == GMain.MENU_ID, 2000);
	}
}
