/*
 * Runs the screen loop. changeScreen only records a pending screen and transition, and render
 * applies them at the start of the next frame, then updates the stage, runs the screen and acts
 * the stage before drawing. During a transition each frame is rendered into an off-screen buffer
 * and handed, along with the frame captured from the old screen, to the transition until its
 * progress reaches 1.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.fc.leilong.GMain;
import com.fc.leilong.core.transitions.GTransition;

/**
 * 游戏主体：管理当前界面、界面切换和过渡效果。
 * 切换在下一帧开始时进行：旧界面先 dispose，新界面再 init。
 * 有过渡时，先把旧界面画到纹理里，过渡期间新界面也画到纹理里，由过渡效果合成。
 */
public abstract class GDirectedGame implements ApplicationListener {

	private static GDirectedGame game;

	private GScreen curScreen;
	private GScreen nextScreen;
	private GTransition nextTransition;
	private GTransition transition;
	private float transitionTime;
	private FrameBuffer lastFrame, nowFrame;
	private final Matrix4 frameProjection = new Matrix4();

	public GDirectedGame() {
		game = this;
	}

	public void setScreen(GScreen screen) {
		changeScreen(screen, null);
	}

	public GScreen getCurScreen() {
		return curScreen;
	}

	static GScreen getScreen() {
		return game == null ? null : game.curScreen;
	}

	/**
	 * A null screen is ignored. Requests made before the next frame overwrite each other, so only
	 * the last one is applied. A game must already have been constructed.
	 */
	static void changeScreen(GScreen screen, GTransition transition) {
		if (screen == null) {
			return;
		}
		game.nextScreen = screen;
		game.nextTransition = transition;
	}

	private void switchScreen() {
		GScreen next = nextScreen;
		nextScreen = null;
		transition = nextTransition;
		nextTransition = null;
		// A transition needs an old screen to start from, so the first screen appears directly.
		// The buffers are made once at the back-buffer size and then reused.
		if (transition != null && curScreen != null) {
			if (lastFrame == null) {
				int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
				lastFrame = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
				nowFrame = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
			}
			// The frame is captured before dispose, so it still shows the old screen's stage.
			drawStage(lastFrame);
			transitionTime = 0;
		} else {
			transition = null;
		}
		if (curScreen != null) {
			curScreen.dispose();
		}
		curScreen = next;
		curScreen.init();
	}

	private void drawStage(FrameBuffer fbo) {
		fbo.begin();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		GStage.draw();
		fbo.end();
	}

	public void render() {
		if (nextScreen != null) {
			switchScreen();
		}
		float delta = Gdx.graphics.getDeltaTime();
		GStage.update(delta);
		if (curScreen != null) {
			curScreen.run();
		}
		GStage.act(delta);

		if (transition != null) {
			drawStage(nowFrame);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (transition == null) {
			GStage.draw();
			return;
		}
		transitionTime += delta;
		// Progress stops at 1. For example, a 0.5 s transition at 60 frames a second reaches 1
		// after about 30 frames. The transition is then dropped, so the next frame draws normally.
		float progress = Math.min(1, transitionTime / transition.duration);
		SpriteBatch batch = GStage.getBatch();
		GStage.getStage().getViewport().apply();
		// 帧纹理是整个窗口（含黑边），过渡在 480 x screenHeight 里画它们：铺满窗口
		batch.setProjectionMatrix(frameProjection.setToOrtho(0, GMain.GAME_WIDTH, GMain.screenHeight, 0, -1, 1));
		batch.begin();
		transition.render(batch, lastFrame.getColorBufferTexture(), nowFrame.getColorBufferTexture(), progress);
		batch.end();
		if (progress >= 1) {
			transition = null;
		}
	}

	public void resize(int width, int height) {
	}

	public void pause() {
		if (curScreen != null) {
			curScreen.pause();
		}
	}

	public void resume() {
		if (curScreen != null) {
			curScreen.resume();
		}
	}

	public void dispose() {
		if (curScreen != null) {
			curScreen.dispose();
			curScreen = null;
		}
		// Both buffers are created together, so checking one of them is enough.
		if (lastFrame != null) {
			lastFrame.dispose();
			nowFrame.dispose();
		}
		GStage.dispose();
		GAssetsManager.dispose();
	}
}
