/*
 * Continuous beam pinned to its shooter. Each run shifts the beam and its two particle effects by
 * the shooter's movement. The beam's length is the distance to the nearest blocking enemy, or the
 * full stage height. A piercing beam damages each enemy it overlaps. Otherwise checkHitEnemy
 * gathers the closest overlapped enemy through hit and setNearest and damages only that one.
 * Damage is spread across frames by elapsed time. drawLaser tiles three flipped copies of one
 * atlas region, scrolled by act.
 */
package com.fc.leilong.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.flyer.plane.Plane;
import com.fc.leilong.gameLogic.game.GBulletData;
import com.fc.leilong.gameLogic.game.GMath;
import com.fc.leilong.gameLogic.game.GShooterData;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class LaserBullet extends Bullet {

	/**
	 * Accumulated stage delta since initShoot; getFrameHurt uses it to spread damage across
	 * frames.
	 */
	private float time;
	private Flyer nearestFlyer;
	private boolean canThrough;
	/**
	 * Beam length in pixels, drawn from the bullet position toward smaller y; it is also the
	 * running minimum while the nearest enemy is searched.
	 */
	private float distance;
	private GParticleSprite hitEffect;
	private GParticleSprite fireEffect;
	private Shooter shooter;

	public void run() {
		super.run();
		time+=GStage.getDelta();
		Flyer f = shooter.getFlyer();
		// Takes the shooter's world position each frame and shifts the beam and both effects by
		// the difference, so they follow a moving plane.
		float[] pos =f.getRealPosition(shooter.getX(), shooter.getY());
		float addx = pos[0] - getX();
		float addy = pos[1] - getY();
		moveBy(addx, addy);
		if(hitEffect!=null)
		{
			hitEffect.moveBy(addx, addy);
		}
		if(fireEffect!=null){
			fireEffect.moveBy(addx, addy);
		}
		
	}
	
	@Override
	public void initShoot(Shooter shooter) {
		// Full stage height is the starting length until an enemy blocks the beam.
		distance = GStage.getStageHeight();
		super.initShoot(shooter);
		GShooterData sd = shooter.getData();
		setCanThrough(sd.canThrough());
		this.shooter = shooter;
		time = 0;
		// initRes and initScaleX switch on model, so init(model) must already have set it.
		initRes();
		initScaleX();
	}
	
	/**
	 * Beam graphics come from initRes, so the GBulletData animation is ignored.
	 */
	@Override
	public void initDraw(GBulletData data) {
	}
	
	/**
	 * Draws toward smaller y in three parts: a scrolling head slice of startHeight pixels, whole
	 * tiles, then a clipped tail. For example, distance 500, tile height 64 and startHeight 20
	 * leave 480 pixels: 7 full tiles plus a 32-pixel tail.
	 */
	private void drawLaser(Batch batch) {
		//render straight
		AtlasRegion fns = regions[1];
		int fullh = fns.getRegionHeight();
		int w = fns.getRegionWidth();
		int px = (int)(getX()-w/2);
		int fullNum = (int) ((distance-startHeight)/fullh);
		int clipHeight = (int) ((distance-startHeight)%fullh);
		// Clamping after fullNum and clipHeight are computed means a beam shorter than startHeight
		// draws only a shortened head; the tile and tail counts are then 0 or negative and
		// skipped.
		startHeight = Math.min(startHeight, (int)distance);
		if(startHeight>=1)
		{
			AtlasRegion start = regions[0];
			// The head shows the last startHeight rows of the tile, so as startHeight changes the
			// texture appears to scroll.
			start.setRegionY(fns.getRegionY()+fullh-startHeight);
			start.setRegionHeight(startHeight);
			batch.draw(start, px, getY()-startHeight, w/2, fullh, w, startHeight, getScaleX(), 1f, 0);
		}
		
		for(int i=0;i<fullNum;i++)
		{
			batch.draw(fns, px, getY()-fullh-startHeight-i*fullh, w/2, fullh, w, fullh, getScaleX(), 1f, 0);
		}
		if(clipHeight>=1)
		{
			AtlasRegion cns = regions[2];
			cns.setRegionHeight(clipHeight);
			batch.draw(cns, px, getY()-startHeight-fullNum*fullh-clipHeight, w/2, fullh, w, clipHeight, getScaleX(), 1f, 0);
		}
	}
	
	/**
	 * Advances the scroll offset by runSpeed per call, wrapping at one tile height; with tile 64
	 * and speed 25 it goes 0, 25, 50, 11. super.act is not called, so actions on this actor do not
	 * run here.
	 */
	@Override
	public void act(float delta) {
		int h = regions[1].getRegionHeight();
		startHeight = (startHeight+runSpeed)%(h);
	}
	
	int startHeight = 0;
	int runSpeed = 5;
	
	private void initRegions(TextureAtlas.AtlasRegion re){
		// Three separate copies let the head and tail change their rows without altering the
		// middle tile; each copy is flipped vertically.
		for(int i=0;i<regions.length;i++)
		{
			regions[i] = new TextureAtlas.AtlasRegion(re);
			regions[i].flip(false, true);
		}
	}
	public void initRes()
	{
		String hitEff = null;
		String ns = null;
		TextureAtlas ta = GAssetsManager.getTextureAtlas("sucai.pack");
		// Models 17 and 29 use laser1 or laser2 scrolling at 25. Models 25 to 28 and 37 use laser3
		// at 15 with one of two red hit effects.
		switch(model)
		{
		case 17:
			ns = "laser1";
			hitEff = "laser_hited";
			initRegions(ta.findRegion(ns));
			runSpeed = 25;
			break;
		case 29:
			ns = "laser2";
			hitEff = "laser_hited";
			initRegions(ta.findRegion(ns));
			runSpeed = 25;
			break;
		case 25:
		case 37:
		case 26:
		case 27:
		case 28:
			ns = "laser3";				
			if(model==25||model==26||model==37)
			{
				hitEff = "laser_hited_red2";
			}else if(model==27||model==28)
			{
				hitEff = "laser_hited_red";
			}
			initRegions(ta.findRegion(ns));
			runSpeed = 15;
		}
		fireEffect = GScene.addParticle("laser_fire", GScene.getPEffectBG(), getX(), getY(),true);
		hitEffect = GScene.addParticle(hitEff, GScene.getPEffectFG(), 0, 0,true);
		// The hit effect stays hidden until checkHitEnemy finds a blocking enemy.
		hitEffect.setVisible(false);
	}
	
	public void initScaleX(){		
		// Narrows laser3 beams: 25 and 37 to a quarter, 26 to half, 27 to three quarters. Other
		// models keep their current scaleX.
		switch(model)
		{
		case 25:
		case 37:
			setScaleX(.25f);break;
		case 26:
			setScaleX(.5f);break;
		case 27:
			setScaleX(.75f);break;
		}
	}
	
	AtlasRegion[] regions = new AtlasRegion[3];
	
	public void playShootSound()
	{
		// The sound loops until removeFlyer stops it.
		GSound.playLoopSound("laser.ogg");
	}
	
	/**
	 * Empty because the beam has no movement action and follows its shooter in run instead.
	 */
	public void addAction()
	{}
	
	public void setCanThrough(boolean t)
	{
		canThrough = t;
	}
	public boolean canThrough()
	{
		return canThrough;
	}
	
	/**
	 * Cycles 0 to 9, so hited(true) is requested on one damaging frame in ten.
	 */
	int addEffectTime;
	/**
	 * Returns 1 when the beam origin is already inside the area. Otherwise it takes the vector to
	 * the area centre, finds its angle, projects it by sin(rotation + angle) and clamps the result
	 * to 1..10000. For example, rotation 0 and a centre 200 px toward smaller y give x = 0 and y =
	 * -200, so acos gives 90, sin 90 = 1 and the distance is 200.
	 */
	private float getDistance(Flyer target,
			int area[]) {
		float re = 1;
		float initDistance = 10000;
		if(!target.hit(getX(), getY(),area))
		{
			float pos[] = target.getRealHitPosition(area[2]/2, area[3]/2, area);						
			float x = pos[0]-getX();
			float y = pos[1]-getY();
			float distance2center = (float)Math.sqrt(x*x+y*y);
			// 57.295776 converts radians to degrees.
			float rotateDegree = (float) Math.acos(x/distance2center)*57.295776f;
			if(y>0)
			{
				rotateDegree =360 - rotateDegree;
			}				
			float distance = distance2center*MathUtils.sinDeg(getRotation()+rotateDegree);
			distance = Math.min(Math.max(distance, 1), initDistance);
			re = distance;
		}
		return re;
	}
	
	public void setNearest(Flyer flyer,float distance)
	{
		// The first candidate after resetNearest is taken whatever its distance; later ones
		// replace it only when they are closer.
		if(nearestFlyer==null||distance<this.distance)
		{
			nearestFlyer = flyer;
			this.distance = distance;
		}
	}
	
	public void resetNearest()
	{
		nearestFlyer = null;
	}
	
	public Flyer getNearest()
	{
		return nearestFlyer;
	}

	/**
	 * Damage for this frame is the difference between two truncated running totals, so fractions
	 * carry into later frames. For example, attack 30, defence 10, time 1.0 and delta 0.25 give 20
	 * - 15 = 5. A negative result gives 0.
	 */
	private int getFrameHurt(Flyer plane)
	{
		int attack = getAttack();
		int defence = plane.getDefence();
		int realAttack = (int) (time*(attack-defence));
		int lastAttack = (int) ((time-GStage.getDelta())*(attack-defence));
		return Math.max(realAttack-lastAttack, 0);
	}
	
	/**
	 * Compares every non-empty area of both flyers, and destroyed targets never count. A piercing
	 * beam damages and returns at the first overlap. Otherwise each overlap offers its distance to
	 * setNearest, and the result tells whether any overlap occurred.
	 */
	public boolean hit(Flyer other) {
		if(other.isDestory())
		{
			return false;
		}
		boolean hitted = false;
		for(int[] bArea:hitArea)
		{
			if(bArea[2]>0&&bArea[3]>0)
			{
				GMath.getHitRect(this, bArea, tempArea);
				for(int[] fArea:other.getHitArea())
				{
					if(fArea[2]>0&&fArea[3]>0)
					{
						GMath.getHitRect(other, fArea, tempArea2);
						if(hit(bArea,other,fArea))
						{
							if(canThrough)
							{
								int hurt = getFrameHurt(other);
								other.reduceHp(hurt);
								((Plane)other).hited();
								return true;
							}
							hitted = true;
							float distance = getDistance(other, fArea);
							setNearest(other, distance);
						}
					}
				}
			}
		}
		return hitted;
	}

	/**
	 * Runs every frame without Bullet's isHit latch or canShoot check. It resets the length and
	 * the nearest enemy before scanning, so a beam whose enemy has left returns to full height.
	 */
	public void checkHitEnemy() {
		boolean addAction = false;
		distance = GStage.getStageHeight();
		Group planes = GScene.getEnemyPlanes();
		SnapshotArray<Actor> sactors = planes.getChildren();
		resetNearest();
		for(int i=sactors.size-1;i>=0;i--)
		{
			Plane plane = (Plane)sactors.get(i);
			hit(plane);
		}
		Flyer flyer = getNearest();
		if(!canThrough)
		{
			if(flyer!=null)
			{
				addEffectTime = (addEffectTime+1)%10;
				((Plane)flyer).hited(addEffectTime==0);
				int hurt = getFrameHurt(flyer);
				flyer.reduceHp(hurt);
				if(hitEffect!=null){
					hitEffect.setVisible(true);
					// Places the impact effect at the beam's end, distance pixels from its origin.
					hitEffect.setPosition(getX(), getY()-distance);
				}
			}else
			{
				hitEffect.setVisible(false);
			}
		}
	}
	
	/**
	 * Tints the batch with the actor colour for the beam only, then restores the batch's previous
	 * colour.
	 */
	public void draw(Batch batch, float parentAlpha) {		
		Color color = batch.getColor();
		batch.setColor(getColor());
		drawLaser(batch);
		batch.setColor(color);
	}

	@Override
	public boolean removeFlyer() {
		GSound.stopSound("laser.ogg");
		if(hitEffect!=null)
		{
			hitEffect.free();
			hitEffect =null;
		}
		if(fireEffect!=null)
		{
			fireEffect.free();
			fireEffect =null;
		}
		return super.removeFlyer();
	}
}
