/*
 * Holds bullet definitions in a static array indexed by id, filled once from a binary stream by
 * loadData and read through getters.
 */
package com.fc.leilong.gameLogic.game;

import java.io.DataInputStream;

public class GBulletData
{
	private int type;
	private int power;
	private int hitX;
	private int hitY;
	private int hitW;
	private int hitH;
	private boolean rotate;
	private boolean canHit;
	private String animation;
	
	private static GBulletData[] data;
	
	public static GBulletData getData(int i)
	{
		return data[i];
	}
	
	/**
	 * Record layout: byte type, a short byte count plus UTF-8 animation name, four shorts for the
	 * hit box x, y, width and height, two booleans for rotate and canHit, then a short power;
	 * reads must stay in this order to match the stream.
	 */
	public static void loadData(DataInputStream dis)
	{
		try
		{
			byte[] strBuff;
			int len = dis.readShort();
			data = new GBulletData[len];
			for(int i = 0;i < len;i++)
			{
				data[i] = new GBulletData();
				data[i].type = dis.readByte();
				
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].animation = new String(strBuff,"UTF-8");
				
				data[i].hitX = dis.readShort();
				data[i].hitY = dis.readShort();
				data[i].hitW = dis.readShort();
				data[i].hitH = dis.readShort();
				data[i].rotate = dis.readBoolean();
				data[i].canHit = dis.readBoolean();
				data[i].power = dis.readShort();
			}
		}
		catch(Exception e)
		{
			System.out.println("read bullet error!");
		}
	}

	public int getType()
	{
		return type;
	}
	
	public int getHitX()
	{
		return hitX;
	}

	public int getHitY()
	{
		return hitY;
	}

	public int getHitW()
	{
		return hitW;
	}

	public int getHitH()
	{
		return hitH;
	}

	public String getAnimation()
	{
		return animation;
	}

	public boolean isRotate()
	{
		return rotate;
	}
	public boolean isCanHit()
	{
		return canHit;
	}

	public int getPower()
	{
		return power;
	}
	
	
}
