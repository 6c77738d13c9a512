/*
 * Loads each of the six player planes' data for five levels, each with a four-number hit area and
 * a list of shooter ints. It looks up the values for the plane and level currently chosen in
 * GPlayData. updateUser passes those values to the live player plane in GScene.
 */
package com.fc.leilong.gameLogic.game;

import com.fc.leilong.core.util.GTools;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;

public class GUserData {
	public static final int USER_COUNT = 6;
	private static GUserData[] data;

	private int[][] hitArea = new int[5][4];
	private int[][] shooter = new int[5][];

	/**
	 * Skips a leading short. Then, for each plane and level, it reads four shorts for the hit
	 * area, followed by a length-prefixed UTF-8 string of comma-separated numbers. For example,
	 * "1,3,5" gives the shooter array {1, 3, 5}. A read error is printed and the rest of the table
	 * is left unfilled.
	 */
	public static void loadData(DataInputStream dis) {
		try {
			dis.readShort();
			data = new GUserData[USER_COUNT];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GUserData();
				for (int j = 0; j <= 4; j++) {
					data[i].hitArea[j][0] = dis.readShort();
					data[i].hitArea[j][1] = dis.readShort();
					data[i].hitArea[j][2] = dis.readShort();
					data[i].hitArea[j][3] = dis.readShort();

					byte[] strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					String[] array = GTools.splitString(new String(strBuff,
							"UTF-8"), ",");
					data[i].shooter[j] = GMath.toIntArray(array);
				}
			}
		} catch (Exception e) {
			System.err.println("read user error!");
		}
	}

	public static GUserData getData(int id) {
		return data[id];
	}

	public static GUserData getCurPlaneData() {
		return data[GPlayData.getCurPlane()];
	}

	/**
	 * GPlayData.getLevel() is used directly as the index, so it must be between 0 and 4.
	 */
	public static int[] getCurShooter() {
		return getCurPlaneData().shooter[GPlayData.getLevel()];
	}

	public static int[] getCurHitArea() {
		return getCurPlaneData().hitArea[GPlayData.getLevel()];
	}

	/**
	 * Writes the hit area into slot 0 of the player plane and sets its shooter. It should be
	 * called after the plane or level changes, so the plane matches the new data.
	 */
	public static void updateUser() {
		UserPlane user = GScene.getUserPlane();
		user.setHitArea(0, GUserData.getCurHitArea());
		user.setCurShooter(GUserData.getCurShooter());
	}

}
