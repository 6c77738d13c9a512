package com.fc.leilong.core.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.fc.leilong.GMain;

/**
 * 计费：把计费点交给平台，保存已购买的记录。
 */
public class GMessage {
	public static final int PAY_NUM = 25;

	public static boolean isShowPay;
	public static boolean[] isBuyed = new boolean[PAY_NUM];
	public static int buyID;

	/** 调用平台指令 */
	public static void send(int payId) {
		GMain.dialog.sendMessage(payId);
	}

	public static boolean getIsBuyed(int payId) {
		return isBuyed[payId];
	}

	public static void getOpenRankSuccess() {
	}

	public static void getOpenRankFailure() {
	}

	public static void readMessageData(DataInputStream dis) throws IOException {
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
