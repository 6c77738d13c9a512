/*
 * Describes one enemy group placement on a map and reads or writes a plain-text list of them.
 * loadPlaneData splits the file into blocks that begin with a bracketed name header and end with
 * "- end -", creating one object per block and handing the shared reader to load, which consumes
 * key = value lines up to the end marker. save writes the same format that load reads.
 * mapAssetLoad exposes the parser to the asset manager.
 */
package com.fc.leilong.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.fc.leilong.core.util.GAssetsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Vector;

public class GMapPlaneData
{
	public static GAssetsManager.GDataAssetLoad mapAssetLoad = new GAssetsManager.GDataAssetLoad(){

		@Override
		public Object load(String fileName, FileHandle file) {
			return loadPlaneData(file);
		}
	};
	
	/**
	 * Lines before the first line starting with '[' are skipped. Returns null if reading fails.
	 */
	public static GMapPlaneData[] loadPlaneData(FileHandle file)
	{
		BufferedReader	reader = null;
		try
		{
			InputStream input = file.read();
			reader = new BufferedReader(new InputStreamReader(input), 512);
			Vector<GMapPlaneData>	vector = new Vector<GMapPlaneData>();
			String str;
			String line = null;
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
					if(str.charAt(0) == '[')
					{
						line = str;
						break;
					}
				}
			}
			while(line != null)
			{
				line = line.trim();
				if( !line.equals("") )
				{
					// A header must begin with '[' and end with ']'; for "[wave3]" the name
					// becomes "wave3". Other lines reached here, such as the rest of a block whose
					// parse stopped early, are ignored.
					if(line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']')
					{
						GMapPlaneData planeData = new GMapPlaneData();
						planeData.setName(line.substring(1, line.length() - 1));
						// load advances the shared reader past this block's "- end -", so the next
						// readLine sees the following header.
						planeData.load(reader);
						vector.add(planeData);
					}
				}
				
				line = reader.readLine();
			}
			reader.close();
			
			GMapPlaneData[]result = new GMapPlaneData[vector.size()];
			vector.toArray(result);
			
			return result;
			
		}
		catch( IOException e )
		{
			e.printStackTrace();
			if(reader != null)
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
		return null;
		
	}
	
	
	private String name;
	private int pos;
	private int x;
	private int y;
	private int model;
	private int num;
	private boolean waitPrev;
	private float delay;
	private String action;
	private float waitTime;
	private int offX;
	private int offY;
	
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public int getPos()
	{
		return pos;
	}
	public void setPos(int pos)
	{
		this.pos = pos;
	}
	public int getX()
	{
		return x;
	}
	public void setX(int x)
	{
		this.x = x;
	}
	public int getY()
	{
		return y;
	}
	public void setY(int y)
	{
		this.y = y;
	}
	public int getModel()
	{
		return model;
	}
	public void setModel(int model)
	{
		this.model = model;
	}
	public boolean isWaitPrev()
	{
		return waitPrev;
	}
	public void setWaitPrev(boolean waitPrev)
	{
		this.waitPrev = waitPrev;
	}
	public float getDelay()
	{
		return delay;
	}
	public void setDelay(float delay)
	{
		this.delay = delay;
	}
	public String getAction()
	{
		return action;
	}
	public void setAction(String action)
	{
		this.action = action;
	}
	
	public int getNum()
	{
		return num;
	}
	public void setNum(int num)
	{
		this.num = num;
	}
	
	public int getOffX() {
		return offX;
	}
	public void setOffX(int offX) {
		this.offX = offX;
	}
	public int getOffY() {
		return offY;
	}
	public void setOffY(int offY) {
		this.offY = offY;
	}
	public float getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}
	
	/**
	 * Copies every field into a new object; the string fields point to the same String objects.
	 */
	public GMapPlaneData copy()
	{
		GMapPlaneData data = new GMapPlaneData();
		data.setName(this.name);
		data.setPos(this.pos);
		data.setX(this.x);
		data.setY(this.y);
		data.setModel(this.model);
		
		data.setWaitPrev(this.waitPrev);
		data.setDelay(this.delay);
		data.setAction(this.action);
		data.setNum(this.num);
		data.setWaitTime(this.waitTime);
		data.setOffX(this.offX);
		data.setOffY(this.offY);
		
		return data;
	}
	
	
	/**
	 * The name goes only in the header, never as a name key. A null action is written as "null",
	 * which load turns back into null. offX, offY and waitTime are written only when num is at
	 * least 2, so with num 1 they load into a new object as their defaults.
	 */
	public void save(Writer output) throws IOException
	{
		String name = this.getName();		
		output.write("[" + name + "]\n");
		output.write("pos = " + this.pos + "\n");
		output.write("x = " + this.x + "\n");
		output.write("y = " + this.y + "\n");
		output.write("model = " + this.model + "\n");
		output.write("num = " + this.num + "\n");
		output.write("waitPrev = " + this.waitPrev + "\n");
		output.write("delay = " + this.delay + "\n");
		output.write("action = " + this.action + "\n");
		
		if(this.num >= 2)
		{
			output.write("offX = " + this.offX + "\n");
			output.write("offY = " + this.offY + "\n");
			output.write("waitTime = " + this.waitTime + "\n");
		}
		
		
		output.write("- end -\n");
	}
	
	
	/**
	 * Keys are matched after trimming both sides of the first '='; unknown keys are ignored, lines
	 * without '=' are printed, and other lines starting with '-' are skipped. A name key overrides
	 * the header name. Reading stops at "- end -" or end of input, so a block missing the marker
	 * would take in the next header and its keys as well. A number that fails to parse ends this
	 * call at that line, with the exception printed.
	 */
	public void load(BufferedReader reader) throws IOException
	{
		try{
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
					if( !str.equals("- end -") )
					{
						if( str.charAt(0) != '-' )
						{
							int i = str.indexOf("=");
							if( i >= 0 )
							{
								String s0 = str.substring(0, i).trim();
								String s1 = str.substring(i + 1).trim();
								
								if(s0.equals("name"))
								{
									if(s1.equals("null"))
										s1 = null;
									this.name = s1;
								}
								else if(s0.equals("pos"))
								{
									this.pos = Integer.parseInt(s1);
								}
								else if(s0.equals("x"))
								{
									this.x = Integer.parseInt(s1);
								}
								else if(s0.equals("y"))
								{
									this.y = Integer.parseInt(s1);
								}
								else if(s0.equals("model"))
								{
									this.model = Integer.parseInt(s1);
								}
								else if(s0.equals("num"))
								{
									this.num = Integer.parseInt(s1);
								}
								
								else if(s0.equals("action"))
								{
									if(s1.equals("null"))
										s1 = null;
									this.action = s1;
								}
								else if(s0.equals("waitPrev"))
								{
									this.waitPrev = Boolean.parseBoolean(s1);
								}
								else if(s0.equals("delay"))
								{
									this.delay = Float.parseFloat(s1);
								}
								else if(s0.equals("waitTime"))
								{
									this.waitTime = Float.parseFloat(s1);
								}
								else if(s0.equals("offX"))
								{
									this.offX = Integer.parseInt(s1);
								}
								else if(s0.equals("offY"))
								{
									this.offY = Integer.parseInt(s1);
								}					
							}
							else
							{
								System.out.println(str);
							}
						}
					}
					else
					{
						break;
					}
				}		
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
}
