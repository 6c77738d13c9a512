package com.fc.leilong.core.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fc.leilong.Headless;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/**
 * The player's plane as the loading screen builds it (pack "airplane", UserPlane's own completion listener), moved the
 * way GMainScene's drag/touch-up does, acted frame by frame as the stage acts it; what it draws is read off the batch.
 */
public class GSimpleAnimationTest {
	private final Batch batch = mock(Batch.class);

	/** Acts n frames and lists the atlas region drawn after each, e.g. "g_4_0 g_4_1 ". */
	private String play(UserPlane plane, int n) {
		StringBuilder drawn = new StringBuilder();
		for (int i = 0; i < n; i++) {
			plane.act(Headless.FRAME);
			// Cleared before drawing, so verify sees only this frame's draw.
			clearInvocations(batch);
			plane.draw(batch, 1);
			ArgumentCaptor<TextureRegion> region = ArgumentCaptor.forClass(TextureRegion.class);
			// verify with no count fails unless the plane made exactly one ten-float draw this
			// frame.
			verify(batch).draw(region.capture(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
					anyFloat(), anyFloat(), anyFloat());
			// Strips the pack prefix so names read like "g_4_0".
			drawn.append(((AtlasRegion) region.getValue()).name.replace("airplane_", "")).append(' ');
		}
		return drawn.toString();
	}

	@Test
	public void loopingOnceAndBackwardClipsWithTheirListener() {
		// Runs to the menu so the plane is the one the loading screen built.
		Headless.startToMenu();
		UserPlane plane = GScene.getUserPlane();

		String stop = play(plane, 40); // looping: the two frames of the stop clip (1/10 s each) keep alternating
		// At 60 frames a second, a clip frame of 1/10 s shows for about 6 draws; {5,7} allows for
		// rounding.
		assertTrue(stop, stop.matches("((g_3_0 ){5,7}(g_3_1 ){5,7}){3}.*"));

		plane.move(-10, 0); // drag left: the turn clip once forward, then UserPlane's listener goes on to the left clip
		String turn = play(plane, 30);
		assertTrue(turn, turn.matches("(g_4_0 ){5,7}(g_4_1 ){5,7}(g_5_[01] )+"));

		plane.move(0, 0); // touch-up while leaning left: lean back (the same clip backward), then stop
		String back = play(plane, 30);
		assertTrue(back, back.matches("(g_4_1 ){5,7}(g_4_0 ){5,7}(g_3_[01] )+"));

		plane.move(-10, 0); // a short drag then touch-up: the running turn reverses where it is, it does not restart
		String twitch = play(plane, 3);
		plane.move(0, 0);
		twitch += play(plane, 6);
		assertTrue(twitch, twitch.matches("(g_4_0 ){4,6}(g_3_0 )+"));

		int[] completed = { 0 };
		// Counts how often the completion listener is called.
		plane.setCompleteListener(animation -> completed[0]++);
		plane.changeAnimation(UserPlane.A_TRANSFORM, (byte) 2);
		String once = play(plane, 40);
		// After about 6 draws of the first frame the clip holds its last frame. The listener is
		// called only once, not on every later frame.
		assertTrue("stops on its last frame: " + once, once.matches("(g_13_0 ){5,7}(g_13_1 ){28,}"));
		assertEquals("listener called once", 1, completed[0]);
		plane.changeAnimation(UserPlane.A_TRANSFORM, (byte) 3); // the finished clip again, backward
		String backward = play(plane, 40);
		assertTrue("stops on its first frame: " + backward, backward.matches("(g_13_1 ){5,7}(g_13_0 ){28,}"));
		assertEquals("listener called once more", 2, completed[0]);
	}
}
