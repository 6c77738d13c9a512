/*
 * Keeps the achievement table in a static array built by loadData from a binary stream, with
 * per-entry completed and award flags that change during play. complete marks an entry done and
 * calls GUITools.drawAch only the first time, addAward grants the entry's reward once through
 * GPlayData, and the two counters summarise these flags. readAchieveData and writeAchieveData
 * persist only the two flags, so loadData must run first to size the array.
 */
package com.fc.leilong.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GAchieveData
{
	private static GAchieveData data[];
	
	private String name;
	private String info;
	
	private byte quality;
	private boolean completed;
	private boolean award;
	private int awardType;
	private int awardNum;
	
	/**
	 * Each record is a short byte count and UTF-8 name, the same for info, then a byte reward type
	 * and a short reward amount. A read error is only printed.
	 */
	public static void loadData(DataInputStream dis)
	{
		try
		{
			int len = dis.readShort();
			byte[] strBuff;
			data = new GAchieveData[len];
			for(int i = 0;i < data.length;i++)
			{
				data[i] = new GAchieveData();
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].name = new String(strBuff, "UTF-8");
				
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].info = new String(strBuff, "UTF-8");
				
				data[i].awardType = dis.readByte();
				data[i].awardNum = dis.readShort();
			}
		}
		catch(Exception e)
		{
			System.out.println("read achieve error!");
		}
	}
	
	public static GAchieveData getData(int id)
	{
		return data[id];
	}
	
	public static int getDataLength()
	{
		return data.length;
	}

	public String getName()
	{
		return name;
	}
	
	public static int getCompletedCount()
	{
		int num = 0;
		for(int i = 0;i < data.length;i++)
			if(data[i].isCompleted())
				num++;
		
		return num;
	}

	public String getInfo()
	{
		return info;
	}

	public byte getQuality()
	{
		return quality;
	}

	public boolean isCompleted()
	{
		return completed;
	}
	
	public void setIsCompleted(boolean isCompleted)
	{
		this.completed = isCompleted;
	}

	public boolean isAward()
	{
		return award;
	}
	
	/**
	 * The flag is set before the reward is granted, so repeated calls grant nothing; types other
	 * than 5, 4, 3 and 0 only set the flag.
	 */
	public void addAward()
	{
		if(!award)
		{
			award = true;
			switch(awardType)
			{
			case 5:
				GPlayData.addBomb();break;
				
			case 4:
				GPlayData.addLife();break;
				
			case 3:
				GPlayData.addShield();break;
				
			case 0:
				GPlayData.addCrystal(awardNum);break;
			}
		}
	}
	
	public String getAwardInfo()
	{
		String info = "";
		// For type 0 with awardNum 50 the result is the crystal label followed by "50"; unlisted
		// types give an empty string.
		switch(awardType)
		{
		case 5:
			info = GStrRes.bomb1.get();break;
			
		case 4:
			info = GStrRes.life1.get();break;
			
		case 3:
			info = GStrRes.shield1.get();break;
			
		case 0:
			info = GStrRes.crystal.get() + awardNum;break;
		}
		
		return info;
	}
	
	public static void complete(int id)
	{
		if(!data[id].completed)
		{
			data[id].completed = true;
			GUITools.drawAch(id);
		}
	}
	
	public int getAwardType()
	{
		return awardType;
	}
	
	public int getAwardNum()
	{
		return awardNum;
	}
	
	public static int getAwardCount()
	{
		int num = 0;
		// Counts entries that are completed but not yet rewarded.
		for(int i = 0;i < data.length;i++)
			if(data[i].isCompleted() && !data[i].isAward())
				num++;
		return num;
	}
	
	/**
	 * Reads one pair of booleans per entry in array order, mirroring writeAchieveData; the stream
	 * must hold a pair for every loaded entry.
	 */
	public static void readAchieveData(DataInputStream dis) throws IOException
	{
		for(GAchieveData dat : data)
		{
			dat.completed = dis.readBoolean();
			dat.award = dis.readBoolean();
		}
	}
	
	public static void writeAchieveData(DataOutputStream dos) throws IOException
	{
		for(GAchieveData dat : data)
		{
			dos.writeBoolean(dat.completed);
			dos.writeBoolean(dat.award);
		}
	}
	
}
