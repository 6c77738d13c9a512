/*
 * Loader hook for GAssetsManager that, when its data entry is loaded, runs GData.loadDB and hands
 * back true as the loaded value; neither the name nor the file handle is read.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.gameLogic.game.GData;

class DbAssetLoad implements GAssetsManager.GDataAssetLoad {
	public DbAssetLoad(LoadUpdateService loaderService) {
		this.outer = loaderService;
	}

	final LoadUpdateService outer;

	@Override
	public Object load(String name, FileHandle file) {
		GData.loadDB();
		return true;
	}

}
