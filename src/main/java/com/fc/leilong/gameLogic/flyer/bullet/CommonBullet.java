/*
 * Bullet that moves at its speed and degree for its duration, then removes itself, using a single
 * sequenced action.
 */
package com.fc.leilong.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fc.leilong.core.action.exAction.GRemoveFlyerAction;
import com.fc.leilong.core.action.exAction.GSequenceAction;
import com.fc.leilong.core.action.exAction.GSpeedMoveAction;

public class CommonBullet extends Bullet{
	
	public void addAction()
	{
		Action move = GSpeedMoveAction.speedMove(speed, degree, duration, null);
		addAction(GSequenceAction.sequence(move,GRemoveFlyerAction.removeFlyer()));
	}
}
