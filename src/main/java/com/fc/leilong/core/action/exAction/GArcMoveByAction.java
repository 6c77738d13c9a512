/*
 * Moves an actor along a circular arc by relative amounts. begin builds the arc in offset space
 * starting at (0, 0). Each update applies only the change since the previous step through moveBy,
 * so other moves running on the same actor add on top of it.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** 沿圆弧移动 (dx, dy)，经过起点偏移 (passDx, passDy) 的点；按增量移动，可以和其他移动叠加 */
public class GArcMoveByAction extends GArcMoveToAction {
	/**
	 * Arc offset already applied since begin; the next step moves by the difference from it.
	 */
	private float lastX, lastY;

	/** 起点取 (0, 0)，终点和经过点都是相对起点的偏移 */
	@Override
	protected void begin() {
		startX = 0;
		startY = 0;
		initArc();
		lastX = 0;
		lastY = 0;
	}

	@Override
	protected void update(float percent) {
		float x = getArcX(percent), y = getArcY(percent);
		// Example: arc offsets of 3 and then 5 on the x axis move the actor by 3 and then by 2.
		actor.moveBy(x - lastX, y - lastY);
		lastX = x;
		lastY = y;
	}

	public static Action arcMoveBy(float dx, float dy, float passDx, float passDy, float duration,
			Interpolation interpolation) {
		GArcMoveByAction action = Actions.action(GArcMoveByAction.class);
		action.endX = dx;
		action.endY = dy;
		action.passX = passDx;
		action.passY = passDy;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
