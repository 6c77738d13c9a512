/*
 * Fixed layer order; getGroup fetches the layer's group from GStage.
 */
package com.fc.leilong.core.util;

/**
 * 舞台的图层，按声明顺序从下往上绘制。
 */
public enum GLayer {
	bottom, map, sprite, effect, ui, top;

	public GLayerGroup getGroup() {
		return GStage.getLayer(this);
	}
}
