/*
 * Sets up a wing plane with wing attack. Its model plus one, capped at 3, picks the animation and
 * shooter set; model 1 also picks a side. Left wings are mirrored, and every shooter's y is set to
 * -20.
 */
package com.fc.leilong.gameLogic.flyer.plane;

import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GShooterData;

public class WingPlane extends Plane{
	public WingPlane(){
		hitArea = new int[1][4];
	}
	public void init(int model,boolean left){
		init(model);
		isFriend = true;
		model += 1;
		setAttack(GPlayData.getWingAttack());
		if(model > 3)model = 3;
		changeAnimation("wing"+model,"g_0");
		
		String shooterName = "liao" + model;
		if(model == 1){
			shooterName += left?"zuo":"you";
		}
		GShooterData[] data = GShooterData.getShooters(shooterName);
		initShooter(data);
		flip(left,false);
		for(int i = 0 ; i < shooters.size ; i++){
			shooters.get(i).setY(-20);
		}
	}
}
