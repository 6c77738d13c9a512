/*
 * Waits burstTime seconds, starts the actor's shooting once, then finishes only when no
 * GShooterAction is left on the actor. The actor must be a Flyer, or the cast in act throws
 * ClassCastException.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fc.leilong.gameLogic.flyer.base.Flyer;

public class GBulletBurstAction extends Action{
	
	private boolean complete;
	private boolean shooted;
	private float time;
	private float burstTime;
	
	
	public GBulletBurstAction(){
		
	}
	

	@Override
	public boolean act(float delta) {
		if(complete==false){
			time+=delta;	
			Flyer flyer = (Flyer) actor;
			// shooted limits startShoot to a single call, even though act keeps running while the
			// shooters work.
			if(time>=burstTime && shooted==false){
				shooted = true;
				flyer.startShoot();
			}

			if(shooted){
				// 本动作自己也在列表里：等发射器的动作都做完
				complete = true;
				for(Action a : flyer.getActions()) complete &= !(a instanceof GShooterAction);
			}
		}	
		return complete;
		
	}


	public float getBurstTime() {
		return burstTime;
	}


	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}
	
	
	/**
	 * Every field is reset because Actions.action can hand back a pooled instance that still holds
	 * values from earlier use.
	 */
	public static GBulletBurstAction bulletBurst(float burstTime){
		GBulletBurstAction act = Actions.action(GBulletBurstAction.class);		
		act.setBurstTime(burstTime);
		act.complete = false;
		act.shooted = false;
		act.time = 0;
		return act;
	}


	
}
