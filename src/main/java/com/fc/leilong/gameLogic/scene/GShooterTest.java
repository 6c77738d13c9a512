/*
 * Test screen that shows the user plane at the screen centre (240, 424) under a red cross spanning
 * the full 480x848 screen, plus static groups for bullets and shooter markers. Shooters registered
 * through addShooter each get their own bullet group inside bullets, looked up through bulletMap.
 * initScript turns clipboard text into a list of dot-prefixed orders with variable substitution.
 * CrossLine, the cross drawn here, is also the base of the map editor's flags.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Clipboard;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GTools;
import com.fc.leilong.gameLogic.flyer.base.Flyer;
import com.fc.leilong.gameLogic.flyer.base.Shooter;
import com.fc.leilong.gameLogic.flyer.bullet.Bullet;
import com.fc.leilong.gameLogic.flyer.plane.Plane;
import com.fc.leilong.gameLogic.flyer.plane.PlaneEnum;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GPlayData;

import java.util.HashMap;
import java.util.Vector;

public class GShooterTest extends GScreen {

	private static Vector<String> orders;
	private static Plane plane;
	private static Group bullets = new Group();
	private static Group shooterFlags = new Group();
	private static HashMap<Shooter, Group> bulletMap = new HashMap<Shooter, Group>();

	public GShooterTest() {
		System.out.println("init");
		// createFlyer must return a Plane for PlaneEnum.user, and init later also casts it to
		// UserPlane.
		plane = (Plane) Flyer.createFlyer(PlaneEnum.user);
		plane.setPosition(240, 424);
	}

	/**
	 * 从剪贴板读取脚本指令
	 */
	public static void initScript() {
		// Lines beginning with '.' become orders. An 'info' line supplies comma-separated
		// name=value pairs that are substituted into later orders, so 'info a=1,b=2' turns '.fire
		// a' into '.fire 1'. 'info null' keeps the previous pairs.
		Clipboard clip = Gdx.app.getClipboard();
		String src = clip.getContents();
		// Empty or whitespace-only clipboard contents leave orders unchanged.
		if (src != null && !src.trim().equals("")) {
			String[] lines = GTools.splitString(src, "\n");
			orders = new Vector<String>();
			String eventID = null;
			String[] variables = null;
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].charAt(0) == '.') {
					String str = lines[i];
					if (variables != null) {
						for (int j = 0; j < variables.length; j++) {
							String[] pair = GTools.splitString(variables[j], "=");
							// replaceAll treats each name as a regular expression and replaces
							// every match in the line.
							str = str.replaceAll(pair[0], pair[1]);
						}
					}
					orders.add(str);
				} else {
					String[] words = GTools.splitString(lines[i], " ");
					if (words[0].equals("eventID")) {
						eventID = words[1].trim();
					} else if (words[0].equals("info")) {
						if (!words[1].equals("null")) {
							variables = GTools.splitString(words[1], ",");
						}
					}
				}
			}
		}

	}

	public static void addBullet(Shooter s, Bullet b) {
		Group g = bulletMap.get(s);

	}

	@Override
	public void init() {
		// The cross is 480 by 848, centred at (240, 424), so its arms span the whole screen.
		CrossLine c = new CrossLine(480, 848, Color.RED);
		c.setPosition(240, 424);
		GStage.addToLayer(GLayer.sprite, c);
		GStage.addToLayer(GLayer.sprite, plane);
		// The plane is initialised from the current selection in GPlayData and re-centred.
		plane.init(GPlayData.getCurPlane());
		plane.setPosition(240, 424);
		((UserPlane) plane).resetWings();
		GStage.addToLayer(GLayer.sprite, bullets);
		GStage.addToLayer(GLayer.sprite, shooterFlags);
	}

	/**
	 * s must have been registered with addShooter, since otherwise the map lookup yields null.
	 */
	public static void setShooterVisible(Shooter s, boolean value) {
		bulletMap.get(s).setVisible(value);
	}

	public static void swapShooter(int index1, int index2) {

	}

	/**
	 * Registering the same shooter again replaces its map entry while the old group stays in
	 * bullets.
	 */
	public static void addShooter(Shooter s) {
		addFlag(s);
		Group g = new Group();
		bullets.addActor(g);
		bulletMap.put(s, g);
	}

	public static void clearBullets() {

	}

	public static void setShooterX(int index, float x) {

	}

	public static void setShooterY(int index, float y) {

	}

	public static void addFlag(Shooter s) {
		if (shooterFlags == null) {

		}
	}

	public static void removeShooter(int index) {

	}

	public static void setShootersX(float x) {

	}

	public static void setShootersY(float y) {

	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Two lines crossing at the group's origin, w wide and h tall; integer halving means w = 8
	 * spans -4 to 4.
	 */
	public static class CrossLine extends Group {
		private GShapeSprite line1 = new GShapeSprite();
		private GShapeSprite line2 = new GShapeSprite();

		Color color;
		int w, h;

		public CrossLine(int w, int h, Color c) {
			color = c;
			this.w = w;
			this.h = h;
			line1.createLine(-w / 2, 0, w / 2, 0);
			line2.createLine(0, -h / 2, 0, h / 2);
			line1.setColor(c);
			line2.setColor(c);
			addActor(line1);
			addActor(line2);
		}

		/**
		 * Stores the given Color object itself and recolours both lines; getColor returns that
		 * same object.
		 */
		public void setColor(Color c) {
			color = c;
			line1.setColor(c);
			line2.setColor(c);
		}

		public Color getColor() {
			return color;
		}

		public int getW() {
			return w;
		}

		public int getH() {
			return h;
		}
	}

	/**
	 * Square cross tagged with the Shooter it marks.
	 */
	public static class ShooterFlag extends CrossLine {
		Shooter shooter;

		public ShooterFlag(int w, Color c, Shooter s) {
			super(w, w, c);
			this.shooter = s;
		}

		public Shooter getShooter() {
			return shooter;
		}

		public void setShooter(Shooter s) {
			this.shooter = s;
		}
	}
}
