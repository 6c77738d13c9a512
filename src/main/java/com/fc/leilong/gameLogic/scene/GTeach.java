/*
 * Forwards a tutorial id to the current screen.
 */
package com.fc.leilong.gameLogic.scene;

import com.fc.leilong.GMain;

public class GTeach {
	byte teachID ;

	public interface Teach {
		void teach(int teachID);
	}

	/**
	 * Current screen must implement Teach, or the cast fails.
	 */
	public static void initTeach(int teachID) {
		((Teach) GMain.me.getCurScreen()).teach(teachID);
	}

}
