/*
 * Fires a homing bullet at a flyer chosen by the scene, using a track-move action followed by
 * removal of the bullet. Models 18 and 33 behave as missiles: their particle trail is detached,
 * they first head for the user plane's x at y -100 before tracking, and on cleanup they explode
 * and are removed after a delay. Model 18 also draws a lock-on particle at the tracked target each
 * frame, because run calls runFlag before the base update. That flag is freed when the bullet
 * hits, the target is lost, or the bullet is cleaned up or removed.
 */
package com.fc.leilong.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fc.leilong.core.action.exAction.GRemoveFlyerAction;
import com.fc.leilong.core.action.exAction.GSequenceAction;
import com.fc.leilong.core.action.exAction.GTrackMoveAction;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.game.GShooterData;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class TrackBullet extends Bullet {

	protected GParticleSprite targetFlag;//锁定目标的标志
	/**
	 * Set by addAction and read by runFlag, so for model 18 addAction must have run before the
	 * first run call.
	 */
	GTrackMoveAction action;
	
	@Override
	public void initPartical(String path){
		super.initPartical(path);
		if(model==18||model==33){//导弹粒子不跟随移动
			partical.setAttached(false);
		}
	}
	
	@Override
	public void initShoot(Shooter shooter){
		super.initShoot(shooter);
		GShooterData shooterData = shooter.getData();
		setMaxDeltaDegree(shooterData.getMaxDeltaDegree());
	}
	
	@Override
	public void addAction(){
		// The side flag is inverted, so a friendly bullet asks for a target from the opposite
		// side.
		Flyer target = GScene.getTrackTarget(!isFriend);
		if(model==18||model==33){//导弹下移到一定位置再追踪
			float toX = GScene.getUserPlane().getX();
			float toY = -100;
			action = GTrackMoveAction.trackMove(target, toX, toY, speed, degree, maxDeltaDegree, duration, null);
		} else {
			action = GTrackMoveAction.trackMove(target, speed, degree, maxDeltaDegree, duration, null);
		}
		// When the track move reaches its duration, the sequence removes the bullet.
		addAction(GSequenceAction.sequence(action, GRemoveFlyerAction.removeFlyer()));
	}
	
	/*
	 * 更新导弹锁定效果
	 */
	public void runFlag(){
		if(model==18){
			Flyer targetPlane = action.getTarget();
			// The flag is freed and nulled in these cases so that a later frame never moves a
			// freed sprite.
			if(targetPlane==null||isHit||!targetPlane.isAlive()){
				if(targetFlag!=null){
					targetFlag.free();
					targetFlag = null;
				}
				return;
			}
			float flagX = action.getTargetX();
			float flagY = action.getTargetY();
			// Created lazily on the first frame with a valid target, then only repositioned.
			if(targetFlag==null){
				Group effectBG = GScene.getPEffectBG();
				targetFlag = GScene.addParticle("lock", effectBG, flagX, flagY, false);
			} else{
				targetFlag.setPosition(flagX, flagY);
			}
		}
	}
	
	@Override
	public void cleanBullet(){
		float x = getX();
		float y = getY();
		if(model==18||model==33){
			// Stopping the actions halts tracking. A non-looping trail plus a 0.4 s delay before
			// removal lets the emitted particles play out in place of vanishing at once.
			clearActions();
			partical.setLoop(false);
			SequenceAction sa = Actions.sequence(Actions.delay(0.4f), GRemoveFlyerAction.removeFlyer());
			addAction(sa);
			Group effectFG = GScene.getPEffectFG();
			String effectName = model==18?"fireball_boom":"user3boom";
			GParticleSprite effect = GScene.addParticle(effectName, effectFG, x, y, false);
			// Rotated by 90 minus the flight degree; a bullet flying at degree 90 gives an effect
			// rotation of 0.
			effect.setRotation(90-getDegree());
			if(targetFlag!=null){
				targetFlag.free();
				targetFlag = null;
			}
		}else{
			Group effectFG = GScene.getPEffectFG();
			if(model==22){
				GScene.addParticle("lightball1_jz", effectFG, x, y, false);
			}else if(model==23){
				GScene.addParticle("lightball2_jz", effectFG, x, y, false);
			}
			// Non-missile models are removed immediately; models 22 and 23 first leave a particle
			// at the impact point.
			removeFlyer();
		}
	}
	
	@Override
	public boolean removeFlyer(){
		// Freed here as well, so a bullet removed without passing through cleanBullet does not
		// leave its lock flag on screen.
		if(targetFlag!=null){
			targetFlag.free();
			targetFlag = null;
		}
		return super.removeFlyer();
	}
	
	@Override
	public void run(){
		runFlag();
		super.run();
	}
}
