/*
 * Static string helpers for parsing text and JSON data.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class GTools {

	/** 按分隔符拆分字符串，去掉空的部分；null 返回 null */
	public static String[] splitString(String s, String delim) {
		if (s == null) {
			return null;
		}
		Array<String> parts = new Array<String>(String.class);
		int start = 0;
		// Splitting "a,,b," on "," yields ["a", "b"]: empty pieces between adjacent or trailing
		// delimiters are skipped, and the loop ends once start passes the string's end.
		while (start <= s.length()) {
			int end = s.indexOf(delim, start);
			if (end < 0) {
				end = s.length();
			}
			if (end > start) {
				parts.add(s.substring(start, end));
			}
			start = end + delim.length();
		}
		return parts.toArray();
	}

	public static String[] jsonValueToStringArray(JsonValue array) {
		String[] s = new String[array.size];
		for (int i = 0; i < s.length; i++) {
			s[i] = array.get(i).asString();
		}
		return s;
	}
}
