/*
 * Scene2D group whose actions and children's actions freeze while paused, though it still draws.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GLayerGroup extends Group{
	
	private boolean pause;
	
	
	@Override
	public void act(float delta) {
		if(pause){return;}
		super.act(delta);
	}


	public void setPause(boolean pause) {
		this.pause = pause;
	}


	public boolean isPause() {
		return pause;
	}
	

}
