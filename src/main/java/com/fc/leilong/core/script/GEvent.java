/*
 * Defines the shared model of a scripted event: `Data` parses a JSON event into header strings
 * plus a list of split order lines, and `newInstance` picks a concrete subclass from the script's
 * event type and calls its `init` with that data. Orders are held in a tree of `BaseOrder` nodes
 * rooted at `root`: `SNode` holds children and `SOrder` holds one split line. Subclasses walk
 * those orders in `run`, store the final text in `result` through `setEnd`, and expose progress
 * through the `STATUS_*` values. The static parsers turn order arguments into typed values.
 */
package com.fc.leilong.core.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.fc.leilong.core.util.GTools;

import java.util.Vector;

public abstract class GEvent {
	public final static int EVENT_TYPE_SIMPLE = 0;
	public final static int EVENT_TYPE_TREE = 1;

	/**
	 * Control-flow keywords recognised by the interpreters; orders whose command matches none of
	 * these or the E_ names go to the script.
	 */
	static final String L_CALL = "call", L_SYNC = "sync", L_ENDSYNC = "endSync",
			L_SET_RESULT = "setResult", L_LEFT = "{", L_RIGHT = "}",
			L_IF = "if", L_IF_EX = "if_ex", L_ELSE = "else", L_ENDIF = "endIf",
			L_LOOP = "loop", L_LOOP_EX = "loop_ex", L_ENDLOOP = "endLoop",
			L_BREAK = "break";

	static final String E_SET_INT = "setInt", E_SET_BOOL = "setBool",
			E_SET_STRING = "setString";

	public final static int STATUS_READY = 0, STATUS_GO = 1, STATUS_END = 2;

	protected SNode root = new SNode(null);
	protected String result;
	protected GScript script;
	protected Data data;

	private boolean isAutoReset = false;

	protected static GEvent newInstance(GScript script, Data data) {
		GEvent event = null;
		switch (script.getEventType()) {
		case EVENT_TYPE_SIMPLE:
			event = new GEvent_Simple();
			break;

		case EVENT_TYPE_TREE:
			event = new GEvent_Tree();
			break;

		}
		event.init(script, data);
		return event;
	}

	public String getID() {
		return data.getHeader("eventID");
	}

	protected static int getInt(String a) {
		return Integer.parseInt(a);
	}

	/**
	 * Exact "true" or "false" are matched first; any other text falls to Boolean.parseBoolean,
	 * which yields true only for a case-insensitive "true".
	 */
	protected static boolean getBool(String a) {
		return a.equals("true") ? true : a.equals("false") ? false : Boolean
				.parseBoolean(a);
	}

	protected static boolean getBoolEX(String a, String b) {

		return true;
	}

	protected static float getFloat(String a) {
		return Float.parseFloat(a);
	}

	protected static String getString(String a) {
		return a;
	}

	/**
	 * Drops the first character, splits the rest on spaces, then splits the second token on
	 * commas, so "call a,b" after that first character gives {"call","a","b"}; tokens after the
	 * second are ignored, and a line with no space yields just the split tokens.
	 */
	public static String[] spliteOrder(String order) {
		String[] strings = GTools.splitString(
				order.substring(1, order.length()).trim(), " ");
		String[] ss;
		if (strings.length > 1) {
			String[] temp = GTools.splitString(strings[1], ",");
			ss = new String[temp.length + 1];
			ss[0] = strings[0];
			for (int i = 0; i < temp.length; i++) {
				ss[i + 1] = temp[i];
			}
		} else {
			ss = strings;
		}
		return ss;
	}

	public void setAutoReset(boolean isAutoReset) {
		this.isAutoReset = isAutoReset;
	}

	protected boolean isAutoReset() {
		return isAutoReset;
	}

	public String getResult() {
		return result;
	}

	protected abstract void init(GScript script, Data data);

	public abstract void reset();

	protected abstract void run(Object tag);

	protected abstract void setEnd(SOrder order);

	public abstract int getStatus();

	protected abstract void setStatus(int status);

	/**
	 * Each JSON child named "script" is read as an array of order strings run through spliteOrder;
	 * every other child is stored as a header string under its own name.
	 */
	static class Data {
		private ObjectMap<String, String> header = new ObjectMap<String, String>();
		private Array<String[]> order = new Array<String[]>();

		public Data(JsonValue dat) {
			for (int i = 0; i < dat.size; i++) {
				String key = dat.get(i).name;
				if (key.equals("script")) {
					JsonValue script = dat.get(i);
					for (int j = 0; j < script.size; j++) {
						order.add(spliteOrder(script.getString(j)));
					}
				} else {
					header.put(key, dat.getString(i));
				}
			}
		}

		public String[][] getOrders() {
			String[][] orders = new String[getOrderSize()][];
			for (int i = 0; i < orders.length; i++) {
				orders[i] = getOrder(i);
			}
			return orders;
		}

		public String[] getOrder(int index) {
			return order.get(index);
		}

		public int getOrderSize() {
			return order.size;
		}

		public String getHeader(String key) {
			return header.get(key);
		}

	}

	abstract static class BaseOrder {
		SNode parent;
		int status;

		/**
		 * Status starts as one of the STATUS_* values; init puts it back to STATUS_READY.
		 */
		protected BaseOrder(SNode parent, int status) {
			this.parent = parent;
			this.status = status;
		}

		public abstract void init();
	}

	static class SNode extends BaseOrder {
		private Vector<BaseOrder> data = new Vector<GEvent.BaseOrder>();
		int curLine;
		int type;

		protected SNode(SNode parent) {
			super(parent, STATUS_READY);

		}

		public void init() {
			status = STATUS_READY;
			curLine = 0;
			for (int i = 0; i < data.size(); i++) {
				getOrder(i).init();
			}
		}

		public int getSize() {
			return data.size();
		}

		public void addOrder(BaseOrder order) {
			data.add(order);
		}

		public void addOrder(int status, String[] order) {
			addOrder(new SOrder(this, status, order));
		}

		public boolean isEmpty() {
			return data.isEmpty();
		}

		public BaseOrder getOrder(int curLine) {
			return data.get(curLine);
		}

		/**
		 * Compares the exact runtime class, so only SNode instances count as nodes.
		 */
		public boolean isNode(int curLine) {
			return data.get(curLine).getClass() == SNode.class;
		}

		public int lastLine() {
			return data.size() - 1;
		}

	}

	/**
	 * One order line: slot 0 of `order` is the command and the typed getters read arguments from
	 * slot index+1.
	 */
	public static class SOrder extends BaseOrder {
		String[] order;

		protected SOrder(SNode parent, int status, String[] order) {
			super(parent, status);
			this.order = order;
		}

		public void init() {
			status = STATUS_READY;
		}

		public String getCommand() {
			return order[0];
		}

		public boolean getBool(int index) {

			return GEvent.getBool(order[index + 1]);
		}

		public int getInt(int index) {

			return GEvent.getInt(order[index + 1]);
		}

		public float getFloat(int index) {
			return GEvent.getFloat(order[index + 1]);
		}

		public String getString(int index) {
			return GEvent.getString(order[index + 1]);
		}

		public boolean getBoolEX(int a, int b) {
			return GEvent.getBoolEX(order[a + 1], order[b + 1]);
		}

		/**
		 * Joins every slot, command included, each followed by a comma, so {"call","a"} prints as
		 * "call,a,".
		 */
		public String toString() {
			String string = "";
			for (int i = 0; i < order.length; i++) {
				string += order[i] + ",";
			}
			return string;
		}
	}
}
