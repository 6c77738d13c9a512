/*
 * Plays until achievement 6 completes and checks that the popup shows its name. It ends the game
 * and returns to the menu, then opens achievements. A drag moves the list, "028" claims the award,
 * and the claim must add one shield and remove the button. Finally the shield count is checked
 * against the saved record.
 */
package com.fc.leilong.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.core.util.GRecord;

public class GAchieveDataTest {

	@Test
	public void beingShotDownEarnsAnAchievementWhoseAwardIsClaimedOnce() {
		Headless.startToMenu();
		Headless.menuToPlaneSelect();
		// Tutorials 7 and 9 are marked seen before play begins.
		GPlayData.setIsTeached(7, true);
		GPlayData.setIsTeached(9, true);
		Headless.planeSelectToPlay();
		GAchieveData shotDown = GAchieveData.getData(6);
		Headless.runUntil("shot down", () -> shotDown.isCompleted(), 20000);
		Headless.frames(30);
		assertTrue("the popup names it", GUITools.achGroup.getStage() != null);
		assertEquals(shotDown.getName(), GUITools.achLabel.getText().toString());
		Headless.playToEnd(true);
		Headless.key(Keys.ESCAPE);
		Headless.frames(60);
		Headless.tap("007");
		Headless.runUntil("menu", () -> GMain.screenId == GMain.MENU_ID, 300);

		Headless.tap("achieve");
		Headless.runUntil("achievements", () -> GMain.screenId == GMain.ACHIVEMENT_ID, 300);
		Headless.frames(60);
		// The drag goes from y 600 to y 450 at x 240, and frames settle before the claim tap.
		Headless.drag(240, 600, 240, 450);
		Headless.frames(60);
		int shields = GPlayData.getShield();
		Headless.tap("028");
		assertEquals(shields + 1, GPlayData.getShield());
		assertNull("claimed once", Headless.find("028"));
		// Zeroing the live count first means the value after readRecord must come from record 0.
		GPlayData.setShield(0);
		GRecord.readRecord(0, null);
		assertEquals("saved", shields + 1, GPlayData.getShield());
	}
}
