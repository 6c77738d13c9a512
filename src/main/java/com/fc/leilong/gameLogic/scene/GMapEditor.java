/*
 * Editor screen for placing plane spawn markers on a scrolling map preview. It draws a 480x848
 * logical screen scaled into a 380x748 red frame inset 50 pixels, with an optional background
 * image loaded by initMap. Markers are PlaneFlag crosses inside the shared static planes group.
 * Arrow keys or the mouse wheel scroll that group, and updatePos turns its offset into pos. Clicks
 * or drags move the current unlocked flag and convert its preview position back into map
 * coordinates, after which the GReload callback is notified; save and load write and read every
 * flag's GMapPlaneData as bracketed sections.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GMapPlaneData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 * All editor state is static and shared with the static helpers, so a new instance's init replaces
 * the frame, label and planes group those helpers work on.
 */
public class GMapEditor extends GScreen {

	/**
	 * 动态生成地图的工具 向上移动的屏幕纵坐标为0 向右移动的屏幕横坐标为0
	 */

	static GShapeSprite rect;
	/**
	 * Set to the most recently constructed editor.
	 */
	public static GMapEditor me;
	/**
	 * 动态生成地图的坐标变化方向
	 */
	private static boolean direction = true;
	private static final int RECT_W = 380;
	private static final int RECT_H = 748;
	private static final int BORDER = 50;

	/**
	 * With the defaults MAP_W is 380 + 100 = 480 and MAP_H is 748 + 100 = 848; setMAP_W and
	 * setMAP_H change the map extent across the scroll axis, which the scale conversions divide
	 * by.
	 */
	private static int MAP_W = RECT_W + (BORDER << 1);
	private static int MAP_H = RECT_H + (BORDER << 1);

	/**
	 * Holds the flags; its position along the scroll axis is the scroll offset, and save casts
	 * each child to PlaneFlag.
	 */
	private static Group planes = new Group();
	/**
	 * Scroll offset in map units, recomputed by updatePos from the planes group position.
	 */
	private static int pos;

	static GReload reload;
	private static Label info;

	/**
	 * Starts as an empty Image; initMap swaps in a textured one.
	 */
	private static Image mapImage = new Image();
	private static PlaneFlag curPlane;

	/**
	 * Becomes true in init; PlaneFlags built afterwards get a coordinate label, earlier ones do
	 * not.
	 */
	private static boolean startInit = false;

	/**
	 * Installs a no-op GReload when none was set, so the reload and setFocus calls in the input
	 * handlers have a receiver.
	 */
	public GMapEditor() {
		me = this;
		if (reload == null) {
			reload = new GReload() {

				@Override
				public void setFocus() {
				}

				@Override
				public void reload() {
				}
			};
		}
	}

	@Override
	public void init() {
		startInit = true;
		rect = new GShapeSprite();
		rect.setColor(Color.RED);
		rect.createRectangle(false, BORDER, BORDER, RECT_W, RECT_H);
		info = GUI.creatLabel("pos: 0", Color.WHITE);
		info.setPosition(BORDER, BORDER);
		planes = new Group();
		// A starter flag numbered 1 is made current because the key, scroll and touch handlers all
		// dereference curPlane.
		PlaneFlag test = new PlaneFlag(8, Color.YELLOW);
		test.getPlaneData().setNum(1);
		// The flip with the group at y = 848 puts a child at local y on stage y 848 - y. The huge
		// height keeps touches anywhere along the scrolled column inside the group's bounds, so
		// its listener receives them.
		if (direction) {
			planes.setWidth(480);
			planes.setHeight(Integer.MAX_VALUE);
			planes.setScale(1, -1);
			planes.setPosition(0, 848);
		} else {
			// Horizontal mode keeps the normal orientation and makes the width unbounded instead.
			planes.setWidth(Integer.MAX_VALUE);
			planes.setHeight(848);
		}
		addPlane(test);
		setCurPlane(test);
		addPlanesListener();
		GStage.addToLayer(GLayer.bottom, mapImage);
		GStage.addToLayer(GLayer.sprite, rect);
		GStage.addToLayer(GLayer.sprite, info);
		GStage.addToLayer(GLayer.sprite, planes);
	}

	/**
	 * Touch coordinates arrive in the planes group's local space, the same space flags are
	 * positioned in, so the flag is moved there directly and updateDataPosition converts that into
	 * map coordinates.
	 */
	public static void addPlanesListener() {
		planes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (!curPlane.isLocked()) {
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
				// Returning true claims the touch so touchDragged events keep coming to this
				// listener.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if (!curPlane.isLocked()) {
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
			}
		});
	}

	/**
	 * Polled every frame: while the current flag is unlocked, a held arrow key scrolls the planes
	 * group 10 pixels per frame.
	 */
	@Override
	public void run() {
		if (!curPlane.isLocked()) {
			boolean move = false;
			if (direction) {
				if (isKeyPressed(Input.Keys.UP)) {
					planes.moveBy(0, -10);

					// Keeps y at least 848, so vertical pos never drops below 0; DOWN has no upper
					// bound.
					planes.setY(Math.max(848, planes.getY()));

					move = true;
				} else {
					if (isKeyPressed(Input.Keys.DOWN)) {
						planes.moveBy(0, 10);

						move = true;
					}
				}
			} else {
				if (isKeyPressed(Input.Keys.LEFT)) {
					planes.moveBy(10, 0);

					// Keeps x at most 0, so horizontal pos stays 0 or negative.
					planes.setX(Math.min(0, planes.getX()));

					move = true;
				} else {
					if (isKeyPressed(Input.Keys.RIGHT)) {
						planes.moveBy(-10, 0);

						move = true;
					}
				}
			}
			// Only after a real move are pos, the background offset, the callback and the label
			// refreshed.
			if (move) {
				updatePos();
				reload.reload();

				info.setText("pos: " + pos);
			}
		}
	}

	@Override
	public boolean gKeyDown(int keycode) {
		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
		return true;
	}

	@Override
	public boolean gMouseMoved(InputEvent event, float x, float y) {
		if (reload != null) {
			reload.setFocus();
		}
		return true;

	}

	@Override
	public void gEnter(InputEvent event, float x, float y, int pointer,
			Actor fromActor) {
		reload.setFocus();
	}

	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	/**
	 * The wheel scrolls by 20 pixels: amount -1 mirrors UP or LEFT including the clamp, amount 1
	 * mirrors DOWN or RIGHT, and any other amount is ignored.
	 */
	@Override
	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		if (!curPlane.isLocked()) {
			boolean move = false;
			switch (amount) {
			case -1:
				if (direction) {
					planes.moveBy(0, -20);
					planes.setY(Math.max(848, planes.getY()));
					move = true;
				} else {
					planes.moveBy(20, 0);
					planes.setX(Math.min(0, planes.getX()));
					move = true;
				}
				break;
			case 1:
				if (direction) {
					planes.moveBy(0, 20);
					move = true;
				} else {
					planes.moveBy(-20, 0);
					move = true;
				}
				break;

			default:
				break;
			}
			if (move) {
				updatePos();
				reload.reload();
				info.setText("pos: " + pos);
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		GStage.clearAllLayers();
	}

	public static void setDirection(boolean d) {
		direction = d;
	}

	public static void setMAP_H(int h) {
		MAP_H = h;
	}

	public static void setMAP_W(int w) {
		MAP_W = w;
	}

	public static void setReload(GReload r) {
		reload = r;
	}

	/**
	 * Loads an image from an absolute file path as the map background and disposes the previous
	 * texture; a failure while creating the texture is printed and leaves the current background
	 * in place.
	 */
	public static void initMap(String path) {
		try {
			FileHandle f = Gdx.files.absolute(path);
			TextureRegion t = new TextureRegion(new Texture(f));

			GStage.removeActor(GLayer.bottom, mapImage);
			// The initial empty Image has no drawable, so the first call has nothing to dispose.
			if (mapImage.getDrawable() != null) {
				((TextureRegionDrawable) mapImage.getDrawable()).getRegion().getTexture().dispose();
			}
			mapImage = new Image(t);
			GStage.addToLayer(GLayer.bottom, mapImage);
			if (t != null) {
				// Width MAP_W is scaled into RECT_W (380/480 by default), and the negative y scale
				// makes the image hang down from y = 748 + 50 = 798, matching the flipped planes
				// group.
				if (direction) {
					mapImage.setScaleX((float) RECT_W / MAP_W);
					mapImage.setScaleY((float) RECT_H / 848 * -1);
					mapImage.setPosition(BORDER, RECT_H + BORDER);
				} else {
					// The 480-wide screen maps onto RECT_W and height MAP_H onto RECT_H, anchored
					// at the frame's lower-left corner.
					mapImage.setScaleX((float) RECT_W / 480);
					mapImage.setScaleY((float) RECT_H / MAP_H);
					mapImage.setPosition(BORDER, BORDER);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Group getPlanes() {
		return planes;
	}

	public static void setPlanes(Group p) {
		planes = p;
	}

	/**
	 * The flag is placed from its data, so set the data's x, y and pos before calling.
	 */
	public static void addPlane(PlaneFlag p) {
		planes.addActor(p);
		p.updateFlagPoistion();
	}

	public static void removePlane(PlaneFlag p) {
		planes.removeActor(p);
	}

	/**
	 * Scrolls to map offset p. The vertical product p * RECT_H / 848 is integer arithmetic: p =
	 * 100 gives 74800 / 848 = 88, so y = 936 and the background sits at 886.
	 */
	public static void setPos(int p) {
		if (direction) {
			float y = p * RECT_H / 848 + 848;
			planes.setY(y);
			mapImage.setY(y - BORDER);
		} else {
			float x = p * RECT_W / 480;
			planes.setX(x);
			mapImage.setX(x + BORDER);
		}
		pos = p;
		info.setText("pos: " + p);
	}

	/**
	 * Scrolls so the current flag's own pos is in view, using float arithmetic; horizontally the
	 * group moves to -p * 380 / 480.
	 */
	public static void updatePlanesPosition() {
		if (curPlane != null) {
			float p = curPlane.planeData.getPos();
			if (direction) {
				p = p * RECT_H / 848;
				planes.setY(p + 848);
			} else {
				p = p * RECT_W / 480;
				planes.setX(-p);
			}
		}
	}

	public static int getPos() {
		return pos;
	}

	/**
	 * Inverse of the scroll: vertically pos = (y - 848) * 848 / 748 truncated, so y = 858 gives
	 * 11. The background is moved with the group, offset by the 50-pixel border.
	 */
	public static void updatePos() {
		float x = planes.getX();
		float y = planes.getY();
		if (direction) {

			pos = (int) ((y - 848) * 848 / RECT_H);
			mapImage.setY(y - BORDER);
		} else {

			pos = (int) (x * 480 / RECT_W);
			mapImage.setX(x + BORDER);
		}
	}

	/**
	 * Recolours the previous current flag yellow and the new one green; p must be non-null.
	 */
	public static void setCurPlane(PlaneFlag p) {
		if (curPlane != null) {
			curPlane.setColor(Color.YELLOW);
		}
		curPlane = p;
		curPlane.setColor(Color.GREEN);
	}

	public static PlaneFlag getCurPlane() {
		return curPlane;
	}

	/**
	 * Writes each flag's data in child order with one newline between entries. I/O errors are
	 * rethrown as GdxRuntimeException, and the writer is closed in every case.
	 */
	public static void save(File file) {
		Writer writer = null;
		try {
			writer = new FileWriter(file);
			int nextRow = 0;
			SnapshotArray<Actor> list = planes.getChildren();
			for (int i = 0, n = list.size; i < n; i++) {
				final PlaneFlag p = (PlaneFlag) list.get(i);
				if (nextRow++ > 0) {
					writer.write("\n");
				}
				GMapPlaneData data = p.getPlaneData();
				data.save(writer);
			}
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error saving data: " + file, ex);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Replaces all flags with those read from a file of sections headed [name]. Lines before the
	 * first header are skipped; if no header exists, planes ends up empty.
	 */
	public static void load(FileHandle dataFile) {
		InputStream input = dataFile.read();
		BufferedReader ir = null;
		try {
			String line;
			ir = new BufferedReader(new InputStreamReader(input), 512);
			line = null;
			while (true) {
				String data = ir.readLine();
				if (data == null) {
					break;
				}
				data = data.trim();
				if (!data.equals("") && data.charAt(0) == '[') {
					line = data;
					break;
				} else {
					int co = data.indexOf("=");
					if (co >= 0) {
						String key = data.substring(0, co).trim();
						String val = data.substring(co + 1).trim();
					}
				}
			}
			planes.clearChildren();
			while (line != null) {
				line = line.trim();
				if (line.equals("")) {
					line = ir.readLine();
					continue;
				}
				// Only a line that starts with [ and ends with ] starts a flag, named by the text
				// between them: [boss1] gives boss1.
				if ((line.charAt(0) == '[')
						&& (line.charAt(line.length() - 1) == ']')) {

					PlaneFlag p = new PlaneFlag(8, Color.YELLOW);
					p.getPlaneData().setName(line.substring(1, line.length() - 1));
					// The section body is read from the same reader, so the next readLine here
					// continues after whatever this call consumed.
					p.getPlaneData().load(ir);
					p.updateFlagPoistion();
					planes.addActor(p);
				}
				line = ir.readLine();
			}
		} catch (IOException ex) {
			throw new GdxRuntimeException("读取文件错误: " + dataFile, ex);
		} finally {
			if (ir != null) {
				try {
					ir.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Square cross marker for one plane entry. Its actor position is in the planes group's local
	 * space while planeData holds map coordinates, and the two update methods convert between
	 * them.
	 */
	public static class PlaneFlag extends GShooterTest.CrossLine {
		private GMapPlaneData planeData = new GMapPlaneData();
		/**
		 * While true, the editor ignores scrolling and click or drag placement as long as this
		 * flag is current.
		 */
		private boolean locked = false;
		/**
		 * Flipped on y so that inside the flipped planes group of vertical mode the two flips
		 * cancel; holds at most the one label from initLabel.
		 */
		private Group info = new Group();

		public PlaneFlag(int w, Color c) {
			super(w, w, c);
			info.setScale(1, -1);
			info.setY(-10);
			addActor(info);

			if (startInit) {
				initLabel();
			}
		}

		public GMapPlaneData getPlaneData() {
			return planeData;
		}

		public void setLocked(boolean b) {
			locked = b;
		}

		public boolean isLocked() {
			return locked;
		}

		/**
		 * Map to preview: vertically y is measured from the bottom (848 - y) plus pos, then both
		 * axes are scaled into the frame. Data (240, 424) with pos 0 gives x = 240 * 380 / 480 +
		 * 50 = 240 and y = 424 * 748 / 848 + 50 = 424.
		 */
		public void updateFlagPoistion() {
			float x = planeData.getX();
			float y = planeData.getY();
			if (direction) {
				y = 848 - y;
				y += planeData.getPos();
				x = x * RECT_W / MAP_W + BORDER;
				y = y * RECT_H / 848 + BORDER;
			} else {
				x = (x + planeData.getPos()) * RECT_W / 480 + BORDER;
				y = y * RECT_H / MAP_H + BORDER;
			}
			setPosition(x, y);
			updateLabel();
		}

		/**
		 * Inverse of updateFlagPoistion, truncated to int: local (240, 424) with pos 0 gives (240
		 * - 50) * 480 / 380 = 240, and 848 - 374 * 848 / 748 = 424.
		 */
		public void updateDataPosition() {
			float x = getX();
			float y = getY();
			if (direction) {
				x = (x - BORDER) * MAP_W / RECT_W;
				y = (y - BORDER) * 848 / RECT_H;
				y = 848 - y;
				y += planeData.getPos();
			} else {
				x = (x - BORDER) * 480 / RECT_W;
				y = (y - BORDER) * MAP_H / RECT_H;
				x -= planeData.getPos();
			}
			planeData.setX((int) x);
			planeData.setY((int) y);
			updateLabel();
		}

		/**
		 * Text reads pos (x, y); flags built before init have no label and are left untouched.
		 */
		private void updateLabel() {
			SnapshotArray<Actor> a = info.getChildren();
			if (a.size != 0) {
				Label l = (Label) info.getChildren().get(0);
				l.setText(planeData.getPos() + " (" + planeData.getX() + ", "
						+ planeData.getY() + ")");
			}

		}

		private void initLabel() {
			Label l = GUI.creatLabel("", Color.WHITE);
			info.addActor(l);
		}

		/**
		 * The copy shares this flag's Color object and takes its data from planeData.copy(). It
		 * starts unlocked and is neither positioned nor added to planes.
		 */
		public PlaneFlag copy() {
			PlaneFlag p = new PlaneFlag(getW(), getColor());
			p.planeData = planeData.copy();
			p.updateLabel();
			return p;

		}
	}
}
