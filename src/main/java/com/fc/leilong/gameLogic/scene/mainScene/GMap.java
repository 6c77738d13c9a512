/*
 * Runs one level of play: initRank queues the level's atlases, spawn records, bonus data and
 * decoration data, and init then builds the scrolling background and decoration actors from them
 * and sorts the spawn records. run is called each frame; it counts down an intro delay, spawns the
 * enemies whose position the map clock has reached, and calls checkRankPass, which detects a
 * cleared level and changes screen after a countdown. Nearly all state is static and shared with
 * one singleton instance, so the order is setGameMode, initRank, loading finished, init, run each
 * frame, destroy.
 */
package com.fc.leilong.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fc.leilong.GMain;
import com.fc.leilong.core.animation.GAnimationManager;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GRes;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.plane.GroupPlane;
import com.fc.leilong.gameLogic.flyer.plane.Plane;
import com.fc.leilong.gameLogic.flyer.plane.PlaneEnum;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GAchieveData;
import com.fc.leilong.gameLogic.game.GBonusData;
import com.fc.leilong.gameLogic.game.GData;
import com.fc.leilong.gameLogic.game.GEnemyData;
import com.fc.leilong.gameLogic.game.GMapPlaneData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.GEvaluation;
import com.fc.leilong.gameLogic.scene.GMenu;

public class GMap{

	/**
	 * Scales map X coordinates from the background width to the play width: 520 × 1.3076923 ≈ 680.
	 */
	public static final float RATE = 1.3076923f;
	public static final int PLAY_WIDTH = 680;
	public static final int BG_WIDTH = 520;
	
	public static final byte DIFF_EASY = 0;
	public static final byte DIFF_NOMAL = 1;
	public static final byte DIFF_HARD = 2;
	
	public static final byte MODE_RANK = 0;
	public static final byte MODE_BOSS = 1;
	
	private static String mapName;
	private static int maxNum;
	private static int killNum;
	private static byte difficult;
	private static int rank;
	private static GMapPlaneData[] planeData;
	private static GScreen screen;
	
	private static byte gameMode;
	private static MapBg bg;
	private static MapBg bg2;
	private static MapDec mapDec;
	private static float mapTime;
	/**
	 * One map position unit per sixtieth of a second, so mapPos = mapTime × 60; after 2.5 s of map
	 * time mapPos is 150.
	 */
	private static float POS_TIME = 1 / 60f;
	private static int dataIndex = 0;
	public static int emenyActorCount = 0;
	
	/**
	 * Single instance through which the static methods reach the instance fields mapPos and
	 * bg_bonus.
	 */
	private static GMap me = new GMap();
	private GMap(){};
	public static GMap getMap(){return me;}
	/**
	 * Loop heights for the decoration layer, indexed by the atlas id; init reads entry 0.
	 */
	int[] mapLoop = {2400,2400,2400,2400};
	
	/**
	 * Loader callback whose real output is the side effect of building mapDec; init relies on
	 * mapDec existing, so this data must finish loading before init runs.
	 */
	private static GAssetsManager.GDataAssetLoad decAssetLoad = new GAssetsManager.GDataAssetLoad(){
		@Override
		public Object load(String fileName, FileHandle file) {
			loadDecData(file);
			return true;
		}
	};
	
	/**
	 * Resets the counters and builds the map actors; it reads mapName from initRank and needs
	 * every asset queued there to be loaded already.
	 */
	public void init(GScreen screen){
		GMap.screen = screen;
		
		mapPos = 0;
		mapTime = 0;
		dataIndex = 0;
		rankPass = false;
		maxNum = 0;
		killNum = 0;
		int id = 0;
		bgAtlas = GAssetsManager.getTextureAtlas("scene/bg" + id + ".pack");
		decAtlas = GAssetsManager.getTextureAtlas("scene/dec" + id + ".pack");
		bg = new MapBg(bgAtlas.findRegion("bg"));
		String path = GRes.getMapPath(mapName);
		planeData = (GMapPlaneData[])GAssetsManager.getGameData(path, GMapPlaneData.mapAssetLoad);
		// Must run before any spawning, because runMap walks planeData forward and stops at the
		// first record whose pos is ahead of the map.
		sortData();
		
		
		mapDec.setAtlas(decAtlas);
		mapDec.setLoopH(mapLoop[id]);
		mapDec.initRegion();
		
		GStage.addToLayer(GLayer.map, bg);
		GStage.addToLayer(GLayer.map, mapDec);
		
		// Six seconds pass before the first spawn; runMap shows the tutorial hint at 3.5 s left
		// and the mission start at 3 s.
		waitTime = 6f;
		GSound.playMusic();
	}
	/**
	 * Builds the map file name from the rank, zero-padded below 10, so rank 7 gives "07.map" and
	 * rank 12 gives "12.map". Rank mode wraps a rank of 37 or more back to 1; boss mode also loads
	 * the boss animation at rank − 1.
	 */
	public static void initRank(){
		mapName = "";
		if(gameMode == MODE_RANK){
			rank = GPlayData.getRank();
			if(rank >= 37){
				rank = 1;
				GPlayData.setRank(1);
			}
			mapName = rank + ".map";
		}else{
			rank = GPlayData.getBossRank();
			mapName = rank + ".map";
			GData.loadAnimation(GData.bossAnimation[rank - 1]);
		}
		
		if(rank < 10)mapName = "0" + mapName;
		int id = 0;
		GAssetsManager.loadTextureAtlas("scene/bg" + id + ".pack");
		GAssetsManager.loadTextureAtlas("scene/dec" + id + ".pack");
		
		String path = GRes.getMapPath(mapName);
		GAssetsManager.loadGameData(path, GMapPlaneData.mapAssetLoad);
		
		// Bonus data is picked by rank parity, so rank 5 loads bonus set "1" and rank 6 loads set
		// "0".
		path = GRes.getBonusPath(rank % 2 + "");
		GBonusData.setCurId(rank % 2);
		GAssetsManager.loadGameData(path,GBonusData.bonusAssetLoad);
		
		
		path = GRes.getDecPath(id + "");
		GAssetsManager.loadGameData(path, decAssetLoad);
	}
	public static void setGameMode(byte gameMode){
		GMap.gameMode = gameMode;
	}
	public static byte getGameMode(){
		return gameMode;
	}
	public static  void setDifficult(byte difficult){
		GMap.difficult = difficult;
	}
	public static byte getDifficult(){
		return difficult;
	}
	
	private Image bg_bonus;
	/**
	 * Offsets by the negated map layer X so the image lines up with the screen's left edge even
	 * when the layer has shifted.
	 */
	public static void toBonusBG(){
		float x = -GStage.getLayer(GLayer.map).getX();
		me.bg_bonus.setPosition( x , 0);
		me.bg_bonus.setVisible(true);
		me.bg_bonus.setColor(1, 1, 1, 0);
		me.bg_bonus.addAction(Actions.fadeIn(1));
		
		// The flash overlay waits 0.7 s, appears and fades out over 0.5 s, then hides.
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.7f));
		action.addAction(Actions.visible(true));
		action.addAction(Actions.fadeOut(0.5f));
		action.addAction(Actions.visible(false));
		GScene.getFlashColor().addAction(action);
	}
	/**
	 * Cycles ranks through four map ids: rank 1 gives 0, rank 4 gives 3, rank 5 gives 0 again.
	 */
	public static int getMap(int rank){
		return (rank + 3) % 4;
	}
	

	public void run(){
		runMap();
	}

	
	
	/**
	 * Restores shooting and clears the pass flag for a fresh run. The heap reading is taken after
	 * a first GC, then freed particle memory is measured by a second GC and printed in KB before
	 * the particles are rebuilt.
	 */
	public static void resetRank(){
		me.mapPos = 0;
		dataIndex = 0;
		GScene.setBonusMode(false);
		UserPlane user = GScene.getUserPlane();
		user.setCanShoot(true);
		user.startShoot();
		user.setRushEffect(false);
		rankPass = false;
		System.gc();
		long heap = Gdx.app.getJavaHeap();
		
		GParticleSystem.disposeAll();
		
		System.gc();
		heap -= Gdx.app.getJavaHeap();
		System.out.println("________________heap : " + heap / 1024);
		GScene.initParticles();
	}
	/**
	 * Releases what initRank queued, using the same names built from mapName, rank and id.
	 */
	public void destroy(){
		GStage.clearLayer(GLayer.map);
		GStage.getLayer(GLayer.map).setPosition(0, 0);
		int id = 0;
		GAssetsManager.unloadTextureAtlas("scene/bg" + id + ".pack");
		GAssetsManager.unloadTextureAtlas("scene/dec" + id + ".pack");
		String path = GRes.getMapPath(mapName);
		GAssetsManager.unload(path);
		
			path = GRes.getBonusPath(rank % 2 + "");
			GAssetsManager.unload(path);
		
		path = GRes.getDecPath(id + "");
		GAssetsManager.unload(path);
		
		//boss animation unload
		if(gameMode == MODE_RANK && rank % 12 == 0)
		{
			// At ranks that are multiples of 12 in rank mode, animation entries 6 through 12 are
			// released; otherwise only the entry at (rank − 1) % 12.
			for(int i=6 ; i<=12 ; i++){
				GAnimationManager.unload(GData.bossAnimation[i - 1]);
			}
		}else GAnimationManager.unload(GData.bossAnimation[(rank-1) % 12]);
			
		// Blocks until the queued unloads are processed.
		GAssetsManager.finishLoading();
		planeData = null;
	}
	
	
	public static void addKillNum(){
		killNum++;
	}
	public static int getKillNum(){return killNum;}
	
	/**
	 * Exchange sort into ascending pos order, quadratic in the record count, then prints each pos.
	 */
	public void sortData(){
		for (int i = 0; i < planeData.length; i++) {
			for (int j = i + 1; j < planeData.length; j++) {
				if(planeData[i].getPos() > planeData[j].getPos()){
					GMapPlaneData temp = planeData[i];
					planeData[i] = planeData[j];
					planeData[j] = temp;
				}
			}
		}
		for (int i = 0; i < planeData.length; i++) {
			System.out.println(planeData[i].getPos());
		}
	}
	private int mapPos;
	public static float waitTime ;	//wait time to first Plane
	public void runMap(){
		
		if(waitTime > 0){
			float lastTime = waitTime;
			waitTime -= Gdx.graphics.getDeltaTime();
			// Each test fires once, on the frame the countdown first drops below its threshold.
			// Because of the else, a frame that drops from 3.6 to 2.9 runs only the tutorial
			// branch and skips the mission start.
			if((lastTime >= 3.5f) & (waitTime < 3.5f))
			{
				if(gameMode == MODE_RANK)
				{
					int rank = GPlayData.getRank();
					switch (rank) 
					{
					case 1 :
						GMenu.drawTeach(3);
						break;
					case 2 :
						GMenu.drawTeach(10);
						break;
					case 3 :
						GMenu.drawTeach(11);
						break;
					}
				}
				
			}else 
				if((lastTime >= 3f) & (waitTime < 3f)){
					GPlayUI.missionStart();		//show start ui to play
					GSound.playSound("mission_start.ogg");
					if(gameMode == MODE_RANK){
						GPlayData.getRank();
					}
				}
			
			// The intro frames never spawn, including the frame on which waitTime reaches zero.
			return;
		}
		// While the player has no HP, spawning and the map clock both stop.
		if(GScene.getUserPlane().getHp() <= 0)return;
		
		boolean isWait = false;
		mapPos = (int) (mapTime / POS_TIME);
		// Spawns every record that is due in one frame, so several records sharing a pos appear
		// together.
		while(dataIndex < planeData.length){
			GMapPlaneData data = planeData[dataIndex];
			if(data.getPos() > mapPos)break;
			// A waitPrev record blocks itself and every later record until no enemy planes remain,
			// and isWait also freezes the map clock.
			if(data.isWaitPrev()){
				if(GScene.getEnemyPlanes().getChildren().size > 0){
					isWait = true;
					break;
				}
			}
			int model = data.getModel();
			GEnemyData eData = GEnemyData.getData(model);
			
			PlaneEnum type;
			if(eData.isBoss())type = PlaneEnum.boss;
			else type = PlaneEnum.enemy;
			
			
			// Running total of spawned enemies, counting each member of a group.
			maxNum += data.getNum();
			// Records with more than one plane are handed whole to GroupPlane; a single plane gets
			// its X scaled by RATE, raw Y, and its scripted action after the record's delay.
			if(data.getNum() > 1){
				GroupPlane groupPlane = new GroupPlane();
				groupPlane.init(type, data);
			}else{
				Plane plane = (Plane) Flyer.createFlyer(type);
				plane.init(model);
				plane.setX(data.getX() * RATE);
				plane.setY(data.getY());
				Action delay = Actions.delay(data.getDelay());
				Action action =  GData.getAction(data.getAction());
				plane.addAction(Actions.sequence(delay, action));
				GScene.addPlane(plane);
				
			}
			// A boss spawn shows the warning effect and stops the player shooting.
			if(eData.isBoss()){
				GScene.addParticle("ui_warning", GScene.getPEffectFS(),240 , 424, false);
				GSound.playSound("warning.ogg");
				GScene.getUserPlane().setCanShoot(false);
			}
			dataIndex++;
		}
		// Map time only advances when nothing is held, so records after a waitPrev keep their
		// spacing from the paused clock.
		if(!isWait){
			mapTime += Gdx.graphics.getDeltaTime();
			checkRankPass();
		}
	}
	
	public static int getMapPos(){
		return me.mapPos;
	}
	static boolean rankPass;
	static float rankPassWait;
	
	/**
	 * Before the pass, the level counts as cleared once every record is spawned and no enemy
	 * remains; then a 6 s countdown runs. Victory fires on the first counted frame since lastWait
	 * starts at 6, the rank-1 hint comes at 5.5 s, the player moves on at 3 s, and the screen
	 * changes at 0.
	 */
	public static void checkRankPass(){
		UserPlane user = GScene.getUserPlane();
		if(rankPass){
			Group group = GScene.getPEffectFS();
			float x = 240;
			float y = GMain.screenHeight / 2;
			float lastWait = rankPassWait;
			rankPassWait -= Gdx.graphics.getDeltaTime();
			if(rankPassWait <= 0){
				if(gameMode == MODE_BOSS){
					// Stores the higher of the old record and difficulty + 1, so clearing on hard
					// (2) stores 3 and a later easy clear cannot lower it.
					GPlayData.setBossDiff(rank - 1, Math.max(GPlayData.getBossDiff(rank - 1), difficult + 1));
					GRecord.writeRecord(0, null);
					screen.setScreen(GMain.selectBossScreen());
				}else {
					GPlayData.rankUp();
					GScene.setBonusMode(false);
					GEvaluation.isRank = true;
					// A rank past 36 after rankUp means the last level; this pairs with the wrap
					// at 37 in initRank.
					if(GPlayData.getRank() > 36)GAchieveData.complete(3);
					screen.setScreen(GPlayData.getRank() > 36 ? GMain.winScreen() : GMain.evaluationScreen());
				}
			}else if(lastWait > 3 && rankPassWait <= 3){
				user.moveToNextRank();
			}else if(lastWait >= 6 && rankPassWait <= 6){
				GSound.stopMusic();
				GScene.addParticle("victory", group, x, y, false);
				GSound.playSound("mission_complete.ogg");
			}
			else if(lastWait > 5.5f && rankPassWait <= 5.5f && gameMode == MODE_RANK && GPlayData.getRank() == 1){
				GMenu.drawTeach(9);
			}
		}else {
			if(dataIndex >= planeData.length 
					&& GScene.getEnemyPlanes().getChildren().size == 0){
				rankPass = true;
				if(gameMode == MODE_RANK)rankPassWait = 6;
				else 
				rankPassWait = 6;
				user.setCanShoot(false);
			}
		}
	}
	public static void checkRankAchieve(){
	}
	
	public static void setMapVisible(boolean visible){
		bg.setVisible(visible);
		mapDec.setVisible(visible);
	}
	private static void loadDecData(FileHandle file) {
		mapDec = new MapDec();
		mapDec.loadDecData(file);
	}

	private TextureAtlas bgAtlas;
	private TextureAtlas bgAtlas2;
	private TextureAtlas decAtlas;
	
	Group decGroup;
	
	@SuppressWarnings("rawtypes")
	public class MapBg extends Image{
		int speed = 100;
		int bgIndex;
		int loopH;
		public MapBg(TextureRegion region){
			super(region);
			loopH = region.getRegionHeight();
		}
		public void setSpeed(int speed){
			this.speed = speed;
		}
		public void setLoopH(int loopH){
			this.loopH = loopH;
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			// The int cast drops the fractional step each frame: at speed 100 and 60 fps the step
			// is about 1.67, so bgIndex advances by 1 per frame.
			bgIndex = (int) ((bgIndex + speed * delta) % loopH);
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			float y = getY();
			float h = loopH;
			// tile the background vertically, offset by the scroll index
			for(float tileY = y - h + bgIndex; tileY < 848; tileY+= h ){
				setY(tileY);
				super.draw(batch, parentAlpha);
			}
			// Restores the actor's Y, which the tiling loop overwrote.
			setY(y);
		}
	}
	/**
	 * One decoration placement read from the decoration JSON; its region is resolved later by
	 * using the id as the atlas region name.
	 */
	public static class DecData{
		TextureAtlas.AtlasRegion region;
		int id;
		int x;
		int y;
		int transMode;
		int rotation;
		String exData;
		
		
		public TextureAtlas.AtlasRegion getRegion() {
			return region;
		}
		public void setRegion(TextureAtlas atlas) {
			this.region = atlas.findRegion(id + "");
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getX() {
			return x;
		}
		public void setX(int x) {
			this.x = x;
		}
		public int getY() {
			return y;
		}
		public void setY(int y) {
			this.y = y;
		}
		public int getTransMode() {
			return transMode;
		}
		public void setTransMode(int transMode) {
			this.transMode = transMode;
		}
		public int getRotation() {
			return rotation;
		}
		public void setRotation(int rotation) {
			this.rotation = rotation;
		}
		public String getExData() {
			return exData;
		}
		public void setExData(String exData) {
			this.exData = exData;
		}
	}
	@SuppressWarnings("rawtypes")
	public static class MapDec extends Actor{
		int speed = 200;
		int decIndex;
		int loopH = 800;
		DecData[] decData;
		TextureAtlas atlas;
		
		public void setAtlas(TextureAtlas atlas){
			this.atlas = atlas;
		}
		public void setSpeed(int speed){
			this.speed = speed;
		}
		public void setLoopH(int loopH){
			this.loopH = loopH;
		}
		
		/**
		 * Needs loadDecData and setAtlas to have run first.
		 */
		public void initRegion(){
			for(DecData data : decData){
				data.setRegion(atlas);
			}
		}
		private void loadDecData(FileHandle file) {
			JsonReader reader = new JsonReader();
			// Each entry needs id, x, y, transMode, rotation and "exDat" keys.
			JsonValue datas = reader.parse(file).get("data");
			decData = new DecData[datas.size];
			for (int i = 0; i < datas.size; i++) {
				decData[i] = new DecData();
				JsonValue data = datas.get(i);
				decData[i].setId(data.getInt("id"));
				decData[i].setX(data.getInt("x"));
				decData[i].setY(data.getInt("y"));
				decData[i].setTransMode(data.getInt("transMode"));
				decData[i].setRotation(data.getInt("rotation"));
				decData[i].setExData(data.getString("exDat"));
			}
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			decIndex = (int) ((decIndex + speed * delta) % loopH);
		}	
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Repeats the decoration set every loopH pixels from one period below the offset; with
			// loopH 2400 and decIndex 500 the copies start at −1900 and 500.
			for(int sy = decIndex - loopH; sy < GMain.screenHeight; sy += loopH){
				for (int i = 0; i < decData.length; i++) {
					TextureAtlas.AtlasRegion region = decData[i].getRegion();
					int x = decData[i].getX();
					int y = sy + decData[i].getY();
					int w = region.getRegionWidth();
					int h = region.getRegionHeight();
					int rotation = decData[i].getRotation();
					// transMode bit 0 flips horizontally, bit 1 flips vertically
					int scaleX = 1;
					if((decData[i].getTransMode() & 0x01) != 0)scaleX = -1;
					int scaleY = 1;
					if((decData[i].getTransMode() & 0x02) != 0)scaleY = -1;
					// Skips decorations lying wholly above or below the screen.
					if(y + h < 0 || y > GMain.screenHeight)continue;
					// Origin at the region centre, so flips and rotation pivot about the centre
					// rather than the corner.
					batch.draw(region,x , y  , w/2, h/2, w, h, scaleX, scaleY, rotation);
				}
			}
			super.draw(batch, parentAlpha);
		}
	}
}
