/*
 * Loads animation packs from JSON files into a static cache and serves their frame arrays and
 * frame durations. load parses the file, resolves each frame name in the referenced texture atlas
 * and stores one Pack per name. getFrames and getFrameDuration go through getPack, which loads a
 * pack on first use. Missing files, regions and actions are printed on standard error.
 */
package com.fc.leilong.core.animation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GRes;

/**
 * 动画包管理。动画包文件 animation/&lt;name&gt;.json：
 * {"atlas": "player1.pack", "fps": 10, "actions": {"g_3": ["airplane_g_3_0", "airplane_g_3_1"], ...}}
 * 每个动作是图集里的一串区域名，每帧 1/fps 秒。
 */
public class GAnimationManager {

	public interface GAnimationCompleteListener {
		void complete(Actor animation);
	}

	/**
	 * Parsed pack: seconds per frame and, for each action name, its frames in file order.
	 */
	static class Pack {
		float frameDuration;
		final ObjectMap<String, TextureRegion[]> actions = new ObjectMap<String, TextureRegion[]>();
	}

	private static final ObjectMap<String, Pack> packs = new ObjectMap<String, Pack>();

	public static void load(String name) {
		FileHandle file = GRes.openFileHandle(GRes.getAnimationPath(name));
		if (!file.exists()) {
			System.err.println("animation not found: " + name);
			return;
		}
		JsonValue root = new JsonReader().parse(file);
		// GAssetsManager loads the atlas synchronously if it is not loaded yet.
		TextureAtlas atlas = GAssetsManager.getTextureAtlas(root.getString("atlas"));
		float fps = root.getFloat("fps", 10);
		Pack pack = new Pack();
		// A missing fps defaults to 10, and zero or negative values also fall back to 10; for
		// example fps 20 gives 0.05 s per frame.
		pack.frameDuration = 1 / (fps > 0 ? fps : 10);
		for (JsonValue action = root.getChild("actions"); action != null; action = action.next) {
			Array<TextureRegion> frames = new Array<TextureRegion>(TextureRegion.class);
			for (JsonValue frame = action.child; frame != null; frame = frame.next) {
				TextureRegion region = atlas.findRegion(frame.asString());
				if (region == null) {
					System.err.println("animation " + name + ": no region " + frame.asString());
				} else {
					frames.add(region);
				}
			}
			// An action whose regions all failed to resolve is left out, so getFrames later
			// reports it as missing.
			if (frames.size > 0) {
				pack.actions.put(action.name, frames.toArray());
			}
		}
		// Loading a name again replaces its earlier pack.
		packs.put(name, pack);
	}

	public static boolean isExist(String name) {
		return packs.containsKey(name);
	}

	public static void unload(String name) {
		packs.remove(name);
	}

	/** 动作的帧，动画包没加载时先加载；没有时返回 null */
	static TextureRegion[] getFrames(String name, String action) {
		Pack pack = getPack(name);
		TextureRegion[] frames = pack == null || action == null ? null : pack.actions.get(action);
		if (frames == null) {
			System.err.println("animation " + name + ": no action " + action);
		}
		return frames;
	}

	static float getFrameDuration(String name) {
		Pack pack = getPack(name);
		// Without a pack, 0.1 s is the frame time of the 10 fps default.
		return pack == null ? 0.1f : pack.frameDuration;
	}

	private static Pack getPack(String name) {
		if (name == null) {
			return null;
		}
		// A name whose file is missing is never stored, so each lookup retries load and prints the
		// error again.
		if (!packs.containsKey(name)) {
			load(name);
		}
		return packs.get(name);
	}
}
