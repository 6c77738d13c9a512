/*
 * Pooled firing point held by a Flyer at a local offset x, y. start puts the GShooterAction from
 * its GShooterData on the owning flyer, and stop takes it off again. shoot makes a bullet of the
 * data's type and model at the point's world position and hands it to GScene. For laser bullets
 * one bullet is kept in lastBullet and reused across shots until stop removes it. addFireEffect
 * limits fire particles to one per FIRE_EFFECT_DELAY seconds.
 */
package com.fc.leilong.gameLogic.flyer.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.fc.leilong.core.action.exAction.GShooterAction;
import com.fc.leilong.core.util.GPool;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.gameLogic.flyer.bullet.Bullet;
import com.fc.leilong.gameLogic.flyer.bullet.BulletEnum;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GMath;
import com.fc.leilong.gameLogic.game.GShooterData;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class Shooter implements Pool.Poolable
{
	/**
	 * One pool shared by every flyer's shooters; getNewShooter and free both use it.
	 */
	static GPool<Shooter> shooterPool = GPool.get(Shooter.class, 150, false);
	
	
	protected Flyer flyer;
	protected float x;
	protected float y;
	
	protected String fireEffect;
	protected float fireEffectDelay;
	
	protected GShooterData data;
	protected Bullet lastBullet;
	
	protected GShooterAction action;
	
	protected static final float FIRE_EFFECT_DELAY = 0.05f;
	
	public Shooter()
	{
	
	}
	

	public void setFireEffect(String fireEffect)
	{
		this.fireEffect = fireEffect;
	}
	
	public Flyer getFlyer()
	{
		return flyer;
	}
	
	public void setFlyer(Flyer flyer)
	{
		this.flyer = flyer;
	}

	public float getX()
	{
		return x;
	}
	public void setX(float x)
	{
		this.x = x;
	}
	public float getY()
	{
		return y;
	}
	public void setY(float y)
	{
		this.y = y;
	}
	
	public void translate(float x, float y)
	{
		this.x += x;
		this.y += y;
	}
	
	public GShooterData getData() 
	{
		return data;
	}
	
	public void setData(GShooterData data) 
	{
		this.data = data;
	}
	
	public String getFireEffect()
	{
		return fireEffect;
	}
	
	public void actionComplete()
	{
		action = null;
	}
	
	/**
	 * Stops first so a restart never leaves two actions on the flyer; flyer and data must already
	 * be set.
	 */
	public void start()
	{
		stop();
		action = data.getAction(this);
		flyer.addAction(action);
	}
	
	public void stop()
	{
		if(action != null)
		{
			flyer.removeAction(action);
			action = null;
		}
		// A laser's bullet lives as long as the shooter runs, so stopping removes it.
		if(data.getBulletType() == BulletEnum.laser && lastBullet != null) 
		{
			lastBullet.removeFlyer();
			lastBullet = null;
		}
		fireEffectDelay = 0;
	}
	
	/**
	 * Other bullet types get a new bullet on every call. For example, flyer attack 230 with bullet
	 * power 50 gives 230 * 50 / 100 = 115.
	 */
	public void shoot(float degree, float speed)
	{
		BulletEnum bulletType = data.getBulletType();
		if(bulletType != BulletEnum.laser || lastBullet == null) 
		{
			lastBullet = (Bullet)Flyer.createFlyer(bulletType);
		}
		lastBullet.init(data.getModel());
		lastBullet.setFriend(flyer.isFriend());
		
		// The returned array is not used; the position is read back from GMath on the next line.
		flyer.getRealPosition(x, y);
		
	    lastBullet.setPosition(GMath.getPointX(), GMath.getPointY());

		lastBullet.setAttack(flyer.getAttack() * lastBullet.getPower()/100);
		lastBullet.setSpeed(speed);
		lastBullet.setDegree(degree);
		lastBullet.rotate();
		lastBullet.initShoot(this);
		lastBullet.addAction();
		lastBullet.playShootSound();
		GScene.addBullet(lastBullet);
	}
	
	/**
	 * Angle in degrees from the shooter's world point to the user plane. The plane straight right
	 * gives 0, and a plane at equal x with a larger y gives acos(0) = 90, then 360 - 90 = 270.
	 * Equal positions return 0.
	 */
	public float getRoleDegree()
	{
		float deg = 0;
		UserPlane role = GScene.getUserPlane();
		float[] pos = flyer.getRealPosition(x, y);
		float x1 = pos[0];
		float y1 = pos[1];
		float x2 = role.getX();
		float y2 = role.getY();
		float c = (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
		if(c == 0) return deg;
		else
		{
			float f = (x2-x1)/c;
			deg = (float) (Math.acos(f)*180/ Math.PI);
			if(y2 > y1)
				deg = 360 - deg;
		}
		return deg;
	}
	
	
	
	/**
	 * The delay counts down by the frame delta. With delta 0.016, a delay of 0.05 reaches -0.014
	 * on the fourth call, spawns one effect and starts again at 0.05. Friendly flyers spawn at 0,
	 * 0 of the group, and others spawn at the shooter offset.
	 */
	public void addFireEffect()
	{
		if(fireEffect != null)
		{
			fireEffectDelay -= GStage.getDelta();
			if(fireEffectDelay > 0) return;
			fireEffectDelay = FIRE_EFFECT_DELAY;
			
			Group effects = flyer.getFireEffect();
			if(flyer.isFriend) 
			{
				GScene.addParticle(fireEffect,effects, 0, 0, false);
			}
			else
			{
				GScene.addParticle(fireEffect,effects, getX(), getY(), false, true);
			}
		}
	}
	
	public static Shooter getNewShooter()
	{
		return shooterPool.obtain();
	}
	
	public void free()
	{
		shooterPool.free(this);
	}
	
	/**
	 * Clears the references to the flyer and the bullet; data, x and y stay until initShooter sets
	 * them again.
	 */
	public void reset()
	{
		flyer = null;
		fireEffect = null;
		fireEffectDelay = 0;
		lastBullet = null;
		action = null;
	}
	
}
