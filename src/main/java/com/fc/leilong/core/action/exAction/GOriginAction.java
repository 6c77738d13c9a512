/*
 * Sets the actor's origin in one step and finishes on its first act. The origin is either a fixed
 * point or one of nine anchors computed from the actor's size at that moment.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 设置原点：一个点，或者宽高上的锚点。
 * 锚点 0..8：anchor/3 横向（0 左 1 中 2 右），anchor%3 纵向（0 上 1 中 2 下），与 GNumSprite 相同。
 */
public class GOriginAction extends Action {
	private float x;
	private float y;
	/**
	 * Negative selects the fixed point (x, y); originAtPoint stores -1, and originAtAnchor stores
	 * the anchor as given.
	 */
	private int anchor;

	public GOriginAction() {

	}

	@Override
	public boolean act(float delta) {
		if (anchor < 0) {
			actor.setOrigin(x, y);
		} else {
			// Integer division picks the column and the remainder picks the row. Example: anchor 5
			// gives 5/3 = 1 and 5%3 = 2, so the origin is (width/2, height).
			actor.setOrigin(anchor / 3 * actor.getWidth() / 2, anchor % 3 * actor.getHeight() / 2);
		}
		return true;
	}

	public static Action originAtPoint(float x, float y) {
		GOriginAction action = Actions.action(GOriginAction.class);
		action.x = x;
		action.y = y;
		action.anchor = -1;
		return action;
	}

	public static Action originAtAnchor(int anchor) {
		GOriginAction action = Actions.action(GOriginAction.class);
		action.anchor = anchor;
		return action;
	}
}
