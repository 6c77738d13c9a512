/*
 * Shows a magic-plane unlock screen at certain ranks, and otherwise forwards straight to the
 * plane-selection screen. init loads two atlases and checks the rank and the static lock table. It
 * then unlocks every slot up to planeId and builds the background, frame, progress particles and
 * confirm button. Most of these sit in a paused magicTotalGroup, next to a separately paused
 * currentPlaneGroup. A timed action on the frame group unpauses both when no tutorial is shown.
 * isLocked, isShowMagic, currentPlaneGroup and me are static, so they are shared across instances.
 * isShowMagic is cleared at the end of every init and again on confirm.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionRotationScale;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GClipGroup;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GLayerGroup;
import com.fc.leilong.core.util.GMessage;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GStrRes;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GMagicalPlane extends GScreen {
	TextureAtlas selectAtlas, selectBgAtlas;
	Group bottomgGroup, topGroup, kuangGroup, planeGroup, totalGroup;
	Image kuangMagicPlane;
	GLayerGroup magicTotalGroup;
	GParticleSprite sprite;
	public static boolean[] isLocked = { false, false, false, true, true, true };
	public static boolean isShowMagic = true;
	static GLayerGroup currentPlaneGroup;
	/**
	 * Maps planeId to the atlas region used for the plane drawn inside the frame; slots 3 to 5 all
	 * use "004".
	 */
	String[] kuangMagicPlaneIndex = { "001", "002", "003", "004", "004", "004", };
	float bluePer = 0f;
	String[] particleNameString = { "ui_magic_bluepao", "ui_magic_greenpao",
			"ui_magic_redpao", };
	int[] perEnergy = { 25, 50, 75, 100 };
	int smallPlaneNum = 3;
	float per = 0.25f;
	GClipGroup[] energyGroups;
	public static GMagicalPlane me = null;

	public GMagicalPlane() {
		me = this;
	}

	int planeId;

	/**
	 * Rank 1 always shows the screen. Ranks 2, 7 and 11 show it only while slot 1, 2 or 3 is still
	 * locked; for example, rank 11 with isLocked[3] true returns true.
	 */
	boolean isShow() {
		if ((GPlayData.getRank() == 1)
				|| (((GPlayData.getRank() == 2) && isLocked[1]))
				|| (((GPlayData.getRank() == 7) && isLocked[2]))
				|| (((GPlayData.getRank() == 11) && isLocked[3]))) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void init() {

		GMain.setScreenId(GMain.MAGIC_PALNE_ID);
		initRes();
		// planeId keeps its default of 0 on rank 1. It must be set before drawUI, because
		// drawKuang picks its region from it.
		if (isShowMagic && isShow()) {
			if (GPlayData.getRank() == 2) {
				planeId = 1;
			}
			if (GPlayData.getRank() == 7) {
				planeId = 2;
			}
			if (GPlayData.getRank() == 11) {
				planeId = 3;
			}
			// Unlocks slots 0 through planeId and leaves higher slots as they were; at rank 7,
			// planeId is 2, so slots 0 to 2 become unlocked and 3 to 5 keep their values.
			for (int i = 0; i < isLocked.length; i++) {
				if (i <= planeId) {
					isLocked[i] = false;
				}
			}
			// The group has to exist before drawUI, since drawProgress and drawBottomButton add
			// their actors to it.
			magicTotalGroup = new GLayerGroup();
			magicTotalGroup.setPause(true);
			drawUI();
			GStage.addToLayer(GLayer.ui, magicTotalGroup);
			drawPlane();
			// The first visit shows tutorial 1 and marks it done, so every later visit takes the
			// timed unpause branch instead.
			if (!GPlayData.getIsTeached(1)) {
				GMenu.drawTeach(
						GMagicalPlane.this,
						1,
						new String[] { GStrRes.teach3.get(), },
						null);
				GPlayData.setIsTeached(1, true);
			} else {
				// getPauseAction unpauses currentPlaneGroup, so drawPlane must run before this
				// action first acts.
				kuangGroup.addAction(getPauseAction(1.5f));
			}
		} else {
			setScreen(GMain.selectPlaneScreen());
		}
		isShowMagic = false;
	}

	void drawUI() {
		drawBg();
		drawKuang();
		drawProgress(53, 620);
		drawBottomButton();
	}

	void drawBossStarts() {
	}

	/**
	 * Adds each frame's delta to t. Once delay seconds have passed, it unpauses both groups and
	 * returns true to end the action; at 60 fps a delay of 1.5 takes about 90 frames.
	 */
	Action getPauseAction(final float delay) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float t = 0;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean b = false;
				t += delta;
				if (t >= delay) {
					currentPlaneGroup.setPause(false);
					magicTotalGroup.setPause(false);
					b = true;
				}
				return b;
			}
		});
	}

	void initRes() {
		selectAtlas = GAssetsManager
				.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager
				.getTextureAtlas("ui/menu_bg.pack");
	}

	static String[] reflectParticleNames = { "ui_magic_blue",
			"ui_magic_green", "ui_magic_red", "ui_magic_start", };

	private void drawBg() {
		bottomgGroup = new Group();
		topGroup = new Group();
		Image imgbgImage = new Image(selectBgAtlas.findRegion("beijing"));
		imgbgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, imgbgImage);

		Image leftImage = new Image(selectAtlas.findRegion("003"));
		// Flipped with scaleX -1 at x 0, this panel mirrors the right one. Both slide 17 px toward
		// the centre over 0.5 s.
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftImage);
		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(480, 0);
		rightImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightImage);

		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);

		bottomgGroup.setPosition(0, GMain.screenHeight);

		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		bottomgGroup.addActor(bottomBgImage);
	}

	void drawKuang() {

		kuangGroup = new Group();

		Image kuangImage = new Image(selectAtlas.findRegion("007"));

		// The origin is centred so that any rotation or scale pivots around the middle of the
		// frame.
		kuangImage.setOrigin(kuangImage.getWidth() / 2,
				kuangImage.getHeight() / 2);
		kuangImage.setPosition(25, 124);
		kuangGroup.addActor(kuangImage);

		// Kept as a field because addProcess later moves this image back, fades it in and re-adds
		// it to kuangGroup.
		kuangMagicPlane = new Image(selectAtlas.findRegion(kuangMagicPlaneIndex[planeId]));
		kuangMagicPlane.setOrigin(kuangMagicPlane.getWidth() / 2,
				kuangMagicPlane.getHeight() / 2);

		kuangMagicPlane.setPosition(35, 130);
		kuangGroup.addActor(kuangMagicPlane);
		GStage.addToLayer(GLayer.ui, kuangGroup);

	}

	void drawImage(int x, int y, Image image) {
		// x is the horizontal centre of the image, not its left edge.
		image.setPosition(x - image.getWidth() / 2, y);
		planeGroup.addActor(image);
	}

	void drawImage(int x, int y, Image image, int index) {
		GParticleSystem gParticleSystem;
		// Each image sits in its own clip group with a looping particle effect. Only the slot
		// equal to planeId also gets the energy sprite and the clip sweep.
		energyGroups[index] = new GClipGroup();
		int w = (int) image.getWidth();
		int h = (int) image.getHeight();
		if (index == planeId) {

			gParticleSystem = GScene.getParticleSystem(particleNameString[index]);
			GParticleSystem porEnergySystem = GScene
					.getParticleSystem("ui_magic_porengergy");
			Action action = GUITools.getAction(gParticleSystem, w / 2, h / 2,
					energyGroups[index], 0);
			energyGroups[index].setPosition(x - w / 2, y);
			energyGroups[index].addActor(image);
			energyGroups[index].addAction(action);
			// The sprite is created off-screen at (-100, -100); addProcess moves it onto the clip
			// edge on its first frame.
			sprite = porEnergySystem.create(-100, -100);
			// The starting clip y is h - bluePer * h, which equals h while bluePer is 0.
			totalGroup.addAction(addProcess(sprite, energyGroups[index], 0,
					h - bluePer * h, w, h, 0.9f, true));

		} else {
			gParticleSystem = GScene.getParticleSystem(particleNameString[index]);
			Action action = GUITools.getAction(gParticleSystem, w / 2, h / 2,
					energyGroups[index], 0);
			energyGroups[index].setPosition(x - w / 2, y);
			energyGroups[index].addActor(image);
			energyGroups[index].addAction(action);

		}
	}

	void drawPlane() {
		currentPlaneGroup = new GLayerGroup();
		// On planeId 3 the group is left unpaused and is not added to the stage.
		if (planeId != 3) {
			currentPlaneGroup.setPause(true);
			GStage.addToLayer(GLayer.ui, currentPlaneGroup);
		}
	}

	void drawThreePlane() {
		planeGroup = new Group();
		energyGroups = new GClipGroup[3];
		totalGroup = new Group();
		totalGroup.addActor(planeGroup);
		for (int i = 0; i < smallPlaneNum; i++) {
			Image energyImage = null;
			if (null != energyImage) {
				drawImage(i * 150 + 90, 375, energyImage, i);
				totalGroup.addActor(energyGroups[i]);
			}
		}
		totalGroup.setColor(1, 1, 1, 0);
		totalGroup.addAction(Actions.fadeIn(1.5f));
		magicTotalGroup.addActor(totalGroup);
		if (sprite != null) {
			magicTotalGroup.addActor(sprite);
		}
	}

	void drawProgress(float x, float y) {

		Group proGroup = new Group();
		GClipGroup gClipGroup = new GClipGroup();

		gClipGroup.setVisible(false);
		GParticleSystem gParticleSystem = GScene
				.getParticleSystem("ui_magic_lanenergy");
		Group parGroup = new Group();
		parGroup.addActor(proGroup);
		parGroup.addActor(gClipGroup);
		// The particle effect is created 1000 px left of x, and the group fades in from alpha 0
		// over 0.7 s.
		gParticleSystem.create(parGroup, x - 1000, y);
		Action action2 = Actions.sequence(Actions.fadeIn(0.7f));
		parGroup.setColor(1, 1, 1, 0);
		parGroup.addAction(action2);
		magicTotalGroup.addActor(parGroup);

	}

	/**
	 * A one-shot action that sweeps a clip window over time seconds while the sprite tracks the
	 * moving edge. It reads the field bluePer on every frame rather than a copy.
	 */
	public GSimpleAction addProcess(final GParticleSprite sprite,
			final GClipGroup clipGroup, final float x, final float y,
			final float w, final float h, final float time,
			final boolean isVertal) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat = 0;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean b = true;
				if (isVertal) {
					// Vertical mode: the clip y falls linearly from h to h * bluePer. With h 100,
					// bluePer 0 and time 0.9, repeat 0.45 gives a clip y of 50.
					clipGroup.setClipArea(x, h - repeat
							* (h - h * bluePer) / time, w, h);
					sprite.setPosition(clipGroup.getX() + w / 2, clipGroup.getY() + h - repeat
							* (h - h * bluePer) / time);
				} else {

					// Horizontal mode: the clip width grows linearly but is never below 1 px, and
					// the sprite follows the right edge at mid-height.
					float clipw = repeat * w / time;
					if (clipw <= 1) {
						clipw = 1;
					}
					clipGroup.setClipArea(x, y, clipw, h);
					sprite.setPosition(x + repeat * w / time, y + h / 2);
				}
				// The clip group is made visible only on the first frame, when repeat is still 0.
				if (repeat == 0) {
					clipGroup.addAction(Actions.visible(true));
				}
				repeat += delta;
				// At the end, the energy sprite is removed and the frame plane is reset and faded
				// in over 0.8 s. The reflect particles then fire, and true ends the action.
				if (repeat >= time) {
					if (GMagicalPlane.this.sprite != null) {
						GMagicalPlane.this.sprite.remove();
					}
					kuangMagicPlane.setPosition(35, 130);
					kuangMagicPlane.setColor(1, 1, 1, 0);
					kuangMagicPlane.addAction(Actions.sequence(Actions
							.fadeIn(0.8f), addreflectParticle(
							kuangMagicPlane.getX() + kuangMagicPlane.getWidth()
									/ 2, kuangMagicPlane.getY() + kuangMagicPlane.getHeight() / 2)));
					kuangGroup.addActor(kuangMagicPlane);
				} else {
					b = false;
				}
				return b;
			}
		});
	}

	Action addreflectParticle(final float x, final float y) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				// Only the first four slots are checked; each unlocked one plays its reflect
				// effect at (x, y), and slot 3 uses "ui_magic_start". The action runs once and
				// returns true.
				for (int i = 0; i < 4; i++) {
					if (!isLocked[i]) {
						GParticleSystem gParticleSystem = GScene.getParticleSystem(reflectParticleNames[i]);
						kuangGroup.addAction(GUITools.getAction(
								gParticleSystem, x, y, kuangGroup, 0));
					}
				}
				return true;
			}
		});
	}

	void drawBottomButton() {
		Group botButtonGroup = new Group();
		// The group starts 94 px below the screen height and slides down 192 px over 0.9 s.
		botButtonGroup.setPosition(0, GMain.screenHeight - 94);
		final Button sureButton = GUI.creatButton(GMenu.publicAtlas
				.findRegion("028"));
		sureButton.setPosition(326, 192);
		sureButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The button is tinted grey while pressed and turns white again on release.
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				// Confirming moves to plane selection with a rotation-scale transition, clears
				// isShowMagic so this screen is skipped on the next init, and marks tutorial 6 as
				// seen.
				setScreen(GMain.selectPlaneScreen(),transition);
				isShowMagic = false;
				GPlayData.setIsTeached(6, true);
				super.clicked(event, x, y);
			}

		});
		botButtonGroup.addActor(sureButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		magicTotalGroup.addActor(botButtonGroup);
	}

	Action getTeachAction() {
		// A one-shot action. The first time, it shows tutorial 2 with four text entries and marks
		// it seen. Later, rank 2 opens the evaluation screen if item 10 is bought and otherwise
		// shows the pay dialog for 10; every other rank, 11 included, goes to plane selection.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				GMenu.isShowTeach = true;
				if (!GPlayData.getIsTeached(2)) {
					GMenu.drawTeach(GMagicalPlane.this, 2,
							new String[] { GStrRes.teach4.get(), GStrRes.teach5.get(), GStrRes.teach6.get(), GStrRes.teach7.get() }, null);
					GPlayData.setIsTeached(2, true);
				} else {
					if (GPlayData.getRank() == 2) {
						GEvaluation.isRank = false;
						if (GMessage.getIsBuyed(10)) {
							setScreen(GMain.evaluationScreen());
						} else {
							GUITools.drawPayCG(10, 0);
						}
					} else if (GPlayData.getRank() == 11) {
						setScreen(GMain.selectPlaneScreen());
					} else {
						setScreen(GMain.selectPlaneScreen());
					}

				}
				return true;
			}
		});
	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Clears the whole ui layer, then releases the two atlases loaded in initRes and resets
		// the screen id to -1.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");

		GMain.setScreenId(-1);
		me = null;
		
	}

}
