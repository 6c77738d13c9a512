/*
 * Builds the game's main menu screen: a background, a column of menu buttons, a top bar with sound
 * and help buttons, an animated logo, a help panel, and a daily login gift panel whose reward
 * depends on how many days in a row the player has opened the menu. init builds these in a fixed
 * order because later steps read fields that earlier steps set. The login streak lives in static
 * fields (today, lastYear, lastMonth, lastDay, isAward), which getToday updates through checkDay
 * before the gift panel is drawn. The static tutorial helpers share one teachGroup overlay and
 * also serve other screens, as their casts to GMagicalPlane and GEvaluation show. They move from
 * one step to the next through click and touch handlers.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.exSprite.GNumSprite;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionRotationScale;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GLayerGroup;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GAchieveData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GStrRes;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

import java.util.Calendar;

public class GMenu extends GScreen {

	/**
	 * Atlases are loaded in initRes. dispose unloads the menu, menu_bg and daily atlases.
	 */
	TextureAtlas menuAtlas, menuBgAtlas, openAtlas, getAtlas;
	GLayerGroup groupMenu, bottomGroup;
	/**
	 * Static so that static tutorial code can resume it. It stays paused while the gift panel is
	 * open, and it is resumed by the delayed action in init, by clearGet, or by tutorial id 13.
	 */
	static GLayerGroup logGroup;
	Group aboutGroup, getGroup, bgGroup;
	/**
	 * teachGroup holds the tutorial overlay being shown. Handlers remove it through this static
	 * reference at the moment they run, so they always remove whichever overlay was assigned last.
	 */
	static Group teachGroup, tempGroup;
	/**
	 * Shared half-transparent dim layer. The help panel and the gift panel show it, and their
	 * close paths hide it again.
	 */
	static GShapeSprite mengSprite;
	/**
	 * isAward is true when today's gift needs no panel: getToday sets it on a same-day return, and
	 * drawGet sets it once the panel is up.
	 */
	static boolean isAward, isShowTeach;
	/**
	 * The index order matters: the random infoID in the gift handlers picks from this array, and
	 * 0, 1 and 2 grant a shield, a bomb and a life.
	 */
	String[] secretGet = { GStrRes.shield1.get(), GStrRes.bomb1.get(),
			GStrRes.life1.get() };
	Group groupNotice;
	Button achieveButton;
	Image[] daysGetImages;
	int shangweilingquNum = 22;

	public static TextureAtlas publicAtlas;
	/**
	 * Set by the constructor and cleared in dispose. The static tutorial handler for id 0 reaches
	 * clearGet through it, so that handler needs a live menu.
	 */
	public static GMenu me;
	/**
	 * Chooses where the start button leads: the cg screen while true, otherwise straight to the
	 * magical plane screen.
	 */
	public static boolean isShowCg = true;
	/**
	 * Zero-based index of the current consecutive login day, which selects the gift. It runs 0 to
	 * 6 in the first week and then holds at 8 (see getToday).
	 */
	public static int today = 0;

	public static Calendar c = Calendar.getInstance();
	/**
	 * Date of the last counted login. The month is 1-based to match the Calendar.MONTH + 1 values
	 * that getToday stores and checkDay compares.
	 */
	public static int lastYear = 2014, lastMonth = 2, lastDay = 17;

	public GMenu() {
		// The static tutorial callbacks use this instance pointer to reach the menu.
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(GMain.MENU_ID);
		// Order matters here. drawAchNum anchors on achieveButton, which drawCenterMenuButton
		// creates. drawGet needs mengSprite from drawMeng and the today value from getToday.
		initRes();
		drawCenterMenuButton();
		drawAchNum();
		drawBottom();
		drawLogo();
		drawMeng();
		getToday();
		// If no panel is needed, the paused logo is released after 0.8 s. Otherwise the gift panel
		// opens and the logo stays paused until clearGet runs.
		if (isAward) {
			groupMenu.addAction(Actions.sequence(Actions.delay(0.8f), GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
				
				@Override
				public boolean act(float delta, Actor actor) {
					logGroup.setPause(false);
					return true;
				} }
			)));
		} else {
			drawGet();
		}
		drawAbout();
		// The help panel is built last, hidden, and opened only by the help button.
		GUITools.initAchGroup();
	}

	@Override
	public void run() {

	}

	/**
	 * Puts the logo into the paused logGroup. The title image drops from y = -400 to y = 30 after
	 * 0.1 s, and the ring slides in from x = -300 after 0.8 s. The ring then turns to 3600 degrees
	 * over 10 s, which is ten full turns about its centre origin.
	 */
	void drawLogo() {
		logGroup.setPosition(25, 27);
		logGroup.setPause(true);
		Image image = new Image(openAtlas.findRegion("logpSmall"));
		image.setPosition(240f - image.getWidth() / 2, -400f);
		image.addAction(Actions.sequence(
				Actions.delay(0.1f),
				Actions.moveTo(240f - image.getWidth() / 2,
						30f, 0.6f, Interpolation.exp5)));

		Image quan = new Image(openAtlas.findRegion("circleSmall"));
		quan.setPosition(-300f, 30f);
		// The origin is set to the centre so that the later rotateTo spins the ring in place.
		quan.setOrigin(quan.getWidth() / 2, quan.getHeight() / 2);
		quan.addAction(Actions.sequence(
				Actions.delay(0.8f),
				Actions.moveTo(240f - quan.getWidth() / 2,
						30f, 1f, Interpolation.exp5),
				Actions.rotateTo(360f * 10f, 10f)));

		logGroup.addActor(quan);
		logGroup.addActor(image);
		// Looping glow particle placed at (152, 440) by GUITools.getAction. It runs as an action
		// on logGroup, so it also waits for the pause to be lifted.
		GParticleSystem system = GScene.getParticleSystem("ui_guangyun");
		system.setLoop(true);
		Action guangyun = GUITools.getAction(system, 152f, 440f, null, 0);
		Group logopar = new Group();
		GStage.addToLayer(GLayer.ui, logGroup);
		GStage.addToLayer(GLayer.ui, logopar);
		logGroup.addAction(guangyun);
	}

	/**
	 * Returns an action that, when it runs, spawns a looping ui_logo5 particle at (240, 400)
	 * inside the given group and reports true.
	 */
	Action getLogoAction(final Group group) {
		Action action = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GParticleSprite sprite = GScene.getParticleSystem("ui_logo5")
						.create(240f, 400f);
				sprite.setLoop(true);
				group.addActor(sprite);
				return true;

			}
		});
		return action;
	}

	/**
	 * Builds the top bar, which holds the sound toggle and the help button, each shrunk to half
	 * size. Periodic glints play over both buttons.
	 */
	void drawBottom() {
		Image backImage = new Image(menuAtlas.findRegion("012"));
		backImage.setPosition(240f - backImage.getWidth() / 2,
				0f);
		// The bar first starts at y = screenHeight. Later it is moved down by the bar image
		// height, so its image ends flush with the top edge.
		bottomGroup.setPosition(240f - backImage.getWidth()
				/ 2, GMain.screenHeight);
		backImage.setTouchable(Touchable.disabled);
		Button musicButton;
		// The up and down textures are swapped according to the saved silence flag, so the button
		// first shows the current state.
		if (GPlayData.isSilence) {
			musicButton = GUI.creatButton(menuAtlas.findRegion("016"),
					menuAtlas.findRegion("016-2"),
					menuAtlas.findRegion("015"), menuAtlas.findRegion("015-2"));
		} else {
			musicButton = GUI.creatButton(menuAtlas.findRegion("015"),
					menuAtlas.findRegion("015-2"),
					menuAtlas.findRegion("016"), menuAtlas.findRegion("016-2"));
		}
		musicButton.setPosition(36f, 208f);
		bottomGroup.addActor(musicButton);
		musicButton.setSize(musicButton.getWidth() * 0.5f,
				musicButton.getHeight() * 0.5f);
		musicButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// One flag controls both music and sound effects. The new value is written back to
				// GPlayData.
				GPlayData.isSilence = !GPlayData.isSilence;
				GSound.setMusicSilence(GPlayData.isSilence);
				GSound.setSoundSilence(GPlayData.isSilence);
				super.clicked(event, x, y);
			}
		});
		final Button helpButton = GUI.creatButton(menuAtlas.findRegion("014"));

		helpButton.setPosition(383, 208);
		helpButton.setSize(helpButton.getWidth() * 0.5f,
				helpButton.getHeight() * 0.5f);
		helpButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Pressed feedback: grey tint on touch down, white again on touch up. The other
				// buttons use the same pattern.
				helpButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				helpButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opens the help panel over the dim layer. The back button in drawAbout hides both
				// again.
				aboutGroup.setVisible(true);
				mengSprite.setVisible(true);
				aboutGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}
		});
		bottomGroup.addActor(helpButton);

		// Both glints come from the same particle system, one above each button, at (60, 246) and
		// (345, 246).
		GParticleSystem system = GScene.getParticleSystem("ui_fanguang");
		Action fanguang3 = (GUITools.getAction(system, 60f, 246f, 0.8f, 0.8f,
				bottomGroup, 0));

		Action fanguang4 = (GUITools.getAction(system, 345f, 246f, 0.8f, 0.8f,
				bottomGroup, 0));
		// A repeat count of -1 repeats forever. Both glints play together, then there is a 3 s
		// pause, then the cycle starts again.
		bottomGroup.addAction(Actions.repeat(
				-1,
				Actions.sequence(Actions.parallel(fanguang3, fanguang4),
						Actions.delay(3f))));
		// Final placement: x returns to 0 and y becomes screenHeight minus the bar height.
		bottomGroup.setPosition(0, bottomGroup.getY() - backImage.getHeight());
		bottomGroup.addActor(backImage);
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}

	/**
	 * Builds the centre column of buttons inside groupMenu, which is raised 20 px: start, upgrade,
	 * notice, ranking, achievements and boss mode.
	 */
	void drawCenterMenuButton() {
		groupMenu.setPosition(0, 20f);
		Button startButton = GUI.creatButton(menuAtlas.findRegion("007"));
		startButton.setPosition(123f, 270f);

		startButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(1f, 1f, 1f, 1f);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Start always enters rank mode and uses a 0.2 s rotate-and-scale transition.
				GMap.setGameMode(GMap.MODE_RANK);
				GTransition transition = GTransitionRotationScale.init(0.2f, 0);
				setScreen(isShowCg ? GMain.cgScreen() : GMain.magicalPlaneScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		groupMenu.addActor(startButton);

		Button upGradePlaneButton;
		// The upgrade button shows its locked texture while the rank is at most 1 and achievement
		// 3 is not completed.
		if (GPlayData.getRank() <= 1
				&& !GAchieveData.getData(3).isCompleted()) {
			upGradePlaneButton = GUI.creatButton(menuAtlas.findRegion("011"));
		} else {
			upGradePlaneButton = GUI.creatButton(menuAtlas.findRegion("010"));
		}
		upGradePlaneButton.setPosition(147f, 345f);
		final Button button = upGradePlaneButton;
		upGradePlaneButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// The same condition is checked again at click time, so the lock follows the
				// current data rather than the texture chosen at build time.
				if (GPlayData.getRank() <= 1
						&& !GAchieveData.getData(3).isCompleted()) {
					GUITools.drawToast(GStrRes.locked.get());
				} else {
					GTransition transition = GTransitionRotationScale.init(
							0.5f, 0);
					// Entering the upgrade screen from the menu clears isEvalution. Tutorial step
					// 7 in setTouachArea sets it to true instead.
					GStrengthenPlane.isEvalution = false;
					setScreen(GMain.upgradeScreen(), transition);
				}
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				setButtonColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				setButtonColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			// the touch parameter named "button" hides the captured button
			private void setButtonColor(Color color) {
				button.setColor(color);
			}
		});
		groupMenu.addActor(upGradePlaneButton);

		// The notice and ranking buttons only give press feedback and play a sound.
		Button tipsButton = GUI
				.creatButton(menuAtlas.findRegion("gonggao"));
		tipsButton.setPosition(150f, 556f);

		tipsButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				tipsButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				tipsButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				super.clicked(event, x, y);
			}
		});

		Button worldButton = GUI.creatButton(menuAtlas.findRegion("paiming"));
		worldButton.setPosition(164f, 459f);
		worldButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				worldButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				worldButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				super.clicked(event, x, y);
			}
		});
		// The achievements button is kept in a field so that drawAchNum can attach its reward
		// badge.
		achieveButton = drawMenuButton("achieve", 147f, 420f, new Runnable() {
			public void run() {
				setScreen(GMain.achievementScreen(), GTransitionRotationScale.init(0.5f, 0));
			}
		});
		drawMenuButton("bossmode", 147f, 495f, new Runnable() {
			public void run() {
				// Boss mode goes through the loading group instead of a direct screen change, and
				// passes this menu as the caller.
				GLoad.initLoadingGroup(GLoad.BOSSMODE, GMenu.this);
			}
		});
		GStage.addToLayer(GLayer.ui, groupMenu);
	}

	/**
	 * Shared builder for a centre-column button. It plays the confirm sound, runs the given action
	 * and then lets ClickListener finish. The button is added to groupMenu and returned so that
	 * callers can anchor to it.
	 */
	Button drawMenuButton(String region, float x, float y, final Runnable run) {
		final Button button = GUI.creatButton(menuAtlas.findRegion(region));
		button.setPosition(x, y);
		button.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
				button.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, b);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int b) {
				button.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, b);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				run.run();
				super.clicked(event, x, y);
			}
		});
		groupMenu.addActor(button);
		return button;
	}

	/**
	 * Loads every atlas this screen uses and creates the layer groups. publicAtlas is static
	 * because the static tutorial builders also read it. The static background is built here in a
	 * 480 × 848 layout.
	 */
	void initRes() {
		publicAtlas = GAssetsManager.getTextureAtlas("ui/ui_public.pack");
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		openAtlas = GAssetsManager.getTextureAtlas("ui/open.pack");
		getAtlas = GAssetsManager.getTextureAtlas("ui/daily.pack");
		groupMenu = new GLayerGroup();
		getGroup = new Group();
		// logGroup is created again on each init, so the static field always points at the current
		// menu's logo group.
		logGroup = new GLayerGroup();
		bottomGroup = new GLayerGroup();
		bgGroup = new GLayerGroup();
		bgGroup.setWidth(480f);
		bgGroup.setHeight(848f);
		GUITools.initpulicImage();
		Image image = new Image(menuBgAtlas.findRegion("beijing"));
		image.setPosition(0f, 0f);
		Image halfimage = new Image(menuAtlas.findRegion("xia"));
		// The top strip is placed so its top edge sits 6 px above the 848 px layout height: y =
		// 848 - height + 6.
		halfimage.setPosition(0, 848f - halfimage.getHeight()
				+ 6f);

		Image kuang1 = new Image(menuAtlas.findRegion("kuang1"));
		kuang1.setPosition(10, 10);

		Image kuang2 = new Image(menuAtlas.findRegion("kuang2"));
		kuang2.setPosition(10, 10);

		bgGroup.addActor(image);
		bgGroup.addActor(halfimage);
		bgGroup.addActor(kuang1);
		bgGroup.addActor(kuang2);

		GStage.addToLayer(GLayer.ui, bgGroup);

	}

	/**
	 * Builds the hidden 320 × 448 help panel centred on screen: x = (480 - 320) / 2 = 80, and y =
	 * (screenHeight - 448) / 2.
	 */
	void drawAbout() {
		aboutGroup = new Group();
		aboutGroup.setVisible(false);
		aboutGroup.setHeight(448f);
		aboutGroup.setWidth(320f);
		aboutGroup.setPosition((480f - aboutGroup.getWidth()) / 2,
				(GMain.screenHeight - aboutGroup.getHeight()) / 2);

		aboutGroup.setOrigin(240f, GMain.screenHeight / 2);
		Image helpImage = new Image(menuAtlas.findRegion("020"));
		helpImage.setOrigin(240f, GMain.screenHeight / 2);
		helpImage.setPosition(0f, 0f);
		aboutGroup.addActor(helpImage);
		Image helpButton = new Image(menuAtlas.findRegion("023"));
		helpButton.setPosition(40f, 18f);
		aboutGroup.addActor(helpButton);

		Label label = GUITools.getText(GStrRes.help.get(), Color.WHITE, 0.9f);
		label.setPosition(20f, 43f);
		aboutGroup.addActor(label);

		Image aboutImage = new Image(menuAtlas.findRegion("022"));
		aboutImage.setPosition(40f, 205f);
		aboutGroup.addActor(aboutImage);

		final Button backButton = GUI.creatButton(publicAtlas
				.findRegion("006"));
		// The back button sits in the panel's top-right corner, at the panel size minus the button
		// size.
		backButton.setPosition(aboutGroup.getWidth() - backButton.getWidth(),
				aboutGroup.getHeight() - backButton.getHeight());

		backButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closing also hides the dim layer that the help button showed.
				aboutGroup.setVisible(false);
				mengSprite.setVisible(false);
				super.clicked(event, x, y);
			}
		});
		aboutGroup.addActor(backButton);
		GStage.addToLayer(GLayer.ui, aboutGroup);
	}

	/**
	 * Creates the full-screen dim layer, a 480 × 848 rectangle in black at 50% alpha, and leaves
	 * it hidden until a panel needs it.
	 */
	void drawMeng() {
		mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(false);
		mengSprite.setColor(0, 0, 0, 0.5f);
		GStage.addToLayer(GLayer.ui, mengSprite);
	}

	/**
	 * Shows the daily gift panel, which has seven day slots. Claimed days get a stamp, the current
	 * day gets a frame, and the claim button grants the reward for today.
	 */
	private void drawGet() {
		mengSprite.setVisible(true);
		daysGetImages = new Image[7];
		Image bgImage = new Image(getAtlas.findRegion("logingiftbg"));
		bgImage.setPosition(480 / 2 - bgImage.getWidth() / 2, 848 / 2
				- bgImage.getHeight() / 2);
		Image mask = null;
		getGroup.setWidth(480);
		getGroup.setHeight(GMain.screenHeight);
		getGroup.setOrigin(getGroup.getWidth() / 2, getGroup.getHeight() / 2);
		getGroup.addActor(bgImage);
		// Slots are laid out four per row. For example, day i = 5 gives a stamp at x = 1·94 + 66 =
		// 160, y = 1·138 + 285 = 423. With today = 2, days 0 and 1 are stamped and day 2 is
		// framed. Once today is 8, all seven are stamped.
		for (int i = 0; i < 7; i++) {
			if (i < today) {
				mask = new Image(getAtlas.findRegion("yilongqu"));

				if (i < today)
					mask.setPosition(i % 4 * 94 + 66, i / 4 * 138 + 285);
				else
					mask.setPosition(420 - 72, 423);

			} else if (i <= today) {
				// The frame uses the same grid, with its own offsets of 57 and 225.
				final Image hihlight = new Image(getAtlas.findRegion("xuandingkuang"));
				hihlight.setPosition(i % 4 * 94 + 57, i / 4 * 138 + 225);
				getGroup.addActor(hihlight);
			}
			if (mask != null) {
				getGroup.addActor(mask);
			}

		}
		final Button getAwardButton = GUI.creatButton(getAtlas
				.findRegion("apply_btn"));
		getAwardButton.setPosition(240 - getAwardButton.getWidth() / 2, 640f);

		getAwardButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				getAwardButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				getAwardButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				int infoID;
				String[] infoString = null;
				// The reward is chosen by today. Cases 0 to 5 are fixed gifts. Cases 6 and 7 give
				// one random item. Case 8, reached after a full week, gives a random amount of
				// crystal.
				switch (today) {
				case 0:
					GPlayData.addCrystal(500);
					infoString = new String[] { GStrRes.gift1.get()
							+ "X500" };
					break;
				case 1:
					GPlayData.addBomb();
					GPlayData.addShield();
					infoString = new String[] { GStrRes.gift2.get(),GStrRes.gift3.get() };
					break;
				case 2:
					GPlayData.addCrystal(1000);
					infoString = new String[] { GStrRes.gift1.get()
							+ "X1000" };
					break;
				case 3:
					GPlayData.addBomb();
					GPlayData.addShield();
					GPlayData.addLife();
					infoString = new String[] { GStrRes.gift4.get(),GStrRes.gift3.get(),GStrRes.life1.get() };
					break;
				case 4:
					GPlayData.addCrystal(1500);
					infoString = new String[] { GStrRes.gift1.get()
							+ "X1500" };
					break;
				case 5:
					GPlayData.addCrystal(2000);
					infoString = new String[] { GStrRes.gift1.get()
							+ "X2000" };
					break;
				case 6:
				case 7:
					// MathUtils.random(int, int) includes both ends, so infoID is 0, 1 or 2.
					infoID = MathUtils.random(0, 2);
					infoString = new String[] { GStrRes.gift5.get()
							+ secretGet[infoID] + "！" };
					switch(infoID){
					case 0:
						GPlayData.addShield();
						drawTeach(GMenu.this, 0,infoString, null);
						GRecord.writeRecord(0, null);
						// Each random-item path shows the popup, writes the record and returns, so
						// the shared tail below does not run a second time.
						super.clicked(event, x, y);
						return;
						
					case 1:
						GPlayData.addBomb();
						drawTeach(GMenu.this, 0,infoString, null);
						GRecord.writeRecord(0, null);
						super.clicked(event, x, y);
						return;

					case 2:
						GPlayData.addLife();
						drawTeach(GMenu.this, 0,infoString, null);
						GRecord.writeRecord(0, null);
						super.clicked(event, x, y);
						return;

						default:
							drawTeach(GMenu.this, 0,infoString, null);
							GRecord.writeRecord(0, null);
							super.clicked(event, x, y);
							return;
					}
				case 8:
					// The crystal amount is between 500 and 1000, both ends included. It is added
					// to the label text as a bare number.
					int money = MathUtils.random(500, 1000);
					infoString = new String[] { GStrRes.gift1.get()
							+ money };
					GPlayData.addCrystal(money);
					break;
				}
				// Tutorial id 0 is the gift result popup. Clicking it calls clearGet through me.
				// Like every drawTeach popup, it only appears while id 0 is not marked as taught.
				drawTeach(GMenu.this, 0,infoString, null);
				GRecord.writeRecord(0, null);
				super.clicked(event, x, y);
			}
		});
		// The panel starts at scale 0 and grows to full size over 0.5 s about its centre origin.
		getGroup.setScale(0);
		getGroup.addActor(getAwardButton);
		getGroup.addAction(Actions.scaleTo(1, 1, 0.5f));
		isAward = true;
		GStage.addToLayer(GLayer.ui, getGroup);
	}

	/**
	 * Grants the same reward for today as the claim button, but each item or crystal amount is
	 * applied twice. The info strings carry an extra fixed line, and the result is shown through
	 * the same id 0 popup followed by a record write.
	 */
	public void doubleCallback() {
		int infoID;
		String[] infoString = null;
		switch (today) {
		case 0:
			GPlayData.addCrystal(1000);
			infoString = new String[] { GStrRes.gift1.get()
					+ "X500", "双倍领取" };
			break;
		case 1:
			GPlayData.addBomb();
			GPlayData.addBomb();
			GPlayData.addShield();
			GPlayData.addShield();
			infoString = new String[] { GStrRes.gift2.get(),GStrRes.gift3.get(), "双倍领取" };
			break;
		case 2:
			GPlayData.addCrystal(2000);
			infoString = new String[] { GStrRes.gift1.get()
					+ "X1000", "双倍领取" };
			break;
		case 3:
			GPlayData.addBomb();
			GPlayData.addShield();
			GPlayData.addLife();
			GPlayData.addBomb();
			GPlayData.addShield();
			GPlayData.addLife();
			infoString = new String[] { GStrRes.gift4.get(),GStrRes.gift3.get(),GStrRes.life1.get(), "双倍领取" };
			break;
		case 4:
			GPlayData.addCrystal(3000);
			infoString = new String[] { GStrRes.gift1.get()
					+ "X1500", "双倍领取" };
			break;
		case 5:
			GPlayData.addCrystal(4000);
			infoString = new String[] { GStrRes.gift1.get()
					+ "X2000" , "双倍领取"};
			break;
		case 6:
		case 7:
			// The random pick works as in the claim handler, and each branch applies its item
			// twice before returning early.
			infoID = MathUtils.random(0, 2);
			infoString = new String[] { GStrRes.gift5.get()
					+ secretGet[infoID] + "！" , "双倍领取"};
			switch(infoID){
			case 0:
				GPlayData.addShield();
				GPlayData.addShield();
				drawTeach(this, 0,infoString, null);
				GRecord.writeRecord(0, null);
				return;
				
			case 1:
				GPlayData.addBomb();
				GPlayData.addBomb();
				drawTeach(this, 0,infoString, null);
				GRecord.writeRecord(0, null);
				return;

			case 2:
				GPlayData.addLife();
				GPlayData.addLife();
				drawTeach(this, 0,infoString, null);
				GRecord.writeRecord(0, null);
				return;

				default:
					drawTeach(this, 0,infoString, null);
					GRecord.writeRecord(0, null);
					return;
			}
		case 8:
			int money = MathUtils.random(500, 1000);
			infoString = new String[] { GStrRes.gift1.get() + money,"双倍领取" };
			GPlayData.addCrystal(money);
			GPlayData.addCrystal(money);
			break;
		}
		drawTeach(GMenu.this, 0, infoString, null);
		GRecord.writeRecord(0, null);
	}

	/**
	 * Closes the gift panel by shrinking it to scale 0 while fading its alpha over 0.5 s. The
	 * group stays in the layer. It also releases the logo and hides the dim layer.
	 */
	void clearGet() {
		Action a1 = Actions.alpha(0f, 0.5f);
		Action a2 = Actions.parallel(Actions.scaleTo(0f, 0f, 0.5f), a1);
		getGroup.addAction(a2);
		logGroup.setPause(false);
		mengSprite.setVisible(false);
	}

	/**
	 * Clears the whole UI layer, so every overlay built here goes with the screen. It then unloads
	 * the menu atlases and drops the instance pointer.
	 */
	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/menu.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/daily.pack");
		GMain.setScreenId(-1);
		me = null;

	}

	/**
	 * Updates the login streak from the current date. A difference of 1 day moves today forward, a
	 * difference of 0 leaves it and marks the gift as claimed, and any other value starts over at
	 * day 0. In both moving cases the stored date becomes today's date.
	 */
	static void getToday() {
		c = Calendar.getInstance();
		if (checkDay(c, lastYear, lastMonth, lastDay) == 1) {
			today++;

			// After the seventh day the index holds at 8. From 6, the increment gives 7, and 7 % 2
			// + 7 = 8. From 8, it gives 9, and 9 % 2 + 7 = 8.
			if (today >= 7) {
				today = today % 2 + 7;
			}
			lastYear = c.get(Calendar.YEAR);
			lastMonth = c.get(Calendar.MONTH) + 1;
			lastDay = c.get(Calendar.DAY_OF_MONTH);
			isAward = false;
		} else if (checkDay(c, lastYear, lastMonth, lastDay) == 0) {
			isAward = true;

		} else {
			today = 0;
			lastYear = c.get(Calendar.YEAR);
			lastMonth = c.get(Calendar.MONTH) + 1;
			lastDay = c.get(Calendar.DAY_OF_MONTH);
			isAward = false;
		}

	}

	/**
	 * Passes null to the inherited one-argument setScreen.
	 */
	public void setScreen() {
		setScreen(null);
	}

	/**
	 * Returns an approximate day difference between the calendar and the stored date. It counts
	 * whole months using the length of the stored month (31, 30 or 28), and adds the difference of
	 * the days of the month. For example, stored 1/31 and current 2/1 gives 1·31 + 1 - 31 = 1, and
	 * stored 2/17 and current 2/18 gives 0·28 + 18 - 17 = 1.
	 */
	static int checkDay(Calendar c, int year, int month, int day) {
		int ryear = c.get(Calendar.YEAR);
		int rmonth = c.get(Calendar.MONTH) + 1;
		int rday = c.get(Calendar.DAY_OF_MONTH);
		// Gaps of two or more years, or two or more months, return 100, which getToday treats as a
		// broken streak.
		if (ryear - year < 2) {
			int tempmonth = (ryear - year) * 12 + rmonth - month;
			if (tempmonth < 2) {
				if (month == 1 || month == 3 || month == 5 || month == 7
						|| month == 8 || month == 10 || month == 12) {
					return tempmonth * 31 + rday - day;
				} else if (month == 4 || month == 6 || month == 8 || month == 9
						|| month == 11) {
					return tempmonth * 30 + rday - day;
				} else {
					return tempmonth * 28 + rday - day;
				}

			}
		}
		return 100;

	}

	/**
	 * Builds the screen-blocking tutorial popup for teachId, with a dark backdrop, a framed panel
	 * and one line per info entry. Clicking it removes the popup and runs the follow-up step for
	 * that id. Any earlier overlay is removed first.
	 */
	static void drawTeach(final GScreen screen, final int teachId,
			String[] info, final Group group) {
		if (teachGroup != null) {
			teachGroup.remove();
		}

		// Nothing is built while this id is marked as taught. The earlier overlay has still been
		// removed.
		if (!GPlayData.getIsTeached(teachId)) {
			teachGroup = new Group();

			GShapeSprite sprite2 = new GShapeSprite();
			sprite2.createRectangle(true, -480f, -248f, 1000f, 1500f);
			sprite2.setColor(0f, 0f, 0f, 0.8f);
			teachGroup.addActor(sprite2);
			// The group starts off screen at (480, 248). After 0.5 s it moves over 0.3 s to x =
			// 15, level with the top of the screen less the image height. The 1000 × 1500 backdrop
			// is offset so that it still covers the screen from there.
			teachGroup.setPosition(480, 248);

			final Image bgKuang = new Image(publicAtlas.findRegion("014"));
			// The top-right origin makes the frame and its tail grow out of that corner when they
			// scale from 0 to 1.
			bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
			bgKuang.setScale(0);
			bgKuang.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.scaleTo(1f, 1f, 0.2f)));

			Image weibaImage = new Image(publicAtlas.findRegion("001"));
			weibaImage.setPosition(bgKuang.getWidth() - 2, 135f);
			weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
			weibaImage.setScale(0);
			weibaImage.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.scaleTo(1f, 1f, 0.2f)));

			Image image = new Image(publicAtlas.findRegion("003-2"));
			image.setPosition(170f, 20f);
			teachGroup.addActor(image);
			teachGroup.addActor(bgKuang);

			if (info == null) {
				info = new String[1];
				info[0] = "swip your  younger sister";
			}
			SequenceAction action = Actions.sequence();

			// Lines are centred around y = 68, 30 px apart. Three lines give h = 30 and y values
			// of 38, 68 and 98. One line gives 68.
			final int h = (info.length - 1) * 15;

			for (int i = 0; i < info.length; i++) {
				Label label = GUITools.getText(info[i], Color.WHITE, 1f);
				label.setPosition(25, 70 - 2 - h + i * 30);
				label.setColor(1, 1, 1, 0);

				// The labels start transparent and fade in at 0.9 s, just after the panel's move
				// ends at 0.8 s.
				label.addAction(Actions.sequence(Actions.delay(0.9f),
						Actions.fadeIn(0.1f)));
				teachGroup.addActor(label);
			}

			teachGroup.addActor(weibaImage);

			teachGroup.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.moveTo(15f, GMain.screenHeight - image.getHeight(),
							0.3f), action));

			GStage.addToLayer(GLayer.ui, teachGroup);

			// The follow-up depends on the id. Ids 1, 2 and 6 cast screen to GMagicalPlane or
			// GEvaluation, so callers must pass a screen of that type. Ids 7 and 8 hand over to
			// drawUITeach with the caller's group.
			teachGroup.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					teachGroup.remove();
					switch (teachId) {
					case 0:
						me.clearGet();
						break;
					case 1:
						((GMagicalPlane) screen).kuangGroup.addAction(GMagicalPlane.me
								.getPauseAction(0.5f));
						break;
					case 2:
						((GMagicalPlane) screen).setScreen(GMain
								.selectPlaneScreen());

						GMagicalPlane.isShowMagic = false;
						break;
					case 6:
						GMagicalPlane.isShowMagic = false;
						((GEvaluation) screen).setScreen(GMain
								.magicalPlaneScreen());
						break;
					case 7:

						drawUITeach(7, group);
						break;
					case 8:
						// Only step 8 marks itself as taught here. Step 7 is marked later in
						// setTouachArea.
						GPlayData.setIsTeached(teachId, true);
						drawUITeach(8, group);
						break;
					case 13:
						logGroup.setPause(false);
						break;
					default:
						break;
					}
					GSound.playSound("button.ogg");
					super.clicked(event, x, y);
				}

			});
		}
	}

	/**
	 * Shows an in-game tutorial once. Only ids 4, 5 and 9 pass the guard, and each is marked as
	 * taught before it is built. The game is paused while the tutorial is shown.
	 */
	public static void drawTeach(int id) {
		if ((id == 4 || id == 5 || id == 9) && !GPlayData.getIsTeached(id)) {
			// teachGroup must be assigned before the switch, because setTouachArea adds to the
			// static field.
			teachGroup = new Group();
			GPlayData.setIsTeached(id, true);
			GShapeSprite sprite2 = new GShapeSprite();
			sprite2.createRectangle(true, -480f, -200f, 1000f, 1500f);
			sprite2.setColor(0f, 0f, 0f, 0.4f);
			teachGroup.addActor(sprite2);	
			
			String[] infoStrings = null;
			
			switch(id){
			case 3:
				infoStrings = new String[] { GStrRes.teach10.get(), GStrRes.teach11.get() };
				GScene.pauseGame(true);
				teachGroup.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				break;
			case 4:
				// The shield tutorial first gives a shield, then puts a touch area at (448,
				// screenHeight - 32). Touching it uses the shield and resumes the game.
				GPlayData.addShield();
				GScene.pauseGame(true);
				infoStrings = new String[] { GStrRes.teach13.get()};
				setTouachArea(448, GMain.screenHeight-32, 4, null);
				break;
			case 5:
			infoStrings = new String[] { GStrRes.teach12.get()};
			GPlayData.addBomb();
			GScene.pauseGame(true);
			setTouachArea(33, GMain.screenHeight-32, 5, null);
			break;
			case 9:
				infoStrings = new String[] { GStrRes.teach14.get(), GStrRes.teach15.get() };
				GScene.pauseGame(true);
				// Id 9 has no target. A touch anywhere on the overlay resumes the game and removes
				// it.
				teachGroup.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				break;
			case 10:
				infoStrings = new String[] { GStrRes.teach16.get(), GStrRes.teach17.get() };
				GScene.pauseGame(true);
				teachGroup.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				break;
			case 11:
				infoStrings = new String[] { GStrRes.teach18.get(), GStrRes.teach19.get() };
				GScene.pauseGame(true);
				teachGroup.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						GScene.pauseGame(false);
						teachGroup.remove();
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				break;
				
			}
			
			// 执行移动
			Image dilogBg = new Image(publicAtlas.findRegion("003"));
			// The dialog box slides up from y = -200 to y = 5 over 0.3 s.
			dilogBg.setPosition(5f, -200f);
			dilogBg.addAction(Actions.moveTo(5f, 5f, 0.3f));
			teachGroup.addActor(dilogBg);
			int size = infoStrings.length;
			float h = 130 - size * 15;
			for (int i = 0; i < size; i++) {
				Label label = GUITools.getText(infoStrings[i], Color.WHITE, 1f);
				label.setPosition(155, i * 22 + h);
				label.setVisible(false);
				label.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
				teachGroup.addActor(label);
			}
			
			GStage.addToLayer(GLayer.ui, teachGroup);
		}
	}

	/**
	 * Builds a step of the upgrade-screen tutorial. It replaces any current overlay with a light
	 * backdrop and a touch target for the step. The steps chain 8 → 9 → 12, and step 7 leads from
	 * the evaluation screen into the upgrade screen.
	 */
	static void drawUITeach(int id, Group group) {
		if (teachGroup != null) {
			teachGroup.remove();
		}
		teachGroup = new Group();
		GShapeSprite sprite2 = new GShapeSprite();
		sprite2.createRectangle(true, -480f, -200f, 1000f, 1500f);
		sprite2.setColor(0f, 0f, 0f, 0.3f);
		teachGroup.addActor(sprite2);
		if (id == 9) {
			// For step 9, the plane's part info group is moved into the overlay so it shows above
			// the backdrop.
			teachGroup.addActor(GStrengthenPlane.me.partInfoGroup);
		}

		switch (id) {
		case 4:
			GScene.pauseGame(true);
			setTouachArea(340, 140, 4, group);
			
			break;
		case 5:
			GScene.pauseGame(true);
			setTouachArea(391, GMain.screenHeight-42, 5, group);
			break;
		case 7:
			// Step 7 moves the caller's group into the overlay, so it stays visible and touchable
			// above the backdrop.
			teachGroup.addActor(group);
			setTouachArea(95, GMain.screenHeight-50, 7, group);
			break;
		case 8:
			setTouachArea(380, 210, 8, group);
			break;
		case 9:
			GStrengthenPlane.equipButton.setVisible(false);
			setTouachArea(280, 370, 9, group);
			break;
		case 12:
			// Step 12 adds a copy of a button from the select atlas near the top-left corner, and
			// the touch target is placed over it.
			Button tmepButton = GUI.creatButton(GStrengthenPlane.me.selectAtlas.findRegion("006"));
			tmepButton.setPosition(5f, GMain.screenHeight - 60);
			teachGroup.addActor(tmepButton);
			setTouachArea(45, GMain.screenHeight-34, 12, group);
			break;
		}
		
		GStage.addToLayer(GLayer.ui, teachGroup);

	}

	/**
	 * Adds a hint particle and an invisible touch target to the current teachGroup. The id chooses
	 * the particle and the action that runs on touch. teachGroup must already be built.
	 */
	static void setTouachArea(final int x,final int y,final int id, final Group group) {
		
		GParticleSystem system;
		GParticleSprite par1 = null;
		if (id == 4||id==5) {
			system = GScene.getParticleSystem("tishi");
			par1 = system.create(teachGroup, x, y);
			par1.setLoop(true);
			
		}
		if (id == 7) {
			system = GScene.getParticleSystem("ui_tishi2");
			par1 = system.create(teachGroup, x, y);
		}
		if (id==8) {
			system = GScene.getParticleSystem("ui_tishi1");
			par1 = system.create(teachGroup, x+3, y+10);
		}
		if (id==9||id==12) {
			system = GScene.getParticleSystem("ui_tishi3");
			par1 = system.create(teachGroup, x+58, y);	
		}
		Actor actor = new Actor();
		actor.setWidth(200);
		actor.setHeight(64);
		// The target is 200 × 64 and centred on (x, y). For example, (448, screenHeight - 32)
		// spans x from 348 to 548 and y from screenHeight - 64 to screenHeight.
		actor.setPosition(x-actor.getWidth()/2, y-actor.getHeight()/2);
		actor.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The handler runs on touch down, not on a full click, so the step moves on as
				// soon as the finger lands.
				switch (id) {
				case 4:
					GPlayUI.shield();
					GScene.pauseGame(false);
					teachGroup.remove();
                    break;	
				case 5:
					GPlayUI.bomb();
					GScene.pauseGame(false);
					teachGroup.remove();
					break;
				case 7:
					GPlayData.setIsTeached(7, true);
					GStrengthenPlane.isEvalution = true;
					// Step 7 marks itself as taught, flags the upgrade screen as reached from
					// evaluation, and switches screens. The overlay is not removed here.
					GEvaluation.me.setScreen(GMain.upgradeScreen());
					GStrengthenPlane.partId = -1;
					break;
				case 8:
					// Step 8 selects part 1 on the upgrade screen and then replaces this overlay
					// with step 9.
					GStrengthenPlane.me.touchLis(1);
					drawUITeach(9, group);
					break;
				case 9:
					GStrengthenPlane.me.drawLevelUp(1);
					// Step 9 levels up part 1, restores the button scale, clears the selected part
					// and redraws its info. It then moves on to step 12.
					GStrengthenPlane.buttonGroups[1].setScale(1f);
					GStrengthenPlane.partId = -1;
					GStrengthenPlane.me.drawPartsInfo();
					GStrengthenPlane.partBgImage.setVisible(false);
					drawUITeach(12, group);
					break;
				case 12:
					GEvaluation.isRank = false;
					GStrengthenPlane.me.setScreen(GMain.evaluationScreen());
					teachGroup.remove();
					GPlayData.setIsTeached(12, true);
					break;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		teachGroup.addActor(actor);
		teachGroup.addActor(par1);
		GStage.addToLayer(GLayer.ui, teachGroup);
		
		
	}

	/** 成就按钮上显示可以领取的奖励数 */
	public void drawAchNum() {
		// The badge is only drawn when at least one reward can be collected. It sits at the right
		// edge of achieveButton, level with the button's bottom, so achieveButton must already
		// exist.
		int num = GAchieveData.getAwardCount();
		if (num > 0) {
			GNumSprite numSprite = new GNumSprite(publicAtlas.findRegion("002"), num, -5, (byte) 0);
			numSprite.setPosition(achieveButton.getX() + achieveButton.getWidth(), achieveButton.getY());
			groupMenu.addActor(numSprite);
		}
	}
}
