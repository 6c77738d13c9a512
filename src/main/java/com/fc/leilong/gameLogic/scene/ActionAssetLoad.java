/*
 * Loader hook for GAssetsManager that turns an action-script file into a GActionScript built from
 * that file handle; the asset name passed in is not used.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.fc.leilong.core.action.GActionScript;
import com.fc.leilong.core.util.GAssetsManager;

class ActionAssetLoad implements GAssetsManager.GDataAssetLoad {
	public ActionAssetLoad(LoadUpdateService outer) {
		this.outer = outer;
	}

	final LoadUpdateService outer;

	@Override
    public Object load(String name, FileHandle file) {
        return new GActionScript(file);
    }
}
