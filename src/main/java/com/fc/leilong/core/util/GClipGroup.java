/*
 * Group that, once setClipArea has been called, draws its children only inside a rectangle given
 * in its own coordinates and ignores hits outside it; before that it draws and hits like a plain
 * Group.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 只在裁剪区域（组内坐标）里绘制子节点、接受点击的组；没有设置区域时不裁剪。
 */
public class GClipGroup extends Group {
	private boolean clip;
	private float clipX, clipY, clipW, clipH;

	public void setClipArea(float x, float y, float w, float h) {
		clip = true;
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!clip) {
			super.draw(batch, parentAlpha);
			return;
		}
		if (isTransform()) {
			applyTransform(batch, computeTransform());
		}
		// Flushing before clipBegin keeps earlier batched sprites from being cut by the scissor;
		// the flush before clipEnd draws the children while it is still active.
		batch.flush();
		// clipBegin returns false when the area is empty on screen, and then no child is drawn.
		if (clipBegin(clipX, clipY, clipW, clipH)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		if (isTransform()) {
			resetTransform(batch);
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Half-open bounds match the clip area: a point at exactly clipX + clipW or clipY + clipH
		// misses.
		if (clip && (x < clipX || y < clipY || x >= clipX + clipW || y >= clipY + clipH)) {
			return null;
		}
		return super.hit(x, y, touchable);
	}
}
