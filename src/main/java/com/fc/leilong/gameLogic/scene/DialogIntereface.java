/*
 * Declares the platform callbacks that scenes call: messages, short text notices, vibration
 * patterns, help, about, exit, music state and event counts.
 */
package com.fc.leilong.gameLogic.scene;

public interface DialogIntereface {

	public void sendMessage(int num);

	public void getToast(String text, int time);

	public void vibrator(long[] pattern, int repeat);

	public void help();

	public void about();

	public void exit();

	public boolean isMusicEnable();

	public void getEventCount(String evnetid);

}
