/*
 * Holds enemy definitions in a static array indexed by id, filled once from a binary stream by
 * loadData; getData hands out the stored entry, so setShooters changes it for every later caller.
 */
package com.fc.leilong.gameLogic.game;

import java.io.DataInputStream;

public class GEnemyData
{
	private int model;
	private boolean isBoss;
	private String shooters;
	private int hp;
	private int score;
	private int crystal;
	private int dropItem;
	
	private static GEnemyData[] data;
	
	public static GEnemyData getData(int i)
	{
		return data[i];
	}
	
	/**
	 * Record layout: boolean isBoss, short model, a short byte count plus UTF-8 shooter text, ints
	 * hp, score and crystal, then a byte dropItem.
	 */
	public static void loadData(DataInputStream dis)
	{
		try
		{
			int len = dis.readShort();
			data = new GEnemyData[len];
			byte[] strBuff;
			String str;
			for(int i = 0;i < len;i++)
			{
				data[i] = new GEnemyData();
				data[i].isBoss = dis.readBoolean();
				data[i].model = dis.readShort();
				
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				str = new String(strBuff, "UTF-8");
				// The literal text "Null" stands for no shooters and is stored as null.
				data[i].shooters = str.equals("Null") ? null : str;
				
				data[i].hp = dis.readInt();
				data[i].score = dis.readInt();
				data[i].crystal = dis.readInt();
				
				data[i].dropItem = dis.readByte();
			}
		}
		catch(Exception e)
		{
			System.out.println("read enemy error!");
		}
	}

	public int getModel()
	{
		return model;
	}

	public String getShooters()
	{
		return shooters;
	}

	public void setShooters(String shooters)
	{
		this.shooters = shooters;
	}
	
	public boolean isBoss()
	{
		return isBoss;
	}

	public int getHp()
	{
		return hp;
	}

	public int getScore()
	{
		return score;
	}

	public int getCrystal()
	{
		return crystal;
	}

	public int getDropItem()
	{
		return dropItem;
	}
	
}
