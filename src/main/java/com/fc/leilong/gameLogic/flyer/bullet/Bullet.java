/*
 * Shared base for bullets. init(model) loads a GBulletData entry into the hit box, power, rotation
 * flag and an animation or particle look, and initShoot copies the shooter's duration. Each run
 * removes a bullet that has left the bounds box. Otherwise a friendly bullet tests enemy planes
 * and then enemy bullets, while a hostile one tests the user plane. Enemy damage is attack minus
 * defence, floored at zero. A hit on the user costs a shield, or else the plane is destroyed and
 * may cost a life.
 */
package com.fc.leilong.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GScreenShakeAction;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.flyer.plane.Plane;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GAchieveData;
import com.fc.leilong.gameLogic.game.GBulletData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public abstract class Bullet extends Flyer{

	public static final int REMOVE_NUM = 1000;
	public static final int SEQ_NUM = 1000;
	public static final int SPEED_NUM = 800;
	public static final int TRACK_NUM = 100;

	/**
	 * Set when this bullet strikes an enemy plane, so checkHitPlane skips every later plane test.
	 */
	protected boolean isHit;
	
	/**
	 * When true, rotate() turns the sprite to follow the flight degree.
	 */
	protected boolean needRotation;
	
	protected boolean removeFlag;
	
	public boolean isNeedRotation() {
		return needRotation;
	}

	public void setNeedRotation(boolean needRotation) {
		this.needRotation = needRotation;
	}
	
	public void addAction(){};
	public Bullet()
	{
		super();
		// One hit rectangle stored as {x, y, w, h} relative to the bullet centre and filled by
		// setHitArea; LaserBullet.hit loops over every row.
		hitArea = new int[1][4];
	}
	public void rotate()
	{
		if(needRotation)
		{
			// Friendly bullets subtract 90 and hostile ones subtract 270. For example, a friendly
			// bullet at degree 90 gets rotation 0.
			setRotation(getDegree()-(isFriend?90:270));			
		}
	}
	
	public void run() {
		super.run();
		// The bounds check comes first, so an off-screen bullet is removed without any hit test.
		if(isInScreen())
		{
			checkHitPlane();
			checkHitByBullet();
		}else
		{
			removeFlyer();
		}
	}
	
	public void init(int model)
	{
		// Clears the hit state left from any earlier use of this instance before reloading its
		// data.
		super.init(model);
		isHit=false;
		removeFlag=false;
		GBulletData data = GBulletData.getData(model);
		initDraw(data);
		int hitx = data.getHitX();
		int hity = data.getHitY();
		int hitw = data.getHitW();
		int hith = data.getHitH();	
		setHitArea(hitx, hity, hitw, hith);
		setPower(data.getPower());
		setNeedRotation(data.isRotate());
	}
	
	public void initDraw(GBulletData data)
	{
		String name = data.getAnimation();
		// Type 0 plays the named animation from frame group "g_0", and type 1 builds a particle
		// effect. Any other type sets up no visuals here.
		if(data.getType()==0)
		{
			changeAnimation(name, "g_0");
		}else if(data.getType()==1)
		{
			initPartical(name);
		}
	}
	
	public void initShoot(Shooter shooter)
	{
		setDuration(shooter.getData().getDuration());
	}
	/**
	 * 子弹碰撞区域相对于子弹中心点
	 * @param hitx
	 * @param hity
	 * @param hitw
	 * @param hith
	 */
	public void setHitArea(int hitx,int hity,int hitw,int hith)
	{
		hitArea[0][0] = hitx;
		hitArea[0][1] = hity;
		hitArea[0][2] = hitw;
		hitArea[0][3] = hith;
	}
	public void checkHitPlane()
	{
		if(!isHit)
		{
			if(isFriend)
			{
				checkHitEnemy();
			}else
			{
				checkHitUser();
			}
		}
	}
	public boolean isInScreen() {
		// Bounds are fixed numbers with a 100-pixel margin at the left and top. The right edge is
		// inclusive and the bottom edge is not: x = 780 is inside, but y = 948 is already outside.
		if(getX()<-100||getX()>780||getY()<-100||getY()>=948)
		{
			return false;
		}
		return true;
	}
	
	public void checkHitEnemy()
	{
		UserPlane user = GScene.getUserPlane();
		// Enemy tests run only while the user plane's canShoot() is true.
		if(user.canShoot())
		{
			Group planes = GScene.getEnemyPlanes();
			SnapshotArray<Actor> sactors = planes.getChildren();
			// Iterating from the end keeps the remaining indexes valid if a struck plane leaves
			// the group. The break after the first hit means one bullet damages one plane.
			for(int i=sactors.size-1;i>=0;i--)
			{
				Plane plane = (Plane)sactors.get(i);
				if(plane.isCanHited())
				{
					if(hit(plane))
					{
						isHit=true;
						plane.hited();
						int defence;
						defence = plane.getDefence();
						// For example, attack 10 against defence 12 deals 0, and attack 10 against
						// defence 4 deals 6.
						int real =getAttack()-defence;
						real =real<0?0:real;
						plane.reduceHp(real);
						cleanBullet();
						break;
					}
				}
			}
		}
	}
	
	public void checkHitUser()
	{
		UserPlane role = GScene.getUserPlane();
		// Invulnerable users and users with HP 0 or less are ignored.
		if(!role.isUnbeatble()&&role.getHp()>0)
		{
			if(hit(role))
			{
				role.addAction(GScreenShakeAction.screenShake(0.5f, GLayer.sprite));
				//硬直
				int hitX = 240;
				int hitY =  424;
				Group group = GScene.getPEffectFS();
				GParticleSprite sprite =GScene.addParticle("user_hited", group, hitX, hitY,false);
				sprite.setTransform(true);
				sprite.setScaleY(GMain.screenHeight*1f/800f);
				long pattern[]={100,500};
				{
					group = GScene.getPEffectFG();
					// A shield absorbs the hit. It consumes one shield and sets 3 units of
					// invulnerability, and this bullet is not removed; the invulnerability stops
					// it from hitting again.
					if(GPlayData.getShield()>0)
					{
						GPlayData.reduceShield();
						role.updateShieldEffect();
						role.useShieldEffect();
						role.setUnbeatbleTime(3);
						role.setChangeCrystalTime(1);
						GScene.addParticle("useshield", group, role.getX(), role.getY(),false);
						GSound.playSound("shield.ogg");
					}else
					{
						// Without a shield the plane explodes and this bullet is removed. A spare
						// life respawns the plane with a fresh shield. Otherwise HP goes to 0,
						// crystals and goods drop and the reborn supply UI is shown.
						cleanBullet();						
						GAchieveData.complete(6);
						GScene.addParticle("boom_m", group, role.getX(), role.getY(),false);
						role.stopShoot();
						role.setVisible(false);
						
						GSound.playSound("boom_m.ogg");
						role.dropGoods(3);
						if(GPlayData.getLife()>0)
						{
							GPlayData.reduceLife();
							role.dropGoods(1);
							role.dropGoods(1);
							GPlayUI.drawPlaneLives();
							role.reborn();
							role.resetShield();
						}else
						{
							role.dropCrystal(100);
							role.dropGoods(2);
							role.setHp(0);
							GPlayUI.isRebornGifts = true;
							GPlayUI.drawSupply(2);
						}
						role.resetWings();
					}
					
				}
			}
		}
	}
	
	public void checkHitByBullet()
	{
		// Only friendly bullets that can themselves be hit test against enemy bullets. The first
		// overlap removes the enemy bullet and calls this bullet's hitByBullet.
		if(isFriend&&canHited)
		{
			Group group = GScene.getEnemyBullets();
			SnapshotArray<Actor> sactors = group.getChildren();
			for(int i=sactors.size-1;i>=0;i--)
			{
				Bullet bullet = (Bullet)sactors.get(i);
				if(canHited)
				{
					if(hit(bullet))
					{
						bullet.removeFlyer();
						hitByBullet();
						break;
					}
				}
			}
		}
	}
	
	/**
	 * The default reaction is plain removal; ParentBullet overrides it to burst first.
	 */
	public void hitByBullet()
	{
		removeFlyer();
	}
	
	public void playShootSound()
	{
		// Only friendly bullets of models 15, 16, 22, 23 and 34 play a sound; every other model
		// stays silent.
		if(isFriend)
		{
			String sound = null;
			switch(model)
			{
			case 15:
			case 16:sound = "bullet1.ogg";GSound.playSound(sound);break;
			case 22:
			case 23:
			case 34:sound = "bullet2.ogg";GSound.playSound(sound);break;
			}
		}
	}
	
	
	public void cleanBullet()
	{
		removeFlyer();
	}

}
