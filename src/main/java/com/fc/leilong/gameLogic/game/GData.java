/*
 * Loads shared game data: the binary db.pak bundle, whose header of section names and offsets
 * routes each section to the matching table loader, plus animation assets and an action script.
 * openPack fills the static files and offsetArray, loadDB walks the sections in that order over
 * one stream, and both arrays are cleared afterwards. Animations are queued through GAssetsManager
 * only when GAnimationManager does not already hold them. initActionScript must run before
 * getAction.
 */
package com.fc.leilong.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.fc.leilong.core.action.GActionScript;
import com.fc.leilong.core.animation.GAnimationManager;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GRes;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class GData
{
	public static final byte TYPE_ANIMATION = 0;
	public static final byte TYPE_PARTICAL = 1;
	
	private static GActionScript	actionScript;
	
	static String[] files;
	static int[] offsetArray;
	
	static final GAssetsManager.GDataAssetLoad animationAssetLoad = new GAssetsManager.GDataAssetLoad() {
		
		@Override
		public Object load(String fileName, FileHandle file)
		{
			GAnimationManager.load(fileName);
			return true;
		}
	};
	
	/**
	 * Returns the trimmed non-blank lines of a text file in order, or null if reading fails.
	 */
	public static String[] loadList(String listPath)
	{
		try
		{
			FileHandle file = GRes.openFileHandle(listPath);
			InputStream input = file.read();
			BufferedReader	reader = new BufferedReader(new InputStreamReader(input), 512);
			Vector<String>	vector = new Vector<String>();
			String str;
			while(true)
			{
				str = reader.readLine();
				if( str == null )
				{
					break;
				}
				
				str = str.trim();
				if( !str.equals("") )
				{
					vector.add(str);
				}
			}
			reader.close();
			String[] ss = new String[vector.size()];
			vector.toArray(ss);
			
			return ss;
		}
		catch( IOException e )
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public static final String[] animation =
	{ 
		"airplane", "airplane2", "airplane3",
		"baoshi06", "baoxian01", "bullet01",
		"bullet02", "bullet03", "bullet04",
		"bullet05", "bullet06", "bullet07",
		"bullet08", "bullet09", "bullet10",
		"bullet11", "bullet12", "bullet13",
		"bullet14", "bullet15", "bullet16",
		"bullet17", "bullet19", "bullet20",
		"bullet21", "bullet22", "bullet23",
		"bullet24", "bullet27", "bullet28",
		"bullet29", "bullet30", "bullet31",
		"bullet32", "dijiall", "huoli02",
		"huoli03", "jiaxie04", "jinbi06",
		"jinbi07", "jinbi08", "wing1",
		"wing2","wing3", "zhuanhuan05", "airplane4", "airplane5", "airplane6"
	};
	
	public static final String[] bossAnimation =
	{ 
		"boss","BOSS5","BOSS2","BOSS4","BOSS3","BOSS6","boss7","BOSS10","BOSS8","BOSS11","BOSS9","BOSS12"
	};
	
	public static void loadAnimation(String ... names)
	{
		for (String string : names)
		{
			if(!GAnimationManager.isExist(string))
			{
				GAssetsManager.loadGameData(string, animationAssetLoad);
			}
		}
	}
	/**
	 * Loads the "_2" variant of each boss animation, so "boss" becomes "boss_2";
	 * unloadBossAnimation2 releases the same names.
	 */
	public static void loadBossAnimation2()
	{
		for (String string : bossAnimation)
		{
			string = string+"_2";
			if(!GAnimationManager.isExist(string))
			{
				GAssetsManager.loadGameData(string, animationAssetLoad);
			}
		}
	}
	public static void unloadBossAnimation2()
	{
		for (String string : bossAnimation)
		{
			string = string+"_2";
			GAnimationManager.unload(string);
		}
	}
	

	public static void loadDB()
	{
		InputStream is = GRes.openFileHandle("data/db.pak").read();
		if(is != null)
		{
			try
			{
				DataInputStream dis = new DataInputStream(is);
				// Each named loader reads its section straight from this shared stream, so it must
				// consume exactly that section's bytes for the next section to start in the right
				// place.
				openPack(dis);
				for(int i = 0;i < GData.files.length;i++)
				{
					if(GData.files[i].equals("bullet"))
					{
						GBulletData.loadData(dis);
					}
					else if(GData.files[i].equals("plane"))
					{
						GPlaneAniData.loadEnemyData(dis);
					}
					else if(GData.files[i].equals("boss"))
					{
						GPlaneAniData.loadBossData(dis);
					}
					else if(GData.files[i].equals("enemy"))
					{
						GEnemyData.loadData(dis);
					}
					else if(GData.files[i].equals("upgrade"))
					{
						GUpgradeData.loadData(dis);
					}
					else if(GData.files[i].equals("achieve"))
					{
						GAchieveData.loadData(dis);
					}
					else if(GData.files[i].equals("user"))
					{
						GUserData.loadData(dis);
					}
					else
					{
						// Offsets are cumulative, so a section's length is its offset minus the
						// previous one; with offsets 120 and 300, section 0 skips 120 bytes and
						// section 1 skips 180.
						int prevOffset = i == 0 ? 0 : GData.offsetArray[i - 1];
						is.skip(GData.offsetArray[i] - prevOffset);
					}
				}
				is.close();
				dis.close();
			}
			catch(Exception ex)
			{
				System.out.println("read db error!!");
				ex.printStackTrace();
			}
			// Clearing these ties the header to one loadDB call; openPack must refill them before
			// the next read.
			GData.files = null;
			GData.offsetArray = null;
		}
	}
	
	/**
	 * Header layout: a short compared to 'A', a short section count, each name as one unsigned
	 * length byte plus UTF-8 bytes, then one int offset per section. Returns the count, or -1
	 * after printing a message when the first short does not match.
	 */
	public static int openPack(DataInputStream is) throws Exception
	{
		if((char)is.readShort() == 'A')
		{
			int i;
			short len = is.readShort();
			GData.files = new String[len];
			GData.offsetArray = new int[len];
			for(i = 0;i < len;i++)
			{
				int nameLen = is.read();
				byte[] contentBuff = new byte[nameLen];
				is.readFully(contentBuff);
				
				GData.files[i] = new String(contentBuff, "UTF-8");
			}
			for(i = 0;i < len;i++)
			{
				GData.offsetArray[i] = is.readInt();
			}
			return len;
		}
		else
		{
			System.out.println("file format error");
		}
		return -1;
	}
	
	
	public static void initActionScript(String file)
	{
		actionScript = (GActionScript)GAssetsManager.getGameData(GRes.getActionPath(file), null);
	}
	
	public static Action getAction(String key)
	{
		return actionScript.getAction(key);
	}
	
}
