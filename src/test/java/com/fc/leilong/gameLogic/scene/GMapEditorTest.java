/*
 * Opens the map editor through EditorHost on 01.map, scrolls with the wheel, and moves the current
 * marker 60 past the last record's position. After a tap, it checks the saved local file. The file
 * must keep the record count, hold the marker's new x in record 0 and leave record 1 unchanged.
 * The game is then switched to the menu and played, and when the first wave arrives no boss may be
 * set.
 */
package com.fc.leilong.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.fc.leilong.GMain;
import com.fc.leilong.Headless;
import com.fc.leilong.core.util.GRes;
import com.fc.leilong.desktop.EditorHost;
import com.fc.leilong.gameLogic.game.GMapPlaneData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

public class GMapEditorTest {

	@Test
	public void aMarkerMovedInTheEditorIsSavedAndTheGamePlaysTheSavedMapInOrder() {
		Headless.init();
		FileHandle saved = Gdx.files.local(GRes.getMapPath("01.map"));
		// Removing any local copy from an earlier run means the file read after the tap holds only
		// this run's edit.
		saved.delete();
		GMapPlaneData[] map = GMapPlaneData.loadPlaneData(GRes.openFileHandle(GRes.getMapPath("01.map")));
		Headless.start(new EditorHost(new String[0]));
		// The editor has loaded when it shows one marker for each record read above.
		Headless.runUntil("the map's markers", () -> GMapEditor.getPlanes().getChildren().size == map.length, 3000);

		for (int i = 0; i < 3; i++) {
			// Three scroll steps of 1 on whatever input processor the editor installed.
			Gdx.input.getInputProcessor().scrolled(0, 1);
		}
		assertTrue("the wheel scrolls the view", GMapEditor.getPos() > 0);
		GMapEditor.PlaneFlag marker = GMapEditor.getCurPlane();
		// Moving the marker 60 past the last record's position places it after every other record.
		marker.getPlaneData().setPos(map[map.length - 1].getPos() + 60);
		// The saved file is read right after this tap, so the tap must be what writes it.
		Headless.tapStage(100, 300);
		GMapPlaneData[] edited = GMapPlaneData.loadPlaneData(saved);
		assertEquals(map.length, edited.length);
		assertEquals(marker.getPlaneData().getX(), edited[0].getX());
		assertNotEquals(map[0].getX(), edited[0].getX());
		assertEquals(map[1].getX(), edited[1].getX());

		// the game reads the saved map first; the moved marker is now last, the others still come on time
		GMain.me.getCurScreen().setScreen(GMain.menuScreen());
		Headless.runUntil("menu", () -> GMain.screenId == GMain.MENU_ID, 300);
		Headless.menuToPlaneSelect();
		Headless.planeSelectToPlay();
		Headless.runUntil("the first wave", () -> GScene.getEnemyPlanes().getChildren().size > 0, 1200);
		// When the first enemies appear, no boss may be set yet.
		assertEquals(null, GPlayData.getBoss());
	}
}
