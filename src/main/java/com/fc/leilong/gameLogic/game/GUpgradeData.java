/*
 * Holds, for six kinds of upgrade, a price and a description for each of five levels, read from a
 * binary stream, along with the player's current level of each kind. loadData fills the shared
 * table and must run before the other static methods. Changes to a level are saved through
 * GPlayData.updatePlayData, and the levels go to and from a save stream as one byte per upgrade.
 */
package com.fc.leilong.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GUpgradeData {
	public static final int UPGRADE_COUNT = 6, T_CRYSTAL = 0, T_WING = 1,
			T_POWER = 2, T_BURST = 3, T_SHIELD = 4, T_BOMB = 5;
	public static final int MAX_LEVEL = 5;
	public static GUpgradeData[] data;
	private String[] info = new String[5];
	private int[] price = new int[5];
	private int level = 0;

	/**
	 * Skips a leading short. Then, for each of the 6 upgrades and each of the 5 levels, it reads
	 * an int price, a short byte length and that many UTF-8 bytes of text. A read error is
	 * printed, and data is left filled only up to the failure point.
	 */
	public static void loadData(DataInputStream dis) {
		try {
			dis.readShort();
			data = new GUpgradeData[UPGRADE_COUNT];
			for (int i = 0; i < data.length; i++) {
				data[i] = new GUpgradeData();
				for (int j = 0; j < 5; j++) {
					data[i].price[j] = dis.readInt();
					byte[] strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					data[i].info[j] = new String(strBuff, "UTF-8");
				}
			}
		} catch (Exception e) {
			System.err.println("read upgrade error!");
		}
	}

	public static GUpgradeData getData(int id) {
		return data[id];
	}

	/**
	 * The text and price arrays have five entries, so level must be between 0 and 4.
	 */
	public String getInfo(int level) {
		return info[level];
	}

	public int getPrice(int level) {
		return price[level];
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns false without saving once level has reached 5. Otherwise it adds one level and
	 * saves.
	 */
	public boolean levelUp() {
		if (level >= MAX_LEVEL) {
			return false;
		} else {
			level++;
			GPlayData.updatePlayData();
			return true;
		}
	}

	/**
	 * Jumps straight to level 5 and saves. It returns false only if the level was already at the
	 * maximum.
	 */
	public boolean levelMax() {
		if (level >= MAX_LEVEL) {
			return false;
		} else {
			level = MAX_LEVEL;
			GPlayData.updatePlayData();
			return true;
		}
	}
	
	/**
	 * One byte per upgrade, in array order. This must match writeUpgradeData, and data must
	 * already be loaded.
	 */
	public static void readUpgradeData(DataInputStream dis) throws IOException {
		for (GUpgradeData dat : data) {
			dat.level = dis.readByte();
		}
	}

	public static void writeUpgradeData(DataOutputStream dos) throws IOException {
		for (GUpgradeData dat : data)
			dos.writeByte(dat.level);
	}
}
