/*
 * Draws the old frame, then cuts the new frame into vertical strips that each slide in vertically
 * by a full screen height, starting one after another. init reconfigures the one shared instance.
 */
package com.fc.leilong.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.fc.leilong.GMain;

/**
 * 切片过渡：新画面切成竖条，一条接一条滑进来。
 * direction：1 从上方，2 从下方，其他值上下交替。
 */
public class GTransitionSlice extends GTransition {
	private static final GTransitionSlice instance = new GTransitionSlice();
	private int direction;
	private int slices;
	private Interpolation interpolation;

	public static GTransition init(float duration, int direction, int slices, Interpolation interpolation) {
		instance.duration = duration;
		instance.direction = direction;
		instance.slices = slices;
		instance.interpolation = interpolation;
		return instance;
	}

	@Override
	public void render(SpriteBatch batch, Texture lastFrame, Texture nowFrame, float progress) {
		float w = GMain.GAME_WIDTH, h = GMain.screenHeight;
		batch.draw(lastFrame, 0, 0, w, h);
		// The strip count is held between 1 and the game width, so each strip is at least one unit
		// wide.
		int n = MathUtils.clamp(slices, 1, GMain.GAME_WIDTH);
		float sliceW = w / n;
		for (int i = 0; i < n; i++) {
			// 每条在前一半时间里依次开始，各用一半时间
			float p = MathUtils.clamp((progress - 0.5f * i / n) * 2, 0, 1);
			if (interpolation != null) {
				p = interpolation.apply(p);
			}
			boolean fromTop = direction == 1 || direction != 2 && i % 2 == 0;
			// The offset is a full screen height at p 0 and shrinks to 0 at p 1.
			float y = (1 - p) * (fromTop ? -h : h);
			// 帧纹理里 v=1 是屏幕上边
			batch.draw(nowFrame, i * sliceW, y, sliceW, h, (float) i / n, 1, (float) (i + 1) / n, 0);
		}
	}
}
