/*
 * Starts the game in a fixed-size, non-resizable desktop window at 60 frames per second. It also
 * supplies the DialogIntereface the game uses for platform actions such as billing, toasts and
 * exit.
 */
package com.fc.leilong.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.fc.leilong.GMain;
import com.fc.leilong.core.util.GMessage;
import com.fc.leilong.gameLogic.scene.DialogIntereface;

import sms.SmsBilling;

/**
 * 桌面版启动：480x848 窗口，给游戏提供平台接口。
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("雷龙");
		config.setWindowedMode(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		config.setForegroundFPS(60);
		config.setResizable(false);
		new Lwjgl3Application(createGame(), config);
	}

	/** 游戏和它的平台接口 */
	public static GMain createGame() {
		// The static dialog is set before the game object is created, so it is already in place
		// when the game runs. EditorHost repeats the same order.
		GMain.dialog = new DesktopDialog();
		GMain.me = new GMain();
		return GMain.me;
	}

	public static class DesktopDialog implements DialogIntereface {

		/** 计费交给短信计费（桌面上是替身，总是未付费） */
		public void sendMessage(int num) {
			SmsBilling.pay(num, GMessage::payResult);
		}

		public void getToast(String text, int time) {
			// Toasts only go to standard output, and the duration is ignored.
			System.out.println(text);
		}

		public void vibrator(long[] pattern, int repeat) {
		}

		public void help() {
		}

		public void about() {
		}

		public void exit() {
			Gdx.app.exit();
		}

		public boolean isMusicEnable() {
			return true;
		}

		public void getEventCount(String evnetid) {
		}
	}
}
