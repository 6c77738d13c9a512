/*
 * Boots the game: on create it installs a back-key handler, fits the 480x848 logical stage onto
 * the device screen and opens the loading screen. Screens record where the player is through
 * setScreenId, and the back key reads that shared screenId to go to another screen, pause play or
 * open the exit dialog. The static factory methods build a new screen object on every call. On
 * dispose the object and particle pools are saved before the base class disposes.
 */
package com.fc.leilong;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.transitions.GTransitionSlice;
import com.fc.leilong.core.util.GDevice;
import com.fc.leilong.core.util.GDirectedGame;
import com.fc.leilong.core.util.GPool;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GShapeTools;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.DialogIntereface;
import com.fc.leilong.gameLogic.scene.GAchievement;
import com.fc.leilong.gameLogic.scene.GCgScreen;
import com.fc.leilong.gameLogic.scene.GEvaluation;
import com.fc.leilong.gameLogic.scene.GLoad;
import com.fc.leilong.gameLogic.scene.GMagicalPlane;
import com.fc.leilong.gameLogic.scene.GMainScene;
import com.fc.leilong.gameLogic.scene.GMenu;
import com.fc.leilong.gameLogic.scene.GSelectBoss;
import com.fc.leilong.gameLogic.scene.GSelectPlane;
import com.fc.leilong.gameLogic.scene.GSelectRank;
import com.fc.leilong.gameLogic.scene.GStrengthenPlane;
import com.fc.leilong.gameLogic.scene.GpassGameScreen;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GMain extends GDirectedGame {
	static public final boolean isTest=false;

	static public final int GAME_WIDTH = 480, GAME_HEIGHT = 848;

	static public GMain me;
	static public DialogIntereface dialog;

	// 游戏中的地图
	static public GScreen mapEditorScreen;
	static public GScreen shooterTestScreen;

	static public boolean isDebug = false;

	public static  GScreen menuScreen() {
		return new GMenu();
	}

	static public final int TEST_PARTICLE = 1;
	static public final int TEST_MAP = 2;
	static public final int TEST_SHOOTER = 0;
	static public final int testType = TEST_MAP;

	public static  GScreen gameScreen() {
		return new GMainScene();
	}

	public static  GScreen loadScreen() {
		return new GLoad();
	}

	public static  GScreen upgradeScreen() {
		return new GStrengthenPlane();
	}

	public static  GScreen planeScreen() {
		return new GSelectPlane();
	}

	public static  GScreen achievementScreen() {
		return new GAchievement();
	}

	public static  GScreen selectPlaneScreen() {
		return new GSelectPlane();
	}

	public static  GScreen selectRankScreen() {
		return new GSelectRank();
	}

	public static  GScreen selectBossScreen() {
		return new GSelectBoss();
	}

	public static GScreen magicalPlaneScreen(){
		return new GMagicalPlane();
	}

	public static GScreen evaluationScreen() {
		return new GEvaluation();
	}

	public static GScreen cgScreen() {
		return new GCgScreen();
	}

	public static GScreen winScreen() {
		return new GpassGameScreen();
	}

	/**
	 * Height of the visible area in game units: GAME_HEIGHT unless the device is taller than
	 * 480:848, e.g. 853 on a 1080x1920 screen.
	 */
	public static int screenHeight;

	/**
	 * Fits the logical stage to the device aspect ratio without stretching; the game ratio is
	 * 480/848 ≈ 0.566. A 1536x2048 device (0.75) keeps height 848, widens the viewport to 636 and
	 * sets offsetX = (480-636)/2 = -78, leaving 78-unit side bands. A 1080x1920 device (0.5625)
	 * keeps width 480 and grows height to about 853.3.
	 */
	private void init() {
		boolean optimizeScale = true;

		float gameScale = (float) GAME_WIDTH / GAME_HEIGHT;
		boolean isGameHeightBig = false;
		if (gameScale < 1.0f) {
			isGameHeightBig = true;
		}
		// the viewport starts at the device size and is fitted to the game size below
		float viewportWidth = Gdx.graphics.getWidth();
		float viewportHeight = Gdx.graphics.getHeight();
		float scale = viewportWidth / viewportHeight;

		float offsetX = 0, offsetY = 0;
		screenHeight = GAME_HEIGHT;

		if (optimizeScale && (scale != gameScale)) {
			// With the portrait game size this branch handles devices wider than 480:848: height
			// is pinned and the extra width is centred by a negative offsetX.
			if ((isGameHeightBig && scale > gameScale)
					|| (!isGameHeightBig && scale < gameScale)) {
				viewportHeight = GAME_HEIGHT;
				viewportWidth = GAME_HEIGHT * scale;
				offsetX = (GAME_WIDTH - viewportWidth) / 2;
			} else if ((isGameHeightBig && scale < gameScale)
					|| (!isGameHeightBig && scale > gameScale)) {
				// Devices taller than 480:848: width is pinned at 480 and the extra height becomes
				// visible area, rounded to the nearest unit in screenHeight.
				viewportWidth = GAME_WIDTH;
				viewportHeight = GAME_WIDTH / scale;
				offsetY = 0;
				screenHeight=(int)(0.5f+viewportHeight);
			}
		} else {
			// Reached only when the device ratio equals 480/848 exactly, since optimizeScale is
			// always true.
			viewportWidth = GAME_WIDTH;
			viewportHeight = GAME_HEIGHT;
		}
		final Color color = Color.BLACK;
		// Fills the bands outside the game rectangle in black: with a negative offset, one strip
		// runs from offsetX to 0 and one from the far game edge outward, each -offsetX wide.
		GStage.StageBorder border = new GStage.StageBorder() {

			@Override
			public void drawVerticalBorder(SpriteBatch spriteBatch,
					float viewportHeight, float offsetX) {
				GShapeTools.drawRectangle(spriteBatch, color, offsetX, 0, -offsetX, viewportHeight, true);
				GShapeTools.drawRectangle(spriteBatch, color, GAME_WIDTH, 0, -offsetX, viewportHeight, true);
			}

			@Override
			public void drawHorizontalBorder(SpriteBatch spriteBatch,
					float viewportWidth, float offsetY) {
				GShapeTools.drawRectangle(spriteBatch, color, 0, offsetY, viewportWidth, -offsetY, true);
				GShapeTools.drawRectangle(spriteBatch, color, 0, GAME_HEIGHT, viewportWidth, -offsetY, true);
			}
		};

		GStage.init(viewportWidth, viewportHeight, offsetX, offsetY, border);

	}

	/**
	 * Id of the screen now shown, set by screens through setScreenId; -1 until then. The byte
	 * constants below are the values runBackKey switches on.
	 */
	static public int screenId = -1;
	static public final byte ACHIVEMENT_ID = 0;
	static public final byte MENU_ID = 1;
	static public final byte SELECT_PLANE_ID = 2;
	static public final byte SELECT_RANK_ID = 3;
	static public final byte SELECT_BOSS_ID = 4;
	static public final byte MAGIC_PALNE_ID = 5;
	static public final byte STRENGHTEN_PLANE_ID = 6;
	static public final byte PLAYUI_ID = 7;
	static public final byte EVALUATION_ID = 8;



	static public void setScreenId(int id) {
		screenId = id;
	}

	@Override
	public void create() {
		GDevice.setDeviceKeyListener(new GDevice.GDeviceKeyListener(false, true) {

			@Override
			public void runMenuKey() {

			}

			@Override
			public void runBackKey() {
				GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
				switch (screenId) {
				case ACHIVEMENT_ID:
					GAchievement.me.setScreen(menuScreen());
					break;
				case MENU_ID:
					dialog.exit();
					break;
				case SELECT_PLANE_ID:
					GSelectPlane.me.setScreen(menuScreen());
					break;
				case SELECT_RANK_ID:
					GSelectRank.me.setScreen(selectPlaneScreen());
					break;
				case SELECT_BOSS_ID:
					GSelectBoss.me.setScreen(menuScreen());
					break;
				case PLAYUI_ID:
					// The pause overlay opens only while play is running and the user plane still
					// has hit points; otherwise back is ignored.
					if (GScene.isGamePause() || GScene.getUserPlane().getHp() <= 0) break;
					GPlayUI.initPause();
					GPlayUI.pauseGroup.addAction(Actions.scaleTo(1, 1, 0.3f,
							Interpolation.elasticOut));
					GPlayUI.gShapeMask.setVisible(true);
					GScene.pauseGame(true);
					break;
				case EVALUATION_ID:
					// Back is ignored here until GPlayData reports id 7 as taught.
					if(GPlayData.getIsTeached(7)){
						GUITools.exitDialog(MENU_ID);
					}
					break;
				case STRENGHTEN_PLANE_ID:
					if(GPlayData.getIsTeached(7)){
						GStrengthenPlane.me.setScreen(menuScreen());
					}
					break;
				// Any other id, including MAGIC_PALNE_ID and the initial -1, leaves the back key
				// unhandled.
				default:
					break;
				}

			}

		});

		init();
		setScreen(loadScreen());
		GLoad.initLoadingGroup();
	}

	@Override
	public void dispose() {
		System.out.println("############## gmain dispose");
		GPool.saveAllFreeMin();
		GParticleSystem.saveAllFreeMin();
		super.dispose();
	}

}
