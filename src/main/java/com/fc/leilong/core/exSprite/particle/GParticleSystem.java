/*
 * Keeps one pool of particle sprites per effect path; each sprite holds its own copy of a
 * prototype effect taken from GAssetsManager. create obtains a sprite, starts it with the system's
 * current loop and additive settings, and tracks it as active. A sprite's free calls back into
 * free here to untrack and pool it. Each constructed system registers itself by path in a static
 * map, which getGParticleSystem, disposeAll and saveAllFreeMin use, and the lowest free count seen
 * can be appended to a local file.
 */
package com.fc.leilong.core.exSprite.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.fc.leilong.core.util.GAssetsManager;

/**
 * 一种粒子效果的精灵池，按效果路径登记（如 "p0/baoxian.p"）。
 * 效果由 GAssetsManager.loadParticleEffectAsTextureAtlas 加载，这里只复制，不释放。
 */
public class GParticleSystem {
	private static final ObjectMap<String, GParticleSystem> systems = new ObjectMap<String, GParticleSystem>();

	private final String effectPath;
	final ParticleEffect effect;
	private final Pool<GParticleSprite> pool;
	private final Array<GParticleSprite> actives = new Array<GParticleSprite>();
	private boolean loop;
	private boolean additive;
	private int freeMin;

	public GParticleSystem(String effectPath, String atlasName, int initialCount, int max) {
		this.effectPath = effectPath;
		ParticleEffect e = GAssetsManager.getParticleEffect(effectPath);
		if (e == null) {
			// A missing effect is replaced by an empty one, so creating sprites still works.
			System.err.println("particle not loaded: " + effectPath + " (" + atlasName + ")");
			e = new ParticleEffect();
		}
		effect = e;
		// Each new sprite gets its own copy of the prototype, so the emitters of different sprites
		// run independently.
		pool = new Pool<GParticleSprite>(initialCount, max) {
			@Override
			protected GParticleSprite newObject() {
				return new GParticleSprite(GParticleSystem.this, new ParticleEffect(effect));
			}
		};
		pool.fill(initialCount);
		// The low-water mark of free sprites starts at the prefilled count.
		freeMin = pool.getFree();
		// A later system for the same path replaces the earlier one in the map.
		systems.put(effectPath, this);
	}

	public static GParticleSystem getGParticleSystem(String effectPath) {
		return systems.get(effectPath);
	}

	/** 之后 create 的精灵是否循环 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** 之后 create 的精灵用叠加混合 */
	public void setToAdditiveGroup(boolean additive) {
		this.additive = additive;
	}

	public GParticleSprite create(Group parent, float x, float y) {
		GParticleSprite sprite = create(x, y);
		parent.addActor(sprite);
		return sprite;
	}

	public GParticleSprite create(float x, float y) {
		// Records the free count before this obtain; for example with 5 prefilled and three
		// creates without frees, the values seen are 5, 4 and 3.
		freeMin = Math.min(freeMin, pool.getFree());
		GParticleSprite sprite = pool.obtain();
		sprite.start(x, y, loop);
		// Additive is only switched on here; start has already restored the prototype's setting,
		// so without this flag the sprite keeps the prototype's blend mode.
		if (additive) {
			sprite.setAdditive(true);
		}
		actives.add(sprite);
		return sprite;
	}

	/** 把精灵的发射器设置恢复成原效果的 */
	void resetEmitters(ParticleEffect copy) {
		Array<ParticleEmitter> emitters = copy.getEmitters();
		Array<ParticleEmitter> protos = effect.getEmitters();
		// Copies the flags index by index, relying on each copy having the same emitters in the
		// same order as the prototype it was made from.
		for (int i = 0; i < emitters.size; i++) {
			emitters.get(i).setAdditive(protos.get(i).isAdditive());
			emitters.get(i).setAttached(protos.get(i).isAttached());
		}
	}

	public int getFree() {
		return pool.getFree();
	}

	void free(GParticleSprite sprite) {
		actives.removeValue(sprite, true);
		// Pool.free discards the sprite instead of keeping it when the pool already holds its
		// maximum number of free objects.
		pool.free(sprite);
	}

	/** 回收这个效果所有正在用的精灵 */
	public void clear() {
		// Goes backwards because each free removes the sprite from actives during the loop.
		for (int i = actives.size - 1; i >= 0; i--) {
			actives.get(i).free();
		}
	}

	/** 回收并丢弃所有精灵，清空登记（效果本身留给 GAssetsManager） */
	public static void disposeAll() {
		for (GParticleSystem system : systems.values()) {
			system.clear();
			system.pool.clear();
		}
		systems.clear();
	}

	public static void saveAllFreeMin() {
		// Appends rather than overwrites: a header, then one line per system with its effect path,
		// lowest free count and pool maximum.
		FileHandle file = Gdx.files.local("GPoolInfo.txt");
		file.writeString("\r\n_________GParticleSystem__________\r\n\r\n", true);
		for (GParticleSystem system : systems.values()) {
			file.writeString(system.effectPath + "  ___  " + system.freeMin + " / " + system.pool.max + "\r\n", true);
		}
	}
}
