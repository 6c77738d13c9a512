/*
 * Builds asset paths relative to the internal file root by joining a folder prefix, the given name
 * and, for some kinds, a fixed extension, and reads internal files as UTF-8 text;
 * readTextFile(String) chains openFileHandle into readTextFile(FileHandle).
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * 资源和数据文件的路径。
 */
public class GRes {
	static final String ATLAS_PATH = "atlas/";
	static final String SOUND_PATH = "sound/";
	static final String FONT_PATH = "font/";
	static final String PARTICLE_PATH = "particle/";
	static final String ANIMATION_PATH = "animation/";
	static final String DATA_PATH = "data/";

	public static String getAnimationPath(String name) {
		return ANIMATION_PATH + name + ".json";
	}

	public static String getDataPath(String name) {
		return DATA_PATH + name + ".pak";
	}

	/**
	 * Action, shooter, map and script paths add no extension, so the caller passes the full file
	 * name, as in getMapPath("01.map") giving "data/map/01.map".
	 */
	public static String getActionPath(String name) {
		return DATA_PATH + "action/" + name;
	}

	public static String getShootersPath(String name) {
		return DATA_PATH + "shooters/" + name;
	}

	public static String getMapPath(String name) {
		return DATA_PATH + "map/" + name;
	}

	/**
	 * getBonusPath("a") gives "data/bonus/a.json".
	 */
	public static String getBonusPath(String name) {
		return DATA_PATH + "bonus/" + name + ".json";
	}

	public static String getDecPath(String name) {
		return DATA_PATH + "dec/" + name + ".json";
	}

	public static String getScriptPath(String name) {
		return DATA_PATH + "script/" + name;
	}

	public static FileHandle openFileHandle(String path) {
		return Gdx.files.internal(path);
	}

	public static String readTextFile(FileHandle file) {
		return file.readString("UTF-8");
	}

	public static String readTextFile(String path) {
		return readTextFile(openFileHandle(path));
	}
}
