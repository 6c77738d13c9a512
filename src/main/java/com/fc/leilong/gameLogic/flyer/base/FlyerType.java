/*
 * Describes a flyer kind. createFlyer uses it as the key for GPool.get.
 */
package com.fc.leilong.gameLogic.flyer.base;

public interface FlyerType<T extends Flyer> 
{
	public FlyerEnum getMainType();
	public int getSubType();
	
	public Class<T> getClassType();
	public int getPoolMaxSize();
}
