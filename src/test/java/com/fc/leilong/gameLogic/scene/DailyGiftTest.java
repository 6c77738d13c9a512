/*
 * Simulates day changes by moving GMenu's remembered last date back one day. It then checks the
 * menu's daily gift across three visits. After midnight, apply_btn adds a bomb. A later visit on
 * the same day offers no gift. After nextDay, the gift adds 1000 crystals. The helpers move
 * between the menu and plane select and wait fixed frame counts to settle.
 */
package com.fc.leilong.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.gameLogic.game.GPlayData;

public class DailyGiftTest {

	/** The next day's session: the save is read again and no gift has been shown yet. */
	static void nextDay() {
		// Reading record 0 again stands for a new session loading the save. Clearing isAward makes
		// the menu treat the gift as not yet shown.
		GRecord.readRecord(0, null);
		midnight();
		GMenu.isAward = false;
	}

	/** The clock passes midnight: the last date the menu counted is one day further back. */
	static void midnight() {
		// Calendar months are 0-based while GMenu keeps 1-based months, hence the -1 and +1. add
		// rolls across months and years: 1 March becomes 28 or 29 February, and 1 January becomes
		// 31 December of the year before.
		Calendar last = Calendar.getInstance();
		last.set(GMenu.lastYear, GMenu.lastMonth - 1, GMenu.lastDay);
		last.add(Calendar.DAY_OF_MONTH, -1);
		GMenu.lastYear = last.get(Calendar.YEAR);
		GMenu.lastMonth = last.get(Calendar.MONTH) + 1;
		GMenu.lastDay = last.get(Calendar.DAY_OF_MONTH);
	}

	static void planeSelectToMenu() {
		Headless.key(Keys.ESCAPE);
		Headless.runUntil("menu", () -> GMain.screenId == GMain.MENU_ID, 300);
		Headless.frames(60);
	}

	static void menuToPlaneSelect() {
		Headless.tap("007");
		Headless.runUntil("plane select", () -> GMain.screenId == GMain.SELECT_PLANE_ID, 300);
		Headless.frames(90);
	}

	@Test
	public void twoMenuVisitsOnANewDayGiveOneDaysGiftAndTheNextDayTheNextGift() {
		Headless.startToMenu();
		Headless.menuToPlaneSelect();

		// the game keeps running past midnight
		midnight();
		// The save is not read again here, so this is the same session continuing past midnight.
		planeSelectToMenu();
		int bombs = GPlayData.getBomb();
		Headless.tap("apply_btn");
		assertEquals("second day: a bomb and a shield", bombs + 1, GPlayData.getBomb());
		Headless.frames(60);
		Headless.tapStage(240, 760);
		Headless.frames(60);
		menuToPlaneSelect();
		planeSelectToMenu();
		// This visit is the same day as the claim, so no apply_btn may be on screen.
		assertNull("no second gift the same day", Headless.find("apply_btn"));
		menuToPlaneSelect();

		nextDay();
		planeSelectToMenu();
		int crystals = GPlayData.getCrystal();
		Headless.tap("apply_btn");
		assertEquals("third day: 1000 crystals", crystals + 1000, GPlayData.getCrystal());
	}
}
