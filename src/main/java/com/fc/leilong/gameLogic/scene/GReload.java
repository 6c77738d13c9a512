/*
 * Editor callbacks: setFocus on pointer activity, reload after scrolling or flag moves.
 */
package com.fc.leilong.gameLogic.scene;

public interface GReload {
	void setFocus();
	
	void reload();
}
