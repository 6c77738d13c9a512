/*
 * Controls the stage boss, an enemy plane that registers itself with GPlayData on init and clears
 * that registration on destroy. It carries a fog particle group kept at its position, and drops
 * goods every 20 seconds in rank mode while rank is 2 or lower. Scripted behaviour runs as one ai
 * action installed by changeAI. When checkHp is called with positive normalHp and the inherited
 * check reports destruction, the boss bursts, drops goods, halts its AI and shooting and clears
 * enemy bullets. Damage that crosses fractions of max HP spawns hurt particles, and removal frees
 * every fog particle.
 */
package com.fc.leilong.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fc.leilong.core.action.exAction.GRemoveFlyerAction;
import com.fc.leilong.core.action.exAction.GScreenShakeAction;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.PEffectGroup;
import com.fc.leilong.gameLogic.game.GData;
import com.fc.leilong.gameLogic.game.GEnemyData;
import com.fc.leilong.gameLogic.game.GPlaneAniData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/*
 * 战场的BOSS
 */
public class Boss extends EnemyPlane {

	PEffectGroup fogEffect = new PEffectGroup();//表面的迷雾特效
	
	private static final int GOODS_WAIT = 20;//道具掉落间隔，20秒
	/**
	 * Counts down in seconds; reset to GOODS_WAIT on init and after each drop.
	 */
	float goodsWait;
	int[][] hitArea2;
	/**
	 * Holds the last positive normalHp passed to checkHp; reset to 0 on init.
	 */
	int tranformHp;
	Action ai;
	static final int FOG_NUM = 5; 
	
	@Override
	public void init(int model){
		super.init(model);
		ai = null;
		GPlayData.setBoss(this);
		goodsWait = GOODS_WAIT;
		hitArea2 = getAniData().getHitArea2();
		GScene.getEffectBG().addActor(fogEffect);
		tranformHp=0;
	}
	
	public int getTranformHp(){
		return tranformHp;
	}

	/*
	 *重载父类  
	 */
	@Override
	public boolean checkHp(int normalHp) {
		boolean isDestroy = super.checkHp(normalHp);
		if(normalHp >0){
			tranformHp = normalHp;
			if(isDestroy){
				Group effectFG = GScene.getPEffectFG();
				GScene.addParticle("boom_m", effectFG, getX(), getY(), false);
				GSound.playSound("boom_m.ogg");
				dropGoods(1);
				if(ai!=null){
					removeAction(ai);
					ai = null;
				}
				stopShoot();
				GScene.clearEnemyBullet();
			}
		}
		return isDestroy;
	}
	
	/*
	 * boss掉落的水晶按大中小分配
	 */
	@Override
	public void dropCrystal(){
		// Large pieces weigh 3 and medium pieces 2. For 24 crystals this gives 2 large, 3 medium
		// and 24 - 6 - 6 = 12 small.
		int num_l = dropCrystal/12;
		int num_m = dropCrystal/8;
		int num_s = dropCrystal-num_m*2-num_l*3;
		dropCrystal(num_s,num_m,num_l);
	}
	
	/*
	 * boss对象数据
	 */
	@Override
	public GPlaneAniData getAniData(){
		GEnemyData data = GEnemyData.getData(model);
		// The boss animation data is looked up by the model stored in the enemy data, not by this
		// plane's model directly.
		return GPlaneAniData.getBoss(data.getModel());
	}
	
	@Override
	public void run(){
		super.run();
		runGoodsWait();
		fogEffect.setPosition(getX(), getY());//特效粒子与boss同位置
	}
	
	/*
	 * boss定时掉落道具的计时
	 */
	private void runGoodsWait(){
		if(GPlayData.getRank()<=2&&GMap.getGameMode()==GMap.MODE_RANK){
			// A drop happens on the first frame the timer goes below zero, so each interval is
			// slightly over 20 s.
			if(goodsWait>=0){
				goodsWait-=Gdx.graphics.getDeltaTime();
			}else {
				dropGoods(1);
				goodsWait = GOODS_WAIT;
			}
		}
	}
	
	public void changeAI(String actionName){
		if(ai!=null){
			// Only calls after the first, when an ai already exists, switch the hit area to
			// hitArea2.
			hitArea = hitArea2;
			removeAction(ai);
		}
		stopShoot();
		Action action = GData.getAction(actionName);
		ai = action;
		addAction(action);
	}
	
	/*
	 * 重写对飞机生命值的修改，添加飞溅特效
	 */
	@Override
	public void reduceHp(int hurt){
		for(int j=1;j<=FOG_NUM;j++){
			// The thresholds are hpMax*j/7 for j 1 to 5. With hpMax 700 and hp 450, a hit of 200
			// crosses 400 and 300, giving two particles.
			int value = hpMax*j/(FOG_NUM+2);
			// Thresholds rise with j, so once hp is below one, none of the later ones can be
			// crossed.
			if(hp<value) break;
			if(hp>=value&&hp-hurt<value){
				int x = MathUtils.random(-50, 50);
				int y = MathUtils.random(-50, 50);
				// The offset is within 50 units of the fog group, which run keeps on the boss.
				GScene.addParticle("hurt", fogEffect, x, y, true);
			}
		}
		super.reduceHp(hurt);
	}
	
	@Override
	public void destroy(){
		GScene.clearEnemyBullet();
		// ai is nulled before clearActions, so the removeFlyer at the end of the sequence has no
		// action left to remove.
		ai = null;
		clearActions();
		destroyIndex = 0;
		addBoomEffect();
		addBoomSound();
		GPlayData.setBoss(null);
		setColor(0.5f, 0.5f, 0.5f, 1);
		float duration = 2.6f;
		Action rotate = Actions.rotateBy(10,duration);
		Action scale = Actions.scaleTo(0.8f, 0.8f,duration);
		Action action_parallel = Actions.parallel(rotate,scale);
		Action screenShake = GScreenShakeAction.screenShake(0.5f, GLayer.sprite);
		Action destroyAction = GSimpleAction.simpleAction(destroyInterface);
		Action removeFlyer = GRemoveFlyerAction.removeFlyer();
		// Rotates and shrinks for 2.6 s, shakes the sprite layer, runs destroyInterface, then
		// removes the boss.
		addAction(Actions.sequence(action_parallel,screenShake,destroyAction,removeFlyer));
		GScene.flash(duration, 0.05f, 0.1f, 2);
	}

	@Override
	public void addBoomEffect(){
		Group effectFG = GScene.getPEffectFG();
		GScene.addParticle("bossdeath", effectFG, getX(), getY(), false);
	}
	
	@Override
	public void destroyOver(){
		super.destroyOver();
		addBoomSound();
	}
	
	@Override
	public void addBoomSound() {
		GSound.playSound("boom_l.ogg");
	}
	
	@Override
	public void initPlaneEffect(GEnemyData data){
		// Empty override, so the boss gets none of the inherited plane effect.
		return;
	}
	
	@Override
	public boolean removeFlyer(){
		if(ai!=null){
			removeAction(ai);
			ai = null;
		}
		SnapshotArray<Actor> fogs = fogEffect.getChildren();
		GParticleSprite fog;
		// Iterated from the end, so children leaving the group while being freed do not cause
		// skips.
		for(int i=fogs.size-1;i>=0;i--){
			fog = (GParticleSprite) fogs.get(i);
			fog.free();
		}
		// Detaches the group from the effect layer; init adds it back when the boss is reused.
		fogEffect.remove();
		return super.removeFlyer();
	}
}
