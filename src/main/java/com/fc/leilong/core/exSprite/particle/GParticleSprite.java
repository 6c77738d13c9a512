/*
 * Pooled actor wrapping its own copy of a particle effect. GParticleSystem obtains a sprite and
 * calls start, which resets actor state and emitter settings and restarts the effect. act advances
 * the effect, restarting it when looping or returning the sprite to its system when a one-shot
 * completes. free detaches the sprite and hands it back to the pool. draw either applies the group
 * transform with the emitters at the origin, or moves the emitters to the sprite's position.
 */
package com.fc.leilong.core.exSprite.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * 一个粒子效果，由 GParticleSystem 创建和回收。
 * transform 模式（默认）：发射器在 (0,0)，跟随精灵的位置、缩放和旋转。
 * 非 transform 模式（放在 PEffectGroup 里）：发射器放在精灵绘制时的位置，不缩放不旋转。
 * 不循环的效果播完后自动回收。
 */
public class GParticleSprite extends Group {
	private final GParticleSystem system;
	private final ParticleEffect effect;
	private boolean loop;
	private boolean active;

	GParticleSprite(GParticleSystem system, ParticleEffect effect) {
		this.system = system;
		this.effect = effect;
		// Emitters leave the batch blend function as they set it; drawEffect restores the batch's
		// own setting after all emitters are drawn.
		effect.setEmittersCleanUpBlendFunction(false);
	}

	void start(float x, float y, boolean loop) {
		clearActions();
		setPosition(x, y);
		setScale(1);
		setRotation(0);
		setColor(Color.WHITE);
		setVisible(true);
		setTransform(true);
		// setAdditive or setAttached may have changed the emitter flags during an earlier use, so
		// they are copied back from the prototype before reuse.
		system.resetEmitters(effect);
		setLoop(loop);
		// The effect is reset only after the loop flag has been applied to every emitter.
		effect.reset();
		active = true;
	}

	/** 回收；可以重复调用 */
	public void free() {
		// The active flag makes a second call return early, so the sprite is not handed to the
		// pool twice through this path.
		if (!active) {
			return;
		}
		active = false;
		clearActions();
		remove();
		system.free(this);
	}

	/** 关掉循环时，正在播的效果放完这一轮就结束 */
	public void setLoop(boolean loop) {
		this.loop = loop;
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (int i = 0; i < emitters.size; i++) {
			emitters.get(i).setContinuous(loop);
		}
	}

	@Override
	public void setTransform(boolean transform) {
		super.setTransform(transform);
		if (transform) {
			// In transform mode the group transform supplies position, scale and rotation, so the
			// emitters stay at the local origin.
			effect.setPosition(0, 0);
		}
	}

	public void setAdditive(boolean additive) {
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (int i = 0; i < emitters.size; i++) {
			emitters.get(i).setAdditive(additive);
		}
	}

	public void setAttached(boolean attached) {
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (int i = 0; i < emitters.size; i++) {
			emitters.get(i).setAttached(attached);
		}
	}

	public void setEmittersPosition(float x, float y) {
		effect.setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!active) {
			return;
		}
		effect.update(delta);
		// When the effect completes, a looping sprite starts it again and a one-shot recycles
		// itself from inside act.
		if (effect.isComplete()) {
			if (loop) {
				effect.start();
			} else {
				free();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			drawEffect(batch);
			resetTransform(batch);
		} else {
			// Without transform the emitters follow the sprite's position every frame; scale and
			// rotation are not applied.
			effect.setPosition(getX(), getY());
			drawEffect(batch);
		}
	}

	/**
	 * 不叠加的发射器沿用批次当前的混合方式（PEffectGroup 里是叠加），画完恢复批次的混合方式。
	 */
	private void drawEffect(Batch batch) {
		int src = batch.getBlendSrcFunc(), dst = batch.getBlendDstFunc();
		// A destination factor of GL_ONE means the batch is already blending additively; each
		// emitter is forced additive for its draw and then gets its own flag back.
		boolean parentAdditive = dst == GL20.GL_ONE;
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (int i = 0; i < emitters.size; i++) {
			ParticleEmitter emitter = emitters.get(i);
			boolean additive = emitter.isAdditive();
			if (parentAdditive) {
				emitter.setAdditive(true);
			}
			emitter.draw(batch);
			emitter.setAdditive(additive);
		}
		batch.setBlendFunction(src, dst);
	}
}
