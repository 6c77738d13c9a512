/*
 * Plane kinds for the flyer factory: each constant gives a label, a pool size limit, a subtype and
 * the class to instantiate. The T_ byte constants equal the subType values 0 to 4 in declaration
 * order.
 */
package com.fc.leilong.gameLogic.flyer.plane;

import com.fc.leilong.core.util.GPool;
import com.fc.leilong.gameLogic.flyer.base.FlyerEnum;
import com.fc.leilong.gameLogic.flyer.base.FlyerType;

public enum PlaneEnum implements FlyerType {
	user( "主机", 1, 0, UserPlane.class ),
	enemy( "小兵", 50, 1, EnemyPlane.class ),
	boss( "BOSS", 1, 2, Boss.class ),
	wing( "僚机", 6, 3, WingPlane.class ),
	bomb( "保险飞机", 8, 4, BombPlane.class );

	public static final byte T_USER = 0,
			T_ENEMY = 1,
			T_BOSS = 2,
			T_WING = 3,
			T_BOMB = 4;

	String name;
	int max;
	int subType;
	Class classType;

	<T extends Object> PlaneEnum( String name, int max, int subType, Class<T> classType ) {
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = classType;

		// Registration happens in the constructor, so every constant is passed to GPool when the
		// enum class is first initialised.
		GPool.get( this );
	}

	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.PLANE;
	}

	@Override
	public Class getClassType() {
		return classType;
	}

	@Override
	public int getSubType() { return subType; }

	@Override
	public int getPoolMaxSize() {
		return max;
	}
}
