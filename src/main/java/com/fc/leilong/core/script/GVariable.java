/*
 * Holds script variables behind one shared instance: the first subclass object constructed becomes
 * the instance that getInstance returns. Each typed getter and setter forwards to an abstract
 * define method. Getters pass a placeholder value with set false, and setters pass the real value
 * with set true, so subclasses do both reads and writes in one method.
 */
package com.fc.leilong.core.script;

public abstract class GVariable {
	private static GVariable me;

	protected GVariable() {
		// Only the first constructed instance is kept; later instances never replace it.
		if (me == null) {
			me = this;
		}
	}

	public static GVariable getInstance() {
		// If no subclass has been constructed yet, this logs to stderr and returns null.
		if (me == null) {
			System.err.println(
					"************ get variable instance is null **************");
		}

		return me;
	}

	/** 获取bool型变量 */
	boolean getBool(String varName) {
		varName = varName.trim();
		// Trimmed "true" or "false" in any case is parsed directly, so " TRUE " yields true
		// without calling defineBool.
		if (varName.toLowerCase().equals("true")
				|| varName.toLowerCase().equals("false"))
			return Boolean.parseBoolean(varName);
		return defineBool(varName, false, false);
	}

	/** 设置bool型变量 */
	void setBool(String varName, boolean value) {
		defineBool(varName, value, true);
	}

	boolean getBoolEX(int methodID, short[] param) {
		return defineBoolEX(methodID, param);
	}

	/** 获取字符串型变量 */
	String getString(String varName) {
		return defineString(varName, null, false);
	}

	/** 设置字符串型变量 */
	void setString(String varName, String value) {
		defineString(varName, value, true);
	}

	/** 获取int型变量 */
	int getInt(String varName) {
		return defineInt(varName, 0, false);
	}

	/** 设置int型变量 */
	void setInt(String varName, int value) {
		defineInt(varName, value, true);
	}

	/** 获取float型变量 */
	float getFloat(String varName) {
		return defineFloat(varName, 0, false);
	}

	/** 设置float型变量 */
	void setFloat(String varName, float value) {
		defineFloat(varName, value, true);
	}

	/** 获取int型变量数组项变量 */
	int getArray(String varName, int index) {
		return defineArray(varName, index, 0, false);
	}

	/** 设置int型变量数组项变量 */
	void setArray(String varName, int index, int value) {
		defineArray(varName, index, value, true);
	}

	protected abstract boolean defineBool(String varName, boolean value,
			boolean set);

	protected abstract boolean defineBoolEX(int methodID, short[] param);

	protected abstract String defineString(String varName, String value,
			boolean set);

	protected abstract int defineInt(String varName, int value, boolean set);

	protected abstract float defineFloat(String varName, float value,
			boolean set);

	protected abstract int defineArray(String varName, int index, int value,
			boolean set);
}
