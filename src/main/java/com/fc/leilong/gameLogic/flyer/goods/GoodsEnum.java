/*
 * Declares the single pooled goods type, telling the flyer pool to build Goods instances under
 * main type GOODS with subtype T_GOODS, and capping that pool at 300.
 */
package com.fc.leilong.gameLogic.flyer.goods;

import com.fc.leilong.core.util.GPool;
import com.fc.leilong.gameLogic.flyer.base.FlyerEnum;
import com.fc.leilong.gameLogic.flyer.base.FlyerType;

/*
 * 游戏中的道具，和水晶
 */
public enum GoodsEnum implements FlyerType{

	goods("goods",GoodsEnum.T_GOODS,Goods.class);
	
	public static final byte T_GOODS = 0;
	
	public static final byte T_CRYSTAL = 1;//水晶
	
	String name;
	int subType;
	Class classType;
	
	private <T> GoodsEnum(String name,int subType,Class<T> classType){
		this.name = name;
		this.subType = subType;
		this.classType = classType;
		// Each constant passes itself to GPool.get while the enum is being initialised.
		GPool.get(this);
	}

	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.GOODS;
	}

	@Override
	public Class getClassType() {
		return classType;
	}

	@Override
	public int getSubType() {
		return subType;
	}

	@Override
	public int getPoolMaxSize() {
		return 300;
	}
	
}
