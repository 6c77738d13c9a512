/*
 * Bullet that can split into child shots. initShoot loads the shooter set named by the shooter
 * path minus its last three characters. addAction runs the usual move-then-remove sequence. When
 * burstTime is positive it also runs a second sequence that bursts after burstTime and then
 * removes. Being shot triggers an immediate burst instead of plain removal.
 */
package com.fc.leilong.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fc.leilong.core.action.exAction.GBulletBurstAction;
import com.fc.leilong.core.action.exAction.GRemoveFlyerAction;
import com.fc.leilong.core.action.exAction.GSequenceAction;
import com.fc.leilong.core.action.exAction.GSpeedMoveAction;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.game.GShooterData;

public class ParentBullet extends Bullet{

	private float burstTime;
	
	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		setBurstTime(data.getBurstTime());
		String path = data.getShooterPath();
		if(path!=null){
			path = path.substring(0, path.length()-3);
			GShooterData[] ds = GShooterData.getShooters(path);
			initShooter(ds);
		}
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}
	
	@Override
	public void addAction() {
		Action move = GSpeedMoveAction.speedMove(speed, degree, duration, null);
		Action remove = GRemoveFlyerAction.removeFlyer();
		addAction(GSequenceAction.sequence(move,remove));
		if(burstTime>0){
			Action burst = GBulletBurstAction.bulletBurst(burstTime);
			addAction(Actions.sequence(burst,GRemoveFlyerAction.removeFlyer()));
		}
	}
	
	@Override
	public void hitByBullet() {
		// Clearing canHited first stops checkHitByBullet from hitting this bullet again before the
		// queued removal runs.
		canHited = false;
		Action burst = GBulletBurstAction.bulletBurst(0);
		Action remove = GRemoveFlyerAction.removeFlyer();
		addAction(Actions.sequence(burst, remove));
	}
	
}
