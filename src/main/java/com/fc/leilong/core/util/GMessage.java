/*
 * Handles pay points by id. send hands an id to the platform dialog, and payResult, called back
 * with the outcome, marks the id bought and grants crystals, bombs or shields, revives the player
 * or unlocks planes, then saves the record. The bought flags are shared static state that
 * readMessageData and writeMessageData store as PAY_NUM booleans in index order.
 */
package com.fc.leilong.core.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fc.leilong.GMain;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.scene.GMagicalPlane;
import com.fc.leilong.gameLogic.scene.GSelectPlane;
import com.fc.leilong.gameLogic.scene.GStrengthenPlane;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/**
 * 计费：把计费点交给平台（GMain.dialog.sendMessage），平台通过 payResult 返回结果。
 * 成功时发放计费点的内容并存档；失败时什么也不发放。
 */
public class GMessage {
	/**
	 * Length of the bought-flags array and the number of booleans read and written in the save
	 * data.
	 */
	public static final int PAY_NUM = 25;

	public static boolean isShowPay;
	public static boolean[] isBuyed = new boolean[PAY_NUM];
	public static int buyID;

	/** 调用平台指令 */
	public static void send(int payId) {
		GMain.dialog.sendMessage(payId);
	}

	/** 平台返回的计费结果 */
	public static void payResult(int payId, boolean paid) {
		// Only revive has any handling on failure; every other failed id changes nothing.
		if (!paid) {
			// 复活失败：复活界面留着，等玩家点叉返回
			if (payId == 6 && GPlayUI.supplyGroup != null) {
				for (Actor actor : GPlayUI.supplyGroup.getChildren()) {
					actor.setVisible(true);
				}
			}
			return;
		}
		// Marked as bought before the switch, including ids that have no case below.
		isBuyed[payId] = true;
		switch (payId) {
		case 0:// 超级礼包
		case 19:
		case 20:
		case 23:
			give(60000, 10, 10);
			break;
		case 1:
			give(150000, 15, 15);
			break;
		case 2:
			give(5000, 2, 2);
			break;
		case 3:// 宝石
			give(15000, 0, 0);
			break;
		case 24:// 试玩礼包
			give(1000, 0, 0);
			break;
		case 11:// 护盾
			give(0, 0, 5);
			break;
		case 12:// 必杀
			give(0, 5, 0);
			break;
		case 6:// 复活
			UserPlane role = GScene.getUserPlane();
			role.reborn();
			role.resetShield();
			GPlayUI.drawPlaneLives();
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3.0f, GPlayUI.supplyGroup));
			break;
		case 7:// 解锁飞机 3、4、5
		case 8:
		case 9:
			// Ids 7, 8 and 9 clear isLocked entries 3, 4 and 5; for example id 8 clears index 4.
			GMagicalPlane.isLocked[payId - 4] = false;
			if (GSelectPlane.me != null) {
				// The plane selection screen, if open, refreshes to show the unlock.
				GSelectPlane.me.changePlane();
			}
			break;
		}
		// Each successful payment saves the record, even for ids without a grant.
		GRecord.writeRecord(0, null);
	}

	private static void give(int crystal, int bomb, int shield) {
		GPlayData.addCrystal(crystal);
		// Bombs and shields are added to the current counts; crystals go through addCrystal.
		GPlayData.setBomb(GPlayData.getBomb() + bomb);
		GPlayData.setShield(GPlayData.getShield() + shield);
		if (GMain.screenId == GMain.PLAYUI_ID) {
			// On the play screen each label is visible only while its matching count is zero.
			GPlayUI.zifeilabel1.setVisible(GPlayData.getBomb() == 0);
			GPlayUI.zifeilabel2.setVisible(GPlayData.getShield() == 0);
		}
		if (GStrengthenPlane.me != null) {
			// The strengthen screen, if open, redraws its money display with the new totals.
			GStrengthenPlane.me.drawMoney(0, 0);
		}
	}

	public static boolean getIsBuyed(int payId) {
		return isBuyed[payId];
	}

	/** 只有 GUITools.drawTishi 调用，而它没有调用者 */
	public static void getOpenRankSuccess() {
	}

	public static void getOpenRankFailure() {
	}

	public static void readMessageData(DataInputStream dis) throws IOException {
		// The read order must match writeMessageData exactly, one boolean per pay id.
		for (int i = 0; i < PAY_NUM; i++) {
			isBuyed[i] = dis.readBoolean();
		}
	}

	public static void writeMessageData(DataOutputStream dos) throws IOException {
		for (int i = 0; i < PAY_NUM; i++) {
			dos.writeBoolean(isBuyed[i]);
		}
	}
}
