/*
 * Runs the gameplay screen. init binds the map, scene and play-UI singletons to this screen, and
 * run advances all three each frame unless the game is paused. Touch drags steer the user plane by
 * the offset since the last event, and lifting a finger sends a zero move. dispose tears
 * everything down, measures the heap freed by disposing particles, and reloads the particle
 * systems.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GMainScene extends GScreen {
	GMap map;
	GPlayUI ui;
	GParticleSystem ps;
	Image bg, role;
	float offX, offY;

	public GMainScene() {

	}

	/**
	 * Last touch point per pointer, shared statically; pointer indices of 10 or more are ignored.
	 */
	private static float[] downX = new float[10];
	private static float[] downY = new float[10];

	@Override
	public void init() {

		map = GMap.getMap();
		map.init(this);
		GScene.init(this);
		ui = GPlayUI.getUI();
		ui.init(this);
	}

	@Override
	public void run() {
		if (!GScene.isGamePause()) {
			map.run();
			GScene.run();
			ui.run();
		}
	}

	@Override
	public void dispose() {

		// Shooting is stopped before the map and scene are destroyed.
		GScene.getUserPlane().stopShoot();
		map.destroy();
		GScene.free();
		ui.destroy();
		ps = null;
		System.gc();
		// The heap is sampled around GParticleSystem.disposeAll, and the amount freed is printed
		// in KB.
		long heap = Gdx.app.getJavaHeap();
		GParticleSystem.disposeAll();
		System.gc();
		heap -= Gdx.app.getJavaHeap();
		System.out.println("________________heap : " + heap / 1024);
		// Particles are loaded again after disposal, so they are available once this screen has
		// closed.
		GScene.initLoadingPartical();
		GScene.initParticles();
	}

	@Override
	public boolean gKeyDown(int keycode) {
		// Returns true for every key press and false for every release.
		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
		return false;
	}

	private void setDown(int pointer, float x, float y) {
		if (pointer < downX.length) {
			downX[pointer] = x;
			downY[pointer] = y;
		}
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		if (GScene.isUserCtrl() && !GScene.isGamePause()) {
			if (!GScene.getUserPlane().isReborn()) {
				setDown(pointer, x, y);
				return true;
			}
		}
		return false;
	}

	@Override
	public void gTouchUp(int x, int y, int pointer, int button) {
		if (GScene.isUserCtrl() && !GScene.getUserPlane().isReborn()) {
			// A zero offset is sent only while the user has control and the plane is not reborn.
			GScene.getUserPlane().move(0, 0);
		}
	}

	@Override
	public void gTouchDragged(int x, int y, int pointer) {
		if (pointer < downX.length) {
			// horizontal drag is scaled from screen width to world width
			float offX = ((x - downX[pointer]) * 680f / 480f);
			float offY = (y - downY[pointer]);
			// Storing the current point makes each drag relative to the previous event. For
			// example, moving from x 100 to 148 gives an offX of 68 (48 × 680 / 480).
			setDown(pointer, x, y);
			if (GScene.isUserCtrl() && !GScene.isGamePause()) {
				UserPlane plane = GScene.getUserPlane();
				if (!plane.isReborn()) {
					plane.move(offX, offY);
					if (!GScene.isBonusMode()) {
						GScene.moveCamera(plane);
					}
				}
			}
		}

	}

	@Override
	public void pause() {

		// initPause runs before the base class pause.
		GPlayUI.initPause();

		super.pause();
	}

	@Override
	public void resume() {
		// The base resume is called only while the tutorial group is attached to the stage;
		// otherwise the game stays paused.
		if (GMenu.teachGroup != null && GMenu.teachGroup.getParent() != null) {
			super.resume();
		}
	}

}
