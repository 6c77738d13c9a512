/*
 * Each instance comes from a shared pool, and setPool makes libGDX return it to that pool once it
 * is removed from its actor. The actor must be a Flyer.
 */
package com.fc.leilong.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fc.leilong.core.util.GPool;
import com.fc.leilong.gameLogic.flyer.base.Flyer;

/**
 * 调用flyer的removeFlyer方法，直到其返回true为止
 * @see {@link Flyer}
 *
 */
public class GRemoveFlyerAction extends Action {
	static GPool<GRemoveFlyerAction> pool = GPool.get(GRemoveFlyerAction.class,
			1000);

	
	

	@Override
	public boolean act(float delta) {
		Flyer flyer = (Flyer) actor;
		return flyer.removeFlyer();
	}
	
	
	public static GRemoveFlyerAction removeFlyer(){
		GRemoveFlyerAction act = pool.obtain();
		act.setPool(pool);
		return act;
	}

}
