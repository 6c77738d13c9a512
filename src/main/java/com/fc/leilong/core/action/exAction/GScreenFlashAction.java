/*
 * Blinks its actor: it is visible for flashTime, then hidden for waitTime, repeated loop times, or
 * forever when loop is zero or less.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GScreenFlashAction extends Action {
	private float alpha;
	private float red;
	private float green;
	private float blue;
	private float time;
	private float flashTime;
	private float waitTime;
	private int loop;
	
	public GScreenFlashAction(){
		
	}
	
	

	@Override
	public boolean act(float delta) {
		// time counts down. With flashTime 0.1 and waitTime 0.5, the actor stays visible until
		// time passes -0.1; time then rises by 0.6, and the actor stays hidden until time falls
		// back to 0.
		if(time < -flashTime){
			actor.setVisible(false);
			if (loop > 0) {
				--loop;
				if(loop==0)return true;
			}
			time += (flashTime + waitTime);
		} else if (time <= 0) {
			actor.setVisible(true);
		} 
		time-=delta;
		return false;
		
	}
	
	public static GScreenFlashAction screenFlash(float flashTime, float waitTime, int loop){
		GScreenFlashAction act = Actions.action(GScreenFlashAction.class);
		act.time = 0;
		act.flashTime = flashTime;
		act.waitTime = waitTime;
		act.loop = loop;
		return act;
	}
	

}
