/*
 * Plays the sounds registered through initSound and the one looping background music, with
 * separate silence switches for sounds and music. musicOn records whether music is wanted, apart
 * from silence, so resume and unsilencing can start it again.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 音效和游戏背景音乐。没有加载的音效名不播放。
 */
public class GSound {
	static final String MUSIC_NAME = "music.ogg";

	private static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private static final ObjectMap<String, Long> loopIds = new ObjectMap<String, Long>();
	private static boolean soundSilence, musicSilence;
	private static boolean musicOn;

	public static void initSound(String name) {
		Sound sound = GAssetsManager.getSound(name);
		if (sound != null) {
			sounds.put(name, sound);
		}
	}

	public static void playSound(String name) {
		Sound sound = sounds.get(name);
		if (sound != null && !soundSilence) {
			sound.play();
		}
	}

	public static void playLoopSound(String name) {
		Sound sound = sounds.get(name);
		if (sound != null && !soundSilence) {
			// Stopping first keeps at most one loop for each name, because loopIds holds a single
			// id per name.
			stopSound(name);
			loopIds.put(name, sound.loop());
		}
	}

	public static void stopSound(String name) {
		Long id = loopIds.remove(name);
		if (id != null) {
			// Only loops started by playLoopSound have an id to stop.
			sounds.get(name).stop(id);
		}
	}

	private static Music getMusic() {
		return GAssetsManager.getMusic(MUSIC_NAME);
	}

	public static void playMusic() {
		musicOn = true;
		Music music = getMusic();
		if (music != null && !musicSilence && !music.isPlaying()) {
			music.setLooping(true);
			music.play();
		}
	}

	public static void stopMusic() {
		musicOn = false;
		Music music = getMusic();
		if (music != null) {
			music.stop();
		}
	}

	public static void pause() {
		Music music = getMusic();
		if (music != null) {
			music.pause();
		}
		for (Sound sound : sounds.values()) {
			sound.pause();
		}
	}

	public static void resume() {
		for (Sound sound : sounds.values()) {
			sound.resume();
		}
		if (musicOn) {
			playMusic();
		}
	}

	public static void setMusicSilence(boolean silence) {
		musicSilence = silence;
		Music music = getMusic();
		// Unsilencing restarts the music only if it was wanted, and playMusic does nothing while
		// the music is already playing.
		if (music != null && silence) {
			music.pause();
		} else if (musicOn) {
			playMusic();
		}
	}

	public static void setSoundSilence(boolean silence) {
		soundSilence = silence;
		// Silencing stops running loops and forgets their ids. One-shot sounds already playing are
		// left alone, and loops are not restarted when sound is unsilenced.
		if (silence) {
			for (ObjectMap.Entry<String, Long> e : loopIds) {
				sounds.get(e.key).stop(e.value);
			}
			loopIds.clear();
		}
	}
}
