/*
 * Runs a friendly skill bomber. initBomb spawns bombers above the screen, slides them down and
 * starts them shooting, and shares static state with them: isBomb, runTime and the live bomber
 * list. runBomb advances runTime each frame and ends the bombing after 5 + level*0.7 s. In each
 * frame, a bomber's run keeps its x locked to the sprite layer, switches it to crash after 4 +
 * level*0.7 s, checks impacts and removes enemy bullets it overlaps. A crashing bomber flies 1000
 * units toward a random enemy or off-screen. On striking an enemy, it deals 500 damage to it and
 * to every other enemy within 300 units, then removes itself.
 */
package com.fc.leilong.gameLogic.flyer.plane;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fc.leilong.core.action.exAction.GRemoveFlyerAction;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.bullet.Bullet;
import com.fc.leilong.gameLogic.game.GMath;
import com.fc.leilong.gameLogic.game.GShooterData;
import com.fc.leilong.gameLogic.game.GUpgradeData;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/*
 * 技能轰炸机：出场期间射击并吸收敌方子弹，时间到后冲向敌机，对周围一定范围的敌机造成伤害
 */
public class BombPlane extends Plane {

	private static final int ST_MOVE = 0;
	private static final int ST_SHOOT = 1;
	private static final int ST_CRASH = 2;
	
	//初始位置间距
	private static final int SPACING_W = 100;
	private static final int SPACING_H = 70;
	//轰炸时间
	private static final float LEVEL_TIME = 0.7f;
	private static final int INIT_TIME = 4;
	
	private static boolean isBomb = false;//是否正在轰炸
	private static float runTime = 0;//运行时间
	/**
	 * Entries leave this list in removeFlyer, which freeBomb relies on.
	 */
	private static Array<BombPlane> bombPlane = new Array<>(8);//当前出现的轰炸机
	private int px,py;//初始位置
	/**
	 * Offsets from the formation anchor; a bomber's index here is also its model and its
	 * crashDegree entry.
	 */
	private static int[][] position = new int[][]{
		new int[]{0,0},//1
		new int[]{-SPACING_W,SPACING_H},//2
		new int[]{SPACING_W,SPACING_H},
		new int[]{-2*SPACING_W,2*SPACING_H},//3
		new int[]{0,2*SPACING_H},
		new int[]{2*SPACING_W,2*SPACING_H},
		new int[]{-SPACING_W,3*SPACING_H},//4
		new int[]{SPACING_W,3*SPACING_H},
	};
	private static int[] crashDegree = new int[]{
		0,
		30,
		-30,
		30,
		0,
		-30,
		30,
		-30,
	};
	/**
	 * Indexed by upgrade level; each row lists position indices for one line of the formation.
	 */
	private static int[][][] planeList = new int[][][]{
		//按等级排列的编队
		new int[][]{
			new int[]{0,1,2},//一排0,1,2
		},
		new int[][]{
			new int[]{0,1,2},//两排，第一排0,1,2，第二排4
			new int[]{4},
		},
		new int[][]{
			new int[]{0,1,2,3,5},//一排0,1,2,3,5
		},
		new int[][]{
			new int[]{0,1,2,3,5},//两排，第一排0,1,2,3,5，第二排4
			new int[]{4},
		},
		new int[][]{
			new int[]{0,1,2,3,5},//两排，第一排0,1,2,3,5，第二排6,7
			new int[]{6,7},
		},
		new int[][]{
			new int[]{0,1,2,3,5},//两排，第一排0,1,2,3,5，第二排4,6,7
			new int[]{4,6,7},
		},
	};
	
	{
		// A single 400x200 box offset by -200, -100, which centres it on the plane.
		hitArea = new int[][]{
			{-200,-100,400,200},
		};
	}
	
	/**
	 * Starts at ST_MOVE; initBomb sets ST_SHOOT, and runAI acts only in that state.
	 */
	private int curST = 0;
	
	@Override
	public void init(int model){
		super.init(model);
		changeAnimation("dijiall", "baoxianfeiji");
		GShooterData[] shooters = GShooterData.getShooters("user4");
		initShooter(shooters);
		setAttack(80);
		initPartical("baoxian");
		partical.setLoop(false);
	}
	
	public static boolean isBomb(){
		return isBomb;
	}
	
	/*
	 * 开始发动轰炸
	 */
	public static void initBomb(){
		if(!isBomb){
			isBomb = true;
			runTime = 0;
			GScene.getUserPlane().setUnbeatbleTime(3);
			GSound.playSound("boom_user.ogg");
			// Screen x 240 shifted by the sprite layer's x; runAI recomputes it each frame.
			float planeBGX = 240-GStage.getLayer(GLayer.sprite).getX();
			int planeY = 508;
			// The returned level is discarded here; the formation always uses index 5.
			GUpgradeData.getData(GUpgradeData.T_BOMB).getLevel();
			int level = 5;//固定使用最后一组编队
			int[][] list = planeList[level];
			int py = 918;
			// With both loop bounds at 1, one bomber is created, from list[0][0], which is
			// position 0.
			for(int y=0;y<1;y++){
				for(int x=0;x<1;x++){
					BombPlane bombPlane = (BombPlane) Flyer.createFlyer(PlaneEnum.bomb);
					int model = list[y][x];
					bombPlane.px = position[model][0];
					bombPlane.py = position[model][1];
					float px = planeBGX+bombPlane.px;
					bombPlane.init(model);
					bombPlane.setPosition(px, py);
					bombPlane.setFriend(true);
					// For position 0: dy = 0 + 508 - 918 = -410, so the plane slides down 410
					// units.
					int dy = bombPlane.py+planeY-py;
					// Negated because dy is negative, giving 300 units per second; -410 becomes
					// about 1.37 s.
					float duration = -dy/300f;
					Action move = Actions.moveBy(0, dy, duration,Interpolation.pow2Out);
					bombPlane.addAction(move);
					bombPlane.startShoot();
					bombPlane.curST = ST_SHOOT;
					BombPlane.bombPlane.add(bombPlane);
					GScene.addPlane(bombPlane);
				}
				py+=2*SPACING_H;
			}
		}
	}
	
	/*
	 * 持续的管理轰炸生效期间
	 */
	public static void runBomb(){
		int level = GUpgradeData.getData(GUpgradeData.T_BOMB).getLevel();
		// At level 2 the bombing ends once runTime reaches 6.4 s. This only clears the flag; it
		// does not remove bombers.
		if(runTime>=5+level*LEVEL_TIME){
			isBomb = false;//轰炸机飞离，轰炸结束
		}
		runTime+=GStage.getDelta();
	}

	/*
	 * 管理轰炸机个体的运动
	 */
	public void runAI(){
		int level = GUpgradeData.getData(GUpgradeData.T_BOMB).getLevel();
		switch (curST) {
		case ST_SHOOT:
			// The switch to crash comes exactly one second before runBomb ends the bombing.
			boolean isCrash = runTime>=INIT_TIME+level*LEVEL_TIME;
			float planeBGX = 240-GStage.getLayer(GLayer.sprite).getX();
			float toX = planeBGX+px;
			// Only x is forced each frame, so the bomber tracks the layer's scroll while the move
			// action still drives y.
			setX(toX);
			if(isCrash){
				curST = ST_CRASH;
				stopShoot();
				crash();
			}
			break;
		default:
			break;
		}
	}
	
	/*
	 * 检测轰炸机与敌机的碰撞
	 */
	public void checkCrash(){
		if(curST==ST_CRASH){
			UserPlane user = GScene.getUserPlane();
			// Enemies take damage only while the user plane can shoot.
			if(user.canShoot()){//可以攻击才对敌机造成伤害
				Group enemys = GScene.getEnemyPlanes();
				SnapshotArray<Actor> planes = enemys.getChildren();
				// Iterating from the end means that a child leaving the group during the pass does
				// not cause others to be skipped.
				for(int i=planes.size-1;i>=0;i--){
					Plane enemy = (Plane) planes.get(i);
					if(hit(enemy)){
						GSound.playSound("boom_m.ogg");
						enemy.reduceHp(500);
						// The hit effect is spawned only if the struck enemy survives the 500
						// damage.
						if(enemy.isAlive()){
							Group effectFG = GScene.getPEffectFG();
							GScene.addParticle("boom_m", effectFG, enemy.getHitedX(), enemy.getHitedY(), false);
						}
						for(int j=planes.size-1;j>=0;j--){//300范围内的敌机被冲撞
							Plane enemy2 = (Plane) planes.get(j);
							if(enemy2!=enemy){
								int dx = (int)(enemy2.getX()-getX());
								int dy = (int)(enemy2.getY()-getY());
								// Squared integer distance from the bomber; dx 180 and dy 240 give
								// exactly 90000, which is within reach.
								if(dx*dx+dy*dy<=300*300){
									enemy2.reduceHp(500);
								}
							}
						}
						// A bomber strikes at most once, then disappears.
						removeFlyer();
						return;
					}
				}
			}
		}
	}
	
	/*
	 * 吸收敌方子弹
	 */
	public void absorbBullet(){
		Group enemyBullets = GScene.getEnemyBullets();
		SnapshotArray<Actor> bullets = enemyBullets.getChildren();
		Bullet bullet;
		for(int i=0;i<bullets.size;i++){
			bullet = (Bullet) bullets.get(i);
			if(hit(bullet)){
				bullet.removeFlyer();
			}
		}
	}
	
	/*
	 * 开始往敌方飞机撞击
	 */
	public void crash(){
		Group enemys = GScene.getEnemyPlanes();
		int count = enemys.getChildren().size;
		float degree;
		if(count>0){//寻找一架敌机攻击
			// Inclusive bound, so any index 0 to count-1 can be picked.
			int rnd = MathUtils.random(count-1);
			EnemyPlane plane = (EnemyPlane) enemys.getChildren().get(rnd);
			degree = GMath.getDegree(getX(), getY(), plane.getX(), plane.getY());
		} else {//或飞离屏幕
			// With no enemies, the bomber leaves at 90 degrees tilted by its crashDegree entry;
			// model 1 uses 120.
			degree = 90+crashDegree[model];
		}
		setRotation(degree-90);
		float dx = 1000*MathUtils.cosDeg(degree);
		float dy = 1000*MathUtils.sinDeg(degree);
		// At 120 degrees, dx is -500 and dy is about 866, so the move is (-500, -866) over one
		// second before removal.
		Action move = Actions.moveBy(dx, -dy, 1);
		Action rFlayer = GRemoveFlyerAction.removeFlyer();
		Action sa = Actions.sequence(move, rFlayer);
		addAction(sa);
	}
	
	@Override
	public boolean removeFlyer() {
		// Removed by identity so that the static list only holds live bombers.
		bombPlane.removeValue(this, true);
		return super.removeFlyer();
	}
	
	public static void freeBomb(){
		if(isBomb){
			isBomb = false;
			// Iterated backwards because each removeFlyer call removes that bomber from this same
			// list.
			for(int i=bombPlane.size-1;i>=0;i--){
				bombPlane.get(i).removeFlyer();
			}
		}
	}

	@Override
	public void run(){
		runAI();
		checkCrash();
		absorbBullet();
		super.run();
	}

}
