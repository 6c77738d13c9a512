/*
 * Group that draws an optional rectangle or line in its own coordinates, tinted by its color and
 * the parent alpha, underneath its children. The meaning of the four stored coordinates depends on
 * the shape type. hit falls back to the rectangle area when no child is hit, which is what lets a
 * rectangle catch touches.
 */
package com.fc.leilong.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fc.leilong.core.util.GShapeTools;

/**
 * 图形精灵：画一个矩形或一条线（组内坐标，颜色取 getColor()），再画子节点。
 * 矩形区域可以被点中，所以全屏矩形可以当遮罩用。
 */
public class GShapeSprite extends Group {
	private static final byte NONE = 0, RECTANGLE = 1, LINE = 2;
	private byte shape = NONE;
	private boolean filled;
	/**
	 * For a rectangle x2 and y2 hold the width and height; for a line they hold the end point.
	 */
	private float x1, y1, x2, y2;
	private final Color color = new Color();

	/** 矩形：(x, y) 左上角，宽 w 高 h */
	public void createRectangle(boolean filled, float x, float y, float w, float h) {
		shape = RECTANGLE;
		this.filled = filled;
		x1 = x;
		y1 = y;
		x2 = w;
		y2 = h;
	}

	public void createLine(float x1, float y1, float x2, float y2) {
		shape = LINE;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// With transform on, the batch is already in group space, so the shape is drawn at 0,0;
		// otherwise it is offset by the group's position.
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			drawShape(batch, parentAlpha, 0, 0);
		} else {
			drawShape(batch, parentAlpha, getX(), getY());
		}
		drawChildren(batch, parentAlpha);
		if (isTransform()) {
			resetTransform(batch);
		}
	}

	private void drawShape(Batch batch, float parentAlpha, float ox, float oy) {
		if (shape == NONE) {
			return;
		}
		color.set(getColor());
		color.a *= parentAlpha;
		if (shape == RECTANGLE) {
			GShapeTools.drawRectangle(batch, color, ox + x1, oy + y1, x2, y2, filled);
		} else {
			// A line goes to the rectangle drawer as a filled shape of the segment's length,
			// height 1 and the segment's angle in degrees; for example (0,0) to (3,4) gives length
			// 5 at about 53°.
			float dx = x2 - x1, dy = y2 - y1;
			float length = (float) Math.sqrt(dx * dx + dy * dy);
			GShapeTools.drawRectangle(batch, color, ox + x1, oy + y1, length, 1, 0, 0,
					MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees, true);
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hit = super.hit(x, y, touchable);
		// Children take priority; only an invisible group or a non-rectangle shape returns the
		// child result, possibly null, directly.
		if (hit != null || !isVisible() || shape != RECTANGLE) {
			return hit;
		}
		if (touchable && getTouchable() != Touchable.enabled) {
			return null;
		}
		// Half-open bounds in group coordinates: a point at exactly x1 + w or y1 + h misses.
		return x >= x1 && x < x1 + x2 && y >= y1 && y < y1 + y2 ? this : null;
	}
}
