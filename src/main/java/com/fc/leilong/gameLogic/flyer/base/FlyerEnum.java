/*
 * Main flyer categories, each with a display name and the Flyer subclass it stands for.
 */
package com.fc.leilong.gameLogic.flyer.base;

import com.fc.leilong.gameLogic.flyer.bullet.Bullet;
import com.fc.leilong.gameLogic.flyer.goods.Goods;
import com.fc.leilong.gameLogic.flyer.plane.Plane;

public enum FlyerEnum
{
	PLANE("飞机", Plane.class),
	BULLET("子弹", Bullet.class),
	GOODS("道具", Goods.class),
	;
	
	<T> FlyerEnum(String name, Class<T> classType) {
		this.name = name;
		this.classType = classType;
	}
	
	String name;
	Class classType;
}
