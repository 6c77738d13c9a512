/*
 * Shows a background image with four animated text lines and a button that sets the rank back to 1
 * and switches to the plane selection screen with a rotate-and-scale transition. init loads the
 * two atlases that drawCg reads from. dispose clears the ui layer and unloads those same two
 * atlases, so drawCg only works between init and dispose.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionRotationScale;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GStrRes;
import com.fc.leilong.gameLogic.game.GUITools;

public class GpassGameScreen extends GScreen {

	TextureAtlas cgAtlas;
	TextureAtlas giftAtlas;
	TextureAtlas cgButtonAtlas;

	@Override
	public void init() {
		cgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		cgButtonAtlas = GAssetsManager.getTextureAtlas("ui/cgbutton.pack");
		drawCg();
	}

	void drawCg() {
		Group cgGroup = new Group();
		Image cgImage = new Image(cgAtlas.findRegion("menu_bg"));
		cgGroup.addActor(cgImage);
		final Button goButton = GUI.creatButton(cgButtonAtlas
				.findRegion("skin"));
		// Top-right placement: for a button 100 wide, x = 480 - 110 = 370, and y sits 60 below the
		// screen height.
		goButton.setPosition(480 - (goButton.getWidth() + 10), GMain.screenHeight - 60);
		goButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Grey while pressed and white on release; the super calls keep ClickListener's
				// press tracking, which clicked depends on.
				goButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GTransition tr = GTransitionRotationScale.init(0.2f, 0);
				GPlayData.setRank(1);
				setScreen(GMain.selectPlaneScreen(), tr);
				super.clicked(event, x, y);
			}

		});
		cgGroup.addActor(goButton);
		// 文字
		GUITools.getWordAction(new String[] { GStrRes.cg8.get(),
				GStrRes.cg9.get(), GStrRes.cg10.get(), GStrRes.cg11.get() },
				Color.BLACK, 0.1f, cgGroup, 20, 200, 40, 1);
		// Everything goes onto the ui layer as one group, which dispose clears.
		GStage.addToLayer(GLayer.ui, cgGroup);
	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
	}

}
