/*
 * Draws solid or outlined, optionally rotated rectangles by stretching a lazily created 1x1 white
 * texture tinted with the requested colour. The batch's previous colour is saved and restored
 * around each call, and the batch must already be begun.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * 用一个白色像素画矩形。
 */
public class GShapeTools {
	private static Texture pixel;
	private static final Color oldColor = new Color();

	private static Texture getPixel() {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new Texture(pixmap);
			pixmap.dispose();
		}
		return pixel;
	}

	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h,
			boolean filled) {
		drawRectangle(batch, color, x, y, w, h, 0, 0, 0, filled);
	}

	/** 以 (x+originX, y+originY) 为中心旋转 rotation 度 */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h,
			float originX, float originY, float rotation, boolean filled) {
		oldColor.set(batch.getColor());
		batch.setColor(color);
		Texture t = getPixel();
		if (filled) {
			batch.draw(t, x, y, originX, originY, w, h, 1, 1, rotation, 0, 0, 1, 1, false, false);
		} else {
			// The outline is four 1-unit strips. Each strip's origin is shifted by that strip's
			// offset from (x, y): the strip at y+h-1 gets originY-h+1, so all four strips rotate
			// around the same point (x+originX, y+originY).
			batch.draw(t, x, y, originX, originY, w, 1, 1, 1, rotation, 0, 0, 1, 1, false, false);
			batch.draw(t, x, y + h - 1, originX, originY - h + 1, w, 1, 1, 1, rotation, 0, 0, 1, 1, false, false);
			batch.draw(t, x, y, originX, originY, 1, h, 1, 1, rotation, 0, 0, 1, 1, false, false);
			batch.draw(t, x + w - 1, y, originX - w + 1, originY, 1, h, 1, 1, rotation, 0, 0, 1, 1, false, false);
		}
		batch.setColor(oldColor);
	}
}
