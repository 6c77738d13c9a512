/*
 * Plays a two-page intro scene before the plane selection screen. Page cg1 shows a background, a
 * particle effect and three text lines. Page cg2 starts hidden, fully transparent and paused,
 * holding four lines. One button drives both pages: the first press fades cg1 out and fades cg2
 * in, and a press once cg2 is visible moves on to the plane selection screen.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionRotationScale;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GLayerGroup;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GStrRes;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GCgScreen extends GScreen {

	TextureAtlas cgAtlas, cgButtonAtlas;
	GLayerGroup cg1, cg2;

	@Override
	public void init() {
		initRes();
		drawCg();

		GMenu.isShowCg = false;
	}

	void initRes() {
		cgAtlas = GAssetsManager.getTextureAtlas("ui/cg.pack");
		cgButtonAtlas = GAssetsManager.getTextureAtlas("ui/cgbutton.pack");
		cg2 = new GLayerGroup();
		// cg2 stays paused until the first button press unpauses it.
		cg2.setPause(true);
		cg1 = new GLayerGroup();
	}

	void drawCg() {
		final Button goButton = GUI.creatButton(cgButtonAtlas.findRegion("skin"));
		// Right-aligned with a 10-unit margin on the 480-wide screen; for example, a 100-wide
		// button lands at x 370.
		goButton.setPosition(480 - (goButton.getWidth() + 10), GMain.screenHeight - 60);
		goButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				goButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// cg2 becomes visible only after the 0.1 s delay, so a second press within that
				// delay takes this branch again.
				if (!cg2.isVisible()) {
					cg1.addAction(Actions.fadeOut(0.5f));
					cg2.setPause(false);
					cg2.addAction(Actions.sequence(Actions.delay(0.1f), Actions.visible(true), Actions.fadeIn(0.5f)));
				} else {
					GTransition transition = GTransitionRotationScale.init(0.2f, 0);
					GCgScreen.this.setScreen(GMain.magicalPlaneScreen(), transition);
				}
				super.clicked(event, x, y);
			}
		});

		Image cgbgImage = new Image(cgAtlas.findRegion("1"));
		cg1.addActor(cgbgImage);
		GParticleSystem hltxParticleSystem =    GScene.getParticleSystem("ui_ruqin");
		// The effect is centred horizontally at x 240, half the screen width, and placed at half
		// screen height.
		hltxParticleSystem.create(cg1, 240, GMain.screenHeight/2);
		Image cg2bgImage = new Image(cgAtlas.findRegion("0"));
		
		GUITools.getWordAction(
				new String[] { GStrRes.cg1.get(), GStrRes.cg2.get(), GStrRes.cg3.get() }, 
				Color.WHITE, 0.1f, cg1, 20, GMain.screenHeight - 200, 40, 1);
		cg2.addActor(cg2bgImage);
		GUITools.getWordAction(
				new String[] { GStrRes.cg4.get(), GStrRes.cg5.get(), GStrRes.cg6.get(), GStrRes.cg7.get() },
				Color.WHITE, 0.1f, cg2, 20, GMain.screenHeight - 180, 40, 1);
		// cg2 starts hidden and at alpha 0, so the fade-in in the click handler starts from fully
		// transparent.
		cg2.setVisible(false);
		cg2.setColor(1, 1, 1, 0);

		GStage.addToLayer(GLayer.ui, cg1);
		GStage.addToLayer(GLayer.ui, cg2);
		// The button is added last, so it is drawn above both pages.
		GStage.addToLayer(GLayer.ui, goButton);
	}

	Action getFadeAction() {
		// The action does its work on its first step; returning true ends it, which unpauses cg1
		// and starts a 0.5 s fade-in.
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				cg1.setPause(false);
				cg1.addAction(Actions.fadeIn(0.5f));
				return true;
			}
		});
	}

	Action getCg2FadeInAction() {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				// In one step, shows and unpauses cg2 and pauses cg1.
				cg2.setVisible(true);
				cg2.setPause(false);
				cg1.setPause(true);
				return true;
			}
		});
	}

	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		// The UI layer is cleared first, so no actor still draws from the atlases being unloaded.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/cg.pack");
		GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
		GMain.setScreenId(-1);
	}

}
