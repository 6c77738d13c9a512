/*
 * Parses a JSON document whose "data" array lists bonus entries with x, y and id, storing them in
 * a static array, and keeps a static current id set through setCurId. bonusAssetLoad lets the
 * asset manager trigger the parse, and getData returns the array itself, so every caller sees the
 * same entries.
 */
package com.fc.leilong.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GRes;

public class GBonusData
{
	private static int curId;
	private static GBonusData[] data;
	
	public static GAssetsManager.GDataAssetLoad	bonusAssetLoad	= new GAssetsManager.GDataAssetLoad()
																{
																	// Returns true as the asset value; the parsed
																	// entries live in the static array, not in the
																	// returned object.
																	public Object load(String fileName, FileHandle file)
																	{
																		loadData(file);
																		return true;
																	}
																};
	
	private int x;
	private int y;
	private int type;
	
	public static void loadData(FileHandle fileHandle)
	{
		JsonReader reader = new JsonReader();
		JsonValue datas = reader.parse(GRes.readTextFile(fileHandle)).get("data");
		data = new GBonusData[datas.size];
		for(int i = 0;i < datas.size;i++)
		{
			data[i] = new GBonusData();
			JsonValue value = datas.get(i);
			data[i].x = value.getInt("x");
			data[i].y = value.getInt("y");
			// The JSON key "id" is stored as type.
			data[i].type = value.getInt("id");
		}
	}

	public static GBonusData[] getData()
	{
		return data;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getType()
	{
		return type;
	}
	
	public static void setCurId(int id)
	{
		curId = id;
	}
	
	public static int getCurId()
	{
		return curId;
	}
	
}
