/*
 * Runs the startup load as a state machine driven by GStage update calls, beginning in LOGO2.
 * LOGO2 waits for any queued assets to finish, then queues atlases, sounds, the bitmap font, the
 * action script and the database; the two GDataAssetLoad helpers turn those data files into
 * objects. TO_LOAD fades the mask to black and draws the loading artwork, LOADING advances
 * GAssetsManager and lights the progress bar, and LOAD_OVER builds the game objects from the
 * loaded assets and opens the menu screen. It shares state with GLoad through GLoad's static
 * fields.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fc.leilong.GMain;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GRecord;
import com.fc.leilong.core.util.GRes;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.gameLogic.flyer.goods.GoodsEnum;
import com.fc.leilong.gameLogic.game.GData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GShooterData;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

class LoadUpdateService implements GStage.GUpdateService {
	
	GAssetsManager.GDataAssetLoad dbAssetLoad = new DbAssetLoad(this);
	GAssetsManager.GDataAssetLoad actionAssetLoad = new ActionAssetLoad(this);

	/**
	 * BEGIN queues assets and moves to LOGO1, and LOGO1 waits LOGO1_TIME before moving to LOGO2;
	 * since loadStatus starts at LOGO2, those two states run only if the state is set to them.
	 */
	public static final byte LOGO1 = -2;
	public static final byte LOGO2 = -1;
	public static final byte BEGIN = -3;
	public static final byte TO_LOAD = 0;
	public static final byte LOADING = 1;
	public static final byte LOAD_OVER = 2;

	byte loadStatus = LOGO2;
	float time = 0;

	private void setLoadStatus(byte newStatus) {
		loadStatus = newStatus;
		time = 0;
	}

	Image logo;
	
	public boolean update(float dlt) {
		switch (loadStatus) {
		case BEGIN:
			GSound.setMusicSilence(GPlayData.isSilence);
			GSound.setSoundSilence(GPlayData.isSilence);
			
			// 初始化游戏主界面特效
			GScene.initLoadingPartical();
			
			GStage.addToLayer(GLayer.ui, GLoad.loadGroup);
			for (String fileName : GLoad.textureName)
				GAssetsManager.loadTextureAtlas(fileName + ".pack");
			for (String fileName : GLoad.soundName)
				GAssetsManager.loadSound(fileName);
			setLoadStatus(LOGO1);
			
			GLoad.loadingMask.setColor(GLoad.color);
			break;
		case LOGO1:
			GAssetsManager.update();
			if (time>=GLoad.LOGO1_TIME){
				setLoadStatus(LOGO2);
				GLoad.loadingMask.setColor(Color.WHITE);				
			}					
			break;
		case LOGO2:
			GAssetsManager.update();
			// Queues the main asset batch only after the asset manager reports that everything
			// queued earlier has finished.
			if (time>=0 && GAssetsManager.isFinished()){					
				setLoadStatus(TO_LOAD);
				
				
				for (String fileName : GLoad.textureName)
					GAssetsManager.loadTextureAtlas(fileName + ".pack");
				
				for (String fileName : GLoad.soundName)
					GAssetsManager.loadSound(fileName);
				GAssetsManager.loadBitmapFont("zx.fnt");
				GAssetsManager.loadGameData(GRes.getActionPath("eScript.json"), actionAssetLoad);

				GScene.loadParticles();
				GShooterData.loadEnemyShooter();

				GAssetsManager.loadGameData(GRes.getDataPath("db"), dbAssetLoad);

				GData.loadAnimation(GData.animation);

				GShooterData.loadUserShooter();
			}
			break;
		case TO_LOAD:
			if (time>=1){
				setLoadStatus(LOADING);					

				GLoad.drawLoading(0);	
				
				GLoad.loadingMask.setColor(Color.BLACK);
		
				break;
			}
			
			GLoad.loadingMask.setColor(0, 0, 0, time / 1);
			break;
		case LOADING:
			GAssetsManager.update();
			int progress = (int) GAssetsManager.getProgress();
			// Uses the same lighting rule as GLoad: progress/6 + 1 lights, so a progress of 30
			// shows 6.
			for(int j = 0; j < progress/6+1; j++){
				GLoad.processBar.getChildren().get(j).setVisible(true);				
			}
							
			if (GAssetsManager.isFinished()) {				
				setLoadStatus(LOAD_OVER);
				
				GLoad.loadGroup.remove();
				SequenceAction sequenceAction = Actions.sequence();
				sequenceAction.addAction(Actions.removeActor());
				GLoad.processBar.remove();
			}
			break;
				

		case LOAD_OVER:
			// Game setup runs only after LOADING has seen isFinished() and the mask has faded for
			// 1.2 seconds, so these calls can read the loaded assets.
			if (time>=1.2f){					
				GShooterData.initUserShooter();

				GScene.initParticles();

				GData.initActionScript("eScript.json");
				GScene.createRoles();

				GUITools.bitFont = GAssetsManager.getBitmapFont("zx.fnt");

				GRecord.readRecord(0, null);

				GPlayData.updatePlayData();

				GLoad.initSound();

				GShooterData.initEnemyShooter();
				
				GLoad.me.setScreen(GMain.menuScreen());
				GoodsEnum.goods.getClass();
				// Returning true ends the startup sequence; every other path returns false.
				return true;
			}
			GLoad.loadingMask.setColor(0, 0, 0, 1 - time/1);				
			break;
		}
		time += dlt;
		return false;
	}
}
