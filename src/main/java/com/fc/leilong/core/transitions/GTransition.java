package com.fc.leilong.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Subclasses draw from lastFrame and nowFrame for the given progress; duration stays 0 unless
 * assigned.
 */
public abstract class GTransition {
	/** 过渡时长 */
	public float duration;

	/**
	 * 过渡时执行的表演
	 * 
	 * @param batch
	 *            精灵批次对象
	 * @param lastFrame
	 *            上一场景的渲染纹理
	 * @param nowFrame
	 *            当前场景的渲染纹理
	 * @param progress
	 *            过渡进度
	 */
	public abstract void render(SpriteBatch batch, Texture lastFrame,
			Texture nowFrame, float progress);
}
