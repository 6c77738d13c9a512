/*
 * Lists the bullet kinds, each with a pool capacity, a numeric subtype and the Bullet subclass to
 * create. Each constant is registered with GPool in its constructor. getMainType reports
 * FlyerEnum.PLANE for every kind.
 */
package com.fc.leilong.gameLogic.flyer.bullet;

import com.fc.leilong.core.util.GPool;
import com.fc.leilong.gameLogic.flyer.base.FlyerEnum;
import com.fc.leilong.gameLogic.flyer.base.FlyerType;

public enum BulletEnum implements FlyerType{
	common("common",500,0,CommonBullet.class),
	track("track",50,1,TrackBullet.class),
	speed("speed",500,2,SpeedBullet.class),
	parent("parent",1,3,ParentBullet.class),
	laser("laser",20,4,LaserBullet.class)
	;
	/**
	 * These mirror the subType arguments above; for example, T_LASER equals laser's subType 4.
	 */
	public static final int T_COMMON = 0;
	public static final int T_TRACK = 1;
	public static final int T_SPEED = 2;
	public static final int T_PARENT = 3;
	public static final int T_LASER = 4;
	public static final int T_BOMB = 5;
	
	BulletEnum(String name,int max,int subType,Class classType){
		this.name =name;
		this.max = max;
		this.subType = subType;
		this.classType = classType;
		GPool.get(this);
	}
	
	public FlyerEnum getMainType(){
		return FlyerEnum.PLANE;
	}
	public int getSubType(){
		return subType;
	}
	
	public Class getClassType(){
		return classType;
	}
	public int getPoolMaxSize(){
		return max;
	}
	
	String name ;
	int max;
	int subType;
	Class classType;
}
