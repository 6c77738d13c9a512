/*
 * Moves an actor along a heading at a speed that can change over time, as a scene2d relative
 * temporal action. The heading may turn at a fixed rate, and the speed may accelerate, optionally
 * clamped between bounds. The factories fill a pooled instance. Each frame, updateRelative
 * converts the interpolated progress into seconds, moves the actor with the current speed and
 * heading, then steps both for the next frame.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.fc.leilong.core.util.GPool;

// 速度 角度运动
public class GSpeedMoveAction extends RelativeTemporalAction {
	private static GPool<GSpeedMoveAction> pool = GPool.get(GSpeedMoveAction.class, 800);
	protected float speed; // 行进的速度
	protected float degree; // 角度
	protected float deltaDegree; // 角度每秒变化量
	protected float maxSpeed;
	protected float minSpeed;
	protected float deltaSpeed;
	protected boolean deltaSpeedChange;
	protected boolean speedLimit; // 有速度限制

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public float getDegree() {
		return degree;
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	public float getDeltaSpeed() {
		return deltaSpeed;
	}

	public void setDeltaSpeed(float deltaSpeed) {
		this.deltaSpeed = deltaSpeed;
	}

	public float getDeltaDegree() {
		return deltaDegree;
	}

	public void setDeltaDegree(float deltaDegree) {
		this.deltaDegree = deltaDegree;
	}

	public boolean isDeltaSpeedChange() {
		return deltaSpeedChange;
	}

	public void setDeltaSpeedChange(boolean deltaSpeedChange) {
		this.deltaSpeedChange = deltaSpeedChange;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		// Turns the progress fraction back into seconds; with linear interpolation this is the
		// real frame time, e.g. duration 2 and percentDelta 0.01 give 0.02 s.
		float deltaTime = getDuration() * percentDelta;

		float xDelta = speed * MathUtils.cosDeg(degree) * deltaTime;
		// y is negated, so 90 degrees moves toward negative y and 270 toward positive y.
		float yDelta = -speed * MathUtils.sinDeg(degree) * deltaTime;
		
		// Speed changes after the move, so each frame travels at the speed reached at the end of
		// the previous one.
		speed += deltaSpeed * deltaTime;
		// Worked: speed 100, deltaSpeed 50, max 120 and 0.5 s give 125, clamped to 120; with
		// deltaSpeedChange the sign flips so speed now falls toward minSpeed, bouncing between the
		// bounds.
		if (speedLimit && (speed >= maxSpeed || speed <= minSpeed)) {
			speed = Math.min(Math.max(speed, minSpeed), maxSpeed);
			if (deltaSpeedChange) {
				deltaSpeed = -deltaSpeed;
			}
		}
		// Wraps the heading into 0..360 for any per-frame turn above -360 degrees.
		degree = (degree + deltaDegree * deltaTime + 360) % 360;
		actor.moveBy(xDelta, yDelta);
	}

	public static GSpeedMoveAction speedMove(float speed, float degree, float duration, Interpolation interpolation) {
		return speedMove(speed, 0, degree, 0, duration, interpolation);
	}

	public static GSpeedMoveAction speedMove(GSpeedMoveAction action, float speed, float degree, float duration, Interpolation interpolation) {
		return speedMove(action, speed, 0, degree, 0, duration, interpolation);
	}

	public static GSpeedMoveAction speedMove(float speed, float deltaSpeed, float degree, float deltaDegree, float duration, Interpolation interpolation) {
		GSpeedMoveAction action = pool.obtain();
		return speedMove(action, speed, deltaSpeed, degree, deltaDegree, duration, interpolation);
	}

	public static GSpeedMoveAction speedMove(GSpeedMoveAction action, float speed, float deltaSpeed, float degree, float deltaDegree, float duration, Interpolation interpolation) {
		action.setSpeed(speed);
		action.setDeltaSpeed(deltaSpeed);
		action.setDegree(degree);
		action.setDeltaDegree(deltaDegree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);

		// Plain moves have no speed bounds, so minSpeed and maxSpeed left on a reused instance are
		// ignored.
		action.speedLimit = false;
		action.setPool(pool);
		return action;
	}

	public static GSpeedMoveAction deltaSpeedMove(float speed, float deltaSpeed, float minSpeed, float maxSpeed, boolean deltaSpeedChange, float degree, float duration, Interpolation interpolation) {
		// Obtained from the scene2d action pool, but setPool below makes it return to this class's
		// pool when freed.
		GSpeedMoveAction action = Actions.action(GSpeedMoveAction.class);
		return deltaSpeedMove(action, speed, deltaSpeed, minSpeed, maxSpeed, deltaSpeedChange, degree, duration, interpolation);
	}

	public static GSpeedMoveAction deltaSpeedMove(GSpeedMoveAction action, float speed, float deltaSpeed, float minSpeed, float maxSpeed, boolean deltaSpeedChange, float degree, float duration,
			Interpolation interpolation) {
		action.setSpeed(speed);
		action.setMinSpeed(minSpeed);
		action.setMaxSpeed(maxSpeed);
		action.setDeltaSpeed(deltaSpeed);
		action.setDeltaSpeedChange(deltaSpeedChange);
		action.setDegree(degree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.setDeltaDegree(0);

		action.speedLimit = true;
		action.setPool(pool);
		return action;
	}
}
