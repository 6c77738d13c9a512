/*
 * A SequenceAction taken from a shared pool; setPool makes libGDX return it to that pool once it
 * is removed from its actor.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fc.leilong.core.util.GPool;

/**
 * @see {@link SequenceAction}外封了一层，用于重用Action对象 
 *
 */
public class GSequenceAction extends SequenceAction{
	private static GPool<GSequenceAction> pool = GPool.get(GSequenceAction.class,
			1000);

	/**
	 * 顺序执行 actions
	 */
	public static GSequenceAction sequence (Action... actions) {
		GSequenceAction action = pool.obtain();
		// Children run in the order they are passed.
		for (int i = 0, n = actions.length; i < n; i++)
			action.addAction(actions[i]);
		action.setPool(pool);
		return action;
	}

}
