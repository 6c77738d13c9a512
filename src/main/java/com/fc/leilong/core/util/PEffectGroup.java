/*
 * Group that draws its children with additive blending and then sets normal alpha blending again;
 * its transform is off, so children draw without the group's own matrix.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PEffectGroup extends Group {
	
	public PEffectGroup()
	{
		setTransform(false);
	}

	public void draw(Batch batch, float parentAlpha) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.drawChildren(batch, parentAlpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	  }
}
