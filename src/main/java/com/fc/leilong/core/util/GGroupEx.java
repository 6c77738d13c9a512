/*
 * Group with transform off, so its children are drawn in parent coordinates without a matrix
 * change.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 放大量飞行物的组，绘制时不做组变换。
 */
public class GGroupEx extends Group {

	public GGroupEx() {
		setTransform(false);
	}
}
