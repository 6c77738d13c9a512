/*
 * Defines the screen life cycle and routes input to whichever screen GDirectedGame reports as
 * current. The static adapter sits last in the input multiplexer built by GStage.init, after
 * GDevice.input and the stage, and the static listener hangs on the stage root. Both look up the
 * current screen on every event and do nothing when none is set. Subclasses therefore only
 * override the g-prefixed hooks, whose defaults ignore the event and report it unhandled. pause
 * and resume also pause and resume GSound, so overrides should call super.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fc.leilong.core.transitions.GTransition;

/**
 * 游戏界面的基类：init 时搭建界面，run 每帧执行，dispose 在切换到下一个界面前执行。
 * 触摸坐标是舞台坐标（宽 480，y 向下）；舞台上的控件没有处理的触摸才交给界面。
 */
public abstract class GScreen {

	public abstract void init();

	public abstract void run();

	public abstract void dispose();

	public void pause() {
		GSound.pause();
	}

	public void resume() {
		GSound.resume();
	}

	/** 切换界面，在下一帧开始时生效 */
	public void setScreen(GScreen screen) {
		GDirectedGame.changeScreen(screen, null);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		GDirectedGame.changeScreen(screen, transition);
	}

	public boolean isKeyPressed(int keycode) {
		return Gdx.input.isKeyPressed(keycode);
	}

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	public boolean gTouchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public void gTouchUp(int x, int y, int pointer, int button) {
	}

	public void gTouchDragged(int x, int y, int pointer) {
	}

	public boolean gMouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	public void gEnter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	}

	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		return false;
	}

	/**
	 * Shared scratch vector: toStage returns this same object, so each caller reads x and y before
	 * the next conversion.
	 */
	private static final Vector2 point = new Vector2();

	private static Vector2 toStage(int screenX, int screenY) {
		return GStage.getStage().screenToStageCoordinates(point.set(screenX, screenY));
	}

	/** 舞台没有处理的按键和触摸交给当前界面 */
	static final InputAdapter input = new InputAdapter() {
		public boolean keyDown(int keycode) {
			GScreen s = GDirectedGame.getScreen();
			return s != null && s.gKeyDown(keycode);
		}

		public boolean keyUp(int keycode) {
			GScreen s = GDirectedGame.getScreen();
			return s != null && s.gKeyUp(keycode);
		}

		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			GScreen s = GDirectedGame.getScreen();
			Vector2 p = toStage(screenX, screenY);
			// Stage coordinates are truncated to int, so a touch at stage x 12.9 reaches
			// gTouchDown as 12.
			return s != null && s.gTouchDown((int) p.x, (int) p.y, pointer, button);
		}

		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			GScreen s = GDirectedGame.getScreen();
			Vector2 p = toStage(screenX, screenY);
			if (s != null) {
				s.gTouchUp((int) p.x, (int) p.y, pointer, button);
			}
			// Always returns false, so a touch-up or drag is never consumed here, whatever the
			// screen does with it.
			return false;
		}

		public boolean touchDragged(int screenX, int screenY, int pointer) {
			GScreen s = GDirectedGame.getScreen();
			Vector2 p = toStage(screenX, screenY);
			if (s != null) {
				s.gTouchDragged((int) p.x, (int) p.y, pointer);
			}
			return false;
		}
	};

	/** 鼠标移动、进入和滚轮由舞台根节点交给当前界面 */
	static final InputListener listener = new InputListener() {
		public boolean mouseMoved(InputEvent event, float x, float y) {
			GScreen s = GDirectedGame.getScreen();
			return s != null && s.gMouseMoved(event, x, y);
		}

		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			GScreen s = GDirectedGame.getScreen();
			if (s != null) {
				s.gEnter(event, x, y, pointer, fromActor);
			}
		}

		public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
			GScreen s = GDirectedGame.getScreen();
			// Only the sign of the vertical scroll is passed on: amountY 2.5 becomes 1, -0.3
			// becomes -1 and 0 stays 0. amountX is dropped.
			return s != null && s.gScrolled(event, x, y, (int) Math.signum(amountY));
		}
	};
}
