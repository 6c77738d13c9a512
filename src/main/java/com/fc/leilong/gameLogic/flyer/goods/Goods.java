/*
 * Represents a pickup item whose model indexes an animation table, with one 40x40 hit box centred
 * on it. It can wander by bouncing inside the play area, and it can be absorbed. For absorption,
 * after a delay a check action waits each frame until the user plane is alive, not reborning and
 * within range. It then cancels the wander move, pulls the item to the user, and finally hands it
 * to the user plane and removes it.
 */
package com.fc.leilong.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GAbsorbAction;
import com.fc.leilong.core.action.exAction.GReflectMoveAction;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/*
 * 游戏道具，包括奖励道具与敌方的掉落道具
 */
public class Goods extends Flyer {

	/**
	 * Indexed directly by model in init, so model must be 0 to 8.
	 */
	private static final String ANIMATION[] = {"jinbi06","huoli02","huoli03","zhuanhuan05","jiaxie04","baoxian01","jinbi06","jinbi07","jinbi08"};
	
	Action moveAction;
	
	/**
	 * One shared instance serves every item because it only uses the actor passed in.
	 */
	private static GSimpleAction.ActInterface hitGoodsInterface = new GSimpleAction.ActInterface(){

		@Override
		public boolean act(float delta, Actor actor) {
			Goods goods = (Goods) actor;
			GScene.getUserPlane().hitGoods(goods);
			goods.removeFlyer();
			return false;
		}
		
	};
	
	public Goods(){
		// One rectangle of x, y, width, height, filled by setHitArea.
		hitArea = new int[1][4];
	}
	
	@Override
	public void init(int model){
		super.init(model);
		changeAnimation(ANIMATION[model], "g_0");
		setHitArea(-20, -20, 40, 40);
	}

	public void addMoveAction(float delay,int speed){
		this.speed = speed;
		degree = MathUtils.random(0, 359);
		// Makes the bouncing move last far longer than an item stays on screen.
		duration = 9999999f;
		Action d = Actions.delay(delay);
		// Bounces inside 0 to PLAY_WIDTH horizontally and 0 to screenHeight vertically.
		Action reflectMove = GReflectMoveAction.reflectMove(speed, degree, duration, 0, 0, GMap.PLAY_WIDTH, GMain.screenHeight, null);
		// Kept in moveAction so that checkRange can cancel the wander before absorption.
		moveAction = Actions.sequence(d,reflectMove);
		addAction(moveAction);
	}
	
	/**
	 * This overload does not store the action in moveAction, so absorption will not cancel it.
	 */
	public void addMoveAction(Action action){	
		addAction(action);
	}
	
	public void addAbsorbAction(float delay,final int range,int speed){
		UserPlane user = GScene.getUserPlane();
		Action d = Actions.delay(delay);
		Action check = checkRange(user,range);
		// Pulls the item toward a point 20 below the user plane's position.
		Action absorb = GAbsorbAction.absorb(user, 0, -20, speed);
		Action hitGoods = hitGoods();
		Action absorbAction = Actions.sequence(d,check,absorb,hitGoods);
		addAction(absorbAction);
	}
	
	private static Action checkRange(final UserPlane user, final int range){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface(){
			@Override
			public boolean act(float delta, Actor actor) {
				boolean finish = false;
				if(user.getHp()>0&&!user.isReborn()){
					float dx = user.getX()-actor.getX();
					float dy = user.getY()-actor.getY();
					// A range of -1 means any distance. Otherwise squared distances are compared;
					// with range 100, dx 60 and dy 80 give 10000, which is within range.
					if(range==-1||dx*dx+dy*dy<=range*range){
						Goods goods = (Goods) actor;
						goods.removeAction(goods.moveAction);
						goods.moveAction = null;
						finish = true;
					}
				}
				// Returns false until the user qualifies, which holds the sequence at this step.
				return finish;
			}
		});
	}
	
	private static Action hitGoods(){
		return GSimpleAction.simpleAction(hitGoodsInterface);
	}

	public void setHitArea(int x,int y,int w,int h){
		hitArea[0][0] = x;
		hitArea[0][1] = y;
		hitArea[0][2] = w;
		hitArea[0][3] = h;
	}
	
}
