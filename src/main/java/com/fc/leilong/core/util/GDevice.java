/*
 * Routes the back, Escape and menu keys to one static listener. setDeviceKeyListener stores the
 * listener and tells the input system whether to catch the back and menu keys. The package-private
 * adapter forwards a key only when the listener asked to catch it, and then reports the key as
 * handled.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

/**
 * 设备按键：返回键（桌面上是 Esc）和菜单键，不论当前界面是否处理按键都会送到监听器。
 */
public class GDevice {

	public static abstract class GDeviceKeyListener {
		private final boolean catchMenuKey;
		private final boolean catchBackKey;

		public GDeviceKeyListener(boolean catchMenuKey, boolean catchBackKey) {
			this.catchMenuKey = catchMenuKey;
			this.catchBackKey = catchBackKey;
		}

		public abstract void runMenuKey();

		public abstract void runBackKey();
	}

	private static GDeviceKeyListener keyListener;

	public static void setDeviceKeyListener(GDeviceKeyListener listener) {
		keyListener = listener;
		// A caught key is kept from the platform's default handling, such as back closing the app.
		Gdx.input.setCatchKey(Keys.MENU, listener.catchMenuKey);
		Gdx.input.setCatchKey(Keys.BACK, listener.catchBackKey);
	}

	static final InputAdapter input = new InputAdapter() {
		public boolean keyDown(int keycode) {
			if (keyListener == null) {
				return false;
			}
			// Escape counts as back and uses the same catch flag.
			if ((keycode == Keys.BACK || keycode == Keys.ESCAPE) && keyListener.catchBackKey) {
				keyListener.runBackKey();
				return true;
			}
			if (keycode == Keys.MENU && keyListener.catchMenuKey) {
				keyListener.runMenuKey();
				return true;
			}
			// Unhandled keys return false so later input processors still receive them.
			return false;
		}
	};
}
