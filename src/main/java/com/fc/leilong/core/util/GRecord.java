/*
 * Saves and loads game progress as one local binary file per record id. It writes play,
 * achievement, upgrade and message data in a fixed order through a DataOutputStream and reads them
 * back in that same order.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.fc.leilong.gameLogic.game.GAchieveData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GUpgradeData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class GRecord {

	
	private static final String RECORD_NAME="fc_game_leilong2122_";
	
	public interface RecordReader {
		void read(DataInputStream dis) throws IOException;
	}
	
	public interface RecordWriter {
		void write(DataOutputStream dos) throws IOException;
	}
	
	public static void readRecord(int recordID,RecordReader rr) {
		
		String filename = RECORD_NAME + recordID;
		FileHandle file = Gdx.files.local(filename);
		
		// With no saved file nothing is read, so the game data keeps its current values.
		if(!file.exists()){
			File initFile = new File(Gdx.files.getLocalStoragePath(),filename);
			file = new FileHandle(initFile);
		}else {
			DataInputStream dis = new DataInputStream(file.read());
			
			// The read order must match the write order in writeRecord, since the stream has no
			// field markers.
			try {
				GPlayData.readPlayData(dis);
				GAchieveData.readAchieveData(dis);
				GUpgradeData.readUpgradeData(dis);
				GMessage.readMessageData(dis);
			} catch (IOException e) {
				System.out.println("read record: " + recordID + " error !");
				e.printStackTrace();
			} finally {
				// 关闭dis
				StreamUtils.closeQuietly(dis);
			}
			
		}
		
	}
	
	
	public static void writeRecord(int recordID,RecordWriter rw) {
		
		 FileHandle file = Gdx.files.local(RECORD_NAME + recordID);
		// false overwrites any earlier record instead of appending.
		DataOutputStream dos = new DataOutputStream(file.write(false));
		try {
			GPlayData.writePlayData(dos);
			GAchieveData.writeAchieveData(dos);
			GUpgradeData.writeUpgradeData(dos);
			GMessage.writeMessageData(dos);
			
			// 关闭写入的dos流
			dos.close();
		} catch (IOException e) {
		System.out.println("write record: " + recordID + " error !");
		e.printStackTrace();
		// On failure the stream is closed here, because the success path closes it only after all
		// four writes.
		StreamUtils.closeQuietly(dos);
		}
	}
	
	
}
