/*
 * Keeps the old frame full screen and draws the new frame over it, growing from nothing while it
 * unwinds one full turn about the screen centre.
 */
package com.fc.leilong.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fc.leilong.GMain;

/**
 * 旋转缩放过渡：新画面从屏幕中心旋转着放大，盖住旧画面。mode 目前只有 0。
 */
public class GTransitionRotationScale extends GTransition {
	private static final GTransitionRotationScale instance = new GTransitionRotationScale();

	public static GTransition init(float duration, int mode) {
		instance.duration = duration;
		return instance;
	}

	@Override
	public void render(SpriteBatch batch, Texture lastFrame, Texture nowFrame, float progress) {
		float w = GMain.GAME_WIDTH, h = GMain.screenHeight;
		batch.draw(lastFrame, 0, 0, w, h);
		// The scale equals progress and the rotation is 360 * (1 - progress) degrees, so at
		// progress 0.5 the new frame is half size and turned 180.
		batch.draw(nowFrame, 0, 0, w / 2, h / 2, w, h, progress, progress, 360 * (1 - progress), 0, 0,
				nowFrame.getWidth(), nowFrame.getHeight(), false, false);
	}
}
