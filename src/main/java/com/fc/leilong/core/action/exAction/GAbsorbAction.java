/*
 * Moves the actor toward a target actor until it sits on the target's position, taking a time
 * fixed by the starting distance and the speed.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GAbsorbAction extends Action{
	
	private float x;
	private float y;
	private float speed;
	private float endTime;
	private Actor target;
	private float time;
	
	public GAbsorbAction(){
		
	}
	
	
	public void begin(){
		float sx = actor.getX() - target.getX();
		float sy = actor.getY() - target.getY();
		// Duration is starting distance divided by speed, so actors 300 units apart at speed 150
		// take 2 seconds.
		endTime = (float) Math.abs(Math.sqrt(sx*sx+sy*sy)/speed);
	}
	
	@Override
	public boolean act(float delta) {
		boolean complete = false;
		// This also runs after restart, because restart sets time back to zero.
		if(time==0) begin(); 
		float remainingTime = endTime-time;
		if (remainingTime <= 0) {
			actor.setPosition(target.getX(), target.getY());
			complete = true;
		} else {
			// Each frame the actor covers delta/remainingTime of the current gap, so it follows a
			// moving target and closes the gap as remainingTime reaches zero.
			float dx = (target.getX()-actor.getX())*delta/remainingTime;
			float dy = (target.getY()-actor.getY())*delta/remainingTime;
			actor.moveBy(dx, dy);
			time += delta;
		}
		return complete;
	}

	@Override
	public void restart() {
		time = 0;
	}
	
	
	public static GAbsorbAction absorb(Actor target, float x, float y, float speed){
		GAbsorbAction action = Actions.action(GAbsorbAction.class);
		action.target = target;
		action.x = x;
		action.y = y;
		action.speed = speed;
		action.time = 0;
		return action;
	}

	



}
