/*
 * Turns a JSON list of scripted events into libGDX scene2d actions. initData stores each event's
 * attributes and order lines under its eventID, after putting info's variables into the lines.
 * getAction then builds an action tree with the recursive parseOrder, which reads the lines
 * through the shared cursor curLine. Each opener starts a nested parse, and the closer that ends
 * it decides whether the collected children become a repeat, sequence or parallel action.
 */
package com.fc.leilong.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.fc.leilong.core.util.GRes;
import com.fc.leilong.core.util.GTools;

public class GActionScript {
	
	
	/**
	 * Static, so all instances and the static getAction share this cursor; each top-level parse
	 * resets it.
	 */
	private static int curLine = 0;
	
	class ActionScript{
		String[] attribs;
		String[] orders;
		public ActionScript(String[] attribs, String[] orders) {
			this.attribs = attribs;
			this.orders = orders;
		}
	
	}
	
	
	/**
	 * A repeated eventID replaces the earlier entry.
	 */
	private ObjectMap<String, ActionScript> actionTable = new ObjectMap<String, ActionScript>();
	
	public GActionScript(FileHandle fileHandle){
		loadFromJson(fileHandle);
	}
	
	public GActionScript(String actionScriptFile){
		String path = GRes.getActionPath(actionScriptFile);
		loadFromJson(path);
	}
	
	public int getSize(){
		return actionTable.size;
	}
	
	private void loadFromJson(FileHandle fileHandle){
		String data = GRes.readTextFile(fileHandle);
		initData(data);
	}
	
	private void loadFromJson(String path){
		String data = GRes.readTextFile(path);
		initData(data);
	}
	
	private void initData(String data){
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(data);
		
		JsonValue events = root.get("event");
		
		for(int i =0; i<events.size; i++){
			JsonValue event = events.get(i);
			Array<String> attrib = new Array<String>();
			String id = event.getString("eventID");
			String name = event.getString("name");
			String info = event.getString("info");
			attrib.add(id);
			attrib.add(name);
			attrib.add(info);
			JsonValue orders = event.get("script");
			
			String[] orderArray = GTools.jsonValueToStringArray(orders);
			// info holds comma-separated name=value pairs, which are put only into the argument
			// token of lines that have one.
			String[] vars = GTools.splitString(info, ",");
			if (vars != null) {
				for (int j = 0; j < orderArray.length; j++) {
					String[] parts = spliteOrder(orderArray[j]);
					if (parts.length >= 2) {
						for (int k = 0; k < vars.length; k++) {
							String[] pair = GTools.splitString(vars[k], "=");
							// pair[0] is used as a regular expression, and pairs apply in info
							// order, so later pairs see earlier replacements.
							parts[1] = parts[1].replaceAll(pair[0], pair[1]);
						}
						orderArray[j] = ". " + parts[0] + " " + parts[1];
					}
				}
			}
			String[] array = attrib.toArray(String.class);
			ActionScript actionScript = new ActionScript(array,orderArray);
			
			actionTable.put(id, actionScript);
		}
	}
	
	public Action getAction(String key){
		ActionScript as = actionTable.get(key);
		return as==null ? null : parseOrder(as.orders, Integer.MIN_VALUE);
	}
	
	public static Action getAction(String[] orders){
		return orders==null ? null : parseOrder(orders, Integer.MIN_VALUE);
	}
	
	/**
	 * Drops the leading marker character, trims and splits on spaces, so ". loop 3" gives ["loop",
	 * "3"].
	 */
	public static String[] spliteOrder(String order){
		return GTools.splitString(order.substring(1,order.length()).trim(), " ");
	}
	
	/**
	 * 递归解析
	 */
	private static Action parseOrder(String[] orders, int loopCount){
		// Integer.MIN_VALUE marks the outermost call; nested calls resume at the caller's
		// position.
		if(loopCount == Integer.MIN_VALUE)curLine = 0;
		Action[] buff;
		Array<Action> actions = new Array<Action>();
		while(curLine < orders.length){
			String s = orders[curLine];
			String[] order = spliteOrder(s);
			if (order[0].equals("loop")) {
				curLine++;
				int count;
				try {
					count = Integer.parseInt(order[1]);
				} catch (NumberFormatException e) {
					// non-numeric count: "true" repeats forever, anything else runs once
					count = Boolean.parseBoolean(order[1]) ? -1 : 1;
				}
				// For example, [". loop 2", ". moveBy 10 0", ". endLoop"] recurses with a count of
				// 2, collects the move, and endLoop returns repeat(2, sequence(move)).
				actions.add(parseOrder(orders, count));
			} else if (order[0].equals("{")
					|| order[0].equals("sync")) {
				curLine++;
				actions.add(parseOrder(orders, 0));
			} else if (order[0].equals("endLoop")) {
				curLine++;
				buff = actions.toArray(Action.class);
				return Actions.repeat(loopCount,Actions.sequence(buff));
			} else if (order[0].equals("}")) {
				curLine++;
				buff = actions.toArray(Action.class);
				return Actions.sequence(buff);
			} else if (order[0].equals("endSync")) {
				curLine++;
				buff = actions.toArray(Action.class);
				return Actions.parallel(buff);
			} else {
				curLine++;
				// Other keywords go to GActionList.parseAction; null results are dropped.
				Action action = GActionList.parseAction(order);
				if(action!=null){
					actions.add(action);
				}
			}
			
		}
		// Reached when the lines run out without a closer, so the top level and any unclosed
		// blocks end as a sequence.
		buff = actions.toArray(Action.class);
		return Actions.sequence(buff);
	}
}
