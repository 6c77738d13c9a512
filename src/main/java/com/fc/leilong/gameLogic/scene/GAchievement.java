/*
 * Shows the achievement screen, with a crystal counter, a clipped and scrollable list of
 * achievement rows, and a back button to the menu. init builds the parts in a fixed order, and run
 * then applies scroll momentum and refreshes the counter every frame. Each row is greyed out until
 * its achievement is completed. A completed row whose reward is unclaimed gets a claim button,
 * which records the award, saves, and swaps itself for a check mark. Scrolling has three parts: a
 * drag moves the list directly, a fling leaves a velocity that run decays, and releasing the touch
 * snaps the list back inside its bounds.
 */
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.exSprite.GNumSprite;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionSlice;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GClipGroup;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GRecord;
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
	/**
	 * Vertical scroll velocity per second, set by a fling and shrunk in run until a bound is hit.
	 */
	float croupOY;
	int allAchCount;
	int completedAchNum;
	GNumSprite crystalNumSprite;
	boolean isget;
	/**
	 * Set by the constructor and cleared in dispose, so it is non-null only while this screen
	 * exists.
	 */
	public static GAchievement me;
	/**
	 * Spacing between rows; it is also used in the lower scroll bound, so changing it moves that
	 * bound too.
	 */
	int rowHeight = 70;

	public GAchievement() {
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(GMain.ACHIVEMENT_ID);
		// initRes must come first: the later steps use its atlases, groups and allAchCount, which
		// sizes kuangImages.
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
		// The decay is per frame, not per second, so frame rate changes how far a fling carries;
		// for example 500 becomes 450, then 405.
		croupOY=croupOY*9/10;
		// The bounds only stop momentum; touchUp is what moves the list back. With 10 achievements
		// the lower bound is 262 - (10 - 6) * 70 = -18.
		if (groupList.getY() > 262) {
			croupOY = 0;
		} else if (groupList.getY() < 262-(allAchCount -6)*rowHeight) {
			croupOY = 0;
		}
		// The number is reset from GPlayData each frame, so a changed total shows without
		// rebuilding the screen.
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
		// Mirrored around its origin at x 0, so it starts left of the screen edge, and the 17-unit
		// slide brings it into view.
		leftlightImage.setScaleX(-1);
		leftlightImage.setPosition(0, 0);
		leftlightImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftlightImage);
		Image rightlightImage = new Image(selectAtlas.findRegion("003"));
		rightlightImage.setPosition(480, 0);
		rightlightImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightlightImage);
		
		Image toplightImage = new Image(selectAtlas.findRegion("001"));
		// Starts 168 below its rest position, and the moveBy in drawBg lifts it back to 0 over 0.5
		// s.
		toplightImage.setPosition(0, -168);
		topGroup.addActor(toplightImage);
		Image bottomImage = new Image(selectAtlas.findRegion("002"));
		// The bottom frame starts at screen height and slides down 192, in step with the back
		// button.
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
		crystalNumSprite = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getTotalCrystal(), -5, (byte) 0);
		crystalNumSprite.setPosition(60, 200);
		fontGroup.addActor(crystalNumSprite);
		GStage.addToLayer(GLayer.ui, fontGroup);
	}

	void drawAchieveMenuList() {
		// Only the part of groupList inside this area is drawn, so rows scrolled outside it are
		// hidden.
		cgScroll.setClipArea(44, 265, 385, 415);
		// y 262 is the top scroll bound that run and touchUp check against.
		groupList.setPosition(44, 262);
		groupList.setHeight(550);
		groupList.setWidth(430);
		kuangImages = new Image[allAchCount];
		drawAchListInfo();
		cgScroll.addActor(groupList);
		setGroupListner();
		GStage.addToLayer(GLayer.ui, cgScroll);
	}

	/** 每个成就一行：名称、说明，完成后可领取奖励，领取过的打勾 */
	void drawAchListInfo() {
		for (int i = 0; i < allAchCount; i++) {
			final GAchieveData data = GAchieveData.getData(i);
			final Group row = new Group();
			// Row i sits i * rowHeight from the list origin; for example, row 3 is at 210.
			row.setPosition(0, i * rowHeight);
			kuangImages[i] = new Image(selectAtlas.findRegion("dakuang"));
			row.addActor(kuangImages[i]);
			// Grey marks an achievement that is not yet completed.
			Color color = data.isCompleted() ? Color.WHITE : Color.GRAY;
			Label name = GUITools.getText(data.getName(), color, 1f);
			name.setPosition(10, 8);
			row.addActor(name);
			Label info = GUITools.getText(data.getInfo(), color, 0.8f);
			info.setPosition(10, 38);
			row.addActor(info);
			final Image gou = new Image(GMenu.publicAtlas.findRegion("2"));
			gou.setPosition(330, 20);
			// The check mark starts visible only when the reward has already been claimed.
			gou.setVisible(data.isAward());
			row.addActor(gou);
			// A claim button exists only for a row that is completed but not yet claimed.
			if (data.isCompleted() && !data.isAward()) {
				final Button getButton = GUI.creatButton(GMenu.publicAtlas.findRegion("028"));
				getButton.setPosition(300, 15);
				getButton.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GSound.playSound("crystal.ogg");
						// The award is marked and saved before the button is removed, so the row
						// can only be claimed once.
						data.addAward();
						GRecord.writeRecord(0, null);
						getButton.remove();
						gou.setVisible(true);
						super.clicked(event, x, y);
					}
				});
				row.addActor(getButton);
			}
			groupList.addActor(row);
		}
	}

	public static void drawTeach(String str) {
	}

	void setGroupListner() {
		groupList.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				// The gesture velocity is stored for run to apply; it is not applied here.
				croupOY = velocityY;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Dragging follows the finger with no bounds; touchUp pulls the list back
				// afterwards.
				groupList.setY(groupList.getY() + deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The snap-back targets the same limits as run: 262 at the top and 262 -
				// (allAchCount - 6) * rowHeight at the bottom.
				if (groupList.getY() > 262) {
					Action action = Actions.moveTo(44, 262, 0.3f);
					groupList.addAction(action);
				} else if (groupList.getY() <= 262-(allAchCount -6)*rowHeight) {
					Action action = Actions.moveTo(44, 262-(allAchCount -6)*rowHeight, 0.3f);
					groupList.addAction(action);
				}
			}
		});
	}
	
	void drawBottomButton(){
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		// It starts at screenHeight + 126 and slides 192 down to rest at screenHeight - 66.
		backButton.setPosition(15, GMain.screenHeight - 84 + 210);
		backButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Grey while pressed; touchUp restores white whether or not the press becomes a
				// click.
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
				// Leaving through setScreen goes back to the menu screen with a slice transition.
				GAchievement.this.setScreen(GMain.menuScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		backButton.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, backButton);

	}

	@Override
	public void dispose() {
		// Clearing the UI layer removes every actor added here before the atlases they draw from
		// are unloaded.
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
		me = null;
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");

	}
}
