/*
 * Moves at a speed and angle as its parent does, and after each step mirrors the angle when the
 * flyer crosses an edge of the rectangle refX, refY, refW, refH while its angle lies in the tested
 * range.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fc.leilong.gameLogic.flyer.base.Flyer;

public class GReflectMoveAction extends GSpeedMoveAction {
	
	protected float refX;
	protected float refY;
	protected float refW;
	protected float refH;
	
	
	
	public void setReflectBounds(float refX, float refY, float refW, float refH){
		this.refX = refX;
		this.refY = refY;
		this.refW = refW;
		this.refH = refH;
	}
	
	public void checkReflect(){
		Flyer flyer = (Flyer) actor;
		float x = flyer.getX();
		float y = flyer.getY();
		if(( (x<refX && degree>90 && degree<270) ||
				(flyer.getWidth()+x>refX+refW && (degree<90 || degree>270)))){
				// Mirrors across the vertical axis: 30 becomes (540-30)%360 = 150, and 150 becomes
				// 30.
				degree = (540-degree)%360;
		}
		if(( (y<refY && degree>0 && degree<180) ||
				(flyer.getHeight()+y>refY+refH &&degree>180 && degree<360))){
				// Mirrors across the horizontal axis, so 45 becomes 315. Angles of exactly 0, 90,
				// 180 or 270 never match these tests.
				degree = (360-degree);
		}
		
	}
	

	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		// Runs after the parent's update, so the test uses the position just reached.
		checkReflect();
	}





	public static GReflectMoveAction reflectMove(float speed, float degree, float duration, float refX, float refY, float refW, float refH, Interpolation interpolation){
		GReflectMoveAction action = Actions.action(GReflectMoveAction.class);		
		action.setSpeed(speed);
		action.setDegree(degree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.setReflectBounds(refX, refY, refW, refH);
		return action;
	}

}
