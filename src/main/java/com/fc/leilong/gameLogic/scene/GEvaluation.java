/*
 * Builds the post-level results screen on the UI layer: a background, a results frame whose kill,
 * crystal and score counters count up, a possible random equipment reward, two navigation buttons
 * and, from rank 4 on, a gift offer panel. init() calls initRes() first, because every later draw
 * method reads the atlases and groups it creates. Tutorial flags from GPlayData decide whether the
 * magic feature is shown, whether the step-7 teaching prompt is added and whether record slot 0 is
 * cleared. The static me and isRank fields are the shared state other code reads or sets around
 * this screen's lifetime.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.exSprite.GNumSprite;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionRotationScale;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GMessage;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GStrRes;
import com.fc.leilong.gameLogic.game.GUITools;

import java.util.Random;

public class GEvaluation extends GScreen {

	/**
	 * Set by the constructor and cleared in dispose(), so it is non-null only while this screen
	 * exists.
	 */
	public static GEvaluation me;
	TextureAtlas evaluateAtlas, strenthenAtlas, selectAtlas;
	TextureAtlas giftAtlas;
	TextureAtlas menuBgAtlas;
	Group topGroup;
	Group bottomgGroup;
	Group botButtonGroup;
	/**
	 * Static, so the panel's click listeners reach it through the class rather than a captured
	 * local.
	 */
	static Group giftGroup;
	Group kuangGroup;
	Group tempTeach;

	/**
	 * When true, the counters in the results frame count up over 1.5 seconds; when false they show
	 * their final values on the first frame.
	 */
	public static boolean isRank = false;

	public GEvaluation() {
		me = this;
	}

	@Override
	public void init() {
		initRes();
		drawAdge();
		drawButton();
		// A zero delay starts the frame's pop-in animation at once.
		drawKuang(0.0f);
		giftAtlas = GAssetsManager.getTextureAtlas("ui/gift.pack");
		if (GPlayData.getRank() >= 4) {
			drawGift();
		}

		// The magic feature is shown only after tutorial step 6 is done.
		GMagicalPlane.isShowMagic = true;
		if (!GPlayData.getIsTeached(6)) {
			GMagicalPlane.isShowMagic = false;
		}

		// The step-7 prompt appears only after step 6 is done and while step 7 is not, so the two
		// steps are taught in order.
		if (!GPlayData.getIsTeached(7)) {
			if (GPlayData.getIsTeached(6)) {
				addtempActor();
				GMenu.drawTeach(this, 7, new String[] { GStrRes.teach2.get() }, tempTeach);
			}
		}
		setPlaneId();
		// 删除记录点
		if (GPlayData.getIsTeached(7) && GPlayData.getIsTeached(6)) {
			// Record slot 0 is cleared only once both tutorial steps are done.
			GRecord.writeRecord(0, null);
		}
		// 写入游戏状态
		GMain.setScreenId(GMain.EVALUATION_ID);
	}

	void setPlaneId() {

	}

	void addtempActor() {
		tempTeach = new Group();
		Button strengthenButton;
		strengthenButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
		strengthenButton.setPosition(20, GMain.screenHeight - 84);
		strengthenButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				final GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				setScreen(GMain.upgradeScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		tempTeach.addActor(strengthenButton);
		GUITools.addBigButtonPaticle(strengthenButton, tempTeach);
	}

	void initRes() {
		strenthenAtlas = GAssetsManager.getTextureAtlas("ui/strenthen_plane.pack");
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		evaluateAtlas = GAssetsManager.getTextureAtlas("ui/evaluation.pack");
		menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");

		topGroup = new Group();
		bottomgGroup = new Group();

		// Added to the layer before any other actor, so it draws beneath everything else on this
		// screen.
		Image bg = new Image(menuBgAtlas.findRegion("beijing"));
		GStage.addToLayer(GLayer.ui, bg);
	}

	void drawGift() {
		giftGroup = new Group();
		giftGroup.setVisible(true);
		giftGroup.setHeight(848);
		giftGroup.setWidth(480);
		// The group is 480 x 848; its y offset centres it vertically, e.g. (848 - 848) / 2 = 0
		// when screenHeight is 848.
		giftGroup.setPosition((480 - giftGroup.getWidth()) / 2, (GMain.screenHeight - giftGroup.getHeight()) / 2);
		giftGroup.setOrigin(240, GMain.screenHeight / 2);

		GShapeSprite mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(true);
		// Black at 50% alpha dims everything behind the panel.
		mengSprite.setColor(0, 0, 0, 0.5f);
		giftGroup.addActor(mengSprite);

		Image i = new Image(giftAtlas.findRegion("over_bg"));
		i.setOrigin(240, GMain.screenHeight / 2);
		i.setPosition(240 - i.getWidth() / 2, GMain.screenHeight / 2 - i.getHeight() / 2);
		giftGroup.addActor(i);
		final Button cancleButton = GUI.creatButton(GAssetsManager.getTextureAtlas("ui/supply.pack").findRegion("cha"));
		cancleButton.setOrigin(240, GMain.screenHeight / 2);
		// Centres the close button on the panel's right edge; the y uses 424, half of 848, which
		// matches the panel's own y only when screenHeight is 848.
		cancleButton.setPosition(240 + i.getWidth() / 2 - cancleButton.getWidth() / 2, 424 - i.getHeight() / 2 - cancleButton.getHeight() / 2);
		cancleButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Grey while pressed and white on release give press feedback; the other buttons
				// repeat this pattern.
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
				giftGroup.setVisible(false);
				// Closing both hides the panel and removes it from the layer.
				GStage.removeActor(GLayer.ui, giftGroup);
				super.clicked(event, x, y);
			}
		});
		giftGroup.addActor(cancleButton);
		final Button getButton = GUI.creatButton(giftAtlas.findRegion("apply_btn"));
		getButton.setOrigin(240, GMain.screenHeight / 2);
		getButton.setPosition((i.getX() + i.getWidth() / 2) - (getButton.getWidth() / 2), i.getY() + i.getHeight() - getButton.getHeight() * 1.5f);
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
				// Accepting hides the panel but leaves it on the layer, then hands the request to
				// message 20.
				giftGroup.setVisible(false);
				GMessage.send(20);
				super.clicked(event, x, y);
			}
		});
		giftGroup.addActor(getButton);
		Label zifeilabel = new Label("本次资费12元,由运营商代为收取", new Label.LabelStyle(GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
		zifeilabel.setOrigin(240, GMain.screenHeight / 2);
		zifeilabel.setColor(Color.WHITE);
		zifeilabel.setFontScale(1.5f);
		// The font is scaled by 1.5 while the label's size is halved, and its position is set
		// relative to getButton.
		zifeilabel.setSize(zifeilabel.getWidth() / 2f, zifeilabel.getHeight() / 2f);
		zifeilabel.setPosition(getButton.getX() - 80, getButton.getY() + 80);
		giftGroup.addActor(zifeilabel);

		GStage.addToLayer(GLayer.ui, giftGroup);
	}

	void drawKuang(float time) {
		kuangGroup = new Group();
		kuangGroup.setPosition(25, 250);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		kuangGroup.setOrigin(kuangGroup.getWidth() / 2, kuangGroup.getHeight() / 2);
		// Starts at zero scale and zero alpha; the actions below fade it in and scale it to full
		// size.
		kuangGroup.setScale(0f);
		kuangGroup.setColor(1, 1, 1, 0f);
		Image kuangImage = new Image(evaluateAtlas.findRegion("guoguanbg"));

		Action delay = Actions.delay(time);
		// The swingOut curve overshoots slightly before it settles at scale 1 over 0.3 seconds.
		Action action = Actions.sequence(delay, Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut));

		kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
		kuangImage.setPosition(20, 0);
		kuangGroup.addActor(kuangImage);

		// 通关
		final Image imgTilte = new Image(evaluateAtlas.findRegion("002"));
		imgTilte.setPosition(103, -80);
		kuangGroup.addActor(imgTilte);

		// 击杀数
		Image hitNumNameImage = new Image(evaluateAtlas.findRegion("003"));
		hitNumNameImage.setPosition(72, 55);
		kuangGroup.addActor(hitNumNameImage);

		kuangGroup.addActor(imgTilte);

		Random r = new Random();
		int rankItem = r.nextInt(100);// 随机概率
		// nextInt(100) gives 0 to 99, so the drop chance is (100 - rank)%, e.g. rank 4 gives 96 in
		// 100; at rank 100 or above nothing drops.
		if (rankItem < 100 - GPlayData.getRank()) {
			// 概率：与进关数成反比
			int equipRank = GPlayData.getRank() + new Random().nextInt(5);// 随机出一个装备所在进关数
			GPlayData.GetEquipDrawing(equipRank);

			Image iconImage = new Image(strenthenAtlas.findRegion(equipRank + ""));
			iconImage.setPosition(72, 160);
			kuangGroup.addActor(iconImage);

			Label nameLabel = GUITools.getText(GPlayData.EquipmentData[equipRank][0], Color.WHITE, 0.9f);
			// Colour tiers: 9–17 and 37–39 blue, 18–26 and 40 magenta, 27–32 and 41 orange, below
			// 9 and 33–36 green. For example 23 is magenta. Values of 42 and above match no inner
			// branch and keep the colour passed to getText.
			if (equipRank >= 9 && (equipRank < 33 || equipRank >= 37)) {
				if (equipRank >= 9 && equipRank < 18 || equipRank >= 37 && equipRank < 40) {
					nameLabel.setColor(Color.BLUE);
				} else if (equipRank >= 18 && equipRank < 27 || equipRank == 40) {
					nameLabel.setColor(Color.MAGENTA);
				} else if (equipRank >= 27 && equipRank < 33 || equipRank == 41) {
					nameLabel.setColor(Color.ORANGE);
				}
			} else {
				nameLabel.setColor(Color.GREEN);
			}
			nameLabel.setPosition(182, 160);
			kuangGroup.addActor(nameLabel);
		}
		// The wait becomes the count-up duration passed to changeNumAction; with 0, runTime >= 0
		// holds on the first act call, so each counter jumps to its final value.
		float waitTime = isRank ? 1.5f : 0;
		// The counters are added one second after the shared delay, once the frame has finished
		// scaling in.
		Action hitNumAction = Actions.sequence(delay, Actions.delay(1f), getNumAction(waitTime));
		// Fade-in, scale-in and counter spawning all start together.
		Action moveAction = Actions.parallel(Actions.fadeIn(0.1f), action, hitNumAction);

		kuangGroup.addAction(Actions.sequence(moveAction));
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}

	@Override
	public void run() {

	}

	void drawButton() {
		// 底部按钮
		botButtonGroup = new Group();
		// Starts near the top edge and then slides down by 192 over 0.5 seconds, so it ends at
		// screenHeight - 252 with the buttons at y 168 inside it.
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);
		final Button goButton = GUI.creatButton(GMenu.publicAtlas.findRegion("029"));
		goButton.setPosition(300, 168);
		goButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				goButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				final GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				// The go button leads to the magical plane screen with the same rotate-and-scale
				// transition.
				setScreen(GMain.magicalPlaneScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(goButton);
		GUITools.addBigButtonPaticle(goButton, botButtonGroup);
		final Button strengthenButton;
		strengthenButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
		strengthenButton.setPosition(20, 168);
		strengthenButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				strengthenButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				strengthenButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				final GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				// The flag is set before GMain.upgradeScreen() is evaluated, so it is already true
				// when that screen is requested.
				GStrengthenPlane.isEvalution = true;
				setScreen(GMain.upgradeScreen(), transition);
				super.clicked(event, x, y);
			}
		});

		botButtonGroup.addActor(strengthenButton);
		Action moveBy = Actions.moveBy(0, -192, 0.5f);
		botButtonGroup.addAction(moveBy);

		GStage.addToLayer(GLayer.ui, botButtonGroup);
	}

	void drawAdge() {

		// The top group moves up 168 and the bottom group down 192, both over 0.5 seconds; this
		// class adds no actors to either group.
		Action moveByTop = Actions.moveBy(0, 168, 0.5f);
		topGroup.addAction(moveByTop);
		GStage.addToLayer(GLayer.ui, topGroup);

		Action moveByBot = Actions.moveBy(0, -192, 0.5f);
		bottomgGroup.addAction(moveByBot);
		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}

	@Override
	public void dispose() {
		// The layer is cleared before the atlases are unloaded, so no actor still refers to their
		// regions once unloading starts.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/evaluation.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");

		// -1 marks that no screen id is set, the reverse of init().
		GMain.setScreenId(-1);
		me = null;
	}

	public Action getNumAction(final float delay) {
		// act returns true on its first call, so the three counters are created and added only
		// once when the action runs.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				// 击杀数
				GNumSprite hitNum = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getKillNum(), -8, (byte) 0);
				// Counters are stacked at y 50, 85 and 120 at a fixed x of 160, scaled to 0.7,
				// with -8 passed as the digit spacing argument.
				hitNum.setPosition(160, 50);
				hitNum.setScale(0.7f);
				hitNum.addAction(changeNumAction(hitNum, 0, GPlayData.getKillNum(), delay));

				// 水晶
				GNumSprite getCoin = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getCrystal(), -8, (byte) 0);
				getCoin.setPosition(160, 85);
				getCoin.setScale(0.7f);
				getCoin.addAction(changeNumAction(getCoin, 0, GPlayData.getCrystal(), delay));
				// 分数
				GNumSprite getScore = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getScore(), -8, (byte) 0);
				getScore.setPosition(160, 120);
				getScore.setScale(0.7f);
				getScore.addAction(changeNumAction(getScore, 0, GPlayData.getScore(), delay));

				kuangGroup.addActor(hitNum);
				kuangGroup.addActor(getScore);
				kuangGroup.addActor(getCoin);
				return true;
			}
		});

	}

	public static Action changeNumAction(final GNumSprite gNumSprite, final int startNum, final int endNum, final float time) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			// The span is computed once, when the action is created; runTime accumulates per
			// action instance.
			int cha = endNum - startNum;
			float runTime;

			@Override
			public boolean act(float delta, Actor actor) {
				runTime += delta;
				boolean stop;
				if (runTime >= time) {
					gNumSprite.setNum(endNum);
					stop = true;
				} else {
					// 按已用时间比例插值显示数字
					int nowNum = (int) (startNum + (cha * runTime / time));
					gNumSprite.setNum(nowNum);
					stop = false;
				}
				// Returning true ends the action once the exact end value has been set.
				return stop;
			}
		});
	}

}
