/*
 * Bullet whose speed changes in flight. initShoot copies the delta speed, min and max speed and
 * change flag from the shooter data. addAction feeds them to a move action taken from a GPool of
 * capacity 400, followed by removal.
 */
package com.fc.leilong.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fc.leilong.core.action.exAction.GRemoveFlyerAction;
import com.fc.leilong.core.action.exAction.GSequenceAction;
import com.fc.leilong.core.action.exAction.GSpeedMoveAction;
import com.fc.leilong.core.util.GPool;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.game.GShooterData;

public class SpeedBullet extends Bullet{

	GPool<GSpeedMoveAction> actions = GPool.get(GSpeedMoveAction.class, 400);
	
	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		setDeltaSpeed(data.getDeltaSpeed());
		setMinSpeed(data.getMinSpeed());
		setMaxSpeed(data.getMaxSpeed());
		setDeltaSpeedChange(data.isDeltaSpeedChange());
	}
	
	@Override
	public void addAction() {
		Action move = GSpeedMoveAction.deltaSpeedMove(actions.obtain(), speed, deltaSpeed, minSpeed, maxSpeed, deltaSpeedChange, degree, duration, null);
		addAction(GSequenceAction.sequence(move,GRemoveFlyerAction.removeFlyer()));
	}
	
}
