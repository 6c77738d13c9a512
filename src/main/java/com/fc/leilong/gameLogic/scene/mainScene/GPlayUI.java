/*
 * Builds and drives the in-game overlay on the ui layer: the score, crystal, bomb and shield
 * counters, the boss health bar, the burst-time bar, the pause menu, the purchase dialogs and the
 * gift panel. A single instance comes from getUI. initRes only queues the atlases, and init must
 * run after they have loaded because it fetches them and builds every widget into shared static
 * fields. run is then called each frame to copy GPlayData values into the counters and bars, and
 * destroy clears the ui layer and unloads the atlases. Every modal panel dims the screen with
 * gShapeMask and pauses game and sound, and most of them close through getCountAction, which
 * counts down, unpauses and removes the panel.
 */
package com.fc.leilong.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GScreenShakeAction;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.exSprite.GNumSprite;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GClipGroup;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GMessage;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.flyer.plane.BombPlane;
import com.fc.leilong.gameLogic.flyer.plane.Boss;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.GMenu;

public class GPlayUI {

	/**
	 * Values for the infoIndex of drawSupply; they also index supplyInfoStrings, so they must stay
	 * within its five entries.
	 */
	final public static int SUPPLY_SHIELD = 0;
	final public static int SUPPLY_BOMB = 1;
	final public static int SUPPLY_REBORN = 2;
	final public static int SUPPLY_GIFTS = 3;
	final public static int PAUSE_GIFTS = 4;

	/**
	 * Region names in supplyAtlas, picked by infoIndex to choose the caption image of the full
	 * purchase dialog.
	 */
	static String[] supplyInfoStrings = { "001", "002", "020", "031", "031" };

	/**
	 * Created eagerly once; getUI hands out this instance.
	 */
	private static GPlayUI ui = new GPlayUI();
	/**
	 * Selection state of the full purchase dialog: true when the gift option is chosen, which
	 * makes the confirm button send message 17 instead of the per-index message.
	 */
	public static boolean isBuyGift;
	/**
	 * Read with GMessage.isShowPay to choose the full dialog path in drawSupply, and reset to
	 * false each time that path runs.
	 */
	static boolean isShowPay;

	public static Group supplyGroup;
	public static Group tishiGroup;// 购买炸弹提示
	public static Group pauseGroup;

	Group bossHpGroup;

	static Group lifeGroup;

	// 屏幕遮罩
	public static GShapeSprite gShapeMask;

	/**
	 * Recomputed on every run from whether GPlayData holds a boss.
	 */
	static boolean isShowBossHp;// Boss状态， true为需要显示
	static boolean isTransforming;

	/**
	 * Display counters; run overwrites their numbers from GPlayData on every frame, so setting
	 * them elsewhere only lasts one frame.
	 */
	public static GNumSprite gSpriteScore;
	public static GNumSprite gSpriteCrystal;
	public static byte isFirstReborn;

	public static boolean isRebornGifts;

	static TextureAtlas supplyAtlas;
	static TextureAtlas pauseAtlas;
	static TextureAtlas playAtlas;
	static TextureAtlas giftAtlas;
	static TextureAtlas evaluateAtlas;

	static Group giftGroup;

	public static Label zifeilabel1;
	public static Label zifeilabel2;

	public static GNumSprite gSpriteBomb;
	public static GNumSprite gSpriteShield;

	/**
	 * Kept by init so the purchase dialogs can switch to the menu screen.
	 */
	public static GScreen screen;// 保存屏幕的引用，以便切换到menu场景

	/**
	 * Each call also sets GMain.screenId to the play UI id, not just returns the instance.
	 */
	public static GPlayUI getUI() {

		GMain.screenId = GMain.PLAYUI_ID;
		return ui;
	}

	/**
	 * The order matters: atlases are fetched first because ui and drawHpAndTransTime read
	 * playAtlas and giftAtlas, and lifeGroup is created before drawPlaneLives uses it. gShapeMask
	 * is built after ui, so ui may only touch the mask inside listeners.
	 */
	public void init(GScreen s) {
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		pauseAtlas = GAssetsManager.getTextureAtlas("ui/pause.pack");
		playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");
		giftAtlas = GAssetsManager.getTextureAtlas("ui/gift.pack");

		// True means the next run that sees a boss replays the bar-filling animation.
		isHpAction = true;
		lifeGroup = new Group();
		// Clears any pause left from an earlier round so actions on the ui layer run again.
		GScene.pauseGame(false);// 取消暂停
		screen = s;

		ui();

		gShapeMask = new GShapeSprite();
		// Covers the 480-wide screen at full height; alpha 0.8 is the value getCountAction
		// restores after fading.
		gShapeMask.createRectangle(true, 0, 0, 480,
				GMain.screenHeight); // 创建图形精灵
		gShapeMask.setColor(0, 0, 0, 0.8f);
		gShapeMask.setVisible(false);
		drawHpAndTransTime();
		drawPlaneLives();

		// The mask is added after these groups, so it draws over them, while dialogs added later
		// draw over the mask.
		GStage.addToLayer(GLayer.ui, bossHpGroup);
		GStage.addToLayer(GLayer.ui, lifeGroup);
		GStage.addToLayer(GLayer.ui, gShapeMask);

		GUITools.addAchtolayer();
	}

	/**
	 * Only queues loading; init fetches these with getTextureAtlas, so loading must be finished
	 * before init.
	 */
	public static void initRes() {
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/pause.pack");
		GAssetsManager.loadTextureAtlas("ui/play.pack");

	}

	/**
	 * Two bar layers: bossHpImage2 moves between bossHpGroup and bossHpClipGroup depending on the
	 * phase, and bossHpImage is put into the clip group only for the second half of the fill
	 * animation.
	 */
	Image bossHpImage;
	Image bossHpImage2;
	Image bossHpKuang;// 背景框
	Image transformKuang;// 大招相关的背景框

	/**
	 * Set true by init and whenever no boss is present; cleared by run once the fill animation for
	 * a boss has been queued.
	 */
	boolean isHpAction;// 第一次刷新画面
	GClipGroup bossHpClipGroup;
	int midHp;
	GClipGroup transTimeClipGroup;

	/**
	 * Builds the boss bar centred on x 240 (frame at y 96, bar at y 98) and the burst bar near the
	 * top. Each bar sits in a GClipGroup sized to its image, so setClipArea with a smaller width
	 * reveals only part of the image.
	 */
	void drawHpAndTransTime() {
		bossHpGroup = new Group();
		// 创建血框
		bossHpKuang = new Image(playAtlas.findRegion("1"));
		bossHpKuang.setPosition(240 - bossHpKuang.getWidth() / 2, 96);
		bossHpKuang.setVisible(false);

		bossHpImage = new Image(playAtlas.findRegion("2-2"));

		bossHpImage2 = new Image(playAtlas.findRegion("2"));
		bossHpImage2.setPosition(240 - bossHpImage2.getWidth() / 2, 98);
		bossHpImage2.setVisible(false);

		// 容器
		bossHpClipGroup = new GClipGroup();
		bossHpClipGroup.setPosition(240 - bossHpImage2.getWidth() / 2, 98);
		bossHpClipGroup.setWidth(bossHpImage.getWidth());
		bossHpClipGroup.setHeight(bossHpImage.getHeight());
		bossHpClipGroup.setVisible(false);

		bossHpGroup.addActor(bossHpImage2);
		bossHpGroup.addActor(bossHpClipGroup);

		// The frame goes straight onto the layer, not into bossHpGroup, so run and getAction
		// toggle its visibility on their own.
		GStage.addToLayer(GLayer.ui, bossHpKuang);

		// 大招框
		transformKuang = new Image(playAtlas.findRegion("3"));
		transformKuang.setPosition(240 - transformKuang.getWidth() / 2, GMain.screenHeight - 30);

		Image transPro = new Image(playAtlas.findRegion("4"));

		// run sets this group's clip width in proportion to the remaining burst time.
		transTimeClipGroup = new GClipGroup();
		transTimeClipGroup.setVisible(false);
		transTimeClipGroup.setPosition(240 - transPro.getWidth() / 2, GMain.screenHeight - 25);
		transTimeClipGroup.setWidth(transPro.getWidth());
		transTimeClipGroup.setHeight(transPro.getHeight());
		transTimeClipGroup.addActor(transPro);

		GStage.addToLayer(GLayer.ui, transformKuang);
		GStage.addToLayer(GLayer.ui, transTimeClipGroup);

	}

	/**
	 * 刷新血条的行为
	 */
	GSimpleAction getAction(final float time, final GClipGroup targetGp) {
		// Returns an action that fills the boss bar over time seconds in two halves. The first
		// half reveals bossHpImage2 inside targetGp from zero to full width. The second half moves
		// bossHpImage2 back into bossHpGroup, puts bossHpImage into targetGp and reveals that from
		// zero again. It returns true, ending the action, once repeat reaches time, and it resets
		// repeat to 0.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat=0;
			@Override
			public boolean act(float delta, Actor actor) {
				boolean res = false;
				repeat += delta;

				if (repeat <= time / 2) {// 血条动态变长
					// The parent check makes the reparenting and the frame showing happen only on
					// the first frame of the first half.
					if (bossHpImage2.getParent() != targetGp) {
						bossHpKuang.setVisible(true);
						bossHpImage2.setVisible(true);
						bossHpImage2.setPosition(240 - bossHpImage2.getWidth() / 2, 98);
						drawPlaneLives();
						targetGp.addActor(bossHpImage2);
					}

					// Width grows linearly; with time 2 and repeat 0.25 it is 0.25 * W / 1, a
					// quarter of the width.
					targetGp.setClipArea(0, 0, repeat * targetGp.getWidth() / (time / 2), targetGp.getHeight());// 设置容器的切割矩形区域

				} else {// 后半段

					// 切换到下一个切割容器
					if (bossHpImage2.getParent() == targetGp) {

						// Runs once at the switch to the second half. swapActor puts bossHpImage2
						// in the clip group's earlier draw slot, so the clip group now draws on
						// top of it.
						bossHpImage2.setPosition(240 - bossHpImage2.getWidth() / 2, 98);
						bossHpGroup.addActor(bossHpImage2);// 切换到中容器中
						targetGp.addActor(bossHpImage);
						bossHpGroup.swapActor(bossHpImage2, targetGp);

					}
					// With time 2 and repeat 1.5 this is 0.5 * W / 1, half the width; it is
					// clamped to at least 1.
					float w = (repeat - time / 2) * targetGp.getWidth() / (time / 2);// 然后继中血条行变长
					if (w < 1)
						w = 1;
					targetGp.setClipArea(0, 0, w, targetGp.getHeight());// 设置容器的切割矩形区域

				}

				// The last frame may overshoot time slightly; the action still ends here.
				if (repeat >= time) {
					repeat = 0;
					res = true;

				}

				return res;
			}
		});
	}

	/**
	 * Builds the fixed HUD: corner images, the medal with score and crystal counters, and the
	 * pause, bomb and shield buttons with their counts and price labels. The corner images use a
	 * fixed height of 848, while the buttons use GMain.screenHeight.
	 */
	public static void ui() {
		Image zuoImage = new Image(playAtlas.findRegion("zuo1"));
		zuoImage.setPosition(5, 848 - zuoImage.getHeight() - 5);
		GStage.addToLayer(GLayer.ui, zuoImage);
		Image youImage = new Image(playAtlas.findRegion("you1"));
		youImage.setPosition(480 - youImage.getWidth() - 5, 848 - youImage.getHeight() - 5);
		GStage.addToLayer(GLayer.ui, youImage);
		Image imgMedal = new Image(playAtlas.findRegion("9"));// 左下奖牌
		Button btnPause = GUI.creatButton(playAtlas.findRegion("13-2"));// 右下角暂停
		Button btnBomb = GUI.creatButton(playAtlas.findRegion("5"));// 左上角炸弹
		Button btnShierld = GUI.creatButton(playAtlas.findRegion("7"));// 右上角护盾

		gSpriteScore = new GNumSprite(playAtlas.findRegion("12"), GPlayData.getScore(), -3);

		gSpriteCrystal = new GNumSprite(playAtlas.findRegion("12"), GPlayData.getTotalCrystal(), -3);
		gSpriteBomb = new GNumSprite(playAtlas.findRegion("11"), GPlayData.getBomb(), 0, (byte) 0);
		gSpriteShield = new GNumSprite(playAtlas.findRegion("11"), GPlayData.getShield(), 0, (byte) 6);

		imgMedal.setPosition(5, 2);
		gSpriteScore.setScale(0.8f);
		gSpriteScore.setPosition(imgMedal.getX() + 78, 38);
		gSpriteCrystal.setScale(0.8f);
		gSpriteCrystal.setPosition(imgMedal.getX() + 78, 60);
		btnPause.setPosition(426, 0);
		btnBomb.setPosition(18, GMain.screenHeight - 105);
		btnShierld.setPosition(383, GMain.screenHeight - 105);
		gSpriteBomb.setPosition(btnBomb.getX() + 85, GMain.screenHeight - 55);
		gSpriteShield.setPosition(btnShierld.getX() - 6, GMain.screenHeight - 55);
		GStage.addToLayer(GLayer.ui, imgMedal);
		GStage.addToLayer(GLayer.ui, gSpriteScore);
		GStage.addToLayer(GLayer.ui, gSpriteCrystal);
		GStage.addToLayer(GLayer.ui, btnPause);
		GStage.addToLayer(GLayer.ui, btnBomb);
		GStage.addToLayer(GLayer.ui, btnShierld);
		GStage.addToLayer(GLayer.ui, gSpriteBomb);
		GStage.addToLayer(GLayer.ui, gSpriteShield);
		// The price labels start visible and are hidden here when the stock is above zero; bomb
		// and shield toggle them again after each use.
		zifeilabel1 = new Label("资费8元", new Label.LabelStyle(GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
		zifeilabel1.setOrigin(240, GMain.screenHeight / 2);
		zifeilabel1.setColor(Color.WHITE);
		zifeilabel1.setSize(zifeilabel1.getWidth() / 2, zifeilabel1.getHeight() / 2);
		zifeilabel1.setPosition(btnBomb.getX() + 20, btnBomb.getY() + 80);
		GStage.addToLayer(GLayer.ui, zifeilabel1);
		zifeilabel2 = new Label("资费8元", new Label.LabelStyle(GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
		zifeilabel2.setOrigin(240, GMain.screenHeight / 2);
		zifeilabel2.setColor(Color.WHITE);
		zifeilabel2.setSize(zifeilabel2.getWidth() / 2, zifeilabel2.getHeight() / 2);
		zifeilabel2.setPosition(btnShierld.getX() + 20, btnShierld.getY() + 80);
		GStage.addToLayer(GLayer.ui, zifeilabel2);
		if (GPlayData.getBomb() > 0) {
			zifeilabel1.setVisible(false);

		}
		if (GPlayData.getShield() > 0) {
			zifeilabel2.setVisible(false);

		}
		// Needs giftAtlas, which init fetches before calling ui.
		initGiftBtn();

		// Tints the button gray while pressed and restores white on release.
		btnPause.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				btnPause.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				btnPause.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Ignored while already paused or when the player's plane has no hp left.
				if (GScene.isGamePause() || GScene.getUserPlane().getHp() <= 0) return;
				GSound.playSound("pause.mp3");
				initPause();
				pauseGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut));
				gShapeMask.setVisible(true);
				GScene.pauseGame(true);

				GSound.pause();

				super.clicked(event, x, y);
			}

		});
		// Bomb and shield act on touchDown and return true, so they fire on press rather than on a
		// completed click.
		btnBomb.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				bomb();

				return true;
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				super.clicked(event, x, y);
			}

		});
		btnShierld.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				shield();

				return true;
			}

		});
	}

	/**
	 * Plays the sound on every press. While a bomb is in progress nothing else happens. With stock
	 * it takes one, starts the bomb, counts a use and shows the price label only when stock
	 * reaches 0 (stock 1 becomes 0, so the label shows). With no stock it sends message 12 and
	 * shows the label.
	 */
	public static void bomb() {
		GSound.playSound("sure.ogg");

		if (!(BombPlane.isBomb())) {// 判断是否正在放炸弹

			if (GPlayData.getBomb() > 0) {

				GPlayData.setBomb(GPlayData.getBomb() - 1);// 剩余炸弹减1

				BombPlane.initBomb();

				GPlayData.addBombUse();// 使用炸弹的数量+1；
				if (GPlayData.getBomb() > 0) {
					zifeilabel1.setVisible(false);

				} else {
					zifeilabel1.setVisible(true);

				}
			}

			else {
				GMessage.send(12);
				zifeilabel1.setVisible(true);

			}
		}
	}

	/**
	 * Builds a group with an image and a looping particle at (33, screenHeight - 32). The group is
	 * visible only when the bomb stock is 0 and the rank is above 1, checked once at build time.
	 */
	static void drawTishi() {
		tishiGroup = new Group();

		if (GPlayData.getBomb() == 0 && GPlayData.getRank() > 1) {
			tishiGroup.setVisible(true);
		} else {
			tishiGroup.setVisible(false);
		}

		Image image = new Image(playAtlas.findRegion("026"));
		image.setPosition(3, GMain.screenHeight - 105);

		GParticleSystem ps = GScene.getParticleSystem("tishi");
		GParticleSprite p = ps.create(tishiGroup, 33, GMain.screenHeight - 32);
		p.setLoop(true);
		tishiGroup.addActor(p);
		tishiGroup.addActor(image);
		GStage.addToLayer(GLayer.ui, tishiGroup);

	}

	/**
	 * 使用护盾
	 */
	public static void shield() {
		GSound.playSound("shield.ogg");

		// With stock it takes one shield, shakes the sprite layer for 0.5 s, hides the map, sets
		// the plane's crystal time to 1.0, refreshes its shield effect, spawns a particle at its
		// position and updates the price label. With no stock it only sends message 11.
		if (GPlayData.getShield() > 0) {

			GPlayData.reduceShield();// 护盾减少

			Action sa = GScreenShakeAction.screenShake(0.5f, GLayer.sprite);
			UserPlane userPlane = GScene.getUserPlane();

			GMap.setMapVisible(false);
			userPlane.addAction(sa);
			userPlane.setChangeCrystalTime(1.0f);
			userPlane.updateShieldEffect();// 显示护盾特效
			GScene.addParticle("useshield", GScene.getPEffectFG(), userPlane.getX(), userPlane.getY(), false);
			if (GPlayData.getShield() > 0) {
				zifeilabel2.setVisible(false);

			} else {
				zifeilabel2.setVisible(true);

			}
		} else {

			GMessage.send(11);

		}
	}

	/**
	 * 关卡开始
	 * 
	 */
	public static void missionStart() {

		// Shows the stage number under a particle. It starts transparent at scale 0.2, 150 below
		// centre. After 0.1 s it rises 150 over 0.5 s while fading in and growing to scale 1,
		// holds 1.1 s, slides 300 right over 0.5 s and is removed: 2.2 s in all.
		int x = 240;
		int y = GMain.screenHeight / 2 - 50;
		Group fs = GScene.getPEffectFS();

		GScene.addParticle("mission", fs, x, y, false);

		// Rank mode shows the normal rank; any other mode shows the boss rank.
		int rank = GMap.getGameMode() == GMap.MODE_RANK ? GPlayData.getRank() : GPlayData.getBossRank();

		GNumSprite mark = new GNumSprite(playAtlas.findRegion("14"), rank, -15);
		mark.setScale(0.2f);
		mark.setAnchor(4);

		mark.setColor(1, 1, 1, 0);
		mark.setPosition(x + 100, y - 150);
		fs.addActor(mark);

		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.1f));
		action.addAction(Actions.parallel(Actions.moveBy(0, 150, 0.5f, Interpolation.pow3Out), Actions.fadeIn(0.5f),
				Actions.scaleTo(1, 1, 0.5f)));
		action.addAction(Actions.delay(1.1f));
		action.addAction(Actions.moveBy(300, 0, 0.5f));
		action.addAction(Actions.removeActor());

		mark.addAction(action);

	}

	/**
	 * Puts the bar layers back in their starting state: bossHpImage2 hidden inside bossHpGroup and
	 * bossHpImage out of the clip group. getAction's parent checks then begin from the first half.
	 */
	void resetHpPro() {
		bossHpImage2.setPosition(240 - bossHpImage2.getWidth() / 2, 98);
		bossHpImage2.setVisible(false);
		bossHpGroup.addActor(bossHpImage2);
		bossHpClipGroup.removeActor(bossHpImage);
	}

	/**
	 * Called once per frame. It syncs the counters, then updates the boss bar and the burst bar
	 * from GPlayData.
	 */
	public void run() {

		gSpriteScore.setNum(GPlayData.getScore());
		gSpriteCrystal.setNum(GPlayData.getCrystal());
		gSpriteBomb.setNum(GPlayData.getBomb());
		gSpriteShield.setNum(GPlayData.getShield());
		// 是否Boss来了
		isShowBossHp = GPlayData.getBoss() != null;
		// 是否开始使用大招
		isTransforming = GPlayData.getCurBurstTime() > 0;

		float time = GPlayData.getCurBurstTime();

		// Burst bar width is proportional to the remaining time: with W 200, current 3 and total
		// 10 it is 60; it is clamped to at least 1.
		float w = (transTimeClipGroup.getWidth() * time / GPlayData.getBurstTime());
		if (w < 1)
			w = 1;
		if (isShowBossHp) {
			// Only on the first frame with a boss: reset the bar, then queue a 4 s delay followed
			// by a 2 s fill animation.
			if (isHpAction) {
				resetHpPro();// 状态转移
				Action a1 = Actions.delay(4f);
				Action a2 = getAction(2, bossHpClipGroup);
				bossHpClipGroup.addAction(Actions.sequence(a1, a2));

				drawPlaneLives();
				isHpAction = false;
			}
			bossHpClipGroup.setVisible(true);
			Boss b = GPlayData.getBoss();
			// Above the transform hp the bar shows only the part between transform hp and max:
			// with max 1000, transform 400 and hp 700, width = 300 * W / 600 = W / 2.
			if (b.getHp() > b.getTranformHp()) {
				float width = (b.getHp() - b.getTranformHp()) * bossHpClipGroup.getWidth()
						/ (b.getHpMax() - b.getTranformHp());

				if (width < 1)
					width = 1;

				bossHpClipGroup.setClipArea(0, 0, width, bossHpClipGroup.getHeight());// 设置容器的切割矩形区域
			} else if (b.getHp() <= b.getTranformHp()) {

				// At or below the transform hp the bar restarts from full: with transform 400 and
				// hp 200, width = 200 * W / 400 = W / 2. bossHpImage2 is moved into the clip group
				// if it is not already there.
				float width = (b.getHp()) * bossHpClipGroup.getWidth() / b.getTranformHp();
				if (width < 1)
					width = 1;
				if (bossHpImage2.getParent() != bossHpClipGroup) {
					bossHpImage2.setPosition(240 - bossHpImage2.getWidth() / 2, 98);
					bossHpClipGroup.addActor(bossHpImage2);
				}
				bossHpClipGroup.setClipArea(0, 0, width, bossHpClipGroup.getHeight());// 设置容器的切割矩形区域
			}

		} else {
			// Lives are redrawn only on the frame the boss leaves, because isHpAction is false
			// only after a boss was seen. Setting it true arms the animation for the next boss.
			if (isHpAction == false) {

				drawPlaneLives();
			}

			bossHpKuang.setVisible(false);
			bossHpClipGroup.setVisible(false);
			isHpAction = true;
		}
		if (isTransforming) {
			transformKuang.setVisible(true);
			transTimeClipGroup.setClipArea(0, 0, w, transTimeClipGroup.getHeight());// 设置容器的切割矩形区域
			transTimeClipGroup.setVisible(true);

		} else {

			transformKuang.setVisible(false);
			transTimeClipGroup.setVisible(false);

		}

	}

	/**
	 * 数字的淡入动作
	 * 
	 * @param i
	 *            序号，决定淡入时长
	 */
	static void addNumAction(GNumSprite gns, int i, int star) {
		// Starts fully transparent and fades in over 0.2 * i seconds, so i = 3 takes 0.6 s and i =
		// 0 shows at once.
		gns.setColor(1, 1, 1, 0);
		gns.addAction(Actions.fadeIn(0.2f * i));

	}

	/**
	 * Counts linearly from start to end over time seconds, cutting fractions toward zero: start 0,
	 * end 100, time 2 shows 25 at 0.5 s. On the last frame it sets end exactly and finishes.
	 */
	public static Action changeNumAction(final GNumSprite gNumSprite, final int start, final int end, final float time) {
		GSimpleAction ac = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			int cha = end - start;
			float runTime = 0;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean res = false;
				runTime += delta;

				if (runTime >= time) {
					gNumSprite.setNum(end);
					res = true;
				} else {
					int currentNum;

					currentNum = (int) (start + cha * runTime / time);

					gNumSprite.setNum(currentNum);

				}

				return res;
			}

		});
		return ac;
	}

	public static void drawReborn() {

	}

	/**
	 * 购买界面（复活界面、金钱不足界面）
	 * 
	 * @param infoIndex 0护盾，1炸弹，2复活，3晶体不足购买礼包，4暂停礼包
	 */
	public static void drawSupply(final int infoIndex) {
		// Has two paths. If either pay flag is set, it builds a dialog scaled up from 0 with a
		// gift option and a single-item option, marked by the imageLabel3 highlight. Otherwise it
		// only sends a message chosen by infoIndex, and for SUPPLY_REBORN it builds a revive
		// panel. The mask is shown and supplyGroup is added in both paths.
		isBuyGift = false;
		gShapeMask.setVisible(true);
		supplyGroup = new Group();
		supplyGroup.setHeight(262);
		supplyGroup.setWidth(384);
		// Centres the 384x262 group: x = 240 - 192 = 48, y = screenHeight / 2 - 131.
		supplyGroup.setPosition(240 - supplyGroup.getWidth() / 2, GMain.screenHeight / 2 - supplyGroup.getHeight() / 2);
		supplyGroup.setOrigin(supplyGroup.getWidth() / 2, supplyGroup.getHeight() / 2);
		GStage.addToLayer(GLayer.ui, supplyGroup);
		if (GMessage.isShowPay || isShowPay) {
			isShowPay = false;
			isBuyGift = true;
			supplyGroup.setScale(0);
			Image iamgeBG = new Image(supplyAtlas.findRegion("027"));
			supplyGroup.addActor(iamgeBG);
			final Image imageLabel3 = new Image(supplyAtlas.findRegion("030"));
			supplyGroup.addActor(imageLabel3);
			final Image imageLabel1 = new Image(supplyAtlas.findRegion("028"));
			imageLabel1.setPosition(27, 50);
			imageLabel3.setPosition(imageLabel1.getX() - 9, imageLabel1.getY());
			// Choosing the gift option moves the highlight onto it and selects the gift.
			imageLabel1.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

					imageLabel3.setPosition(imageLabel1.getX() - 9, imageLabel1.getY());
					isBuyGift = true;

					return super.touchDown(event, x, y, pointer, button);

				}

			});
			supplyGroup.addActor(imageLabel1);
			Image labelImage2 = new Image(supplyAtlas.findRegion(supplyInfoStrings[infoIndex]));
			labelImage2.setPosition(supplyGroup.getWidth() / 2 - labelImage2.getWidth() / 2, 5);
			supplyGroup.addActor(labelImage2);
			Image image = new Image(supplyAtlas.findRegion("029"));
			final Group group = new Group();
			group.setWidth(image.getWidth());
			group.setHeight(image.getHeight());
			group.setPosition(supplyGroup.getWidth() - group.getWidth() - 37, 70);
			// Choosing the single-item option moves the highlight around this group and clears the
			// gift choice.
			group.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

					imageLabel3.setPosition(group.getX() - 19, group.getY() - 19);
					isBuyGift = false;

					return super.touchDown(event, x, y, pointer, button);

				}

			});
			group.addActor(image);
			supplyGroup.addActor(group);
			// The icon region is "00" plus infoIndex + 3, so index 1 gives "004" and index 4 gives
			// "007".
			Image imageLabel2 = new Image(supplyAtlas.findRegion("00" + (infoIndex + 3)));
			imageLabel2.setPosition(group.getWidth() / 2 - imageLabel2.getWidth() / 2, 8);
			group.addActor(imageLabel2);
			Image image3 = new Image(supplyAtlas.findRegion("010"));
			image3.setPosition(22, 71);
			group.addActor(image3);
			// Amount shown on the single item: 5, or 2 for SUPPLY_REBORN.
			int num = 5;
			if (infoIndex == 2) {
				num = 2;
			}
			GNumSprite guN = new GNumSprite(GMenu.publicAtlas.findRegion("002"), num, -5, (byte) 0);
			guN.setPosition(55, 70);
			group.addActor(guN);

			Button getSureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
			getSureButton.setPosition(supplyGroup.getWidth() - getSureButton.getWidth() - 10,
					supplyGroup.getHeight() - 5 - getSureButton.getHeight());
			getSureButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The current highlight choice decides the message; PAUSE_GIFTS sends nothing
					// unless the gift is chosen.
					if (isBuyGift) {
						GMessage.send(17);
					} else {
						switch (infoIndex) {
						case SUPPLY_SHIELD:
							GMessage.send(11);
							break;
						case SUPPLY_BOMB:
							GMessage.send(12);
							break;
						case SUPPLY_REBORN:
							GMessage.send(6);
							break;
						case SUPPLY_GIFTS:
							GMessage.send(17);
							break;
						case PAUSE_GIFTS:

							break;

						default:
							break;
						}
					}

					super.clicked(event, x, y);
				}

			});

			Button buttonCancel = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
			buttonCancel.setPosition(10, supplyGroup.getHeight() - 5 - buttonCancel.getHeight());
			buttonCancel.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// On the revive dialog, cancel leaves for the menu and reads record slot 0.
					// Otherwise the dialog shrinks and the 3 s countdown unpauses and removes it.
					if (infoIndex == 2) {
						screen.setScreen(GMain.menuScreen());
						GRecord.readRecord(0, null);
					} else {
						supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
						supplyGroup.addAction(getCountAction(3.0f, supplyGroup));
					}

					super.clicked(event, x, y);
				}

			});

			// The gift dialog offers only the gift option, centred, and swaps the positions of the
			// confirm and cancel buttons.
			if (infoIndex == SUPPLY_GIFTS) {
				imageLabel1.setPosition(supplyGroup.getWidth() / 2 - imageLabel1.getWidth() / 2, 50);
				imageLabel3.setPosition(imageLabel1.getX() - 9, imageLabel1.getY());
				group.setVisible(false);
				float btnX = getSureButton.getX();
				float btnY = getSureButton.getY();

				getSureButton.setPosition(buttonCancel.getX(), buttonCancel.getY());

				buttonCancel.setPosition(btnX, btnY);
			}
			// The revive dialog offers only the single item, centred and preselected, so confirm
			// sends message 6.
			if (infoIndex == SUPPLY_REBORN) {
				isBuyGift = false;
				group.setPosition(supplyGroup.getWidth() / 2 - group.getWidth() / 2, 70);
				imageLabel1.setVisible(false);
				imageLabel3.setPosition(group.getX() - 19, group.getY() - 19);

			}

			// The buttons are added after the scale action and the other children, so they draw on
			// top.
			supplyGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut));
			supplyGroup.addActor(getSureButton);

			supplyGroup.addActor(buttonCancel);
		} else {
			switch (infoIndex) {
			case SUPPLY_SHIELD:
			// default shares this block with SUPPLY_SHIELD, so any unlisted index also sends
			// message 11.
			default:{
				int Shield_PAY_INDEX=11;
				GMessage.send(Shield_PAY_INDEX);
			}
				
				break;
			case SUPPLY_BOMB:{
				int BOMB_PAY_INDEX=12;
				GMessage.send(BOMB_PAY_INDEX);
			}
				
				break;
			case SUPPLY_REBORN:
				final Image labelImage = new Image(supplyAtlas.findRegion("fuhuo"));
				supplyGroup.addActor(labelImage);
				final Button buttonCancel = GUI
						.creatButton(GAssetsManager.getTextureAtlas("ui/supply.pack").findRegion("cha"));
				buttonCancel.setPosition(350, 20);

				supplyGroup.addActor(buttonCancel);
				buttonCancel.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

						screen.setScreen(GMain.menuScreen());
						GRecord.readRecord(0, null);
						// 跳转到menu界面

						return super.touchDown(event, x, y, pointer, button);
					}

				});
				final Button getSureButton = GUI.creatButton(supplyAtlas.findRegion("fuhuobt"));
				// Simplifies to supplyGroup.getWidth() / 2 - buttonWidth / 2, which centres the
				// button inside the 384-wide group.
				getSureButton.setPosition(240 - getSureButton.getWidth() / 2 - (240 - supplyGroup.getWidth() / 2), 90);
				supplyGroup.addActor(getSureButton);

				Label zifeilabel = new Label("资费4元", new Label.LabelStyle(GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
				zifeilabel.setColor(Color.WHITE);
				zifeilabel.setFontScale(1.5f);
				zifeilabel.setSize(zifeilabel.getWidth() / 2, zifeilabel.getHeight() / 2);
				zifeilabel.setPosition(getSureButton.getX() + 65, getSureButton.getY() + 53);
				supplyGroup.addActor(zifeilabel);

				getSureButton.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

						labelImage.setVisible(false);
						getSureButton.setVisible(false);
						buttonCancel.setVisible(false);

						GMessage.send(6);

						return super.touchDown(event, x, y, pointer, button);

					}

				});
				break;
			case SUPPLY_GIFTS:{
				int gift_PAY_INDEX=16;
				GMessage.send(gift_PAY_INDEX);
			}
				
				break;
			case PAUSE_GIFTS:{
				int gift_PAY_INDEX=17;
				GMessage.send(gift_PAY_INDEX);
			}
				
				break;
			}

		}

	}

	/**
	 * Places the gift button at one third of its width from the left and one height up. A click
	 * opens the gift panel and pauses game and sound; closing the panel resumes through
	 * getCountAction.
	 */
	public static void initGiftBtn() {

		final Button superGiftBtn = GUI.creatButton(giftAtlas.findRegion("super_gift_btn"));
		superGiftBtn.setPosition(superGiftBtn.getWidth() / 3, superGiftBtn.getHeight());
		superGiftBtn.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				superGiftBtn.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				superGiftBtn.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				initSupergift1();
				GScene.pauseGame(true);
				GSound.pause();
				super.clicked(event, x, y);
			}

		});
		GStage.addToLayer(GLayer.ui, superGiftBtn);
	}

	/**
	 * 显示超级礼包
	 */
	public static void initSupergift1() {

		// A full 480x848 panel with its own 0.5-alpha dimming rectangle, centred vertically: y =
		// (screenHeight - 848) / 2.
		giftGroup = new Group();
		giftGroup.setHeight(848);
		giftGroup.setWidth(480);
		giftGroup.setPosition((480 - giftGroup.getWidth()) / 2,
				(GMain.screenHeight - giftGroup.getHeight()) / 2);
		giftGroup.setOrigin(240, GMain.screenHeight / 2);

		GShapeSprite mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848); // 创建图形精灵
		mengSprite.setVisible(true);
		mengSprite.setColor(0, 0, 0, 0.5f);
		giftGroup.addActor(mengSprite);

		final Image backImage = new Image(giftAtlas.findRegion("super_gift_bg"));
		backImage.setOrigin(240, GMain.screenHeight / 2);
		backImage.setPosition(240 - backImage.getWidth() / 2, GMain.screenHeight / 2 - backImage.getHeight() / 2);
		giftGroup.addActor(backImage);

		final Button cancleButton = GUI.creatButton(supplyAtlas.findRegion("cha"));

		cancleButton.setOrigin(240, GMain.screenHeight / 2);
		// Centres the close button on the background's corner at x = 240 + bgWidth / 2 and y = 424
		// - bgHeight / 2.
		cancleButton.setPosition(backImage.getWidth() / 2 + 240 - cancleButton.getWidth() / 2,
				424 - backImage.getHeight() / 2 - cancleButton.getHeight() / 2);
		cancleButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				cancleButton.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				cancleButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Shrinks the panel over 0.3 s, then runs the 3 s countdown that unpauses and
				// removes giftGroup.
				giftGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut),
						getCountAction(3.0f, giftGroup)));
				super.clicked(event, x, y);
			}

		});
		giftGroup.addActor(cancleButton);

		final Button getButton = GUI.creatButton(giftAtlas.findRegion("apply_btn"));// 领取
		getButton.setOrigin(240, GMain.screenHeight / 2);
		getButton.setPosition(backImage.getX() + backImage.getWidth() / 2 - getButton.getWidth() / 2,
				backImage.getY() + backImage.getHeight() - getButton.getHeight() * 1.5f);
		getButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				getButton.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				getButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Sends message 0, then closes the panel the same way as the cancel button.
				GMessage.send(0);
				giftGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut),
						getCountAction(3.0f, giftGroup)));
				super.clicked(event, x, y);
			}

		});
		giftGroup.addActor(getButton);

		Label zifeilabel = new Label("本次资费15元,由运营商代为收取",
				new Label.LabelStyle(GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
		zifeilabel.setOrigin(240, GMain.screenHeight / 2);
		zifeilabel.setColor(Color.WHITE);
		zifeilabel.setFontScale(1.5f);
		zifeilabel.setSize(zifeilabel.getWidth() / 2, zifeilabel.getHeight() / 2);
		zifeilabel.setPosition(getButton.getX() - 80, getButton.getY() + 80);
		giftGroup.addActor(zifeilabel);

		GStage.addToLayer(GLayer.ui, giftGroup);

	}

	public static void initSupergift2() {

	}

	/**
	 * 初始化暂停按钮上面事件监听
	 */
	public static void initPause() {
		// Returns without building anything if the game is already paused or the player's plane
		// has no hp left.
		if (GScene.isGamePause() || GScene.getUserPlane().getHp() <= 0) {
			return;
		}
		// A fresh group is built on every call; the previous pauseGroup reference is replaced.
		pauseGroup = new Group();
		if (pauseGroup.getActions().size > 0) {
			pauseGroup.remove();
			return;
		}
		// The 480x415 panel at y 150 starts at scale 0 and is scaled up by the action at the end.
		pauseGroup.setPosition(0, 150);
		pauseGroup.setWidth(480);
		pauseGroup.setHeight(415);
		pauseGroup.setOrigin(pauseGroup.getWidth() / 2, pauseGroup.getHeight() / 2);
		pauseGroup.setScale(0);

		final Button giftsButton = GUI.creatButton(pauseAtlas.findRegion("007"));// 显示超级礼包图标。
		giftsButton.setPosition(240 - giftsButton.getWidth() / 2, 0);
		giftsButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				giftsButton.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				giftsButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);

			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				GMessage.send(0);
				super.clicked(event, x, y);
			}

		});

		pauseGroup.addActor(giftsButton);

		Label zifeilabel1 = new Label("资费15元", new Label.LabelStyle(GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
		zifeilabel1.setColor(Color.RED);
		zifeilabel1.setSize(zifeilabel1.getWidth() / 2, zifeilabel1.getHeight() / 2);

		zifeilabel1.setPosition(giftsButton.getX() + giftsButton.getWidth() / 2 - 20,
				giftsButton.getY() + giftsButton.getHeight() / 2 + 20);

		pauseGroup.addActor(zifeilabel1);

		// Attaches a particle effect to the gift button inside pauseGroup.
		GUITools.addButtonPaticle(giftsButton, "ui_libao", pauseGroup);

		// Five buttons stacked at y 270, 325, 380, 435 and 490 (i * 55 + 270). Index 2 is the
		// sound toggle: its four regions are passed in opposite order depending on isSilence, so
		// its picture follows the current setting, and it gets no gray tint.
		for (int i = 0; i < 5; i++) {
			Button midButton;
			if (i == 2) {

				if (GPlayData.isSilence) {

					midButton = GUI.creatButton(pauseAtlas.findRegion("00" + (i + 1)),
							pauseAtlas.findRegion("00" + (i + 1) + "-2"), pauseAtlas.findRegion("00" + (i + 1) + "-3"),
							pauseAtlas.findRegion("00" + (i + 1) + "-4"));

				} else {
					midButton = GUI.creatButton(pauseAtlas.findRegion("00" + (i + 1) + "-3"),
							pauseAtlas.findRegion("00" + (i + 1) + "-4"), pauseAtlas.findRegion("00" + (i + 1)),
							pauseAtlas.findRegion("00" + (i + 1) + "-2"));

				}
			} else {
				midButton = GUI.creatButton(pauseAtlas.findRegion("00" + (i + 1)));

			}

			midButton.setPosition(240 - midButton.getWidth() / 2, i * 55 + 270);

			final int index = i;

			final Button button1 = midButton;
			midButton.addListener(new ClickListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (index != 2) {
						button1.setColor(Color.GRAY);
					}

					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if (index != 2) {
						button1.setColor(Color.WHITE);
					}

					super.touchUp(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					switch (index) {
					// Resume: shrink the panel, then the countdown unpauses and removes it.
					case 0:
						// 继续游戏
						pauseGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut),
								getCountAction(3.0f, pauseGroup)));
						break;
					case 1:
						// 重打
						GUITools.exitDialog(GMain.MENU_ID);
						break;
					case 2:
						// Flips the flag and applies it to both music and sound effects.
						GPlayData.isSilence = GPlayData.isSilence ? false : true;
						System.out.println(GPlayData.isSilence + "");
						GSound.setMusicSilence(GPlayData.isSilence);
						GSound.setSoundSilence(GPlayData.isSilence);

						break;
					// Keeps the game paused with the mask shown, then sends message 12.
					case 3:
						pauseGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut));
						gShapeMask.setVisible(true);
						GScene.pauseGame(true);

						GSound.pause();
						GMessage.send(12);
						// 炸弹
						break;
					// Keeps the game paused with the mask shown, then sends message 11.
					case 4:
						pauseGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut));
						gShapeMask.setVisible(true);
						GScene.pauseGame(true);

						GSound.pause();
						GMessage.send(11);
						// 护盾

						break;
					default:
						break;
					}
					// Played after every choice, so after the toggle it is heard only when sound
					// was just turned back on.
					GSound.playSound("sure.ogg");
					super.clicked(event, x, y);
				}

			});
			pauseGroup.addActor(midButton);

			// Only the last two buttons get a price label.
			if (i == 4 || i == 3) {
				Label zifeilabel2 = new Label("资费8元", new Label.LabelStyle(GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
				zifeilabel2.setColor(Color.RED);
				zifeilabel2.setSize(zifeilabel2.getWidth() / 2, zifeilabel2.getHeight() / 2);
				zifeilabel2.setPosition(midButton.getX() + midButton.getWidth() / 2 - 30,
						midButton.getY() + midButton.getHeight() / 2 + 12);

				pauseGroup.addActor(zifeilabel2);

			}

		}
		pauseGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.elasticOut));

		gShapeMask.setVisible(true);
		GScene.pauseGame(true);

		GSound.pause();
		GStage.addToLayer(GLayer.ui, pauseGroup);

	}

	/**
	 * Empties lifeGroup and moves it lower while a boss exists: y = 50 + 32 = 82 with a boss, 60
	 * without.
	 */
	public static void drawPlaneLives() {
		if (lifeGroup.getChildren().size > 0) {
			lifeGroup.clear();
		}
		float offsetY = ((GPlayData.getBoss() != null) ? 32 : 10);// 有Boss血条时下移

		lifeGroup.setPosition(10, 50 + offsetY);

	}

	/**
	 * A countdown action shared by the dialogs. On the first frame it spawns a countdown particle
	 * and plays a sound. Each frame the mask fades: with time 3 and repeat 1.5 the alpha is 0.8 -
	 * 0.25 = 0.55, reaching 0.3 at the end. When finished it restores alpha 0.8 for the next use,
	 * hides the mask, unpauses, resumes sound and removes gp and the actor running the action.
	 */
	public static GSimpleAction getCountAction(final float time, final Group gp) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat = 0;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean res = false;
				if (repeat == 0) {

					GScene.addParticle("ui_countdown", GLayer.ui.getGroup(), 240, GMain.screenHeight / 2, false);
					GSound.playSound("count.ogg");
				}
				gShapeMask.setColor(0, 0, 0, 0.8f - repeat / time / 2);
				repeat += delta;

				if (repeat >= time) {
					gShapeMask.setColor(0, 0, 0, 0.8f);
					gShapeMask.setVisible(false);
					GScene.pauseGame(false);

					GSound.resume();
					if (gp != null) {

						gp.remove();
					}
					actor.remove();
					res = true;
				}

				return res;
			}
		});
	}

	/**
	 * Clears the whole ui layer, unloads the three queued atlases and waits for the asset manager.
	 * It then drops the boss so a later run shows no boss bar, and resets the screen id.
	 */
	public void destroy() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/supply.pack");
		GAssetsManager.unloadTextureAtlas("ui/pause.pack");
		GAssetsManager.unloadTextureAtlas("ui/play.pack");

		GAssetsManager.finishLoading();// 等待资源卸载
		
		GPlayData.setBoss(null);
		
		playAtlas = null;

		GMain.setScreenId(-1);

	}

}
