/*
 * Runs the normal game and, once its screen id first reaches MENU_ID, switches to the map editor,
 * or to the shooter test when the first argument is "shooter". step tracks this: 0 waits for the
 * menu, 1 follows the switch, and 2 ends setup.
 */
package com.fc.leilong.desktop;

import java.io.File;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.fc.leilong.GMain;
import com.fc.leilong.core.util.GRes;
import com.fc.leilong.gameLogic.scene.GMapEditor;
import com.fc.leilong.gameLogic.scene.GReload;
import com.fc.leilong.gameLogic.scene.GShooterTest;

/**
 * 例子：编辑器宿主的部分。启动游戏，数据加载完（到主菜单）后打开地图编辑器或射击测试。
 * 参数：[地图文件 [保存文件]]，默认读游戏的 data/map/01.map，保存到工作目录下的 data/map/01.map
 * （游戏先读工作目录下的文件，所以从这里启动的游戏玩的就是改过的地图）；或 shooter。
 * 地图编辑器里方向键或滚轮移动视图，拖动移动当前标记（第一个），每次改动都保存到保存文件。
 */
public class EditorHost extends GMain {
	private final String[] args;
	private final boolean shooter;
	private int step;

	public EditorHost(String[] args) {
		this.args = args;
		shooter = args.length > 0 && args[0].equals("shooter");
	}

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("雷龙 编辑器");
		config.setWindowedMode(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		config.setForegroundFPS(60);
		GMain.dialog = new DesktopLauncher.DesktopDialog();
		GMain.me = new EditorHost(args);
		new Lwjgl3Application(GMain.me, config);
	}

	@Override
	public void render() {
		super.render();
		// In shooter mode step stays at 1 and the else-if never matches, so nothing further runs.
		if (step == 0 && screenId == MENU_ID) {
			step = 1;
			if (shooter) {
				shooterTestScreen = new GShooterTest();
				setScreen(shooterTestScreen);
			} else {
				mapEditorScreen = new GMapEditor();
				setScreen(mapEditorScreen);
			}
		} else if (step == 1 && !shooter) {
			// 编辑器的 init 已经执行
			step = 2;
			// A map path given as an argument is absolute. Otherwise the map is read from the
			// internal data folder, while the save file below is resolved against the working
			// directory.
			FileHandle map = args.length > 0 ? Gdx.files.absolute(args[0]) : GRes.openFileHandle(GRes.getMapPath("01.map"));
			final File save = new File(args.length > 1 ? args[1] : GRes.getMapPath("01.map"));
			// Parent folders are created so that the folder of the save file exists before the
			// first save.
			save.getAbsoluteFile().getParentFile().mkdirs();
			GMapEditor.load(map);
			GMapEditor.setCurPlane((GMapEditor.PlaneFlag) GMapEditor.getPlanes().getChildren().first());
			GMapEditor.setReload(new GReload() {
				public void setFocus() {
				}

				public void reload() {
					GMapEditor.save(save);
				}
			});
		}
	}
}
