package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.exSprite.GNumSprite;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionSlice;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GClipGroup;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GAchieveData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GUITools;

public class GAchievement extends GScreen {
	Group topGroup;
	Group bottomgGroup;
	Group fontGroup;
	TextureAtlas selectAtlas;
	TextureAtlas selectBgAtlas;
	int selectId;
	Image[] kuangImages;
	GClipGroup cgScroll;
	Group groupList;
	float croupOY;
	int allAchCount;
	int completedAchNum;
	GNumSprite crystalNumSprite;
	boolean isget;
	public static GAchievement me;
	int w = 70;

	public GAchievement() {
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(0);
		initRes();
		drawBg();
		drawFontBg();
		drawAchieveMenuList();
		drawBottomButton();
		GUITools.addAchtolayer();
	}

	@Override
	public void run() {
		// inertial scrolling left over from a fling, decaying each frame
		groupList.moveBy(0, croupOY * Gdx.graphics.getDeltaTime());
		croupOY=croupOY*9/10;
		if (groupList.getY() > 200) {
			croupOY = 0;
		} else if (groupList.getY() < 265-(allAchCount -7)*w) {
			croupOY = 0;
		}
		crystalNumSprite.setNum(GPlayData.getTotalCrystal());
	}

	void initRes() {
		topGroup = new Group();
		bottomgGroup = new Group();
		cgScroll = new GClipGroup();
		groupList = new Group();
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		allAchCount = GAchieveData.getDataLength();
		completedAchNum = GAchieveData.getCompletedCount();
	}

	void drawBg() {
		Image bgImage = new Image(selectBgAtlas.findRegion("beijing"));
		bgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, bgImage);

		Image leftlightImage = new Image(selectAtlas.findRegion("003"));
		leftlightImage.setScaleX(-1);
		leftlightImage.setPosition(0, 0);
		leftlightImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftlightImage);
		Image rightlightImage = new Image(selectAtlas.findRegion("003"));
		rightlightImage.setPosition(480, 0);
		rightlightImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightlightImage);
		
		Image toplightImage = new Image(selectAtlas.findRegion("001"));
		toplightImage.setPosition(0, -168);
		topGroup.addActor(toplightImage);
		Image bottomImage = new Image(selectAtlas.findRegion("002"));
		bottomgGroup.setPosition(0, GMain.screenHeight);
		bottomgGroup.addActor(bottomImage);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		bottomgGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);

	}

	void drawFontBg() {
		fontGroup = new Group();

		GPlayData.getKillNum();
		GPlayData.getTotalCrystal();
		GPlayData.getScore();
		GStage.addToLayer(GLayer.ui, fontGroup);
	}

	void drawAchieveMenuList() {
		cgScroll.setClipArea(44, 265, 385, 415);
		groupList.setPosition(44, 262);
		groupList.setHeight(550);
		groupList.setWidth(430);
		kuangImages = new Image[allAchCount];
		drawAchListInfo();
		cgScroll.addActor(groupList);
		setGroupListner();
		GStage.addToLayer(GLayer.ui, cgScroll);
	}

	void drawAchListInfo() {
	}

	public static void drawTeach(String str) {
	}

	void setGroupListner() {
		groupList.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				croupOY = velocityY;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				groupList.setY(groupList.getY() + deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (groupList.getY() > 262) {
					Action action = Actions.moveTo(44, 262, 0.3f);
					groupList.addAction(action);
				} else if (groupList.getY() <= 262-(allAchCount -6)*w) {
					Action action = Actions.moveTo(44, 262-(allAchCount -6)*w, 0.3f);
					groupList.addAction(action);
				}
			}
		});
	}
	
	void drawBottomButton(){
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(15, GMain.screenHeight - 84 + 210);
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
				GSound.playSound("back.ogg");
				GTransition transition = GTransitionSlice.init(0.3f, 2, 20 * 12,
						Interpolation.circleOut);
				GAchievement.this.setScreen(GMain.menuScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		backButton.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, backButton);

	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
		me = null;
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");

	}
}
