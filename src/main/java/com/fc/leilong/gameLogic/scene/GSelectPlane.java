/*
 * Plane-selection screen where six plane images sit on a virtual ring that the player drags
 * sideways; on release the ring animates to the nearest plane, which becomes the selection.
 * setDegree alone lays out the ring from the shared static angle, and getAction turns it over
 * time. When a turn ends, getAction copies prePlaneId into planeId and refreshes the name, the
 * stat bars and a live preview built from GScene's layers. It then shows either the start button
 * or the unlock button, depending on whether that plane is locked. A scrolling shop overlay and an
 * optional gift pop-up send GMessage ids from their buttons, and run animates the shop list's
 * scroll inertia every frame.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Sort;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionSlice;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GClipGroup;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GMessage;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GStrRes;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

import java.util.Comparator;

public class GSelectPlane extends GScreen {
	/**
	 * Description text for each shop row; index i matches row i in drawPay and messages[i].
	 */
	public static String[] shopInfo = { "宝石X5000\n必杀X2\n护盾X2" ,
			"宝石X60000\n必杀X10\n护盾X10", "宝石X150000\n必杀X15\n护盾X15", "宝石X15000",
			"必杀X5", "护盾X5", "宝石X1000" };
	Image planeRoleImage, planeBgImage, planeNameImage;;
	public Button startButton, jihuoButton;
	/**
	 * Atlas region names for the title image, indexed by plane id.
	 */
	String[] planeName = { "010", "011", "012", "013", "15", "14" };
	// 六个飞机的图片
	String[] planeImageStrings = { "015", "016", "017", "018", "019", "020" };
	/**
	 * Index i is plane i on the ring; setDegree places it at angle degree - 60 * i.
	 */
	Image[] planeImage;
	Group kuangGroup, topGroup,  bottomGroup, selectextGroup,
			selectPlaneGroup;
	Group payGroup, payIconGroup;
	TextureAtlas selectAtlas, selectBgAtlas, supplyAtlas, giftAtlas,
			dailyAtlas;
	GParticleSystem textChangeParticle;
	static Group giftGroup;
	static Button giftsButton;
	public static GSelectPlane me;
	/**
	 * Committed plane id; prePlaneId holds the candidate picked by touchUp until the snap
	 * animation ends and drawParticle copies it here.
	 */
	static int planeId;
	/**
	 * Stops a second back click from starting another screen transition; init resets it.
	 */
	static boolean isPressed;

	GShapeSprite gShapeSprite;
	public static int prePlaneId;
	/**
	 * Static so the static getDegree can serve getAction's act; setDegree keeps it in [0, 360).
	 */
	static float degree;// 圆环当前角度
	// 圆环起始角度
	static final int START_DEGREE = 90;
	static final int PLANE_NUM = 6;
	// 屏幕内相邻飞机角度差
	static float[] perDegree = new float[3];
	/** 包含飞机的区域，以及飞机的内容 **/
	GClipGroup clipGroup;
	/**
	 * RADIUS and CENTER_X drive the horizontal ring layout in setDegree; CENTER_Y fixes the row
	 * every plane and the background are centred on.
	 */
	static final int RADIUS = 120;
	static final int CENTER_X = 240;
	static final int CENTER_Y = 490;
	String[] planeRole = { "r1", "r4", "r2", "r3", "r6", "r5" };
	// 对飞机大小进行排序
	static Comparator comparator;
	/**
	 * Toast text per plane index, shown by touchUp when the slot it snaps to is locked.
	 */
	String[] getPlaneRankStrings = new String[] { GStrRes.rank1.get(),
			GStrRes.rank2.get(), GStrRes.rank6.get(), GStrRes.rank10.get(),
			GStrRes.rank20.get(), GStrRes.rank30.get() };
	/**
	 * Shop list scroll speed in units per second; fling sets it, run applies and damps it.
	 */
	float groupOY;
	/**
	 * With rowHeight this bounds the shop scroll: -(7 - 3) * 200 = -800, so the list's y is kept
	 * within [-800, 0].
	 */
	int shopItemCount = 7;

	int rowHeight = 200;

	float originX;

	GClipGroup payClipGroup;
	/**
	 * GMessage id sent by each shop row's buy button; the same value picks that row's price label
	 * in drawPay.
	 */
	public static byte[] messages = { 2, 23, 1, 3, 12, 11, 24 };
	public Label zifeilabel;

	/**
	 * Publishes the instance through the static me field; dispose clears it again.
	 */
	public GSelectPlane() {
		me = this;
	}

	@Override
	public void init() {

		GMain.setScreenId(GMain.SELECT_PLANE_ID);
		// initRes must run first, because drawSelectPlane reads the atlases, planeBgImage and the
		// planeImage array it creates.
		initRes();
		drawSelectPlane();

		GUITools.addAchtolayer();

		GRecord.writeRecord(0, null);
		isPressed = false;
		// The gift pop-up is offered only once the stored rank is 4 or higher.
		if (GPlayData.getRank() >= 4) {
			initSupergift1();
		}

	}

	/**
	 * Builds a modal pop-up on the ui layer: a half-transparent black cover, a centred backdrop, a
	 * close button and a claim button that sends GMessage 0. Either button removes the whole
	 * group.
	 */
	public void initSupergift1() {
		giftGroup = new Group();
		giftGroup.setHeight(848);
		giftGroup.setWidth(480);
		giftGroup.setPosition((480 - giftGroup.getWidth()) / 2, (GMain.screenHeight - giftGroup.getHeight()) / 2);
		giftGroup.setOrigin(240, GMain.screenHeight / 2);

		GShapeSprite mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(true);
		mengSprite.setColor(0, 0, 0, 0.5f);
		giftGroup.addActor(mengSprite);

		Image backImage = new Image(giftAtlas.findRegion("super_gift_bg"));
		backImage.setOrigin(240, GMain.screenHeight / 2);
		backImage.setPosition(240 - backImage.getWidth() / 2, GMain.screenHeight / 2 - backImage.getHeight() / 2);
		giftGroup.addActor(backImage);

		final Button cancleButton = GUI.creatButton(GAssetsManager.getTextureAtlas("ui/supply.pack").findRegion("cha"));
		cancleButton.setOrigin(240, GMain.screenHeight / 2);
		// Centres the close button on the backdrop's corner; 424 is half the 848-unit group
		// height.
		cancleButton.setPosition(240 + backImage.getWidth() / 2 - cancleButton.getWidth() / 2,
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

				GStage.removeActor(GLayer.ui, giftGroup);
				super.clicked(event, x, y);
			}
		});
		giftGroup.addActor(cancleButton);

		final Button getButton = GUI.creatButton(giftAtlas.findRegion("apply_btn"));
		getButton.setOrigin(240, GMain.screenHeight / 2);
		// The claim button is centred horizontally and sits 1.5 button heights in from the
		// backdrop's far edge.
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
				GMessage.send(0);
				GStage.removeActor(GLayer.ui, giftGroup);

				super.clicked(event, x, y);
			}
		});
		giftGroup.addActor(getButton);

		Label zifeilabel = new Label("本次资费15元,由运营商代为收取", new Label.LabelStyle(
				GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
		zifeilabel.setColor(Color.WHITE);
		zifeilabel.setFontScale(1.5f);
		zifeilabel.setSize(zifeilabel.getWidth() / 2, zifeilabel.getHeight() / 2);
		zifeilabel.setPosition(getButton.getX() - 80, getButton.getY() + 80);
		giftGroup.addActor(zifeilabel);

		GStage.addToLayer(GLayer.ui, giftGroup);
	}

	/**
	 * Creates fresh groups on every entry. The current plane is set to 1 and then read back, so
	 * planeId and prePlaneId start out equal.
	 */
	public void initRes() {
		kuangGroup = new Group();
		topGroup = new Group();
		bottomGroup = new Group();
		selectextGroup = new Group();
		selectPlaneGroup = new Group();

		GPlayData.setCurPlane(1);

		planeId = GPlayData.getCurPlane();
		prePlaneId = GPlayData.getCurPlane();

		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		giftAtlas = GAssetsManager.getTextureAtlas("ui/gift.pack");
		dailyAtlas = GAssetsManager.getTextureAtlas("ui/daily.pack");

		planeImage = new Image[planeImageStrings.length];
		planeBgImage = new Image(GAssetsManager.getTextureAtlas(
				"ui/ui_public.pack").findRegion("014"));

		// The origin at the image centre lets the scale changes in pan and touchUp shrink and grow
		// the background in place.
		planeBgImage.setOrigin(planeBgImage.getWidth() / 2, planeBgImage.getHeight() / 2);
		planeBgImage.setPosition( CENTER_X - planeBgImage.getWidth() / 2, CENTER_Y - planeBgImage.getHeight() / 2);

	}

	public void drawSelectPlane() {
		// The comparator must exist before the setDegree call at the end of this method, which
		// sorts the ring with it.
		compareScale();
		drawBg();
		drawKuang();
		drawBottom();

		// 飞机名称
		planeNameImage = new Image(selectAtlas.findRegion(planeName[planeId]));
		planeNameImage.setPosition(190, 970);
		selectextGroup.addActor(planeNameImage);
		selectextGroup.setPosition(0, 20);
		// Name image sequence: play the sound, drop 370 over one second, then bob 5 up and 5 down
		// forever.
		Action actionMove = Actions.moveBy(0, -370, 1f);
		Action action = Actions.moveBy(0, 5, 0.7f);
		Action action2 = Actions.moveBy(0, -5, 0.7f);
		Action action3 = Actions.forever(Actions.sequence(action, action2));
		Action action4 = Actions.sequence(GUITools.addMusicAction("platrate.ogg"),
				actionMove, action3);
		selectextGroup.addAction(action4);
		GStage.addToLayer(GLayer.ui, selectextGroup);

		selectPlaneGroup.addActor(planeBgImage);

		// 屏幕出现所有飞机
		for (int i = 0; i < planeImage.length; i++) {
			planeImage[i] = new Image(
					selectAtlas.findRegion(planeImageStrings[i]));
			planeImage[i].setOrigin(planeImage[i].getWidth() / 2, planeImage[i].getHeight() / 2);
			// Only y is final here; setDegree overwrites x and scale.
			planeImage[i].setPosition(CENTER_X / 2 - planeImage[i].getWidth() / 2, CENTER_Y - planeImage[i].getHeight() / 2);
			selectPlaneGroup.addActor(planeImage[i]);
		}
		// The ring starts transparent and fades in after 1.2 s. The listener ignores input while
		// the group has actions, so the ring can't be turned until the fade ends.
		selectPlaneGroup.setColor(1, 1, 1, 0);
		Action actAction1 = Actions.delay(1.2f);
		Action actAction2 = Actions.alpha(1f, 0.3f);
		Action actAction = Actions.sequence(actAction1, actAction2);
		selectPlaneGroup.addAction(actAction);
		GStage.addToLayer(GLayer.ui, selectPlaneGroup);

		selectPlaneGroup.addListener(new ActorGestureListener() {

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Input counts only when the ring group has no running action, so touches during
				// the fade-in or a snap animation are dropped.
				if (selectPlaneGroup.getActions().size <= 0) {
					if (textChangeParticle != null)
						textChangeParticle.clear();
					super.touchDown(event, x, y, pointer, button);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (selectPlaneGroup.getActions().size <= 0) {
					// Slot j is at the front when degree equals (90 + 60j) % 360, giving targets
					// 90, 150, 210, 270, 330 and 30 for j = 0..5. Example: degree 200 is 10 from
					// 210, so j = 2 and tar = 210.
					int rangeMax = 360 / PLANE_NUM;
					// min starts above any possible difference, which is at most 180, so slot 0 is
					// always taken first and replaced only by a strictly nearer slot.
					float min = 360f;
					int tar = 0;
					int target = START_DEGREE;
					// 找出离当前角度最近的飞机位置
					for (int j = 0; j < PLANE_NUM; j++) {
						float cha = getDegreeCha(degree, target);
						if (Math.abs(cha) < Math.abs(min)) {
							prePlaneId = j;
							tar = target;
							min = cha;
						}
						target = (target + rangeMax) % 360;
					}
					// Restores the background that pan shrank to zero. The action is on the image,
					// not on the ring group, so it doesn't block input.
					Action bgAction = Actions.scaleTo(1, 1, 0.2f);
					planeBgImage.addAction(bgAction);
					if (GMagicalPlane.isLocked[prePlaneId]) {
						if (prePlaneId == 3 && GPlayData.getRank() > 1) {
							GUITools.drawToast(getPlaneRankStrings[prePlaneId]);
						} else {
							GUITools.drawToast(getPlaneRankStrings[prePlaneId]);
						}
					}
					// 0.2 s snap; when it ends it commits prePlaneId and rebuilds the panel and
					// preview.
					selectPlaneGroup.addAction(getAction(tar, 0.2f));
					super.touchUp(event, x, y, pointer, button);
				}
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				if (selectPlaneGroup.getActions().size <= 0) {
					// Dragging right (positive deltaX) lowers the angle; one unit of drag turns
					// the ring one degree.
					setDegree(degree - deltaX);
					GSelectPlane.this.originX = x;
					planeBgImage.setScale(0);
					super.pan(event, x, y, deltaX, deltaY);
				}
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
			}
		});
		// Puts the committed plane at the front. For planeId 2 the angle is 2 * 60 + 90 = 210, so
		// plane 2 sits at 210 - 2 * 60 = 90.
		setDegree(planeId * 360 / PLANE_NUM + START_DEGREE);
		// This runs after drawKuang, but the preview action that drawKuang schedules calls
		// changePlane, which uses these buttons, only after 1.2 s, so by then they exist.
		drawButton();
	}

	/**
	 * Signed shortest turn from src to target, within [-180, 180]. Java's % keeps the dividend's
	 * sign, so the raw value lies in (-360, 360) and is folded. Example: src 350, target 30 gives
	 * (30 - 350) % 360 = -320, folded to 40; src 10, target 330 gives 320, folded to -40.
	 */
	public static float getDegreeCha(float src, float target) {
		float cha = (target - src) % 360;
		if (Math.abs(cha) > 180) {
			if (cha >= 0) {
				cha = cha - 360;
			} else {
				cha = 360 + cha;
			}
		}
		return cha;
	}

	/**
	 * Slide-in decoration: the side ornaments move 17 inward, the title group moves 168 so its
	 * image ends at y 10, and the bottom group starts at screenHeight and moves -192, all over 0.9
	 * s.
	 */
	private void drawBg() {

		Image imgbgImage = new Image(selectBgAtlas.findRegion("beijing"));
		imgbgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, imgbgImage);
		Image leftImage = new Image(selectAtlas.findRegion("003b"));
		leftImage.setPosition(-7, 583);
		Action moveL = Actions.moveBy(17, 0, 0.9f);
		leftImage.addAction(moveL);
		GStage.addToLayer(GLayer.ui, leftImage);

		Image rightImage = new Image(selectAtlas.findRegion("003b"));
		rightImage.setPosition(487, 583);
		// Mirrored with scaleX -1, so from x 487 the image extends leftward, matching the left
		// one.
		rightImage.setScaleX(-1);
		Action moveR = Actions.moveBy(-17, 0, 0.9f);
		rightImage.addAction(moveR);
		GStage.addToLayer(GLayer.ui, rightImage);

		bottomGroup.setPosition(0, GMain.screenHeight);
		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		bottomBgImage.setPosition(10, 180);
		bottomGroup.addActor(bottomBgImage);

		Image bottomBgImageR = new Image(selectAtlas.findRegion("002"));
		bottomBgImageR.setPosition(470, 180);
		bottomBgImageR.setScaleX(-1);
		bottomGroup.addActor(bottomBgImageR);

		Image tiltleImage = new Image(selectAtlas.findRegion("004"));
		tiltleImage.setPosition(240 - tiltleImage.getWidth() / 2, -158);
		topGroup.addActor(tiltleImage);
		topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, bottomGroup);

		GStage.addToLayer(GLayer.ui, topGroup);
	}

	/**
	 * 按钮滑入
	 */
	public void drawButton() {

		Group botButtonGroup = new Group();
		// Two moveBy(0, -192) actions are added to this group, and an actor runs its actions
		// together, so it ends 384 below its start of screenHeight - 60.
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);

		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setSize(backButton.getWidth() * 0.5f,
				backButton.getHeight() * 0.5f);
		backButton.setPosition(480 - backButton.getWidth() - 20,
				350 + backButton.getHeight());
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
				// Only the first click acts, so a second transition can't start while one is
				// running.
				if (!isPressed) {
					isPressed = true;
					GSound.playSound("back.ogg");
					// Leaves the stored current plane at 1 for the next screen.
					GPlayData.setCurPlane(1);
					GTransition transition = GTransitionSlice.init(0.3f,
							2, 240,
							Interpolation.circleOut);
					// Boss mode goes back to boss selection; every other mode goes to the menu.
					if (GMap.getGameMode() == GMap.MODE_BOSS) {
						GSelectPlane.this.setScreen(GMain.selectBossScreen(),
								transition);
					} else {
						GSelectPlane.this.setScreen(GMain.menuScreen(),
								transition);

					}
					super.clicked(event, x, y);
				}
			}
		});

		botButtonGroup.addActor(backButton);

		final Button shopButton = GUI.creatButton(giftAtlas
				.findRegion("mall_sale_btn"));
		shopButton.setSize(shopButton.getWidth() * 0.5f,
				shopButton.getHeight() * 0.5f);
		shopButton.setPosition(20, 350 + shopButton.getHeight());
		shopButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				shopButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				shopButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);

			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// drawPay rebuilds the overlay on each click and first removes any groups left
				// from an earlier one.
				drawPay();
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(shopButton);

		// 解锁飞机
		jihuoButton = GUI.creatButton(dailyAtlas.findRegion("jihuo_fire"));
		jihuoButton.setPosition(128, 300);
		jihuoButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				jihuoButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				jihuoButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// For a locked plane, only planes 3, 4 and 5 send a message (7, 8 and 9). For an
				// unlocked plane, loading starts with 2 in game mode 0 and with 0 otherwise.
				if (GMagicalPlane.isLocked[planeId]) {
					if (planeId == 3) {
						GMessage.send(7);
					} else if (planeId == 4) {
						GMessage.send(8);
					} else if (planeId == 5) {
						GMessage.send(9);
					}
				} else {
					if (GMap.getGameMode() == 0) {
						GLoad.initLoadingGroup(2,
								GSelectPlane.this);
					} else {
						GLoad.initLoadingGroup(0,
								GSelectPlane.this);
					}
					super.clicked(event, x, y);
				}
			}
		});
		botButtonGroup.addActor(jihuoButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));

		// Same position as jihuoButton; this check and changePlane show exactly one of the two.
		startButton = GUI.creatButton(selectAtlas.findRegion("005"));
		startButton.setPosition(128, 300);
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
				startButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);

			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Rank mode loads with RANKMODE; every other mode uses MENU2RANK.
				if (GMap.getGameMode() == GMap.MODE_RANK) {
					GLoad.initLoadingGroup(GLoad.RANKMODE,
							GSelectPlane.this);
				} else {
					GLoad.initLoadingGroup(GLoad.MENU2RANK, GSelectPlane.this);
				}
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(startButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));

		zifeilabel = new Label("本次资费12元,由运营商代为收取", new Label.LabelStyle(
				GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
		zifeilabel.setColor(Color.WHITE);
		zifeilabel.setSize(zifeilabel.getWidth() / 2, zifeilabel.getHeight() / 2);
		zifeilabel.setPosition(130, 700);
		GStage.addToLayer(GLayer.ui, zifeilabel);

		// Sets the starting visibility for the plane selected on entry, in the same way
		// changePlane does later.
		if (GMagicalPlane.isLocked[planeId]) {
			startButton.setVisible(false);
			jihuoButton.setVisible(true);
			zifeilabel.setVisible(true);
		} else {
			startButton.setVisible(true);
			jihuoButton.setVisible(false);
			zifeilabel.setVisible(false);
		}
		GStage.addToLayer(GLayer.ui, botButtonGroup);

	}

	/**
	 * 滑动时显示相应飞机
	 */
	Action getShowPlaneAction(final float delay) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				showPlane(delay);
				return true;
			}
		});
	}

	/**
	 * 展示飞机
	 * 
	 */
	void showPlane(float delay) {

		if (clipGroup != null) {
			// Removing the previous clip group keeps a single preview attached before GScene's
			// layers move into the new one.
			clipGroup.remove();
		}
		clipGroup = new GClipGroup();
		clipGroup.setColor(1, 1, 1, 0);
		clipGroup.setPosition(-58, 51);
		clipGroup.setClipArea(100, 35, 225, 238);
		clipGroup.addActor(GScene.getUserBullets());
		clipGroup.addActor(GScene.getEffectBG());
		clipGroup.addActor(GScene.getPEffectBG());
		clipGroup.addActor(GScene.getRolePlanes());

		GScene.getUserPlane().setPosition(216f, 150);
		clipGroup.addAction(Actions.sequence(Actions.delay(delay),
				Actions.fadeIn(0.5f)));

		changePlane();

		kuangGroup.addActor(clipGroup);
	}

	/* 飞机属性框 */
	void drawKuang() {
		if (kuangGroup != null) {
			kuangGroup.remove();
		}
		kuangGroup = new Group();

		// 飞机形象移入边框
		planeRoleImage = new Image(selectAtlas.findRegion(planeRole[prePlaneId]));
		planeRoleImage.setPosition(302, 106f + (220 - planeRoleImage.getHeight()));
		planeRoleImage.addAction(Actions.sequence(Actions.scaleTo(1, 1, 1.2f),
				getShowPlaneAction(0)));
		kuangGroup.addActor(planeRoleImage);

		Image kuangImage = new Image(selectAtlas.findRegion("007"));
		kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
		kuangImage.setPosition(240 - kuangImage.getWidth() / 2, 80);
		kuangGroup.addActor(kuangImage);

		/** ** 属性 ******* */
		Image wenziImage = new Image(selectAtlas.findRegion("wenzi"));
		wenziImage.setPosition(320, 598);
		kuangGroup.addActor(wenziImage);
		Image[] kuangImages = new Image[3];
		Image[] tiaoImages = new Image[3];
		// Three bar backgrounds stacked 20 apart, at y 598, 618 and 638.
		for (int i = 0; i < 3; i++) {
			kuangImages[i] = new Image(selectAtlas.findRegion("zhuzhi2"));
			kuangImages[i].setPosition(360, i * 20 + 598);
			kuangGroup.addActor(kuangImages[i]);
		}

		for (int i = 0; i < tiaoImages.length; i++) {
			tiaoImages[i] = new Image(selectAtlas.findRegion("zhuzhi"));
			tiaoImages[i].setPosition(360, i * 20 + 598);
			// Fill fraction is the planeBody value / 1000; for example 750 gives 0.75. The default
			// origin 0 makes the bar shrink toward its left edge.
			tiaoImages[i].setScaleX(GPlayData.planeBody[prePlaneId][i]/1000f);
			kuangGroup.addActor(tiaoImages[i]);
		}

		GStage.addToLayer(GLayer.ui, kuangGroup);

	}

	void drawBottom() {

	}

	/**
	 * Commits a changed selection by copying prePlaneId into planeId and plays the text-change
	 * particle near the name image. Nothing happens when the selection is unchanged; the ring's
	 * touchDown clears the particle.
	 */
	void drawParticle() {
		if (prePlaneId != planeId) {
			planeId = prePlaneId;
			textChangeParticle = GScene
					.getParticleSystem("ui_choose_text");
			textChangeParticle.create(selectextGroup, planeNameImage.getX() + 50,
					planeNameImage.getY() + 15);
		}
	}

	/**
	 * 旋转圆环的动作
	 * 
	 * @param degree
	 *            转到目标角度
	 * @param time
	 *            时间
	 */
	GSimpleAction getAction(final float degree, final float time) { 
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			// These fields are set when getAction is called, so the difference is measured from
			// the angle at that moment. Example: turning from 200 to 210 over 0.2 s gives 50
			// degrees per second.
			float cha = getDegreeCha(getDegree(), degree);
			// 每秒转动的角度
			float chaDegree = cha / time;
			// 可循环转动时间
			float timeCount = time;

			@Override
			public boolean act(float delta, Actor actor) {
				// While more time remains than this frame's delta, turn by speed × delta. The last
				// frame snaps to the exact target, so rounding never leaves the ring between
				// slots.
				if (timeCount > delta) {
					// 转圈
					float chaDeg = chaDegree * delta;
					float deg = (GSelectPlane.getDegree() + chaDeg + 360) % 360;
					setDegree(deg);
					timeCount -= delta;
					return false;
				} else {
					// 转动结束
					setDegree(degree);
					// Must come before the image updates, because this call is what copies
					// prePlaneId into planeId, which the next lines read.
					drawParticle();
					planeNameImage.setDrawable(new TextureRegionDrawable(
							selectAtlas.findRegion(planeName[planeId])));
					// 飞机外边框
					planeRoleImage.setDrawable(new TextureRegionDrawable(
							selectAtlas.findRegion(planeRole[planeId])));

					// Keeps prePlaneId equal to planeId so drawKuang builds the panel for the
					// committed plane.
					prePlaneId = planeId;
					drawKuang();
					// drawKuang already dropped the old panel; detaching the clip group lets
					// showPlane build a fresh one inside the new panel.
					clipGroup.remove();
					showPlane(0);
					return true;

				}
			}

		});
	}

	/**
	 * Orders actors by ascending scaleX, so after sorting the smallest (rearmost) come first and
	 * the largest are drawn last, on top.
	 */
	void compareScale() {
		comparator = new Comparator<Actor>() {
			@Override
			public int compare(Actor o1, Actor o2) {
				return o1.getScaleX() < o2.getScaleX() ? -1
						: (o1.getScaleX() > o2.getScaleX() ? 1 : 0);
			}
		};
	}

	/**
	 * Lays out the ring: plane i sits at angle degree - 60i, is shifted RADIUS * cos horizontally
	 * and is scaled (RADIUS + RADIUS * sin) / 480 + 0.5. That is 1.0 at the front (sin 1) and 0.5
	 * at the back (sin -1). Example: at degree 90 plane 0 is centred at scale 1 and plane 3, at
	 * -90, has scale 0.5.
	 */
	public void setDegree(float degree) {
		GSelectPlane.degree = (360 + degree) % 360;
		int perDegree = 360 / PLANE_NUM;
		// Uses the argument as passed rather than the normalised field; sin and cos give the same
		// result either way.
		float deg = degree;
		for (int i = 0; i < PLANE_NUM; i++) {
			float h = RADIUS * MathUtils.sinDeg(deg);
			float w = RADIUS * MathUtils.cosDeg(deg);
			float scaleX = (RADIUS + h);
			planeImage[i].setX(CENTER_X - planeImage[i].getWidth() / 2 + w);
			planeImage[i].setScale(scaleX / CENTER_X / 2f + 0.5f);
			float f = scaleX / CENTER_X / 1f + 0.2f;
			deg = (deg - perDegree) % 360;
		}

		// After each layout the ring group's children, the background included, are reordered by
		// scale so nearer planes draw over farther ones.
		Sort sort = Sort.instance();
		sort.sort(selectPlaneGroup.getChildren(), comparator);
	}

	/**
	 * Stores planeId as the current plane, sets level 3 and wing count 2 for the preview, swaps
	 * the plane model, starts shooting and clears old bullets, then shows either the start or the
	 * unlock controls.
	 */
	public void changePlane() {
		GPlayData.setCurPlane(planeId);
		UserPlane user = GScene.getUserPlane();
		GPlayData.setLevel(3);
		GPlayData.setWingNum(2);

		user.changeModel(planeId);
		user.setCanShoot(true);
		user.startShoot();
		GScene.clearUserBullet();

		if (GMagicalPlane.isLocked[planeId]) {
			startButton.setVisible(false);
			jihuoButton.setVisible(true);
			zifeilabel.setVisible(true);
		} else {
			startButton.setVisible(true);
			jihuoButton.setVisible(false);
			zifeilabel.setVisible(false);
		}
	}

	@Override
	public void run() {
		GScene.runBullets();
		UserPlane user = GScene.getUserPlane();
		// Keeps the fire effect on the plane every frame.
		user.getFireEffect().setPosition(user.getX(), user.getY());
        if(payIconGroup!=null){
            // Applies the fling speed, then keeps 9/10 of it for the next frame. Example: 1000 at
            // 1/60 s moves about 16.7 and leaves 900. The decay is per frame, not per second.
            payIconGroup.moveBy(0, groupOY * Gdx.graphics.getDeltaTime());
            groupOY = groupOY * 9 / 10;
            // Once the list passes either end the speed is zeroed; this only stops the motion and
            // does not move the list back.
            if (payIconGroup.getY() > 0) {
                groupOY = 0;
            } else if (payIconGroup.getY() < -(shopItemCount - 3) * rowHeight) {
                groupOY = 0;
            }
        }
	}

	@Override
	public void dispose() {
		GScene.getUserPlane().stopShoot();
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/supply.pack");
		GAssetsManager.unloadTextureAtlas("ui/gift.pack");
		GMain.setScreenId(-1);
		textChangeParticle = null;
		me = null;
	}

	public static float getDegree() {
		return degree;
	}

	/**
	 * Builds the shop overlay: a 0.9-alpha black cover, a frame, seven buy rows inside a scrolling
	 * group, and a return button.
	 */
	void drawPay() {
		if (payClipGroup != null) {
			payClipGroup.remove();
		}
		payClipGroup = new GClipGroup();
		payClipGroup.setPosition(0, 0);
		// Only this window of the scrolling payIconGroup is drawn; the rows beyond it appear as
		// the list's y moves.
		payClipGroup.setClipArea(20, 105, 460, 605);

		if (payGroup != null) {
			payGroup.remove();
		}
		payGroup = new Group();

		if (payIconGroup != null) {
			payIconGroup.remove();
		}

		payIconGroup = new Group();
		gShapeSprite = new GShapeSprite();
		gShapeSprite.createRectangle(true, 0, 0, 480,
				GMain.screenHeight);
		gShapeSprite.setColor(0, 0, 0, 0.9f);
		GStage.addToLayer(GLayer.ui, gShapeSprite);

		Image backgroundImage = new Image(selectAtlas.findRegion("dakuang"));
		backgroundImage.setScale(2);
		// Scaled by 2 from its default origin at the bottom-left, so x = 240 - width centres the
		// doubled image.
		backgroundImage.setPosition(240 - backgroundImage.getWidth(), 100);
		payGroup.addActor(backgroundImage);

		Image tiltleImage = new Image(selectAtlas.findRegion("shop"));
		tiltleImage.setPosition(240 - tiltleImage.getWidth() / 2, 5);
		payGroup.addActor(tiltleImage);

		Image huawen1 = new Image(selectAtlas.findRegion("huawen"));
		huawen1.setPosition(10, 738);
		payGroup.addActor(huawen1);

		Image huawen2 = new Image(selectAtlas.findRegion("huawen"));
		huawen2.setScaleX(-1);
		huawen2.setPosition(480 - 10, 738);
		payGroup.addActor(huawen2);

		// 返回按钮
		final Button cancelButton = GUI.creatButton(selectAtlas.findRegion("fanhui"));
		cancelButton.setPosition(240 - cancelButton.getWidth() / 2, 748);

		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				payGroup.remove();
				payClipGroup.remove();
				cancelButton.remove();
				// Besides being hidden, the cover is removed from the ui layer, since it was added
				// there directly rather than into payGroup.
				gShapeSprite.setVisible(false);
				GStage.removeActor(GLayer.ui, gShapeSprite);
				super.clicked(event, x, y);
			}
		});

		// Seven rows spaced rowHeight (200) apart; row i's parts are offset by i * 200.
		for (int i = 0; i < 7; i++) {
			Image xiaokuang = new Image(selectAtlas.findRegion("xiaokuang"));
			xiaokuang.setPosition(47 - 10, i * 200 + 108);
			payIconGroup.addActor(xiaokuang);

			// The last row uses text labels and reuses icon1 instead of the L and icon regions
			// numbered by row.
			if (i == 6) {
				Label labelImage = new Label("试玩礼包",
						new Label.LabelStyle(
								GAssetsManager.getBitmapFont("zx.fnt"),
								Color.WHITE));
				labelImage.setColor(Color.YELLOW);
				labelImage.setFontScale(1.5f);
				labelImage.setPosition(257 - 10, i * 200 + 124);
				payIconGroup.addActor(labelImage);

				Label labelImage1 = new Label("试玩礼包",new Label.LabelStyle(
								GAssetsManager.getBitmapFont("zx.fnt"),
								Color.WHITE));
				labelImage1.setColor(Color.YELLOW);
				labelImage1.setFontScale(1.5f);
				labelImage1.setPosition(257 - 10, i * 200 + 124);
				payIconGroup.addActor(labelImage1);

				Image icon = new Image(selectAtlas.findRegion("icon1"));
				icon.setPosition(47, i * 200 + 118);
				payIconGroup.addActor(icon);
			} else {

				Image labelImage = new Image(selectAtlas
						.findRegion("L" + (i + 1)));
				labelImage.setPosition(257 - 10, i * 200 + 124);
				payIconGroup.addActor(labelImage);

				Image icon = new Image(selectAtlas.findRegion("icon" + (i + 1)));
				icon.setPosition(47, i * 200 + 118);
				payIconGroup.addActor(icon);
			}

			Label infolLabel = GUITools.getText(shopInfo[i],
					Color.LIGHT_GRAY, 0.9f);
			infolLabel.setPosition(257 - 10, i * 200 + 158);
			payIconGroup.addActor(infolLabel);

            // Copies the loop index into a final local so the click listener can capture it.
            final int index=i;

			Button payButton = GUI.creatButton(selectAtlas.findRegion("goumai"));
			payButton.setPosition(257 - 10, i * 200 + 238);
			payButton.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					payButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					payButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);

				}


				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");

					GMessage.send(messages[index]);
					super.clicked(event, x, y);

				}
			});
			// Price text comes from the row's message id, with 10元 for any id not listed. Example:
			// row 1 → 23 → 15元, row 6 → 24 → 0.1元.
			String money="10元";
			switch (messages[i]) {
			case 1:
				money="29元";
				break;
			case 2:
				money="10元";
				break;
			case 3:
				money="4元";
				break;
			case 11:
				money="8元";
				break;
			case 12:
				money="8元";
				break;
			case 23:
				money="15元";
				break;
			case 24:
				money="0.1元";
				break; 
			}
			payIconGroup.addActor(payButton);
			final Label zifeilabel= new Label(money, new Label.LabelStyle(
					GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
			zifeilabel.setColor(Color.WHITE);
			zifeilabel.setFontScale(1.5f);
			// Places the price label from the row offset, the buy button's height and the label's
			// scaled height.
			zifeilabel.setPosition(327 - 10,
					288 - payButton.getHeight() + i * 200 - zifeilabel.getHeight()
							* 1.5f);
			payIconGroup.addActor(zifeilabel);

		}

		setGroupListner();

		payClipGroup.addActor(payIconGroup);

		GStage.addToLayer(GLayer.ui, payGroup);
		GStage.addToLayer(GLayer.ui, payClipGroup);
		GStage.addToLayer(GLayer.ui, cancelButton);
	}

	/**
	 * Drag moves the list directly, a fling hands its speed to run, and on release a list past
	 * either end is moved back to 0 or -800 over 0.3 s.
	 */
	void setGroupListner() {
		payIconGroup.addListener(new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
				groupOY = velocityY;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				payIconGroup.setY(payIconGroup.getY() + deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				if (payIconGroup.getY() > 0) {
					Action action = Actions.moveTo(0, 0, 0.3f);
					payIconGroup.addAction(action);
				} else if (payIconGroup.getY() <= -(shopItemCount - 3) * rowHeight) {
					Action action = Actions.moveTo(0, -(shopItemCount - 3) * rowHeight,
							0.3f);
					payIconGroup.addAction(action);
				}
			}
		});
	}
}
