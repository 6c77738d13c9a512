/*
 * Runs the player's plane. Each frame, run() counts down the burst, reborn, invulnerability and
 * crystal-conversion timers. It also replays the plane's recorded movement to each wing plane
 * after that wing's delay, and keeps the effect group on the plane. Pickups reach hitGoods, which
 * changes GPlayData (level, shield, life, bomb, crystals) and may rebuild the shooter or play the
 * transform animation. Input goes through move(), which picks turn or stop animations and clamps
 * the step to the play area. The movement history, isReborn and itemEffect are static, so every
 * instance shares them. init must run first, because it creates userEffect and, through
 * changeModel, the wing array.
 */
package com.fc.leilong.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fc.leilong.GMain;
import com.fc.leilong.core.animation.GAnimationManager;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.PEffectGroup;
import com.fc.leilong.gameLogic.flyer.goods.Goods;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GShooterData;
import com.fc.leilong.gameLogic.game.GUpgradeData;
import com.fc.leilong.gameLogic.game.GUserData;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class UserPlane extends Plane{
	/**
	 * Each name has a twin ending in 2; the twin is chosen whenever transform is true.
	 */
	public static final String A_STOP = "g_3";
	public static final String A_LEFT = "g_5";
	public static final String A_TURN_LEFT= "g_4";
	public static final String A_TURN_RIGHT= "g_6";
	public static final String A_RIGHT= "g_7";
	public static final String A_STOP2 = "g_8";
	public static final String A_LEFT2 = "g_10";
	public static final String A_TURN_LEFT2= "g_9";
	public static final String A_TURN_RIGHT2= "g_11";
	public static final String A_RIGHT2= "g_12";
	public static final String A_TRANSFORM = "g_13";
	/**
	 * Indexed by model in changeModel, so model must be 0 to 5.
	 */
	public static final String ANIMATION_PACK[] = {"airplane","airplane2","airplane3","airplane4","airplane5","airplane6"};
	
	/**
	 * Seconds left at max level; when runBurst sees it at zero or below, the level drops back to
	 * 3.
	 */
	protected float burstTime;
	
	protected Group userEffect;
	protected GParticleSprite shieldEffect;// 保护罩
	protected GParticleSprite transformEffect;
	protected GParticleSprite transformEffect2;
	protected GParticleSprite rushEffect;
	/**
	 * Static, so one group is shared; each initUserEffect adds it to the new userEffect group.
	 */
	protected static PEffectGroup itemEffect = new PEffectGroup();//所有效果(按顺序)
	
	protected float moveX = 0;
	protected float moveY = 0;
	protected boolean canShoot = true;
	
	/**
	 * Passed whole to super.startShoot; changeShooter reads element 0 to pick the fire effect.
	 */
	protected int[] curShooter;
	
	/**
	 * Timers in seconds, each reduced by the frame delta in its run method.
	 */
	protected float rebornTime;
	protected float unbeatableTime;
	protected float changeCrystalTime;
	
	protected boolean transform;//变身
	protected static boolean isReborn;
	
	public static PEffectGroup getItemEffect() {
		return itemEffect;
	}
	
	/**
	 * Its single slot is filled from GUserData in changeModel.
	 */
	public UserPlane(){
		hitArea = new int[1][];
	}
	
	@Override
	public void moveBy(float x, float y) {
		super.moveBy(x, y);
		moveWings(x,y);
	}
	@Override
	public void setPosition(float x, float y) {
		// The delta is taken before super moves the plane, so even jumps such as reborn's are
		// replayed to the wings.
		float tx = x - getX();
		float ty = y - getY();
		super.setPosition(x, y);
		moveWings(tx, ty);
	}
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		for(WingPlane plane : wingPlane){
			plane.setVisible(visible);
		}
	}
	/**
	 * Shooting always stops here; resuming needs a later startShoot while canShoot is true.
	 */
	public void setCanShoot(boolean canShoot) {
		this.canShoot = canShoot;
		stopShoot();
	}
	public boolean canShoot() {
		return canShoot;
	}
	@Override
	public void init(int model){
		isFriend = true;
		isReborn = false;
		transform = false;
		setPosition(340, 600);
		initUserEffect();
		changeModel(model);
		setAttack(GPlayData.getAttack());
		setHp(100);
		hpMax = hp;
		setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {
			// When the transform animation finishes, the shooter is rebuilt and restarted; this is
			// where non-model-3 transforms take effect.
			@Override
			public void complete(Actor animation) {
				UserPlane user = (UserPlane) animation;
				if(user.getName().equals(UserPlane.A_TRANSFORM)){
					changeShooter();
					startShoot();
				}
				toNextAnimation();
			}
		});
	}
	public boolean isTransform() {
		return transform;
	}
	public void setTransform(boolean transform) {
		this.transform = transform;
	}
	public void resetTransform(){
		transform = false;
		burstTime = 0;
		if(transformEffect != null){
			transformEffect.free();
			// The code assumes transformEffect2 is set whenever transformEffect is, so both are
			// freed together.
			transformEffect2.free();
			transformEffect = null;
			transformEffect2 = null;
		}
	}
	public float getMoveX() {
		return moveX;
	}

	public void setMoveX(float moveX) {
		this.moveX = moveX;
	}

	public float getMoveY() {
		return moveY;
	}

	public void setMoveY(float moveY) {
		this.moveY = moveY;
	}

	public int[] getCurShooter() {
		return curShooter;
	}

	public void setCurShooter(int[] curShooter) {
		this.curShooter = curShooter;
	}
	public void updateShieldEffect() {
		// Only one looping shield particle is created while the shield count is above 0; repeated
		// calls add no duplicates, and a count of 0 or less frees it.
		if(GPlayData.getShield() > 0 &&  shieldEffect == null){
			shieldEffect = GScene.addParticle("shield", userEffect, 0, 0, true);
		}else if(GPlayData.getShield() <= 0){
			freeShieldEffect();
		}
	}
	public void freeShieldEffect(){
		if(shieldEffect != null){
			shieldEffect.free();
			shieldEffect = null;
		}
	}
	public void initUserEffect() {
		// fireEffect goes to the background layer and userEffect to the foreground; moveEffect
		// keeps userEffect on the plane each frame.
		GScene.getEffectBG().addActor(fireEffect);
		userEffect = new Group();
		userEffect.setPosition(getX(),getY());
		userEffect.addActor(itemEffect);
		GScene.getEffectFG().addActor(userEffect);
		updateShieldEffect();
	}
	public void useShieldEffect() {
		GScene.addParticle("useshield", itemEffect, 0, 0, false);
	}
	public void setRushEffect(boolean effect) {
		// Idempotent: turning it on twice makes one particle, and turning it off when absent does
		// nothing.
		if(effect){
			if(rushEffect == null){
				String name = "super";// 加速 
				rushEffect = GScene.addParticle(name,itemEffect,0,0,true);
			}
		}else{
			if(rushEffect != null){
				rushEffect.free();
				rushEffect = null;
			}
		}
	}
	
	// 僚机
	protected WingPlane[] wingPlane;
	/**
	 * Offsets of wing i from the plane; with wingDelay these arrays have six entries, so
	 * getWingNum must not exceed 6.
	 */
	private static final int[] wingX = {-80,80,-80,80,-80,80};
	private static final int[] wingY = {25,25,25,25,25,25};
	/**
	 * dataCount, dataIndex and the two planeMove arrays form a ring buffer of per-frame plane
	 * movement.
	 */
	private static int dataCount;// 记录个数
	private static int dataIndex;// 数组索引
	private static final int DATA_MAX = 10;// 最多存储个数
	private static float wingMoveX;
	private static float wingMoveY;
	private static float[] planeMoveX = new float[DATA_MAX];
	private static float[] planeMoveY = new float[DATA_MAX];
	/**
	 * Frames of lag per wing; a delay of d replays the movement recorded d-1 frames before the
	 * current one.
	 */
	private static final int[] wingDelay = {2,2,4,4,3,3};
	
	public void initWings(){
		int num = GPlayData.getWingNum();
		wingPlane = new WingPlane[num];
		for (int i = 0; i < num; i++) {
			wingPlane[i] = new WingPlane();
			// For model 3, wings 0 to 5 get ids 0,0,1,1,2,2; other models give all wings the
			// plane's model. Even-indexed wings with id 0 or 2 are left-hand.
			int id = model==3?i/2:model;
			wingPlane[i].init(id,(id == 0 || id == 2) && i % 2 == 0);
			float x = getX() + wingX[i];
			float y = getY() + wingY[i];
			wingPlane[i].setPosition(x, y);
			// getParent() must already be set, so the plane has to be on stage before changeModel.
			getParent().addActor(wingPlane[i]);
		}
		dataCount = 0;
		dataIndex = 0;
		wingMoveY = 0;
		wingMoveX = 0;
	}
	public void resetWings(){
		// Snaps the wings to formation and clears the history so no old movement is replayed on
		// top.
		for (int i = 0; i < wingPlane.length; i++) {
			float px = getX() + wingX[i];
			float py = getY() + wingY[i];
			wingPlane[i].setPosition(px, py);
		}
		dataCount = 0;
		dataIndex = 0;
		wingMoveY = 0;
		wingMoveX = 0;
	}
	public void moveWings(float x, float y){
		wingMoveX += x ;
		wingMoveY += y ;
	}
	public void moveWings(){
		// Pushes this frame's summed movement, then moves each wing by an earlier entry. Example:
		// after pushes into slots 0 to 4, dataIndex is 5; delay 2 reads slot 3 and delay 4 reads
		// slot 1. A wing waits until dataCount reaches its delay, then starts from slot 0, so each
		// entry is replayed exactly once.
		if(dataCount < DATA_MAX)dataCount++;
		planeMoveX[dataIndex] = wingMoveX;
		planeMoveY[dataIndex] = wingMoveY;
		wingMoveY = 0;
		wingMoveX = 0;
		dataIndex = (dataIndex+1) % DATA_MAX;
		for (int i = 0; i < wingPlane.length; i++) {
			int delay = wingDelay[i];
			if(delay <= dataCount){
				int index = (dataIndex + DATA_MAX - delay) % DATA_MAX;
				wingPlane[i].moveBy(planeMoveX[index], planeMoveY[index]);
			}
		}
	}
	@Override
	public void run() {
		super.run();
		runBurst();
		// Runs after super.run so the movement made this frame is recorded.
		moveWings();
		runUnbeatble();
		runChangeCrystal();
		moveEffect();
		runReorn();
	}
	public void moveEffect(){
		userEffect.setPosition(getX(),getY());
	}
	private void checkHitGoods() {
		Group goods = GScene.getGoods();
		SnapshotArray<Actor> goodsArray = goods.getChildren();
		for(int i = goodsArray.size - 1; i >= 0; i --) {
			Goods good = (Goods) goodsArray.get(i);
			float x = good.getX() - getX();
			float y = good.getY() - getY();
			if(x*x + y*y <= 3600) {
				hitGoods(good);
				good.removeFlyer();
			}
		}
	}
	public void hitGoods(Goods goods) {
		// Ignored while dead or hidden.
		if(hp > 0 && isVisible()) {
			int model = goods.getModel();
			Group group = GScene.getPEffectFG();
			switch(model) {
			case 1://道具：升级炮
					// At max level only the burst timer is refreshed; otherwise the level rises,
					// and reaching max starts the burst and the transform.
					if(GPlayData.getLevel() == GPlayData.MAX_LEVEL){
						burstTime = GPlayData.getBurstTime();
					}else{
						int level = GPlayData.levelUp();
						if(level == GPlayData.MAX_LEVEL) {
							burstTime = GPlayData.getBurstTime();
							transform(true);
							GScene.addParticle("powermax", GScene.getPEffectFS(), 240 , GMain.screenHeight / 2, false);
						} else {
							changeShooter();
							startShoot();
							GScene.addParticle("powerup", group, getX(), getY(), false);
							GSound.playSound("powerup.ogg");
						}
					}
				break;
			case 2://道具：最高级炮
				// Below 3 jumps to 3, at 3 jumps to max, and at max refreshes the burst.
				if(GPlayData.getLevel() < 3)	{// 不足3级，直接3级　
					GPlayData.setLevel(3);
					changeShooter();
					startShoot();
				} else if(GPlayData.getLevel() == 3) {
					GPlayData.setLevel(GPlayData.MAX_LEVEL);
					burstTime = GPlayData.getBurstTime();
					group = GScene.getPEffectFS();
					GScene.addParticle("powermax", group , 240 , GMain.screenHeight / 2, false);
					GSound.playSound("levelmax" + MathUtils.random(1, 2) + ".ogg");
					transform(true);
					GSound.playSound("powerup.ogg");
				} else if(GPlayData.getLevel() == GPlayData.MAX_LEVEL) {//和第一种：升级炮一样
					burstTime = GPlayData.getBurstTime();
				}
				break;
			case 3://道具：保护罩
				GScene.addParticle("shieldup", group, getX(), getY(), false);
				GSound.playSound("shield.ogg");
				GPlayData.addShield();
				break;
			case 4://道具：生命
				GScene.addParticle("lifeup", group, getX(), getY(), false);
				GSound.playSound("life.ogg");
				GPlayData.addLife();
				GPlayUI.drawPlaneLives();
				break;
			case 5://道具：炸弹
				GScene.addParticle("bombup", group, getX(), getY(), false);
				GSound.playSound("bomb.ogg");
				GPlayData.addBomb();
				break;
			case 6://道具：宝石
			case 7:
			case 8:
				GSound.playSound("crystal.ogg");
				// Models 6, 7 and 8 give rates 1, 2 and 3.
				GPlayData.addCrystalWithRate(model-5);
				break;
			default:break;
			}
			// Crystals get the getcrystal particle; every other model, including unknown ones,
			// gets the goods particle.
			if(model >= 6 && model <= 8) {
				GScene.addParticle("getcrystal", itemEffect, 0, 0, false, true);
			} else {
				GScene.addParticle("goods", itemEffect, 0, 0, false);
			}
		}
	}
	private void changeShooter(){
		// Only models 0 and 1 get a fire effect. Shooting is left stopped, so callers follow with
		// startShoot.
		stopShoot();
		clearFireEffect();
		switch(model) {
			case 0:
				setFireEffect("user_fire",curShooter[0]);
				break;
			case 1:
				setFireEffect("user_firedian",curShooter[0]);
				break;
			default:
				break;
		}
	}
	@Override
	public void startShoot() {
		// wingPlane must be non-null here; changeModel creates it.
		if(canShoot && isAlive()){
			super.startShoot(curShooter);
			for(WingPlane wing : wingPlane){
				wing.startShoot();
			}
		}
	}
	@Override
	public void stopShoot() {
		super.stopShoot();
		// Needed because removeWing sets wingPlane to null.
		if(wingPlane != null){
			for(WingPlane wing : wingPlane){
				wing.stopShoot();
			}
		}
	}
	
	
	private void runBurst(){
		// Nothing counts down while shooting is disabled; below max level an expired timer has no
		// effect.
		if(canShoot){
			if(burstTime > 0){
				burstTime -= Gdx.graphics.getDeltaTime();
			}else if(GPlayData.getLevel() == GPlayData.MAX_LEVEL){
				GPlayData.setLevel(3);
				transform(false);
			}
		}
	}
	
	private void runChangeCrystal() {
		// Bullets keep turning into crystals each frame while time is left; the map is shown again
		// on the frame the time runs out.
		if(changeCrystalTime <= 0) return;
		GScene.changeBulletToCrystal();
		changeCrystalTime -= Gdx.graphics.getDeltaTime();	
		if(changeCrystalTime <= 0) {
			GMap.setMapVisible(true);
		}
	}
	public void setChangeCrystalTime(float time){
		changeCrystalTime = time;
	}
	
	public float getBurstTime() {
		return burstTime;
	}
	
	public void move(float moveX, float moveY) {
		String cur = getName();
		// Stop plus sideways input plays a turn and queues the matching bank. A bank that loses
		// its input plays the turn again and queues stop. Any other state except transform, with
		// no input at all, replays itself and queues stop.
		if(cur.equals(A_STOP) || cur.equals(A_STOP2)) {
			if(moveX > 0) {
				changeAnimation(transform?A_TURN_RIGHT2:A_TURN_RIGHT,(byte)2);
				setNextAnimation(transform?A_RIGHT2:A_RIGHT);
			} else if(moveX < 0) {
				changeAnimation(transform?A_TURN_LEFT2:A_TURN_LEFT,(byte)2);
				setNextAnimation(transform?A_LEFT2:A_LEFT);
			}
		}else if(cur.equals(A_LEFT) || cur.equals(A_LEFT2)) {
			if(moveX >= 0) {
				changeAnimation(transform?A_TURN_LEFT2:A_TURN_LEFT,(byte)3);
				setNextAnimation(transform?A_STOP2:A_STOP);
			}
		}else if(cur.equals(A_RIGHT) || cur.equals(A_RIGHT2)) {
			if(moveX <= 0) {
				changeAnimation(transform?A_TURN_RIGHT2:A_TURN_RIGHT,(byte)3);
				setNextAnimation(transform?A_STOP2:A_STOP);
			}
		} else if(moveX == 0 && moveY == 0 && !cur.equals(A_TRANSFORM)){
			changeAnimation(cur,(byte)3);
			setNextAnimation(transform?A_STOP2:A_STOP);
		}
		//检查范围
		float x = this.getX();
		float y = this.getY();
		// In bonus mode x is kept within the sprite layer's 480-wide window, from -sx to 480-sx.
		// Otherwise it stays in 0 to PLAY_WIDTH. Example: x=10 and moveX=-30 gives
		// max(-10,-30)=-10, so the plane stops at 0.
		if(GScene.isBonusMode()){
			float sx = GStage.getLayer(GLayer.sprite).getX();
			moveX = Math.max((-sx-x), Math.min(moveX,480-sx-x)); 
		}else{
			moveX = Math.max((0-x), Math.min(moveX,GMap.PLAY_WIDTH-x)); 
		}
		moveY = Math.max((0-y), Math.min(moveY,GMain.screenHeight-y)); 
		moveBy(moveX, moveY);
	}
	public void transform(boolean trans) {
		// Model 3 has no transform animation, so the listener in init never fires for it; the
		// shooter is rebuilt here instead and transform is left unchanged.
		if(model == 3){
			changeShooter();
			startShoot();
		}else{
			transform = trans;
		}
		// The transform particle and sound play only when turning on.
		if(trans) {
			if(model != 3) {
				changeAnimation(A_TRANSFORM, (byte)2);
				setNextAnimation(A_STOP2);
			}
			GScene.addParticle("transform", itemEffect,0,0,false);
			GSound.playSound("transform.ogg");
		} else {
			if(model != 3) {
				changeAnimation(A_TRANSFORM, (byte)3);
				setNextAnimation(A_STOP);
			}
		}
	}
	
	@Override
	public boolean removeFlyer() {
		// Particles and wings are freed before the base removal.
		removePartical();
		removeWing();
		return super.removeFlyer();
	}
	
	@Override
	public void removePartical(){
		// Frees all particles under userEffect, then detaches it, then clears the references so
		// later calls make fresh effects.
		GScene.freePartical(userEffect);
		userEffect.remove();
		if(shieldEffect != null){
			shieldEffect.free();
			shieldEffect = null;
		}
		if(transformEffect != null){
			transformEffect.free();
			transformEffect2.free();
			transformEffect = null;
			transformEffect2 = null;
		}
		setRushEffect(false);
	}
	public void removeWing(){
		if(wingPlane != null){
			for(WingPlane wing : wingPlane){
				wing.removeFlyer();
			}
			// Nulling the array makes repeated calls and stopShoot skip the wings.
			wingPlane = null;
		}
	}
	
	public void reborn(){
		// Starts above the play area at y=948, waits 1 s, then eases to (340,648) over 2 s; dx and
		// dy are taken after setPosition, giving 0 and -300. rebornTime of 3 covers delay plus
		// move, after which runReorn restarts shooting. Invulnerability lasts 5 s.
		isReborn = true;
		setVisible(true);
		setHp(100);
		GPlayData.toStartLevel();
		changeShooter();
		changeAnimation(A_STOP);
		setNextAnimation(null);
		resetTransform();
		setPosition(340, 948);
		GScene.moveToCamera(this, 1);
		Action delay = Actions.delay(1);
		float dx = 340 - getX();
		float dy = 648 - getY();
		Action move = Actions.moveBy(dx,dy,2f,Interpolation.pow3Out);
		rebornTime = 3;
		addAction(Actions.sequence(delay,move));
		setUnbeatbleTime(5f);
	}
	private void runReorn(){
		// isReborn is static, so all instances share this one flag.
		if(isReborn){
			rebornTime -= Gdx.graphics.getDeltaTime();
			if(rebornTime <= 0){
				isReborn = false;
				startShoot();
			}
		}
	}
	public void resetShield() {
		int level = GUpgradeData.getData(GUpgradeData.T_SHIELD).getLevel();
		GPlayData.setShield(level);
		updateShieldEffect();
	}
	public void setUnbeatbleTime(float time){
		unbeatableTime = time;
	}
	public boolean isUnbeatble(){
		return unbeatableTime > 0;
	}
	public void runUnbeatble(){
		if(unbeatableTime > 0){
			unbeatableTime -= Gdx.graphics.getDeltaTime();
			unbeatableTime = Math.max(0, unbeatableTime);
			// Flicker: time=(int)(t*20)%10 and index=|5-time| gives alpha 0.5 to 1.0, repeating
			// every 0.5 s. Example: t=1.23 gives 24%10=4, index 1, alpha 0.6.
			int time = (int) (unbeatableTime * 20) % 10;
			int index = Math.abs(5 - time);
			if(unbeatableTime > 0){
				setColor(1f,1f,1f,0.5f + index/10f);
			}else{
				setColor(1f,1f,1f,1f);
			}
		}
	}
	public boolean isReborn(){
		return isReborn;
	}
	public void changeModel(int model) {
		// Old wings are removed before new ones are built and placed. curShooter is loaded before
		// changeShooter because it reads curShooter[0].
		setModel(model);
		canShoot = true;
		changeAnimation(ANIMATION_PACK[model], A_STOP);
		hitArea[0] = GUserData.getCurHitArea();
		removeWing();
			initWings();
			resetWings();
		// Shooter sets are user1 to user4; models 3, 4 and 5 all use user4.
		int m = model + 1 > 4?4:model + 1;
		String name = "user" + m;
		initShooter(GShooterData.getShooters(name));
		curShooter = GUserData.getCurShooter();
		changeShooter();
		clearActions();
		transform = false;
		nextAnimation = null;
		setUnbeatbleTime(5f);
		setColor(Color.WHITE);
		setVisible(true);
	}
	public void moveToBonusRank(){
		// tx sits 240 to the right of the sprite group's left offset, matching the middle of the
		// 480-wide bonus window.
		int tx = (int)-GLayer.sprite.getGroup().getX() + 240;
		int ty = 282;
		// move(0,0) sends a banking animation back towards stop before control is taken away.
		move(0,0);
		GScene.setUserCtrl(false);
		clearActions();
		// Leaves below the bottom, waits 2.5 s, jumps to (tx,948), then eases down by ty+100=382
		// to y=566.
		Action		move1	=	Actions.moveTo(getX(),-150,1f,Interpolation.pow2In);
		Action		delay	=	Actions.delay(2.5f);
		Action		move2	=	Actions.moveTo(tx,948);
		Action		move3	=	Actions.moveBy(0,-ty-100,1f,Interpolation.pow3Out);
		addAction(Actions.sequence(move1,delay,move2,move3));
	}
	public void moveToNextRank(){
		// User control is turned off and pending actions cleared before the plane leaves below the
		// bottom over 1.5 s.
		GScene.setUserCtrl(false);
		clearActions();
		Action move = Actions.moveTo(getX(), -500, 1.5f, Interpolation.pow2In);
		addAction(move);
	}
}
