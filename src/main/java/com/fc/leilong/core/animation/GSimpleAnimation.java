/*
 * Actor that plays one frame-sequence action from an animation pack. changeAnimation fetches
 * frames and the frame duration from GAnimationManager and resets the clock. act advances or
 * rewinds time, wraps or stops it, picks the frame, and notifies the complete listener when a
 * one-shot play ends. draw renders the current region centered on the actor's position with its
 * scale, rotation, flip and tint; reset clears every field so the instance can be reused.
 */
package com.fc.leilong.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 帧动画角色：播放动画包里的一个动作，帧以 (x, y) 为中心绘制，大小取当前帧，原点默认在中心。
 * 动作名记在 getName() 里。
 * 播放方式：2 正向播一次，3 反向播一次（播完停在最后一帧并通知监听器），其他值循环播放。
 */
public class GSimpleAnimation extends Actor {
	private static final byte LOOP = 0, ONCE = 2, ONCE_BACKWARD = 3;

	private String pack;
	private TextureRegion[] frames;
	private TextureRegion region;
	private float frameDuration;
	private float time;
	private byte playMode;
	private boolean finished;
	private boolean flipX, flipY;
	private GAnimationManager.GAnimationCompleteListener listener;

	public GSimpleAnimation() {
	}

	public GSimpleAnimation(String pack, String action) {
		changeAnimation(pack, action);
	}

	public void changeAnimation(String pack, String action) {
		// A different pack, or null, drops the cached frames, so the same-action check below
		// cannot keep frames from the old pack.
		if (pack == null || !pack.equals(this.pack)) {
			this.pack = pack;
			frames = null;
		}
		changeAnimation(action, LOOP);
	}

	public void changeAnimation(String action) {
		changeAnimation(action, LOOP);
	}

	/** 换成同一个正在播的动作时不从头播，只改播放方式 */
	public void changeAnimation(String action, byte playMode) {
		// Only an unfinished play of the same action counts as the same, so asking again for a
		// finished one-shot restarts it.
		boolean same = frames != null && !finished && action != null && action.equals(getName());
		setName(action);
		this.playMode = playMode;
		if (same) {
			return;
		}
		finished = false;
		frames = GAnimationManager.getFrames(pack, action);
		if (frames == null) {
			region = null;
			return;
		}
		frameDuration = GAnimationManager.getFrameDuration(pack);
		// Backward play starts at the total time; for example 4 frames at 0.1 s start at 0.4 s.
		time = playMode == ONCE_BACKWARD ? frames.length * frameDuration : 0;
		setFrame();
		// The origin is reset to the center of the first frame's size every time a new action
		// starts.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener) {
		this.listener = listener;
	}

	public void flip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}

	private void setFrame() {
		// Frame index from elapsed time, clamped because a forward one-shot stops with time equal
		// to the total; for example 0.4 s with 0.1 s frames gives 4, clamped to 3 of a 4-frame
		// action.
		int index = Math.min(frames.length - 1, (int) (time / frameDuration));
		if (region == frames[index]) {
			return;
		}
		region = frames[index];
		// An atlas region uses its size before whitespace was stripped, so trimmed frames of one
		// action keep a common actor size.
		if (region instanceof AtlasRegion) {
			AtlasRegion r = (AtlasRegion) region;
			setSize(r.originalWidth, r.originalHeight);
		} else {
			setSize(region.getRegionWidth(), region.getRegionHeight());
		}
	}

	@Override
	public void act(float delta) {
		if (frames != null && !finished) {
			float total = frames.length * frameDuration;
			if (playMode == ONCE_BACKWARD) {
				time -= delta;
				if (time < 0) {
					time = 0;
					finished = true;
				}
			} else {
				time += delta;
				// A looping play wraps with modulo, so a large delta skips ahead instead of
				// stopping; a one-shot clamps to the end.
				if (time >= total) {
					if (playMode == ONCE) {
						time = total;
						finished = true;
					} else {
						time %= total;
					}
				}
			}
			setFrame();
			// The listener runs on the act in which the play finishes; finished then stops further
			// updates, so it fires once until the action is changed.
			if (finished && listener != null) {
				listener.complete(this);
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region == null) {
			return;
		}
		// An atlas region is drawn at its packed size, shifted by its strip offset inside the
		// original bounds. The origin is moved back by the same offset, so scale and rotation
		// still pivot about the actor's origin.
		float ox = 0, oy = 0, w = region.getRegionWidth(), h = region.getRegionHeight();
		if (region instanceof AtlasRegion) {
			AtlasRegion r = (AtlasRegion) region;
			ox = r.offsetX;
			oy = r.offsetY;
			w = r.packedWidth;
			h = r.packedHeight;
		}
		Color c = getColor();
		float oldColor = batch.getPackedColor();
		// The tint is multiplied by the parent alpha; the earlier batch color is restored
		// afterwards so later drawing is unaffected.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// The corner lies half the actor's size left of and below (x, y), which centers the frame
		// on the position; a flip is a negative scale.
		batch.draw(region, getX() - getWidth() / 2 + ox, getY() - getHeight() / 2 + oy, getOriginX() - ox,
				getOriginY() - oy, w, h, flipX ? -getScaleX() : getScaleX(), flipY ? -getScaleY() : getScaleY(),
				getRotation());
		batch.setPackedColor(oldColor);
	}

	public void reset() {
		pack = null;
		frames = null;
		region = null;
		time = 0;
		playMode = LOOP;
		finished = false;
		flipX = flipY = false;
		listener = null;
		setName(null);
		setColor(Color.WHITE);
	}
}
