/*
 * Bullet whose empty run override skips Bullet's per-frame bounds and hit checks.
 */
package com.fc.leilong.gameLogic.flyer.bullet;

public class Bomb extends Bullet{

	@Override
	public void run() {
	}
}
