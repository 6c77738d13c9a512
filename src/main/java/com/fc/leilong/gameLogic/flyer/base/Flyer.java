/*
 * Base class for pooled, animated game objects that carry combat stats, a set of Shooters, one
 * attached particle and hit rectangles. createFlyer takes an instance from the pool for a
 * FlyerType and remembers that pool, so free gives it back there, or only resets it when no pool
 * is set. initShooter builds Shooters from GShooterData, startShoot and stopShoot drive them by
 * index or all together, and clearShooter returns them to their own pool. Collision maps each hit
 * rectangle to a world quad through GMath into the shared static buffers tempArea and tempArea2,
 * and then compares the two quads.
 */
package com.fc.leilong.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.fc.leilong.GMain;
import com.fc.leilong.core.animation.GAnimationManager;
import com.fc.leilong.core.animation.GSimpleAnimation;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.util.GPool;
import com.fc.leilong.core.util.GShapeTools;
import com.fc.leilong.core.util.PEffectGroup;
import com.fc.leilong.gameLogic.game.GMath;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GShooterData;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public abstract class Flyer extends GSimpleAnimation implements Pool.Poolable {
	/**
	 * Stored as a short, so setModel narrows any int outside the short range.
	 */
	protected short model;
	protected boolean isFriend;//true代表玩家
	protected Array<Shooter> shooters;//发射器组
	protected PEffectGroup fireEffect;//火焰
	protected String boomEffect;//爆炸
	

	protected int hp;
	protected int hpMax;
	/**
	 * Stored as a short; Shooter.shoot gives its bullet flyer.getAttack() * power / 100, so 100
	 * passes the full attack on.
	 */
	protected short power;//攻击威力百分比
	protected int attack;;//攻击力
	protected int defence;//防御力
	/**
	 * Each entry is {x, y, width, height} in local coordinates; hit skips entries whose width or
	 * height is zero or negative.
	 */
	protected int[][] hitArea;
	/**
	 * Written on the target by the protected hit: the centre of the overlap of the two bounding
	 * boxes.
	 */
	protected float hitedX;
	protected float hitedY;
	protected float speed;
	protected float degree;
	protected float deltaSpeed;
	protected float minSpeed;
	protected float maxSpeed;
	protected float maxDeltaDegree;
	protected float duration;
	protected boolean deltaSpeedChange;
	protected String[] destroyAnimation;//摧毁动画
	protected String nextAnimation;//下一个过渡动画
	
	/**
	 * Kept at the flyer's x, y plus particalX, particalY by runPartical.
	 */
	protected GParticleSprite partical;
	protected float particalX;
	protected float particalY;
	
	
	protected boolean canHited;//是否够被击中
	/**
	 * -1 means not destroyed, and isDestory reports true for any value of 0 or more; reset and the
	 * constructor both set it back to -1.
	 */
	protected int destroyIndex;//动画销毁的状态

	
	/**
	 * Pool this instance came from. createFlyer sets it and free clears it.
	 */
	private Pool pool;
	
	/**
	 * Static scratch buffers that hold four x, y corner pairs each. The public hit fills them and
	 * the protected hit reads them right after, so nothing may call getHitRect between the two.
	 */
	protected static final float[] tempArea = new float[8];
	protected static final float[] tempArea2 = new float[8];
	
	static Pool<GSimpleAnimation> animationPool = Pools.get(GSimpleAnimation.class);

	
	public Flyer()
	{
		shooters = new Array<Shooter>();
		destroyIndex = -1;
		
	}

	public void init(int model)
	{
		setModel(model);
	}
	
	public void setModel(int model)
	{
		this.model = (short)model;
	}
	
	public int getModel()
	{
		return model;
	}

	public boolean isCanHited(){
		return canHited;
	}


	public void setCanHited(boolean canHited){
		this.canHited=canHited;
	}
	
	public boolean isFriend() 
	{
		return isFriend;
	}
	
	public void setFriend(boolean isFriend) 
	{
		this.isFriend = isFriend;
	}

	public int getHp() 
	{
		return hp;
	}
	
	/**
	 * True when the current hp is at or below the given limit; for example, hp 30 with checkHp(50)
	 * gives true.
	 */
	public boolean checkHp(int hpMax)
	{
		return this.hp <= hpMax;
	}
	
	public int getHpMax() 
	{
		return hpMax;
	}

	public void setPower(int power)
	{
		this.power = (short)power;
	}
	public int getPower()
	{
		return power;
	}
	
	public void setDegree(float degree)
	{
		this.degree = degree;
	}
	public float getDegree()
	{
		return degree;
	}
	
	public void setSpeed(float speed)
	{
		this.speed = speed;
	}
	public float getSpeed()
	{
		return speed;
	}

	public void setDeltaSpeed(float deltaSpeed)
	{
		this.deltaSpeed = deltaSpeed;
	}
	public float getDeltaSpeed()
	{
		return deltaSpeed;
	}

	public void setMinSpeed(float minSpeed)
	{
		this.minSpeed = minSpeed;
	}
	public float getMinSpeed()
	{
		return minSpeed;
	}
	
	public void setMaxSpeed(float maxSpeed)
	{
		this.maxSpeed = maxSpeed;
	}
	public float getMaxSpeed()
	{
		return maxSpeed;
	}

	public void setMaxDeltaDegree(float maxDeltaDegree)
	{
		this.maxDeltaDegree = maxDeltaDegree;
	}
	public float getMaxDeltaDegree()
	{
		return maxDeltaDegree;
	}

	public boolean isDeltaSpeedChange()
	{
		return deltaSpeedChange;
	}
	public void setDeltaSpeedChange(boolean deltaSpeedChange)
	{
		this.deltaSpeedChange = deltaSpeedChange;
	}
	
	public void setDuration(float duration)
	{
		this.duration = duration;
	}
	public float getDuration()
	{
		return duration;
	}
	
	

	
	/**
	 * Stores the negated angle wrapped into [0, 360). For example, 90 becomes -90 and then 270,
	 * 450 also becomes 270, and -30 becomes 30.
	 */
	public void setRotation(float rotation)
	{
		rotation = -rotation%360;
		if(rotation < 0) 
		{
			rotation += 360;
		}
		super.setRotation(rotation);
	}

	public PEffectGroup getFireEffect() 
	{
		return fireEffect;
	}
	

	/**
	 * Detaches the flyer, hands it to its pool (or resets it), then drops actions, the particle
	 * and the shooters. Always returns true.
	 */
	public boolean removeFlyer()
	{
		this.remove();//移除角色
		this.free();//复位
		clearActions();
		removePartical();
		clearShooter();
		
		return true;
	}
	
	public void removePartical()
	{
		if(partical != null) 
		{
			partical.free();
			partical = null;
		}
	}
	
	/**
	 * Drops the pool reference after freeing, so a second call only resets the flyer and does not
	 * add it to the pool twice.
	 */
	public void free()
	{
		if(pool != null) 
		{
			pool.free(this);
			pool = null;
		}
		else
		{
			reset();
		}
	}
	
	private void setPool(Pool pool)
	{
		this.pool = pool;
	}
	/**
	 * Restores scale, rotation, the destroyed flag and any pending animation so that a reused
	 * instance starts clean; rotation goes through the negating setRotation.
	 */
	@Override
	public void reset() 
	{
		super.reset();
		setScale(1, 1);
		setRotation(0);
		
		destroyIndex = -1;
		nextAnimation = null;
	}
	
	/**
	 * Actions are cleared so that a recycled instance carries no leftover actions from its last
	 * use.
	 */
	public static Flyer createFlyer(FlyerType flyerType)
	{
		Pool pool = GPool.get(flyerType);
		Flyer flyer = (Flyer) pool.obtain();
	
		flyer.setPool(pool);
		flyer.clearActions();
		return flyer;
	}
	

	
	/**
	 * A null array keeps the current shooters. Otherwise they are all replaced, and each new
	 * shooter sits at its data's x, y, which shoot later maps to world space.
	 */
	public void initShooter(GShooterData[] datas)
	{
		if(datas == null) return;
		
		clearShooter();
		
		for(int i = 0; i < datas.length; i ++)
		{
			Shooter shooter = Shooter.getNewShooter();
			shooter.setFlyer(this);
			shooter.setData(datas[i]);
			shooter.setX(datas[i].getX());
			shooter.setY(datas[i].getY());
			shooters.add(shooter);
		}
	}

	/**
	 * The id is an index into shooters; an index outside the array makes Array.get throw.
	 */
	public Shooter getShooter(int id)
	{
		return shooters.get(id);
	}
	/**
	 * Shooter.start stops first, so calling this on a running shooter restarts it.
	 */
	public void startShoot(int... ids)
	{
		for(int id : ids)
		{
			shooters.get(id).start();
		}
	}
	
	public void startShoot()
	{
		for(int i = 0; i < shooters.size; i ++)
		{
			shooters.get(i).start();
		}
	}

	public void stopShoot(int... ids)
	{
		for(int id : ids)
		{
			shooters.get(id).stop();
		}
	}

	public void stopShoot()
	{
		for(int i = 0; i < shooters.size; i ++)
		{
			shooters.get(i).stop();
		}
	}
	
	/**
	 * Stops every shooter first so its action leaves this flyer. The loop walks backwards so that
	 * removeIndex never shifts an entry still to be visited.
	 */
	public void clearShooter()
	{
		stopShoot();
		for(int i = shooters.size-1; i >= 0; i --)
		{
			Shooter shooter = shooters.get(i);
			shooter.free();
			shooters.removeIndex(i);
		}
	}
	
	

	/**
	 * Affects only the listed shooter indexes; clearFireEffect resets all of them to null.
	 */
	public void setFireEffect(String fireEffect, int... ids)
	{
		for(int id : ids)
		{
			shooters.get(id).setFireEffect(fireEffect);
		}
	}
	
	public void clearFireEffect()
	{
		for(int i = 0; i < shooters.size; i ++)
		{
			shooters.get(i).setFireEffect(null);
		}
	}
	
	
	public String[] getDestroyAnimation() 
	{
		return destroyAnimation;
	}
	public void setDestroyAnimation(String[] destroyAnimation) 
	{
		this.destroyAnimation = destroyAnimation;
	}
	public boolean isDestory()
	{
		return destroyIndex >= 0;
	}

	
	public void setHp(int hp)
	{
		this.hp = hp;
	}
	/**
	 * destroy runs on every call that leaves hp at zero or below, including hits that come after
	 * death; its body is empty in this class.
	 */
	public void reduceHp(int hp)
	{
		this.hp -= hp;
		if(this.hp <= 0) destroy();
	}
	public boolean isAlive()
	{
		return hp > 0;
	}
	
	/**
	 * Adds a per-mille bonus for the current plane, using integer maths. For example, attack 200
	 * with equipAtk 150 gives 200 + 30000/1000 = 230.
	 */
	public int getAttack() 
	{
		int equipAtk = GPlayData.GetAtk(GPlayData.getCurPlane());
		int all = attack + attack * equipAtk /1000;
		return all;
	}
	
	
	public void setAttack(int attack)
	{
		this.attack = attack;
	}
	
	public int getDefence() 
	{
		return defence;
	}
	public void setDefence(int defence) 
	{
		this.defence = defence;
	}
	
	public String getNextAnimation()
	{
		return nextAnimation;
	}
	public void setNextAnimation(String nextAnimation)
	{
		this.nextAnimation = nextAnimation;
	}
	
	public String getBoomEffect()
	{
		return boomEffect;
	}
	public void setBoomEffect(String boomEffect)
	{
		this.boomEffect = boomEffect;
	}


 	public GParticleSprite getParticle()
	{
		return partical;
	}
	
	/**
	 * The old particle is freed only while it still has a parent. The new one is added to the
	 * background effect layer at 0, 0, and runPartical moves it after that.
	 */
	public void initPartical(String particleName)
	{
		if(partical != null && partical.getParent() != null)
		{
			partical.free();
		}
		
		partical =  GScene.addParticle
				(particleName, GScene.getPEffectBG(),0,0,true);
	}
	
	
	public void setParticalPosition(float x, float y)
	{
		particalX = x;
		particalY = y;
	}
	

	/**
	 * nextAnimation is a one-shot value; it is cleared after use so the next completion does not
	 * play it again.
	 */
	public void toNextAnimation() 
	{
		if(nextAnimation != null) 
		{
			changeAnimation(nextAnimation);
			nextAnimation = null;
		}
	}
	
	/**
	 * A single static listener shared by all flyers. It casts the actor to Flyer, so it only fits
	 * Flyers, and it forwards to animationComplete.
	 */
	private static GAnimationManager.GAnimationCompleteListener defaultCompleteListener =
			new GAnimationManager.GAnimationCompleteListener()
	{
		@Override
		public void complete(Actor animation)
		{
			Flyer flyer = (Flyer)animation;
			flyer.animationComplete();
		}
	};
	
	public void setDefaultCompleteListener()
	{
		setCompleteListener(defaultCompleteListener);
	}
	
	public void animationComplete()
	{
		toNextAnimation();
	}
	

	/**
	 * Scratch vector shared by every call to hit(float, float, int[]).
	 */
	private static Vector2 point = new Vector2();
	
	public void setHitArea(int[][] hitArea)
	{
		this.hitArea = hitArea;
	}
	
	/**
	 * Needs hitArea already set and id inside its length.
	 */
	public void setHitArea(int id, int[] hitArea)
	{
		this.hitArea[id] = hitArea;
	}
	
	
	public int[][] getHitArea()
	{
		return hitArea;
	}
	
	public float getHitedX()
	{
		return hitedX;
	}

	public float getHitedY()
	{
		return hitedY;
	}
	

	/**
	 * Tries every pair of non-empty rectangles (this flyer's against the target's) and returns
	 * true on the first pair that touches. A destroyed target is never tested. Both flyers need a
	 * non-null hitArea.
	 */
	public boolean hit(Flyer target)
	{
		if(!target.isDestory())
		{
			for(int i = 0; i < hitArea.length; i++)
			{
				if(hitArea[i][2] <= 0 || hitArea[i][3] <= 0) continue;
				GMath.getHitRect(this, hitArea[i], tempArea);
				
				for(int rect2[] : target.getHitArea())
				{
					if(rect2[2] <= 0 || rect2[3] <= 0) continue;
					GMath.getHitRect(target, rect2, tempArea2);
					if(hit(hitArea[i], target, rect2)) return true;
				}
			}
			return false;
		}
		return false;
	}
	
	
	/**
	 * Rejects early when the bounding boxes do not overlap, then checks corner containment both
	 * ways, then checks crossings of the midpoint lines. rect1 belongs to this flyer and rect2 to
	 * iFlyer; their world quads are already in tempArea and tempArea2.
	 */
	protected boolean hit(int[] rect1, Flyer iFlyer, int[] rect2)
	{
		float x1 = tempArea[0], y1 = tempArea[1], x2 = x1, y2 = y1;
		float _x1 = tempArea2[0], _y1 = tempArea2[1], _x2 = _x1, _y2 = _y1;
		for(int j = 0; j < tempArea.length; j += 2)//获得rect1 和 rect2 最在的范围
		{
			x1 = Math.min(x1, tempArea[j]);
			x2 = Math.max(x2, tempArea[j]);
			y1 = Math.min(y1, tempArea[j+1]);
			y2 = Math.max(y2, tempArea[j+1]);
			
			_x1 = Math.min(_x1, tempArea2[j]);
			_x2 = Math.max(_x2, tempArea2[j]);
			_y1 = Math.min(_y1, tempArea2[j+1]);
			_y2 = Math.max(_y2, tempArea2[j+1]);
		}

		// Boxes that only touch do not count: x ranges 0..10 and 10..20 fail on x2 <= _x1.
		if(x1 >= _x2 || x2 <= _x1 || y1 >= _y2 || y2 <= _y1) return false;//无交叉区域
		
		// For example, x ranges 0..10 and 6..20 give hitedX = (6 + 10) / 2 = 8.
		iFlyer.hitedX = (Math.max(x1, _x1)+Math.min(x2, _x2))/2;
		iFlyer.hitedY = (Math.max(y1, _y1)+Math.min(y2, _y2))/2;
		boolean isHit = false;
		// The target's corners are tested against this flyer's rect1, and this flyer's corners
		// against the target's rect2, each in its own local space.
		for(int i = 0; i < tempArea.length; i+=2)
		{
			isHit = isHit||hit( tempArea2[i], tempArea2[i+1], rect1);
			isHit = isHit||iFlyer.hit( tempArea[i], tempArea[i+1], rect2);
		}
		if(isHit) return true;
		
		// test crossings of the lines joining opposite edge midpoints
		for(int i = 0; i < 4; i+=2)
		{
			// With i = 0 the line joins the midpoint of corners 0-1 to that of corners 2-3; with i
			// = 2 it joins corners 1-2 to corners 3-0, because of the % 8 wrap.
			x1 = (tempArea[i] + tempArea[i + 2])/2;
			y1 = (tempArea[i + 1] + tempArea[i + 3])/2;
			x2 = (tempArea[(i + 4)%8] + tempArea[(i + 6)%8])/2;
			y2 = (tempArea[(i + 5)%8] + tempArea[(i + 7)%8])/2;
			for(int j = 0; j < 4; j += 2)
			{
				_x1 = (tempArea2[j] + tempArea2[j + 2])/2;
				_y1 = (tempArea2[j + 1] + tempArea2[j + 3])/2;
				_x2 = (tempArea2[(j + 4)%8] + tempArea2[(j + 6)%8])/2;
				_y2 = (tempArea2[(j + 5)%8] + tempArea2[(j + 7)%8])/2;
				
				// The crossing point is read back from GMath and must also lie inside rect1.
				if(GMath.isCross(x1, y1, x2, y2, _x1, _y1, _x2, _y2))
				{
					if(hit(GMath.getPointX(), GMath.getPointY(), rect1)){ return true;}
				}
			}
		}

		
		return false;
	}
	
	/**
	 * Converts the point to local space with the origin set to zero for the call, so scale and
	 * rotation act about the actor's corner as the hit rectangles do. The origin is then restored.
	 * The test is half-open: with rect {0, 0, 10, 10}, x = 10 misses.
	 */
	public boolean hit(float x, float y, int[] rect)
	{
		int rX = rect[0];
		int rY = rect[1];
		int rW = rect[2];
		int rH = rect[3];
		
		float ox = getOriginX();
		float oy = getOriginY();
		setOrigin(0, 0);
		parentToLocalCoordinates(point.set(x ,y));
		setOrigin(ox, oy);
		
		return point.x >= rX && point.x < rX + rW && point.y >= rY && point.y < rY + rH;
	}
	
	/**
	 * Zeroes the origin in the same way as hit. Shooter.shoot reads this result back through
	 * GMath.getPointX and getPointY.
	 */
	public float[] getRealPosition(float x, float y)
	{
		GMath.setPoint(x, y);
		float ox = getOriginX();
		float oy = getOriginY();
		setOrigin(0, 0);
		float[] pos = GMath.getPoint(this);
		setOrigin(ox, oy);
		return pos;
	}

	/**
	 * Offsets the point by the rectangle's corner before mapping it.
	 */
	public float[] getRealHitPosition(float x, float y, int rect[])
	{
		return getRealPosition(rect[0] + x, rect[1] + y);
	}
	
	/**
	 * Returns the result of remove(), which is true only if the actor still had a parent.
	 */
	public boolean removePart()
	{
		clearShooter();
		if(partical != null) 
		{
			if(partical instanceof GParticleSprite) 
			{
				partical.free();
			}
			else
			{
				partical.remove();
				Pools.free(partical);
			}
			
			partical = null;
		}
		this.free();
		clear();
		
		return remove();
	}
	

	
	/**
	 * In debug mode, outlines each hit rectangle in red, scaled by the actor's scale and placed
	 * from its position, with the actor's rotation passed along.
	 */
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(GMain.isDebug)
		{
			for(int[] rect : hitArea)
			{
				float rX = rect[0] * getScaleX() + getX();
				float rY = rect[1] * getScaleY() + getY();
				
				float rW = rect[2] * getScaleX();
				float rH = rect[3] * getScaleY();
				float rCX = -rect[0] * getScaleX();
				float rCY = -rect[1] * getScaleY();
				GShapeTools.drawRectangle(batch, Color.RED, rX, rY, rW, rH, rCX, rCY, getRotation(), false);
			}
		}
	}
	

    /**
     * Spawns the boomEffect particle in the foreground effect layer at the flyer's current x, y.
     */
    public void addBoomEffect()
    {
    	Group effects = GScene.getPEffectFG();
    	
    	GScene.addParticle(boomEffect,effects,getX(),getY(), false);
    }
    
    public void addBoomSound()
    {
    	
    }

    /**
     * Empty in this class; reduceHp calls it once hp reaches zero.
     */
    public void destroy() 
	{
	}
    
    public void run()
    {
    	runPartical();
    }
    
    /**
     * Does nothing when no particle is attached.
     */
    public void runPartical()
    {
    	if(partical != null) partical.setPosition(this.getX() + particalX, this.getY() + particalY);
    }
}
