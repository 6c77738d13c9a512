/*
 * Moves an actor to an absolute end point along the circle through its start position, a pass
 * point and the end point. begin records the actor's position as the start and calls initArc.
 * initArc stores either a straight-line flag or the circle's center, radius, start angle and
 * signed sweep. getArcX and getArcY map the interpolated percent to a point on that path, and
 * update places the actor there. A subclass can set the start differently before calling initArc.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/** 沿圆弧移动到 (x, y)，圆弧从起点经过 (passX, passY)；三点共线时走直线 */
public class GArcMoveToAction extends TemporalAction {
	protected float endX, endY;
	protected float passX, passY;
	protected float startX, startY;
	private boolean line;
	private float centerX, centerY, radius;
	/**
	 * Polar description of the arc: the point at percent p lies at angle startAngle + sweep * p on
	 * the circle; a negative sweep runs clockwise.
	 */
	private float startAngle, sweep;

	/** 算出从 (startX, startY) 经过 pass 到 end 的圆弧 */
	protected void initArc() {
		float ax = passX - startX, ay = passY - startY;
		float bx = endX - startX, by = endY - startY;
		// d is twice the cross product of the start-to-pass and start-to-end vectors; near zero
		// the three points are almost collinear, so motion falls back to linear interpolation from
		// start to end and the pass point is ignored.
		float d = 2 * (ax * by - ay * bx);
		line = Math.abs(d) < 0.001f;
		if (line) {
			return;
		}
		float a2 = ax * ax + ay * ay, b2 = bx * bx + by * by;
		// Circumcenter relative to the start point, from the circumcenter formula with the start
		// at the origin.
		float cx = (by * a2 - ay * b2) / d;
		float cy = (ax * b2 - bx * a2) / d;
		centerX = startX + cx;
		centerY = startY + cy;
		radius = (float) Math.sqrt(cx * cx + cy * cy);
		// (-cx, -cy) is the start point seen from the center, so this is the angle where the arc
		// begins.
		startAngle = MathUtils.atan2(-cy, -cx);
		float passSweep = angle(MathUtils.atan2(passY - centerY, passX - centerX) - startAngle);
		sweep = angle(MathUtils.atan2(endY - centerY, endX - centerX) - startAngle);
		// Both sweeps are counterclockwise in [0, 2π). If the pass point lies beyond the end going
		// counterclockwise, the arc must turn clockwise, so the sweep becomes negative. Example:
		// start (0,0), pass (1,1), end (2,0) give center (1,0), start angle π, passSweep 3π/2 and
		// sweep π, so sweep becomes −π and the path runs through (1,1).
		if (passSweep > sweep) {
			sweep -= MathUtils.PI2;
		}
	}

	/**
	 * Wraps an angle into [0, 2π); Java's % keeps the sign of a negative input, so 2π is added
	 * back in that case.
	 */
	private static float angle(float a) {
		a %= MathUtils.PI2;
		return a < 0 ? a + MathUtils.PI2 : a;
	}

	/** 弧上 percent 处的 x */
	protected float getArcX(float percent) {
		if (line) {
			return startX + (endX - startX) * percent;
		}
		return centerX + radius * MathUtils.cos(startAngle + sweep * percent);
	}

	protected float getArcY(float percent) {
		if (line) {
			return startY + (endY - startY) * percent;
		}
		return centerY + radius * MathUtils.sin(startAngle + sweep * percent);
	}

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();
		initArc();
	}

	@Override
	protected void update(float percent) {
		actor.setPosition(getArcX(percent), getArcY(percent));
	}

	public static Action arcMoveTo(float x, float y, float passX, float passY, float duration,
			Interpolation interpolation) {
		GArcMoveToAction action = Actions.action(GArcMoveToAction.class);
		action.endX = x;
		action.endY = y;
		action.passX = passX;
		action.passY = passY;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
