/*
 * Builds the loading-screen artwork and drives asset loading through update services registered
 * with GStage under the name "loadService". The no-argument initLoadingGroup creates the shared
 * full-screen mask and hands startup loading to LoadUpdateService. initLoadingGroup(mode, screen)
 * instead runs an anonymous state machine that fades the mask in, queues the resources for the
 * mode, lights the progress bar and then switches to that mode's screen. Both paths share the
 * static loadGroup, loadingGroup, processBar, loadingMask and me, so the mask must already exist
 * and drawLoading must have built processBar before drawLoading2 runs.
 */
package com.fc.leilong.gameLogic.scene;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fc.leilong.GMain;
import com.fc.leilong.core.exSprite.GNumSprite;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;

/**
 * 加载进度条的资源。
 */

public class GLoad extends GScreen{
	/**
	 * Seconds LoadUpdateService stays in its LOGO1 state before it moves on to LOGO2.
	 */
	static final float LOGO1_TIME = 0.5f;
	/**
	 * Fetched from GAssetsManager when the class is first initialized, so this atlas must be
	 * available before any GLoad member is touched; both drawLoading methods take every region
	 * from it.
	 */
	public static TextureAtlas loadingAtlas = GAssetsManager.getTextureAtlas("ui/loading.pack");
	
	/**
	 * Base names of the atlases queued by LoadUpdateService, which appends ".pack" to each before
	 * loading.
	 */
	final static String[] textureName = new String[] { "air", "boss1", "boss10", "boss11", "boss12", "boss1-ef", "boss2",
		"boss3", "boss4", "boss5", "boss6", "boss7", "boss8", "boss9", "bossair1", "bossair10", "bossair2",
			"bossair4", "diji02", "liaoji2", "liaoji3", "particleAtlas0", "particleAtlas1", "particleAtlas2",
			"player1", "player2", "player3", "player4", "player5", "player6", "sparks1", "sucai", "wing1" };
	/**
	 * Sound files queued by LoadUpdateService and later registered one by one with GSound in
	 * initSound.
	 */
	final static String[] soundName = new String[] { "back.ogg", "bomb.ogg", "boom_l.ogg", "boom_m.ogg", "boom_s.ogg",
		"boom_user.ogg", "boss_transform.ogg", "bullet1.ogg", "bullet2.ogg", "button.ogg", "count.ogg", "crash.mp3",
			"crystal.ogg", "entry.ogg", "laser.ogg", "life.ogg", "logo.ogg", "mission_complete.ogg",
			"mission_start.ogg", "pause.mp3", "planebigtosmall.ogg", "planecomein.ogg", "platrate.ogg", "powerup.ogg",
			"rush.ogg", "score.ogg", "select.ogg", "sg.ogg", "shield.ogg", "strengthen.ogg", "sure.ogg",
			"transform.ogg", "unlockrank.ogg", "warning.ogg", "word.ogg", "levelmax1.ogg", "levelmax2.ogg" };

	/**
	 * Holds the artwork built by drawLoading; the update services remove it once loading has
	 * finished.
	 */
	static Group loadGroup = new Group();
	/**
	 * Carries the fade mask and is moved between the ui and top layers by the load services.
	 */
	static Group loadingGroup = new Group();

	private static GParticleSystem logo1;
	private static GParticleSystem logo2;
	static GParticleSprite loadingParticle;
	
	/**
	 * Seventeen progress lights, one per entry of lightPos, all created hidden; the update
	 * services reveal them as loading advances.
	 */
	static Group processBar;
	
	/**
	 * Full-screen rectangle whose alpha fades the screen in and out; created once in
	 * initLoadingGroup() and reused, and drawLoading2 also uses it as the container for its
	 * artwork.
	 */
	static GShapeSprite loadingMask;
	static GStage.GUpdateService loadService;
	
	/**
	 * Set by the constructor and cleared by dispose; loadingComplete and LoadUpdateService switch
	 * screens through it.
	 */
	static GLoad me;
	
	/**
	 * Mask colour applied by LoadUpdateService in its BEGIN state.
	 */
	static final Color color = Color.WHITE;
	static final boolean showLogo = false;
	
	/**
	 * Modes for initLoadingGroup(mode, screen): each one picks which resources initLoading queues
	 * and which screen loadingComplete opens.
	 */
	public static final int MENU2RANK = 0;
	public static final int BOSSMODE = 1;
	public static final int RANKMODE = 2;
	
	TextureAtlas loadAtlas;
	Label loadLabel;
	GNumSprite numSprite;
	
	public GLoad(){
		me = this;
	}
	public void init() {			
		GStage.addToLayer(GLayer.ui, loadingGroup);
	}

	/**
	 * Needs loadAtlas to be set beforehand, because every region here comes from that instance
	 * field rather than from the static loadingAtlas.
	 */
	void drawLoad(){
		numSprite = new GNumSprite(loadAtlas.findRegion("zairu04"), 0, -3, (byte)0);
		Image bg4 = new Image(loadAtlas.findRegion("zairu01"));
		// A scale of -1 mirrors the image on both axes about its origin, and the moveTo then
		// slides it from y 820 down to 800 over 0.3 seconds.
		bg4.setScale(-1);
		bg4.setPosition(480, 820);
		bg4.addAction(moveTo(480, 800, 0.3f));
		GStage.addToLayer(GLayer.ui, bg4);
		
		Image center = new Image(loadAtlas.findRegion("zairu02"));
		// Centres the image on (240, 400) by subtracting half its width and half its height.
		center.setPosition(240 - center.getWidth()/2, 400 - center.getHeight()/2);
		GStage.addToLayer(GLayer.ui, center);
		GStage.addToLayer(GLayer.ui, numSprite);
	}
	
	/**
	 * Builds the rotating rings and the hidden progress lights around (240, 424) and adds them to
	 * the ui layer. Every mode takes the same branch, because default shares the MENU2RANK case.
	 * It also creates processBar, which drawLoading2 and both update services need.
	 */
	public static void drawLoading(int mode){
		int DX = 240;
		int DY = 424;
		switch(mode){
		case MENU2RANK:
		default:
			Image bg = new Image(loadingAtlas.findRegion("zairu01"));
			// Centred horizontally on DX and shifted 25 pixels up from DY.
			bg.setPosition(DX-bg.getWidth()/2, DY-bg.getHeight()/2+25);

			Image ro1 = new Image(loadingAtlas.findRegion("zairu04"));		
			ro1.setPosition(DX-ro1.getWidth()/2, DY-ro1.getHeight()/2);
			ro1.setOrigin(ro1.getWidth()/2, ro1.getHeight()/2);
			// 2000 degrees over 20 seconds is 100 degrees per second; the other rings use the same
			// duration at -200, 300, 300 and -400 degrees per second, so they spin at different
			// speeds and in different directions.
			ro1.addAction(rotateBy(2*1000,20));
			
			Image ro2 = new Image(loadingAtlas.findRegion("zairu03"));
			ro2.setPosition(DX-ro2.getWidth()/2, DY-ro2.getHeight()/2);
			ro2.setOrigin(ro2.getWidth()/2, ro2.getHeight()/2);
			ro2.addAction(rotateBy(-4*1000,20));
			
			Image ro3 = new Image(loadingAtlas.findRegion("zairu06"));
			ro3.setPosition(DX-ro3.getWidth()/2, DY-ro3.getHeight()/2);
			ro3.setOrigin(ro3.getWidth()/2, ro3.getHeight()/2);
			ro3.addAction(rotateBy(6*1000,20));
			
			Image up1 = new Image(loadingAtlas.findRegion("zairu02"));
			up1.setPosition(298, 290);
			
			Image upro = new Image(loadingAtlas.findRegion("zairu08"));
			upro.setPosition(306, 303);
			upro.setOrigin(upro.getWidth()/2, upro.getHeight()/2);
			upro.addAction(rotateBy(6*1000,20));
			
			Image downro = new Image(loadingAtlas.findRegion("zairu09"));
			downro.setPosition(180, 513);
			downro.setOrigin(downro.getWidth()/2, downro.getHeight()/2);
			downro.addAction(rotateBy(-8*1000,20));
					
			Image down1 = new Image(loadingAtlas.findRegion("zairu05"));
			down1.setPosition(160, 500);
		
			processBar = new Group();

			// Light i uses the region named i (1 to 17), placed at the offset lightPos[i-1] moved
			// by (DX-48, DY-5); the first light therefore lands at (0+192, 80+419) = (192, 499).
			for (int i = 1; i <18; i++) {
				Image img = new Image(loadingAtlas.findRegion(""+i));
				processBar.addActor(img);
				img.setPosition(lightPos[i-1][0] + DX - 48, lightPos[i-1][1] + DY - 5);
				img.setVisible(false);
			}
			
			Image loadImage = new Image(loadingAtlas.findRegion("load"));	
			loadImage.setPosition(240-loadImage.getWidth()/2, 680);
			
			// The order of addActor sets the draw order, with later actors drawn over earlier
			// ones: bg covers ro1 and down1 is drawn on top.
			loadGroup.addActor(loadImage);
			loadGroup.addActor(ro1);
			loadGroup.addActor(bg);
			loadGroup.addActor(ro2);
			loadGroup.addActor(ro3);		
			loadGroup.addActor(upro);
			loadGroup.addActor(up1);
			loadGroup.addActor(processBar);
			loadGroup.addActor(downro);
			loadGroup.addActor(down1);
			GStage.addToLayer(GLayer.ui, loadGroup);
			break;
		}
	}
	
	/**
	 * Rebuilds the same artwork inside loadingMask instead of loadGroup, with each rotation
	 * lasting 10 seconds. It clears and refills the existing processBar, so drawLoading must have
	 * run first.
	 */
	public static void drawLoading2(int mode){		
		int DX = 240;
		int DY = 424;
		switch(mode){
		case MENU2RANK:
		default:
			Image bg = new Image(loadingAtlas.findRegion("zairu01"));
			bg.setPosition(DX-bg.getWidth()/2, DY-bg.getHeight()/2+25);
			
			Image ro1 = new Image(loadingAtlas.findRegion("zairu04"));		
			ro1.setPosition(DX-ro1.getWidth()/2, DY-ro1.getHeight()/2);
			ro1.setOrigin(ro1.getWidth()/2, ro1.getHeight()/2);
			// 1000 degrees over 10 seconds keeps the 100 degrees per second used in drawLoading,
			// but for half as long.
			ro1.addAction(rotateBy(1*1000,10));
			
			Image ro2 = new Image(loadingAtlas.findRegion("zairu03"));
			ro2.setPosition(DX-ro2.getWidth()/2, DY-ro2.getHeight()/2);
			ro2.setOrigin(ro2.getWidth()/2, ro2.getHeight()/2);
			ro2.addAction(rotateBy(-2*1000,10));
			
			Image ro3 = new Image(loadingAtlas.findRegion("zairu06"));
			ro3.setPosition(DX-ro3.getWidth()/2, DY-ro3.getHeight()/2);
			ro3.setOrigin(ro3.getWidth()/2, ro3.getHeight()/2);
			ro3.addAction(rotateBy(3*1000,10));
			
			Image up1 = new Image(loadingAtlas.findRegion("zairu02"));
			up1.setPosition(298, 290);
			
			Image upro = new Image(loadingAtlas.findRegion("zairu08"));
			upro.setPosition(306, 303);
			upro.setOrigin(upro.getWidth()/2, upro.getHeight()/2);
			upro.addAction(rotateBy(3*1000,10));
			
			Image downro = new Image(loadingAtlas.findRegion("zairu09"));
			downro.setPosition(180, 513);
			downro.setOrigin(downro.getWidth()/2, downro.getHeight()/2);
			downro.addAction(rotateBy(-4*1000,10));
					
			Image down1 = new Image(loadingAtlas.findRegion("zairu05"));
			down1.setPosition(160, 500);
		
			// Clearing first keeps repeated calls from stacking copies of the artwork in the mask
			// and in the bar.
			loadingMask.clearChildren();
			processBar.clearChildren();
			loadingMask.addActor(ro1);
			loadingMask.addActor(bg);
			loadingMask.addActor(ro2);
			loadingMask.addActor(ro3);		
			loadingMask.addActor(upro);
			loadingMask.addActor(up1);
			loadingMask.addActor(processBar);
			loadingMask.addActor(downro);
			loadingMask.addActor(down1);

		
			for (int i = 1; i <18; i++) {
				Image img = new Image(loadingAtlas.findRegion(""+i));
				processBar.addActor(img);
				img.setPosition(lightPos[i-1][0] + DX - 48, lightPos[i-1][1] + DY - 5);
				img.setVisible(false);
			}
			loadingMask.addActor(processBar);
			
			
			break;
		}	
	}
	
	/**
	 * Left empty: the loading work happens in the registered update services.
	 */
	public void run() {

	}
	/**
	 * Clears the whole ui layer, including any loading artwork placed there, and drops the static
	 * reference that loadingComplete and LoadUpdateService use.
	 */
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		me = null;
	}
	
	/**
	 * Registers a state machine for loading between screens. TO_LOAD fades the mask in over one
	 * second, LOADING advances GAssetsManager and lights the bar, and LOAD_OVER fades back out and
	 * finishes after 1.2 seconds. The mode picks the resources queued by initLoading and the
	 * target screen opened in loadingComplete.
	 */
	public static Group initLoadingGroup(final int mode, final GScreen me) {
		final int Y = GMain.screenHeight / 2;
		
		loadService = new GStage.GUpdateService() {
			public static final byte TO_LOAD = 0;
			public static final byte LOADING = 1;
			public static final byte LOAD_OVER = 2;

			byte loadStatus = TO_LOAD;
			float time = 0;

			// Every state change restarts the clock, so each state measures its timings from its
			// own start.
			private void setLoadStatus(byte newStatus) {
				loadStatus = newStatus;
				time = 0;
			}

			public boolean update(float dlt) {
				switch (loadStatus) {
				case TO_LOAD:
					// After one second the mask is fully opaque, so the screen is swapped while it
					// is covered.
					if (time>=1){
						GSound.setMusicSilence(GPlayData.isSilence);
						GSound.setSoundSilence(GPlayData.isSilence);
						setLoadStatus(LOADING);
						
						drawLoading2(0);
						
						loadingMask.setColor(Color.BLACK);
												
						loadingGroup.remove();
						
						// This me is the parameter, which hides the static field, so the switch to
						// the load screen goes through the caller's screen; loadingComplete later
						// uses the static GLoad.me instead.
						me.setScreen(GMain.loadScreen());	
						// Hides every light so the bar starts empty for this load.
						for (int i = 0;i<processBar.getChildren().size;i++){
							processBar.getChildren().get(i).setVisible(false);
						}							

						GStage.addToLayer(GLayer.top, loadingGroup);
						break;
					}
					
					// Alpha rises linearly with time: at 0.5 seconds the mask is half opaque.
					loadingMask.setColor(0, 0, 0, time / 1);
					break;
				case LOADING:
					GAssetsManager.update();
					int progress = (int) GAssetsManager.getProgress();
					// Lights progress/6 + 1 entries, so at least one light always shows. A
					// progress of 50 shows 9 lights and a progress of 100 shows 17, exactly the
					// number built; get(j) needs the count to stay within that size.
					for(int j = 0; j < progress/6+1; j++){
						processBar.getChildren().get(j).setVisible(true);				
					}
									
					if (GAssetsManager.isFinished()) {				
						setLoadStatus(LOAD_OVER);
						
						loadGroup.remove();
						SequenceAction sequenceAction = Actions.sequence();
						sequenceAction.addAction(delay(0.8f));
						sequenceAction.addAction(removeActor());
						loadingGroup.remove();
						
						// Switches to the target screen while the mask still covers it, then puts
						// loadingGroup back on the top layer for the fade-out.
						loadingComplete(mode);
						GSound.setMusicSilence(GPlayData.isSilence);
						GSound.setSoundSilence(GPlayData.isSilence);
						
						GStage.addToLayer(GLayer.top, loadingGroup);
					}
					break;
				case LOAD_OVER:
					// This is the only path that returns true, reached once the mask has been
					// fading for 1.2 seconds.
					if (time>=1.2f){		
						loadingGroup.remove();	
						return true;
					}
					// Alpha falls from 1 at the start of this state; at 0.25 seconds, for example,
					// it is 0.75.
					loadingMask.setColor(0, 0, 0, 1 - time/1);
					break;
				}
				// Time advances after the state's work, so a state entered during this call
				// already starts at dlt.
				time += dlt;
				return false;
			}
		};
		loadingMask.setColor(0, 0, 0, 0);
		loadingGroup.addActor(loadingMask);			
		GStage.addToLayer(GLayer.top, loadingGroup);
		
		initLoading(mode);
		
		GStage.registerUpdateService("loadService", loadService);

		return loadingGroup;
	}	

	/**
	 * Queues the resources for the mode; any other mode queues nothing.
	 */
	private static void initLoading(int mode) {
		switch (mode) {
		case MENU2RANK:
			
			GMap.initRank();
			// 初始化游戏主界面ui
			GPlayUI.initRes();
			break;
		case BOSSMODE:
			GSelectBoss.loadRes();
			break;
		case RANKMODE:
			GSelectRank.loadRes();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the screen for the mode through the static me, then asks the JVM to run garbage
	 * collection once loading is done.
	 */
	private static void loadingComplete(int mode) {
		switch(mode){
			case MENU2RANK:
				me.setScreen(GMain.gameScreen());				
				break;
			case BOSSMODE:
				me.setScreen(GMain.selectBossScreen());
				
				break;
			case RANKMODE:
				me.setScreen(GMain.selectRankScreen());
				break;
			default:
				break;		
		}
		System.gc();
	}

	/**
	 * Startup variant: creates the 480-wide, screen-high mask only on the first call, makes it
	 * transparent and hands the rest of startup to LoadUpdateService.
	 */
	public static Group initLoadingGroup() {
		final int Y = GMain.screenHeight/2;
		
		if (loadingMask == null) {
			loadingMask = new GShapeSprite();
			loadingMask.createRectangle(true, 0, 0, 480, GMain.screenHeight);
		}
		loadingMask.setColor(0, 0, 0, 0);
		loadingGroup.addActor(loadingMask);
		
		loadService = new LoadUpdateService();
		
		GStage.registerUpdateService("loadService", loadService);

		return loadingGroup;
	}
	
	static void initSound() {
		for (String sndName : soundName)
			GSound.initSound(sndName);
	}
	
	/**
	 * Offsets of the 17 progress lights relative to (DX-48, DY-5), in the order they light up; the
	 * last one, {128, 0}, lands at (320, 419).
	 */
	public static int[][] lightPos = new int [][] {
		{0 ,80}, 
		{35 ,94},
		{47, 96}, 
		{64,94}, 
		{76, 92}, 
		{86,88},
		{95,84},
		{104, 79},
		{111, 71},
		{117, 62},
		{120, 53},
		{117, 42},
		{119,35},
		{122, 27},
		{125, 19},
		{127, 11},
		{128, 0}
	};
}
