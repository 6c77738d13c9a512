/*
 * Builds the screen where the player picks one of six planes, inspects the four equipment slots of
 * that plane, strengthens the equipped item with crystals and swaps in other items. init loads the
 * atlases, draws the background, the crystal counter, the slot grid and the bottom buttons, then
 * shows tutorial step 8 if it has not been seen. The static partId (slot) and plnaeId (plane) hold
 * the selection, so rebuilds and a later instance start from the same choice. drawParts rebuilds
 * partGroup and ends by calling drawPartsInfo, which refills the info panel whose buttons lead to
 * drawLevelUp or drawChangeEquip; both change GPlayData, save through GRecord and redraw. run,
 * called each frame, keeps the counter in step with the crystal total and moves the item list by
 * its fling velocity.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.exSprite.GNumSprite;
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
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.game.GUpgradeData;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GStrengthenPlane extends GScreen {

	/**
	 * Static handle to the live screen, set by the constructor and cleared again in dispose.
	 */
	public static GStrengthenPlane me;
	/**
	 * Which option is picked in the purchase dialog; the confirm button reads it to choose the
	 * message it sends.
	 */
	static boolean isBuyGift;
	/**
	 * Crystal counter, replaced by every drawMoney call and updated by run each frame, so
	 * drawMoney must have run before the first run call (init does this).
	 */
	static GNumSprite numSprite;
	/**
	 * Highlight behind the selected slot, always placed 15 left and 7 off the slot's partsPosition
	 * entry.
	 */
	static Image partBgImage;
	Group topGroup, bottomgGroup, payGroup, upGroup, levelGroup,upMaxGroup,
			partInfoGroup, equipGroup,allequipGroup;
	GClipGroup clipGroup;
	int equipCount;
	/**
	 * Slot frame images, indexed 0..3 like partsPosition; each one carries the touch listener that
	 * selects its slot.
	 */
	Image[] partsButtons = new Image[4];
	Image[] equipImage = new Image[4];
	/**
	 * Position of each slot group; its length of 4 drives every slot loop, so buttonGroups,
	 * partsButtons and equipImage must have at least as many entries.
	 */
	static int[][] partsPosition = { { 33, 112 }, { 340, 112 }, { 33, 400 }, { 340, 400 } };
	

	TextureAtlas selectAtlas, strengthBgAtlas, strengthAtlas, supplyAtlas,
			selectBgAtlas, giftAtlas,publicAtlas;
	/**
	 * Selected slot 0..3, or -1 for none; every use as an array index is guarded by a -1 check,
	 * and drawPay's parameter of the same name shadows it.
	 */
	public static int partId = 0;
	GUpgradeData data;
	/**
	 * Root of the slot grid, stats, arrows, info panel and item list; drawParts repopulates it
	 * after each clear and adds it to the UI layer again.
	 */
	static Group partGroup;
	/**
	 * One group per slot holding its frame, name and equipped icon; the selected one is scaled to
	 * 1.15 and drawn last.
	 */
	static Group[] buttonGroups = new Group[4];
	/**
	 * Dimming rectangle behind the purchase dialog; both dialog buttons hide it and take it off
	 * the UI layer.
	 */
	GShapeSprite gShapeSprite;// 遮罩
	/**
	 * Price shown on the single-purchase option of the purchase dialog.
	 */
	static final int BUY_MONEY = 10000;
	/**
	 * Anchor of the info panel; labels are placed below it in steps of 25, 60 and 58.
	 */
	static final int INFO_X = 182;
	static final int INFO_Y = 532;
	/**
	 * Item ids listed by drawChangeEquip; static so the row listeners can look up their entry by
	 * index after the method returns.
	 */
	static int[] curBag;
	static Image[] equipIcon;

	public static Button equipButton;
	static Group moneyGroup, giftGroup;

	static boolean isEvalution;
	
	/**
	 * Selected plane 0..5, kept in that range by the two arrow listeners; row index into
	 * planeEquipment and planeBody.
	 */
	public static int plnaeId = 0;
	static Image plnaeImage;
	/**
	 * Group handed to GMenu.drawTeach as the tutorial's anchor; addtempActor builds it at slot 1's
	 * position and size.
	 */
	Group tempTotalGroup;

	/**
	 * Offset of partInfoGroup for each slot; all four entries are equal, so the panel sits in the
	 * same place whatever slot is chosen.
	 */
	static int[][] infoPosition = { { -50, -280 }, { -50, -280 }, { -50, -280 }, { -50, -280 } };// 下面信息的位置
	/**
	 * Left and right arrows that step plnaeId down or up and rebuild the grid.
	 */
	static Image jiantou, jiantouyou;
	/**
	 * Records the new instance in me so other code can reach the active screen.
	 */
	public GStrengthenPlane() {
		me = this;
	}

	@Override
	public void init() {

		GMain.setScreenId(GMain.STRENGHTEN_PLANE_ID);
		initRes();
		drawBg();
		drawMoney(0.9f, 0.3f);
		drawParts();
		drawBottomButton();

		// The tutorial for step 8 appears only until GPlayData marks that step as taught.
		if (GPlayData.getIsTeached(8) == false) {
			GMenu.drawTeach(this, 8, new String[] { "强化装备，使自己的", "飞机更给力！" }, tempTotalGroup);
		}
		GUITools.addAchtolayer();
	}
	/**
	 * Builds a 109x144 group at slot 1's position, the same size as a slot group, holding one slot
	 * name image; its origin is set to (240, 424) instead of its own centre.
	 */
	void addtempActor(){
		tempTotalGroup = new Group();
		Image partsButtonNames = new Image(strengthAtlas.findRegion("036-2"));
		tempTotalGroup.setPosition(partsPosition[1][0], partsPosition[1][1]);
		tempTotalGroup.setWidth(109);
		tempTotalGroup.setHeight(144);
		tempTotalGroup.setOrigin(960/4, 848/2);
		tempTotalGroup.addActor(partsButtonNames);
	}

	/**
	 * Looks up the atlases and creates the shared groups; partGroup's origin is the centre of the
	 * 480-wide screen, so its 0.9 scale shrinks the whole grid toward the middle.
	 */
	void initRes() {
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		strengthBgAtlas = GAssetsManager
				.getTextureAtlas("ui/strenthen_plane_bg.pack");
		strengthAtlas = GAssetsManager
				.getTextureAtlas("ui/strenthen_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		publicAtlas = GAssetsManager
				.getTextureAtlas("ui/ui_public.pack");
		giftAtlas = GAssetsManager.getTextureAtlas("ui/gift.pack");
		topGroup = new Group();
		bottomgGroup = new Group();
		partGroup = new Group();
		partGroup.setOriginX(240);
		partGroup.setOriginY(GMain.screenHeight / 2);
		partGroup.setScale(0.9f);
		partInfoGroup = new Group();
	}

	/**
	 * Builds the modal shown when the crystals do not cover an upgrade: a 480x848 group with a
	 * centred background, a half-transparent black rectangle and close and confirm buttons, added
	 * to the UI layer.
	 */
	void drawGift() {
		giftGroup = new Group();
		giftGroup.setHeight(848);
		giftGroup.setWidth(480);
		// The group is 480 wide, so the x offset is 0; the y offset centres its 848 height on the
		// screen.
		giftGroup.setPosition((480 - giftGroup.getWidth()) / 2,
				(GMain.screenHeight - giftGroup.getHeight()) / 2);
		giftGroup.setOrigin(240, GMain.screenHeight / 2);
		Image backImage = new Image(
				giftAtlas.findRegion("left_notenough_bg"));
		backImage.setOrigin(240, GMain.screenHeight / 2);
		backImage.setPosition(240 - backImage.getWidth() / 2,
				GMain.screenHeight / 2 - backImage.getHeight() / 2);
		giftGroup.addActor(backImage);

		GShapeSprite mengSprite = new GShapeSprite();
		mengSprite.createRectangle(true, 0, 0, 480, 848);
		mengSprite.setVisible(true);
		mengSprite.setColor(0, 0, 0, 0.5f);
		giftGroup.addActor(mengSprite);

		final Button cancleButton = GUI.creatButton(GAssetsManager
				.getTextureAtlas("ui/supply.pack").findRegion("cha"));
		cancleButton.setOrigin(240, GMain.screenHeight / 2);
		// Places the close button so its centre lies on the background's right edge and half its
		// height past the background's lower edge at y 424.
		cancleButton.setPosition(240 + backImage.getWidth() / 2
				- cancleButton.getWidth() / 2, 424 - backImage.getHeight() / 2
				- cancleButton.getHeight() / 2);
		cancleButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				cancleButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				cancleButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Hides the group as well as taking it off the UI layer.
				giftGroup.setVisible(false);
				GStage.removeActor(GLayer.ui, giftGroup);
				GStage.removeActor(GLayer.ui, giftGroup);
				super.clicked(event, x, y);
			}
		});
		giftGroup.addActor(cancleButton);

		final Button getButton = GUI.creatButton(giftAtlas
				.findRegion("sure_btn"));
		getButton.setOrigin(240, GMain.screenHeight / 2);
		// Centres the confirm button on the background horizontally and sets it one and a half
		// button heights in from the background's far edge.
		getButton.setPosition(
				backImage.getX() + backImage.getWidth() / 2
						- getButton.getWidth() / 2, backImage.getY()
						+ backImage.getHeight() - getButton.getHeight() * 1.5f);
		getButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				getButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				getButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Confirming hides the modal and sends message 3, the same message the purchase
				// dialog sends for its gift option.
				giftGroup.setVisible(false);
				GMessage.send(3);
				super.clicked(event, x, y);
			}
		});
		giftGroup.addActor(getButton);

		GStage.addToLayer(GLayer.ui, giftGroup);
	}

	/**
	 * Adds two images at the origin as the backdrop, then starts slide actions on topGroup (168
	 * units) and bottomgGroup (-192 units) over 0.9 seconds, the delay drawMoney is given in init.
	 */
	private void drawBg() {
		Image image = new Image(selectBgAtlas.findRegion("beijing"));
		image.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, image);

		Image imgbgImage = new Image(strengthBgAtlas.findRegion("024"));
		imgbgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, imgbgImage);

		topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
		GStage.addToLayer(GLayer.ui, topGroup);
		bottomgGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}

	/**
	 * Builds a group at screenHeight - 60 holding the back button and the add-crystal button.
	 */
	void drawBottomButton() {
		Group botButtonGroup = new Group();
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);

		final Button backButton = GUI.creatButton(selectAtlas
				.findRegion("006"));
		// The back button is drawn at half its region size and kept 20 units from the right edge
		// of the 480-wide screen.
		backButton.setSize(backButton.getWidth() / 2,
				backButton.getHeight() / 2);
		backButton.setPosition(480 - backButton.getWidth() - 20, -20
				+ backButton.getHeight());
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
				// Returns to the menu screen through a 0.3 second slice transition.
				GSound.playSound("back.ogg");
				GTransition transition = GTransitionSlice.init(0.3f, 2, 240,
						Interpolation.circleOut);
				setScreen(GMain.menuScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(backButton);

		final Button addMoneyButton = GUI.creatButton(strengthAtlas.findRegion("049"));
		// The group sits at screenHeight - 60, so this relative y puts the button at absolute y
		// 75.
		addMoneyButton.setPosition(132, -GMain.screenHeight + 60 + 75);
		addMoneyButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				addMoneyButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				addMoneyButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("crystal.ogg");
			// Opens the purchase flow for slot 0 in style 0, which is the gift versus
			// single-purchase choice.
			drawPay(0, 0);
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(addMoneyButton);

		GStage.addToLayer(GLayer.ui, botButtonGroup);
	}

	/**
	 * Replaces any earlier counter group, then shows the crystal total from GPlayData; the number
	 * shrinks from scale 1 to 0.5 with an elastic ease over time while the group fades in after
	 * delay. init passes (0.9, 0.3) so the counter appears as the slide ends; drawLevelUp passes
	 * (0, 0) to redraw at once.
	 */
	public void drawMoney(float delay, float time) {
		if (moneyGroup != null) {
			moneyGroup.remove();
		}
		moneyGroup = new Group();
		Image imageNum = new Image(strengthAtlas.findRegion("052"));
		imageNum.setPosition(20, 80);
		moneyGroup.addActor(imageNum);
		int money = GPlayData.getCrystal();
		numSprite = new GNumSprite(strengthAtlas.findRegion("002"),
				money, -8, (byte) 6);
		numSprite.setPosition(130, 88);
		numSprite.setOrigin(numSprite.getWidth() / 2, numSprite.getHeight() / 2);
		numSprite.setScale(1f);
		numSprite.addAction(Actions.scaleTo(0.5f, 0.5f, time,
				Interpolation.elasticOut));
		moneyGroup.addActor(numSprite);
		moneyGroup.setColor(1, 1, 1, 0);
		Action action = Actions.sequence(Actions.delay(delay),
				Actions.alpha(1, time));
		moneyGroup.addAction(action);
		GStage.addToLayer(GLayer.ui, moneyGroup);
	}

	/**
	 * Opens a purchase offer: style 0 or 3 offers the gift or a single purchase, style 1 offers to
	 * raise the part's level to its maximum. When GMessage.isShowPay is false no dialog is built
	 * and the message is sent straight away (3 for style 0, 15 for style 1, 3 otherwise).
	 */
	void drawPay(final int partId, final int payStyle) {
		GUpgradeData data = GUpgradeData.getData(partId);

		final int level = data.getLevel();
		// A style 1 offer is skipped once the level has reached 5, the number of points drawLevel
		// shows.
		if (payStyle == 1 && level >= 5) {
			return;
		}
		if (!GMessage.isShowPay) {
			GMessage.send(payStyle == 0 ? 3 : payStyle == 1 ? 15 : 3);
		} else {
			// The dialog is a 384x262 group centred on the screen over a dimming rectangle,
			// starting at scale 0 and growing to full size.
			gShapeSprite = new GShapeSprite();
			gShapeSprite.createRectangle(true, 0, 0, 480, GMain.screenHeight);
			gShapeSprite.setColor(0, 0, 0, 0.8f);
			GStage.addToLayer(GLayer.ui, gShapeSprite);

			payGroup = new Group();
			payGroup.setHeight(262);
			payGroup.setWidth(384);
			payGroup.setPosition(240 - payGroup.getWidth() / 2,
					GMain.screenHeight / 2 - payGroup.getHeight() / 2);
			payGroup.setOrigin(payGroup.getWidth() / 2, payGroup.getHeight()/2);
			payGroup.setScale(0);
			Image backgroundImage = new Image(supplyAtlas.findRegion("027"));
			payGroup.addActor(backgroundImage);

			String titleString = "00" + (payStyle == 1 ? 8 : 7);
			Image tiltleImage = new Image(supplyAtlas.findRegion(titleString));
			tiltleImage.setPosition(payGroup.getWidth() / 2
					- tiltleImage.getWidth() / 2, 5);
			payGroup.addActor(tiltleImage);

			final Image curretImage = new Image(
					supplyAtlas.findRegion("030"));
			payGroup.addActor(curretImage);

			// Style 1 shows the part picture, one point per current level and the part name
			// followed by the maximum label.
			if (payStyle == 1) {
				isBuyGift = false;
				int partX = 30;
				int partY = 70;
				curretImage.setPosition(10, 54);
				Image partBgImage = new Image(supplyAtlas.findRegion("029"));
				partBgImage.setPosition(partX, partY);
				payGroup.addActor(partBgImage);

				Image partImage = new Image(strengthAtlas.findRegion("0"
						+ (partId + 35)));
				partImage.setPosition(partX, partY);
				payGroup.addActor(partImage);

				// Points are 14 units apart from x 58; for example level 3 gives points at 58, 72
				// and 86.
				for (int i = 0; i < level; i++) {
					Image redPoint = new Image(
							strengthAtlas.findRegion("041"));
					redPoint.setPosition(i * 14 + 58, 155);
					payGroup.addActor(redPoint);
				}

				Image partNameImage = new Image(
						supplyAtlas.findRegion("0" + (partId + 12)));
				partNameImage.setPosition(partX
						+ partBgImage.getWidth(), 105);
				payGroup.addActor(partNameImage);

				// 提升 最大值
				Image partUpMax = new Image(supplyAtlas.findRegion("054"));
				partUpMax.setPosition(partX
						+ partNameImage.getWidth() + partBgImage.getWidth(), 105);
				payGroup.addActor(partUpMax);
			}

			// Styles 0 and 3 preselect the gift; touching either option moves the marker
			// curretImage beside it and sets isBuyGift.
			if (payStyle == 0 || payStyle == 3) {
				isBuyGift = true;

				// 礼包界面
				final Image giftImage = new Image(
						supplyAtlas.findRegion("028"));
				giftImage.setPosition(27, 50);
				curretImage
						.setPosition(giftImage.getX() - 9, giftImage.getY());
				giftImage.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						curretImage
								.setPosition(giftImage.getX() - 9, giftImage.getY());
						isBuyGift = true;
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				payGroup.addActor(giftImage);

				// 单购界面
				Image goodsKuangImage = new Image(supplyAtlas.findRegion("029"));
				final Group goodsGroup = new Group();
				goodsGroup.setWidth(goodsKuangImage.getWidth());
				goodsGroup.setHeight(goodsKuangImage.getHeight());
				goodsGroup.setPosition(payGroup.getWidth()
						- goodsGroup.getWidth() - 37, 70);
				goodsGroup.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						// The marker is drawn 19 units before the goods frame on both axes, so it
						// frames the option.
						curretImage.setPosition(goodsGroup.getX() - 19,
								goodsGroup.getY() - 19);
						isBuyGift = false;
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				goodsGroup.addActor(goodsKuangImage);
				payGroup.addActor(goodsGroup);

				Image goodsImage = new Image(supplyAtlas.findRegion("009"));
				goodsImage.setPosition(goodsGroup.getWidth() / 2
						- goodsImage.getWidth() / 2, 8);
				goodsGroup.addActor(goodsImage);

				Image multi = new Image(supplyAtlas.findRegion("010"));
				multi.setPosition(0, 70);
				goodsGroup.addActor(multi);

				GNumSprite numSprite = new GNumSprite(
						GMenu.publicAtlas.findRegion("002"), BUY_MONEY,-10,
						(byte) 0);
				numSprite.setScale(0.95f);
				numSprite.setPosition(15, 70);
				goodsGroup.addActor(numSprite);
			}

			final Button sureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
			sureButton.setPosition(payGroup.getWidth() - sureButton.getWidth()-10, payGroup.getHeight()-5 - sureButton.getHeight());
			sureButton.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					sureButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				};
				
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					sureButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				};
				
				// Confirm closes the dialog and sends message 3 when the gift is chosen or the
				// style is 0 or 3, and message 15 for a style 1 offer.
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("shield.ogg");
					payGroup.remove();
					gShapeSprite.setVisible(false);
					GStage.removeActor(GLayer.ui, gShapeSprite);
					if (isBuyGift) {
						GMessage.send(3);
					} else {
						if (payStyle == 0 || payStyle == 3) {
							GMessage.send(3);
						}

						if (payStyle == 1) {
							GMessage.send(15);
						}
					}
					super.clicked(event, x, y);
				};
			});
			payGroup.addActor(sureButton);

			Button cancelButton = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
			cancelButton.setPosition(10, payGroup.getHeight()-5 - cancelButton.getHeight());
			cancelButton.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					cancelButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				};

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					cancelButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				};

				// Cancel closes the dialog and its dimming without sending any message.
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");
					payGroup.remove();
					gShapeSprite.setVisible(false);
					GStage.removeActor(GLayer.ui, gShapeSprite);
					super.clicked(event, x, y);
				};
			});
			payGroup.addActor(cancelButton);

			// The dialog grows from scale 0 to 1 in 0.2 seconds around its own centre.
			payGroup.addAction(Actions.scaleTo(1f,1f, 0.2f,Interpolation.exp10Out));
			GStage.addToLayer(GLayer.ui, payGroup);
		}
	}

	/**
	 * Builds the plane image, the arrows, the four slot groups, the three stat rows and the info
	 * panel inside partGroup, then adds partGroup to the UI layer. The arrows and equip flow call
	 * it again after clearing partGroup, which rebuilds everything for the new plane or equipment.
	 */
	void drawParts() {

		partBgImage = new Image(strengthAtlas.findRegion("050"));
		

		// 飞机
		plnaeImage = new Image(selectAtlas.findRegion("0"+(plnaeId+15)));
		// A null touchable is not Touchable.enabled, so hit testing skips the plane image and
		// touches reach the slots under it.
		plnaeImage.setTouchable(null);
		plnaeImage.setPosition(240 - plnaeImage.getWidth() / 2,
				170);
		plnaeImage.setOrigin(plnaeImage.getWidth()/2, plnaeImage.getHeight()/2);
		plnaeImage.setScale(1.5f);

		jiantou = new Image(strengthAtlas.findRegion("jiantou"));
		jiantou.setPosition(10,300);
		jiantou.addListener(new InputListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				GSound.playSound("button.ogg");
				// Stops at plane 0; touchDown returns true so this listener also receives the
				// touchUp of the same touch.
				if (plnaeId>0) {
					plnaeId --;
					partGroup.clear();
					drawParts();
				}
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				super.touchUp(event, x, y, pointer, button);
			}
		});
		jiantouyou = new Image(strengthAtlas.findRegion("jiantouyou"));
		jiantouyou.setPosition(430,300);
		jiantouyou.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				GSound.playSound("button.ogg");
				// Stops at plane 5, so six planes can be viewed.
				if (plnaeId<5) {
					plnaeId ++;
					partGroup.clear();
					drawParts();
				}
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// Each slot group is 109x144 with its origin at its centre, so the 1.15 selection scale
		// grows it evenly around the middle.
		for (int i = 0; i < partsPosition.length; i++) {
			buttonGroups[i] = new Group();

			Image partsButtonNames = new Image(strengthAtlas.findRegion("0"
					+ (i + 35) + "-2"));
			partsButtonNames.setPosition(3, 10);

			partsButtons[i] = new Image(strengthAtlas.findRegion("035"));
			partsButtons[i].setOrigin(partsButtons[i].getWidth()/2, partsButtons[i].getHeight()/2);
			partsButtons[i].setPosition(0,27);

			// The icon region is named by the decimal item id stored for this plane and slot; the
			// icon ignores touches so the frame under it gets them.
			equipImage[i] = new Image(strengthAtlas.findRegion(""+ GPlayData.planeEquipment[plnaeId][i]));
			equipImage[i].setPosition(4, 31);
			equipImage[i].setTouchable(null);

			buttonGroups[i].setPosition(partsPosition[i][0], partsPosition[i][1]);
			buttonGroups[i].setWidth(109);
			buttonGroups[i].setHeight(144);
			buttonGroups[i].setOrigin(buttonGroups[i].getWidth()/2, buttonGroups[i].getHeight() / 2);

			final int index = i;

			partsButtons[i].addListener(new InputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					GSound.playSound("button.ogg");

					// Touching a new slot exchanges the draw order of the old and new selected
					// groups, moves the highlight, returns the other slots to scale 1, grows the
					// new one to 1.15 in 0.1 seconds and rebuilds the info panel; touching the
					// current slot only plays the sound.
					if (partId != index) {
						// partId为-1时先归零，保证数组下标有效
						if (partId == -1) {
							partId = 0;
						}

						partBgImage.setVisible(true);
						partBgImage.setPosition(partsPosition[index][0] - 15,
								partsPosition[index][1] - 7);

						// swapActor exchanges the two groups' places in partGroup's child list, so
						// the new selection takes the front position the old one held.
						partGroup.swapActor(buttonGroups[partId],
								buttonGroups[index]);
						partId = index;

						for (int i = 0; i < partsPosition.length; i++) {
							if (i != partId) {
								buttonGroups[i].setScale(1f);
							}
						}
						buttonGroups[index].setColor(1, 1, 1, 1);
						buttonGroups[index].addAction(Actions.scaleTo(1.15f, 1.15f,0.1f,Interpolation.swingOut));

						drawPartsInfo();

						return true;
					}
					return true;
				}

			});

			// 每部分的各种样式添加
			buttonGroups[i].addActor(partsButtons[i]);
			buttonGroups[i].addActor(partsButtonNames);
			buttonGroups[i].addActor(equipImage[i]);
			// The selected slot is added later, after the plane and highlight, so it is drawn on
			// top of both.
			if (i != partId) {
				partGroup.addActor(buttonGroups[i]);
			}
		}
		// The highlight starts at 0.8 scale and swings out to 1.1 over 0.2 seconds.
		if (partId != -1) {
			partBgImage.setPosition(partsPosition[partId][0] - 15,
					partsPosition[partId][1] - 7);
			partBgImage.setScale(0.8f);
			partBgImage.addAction(Actions.scaleTo(1.1f, 1.1f,0.2f,Interpolation.swingOut));
		} else {
			partBgImage.setVisible(false);
		}

		
		if (partId != -1) {
			buttonGroups[partId].setScale(1.15f);
			partGroup.addActor(plnaeImage);
			partGroup.addActor(partBgImage);
			partGroup.addActor(buttonGroups[partId]);
		}
		Image shuzhiImage = new Image(strengthAtlas.findRegion("shuzhi"));
		shuzhiImage.setPosition(70,633);
		Label[] shuzhiLabel = new Label[3];
		
		// Three stat values of the current plane from planeBody, one row every 25 units from y
		// 631.
		for(int j = 0;j<3;j++){
			shuzhiLabel[j] = GUITools.getText(""+GPlayData.planeBody[plnaeId][j], Color.YELLOW, 0.8f);
			shuzhiLabel[j].setPosition(170, j*25+631);
			partGroup.addActor(shuzhiLabel[j]);
		
		}
		
		Image []kuangImages = new Image [3];
		Image []tiaoImages =new Image [3];
		for(int i = 0;i<3;i++){
			kuangImages[i] = new Image(strengthAtlas.findRegion("xuetiaowaikuang"));
			kuangImages[i].setPosition(220, i*25+633);
			partGroup.addActor(kuangImages[i]);
		}
		for(int i = 0;i<tiaoImages.length;i++){
			tiaoImages[i] = new Image(strengthAtlas.findRegion("xuetiaoneikuang"));
			tiaoImages[i].setPosition(225, i*25+637);
			// Each bar is scaled to value / 1000 of its frame width; for example a value of 350
			// gives a scale of 0.35.
			tiaoImages[i].setScaleX(GPlayData.planeBody[plnaeId][i]/1000.0f);
			partGroup.addActor(tiaoImages[i]);
		}
		
		
		partGroup.addActor(jiantou);
		partGroup.addActor(jiantouyou);
		// The whole grid starts transparent and fades in over 0.9 seconds on every rebuild.
		partGroup.setColor(1, 1, 1, 0);
		partGroup.addAction(Actions.fadeIn(0.9f));
		partGroup.addActor(shuzhiImage);
		drawPartsInfo();

		GStage.addToLayer(GLayer.ui, partGroup);
	}

	// 触碰监听
	void touchLis(int index) {
		partBgImage.setVisible(false);
		buttonGroups[1].setVisible(true);
		GSound.playSound("button.ogg");

		if (partId != index) {
			partId = index;
			for (int i = 0; i < partsPosition.length; i++) {
				if (i != partId) {
					buttonGroups[i].setScale(1f);
				}
			}
			buttonGroups[index].setColor(1, 1, 1, 1);
			buttonGroups[index].addAction(Actions.scaleTo(1.15f, 1.15f,0.1f,Interpolation.swingOut));
			drawPartsInfo();
			return;
		}
	}

	/**
	 * Clears and refills the info panel for partId; with partId at -1 it stays empty. The name,
	 * stat line, price and upgrade button need an item in the slot (type of 0 or more), while the
	 * equip button is always added, and the panel grows from scale 0 to 1 in 0.3 seconds around
	 * (290, 610).
	 */
	void drawPartsInfo() {

		if (partInfoGroup != null) {
			partInfoGroup.clear();
		}

		if (partId != -1) {
			partInfoGroup.setPosition(infoPosition[partId][0],
					infoPosition[partId][1]);

			partInfoGroup.setOrigin(290, 610);
			partInfoGroup.setScale(0);
			Image infoBgImage = new Image(GMenu.publicAtlas.findRegion("014"));
			infoBgImage.setPosition(INFO_X - 21, INFO_Y - 15);
			
			int type = GPlayData.planeEquipment[plnaeId][partId];
			partInfoGroup.addActor(infoBgImage);

			if(type>=0){
				// The strengthen level comes from bagLevData for the equipped item, capped at 13
				// so the price lookup stays within StrengPrice.
				int partLevel = GPlayData.bagLevData[type];
				partLevel = Math.min(13, partLevel);
				int price = GPlayData.StrengPrice[partLevel];
				// 头部名字
				Label helplLabel;
				Label infolLabel;
				if(type<0){
					helplLabel = GUITools.getText("未装备",
							Color.WHITE, 0.9f);
					infolLabel = GUITools.getText("",
							Color.WHITE, 0.9f);
					helplLabel.setColor(Color.RED);
				}else {
					// A level above 0 is written before the name; for example level 4 shows "+4"
					// followed by the item name.
					if (partLevel > 0) {
						helplLabel = GUITools.getText("+"+partLevel+GPlayData.EquipmentData[type][0],
								Color.WHITE, 0.9f);
					} else {
						helplLabel = GUITools.getText(GPlayData.EquipmentData[type][0],
								Color.WHITE, 0.9f);
					}
					// Colour by item id: 9-17 and 37-39 blue, 18-26 and 40 magenta, 27-32 and 41
					// orange, below 9 and 33-36 green; ids from 42 up keep the colour getText gave
					// them.
					if (type>=9&&(type<33 || type>=37)) {
						if(type>=9&&type<18 || (type>=37&&type<40)){
							helplLabel.setColor(Color.BLUE);
						}else if(type>=18&&type<27 || type==40){
							helplLabel.setColor(Color.MAGENTA);
						}else if(type>=27&&type<33||type==41){
							helplLabel.setColor(Color.ORANGE);
						}
					}else{
						helplLabel.setColor(Color.GREEN);
					}
					String infoString;
					// The branch is chosen by comparing column 4 of EquipmentData with the
					// literals "1", "2" and "3"; those give a bonus line from getStrengValue with
					// the base in column 1, and any other value shows the text in column 2.
					if(GPlayData.EquipmentData[type][4]=="1"){
						int i = Integer.parseInt(GPlayData.EquipmentData[type][1]);
						// The bonus uses the uncapped bagLevData value, unlike the capped level
						// used for the price.
						infoString = "战机攻击+"+GPlayData.getStrengValue(i,GPlayData.bagLevData[type]);
					}
					else if(GPlayData.EquipmentData[type][4]=="2"){
						int i = Integer.parseInt(GPlayData.EquipmentData[type][1]);
						infoString = "装甲+"+GPlayData.getStrengValue(i,GPlayData.bagLevData[type]);
					}
					else if(GPlayData.EquipmentData[type][4]=="3"){
						int i = Integer.parseInt(GPlayData.EquipmentData[type][1]);
						infoString = "僚机攻击+"+GPlayData.getStrengValue(i,GPlayData.bagLevData[type]);
					}else{
						infoString = ""+GPlayData.EquipmentData[type][2];
					}
					
					infolLabel = GUITools.getText(infoString,
							Color.WHITE, 0.9f);
					infolLabel.setColor(Color.WHITE);
				}
				helplLabel.setPosition(INFO_X, INFO_Y);
				partInfoGroup.addActor(helplLabel);
				
				infolLabel.setPosition(INFO_X, INFO_Y + 25);
				partInfoGroup.addActor(infolLabel);

				

				// The price text starts with five spaces so the coin image placed at INFO_X - 2
				// sits in front of the number.
				Label priceLabel = GUITools.getText("     " + price, Color.YELLOW,
						0.9f);
				priceLabel.setPosition(INFO_X, INFO_Y + 60);
				partInfoGroup.addActor(priceLabel);

				Image imageNum = new Image(strengthAtlas.findRegion("059"));
				imageNum.setPosition(INFO_X - 2, INFO_Y + 58);
				partInfoGroup.addActor(imageNum);

				// Only items with ids up to 32 below level 13 can be strengthened; all others show
				// the maximum image in place of the button.
				if (partLevel < 13&&type<=32) {
					if(type>=0){
						final Button upButton = GUI.creatButton(strengthAtlas.findRegion("048"));
						upButton.setPosition(340, 625);
						upButton.addListener(new ClickListener() {
							@Override
							public boolean touchDown(InputEvent event, float x, float y,
									int pointer, int button) {
								
								upButton.setColor(Color.GRAY);
								return super.touchDown(event, x, y, pointer, button);
							}
							@Override
							public void touchUp(InputEvent event, float x, float y,
									int pointer, int button) {
								upButton.setColor(Color.WHITE);
								super.touchUp(event, x, y, pointer, button);
							}
							@Override
							public void clicked(InputEvent event, float x, float y) {
								GSound.playSound("shield.ogg");
								// price was read when the panel was drawn; if the crystals fall
								// short the gift modal opens, otherwise the level is raised and
								// the panel is rebuilt to show the new level and price.
								if (GPlayData.getCrystal() < price) {
									// 补给
									drawGift();
								} else {
									drawLevelUp(partId);
									drawPartsInfo();
									super.clicked(event, x, y);
								}
							}
						});
						partInfoGroup.addActor(upButton);
						GUITools.addButtonPaticle(upButton, "ui_strengthen",partInfoGroup);
					}
				} else {
					Image maxImage = new Image(strengthAtlas.findRegion("056"));
					maxImage.setPosition(315, 630);
					partInfoGroup.addActor(maxImage);
				}
				
			}
			
			
			// equipButton is static and replaced on every rebuild; it opens the item list for the
			// selected slot.
			equipButton = GUI.creatButton(strengthAtlas.findRegion("058"));
			equipButton.setPosition(180,625);
			equipButton.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					equipButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					equipButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				};
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");
					drawChangeEquip();
					super.clicked(event, x, y);
				};
			});
			partInfoGroup.addActor(equipButton);
			
			partInfoGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
			
			partGroup.addActor(partInfoGroup);
		}
	}
	 /**
	  * Vertical fling velocity of the item list, set by the fling handler and reduced each frame
	  * in run.
	  */
	 float groupOY;
	/**
	 * Shows the items GetEquip returns for the selected slot as a scrollable list in a clipped
	 * group, one 83-unit row per item with frame, icon, name, stat line and equip button. Any
	 * earlier clip group is removed first so repeated openings do not stack; choosing an item
	 * stores it for this plane and slot, saves the record and rebuilds the screen.
	 */
	void drawChangeEquip(){
		if (clipGroup!=null) {
			clipGroup.remove();
		}
		clipGroup = new GClipGroup();
		clipGroup.setPosition(0, 0);
		clipGroup.setClipArea(70, 210, 335, 470);
		allequipGroup = new Group();
		allequipGroup.setPosition(0, 0);
		allequipGroup.setHeight(335);
		allequipGroup.setWidth(470);
		
		equipGroup = new Group();
		Image bgImage = new Image(publicAtlas.findRegion("diwen"));
		bgImage.setPosition(240 - bgImage.getWidth() / 2, 424-bgImage.getHeight()/2);
		equipGroup.addActor(bgImage);
	
		final Button backButton = GUI.creatButton(strengthAtlas.findRegion("cha"));
		backButton.setPosition(bgImage.getX()+394, bgImage.getY()+14);
		backButton.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// Closing empties the list groups and removes the close button; the empty groups
				// stay in partGroup until the next drawParts clears it.
				equipGroup.clear();
				clipGroup.clear();
				backButton.remove();
				backButton.clear();
				super.clicked(event, x, y);
			}
		});
		// With a null list only the background and the close button are shown.
		curBag = GPlayData.GetEquip(partId);
		if (curBag!=null) {
			equipCount = curBag.length;
			Image []kuang = new Image [curBag.length];
			Image []icons = new Image [curBag.length];
			Label []infolLabel = new Label [curBag.length];
			Label []infolLabel2 = new Label [curBag.length];
			// Row i sits at y 210 + 83i; for example row 2 has its frame at 376, icon at 381,
			// labels at 381 and 406 and button at 408.
			for(int i = 0;i<curBag.length;i++){
				kuang[i] = new Image(strengthAtlas.findRegion("kuang"));
				kuang[i].setPosition(74, 0+210+i*83);
				allequipGroup.addActor(kuang[i]);
			}
			for(int i = 0;i<curBag.length;i++){
				icons[i] = new Image(strengthAtlas.findRegion(""+curBag[i]));
				icons[i].setPosition(84, 0+215+i*83);
				icons[i].setScale(0.7f);
				allequipGroup.addActor(icons[i]);
				
				// Ids above 32 are listed without the "+level" prefix, the same ids the info panel
				// never offers for upgrade.
				if (curBag[i]>32) {
					infolLabel[i] = GUITools.getText(GPlayData.EquipmentData[curBag[i]][0],
							Color.WHITE, 0.9f);
				}else{
					infolLabel[i] = GUITools.getText("+"+GPlayData.bagLevData[curBag[i]]+GPlayData.EquipmentData[curBag[i]][0],
							Color.WHITE, 0.9f);
				}
				if (curBag[i]>=9&&(curBag[i]<33 || curBag[i]>=37)) {
					if(curBag[i]>=9&&curBag[i]<18 || (curBag[i]>=37&&curBag[i]<40)){
						infolLabel[i].setColor(Color.BLUE);
					}else if(curBag[i]>=18&&curBag[i]<27 || curBag[i]==40){
						infolLabel[i].setColor(Color.MAGENTA);
					}else if(curBag[i]>=27&&curBag[i]<33||curBag[i]==41){
						infolLabel[i].setColor(Color.ORANGE);
					}
				}else{
					infolLabel[i].setColor(Color.GREEN);
				}
				infolLabel[i].setPosition(159, i*83+215);
				allequipGroup.addActor(infolLabel[i]);
				
				String infoString;
				if(GPlayData.EquipmentData[curBag[i]][4]=="1"){
					int j = Integer.parseInt(GPlayData.EquipmentData[curBag[i]][1]);
					infoString = "战机攻击+"+GPlayData.getStrengValue(j,GPlayData.bagLevData[curBag[i]]);
				}
				else if(GPlayData.EquipmentData[curBag[i]][4]=="2"){
					int j = Integer.parseInt(GPlayData.EquipmentData[curBag[i]][1]);
					infoString = "装甲+"+GPlayData.getStrengValue(j,GPlayData.bagLevData[curBag[i]]);
				}
				else if(GPlayData.EquipmentData[curBag[i]][4]=="3"){
					int j = Integer.parseInt(GPlayData.EquipmentData[curBag[i]][1]);
					infoString = "僚机攻击+"+GPlayData.getStrengValue(j,GPlayData.bagLevData[curBag[i]]);
				}else{
					infoString = ""+GPlayData.EquipmentData[curBag[i]][2];
				}
				infolLabel2[i] = GUITools.getText(infoString,
						Color.WHITE, 0.9f);
				infolLabel2[i].setPosition(159, i*83+215+25);
				allequipGroup.addActor(infolLabel2[i]);
			}
			for(int i = 0;i<curBag.length;i++){
				// Copied into a final local so each row's listener keeps its own position in
				// curBag.
				final int index = i;
				Button equipButton = GUI.creatButton(strengthAtlas.findRegion("058"));
				
				equipButton.setPosition(314,i*83+215+27);
				equipButton.addListener(new ClickListener() {
					
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						equipButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						equipButton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("button.ogg");
						// The chosen id is written into the equipment table and saved before the
						// screen is redrawn, so the redraw shows the new item.
						GPlayData.planeEquipment[plnaeId][partId] = curBag[index];
						GRecord.writeRecord(0, null);
						drawPartsInfo();
						equipGroup.clear();
						clipGroup.clear();
						// Clearing partGroup and calling drawParts rebuilds the slot icons and,
						// through drawParts, the info panel again.
						partGroup.clear();
						drawParts();
						super.clicked(event, x, y);
					};
				});
				allequipGroup.addActor(equipButton);
			}
			setGroupListner();
		}
		clipGroup.addActor(allequipGroup);
		partGroup.addActor(equipGroup);
		partGroup.addActor(clipGroup);
		partGroup.addActor(backButton);
	}

	/**
	 * Height of one list row, the same 83-unit step drawChangeEquip uses.
	 */
	int rowHeight = 83;
	/**
	 * Lets the player drag the list vertically and stores fling velocity for run; on release it
	 * eases back within bounds over 0.3 seconds. Five rows fit, so the lowest allowed y is -(count
	 * - 5) * 83; for example 8 items give -249, and 5 or fewer give 0.
	 */
	void setGroupListner(){
		allequipGroup.addListener(new ActorGestureListener(){

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				 groupOY = velocityY;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				allequipGroup.setY(allequipGroup.getY() + deltaY);
			}
			
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if(allequipGroup.getY()>0){
					Action action = Actions.moveTo(0, 0, 0.3f);
					allequipGroup.addAction(action);
				}else if(allequipGroup.getY()<=0-Math.max(equipCount-5, 0)*rowHeight){
					Action action = Actions.moveTo(0, 0-Math.max(equipCount-5, 0)*rowHeight, 0.3f);
					allequipGroup.addAction(action);
				}
			}
			
			
		});
	}
	/**
	 * Adds percentage figures for the selected slot's next upgrade level from GUpgradeData: the
	 * crystal rate for slot 0, wing or start-level figures for slots 1 and 2, a fixed 1 for slot 3
	 * and nothing for any other index.
	 */
	void drawInfoNum() {
		GNumSprite gNumSprite = null,gNumSprite1 = null;

		int level = GUpgradeData.getData(partId).getLevel() + 1;
		switch (partId) {
		case 0:// 水晶
			gNumSprite = new GNumSprite(
					strengthAtlas.findRegion("013"), GPlayData
							.getCrystalRate(level) + "%", "%", -5, 0);
			gNumSprite.setPosition(237, 558);
			break;
		case 1:// 机翼
			// Odd next levels show one figure; even ones show a second figure, where level 6 uses
			// the same getter as the odd levels and the others use the power getter.
			if (level%2 != 0) {
				gNumSprite = new GNumSprite(
						strengthAtlas.findRegion("013"),
						GPlayData.getWingNum(level), "%", -5, 0);
				gNumSprite.setPosition(235, 527);
			}else{
				if(level == 6){
					gNumSprite1 = new GNumSprite(
							strengthAtlas.findRegion("013"),
							GPlayData.getWingNum(level), "%", -5, 0);
					gNumSprite1.setPosition(235, 527);
				}else{
					gNumSprite1 = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getWingPower(level)+"%", "%", -5, 0);
					gNumSprite1.setPosition(302, 527);
				}
			}
			break;
		case 2:
			if (level%2 != 0) {
				gNumSprite = new GNumSprite(
						strengthAtlas.findRegion("013"),
						GPlayData.getStartLevel(level), "%", -5, 0);
				gNumSprite.setPosition(353, 527);
			}else{
				if(level == 6){
					gNumSprite1 = new GNumSprite(
							strengthAtlas.findRegion("013"),
							GPlayData.getStartLevel(level), "%", -5, 0);
				}else{
					gNumSprite1 = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getPower(level) + "%", "%", -5, 0);
				}
				gNumSprite1.setPosition(353, 527);
			}
			break;
		case 3:
			gNumSprite = new GNumSprite(
					strengthAtlas.findRegion("013"), 1, "%", -5, 0);
			gNumSprite.setPosition(270, 558);
			break;
		case 4:
		
		default:
			break;
		}

		if (gNumSprite != null) {
			partInfoGroup.addActor(gNumSprite);
		}
		if (gNumSprite1 != null) {
			partInfoGroup.addActor(gNumSprite1);
		}
	}

	/**
	 * Level point images, five per row; drawLevel fills the row given by its index.
	 */
	static Image[][] levelImage= new Image[6][5];

	/**
	 * Draws five level points 14 units apart inside the slot group and hides those at or above the
	 * current level; for example level 2 shows the first two.
	 */
	void drawLevel(int x, int y, int index) {
		levelGroup = new Group();
		int level = GUpgradeData.getData(index).getLevel();
		for (int i = 0; i < 5; i++) {
			levelImage[index][i] = new Image(
					strengthAtlas.findRegion("041"));
			levelImage[index][i].setPosition(x + 28 + i * 14, y + 112);

			if (i >= level) {
				levelImage[index][i].setVisible(false);
			}

			levelGroup.addActor(levelImage[index][i]);
		}
		buttonGroups[index].addActor(levelGroup);
	}

	/**
	 * Strengthens the item equipped in the selected slot when its level is below 13: plays a
	 * particle effect at (66, 122) in the slot group, subtracts StrengPrice for that level from
	 * the crystals, redraws the counter at once, raises bagLevData and saves. The caller has
	 * already checked that the crystals cover the price.
	 */
	void drawLevelUp(int index) {
		if (partId != -1) {
			upGroup = new Group();
			int type = GPlayData.planeEquipment[plnaeId][partId];
			int partLevel = GPlayData.bagLevData[type];
			partLevel = Math.min(13, partLevel);
			if(partLevel<13){
				GParticleSystem gSystem = GScene.getParticleSystem("ui_strenth_uplevel");
				Action action = GUITools.getAction(gSystem, 66,
						122, upGroup, 0);
				upGroup.addAction(action);
				buttonGroups[index].addActor(upGroup);
				
				int price = GPlayData.StrengPrice[partLevel];
				GPlayData.reduceCrystal(price);
				moneyGroup.remove();
				drawMoney(0, 0);
				GPlayData.bagLevData[type] ++;
				GRecord.writeRecord(0, null);
			}
		}
	}
	/**
	 * For a slot whose GUpgradeData level is below 5, each pass from the current level to 4 queues
	 * a particle at x = i * 14 + 38 and calls levelMax and drawPartsInfo; for example level 3
	 * places particles at x 80 and 94.
	 */
	public void drawLevelMax(int index){
		if (partId != -1) {
			upMaxGroup = new Group();
			GUpgradeData data = GUpgradeData.getData(partId);
			int level = data.getLevel();
			if (level < 5) {
				GParticleSystem gSystem = GScene
						.getParticleSystem("ui_strenth_uplevel");

				for(int i=level;i<5;i++){
				Action action = GUITools
						.getAction(gSystem, i * 14 + 38, 122, upMaxGroup, 0);
				upMaxGroup.addAction(action);

				buttonGroups[index].addActor(upMaxGroup);
				data.levelMax();
				drawPartsInfo();
				}
			}
		}
		
	}
	/**
	 * Called each frame: the counter follows the crystal total, and the list moves by velocity
	 * times frame time while the velocity drops by a tenth per frame (for example 500, 450, 405)
	 * and is set to 0 once the list passes either bound, leaving the snap to touchUp.
	 */
	public void run() {
		numSprite.setNum(GPlayData.getCrystal());
		if (allequipGroup!=null) {
			allequipGroup.moveBy(0, groupOY * Gdx.graphics.getDeltaTime());
			groupOY = groupOY* 9 /10;
			if(allequipGroup.getY()>0){
				groupOY = 0;
			}else if(allequipGroup.getY()<0-(equipCount-5)*rowHeight){
				groupOY = 0;
			}
		}
	}

	/**
	 * Clears the UI layer before unloading the atlases its actors draw from, then resets the
	 * screen id and the static handle.
	 */
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/strenthen_plane_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/strenthen_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/supply.pack");
		GAssetsManager.unloadTextureAtlas("ui/gift.pack");
		GMain.setScreenId(-1);
		
		me = null;
	}
	
	static void addAch(int partId) {
	}
}
