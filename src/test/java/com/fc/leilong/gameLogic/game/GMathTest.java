package com.fc.leilong.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Flyer.hit tests the crossing of two turned hit areas' middle lines with GMath.isCross. */
public class GMathTest {

	@Test
	public void aSegmentGoingDownRightCrossesWhereItLies() {
		// (0,10)-(10,0) lies on x+y=10, and x=2 meets that line at y=8, inside 6 to 9, so the
		// crossing is (2, 8).
		assertTrue(GMath.isCross(0, 10, 10, 0, 2, 6, 2, 9));
		assertEquals(2, GMath.getPointX(), 0.01f);
		assertEquals(8, GMath.getPointY(), 0.01f);
		// Here y=8 lies outside 0 to 4.
		assertFalse("its mirror image is no segment", GMath.isCross(0, 10, 10, 0, 2, 0, 2, 4));
	}
}
