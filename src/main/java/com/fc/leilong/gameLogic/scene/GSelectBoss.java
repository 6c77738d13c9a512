/*
 * Builds and runs the boss-stage selection screen: a sideways-paged map of twelve rank stars,
 * three per 480-pixel page across four pages, a framed preview of the chosen boss, and a pop-up
 * that picks one of three difficulties. init builds everything on the ui layer in a fixed order,
 * with initRes first because every later step uses the atlases and groups it creates. The chosen
 * rank lives in the static selectRankId (1-based) and the visible page in mapIndex (0 to 3). Taps,
 * arrow hits, flings and pans change these and then move the map, its parallax background and the
 * page marker together. Picking an unlocked difficulty stores mode, difficulty and rank and opens
 * the plane screen, while the back button returns to the menu.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.animation.GSimpleAnimation;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionRotationScale;
import com.fc.leilong.core.transitions.GTransitionSlice;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GClipGroup;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GAchieveData;
import com.fc.leilong.gameLogic.game.GData;
import com.fc.leilong.gameLogic.game.GPlaneAniData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/**
 * 选择难度界面
 */
public class GSelectBoss extends GScreen {
	
	/**
	 * 1-based rank shown in the frame; every array here is indexed with selectRankId-1, so a value
	 * outside 1 to 12 throws ArrayIndexOutOfBoundsException. Star taps change it, but it is
	 * written back to GPlayData only when a difficulty is clicked.
	 */
	public static int selectRankId;
	
	/**
	 * Publishes this instance through the static me, which dispose sets back to null.
	 */
	public GSelectBoss(){
		me = this;
	}

	TextureAtlas selecRankAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas selectAtlas;
	
	Group topGroup;
	Group bottomgGroup;
	
	Group mapGroup;
	Group mapBgGroup;
	Group totalMapGroup;
	Group textGroup;
	Group kuangGroup;
	Group diffGroup;
	
	/**
	 * Page marker in the bottom bar; its x is 212 plus 13 per page, so page 2 sits at 238.
	 */
	Image mapIndexImage;
	
	GParticleSprite leftSprite;
	GParticleSprite rightSprite;
	
	/**
	 * Visible map page, 0 to 3; every handler that changes it clamps to that range before the view
	 * is moved.
	 */
	int mapIndex;
	
	/**
	 * Offsets passed to drawStar for the whole map layout; zero keeps the coordinates below
	 * absolute.
	 */
	final int FIRST_STAR_X = 0;
	final int FIRST_STAR_Y = 0;
	/**
	 * Width of one map page in pixels; the map slides this far per page and the background 35% of
	 * it.
	 */
	final static int EACH_MAPW = 480;
	
	static float moveX;
	
	int OFFSET_X = 405;
	/**
	 * Centre of each rank star in map coordinates, one row per rank in order. The x values put
	 * three stars on each 480-pixel page (108, 248 and 396 on page 0, 563 to 855 on page 1, and so
	 * on), and OFFSET_X is added to every y, so the first centre is (108, 554).
	 */
	int[][] starPosition = new int[][]{
		{108, OFFSET_X+149},
		{248, OFFSET_X+30},
		{396, OFFSET_X+178},
		{563, OFFSET_X+62},
		{694, OFFSET_X+174},
		{855, OFFSET_X+30},
		{1053, OFFSET_X+180},
		{1196, OFFSET_X+36},
		{1358, OFFSET_X+187},
		{1527, OFFSET_X+33},
		{1682, OFFSET_X+207},
		{1836, OFFSET_X+30},
	};
	
	/**
	 * Per-rank boss preview placement as {x offset, y offset, scale}: drawKuang places the
	 * animation at (240 + x offset, 124 + y offset) and scales it, so rank 2 lands at (270, 114)
	 * at scale 0.8.
	 */
	float[][] bossOffsetInfo = new float[][]{
		{40f,0,0.65f},
		{30,-10f,0.8f},
		{40,-3f,0.65f},
		{30,10f,0.8f},
		{30,-10f,0.8f},
		{30,0f,0.65f},
		{30,-10f,0.65f},
		{30,-10f,0.8f},
		{30,0f,0.65f},
		{40,10f,0.6f},
		{30,-10f,0.6f},
		{30,0f,0.65f},
	};
	/**
	 * Half-transparent black backdrop the size of a page; it is created once and moved into each
	 * new difficulty pop-up, and tapping it shrinks that pop-up away.
	 */
	GShapeSprite shapeSprite;

	public static GSelectBoss me;

	/**
	 * loadRes must have queued the assets; finishLoading blocks until they are ready for initRes
	 * to fetch. drawStar creates mapIndexImage and drawArrow the arrow sprites, all of which the
	 * page handlers touch, so init has to finish before input arrives.
	 */
	public void init() {
		GData.loadBossAnimation2();
		GAssetsManager.finishLoading();
		GMain.setScreenId(GMain.SELECT_BOSS_ID);
		
		initRes();
		
		drawStar(FIRST_STAR_X, FIRST_STAR_Y);
		
		drawAdge();
		
		drawButton();
		
		moveMap();
		
		addClipGroup();
		
		drawKuang(0.8f);
		
		drawArrow();
	}
	
	/**
	 * Shows the sliding map only between x 17 and 463, the span left open by the two edge strips
	 * that drawAdge slides in by 17 pixels, so neighbouring pages are cut off.
	 */
	void addClipGroup(){
		GClipGroup clipGroup = new GClipGroup();
		clipGroup.setHeight(480);
		clipGroup.setWidth(GMain.screenHeight);
		clipGroup.setClipArea(17, 0, 446, GMain.screenHeight);
		clipGroup.addActor(totalMapGroup);
		GStage.addToLayer(GLayer.ui, clipGroup);
	}
	
	/**
	 * Queues the atlases and boss animations this screen needs; call it before init, which waits
	 * for them to finish loading.
	 */
	public static void loadRes(){
		GData.loadBossAnimation2();
		GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
	}
	
	public void run() {
		
	}

	/**
	 * Removes every actor from the ui layer and unloads what loadRes queued, so regions taken from
	 * these atlases must not be used afterwards.
	 */
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GData.unloadBossAnimation2();
		GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GMain.setScreenId(-1);
		me = null;
	}
	
	/**
	 * load所有图片
	 */
	void initRes(){
		// Atlases are fetched here once and read by every draw method, so this must run before any
		// of them.
		selecRankAtlas = GAssetsManager.getTextureAtlas("ui/select_rank.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		
		topGroup = new Group();
		bottomgGroup = new Group();
		mapGroup = new Group();
		textGroup = new Group();
		totalMapGroup = new Group();
		kuangGroup = new Group();
		mapBgGroup = new Group();
		diffGroup = new Group();
		
		// Opens on the stored boss rank and the page holding it: three ranks per page, so rank 7
		// gives (7-1)/3 = 2.
		selectRankId = GPlayData.getBossRank();
		mapIndex = (selectRankId-1)/3;
		
		shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, EACH_MAPW, GMain.screenHeight);
		shapeSprite.setColor(0, 0, 0, 0.5f);
		// Reads the field diffGroup at click time, so it always shrinks the pop-up most recently
		// built by drawRankDiffcult.
		shapeSprite.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				diffGroup.addAction(Actions.scaleTo(0, 0, 0.3f));
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * Rebuilds the boss frame for selectRankId: the group starts at scale 0 and alpha 0, waits
	 * time seconds, swings to full size in 0.3 s, then starts the looping scan effect. init passes
	 * 0.8 so the frame waits for the entry slides; a star tap clears the group and passes 0.
	 */
	void drawKuang(float time){
		kuangGroup.setPosition(25, 124);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		kuangGroup.setOrigin(kuangGroup.getWidth()/2, kuangGroup.getHeight()/2);
		kuangGroup.setScale(0f);
		kuangGroup.setColor(1, 1, 1, 0);
		
		GPlaneAniData data = GPlaneAniData.getBoss(selectRankId-1);
		
		GClipGroup clipGroup = new GClipGroup();
		GSimpleAnimation gSimpleAnimation = new GSimpleAnimation(data.getPack()+"_2", "g_0");
		gSimpleAnimation.setScale(bossOffsetInfo[selectRankId-1][2]);
		gSimpleAnimation.setPosition(240+bossOffsetInfo[selectRankId-1][0], 124+bossOffsetInfo[selectRankId-1][1]);
		gSimpleAnimation.setOrigin(gSimpleAnimation.getWidth()/2, gSimpleAnimation.getHeight()/2);
		gSimpleAnimation.setTouchable(Touchable.disabled);
		
		// A rank past the highest one reached shows as a dark silhouette unless achievement 3 is
		// completed, which lifts every lock here and in the difficulty pop-up.
		if(selectRankId>GPlayData.getRank() && !GAchieveData.getData(3).isCompleted()){
			gSimpleAnimation.setColor(0.1f, 0.1f, 0.1f, 1);
		}
		
		final Action delayAction = Actions.delay(time);
		GParticleSystem gParticleSystem = GScene.getParticleSystem("ui_rank_scan");
		gParticleSystem.setLoop(true);
		// The scan starts at x 433/2 - 2 = 214.5, near the frame's centre, and only after the
		// scale-up because it is the last step of the sequence.
		final Action scanAction = getAction(gParticleSystem, kuangGroup.getWidth()/2-2, 124, kuangGroup);
		final Action sequenceAction = Actions.sequence(delayAction, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut), scanAction);
		
		// Region names come from getName: the rank label for rank r is r+3 padded, so rank 1 uses
		// 004; the boss name uses r+28, so rank 1 uses 029, and a locked rank uses 047 instead.
		Image kuangRankImage = new Image(selecRankAtlas.findRegion(getName(selectRankId-1+4)));
		kuangRankImage.setPosition(10, 170);
		
		Image kuangNameImage = null;
		if(!GAchieveData.getData(3).isCompleted()){
			if(selectRankId>GPlayData.getRank()){
				kuangNameImage = new Image(selecRankAtlas.findRegion("047"));
			}else{
				kuangNameImage = new Image(selecRankAtlas.findRegion(getName(selectRankId-1+29)));
			}
		}else{
			kuangNameImage = new Image(selecRankAtlas.findRegion(getName(selectRankId-1+29)));
		}
		
		kuangNameImage.setPosition(3, 195);
		
		kuangGroup.addActor(kuangRankImage);
		kuangGroup.addActor(kuangNameImage);
		
		//难度。
		if(GPlayData.getBossDiff(selectRankId-1)!=0){
			Image imageDiff = new Image(selecRankAtlas.findRegion("0"+(42+GPlayData.getBossDiff(selectRankId-1))+"-0"));
			imageDiff.setPosition(13, 10);
			kuangGroup.addActor(imageDiff);
		}
		clipGroup.setWidth(433);
		clipGroup.setHeight(248);
		// Clips the boss animation to the frame's inner band, y 8 to 240, so large bosses stay
		// inside the border.
		clipGroup.setClipArea(0, 8, 433, 232);
		clipGroup.addActor(gSimpleAnimation);
		kuangGroup.addActor(clipGroup);
		// The frame ignores touches, so it never blocks input to actors under it.
		kuangGroup.setTouchable(Touchable.disabled);
		// The fade-in runs in parallel with the delayed scale-up, so the frame is already opaque
		// but still at scale 0 until the swing starts.
		kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f),sequenceAction)));
		
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}
	
	/**
	 * Slides in the screen chrome over 0.9 s: a mirrored left strip and a right strip move 17
	 * pixels inward. The top group rises 168 pixels, so its images at -168 and -158 end at 0 and
	 * 10, and the bottom group drops 192 pixels from the top edge.
	 */
	void drawAdge(){
		Image imageA = new Image(selectAtlas.findRegion("003"));
		imageA.setScaleX(-1);
		imageA.setPosition(0, 0);
		imageA.addAction(Actions.moveBy(17, 0, 0.9f));
		GStage.addToLayer(GLayer.ui, imageA);
		
		Image imageB = new Image(selectAtlas.findRegion("003"));
		imageB.setPosition(480, 0);
		imageB.addAction(Actions.moveBy(-17, 0, 0.9f));
		GStage.addToLayer(GLayer.ui, imageB);
		
		Image imageTopbg = new Image(selectAtlas.findRegion("001"));
		imageTopbg.setPosition(0, -168);
		topGroup.addActor(imageTopbg);
		
		Image imageBottombg = new Image(selectAtlas.findRegion("002"));
		imageBottombg.setTouchable(Touchable.disabled);
		bottomgGroup.setPosition(0, GMain.screenHeight);
		bottomgGroup.addActor(imageBottombg);
		
		Image imageTitle = new Image(selecRankAtlas.findRegion("001"));
		imageTitle.setPosition(5, -158);
		topGroup.addActor(imageTitle);
		
		topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
		GStage.addToLayer(GLayer.ui, topGroup);
		
		bottomgGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}
	
	/**
	 * Back and start share one group that begins 60 pixels below the top edge and drops 192 pixels
	 * in 0.5 s; each button greys while pressed and turns white again on release.
	 */
	void drawButton(){
		Group botButtonGroup = new Group();
		botButtonGroup.setPosition(0, GMain.screenHeight-60);
		
		final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5, 192);
		
		backButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				// Leaving by back saves nothing; only a difficulty click writes the rank to
				// GPlayData.
				GTransition transition = GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
				setScreen(GMain.menuScreen(),transition);
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(backButton);
		
		final Button startButton = GUI.creatButton(selectAtlas.findRegion("005"));
		startButton.setPosition(300, 164);
		
		startButton.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					startButton.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					startButton.setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("sure.ogg");
					// Start only opens the difficulty pop-up; leaving the screen happens from its
					// buttons.
					drawRankDiffcult();
					super.clicked(event, x, y);
				}
			});
		botButtonGroup.addActor(startButton);
		
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GUITools.addBigButtonPaticle(startButton, botButtonGroup);
		GStage.addToLayer(GLayer.ui, botButtonGroup);
	}
	
	/**
	 * The arrow sprites loop forever; the left one is hidden on page 0 and the right one on page
	 * 3, the same rule every page change applies.
	 */
	void drawArrow(){
		GParticleSystem leftParticle = GScene.getParticleSystem("ui_leftarrow");
		GParticleSystem rightParticle = GScene.getParticleSystem("ui_rightarrow");
		leftSprite = leftParticle.create(48, GMain.screenHeight-143);
		leftSprite.setLoop(true);
		rightSprite = rightParticle.create(432, GMain.screenHeight-143);
		rightSprite.setLoop(true);
		GStage.addToLayer(GLayer.ui, leftSprite);
		GStage.addToLayer(GLayer.ui, rightSprite);
		
		if(mapIndex==0){
			leftSprite.setVisible(false);
		}else{
			leftSprite.setVisible(true);
		}
		if(mapIndex==3){
			rightSprite.setVisible(false);
		}else{
			rightSprite.setVisible(true);
		}
		
		addMovebutton();
		
	}
	
	/**
	 * Invisible 70 by 80 hit areas over the arrows; each tap moves one page and clamps, so a left
	 * tap on page 0 or a right tap on page 3 just replays the snap to the same page.
	 */
	void addMovebutton(){
		Actor leftActor = new Actor();
		leftActor.setPosition(20, GMain.screenHeight-190);
		leftActor.setWidth(70);
		leftActor.setHeight(80);
		leftActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapIndex--;
				if(mapIndex<=0){
					mapIndex = 0;
				}
				getMoveMapIndex();
				super.clicked(event, x, y);
			}
		});
		
		GStage.addToLayer(GLayer.ui, leftActor);
		
		Actor rightActor = new Actor();
		rightActor.setPosition(390, GMain.screenHeight-190);
		rightActor.setWidth(70);
		rightActor.setHeight(80);
		rightActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapIndex++;
				if(mapIndex>=4){
					mapIndex = 3;
				}
				getMoveMapIndex();
				super.clicked(event, x, y);
			}
		});
		
		GStage.addToLayer(GLayer.ui, rightActor);
		
	}
	
	/**
	 * Applies mapIndex to the view: the map slides to -480 per page in 0.3 s and the background to
	 * -168 per page, so page 2 gives -960 and -336, while the marker jumps at once to 212 + 13 per
	 * page.
	 */
	void getMoveMapIndex(){
		totalMapGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW, totalMapGroup.getY(), 0.3f));
		// The background travels 35% as far as the map for parallax; the integer math is exact
		// because 480*35/100 is 168.
		mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));

		mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
		
		if(mapIndex==0){
			leftSprite.setVisible(false);
		}else{
			leftSprite.setVisible(true);
		}
		if(mapIndex==3){
			rightSprite.setVisible(false);
		}else{
			rightSprite.setVisible(true);
		}
	}
	
	/**
	 * 当前段位
	 */
	void drawStar(int x, int y){
		// The background is drawn at double size inside mapBgGroup, which scrolls slower than the
		// map; the marker sits 25 + 13 per page right of its track at 187.
		Image imgbgImage = new Image(selectBgAtlas.findRegion("bg"));
		Image mapIndexBgImage = new Image(selecRankAtlas.findRegion("041"));
		mapIndexImage = new Image(selecRankAtlas.findRegion("042"));
		mapIndexBgImage.setPosition(x+187, y+89);
		mapIndexImage.setPosition(x+212+mapIndex*13, y+89);
		mapIndexImage.setOrigin(mapIndexImage.getWidth()/2, mapIndexImage.getHeight()/2);
		imgbgImage.setPosition(x, y);
		imgbgImage.setScale(2);
		mapBgGroup.addActor(imgbgImage);
		bottomgGroup.addActor(mapIndexBgImage);
		bottomgGroup.addActor(mapIndexImage);
		
		GParticleSystem gParticleSystem = GScene.getParticleSystem("ui_current_rank");
		// One shared highlight marks the selected star; it starts at the stored rank and is moved,
		// not recreated, when another star is tapped.
		final GParticleSprite particleSprite = gParticleSystem.create(mapGroup, starPosition[selectRankId-1][0], starPosition[selectRankId-1][1]);
		
		for(int i=0; i<starPosition.length; i++){
			Button rankImage = GUI.creatButton(selecRankAtlas.findRegion("016"));
			// Each star button is centred on its point, and its label is centred sideways with its
			// y at the button's top edge.
			rankImage.setPosition(starPosition[i][0] - rankImage.getWidth()/2, starPosition[i][1] - rankImage.getHeight()/2);
			
			// Star labels use getName(i+4), so the twelve ranks use 004 to 015.
			String name = getName(i+4);
			final Image RankNameImage = new Image(selecRankAtlas.findRegion(name));
			RankNameImage.setPosition(starPosition[i][0]-RankNameImage.getWidth()/2, starPosition[i][1]+rankImage.getHeight()/2);
			// Star i stands for rank i+1; the final copy lets the listener keep this iteration's
			// value.
			final int index = i;
			mapGroup.addActor(particleSprite);
			mapGroup.addActor(rankImage);
			textGroup.addActor(RankNameImage);
			
			 rankImage.addListener(new ClickListener(){
			 @Override
			  public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				// Tapping the selected star only plays the sound; another star moves the
				// highlight, empties the frame and rebuilds it with no delay, without changing the
				// page or saving anything.
				if(selectRankId==index+1){
					return;
				}
				selectRankId = index+1;
			   	particleSprite.setPosition(starPosition[index][0], starPosition[index][1]); 
			   	kuangGroup.clear();
				drawKuang(0);
				super.clicked(event, x, y);
			  }
			});
		}

		totalMapGroup.addActor(mapGroup);
		totalMapGroup.addActor(textGroup);
		
		// Opens on the page holding the stored rank, sliding there in 0.2 s.
		totalMapGroup.addAction(Actions.moveTo(mapIndex*(-EACH_MAPW), totalMapGroup.getY(), 0.2f));
		mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
		GStage.addToLayer(GLayer.ui, mapBgGroup);

	}
	
	/**
	 * Rebuilds the difficulty pop-up on each start press, removing the previous one; the new
	 * page-sized group grows from its centre in 0.2 s with shapeSprite as backdrop. getBossDiff
	 * for the rank sets the locks: 0 or less locks normal and diffcult, 1 locks only diffcult, 2
	 * or more unlocks all, and locked buttons turn dark grey.
	 */
	void drawRankDiffcult(){
		if(diffGroup!=null){
			diffGroup.remove();
		}
		diffGroup = new Group();
		diffGroup.setWidth(EACH_MAPW);
		diffGroup.setHeight(GMain.screenHeight);
		diffGroup.setOrigin(diffGroup.getWidth()/2, diffGroup.getHeight()/2);
		diffGroup.setScale(0f);
		
		diffGroup.addActor(shapeSprite);
		
		Image lockImage = new Image(selecRankAtlas.findRegion("046"));
		Image lockImage2 = new Image(selecRankAtlas.findRegion("046"));
		
		// Both locks are centred using the first lock's width and shifted 30 pixels right;
		// lockImage at y 498 belongs to normal (button at 468), lockImage2 at 587 to diffcult
		// (button at 564).
		lockImage.setPosition(240 -lockImage.getWidth()/2 + 30, 498);
		lockImage2.setPosition(240 -lockImage.getWidth()/2 + 30, 587);
		
		Button simple = GUI.creatButton(selecRankAtlas.findRegion("043"));
		Button normal = GUI.creatButton(selecRankAtlas.findRegion("044"));
		Button diffcult = GUI.creatButton(selecRankAtlas.findRegion("045"));
		
		lockImage.setVisible(false);
		lockImage2.setVisible(false);
		
		if(GPlayData.getBossDiff(selectRankId-1)==1){
			normal.setColor(1, 1, 1, 1);
			diffcult.setColor(Color.DARK_GRAY);
			lockImage.setVisible(false);
			lockImage2.setVisible(true);
		}else if(GPlayData.getBossDiff(selectRankId-1)>=2){
			lockImage.setVisible(false);
			lockImage2.setVisible(false);
			normal.setColor(1, 1, 1, 1);
			diffcult.setColor(1, 1, 1, 1);
		}else{
			lockImage.setVisible(true);
			lockImage2.setVisible(true);
			normal.setColor(Color.DARK_GRAY);
			diffcult.setColor(Color.DARK_GRAY);
		}
		
		// Codes 0, 1 and 2 go to simple, normal and diffcult and become the value passed to
		// GMap.setDifficult.
		getButtonPro(diffcult, 2);
		getButtonPro(normal, 1);
		getButtonPro(simple, 0);
		
		diffGroup.addActor(diffcult);
		diffGroup.addActor(normal);
		diffGroup.addActor(simple);
		diffGroup.addActor(lockImage);
		diffGroup.addActor(lockImage2);
		
		diffGroup.addAction(Actions.scaleTo(1, 1, 0.2f));
		
		GStage.addToLayer(GLayer.ui, diffGroup);
	}
	
	/**
	 * Centres the button on x 240 at a height set by index (0 at 392, 1 at 468, 2 at 564) and
	 * wires its presses. A button whose index is above the stored difficulty for this rank is
	 * locked unless achievement 3 is completed: touchDown takes the touch without calling the
	 * ClickListener, so it neither greys nor reaches clicked.
	 */
	void getButtonPro(final Button setbutton, final int index){
		float posX = 240-setbutton.getWidth()/2;
		setbutton.setPosition(posX, index==0?392:(index==1?468:564));
		
		setbutton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(index>GPlayData.getBossDiff(selectRankId-1) && !GAchieveData.getData(3).isCompleted()){
					return true;
				}
				setbutton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Stores the chosen difficulty code, boss mode and the rank shown in the frame
				// through GMap and GPlayData.
				GMap.setDifficult((byte)index);
				GMap.setGameMode(GMap.MODE_BOSS);
				GPlayData.setBossRank(selectRankId);
				// Moves on to plane selection only when this difficulty is unlocked for the rank
				// or achievement 3 is completed.
				if(GPlayData.getBossDiff(selectRankId-1)>=index || GAchieveData.getData(3).isCompleted()){
					GTransition transition = GTransitionRotationScale.init(0.2f, 0);
					setScreen(GMain.selectPlaneScreen(), transition);
				}
				super.clicked(event, x, y);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				setbutton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * 左右拖动
	 */
	void moveMap(){
		// Two gesture listeners, one on an invisible 465 by 320 actor at (15, 370) and one on the
		// map group, share the page logic. pan drags the map by each deltaX without bound; fling
		// steps mapIndex one page by the sign of velocityX (positive goes back, zero or negative
		// forward), clamped to 0 to 3. touchUp snaps everything to mapIndex, so a drag with no
		// fling springs back to the current page.
		Actor bottomActor = new Actor();
		bottomActor.setPosition(15, 370);
		bottomActor.setWidth(465);
		bottomActor.setHeight(320);
		bottomActor.addListener(new ActorGestureListener(){
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if(velocityX>0){
					mapIndex--;
					if(mapIndex<=0){
						mapIndex = 0;
					}
				}else{
					mapIndex++;
					if(mapIndex>=4){
						mapIndex = 3;
					}
				}
				super.fling(event, velocityX, velocityY, button);
			}
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Only the map follows the finger; the background and marker catch up on release.
				totalMapGroup.setX(totalMapGroup.getX() + deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				totalMapGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW, totalMapGroup.getY(), 0.3f));
				mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
				mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
				if(mapIndex==0){
					leftSprite.setVisible(false);
				}else{
					leftSprite.setVisible(true);
				}
				if(mapIndex==3){
					rightSprite.setVisible(false);
				}else{
					rightSprite.setVisible(true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		// Gives drags that start on the map itself the same paging as the bottom actor.
		totalMapGroup.addListener(new ActorGestureListener(){
			@Override
			public void touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				if(velocityX>0){
					mapIndex--;
					if(mapIndex<=0){
						mapIndex = 0;
					}
				}else{
					mapIndex++;
					if(mapIndex>=4){
						mapIndex = 3;
					}
				}
				super.fling(event, velocityX, velocityY, button);
			}
			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				totalMapGroup.setX(totalMapGroup.getX() + deltaX);
				super.pan(event, x, y, deltaX, deltaY);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				totalMapGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW, totalMapGroup.getY(), 0.3f));
				mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
				mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
				if(mapIndex==0){
					leftSprite.setVisible(false);
				}else{
					leftSprite.setVisible(true);
				}
				if(mapIndex==3){
					rightSprite.setVisible(false);
				}else{
					rightSprite.setVisible(true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		GStage.addToLayer(GLayer.ui, bottomActor);
	}
	
	/**
	 * Pads the index to three digits for region names below 100: 5 gives 005, 29 gives 029.
	 */
	static String getName(int index){
		return index>=10?"0"+index:"00"+index;
	}

	/**
	 * Builds an action that spawns gParticleSystem into group at (x, y) when it acts and returns
	 * true; drawKuang puts it last in the frame's sequence so the scan begins after the scale-up.
	 */
	static GSimpleAction getAction(final GParticleSystem gParticleSystem, final float x, final float y, final Group group){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				gParticleSystem.create(group, x, y);
				return true;
			}
		});
	}
}
