/*
 * Shakes a stage layer for a fixed time. The actor only drives the timing; each frame the layer
 * group moves to a new random offset. The current offset is kept so that each step moves by the
 * difference and restore can undo it exactly. The offset is returned when the time runs out, when
 * the action is detached from its actor, and on restart.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GStage;

/** 震屏：在 duration 秒内随机抖动一个图层，结束或被移除时把抖动的偏移还回去 */
public class GScreenShakeAction extends Action {
	/**
	 * Largest random offset on each axis, in either direction.
	 */
	private static final float RANGE = 5;
	private GLayer layer;
	private float duration;
	private float time;
	private float offsetX, offsetY;

	public GScreenShakeAction() {

	}

	@Override
	public boolean act(float delta) {
		time += delta;
		if (time >= duration) {
			restore();
			return true;
		}
		float x = MathUtils.random(-RANGE, RANGE);
		float y = MathUtils.random(-RANGE, RANGE);
		// Moving by the difference from the previous offset keeps the layer's total shake
		// displacement equal to (x, y), so other moves of the layer are kept.
		GStage.getLayer(layer).moveBy(x - offsetX, y - offsetY);
		offsetX = x;
		offsetY = y;
		return false;
	}

	private void restore() {
		// Skipped when there is no layer or no offset to undo; the offsets are cleared either way.
		if (layer != null && (offsetX != 0 || offsetY != 0)) {
			GStage.getLayer(layer).moveBy(-offsetX, -offsetY);
		}
		offsetX = 0;
		offsetY = 0;
	}

	@Override
	public void setActor(Actor actor) {
		// A null actor means the action is being removed, so the layer is put back before the
		// action detaches.
		if (actor == null) {
			restore();
		}
		super.setActor(actor);
	}

	@Override
	public void restart() {
		restore();
		time = 0;
	}

	public static Action screenShake(float duration, GLayer layer) {
		GScreenShakeAction action = Actions.action(GScreenShakeAction.class);
		action.duration = duration;
		action.layer = layer;
		action.time = 0;
		return action;
	}
}
