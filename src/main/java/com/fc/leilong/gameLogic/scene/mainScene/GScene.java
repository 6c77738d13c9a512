/*
 * Static hub for the main game scene. It holds the actor groups for player planes, enemies, both
 * kinds of bullets, pickups, HP bars, effects and a full-screen flash rectangle, adds them to
 * stage layers and updates them each frame. Particles are set up in two phases: loadParticles
 * queues the effect files, and initParticles builds pooled systems that addParticle later finds by
 * path. init dereferences userPlane, so createRoles must run before it; run is called per frame,
 * and free returns flyers and particles to their pools and resets the layer offsets. Pause, bonus,
 * user-control and bomb-timer flags, plus a horizontal camera driven by an actor's x, are shared
 * static state.
 */
package com.fc.leilong.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GRemoveFlyerAction;
import com.fc.leilong.core.action.exAction.GScreenFlashAction;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GGroupEx;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.PEffectGroup;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.bullet.Bullet;
import com.fc.leilong.gameLogic.flyer.goods.Goods;
import com.fc.leilong.gameLogic.flyer.goods.GoodsEnum;
import com.fc.leilong.gameLogic.flyer.plane.BombPlane;
import com.fc.leilong.gameLogic.flyer.plane.Plane;
import com.fc.leilong.gameLogic.flyer.plane.PlaneEnum;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GBonusData;
import com.fc.leilong.gameLogic.game.GPlayData;

/**
 * Every member is static, and the private constructor at the end keeps the class from being
 * instantiated.
 */
public class GScene {
	private static GScreen screen;
	private static Group effectBG = new Group();
	private static Group effectFG = new Group();
	private static Group hpBarGroup = new Group();
	private static PEffectGroup pEffectBG = new PEffectGroup();
	private static PEffectGroup pEffectFG = new PEffectGroup();
	private static PEffectGroup pEffectFS = new PEffectGroup();
	private static GGroupEx roles = new GGroupEx();
	private static GGroupEx goods = new GGroupEx();
	private static GGroupEx enemys = new GGroupEx();
	private static GGroupEx eBullets = new GGroupEx();
	private static GGroupEx uBullets = new GGroupEx();
	private static GShapeSprite flashRect = new GShapeSprite();
	/**
	 * Records the last value passed to pauseGame. The layers' own pause flags are what actually
	 * stop updates.
	 */
	private static boolean gamePause; 

	private static UserPlane userPlane;
	public static PEffectGroup getPEffectBG(){
		return pEffectBG;
	}
	public static PEffectGroup getPEffectFG(){
		return pEffectFG;
	}
	public static PEffectGroup getPEffectFS(){
		return pEffectFS;
	}
	public static Group getEffectBG(){
		return effectBG;
	}
	public static Group getEffectFG(){
		return effectFG;
	}
	public static GGroupEx getUserBullets(){
		return uBullets;
	}
	public static GGroupEx getEnemyBullets(){
		return eBullets;
	}
	public static GGroupEx getRolePlanes(){
		return roles;
	}
	public static UserPlane getUserPlane(){
		return userPlane;
	}
	
	public static Group getEnemyPlanes(){
		return enemys;
	}

	/**
	 * Returns roles when friend is true, otherwise the enemy group.
	 */
	public static Group getPlane(boolean friend){
		return friend? roles : enemys;
	}
	
	public static Group getGoods(){
		return goods;
	}

	public static void initLoadingPartical(){

	}
	
	/**
	 * Index i of particleDir, particleAtlas, particleAdditive and particleDat together describe
	 * one directory. The loops index all four by particleDir.length, so they must stay the same
	 * length.
	 */
	private static final String[] particleDir ={
		"p0",
		"p0_2",
		"p1",
		"p2",
	};
	
	private static final String[] particleAtlas ={
		"particleAtlas0",
		"particleAtlas0",
		"particleAtlas1",
		"particleAtlas2",
	};
	
	private static final boolean[] particleAdditive ={
		true,false,false,false,
	};
	
	// pairs of particle name and pool size, one row per particle directory
	private static final Object[][] particleDat={
			
		{
			"baoxian",8,
			"bombup",1,
			"boom_m",10,
			"boom_s",10,
			"boss_fire1",50,
			"boss_fire2",50,
			"bossdeath",1,
			"dianqiu",1,
			"diaobao",3,
			"diji06",10,
			"fireball",50,
			"fireball_boom",30,
			"gaonengball",20,
			"getcrystal",20,
			"goods",3,
			"hited",50,
			"hurt",5,
			"laser_fire",12,
			"laser_hited",1,
			"laser_hited_red",10,
			"laser_hited_red2",10,
			"lifeup",1,
			"lightball1",20,
			"lightball1_jz",20,
			"lightball2",20,
			"lightball2_jz",20,
			"lock",40,
			"mission",1,
			"powermax",1,
			"powerup",5,
			"shieldup",3,
			"super",1,
			"super2",1,
			"super3",1,
			"tocrystal",50,
			"transform",1,
			"ui_warning",1,
			"user_fire",5,
			"user_firedian",5,
			"user_hited",1,
			"user3boom",20,
			"useshield",2,
			"victory",1,
			"warning",1,
		},
		
		{
			"tishi",1,
			"tishi2",1,
			"ui_addmoney",1,
			"ui_baoshi",1,
			"ui_bigbutton",3,
			"ui_choose_text",1,
			"ui_countdown",1,
			"ui_fanguang",3,
			"ui_fanji",1,
			"ui_guangyun",1,
			"ui_logo",1,
			"ui_magic_blue",1,
			"ui_magic_bluepao",1,
			"ui_magic_green",1,
			"ui_magic_greenpao",1,
			"ui_magic_lanenergy",1,
			"ui_magic_porengergy",3,
			"ui_magic_red",1,
			"ui_magic_redpao",1,
			"ui_payscan",1,
			"ui_payshine",1,
			"ui_plat_light",1,
			"ui_plat_smoke",1,
			"ui_rank_scan",1,
			"ui_rank_shine",1,
			"ui_ruqin",1,
			"ui_strengthen",1,
			"ui_strenth_dianci",1,
			"ui_strenth_uplevel",5,
			"ui_strenth_uplevel1",1,
			"ui_tishi1",1,
			"ui_tishi2",1,
			"ui_tishi3",1,
			"ui_touchcontinue",1,
			"ui_magic_start",1,
			"ui_libao",1,
		},
		
		{
			"shield",1,
			"ui_current_rank",1,
			"ui_rank_suipian",1,
		},
		
		{
			"ui_leftarrow",1,
			"ui_rightarrow",1,
		},
	};
	
	public static void loadParticles(){
		// For example, i = 0, j = 0 queues "p0/baoxian.p" against "particleAtlas0.pack".
		for(int i = 0; i<particleDir.length; i++){
			String dir = particleDir[i];
			Object[] list = particleDat[i];
			String atlasName = particleAtlas[i]+".pack";
			// Steps by two so the pool-size entries are skipped.
			for(int j= 0; j<list.length; j+=2){
				String name = list[j].toString();
				GAssetsManager.loadParticleEffectAsTextureAtlas(dir+"/"+name+".p", atlasName);
			}
		}
	}
	
	public static void initParticles(){
		for(int i = 0; i<particleDir.length; i++){
			String dir = particleDir[i];
			Object[] list = particleDat[i];
			String atlasName = particleAtlas[i]+".pack";
			boolean isAdditive = particleAdditive[i];
			
			for(int j= 0; j<list.length; j+=2){
				String name = list[j].toString();
				// The odd-position entries must be Integers for this cast. The row's number is
				// passed as both of the last two constructor arguments.
				int max = (Integer)list[j+1];
				// The system is not kept here. getParticleSystem later finds it by the same
				// "dir/name.p" string, so the two paths must be built identically.
				GParticleSystem ps = new GParticleSystem(dir+"/"+name+".p", atlasName,max, max);
				ps.setToAdditiveGroup(isAdditive);
			}
		}
	}
	
	/**
	 * Searches the directories in particleDir order and returns the first match, so a name present
	 * in two directories resolves to the earlier one. After that it tries the "loading/" prefix,
	 * and it may still return null.
	 */
	public static GParticleSystem getParticleSystem(String id){
		GParticleSystem ps;
		for(String dir : particleDir){
			 ps = GParticleSystem.getGParticleSystem(dir+"/"+id+".p");
			 if(ps!=null) return ps;
		}
		ps = GParticleSystem.getGParticleSystem("loading/"+id+".p");
		return ps;
	}

	public static Flyer getTrackTarget(boolean friend){
		Plane p;

		// For friends, the first child of roles is cast to UserPlane, so that slot must hold the
		// user plane.
		if(friend){
			SnapshotArray<Actor> array = roles.getChildren();
			p = (UserPlane) array.get(0);

		}else{
			SnapshotArray<Actor> array = enemys.getChildren();
			int size = array.size;
			
			if(size >0){
				// MathUtils.random(n) is inclusive of n, so with size 3 the pick is uniform over
				// indices 0 to 2. An empty enemy group yields null.
				int r = MathUtils.random(size-1);
				p = (Plane) array.get(r);
			}else {
				p = null;
			}
		}
		
		return p;
	}
	
	public static void init(GScreen scr){
		screen = scr;
		bonusMode = false;
		setUserCtrl(true);
		GSound.playMusic();
		
		// The order of these calls sets the order of the groups within the sprite layer. pEffectFS
		// and the flash rectangle go to the effect layer instead.
		GStage.addToLayer(GLayer.sprite, enemys);
		GStage.addToLayer(GLayer.sprite, hpBarGroup);
		GStage.addToLayer(GLayer.sprite, uBullets);
		GStage.addToLayer(GLayer.sprite, pEffectBG);
		GStage.addToLayer(GLayer.sprite, effectBG);
		GStage.addToLayer(GLayer.sprite, roles);
		GStage.addToLayer(GLayer.sprite, goods);
		GStage.addToLayer(GLayer.sprite, eBullets);
		GStage.addToLayer(GLayer.sprite, pEffectFG);
		GStage.addToLayer(GLayer.sprite, effectFG);
		GStage.addToLayer(GLayer.effect, pEffectFS);
		
		flashRect.setColor(Color.WHITE);
		// Covers a 480 by 848 area from the origin and stays hidden until a flash action runs on
		// it.
		flashRect.createRectangle(true, 0, 0, 480, 848);
		flashRect.setVisible(false);
		GStage.addToLayer(GLayer.effect, flashRect);
		
		userPlane.setPosition(340, 948);
		GPlayData.updateWing();
		userPlane.changeModel(GPlayData.getCurPlane());
		// Aligns the layers with the new x at once: 200*340/680 = 100 shifts the sprite layer, and
		// 40*340/680 = 20 shifts the map.
		moveCamera(userPlane);
		userPlane.reborn();
		clearUserBullet();
		userPlane.setChangeCrystalTime(0);
		userPlane.updateShieldEffect();
		
		GSound.playSound("entry.ogg");
	}

	private static boolean bonusMode;
	public static boolean isBonusMode(){
		return bonusMode;
	}
	
	public static void setBonusMode(boolean bonus){
		bonusMode = bonus;
	}
	
	/**
	 * Spawns one goods item per bonus data entry while shooting is disabled. model maps a data
	 * type to a goods model, so type 0 gives model 6. The offsets are indexed [id][type], so id
	 * must be 0 or 1 and type 0 to 4.
	 */
	public static void initBonus(){
		bonusMode = false; 
		UserPlane plane = getUserPlane();
		plane.setRushEffect(true);
		plane.setCanShoot(false);
		GBonusData[] datas = GBonusData.getData();
		float sx = GStage.getLayer(GLayer.sprite).getX();

		int model[] ={6,7,8,5,3};
		// offsets indexed by bonus data id, then by goods type
		int offx[][] ={
			{  20,  46,  45,  38,  38,},
			{  58,  62,  78,  78,  78,},
		};
		int offy[][] ={
			{  19,  38,  43,  38,  38,},
			{  22,  29,  37,  38,  38,},
		};
		int id = GBonusData.getCurId();
		
		for(GBonusData data : datas){
			int type =data.getType();

			Goods g = (Goods)Flyer.createFlyer(GoodsEnum.goods);
			g.init(model[type]);
			// Subtracting the sprite layer's x cancels the camera shift, so data.getX() lands at
			// the same screen position wherever the camera is.
			g.setX(-sx+data.getX()+offx[id][type]);
			// Starts 5500 below the data y, and the move then rises 6000 over 8 seconds. With data
			// y 100, id 0 and type 0, the item starts at -5381 and ends at 619 before removal.
			g.setY(data.getY()+offy[id][type] - 5500);
			g.addAbsorbAction(0, 100, 1200);
			Action move = Actions.moveBy(0, 6000, 8);
			Action remove = GRemoveFlyerAction.removeFlyer();
			g.addMoveAction(Actions.sequence(move, remove));
			goods.addActor(g);
		}
		
	}
	/**
	 * Walks backward over a begin/end snapshot so the loop's array stays stable even when
	 * removeFlyer changes the group. Every child must be a Flyer.
	 */
	public static void freeFlyer(Group group){
		SnapshotArray<Actor> array =group.getChildren();
		Actor[]as = array.begin();
		for(int i=array.size-1; i>=0;i--){
			((Flyer)as[i]).removeFlyer();
		}
		
		array.end();
	}
	
	/**
	 * Recurses into nested groups so particle sprites inside PEffectGroups and other subgroups of
	 * a layer are freed too. Actors that are neither particles nor groups are left alone.
	 */
	public static void freePartical(Group group){
		SnapshotArray<Actor> array =group.getChildren();
		Actor[]as = array.begin();
		for(int i=array.size-1; i>=0;i--){
			Actor a = as[i];
			if(a instanceof GParticleSprite){
				GParticleSprite ps = (GParticleSprite) a;
				ps.free();
			}else if(a instanceof Group){
				Group g = (Group) a;
				freePartical(g);
			}
		}
		
		array.end();
	}
	
	public static Group getHpBarGroup(){
		return hpBarGroup;
	}
	
	/**
	 * Empties the goods, enemy and bullet groups but not roles, so the user plane carries over to
	 * the next init. Resetting the layer positions undoes the camera offsets.
	 */
	public static void free(){
		
		freeFlyer(goods);
		freeFlyer(enemys);
		freeFlyer(eBullets);
		freeFlyer(uBullets);
		BombPlane.freeBomb();
		userPlane.freeShieldEffect();
		userPlane.stopShoot();
		
		freePartical(GStage.getLayer(GLayer.sprite));
		freePartical(GStage.getLayer(GLayer.effect));
		GStage.getLayer(GLayer.sprite).setPosition(0, 0);
		GStage.getLayer(GLayer.effect).setPosition(0, 0);

	}
	
	/**
	 * Captures the arguments now and spawns the particle on the action's first act. Returning true
	 * ends the action after that single call.
	 */
	public static GSimpleAction addParticleAction(final String name, final Group group,final float x, final float y, final boolean loop){
		GSimpleAction act =GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				addParticle(name, group,x,y,loop);
				return true;
			}
		});
		
		return act;
	}
	
	
	/**
	 * Returns null when no system has this id, when group is null, or when isLimit is set and the
	 * pool reports no free entries. Without isLimit a sprite is created even from an exhausted
	 * pool.
	 */
	public static GParticleSprite addParticle(String id, Group group, float x, float y, boolean loop, boolean isLimit){
		
		GParticleSprite ps = null;
		GParticleSystem gps = getParticleSystem(id);
		if(gps!=null){
			if(group ==null){
				System.out.println("group========null");
			}else if(!isLimit || gps.getFree()!=0){
				ps = gps.create(group,x,y);
				ps.setLoop(loop);
				// Inside a PEffectGroup the sprite is not transformed, so its emitters are placed
				// directly at x, y.
				if(group instanceof PEffectGroup){
					ps.setTransform(false);
					ps.setAdditive(false);
					ps.setEmittersPosition(x, y);
					
					ps.setAttached(true);
				}
			}
		}else {
			System.err.println("can't find partical " + id + "!!");
		}
		
		
		return ps;
	}
	
	public static GParticleSprite addParticle(String id, Group group, float x, float y, boolean loop){

		return addParticle(id,group,x,y,loop,false);
	}
	

	
	public static void flash(float flashTime, float waitTime, int loops){
		Action action = GScreenFlashAction.screenFlash(flashTime, waitTime, loops);
		flashRect.addAction(action);
	}

	/**
	 * Same as the three-argument version, but the flash starts after delay seconds.
	 */
	public static void flash(float delay, float flashTime, float waitTime, int loops){
		Action delayAction = Actions.delay(delay);
		Action flashAction = GScreenFlashAction.screenFlash(flashTime, waitTime, loops);
		Action action = Actions.sequence(delayAction,flashAction);
		flashRect.addAction(action);
	}
	
	public static void setFlashColor(float r ,float g ,float b ,float a){
		flashRect.setColor(r, g, b, a);
	}
	
	public static void setFlashColor(Color color){
		flashRect.setColor(color);
	}
	
	public static Actor getFlashColor(){
		return flashRect;
	}
	
	/**
	 * Only the map, sprite and effect layers are paused; any other layer is not touched.
	 */
	public static void pauseGame(boolean pause){

		gamePause = pause;
		
		GStage.getLayer(GLayer.map).setPause(pause);
		GStage.getLayer(GLayer.sprite).setPause(pause);
		GStage.getLayer(GLayer.effect).setPause(pause);
	}
	
	public static boolean isGamePause(){
		return gamePause;
	}
	
	public static void createRoles(){

		// Creates the user plane and adds it to roles, which is where getTrackTarget(true) reads
		// it, and then initializes it with the current plane.
		userPlane = (UserPlane)Flyer.createFlyer(PlaneEnum.user);
		addRolePlane(userPlane);

		userPlane.init(GPlayData.getCurPlane());
	}
	
	public static void addPlane(Plane plane){
		if(plane.isFriend()){
			addRolePlane(plane);
		}else{
			addEnemyPlane(plane);
		}
	}
	
	private static void addRolePlane(Plane plane){
		roles.addActor(plane);
	}
	
	private static void addEnemyPlane(Plane plane){
		enemys.addActor(plane);
	}


	
	public static void addBullet(Bullet bullet){
		if(bullet.isFriend()){
			uBullets.addActor(bullet);
		}else{
			eBullets.addActor(bullet);
		}
	}
	
	public static void addGoods(Goods good){
		goods.addActor(good);
	}
	
	/**
	 * Planes are updated first, then bullets, then goods, then BombPlane's own update.
	 */
	public static void run(){
		runPlane();
		runBullets();
		runGoods();
		BombPlane.runBomb();
	}
	
	/**
	 * Iterating from the last index down means a bullet that leaves its group during run does not
	 * shift any index still to be visited.
	 */
	public static void runBullets(){
		SnapshotArray<Actor> array = eBullets.getChildren();
		for(int i = array.size-1; i >=0; i--){
			Bullet p = (Bullet) array.get(i);
			p.run();
		}

		array = uBullets.getChildren();
		for(int i = array.size-1; i >=0; i--){
			Bullet p = (Bullet) array.get(i);
			p.run();
		}
	}
	
	public static void runPlane(){
		SnapshotArray<Actor> array = roles.getChildren();
		for(int i = array.size-1; i >=0; i--){
			Plane p = (Plane) array.get(i);
			p.run();
		}

		array = enemys.getChildren();
		for(int i = array.size-1; i >=0;i--){
			Plane p = (Plane) array.get(i);
			p.run();
		}
	}
	
	private static void runGoods(){
		SnapshotArray<Actor> array = goods.getChildren();
		for(int i = array.size-1; i>=0; i--){
			Goods p = (Goods) array.get(i);
			p.run();
		}

	}
	
	/**
	 * The x bound of 680 is the same width moveCamera divides by; y must lie in [0, screenHeight).
	 */
	public static boolean inScene(Flyer flyer){
		return  flyer.getX()>=0 && flyer.getX()<680 
				&& flyer.getY()>=0 && flyer.getY()< GMain.screenHeight;
	}
	
	/**
	 * Only enemy bullets inside the scene bounds are converted, each becoming a model 6 goods item
	 * at its position. The tocrystal effect is pool-limited, so it may be skipped when all sprites
	 * are in use.
	 */
	public static void changeBulletToCrystal(){
		SnapshotArray<Actor> array = eBullets.getChildren();
		
		for(int i = array.size-1; i>=0; i--){
			Bullet p = (Bullet) array.get(i);
			if(inScene(p)){
				Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
				goods.init(6);
				goods.addMoveAction(0.5f, 30);
				goods.addAbsorbAction(1.5f,-1, 1200);
				goods.setPosition(p.getX(), p.getY());
				addGoods(goods);
				addParticle("tocrystal", pEffectFG, p.getX(), p.getY(), false, true);
				p.removeFlyer();
			}
		}

	}
	
	public static void clearEnemyBullet(){
		SnapshotArray<Actor> array = eBullets.getChildren();
		
		for(int i = array.size-1; i>=0; i--){
			Bullet p = (Bullet) array.get(i);
			p.removeFlyer();
		}
	}
	
	public static void clearUserBullet(){
		SnapshotArray<Actor> array = uBullets.getChildren();
		
		for(int i = array.size-1; i>=0; i--){
			Bullet p = (Bullet) array.get(i);
			p.removeFlyer();
		}
	}
	
	/**
	 * Seconds of bomb effect remaining. addBomb sets it to 1 and runBomb counts it down to 0.
	 */
	private static float bombTime;

	public static void addBomb(){
		bombTime = 1;
		float x = 340;
		float y = 424; 
		addParticle("bomb", pEffectFG, x, y, false);
		GSound.playSound("bomb.ogg");
	}
	
	/**
	 * Each frame deals floor(bombTime*att) before minus floor(bombTime*att) after the countdown,
	 * so the total over the bomb adds up to att. For example, with att 100 and bombTime going from
	 * 1.0 to 0.984, the frame deals 100 - 98 = 2. Enemy bullets are cleared on every active frame.
	 */
	public static void runBomb(){
		if(bombTime<=0) return ;
		
		int att = GPlayData.getBombAttack();
		int value1 = (int) (bombTime*att);
		
		clearEnemyBullet();
		bombTime = Math.max(0, bombTime -  Gdx.graphics.getDeltaTime());
		
		int value2 = (int) (bombTime*att);
		int hurt = value1 - value2;
		
		SnapshotArray<Actor> array = enemys.getChildren();
		for(int i = 0; i<array.size;  i++){
			Plane p = (Plane) array.get(i);
			p.hited();
			p.reduceHp(hurt);
		}
				
	}
	
	private static boolean userCtrl;
	
	public static boolean isUserCtrl(){
		return userCtrl;
	}
	public static void setUserCtrl(boolean c){
		userCtrl = c;
	}
	
	/**
	 * Gives parallax by shifting the sprite layer left by up to 200 and the map by up to 40, in
	 * proportion to x/680. At x = 680 the offsets are -200 and -40.
	 */
	public static void moveCamera(Actor actor){
		float offx =200 * actor.getX() /680 ;
		float map_offx =40 * actor.getX() /680 ;
		
		GStage.getLayer(GLayer.map).setX(-map_offx);
		GStage.getLayer(GLayer.sprite).setX(-offx);
	}
	
	/**
	 * Each move distance is the target offset minus the layer's current x, so the layers end where
	 * moveCamera would put them. With the sprite layer at -100 and an actor x of 0, it moves by
	 * 100 over time seconds.
	 */
	public static void moveToCamera(Actor actor, float time){
		
		float offx =200 * actor.getX() /680 ;
		float map_offx =40 * actor.getX() /680 ;
		Group gMap = GStage.getLayer(GLayer.map);
		Group gSprite = GStage.getLayer(GLayer.sprite);
		
		
		gMap.addAction(Actions.moveBy(-map_offx-gMap.getX(), 0, time));
		gSprite.addAction(Actions.moveBy(-offx-gSprite.getX(), 0, time));
	}
	
	private GScene (){}
}
