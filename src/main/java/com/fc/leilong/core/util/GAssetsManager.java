/*
 * Static layer over one lazily created AssetManager plus a queue of game-data loaders. The load
 * methods enqueue atlases, sounds, fonts and particle effects and count them. update steps the
 * AssetManager and, once it reports done, runs queued data loaders within about 16 ms per call.
 * getProgress combines both counts, and isFinished resets them once everything has loaded. Atlas
 * and font getters load synchronously when needed, while sound and particle getters return null
 * until loaded; dispose releases the manager, cached music and game data.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * 资源管理：图集、声音、字体、粒子交给 AssetManager，游戏数据由各自的加载器读取。
 * 进度为 0..100；取用还没加载的图集时同步加载。
 */
public class GAssetsManager {

	public interface GDataAssetLoad {
		Object load(String fileName, FileHandle file);
	}

	private static AssetManager manager;
	/**
	 * Atlas textures are loaded with flip on, and the font parameter below is flipped the same
	 * way.
	 */
	private static final TextureAtlasParameter atlasParameter = new TextureAtlasParameter(true);
	private static final BitmapFontParameter fontParameter = new BitmapFontParameter();
	static {
		fontParameter.flip = true;
	}
	private static final ObjectMap<String, Object> gameData = new ObjectMap<String, Object>();
	private static final Array<String> dataNames = new Array<String>();
	private static final Array<GDataAssetLoad> dataLoads = new Array<GDataAssetLoad>();
	private static final ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
	/**
	 * Assets and data loads queued since the counters were last reset; together they are the
	 * progress total.
	 */
	private static int assetCount, dataCount;

	private static AssetManager getManager() {
		if (manager == null) {
			manager = new AssetManager();
		}
		return manager;
	}

	private static <T> void load(String path, Class<T> type, AssetLoaderParameters<T> param) {
		getManager().load(path, type, param);
		assetCount++;
	}

	public static void loadTextureAtlas(String name) {
		load(GRes.ATLAS_PATH + name, TextureAtlas.class, atlasParameter);
	}

	/** 取资源；还没加载完时同步加载 */
	private static <T> T get(String path, Class<T> type, AssetLoaderParameters<T> param) {
		if (!getManager().isLoaded(path)) {
			// manager is non-null here because getManager ran in the condition; a path already
			// queued is not queued again, and finishLoadingAsset blocks until it is ready.
			if (!manager.contains(path)) {
				manager.load(path, type, param);
			}
			manager.finishLoadingAsset(path);
		}
		return manager.get(path, type);
	}

	public static TextureAtlas getTextureAtlas(String name) {
		return get(GRes.ATLAS_PATH + name, TextureAtlas.class, atlasParameter);
	}

	public static void unloadTextureAtlas(String name) {
		String path = GRes.ATLAS_PATH + name;
		if (getManager().isLoaded(path)) {
			manager.unload(path);
		}
	}

	public static void loadSound(String name) {
		load(GRes.SOUND_PATH + name, Sound.class, null);
	}

	static Sound getSound(String name) {
		String path = GRes.SOUND_PATH + name;
		// Sounds are not loaded on demand; they must be queued with loadSound and finished first.
		return getManager().isLoaded(path) ? manager.get(path, Sound.class) : null;
	}

	public static Music getMusic(String name) {
		Music music = musics.get(name);
		FileHandle file = Gdx.files.internal(GRes.SOUND_PATH + name);
		// Music is created straight from the file, outside the AssetManager, and cached by name
		// until dispose; a missing file that is not cached gives null.
		if (music == null && file.exists()) {
			music = Gdx.audio.newMusic(file);
			musics.put(name, music);
		}
		return music;
	}

	public static void loadBitmapFont(String name) {
		load(GRes.FONT_PATH + name, BitmapFont.class, fontParameter);
	}

	public static BitmapFont getBitmapFont(String name) {
		return get(GRes.FONT_PATH + name, BitmapFont.class, fontParameter);
	}

	public static void loadParticleEffectAsTextureAtlas(String effectPath, String atlasName) {
		ParticleEffectParameter param = new ParticleEffectParameter();
		// The effect's images are looked up in the named atlas under the atlas folder.
		param.atlasFile = GRes.ATLAS_PATH + atlasName;
		load(GRes.PARTICLE_PATH + effectPath, ParticleEffect.class, param);
	}

	/** 已加载的粒子效果，没有时返回 null */
	public static ParticleEffect getParticleEffect(String effectPath) {
		String path = GRes.PARTICLE_PATH + effectPath;
		return getManager().isLoaded(path) ? manager.get(path, ParticleEffect.class) : null;
	}

	/** 排队加载游戏数据；即使已经加载过也会重新执行加载器 */
	public static void loadGameData(String name, GDataAssetLoad load) {
		dataNames.add(name);
		dataLoads.add(load);
		dataCount++;
	}

	public static Object getGameData(String name, GDataAssetLoad load) {
		if (!gameData.containsKey(name) && load != null) {
			// Loads synchronously on the first request; with a null loader only the cache is
			// consulted.
			gameData.put(name, load.load(name, GRes.openFileHandle(name)));
		}
		return gameData.get(name);
	}

	public static void unload(String name) {
		gameData.remove(name);
	}

	private static void loadNextData() {
		// Names and loaders sit in two parallel queues and are consumed in the order they were
		// added.
		String name = dataNames.removeIndex(0);
		GDataAssetLoad load = dataLoads.removeIndex(0);
		gameData.put(name, load.load(name, GRes.openFileHandle(name)));
	}

	/** 推进加载：先加载资源，再逐个执行数据加载器 */
	public static boolean update() {
		// Data loaders run only after the AssetManager reports every queued asset done.
		if (getManager().update()) {
			long start = TimeUtils.millis();
			// The time check comes first but passes immediately, so each call runs at least one
			// loader when any remain and a slow loader can still take longer than 16 ms.
			while (dataNames.size > 0 && TimeUtils.timeSinceMillis(start) < 16) {
				loadNextData();
			}
		}
		return isFinished();
	}

	public static void finishLoading() {
		getManager().finishLoading();
		while (dataNames.size > 0) {
			loadNextData();
		}
		// Called only to reset the counters.
		isFinished();
	}

	public static boolean isFinished() {
		boolean finished = getManager().isFinished() && dataNames.size == 0;
		if (finished) {
			assetCount = 0;
			dataCount = 0;
		}
		return finished;
	}

	public static float getProgress() {
		int total = assetCount + dataCount;
		if (total == 0) {
			return 100;
		}
		// Each asset counts by AssetManager's loaded fraction and each finished data loader counts
		// as one. Example: 4 assets half loaded and 2 loaders none run give (0.5*4 + 2 - 2) / 6,
		// about 33.3.
		float done = getManager().getProgress() * assetCount + dataCount - dataNames.size;
		return Math.min(100, 100 * done / total);
	}

	static void dispose() {
		if (manager != null) {
			manager.dispose();
			manager = null;
		}
		// Music comes from outside the AssetManager, so it is disposed here separately.
		for (Music music : musics.values()) {
			music.dispose();
		}
		musics.clear();
		gameData.clear();
	}
}
