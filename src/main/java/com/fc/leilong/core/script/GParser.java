/*
 * Evaluates the script's text expressions against the shared variable store from
 * GVariable.getInstance: integer arithmetic, boolean conditions with comparisons, and strings with
 * embedded variable placeholders. getInt and getBool strip every space, then either read a single
 * variable or hand the text to a recursive parser. That parser peels off one layer of enclosing
 * brackets and leading negation, splits at the lowest-priority top-level operator, and evaluates
 * both halves. The set methods take name=value text and store the evaluated value. Subclasses
 * supply the parse, checkIn and checkOut hooks that GScript calls.
 */
package com.fc.leilong.core.script;

import com.fc.leilong.core.util.GTools;

import java.util.regex.Pattern;

public abstract class GParser {

	/**
	 * Any of these characters marks boolean text as an expression rather than a plain variable
	 * name.
	 */
	private static final Pattern p_bool = Pattern.compile("[@&><=!()~]");
	private static final Pattern p_int = Pattern.compile("[^()+-/*///%]");
	/**
	 * Outputs of getSubString and getSubString_Var, shared by all callers. The parse methods copy
	 * them into locals at once, because the recursive calls that follow overwrite them.
	 */
	private static boolean isNot = false;
	private static boolean minus = false;

	protected abstract void parse(Object user, GScript script, GEvent.SOrder order);

	protected abstract boolean checkIn(Object user, GScript script, GEvent e);

	protected abstract void checkOut(Object user, GScript script, GEvent e);

	private static GVariable getVariable() {
		return GVariable.getInstance();
	}

	/**
	 * Splits at the first '=' only, so a=b=c gives a and b=c. Text without '=' is reported and
	 * yields null, and the setters then do nothing.
	 */
	private static String[] getExpArray(String expression) {
		String[] s;
		if ((s = expression.split("=", 2)).length < 2) {
			System.err.println("invalid expression (getExpArray) " + expression);
			s = null;
		}
		return s;
	}

	/**
	 * Picks the pattern by target type: int text is tested with p_int, and anything else with
	 * p_bool.
	 */
	private static boolean isExpression(String s, Class type) {
		return type == int.class ? p_int.matcher(s).find() : p_bool.matcher(s).find();
	}

	/**
	 * 在变量管理器中获得一个Boolean变量
	 */
	public static boolean getBool(String expression) {
		String s = trimString(expression);
		return isExpression(s, boolean.class) ? parseBoolExpression(s) : parseBool(s);
	}

	/**
	 * 将一个Boolean变量放入到变量管理器
	 */
	public static void setBool(String key, boolean value) {
		GVariable v = getVariable();
		if (v == null) System.err.println("get variable instance is null  (setBool)");
		else v.setBool(key.trim(), value);
	}

	public static void setBool(String expression) {
		String[] s = getExpArray(expression);
		if (s != null) {
			// A comma-separated value names a method. Example: flag=3,1,2 calls getBoolEX(3, {1,
			// 2}), with the first number as method ID and the rest as short parameters.
			if (s[1].indexOf(",") != -1) {
				String[] p = GTools.splitString(s[1], ",");
				short[] pArray = new short[p.length - 1];
				for (int i = 0; i < pArray.length; i++)
					pArray[i] = Short.parseShort(p[i + 1]);
				setBool(s[0], getBoolEX(Integer.parseInt(p[0]), pArray));
			} else
				setBool(s[0], getBool(s[1]));
		}
	}

	private static boolean parseBool(String key) {
		GVariable v = getVariable();
		boolean z;
		if (v == null) {
			System.err.println("get variable instance is null  (parseBool)");
			z = false;
		} else
			z = v.getBool(key);
		return z;
	}

	public static boolean getBoolEX(int methodID, short[] params) {
		GVariable v = getVariable();
		boolean z;
		if (v == null) {
			System.err.println("get variable instance is null  (getBoolEX)");
			z = false;
		} else
			z = v.getBoolEX(methodID, params);
		return z;
	}

	/**
	 * 在变量管理器中获得一个String变量
	 */
	public static String getString(String key) {
		// The fetched string, or the key itself when there is no store, goes through parseString,
		// so placeholders inside stored text are expanded too.
		GVariable v = getVariable();
		String s;
		if (v == null) {
			System.err.println("get variable instance is null  (getString)");
			s = parseString(key);
		} else
			s = parseString(v.getString(key));
		return s;
	}

	/**
	 * 将一个String变量放入到变量管理器
	 */
	public static void setString(String key, String value) {
		GVariable v = getVariable();
		if (v == null) System.err.println("get variable instance is null  (setString)");
		else v.setString(key.trim(), parseString(value));
	}

	public static void setString(String expression) {
		String[] s = getExpArray(expression);
		if (s != null) setString(s[0], s[1]);
	}

	/**
	 * 在变量管理器中获得一个int变量
	 */
	public static int getInt(String expression) {
		String s = trimString(expression);
		return isExpression(s, int.class) ? parseMathExpression(s) : parseInt(s);
	}

	/**
	 * 将一个int变量放入到变量管理器
	 */
	public static void setInt(String key, int value) {
		GVariable v;
		if ((v=getVariable()) == null) System.err.println("get variable instance is null  (setIntValue)");
		else {
			// An indexed key such as arr[2] writes that array element. The index text is read with
			// parseInt, so it may also be a variable name.
			String[] arr = checkArray(key);
			if (arr == null) v.setInt(key, value);
			else v.setArray(arr[0], parseInt(arr[1]), value);
		}
	}

	public static void setInt(String expression) {
		String[] s = getExpArray(expression);
		if (s != null) setInt(s[0], getInt(s[1]));
	}

	/**
	 * Tries a literal number first, then an indexed element such as arr[i], then a plain variable.
	 * Without a store, the result is Integer.MAX_VALUE.
	 */
	protected static int parseInt(String key) {
		key = key.trim();

		int i;

		try {
			i = Integer.parseInt(key);
		} catch (NumberFormatException e) {
			String[] array = checkArray(key);
			if (array != null) i = getArrayValue(array[0], parseInt(array[1]));
			else {
				GVariable v = getVariable();
				if (v == null) {
					System.err.println("get variable instance is null  (parseInt)");
					i = Integer.MAX_VALUE;
				} else
					i = v.getInt(key);
			}
		}
		return i;
	}

	private static int getArrayValue(String arrayName, int index) {
		GVariable v = getVariable();
		int i;
		if (v == null) {
			System.err.println("get variable instance is null  (getArrayValue)");
			i = Integer.MAX_VALUE;
		} else
			i = v.getArray(arrayName, index);
		return i;
	}

	/**
	 * Returns {name, index text} for name[index], or null when there is no '['. Example: arr[12]
	 * gives arr and 12.
	 */
	private static String[] checkArray(String param) {
		int index = param.indexOf("[");
		return index == -1 ? null : new String[] { param.substring(0, index),
				param.substring(index + 1, param.indexOf("]")) };
	}

	// Replaces "<type name>" placeholders with the value of the named variable
	private static String parseString(String str) {
		// Text outside angle brackets is copied. Inside, the type and name are collected and
		// replaced on '>' by the variable's value. Example: HP <int hp> becomes HP followed by the
		// value of hp. Characters after a '<' with no closing '>' are dropped, and null gives an
		// empty string.
		if (str != null) {
			StringBuffer buff = new StringBuffer();
			boolean isTxt = true;
			StringBuffer varName = new StringBuffer();
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);

				if (c == '<') {
					isTxt = false;
				} else if (c == '>') {
					isTxt = true;

					String[] s = GTools.splitString(varName.toString(), " ");
					if (s[0].equals("int"))
						buff.append(parseInt(s[1]));
					else if (s[0].equals("bool"))
						buff.append(getBool(s[1]));
					else if (s[0].equals("str") || s[0].equals("string"))
						buff.append(getString(s[1]));
					else System.err.println("无效的类型 ： " + s[0]);

					varName = new StringBuffer();
				} else if (isTxt) buff.append(c);
				else varName.append(c);
			}
			return buff.toString();
		} else return "";
	}

	// 先在 @（或）处分开，没有 @ 才在 &（与）处分开：& 先结合
	private static int getFlagIndex(String string) {
		// Brackets raise and lower the level so only top-level operators count, and position 0 is
		// never a split point. Example: a&b@c returns 3, so a&b becomes the left operand.
		int temp = 0, tempLevel = 0, andIndex = -1;
		for (int i = 0; i < string.length(); ++i) {
			temp = string.charAt(i);
			if (temp == 40) tempLevel++;
			else if (temp == 41) tempLevel--;

			if (i > 0 && tempLevel == 0) {
				if (temp == 64) return i;
				if (temp == 38 && andIndex == -1) andIndex = i;
			}
		}
		return andIndex;
	}

	/**
	 * Uses the last comparison character in the text. Both sides are evaluated as integer
	 * expressions and compared, with '~' meaning not equal. Example: hp>3 compares the value of hp
	 * with 3. Without a comparison the text is a variable name; if it contains a negation
	 * character, the first character is dropped and the value is inverted.
	 */
	private static boolean getCompValue(String string) {
		int tempChar;
		int compIndex = -1;
		boolean result = false;
		for (int i = 0; i < string.length(); ++i) {
			tempChar = string.charAt(i);
			if (tempChar == 62 || tempChar == 60 || tempChar == 61 || tempChar == 126) compIndex = i;
		}

		if (compIndex == -1) {
			boolean notIsExist;
			if (string.indexOf(33) != -1) notIsExist = true;
			else notIsExist = false;

			if (notIsExist) {
				if (!parseBool(string.substring(1, string.length()))) result = true;
			} else result = parseBool(string);
		} else {
			String first = string.substring(0, compIndex);
			String second = string.substring(compIndex + 1, string.length());

			switch (string.charAt(compIndex)) {
			case '~':
				if (parseMathExpression(first) != parseMathExpression(second)) result = true;
				else result = false;
				break;
			case '>':
				if (parseMathExpression(first) > parseMathExpression(second)) result = true;
				else result = false;
				break;
			case '<':
				if (parseMathExpression(first) < parseMathExpression(second)) result = true;
				else result = false;
				break;
			case '=':
				if (parseMathExpression(first) == parseMathExpression(second)) result = true;
				else result = false;
			}
		}
		return result;
	}

	public static String trimString(String s) {
		// Removes every space character; other whitespace is kept.
		return s.replaceAll(" ", "");

	}

	/**
	 * Counts leading negation characters. If the text after them opens a bracket whose match is
	 * the last character, the outer layer is removed. An even count strips the negations and
	 * brackets together, so !!(a) gives a. An odd count removes the negations, keeps the bracket
	 * layer and sets isNot. Text like (a)&(b), whose first bracket closes early, comes back
	 * unchanged.
	 */
	private static String getSubString(String string, int start, int end) {
		boolean z = false;
		String tempString = string.substring(start, end);

		int i, tempLevel = 0;
		int tempChar;

		isNot = false;
		int flagStart = 0;

		for (i = 0; i < tempString.length(); ++i) {
			if (tempString.charAt(i) == 33 && i == flagStart) flagStart++;
			else break;
		}

		if (tempString.charAt(flagStart) == 40) {
			tempLevel++;
			for (i = flagStart + 1; i < tempString.length(); ++i) {
				tempChar = tempString.charAt(i);
				if (tempChar == 40) tempLevel++;
				else if (tempChar == 41) tempLevel--;

				if (tempLevel == 0) if (i < tempString.length() - 1) return tempString;
			}

			isNot = flagStart % 2 == 0 ? z : true;
			if (isNot) tempString = tempString.substring(flagStart, tempString.length());
			else tempString = tempString.substring(flagStart + 1, tempString.length() - 1);
		}
		return tempString;
	}

	/**
	 * Unwraps the text, splits at the operator from getFlagIndex, and combines both halves with
	 * AND or OR. Without an operator, text still holding an operator or bracket is parsed again;
	 * otherwise getCompValue compares it. The result is inverted when getSubString set isNot.
	 * Example: !(x>3) unwraps to (x>3) with isNot set, is parsed again to x>3, and returns the
	 * opposite of that comparison.
	 */
	private static boolean parseBoolExpression(String expression) {
		String allSub;
		boolean z = false;
		boolean result = false;
		allSub = expression;
		allSub = getSubString(allSub, 0, allSub.length());
		boolean isTmpNot = isNot;

		int operator = getFlagIndex(allSub);

		if (operator == -1) {
			boolean isExpression = false;

			int tempChar;
			for (int i = 0; i < allSub.length(); ++i) {
				tempChar = allSub.charAt(i);
				if (tempChar == 38 || tempChar == 64 || tempChar == 40) {
					isExpression = true;
					break;
				}
			}

			if (isExpression) {
				if (isTmpNot) {
					if (parseBoolExpression(allSub)) return z;
					return true;
				}
				return parseBoolExpression(allSub);
			}
			if (isTmpNot) {
				if (!getCompValue(allSub)) z = true;
				return z;
			}
			return getCompValue(allSub);
		} else {
			boolean first = parseBoolExpression(allSub.substring(0, operator));
			int flag = allSub.charAt(operator);
			boolean second = parseBoolExpression(allSub.substring(operator + 1, allSub.length()));

			switch (flag) {
			case 38:
				if (first && second) result = true;
				else result = false;
				break;
			case 64:
				if (!first && !second) result = false;
				else result = true;
			}
		}
		z = result;
		return z;
	}

	/**
	 * Like getSubString, but for arithmetic. Leading minus markers set minus and are removed. With
	 * no marker, one bracket layer is removed when the whole text is bracketed. With markers
	 * before a bracket, the bracket is kept for the next pass. With markers before plain text,
	 * they are removed only when no top-level operator follows. Example: ^5 gives 5 with minus
	 * set.
	 */
	private static String getSubString_Var(String string, int start, int end) {
		String tempString = string.substring(start, end);

		int i, tempLevel = 0;
		int tempChar;

		minus = false;
		int flagStart = 0;

		for (i = 0; i < tempString.length(); ++i) {
			if (tempString.charAt(i) == 94 && i == flagStart) {
				flagStart++;
				minus = true;
			} else break;
		}

		if (tempString.charAt(flagStart) == 40) {
			tempLevel++;
			for (i = flagStart + 1; i < tempString.length(); ++i) {
				tempChar = tempString.charAt(i);
				if (tempChar == 40) tempLevel++;
				else if (tempChar == 41) tempLevel--;

				if (tempLevel == 0) if (i < tempString.length() - 1) return tempString;
			}

			if (minus) tempString = tempString.substring(flagStart, tempString.length());
			else tempString = tempString.substring(flagStart + 1, tempString.length() - 1);
		} else if (minus && getFlag4Index(tempString) == -1) tempString = tempString.substring(flagStart, tempString.length());
		return tempString;
	}

	// 在最后一个 + - 处分开，没有才在最后一个 * / % 处分开：左结合，乘除先算
	private static int getFlag4Index(String string) {
		// Tracks bracket depth so only top-level operators count, and later matches overwrite
		// earlier ones. Example: 10-4-3 splits at index 4 into 10-4 and 3, giving 3; a-b*c splits
		// at the minus.
		int temp = 0, tempLevel = 0, addIndex = -1, mulIndex = -1;
		for (int i = 0; i < string.length(); ++i) {
			temp = string.charAt(i);
			if (temp == 40) tempLevel++;
			else if (temp == 41) tempLevel--;

			if (tempLevel == 0) {
				if (temp == 43 || temp == 45) addIndex = i;
				else if (temp == 42 || temp == 47 || temp == 37) mulIndex = i;
			}
		}
		return addIndex != -1 ? addIndex : mulIndex;
	}

	/**
	 * Unwraps the text, splits at the operator from getFlag4Index, and combines both halves. A
	 * single operand is read by parseInt, or parsed again if it still holds an operator, marker or
	 * bracket, and is negated when minus was set. Example: ^5+3 splits into ^5 and 3, giving -5 +
	 * 3 = -2.
	 */
	private static int parseMathExpression(String expression) {
		int result = 0;

		String allSub = expression;
		allSub = getSubString_Var(allSub, 0, allSub.length());
		boolean isTmpminus = minus;

		int operator = getFlag4Index(allSub);

		if (operator == -1) {
			boolean isExpression = false;

			int tempChar;
			for (int i = 0; i < allSub.length(); ++i) {
				tempChar = allSub.charAt(i);
				if (tempChar == 43 || tempChar == 45 || tempChar == 42 || tempChar == 47 || tempChar == 37
						|| tempChar == 94 || tempChar == 40) {
					isExpression = true;
					break;
				}
			}

			if (isExpression) result = isTmpminus ? -parseMathExpression(allSub) : parseMathExpression(allSub);
			else result = isTmpminus ? -parseInt(allSub) : parseInt(allSub);
		} else {
			int first = parseMathExpression(allSub.substring(0, operator));
			int flag = allSub.charAt(operator);
			int second = parseMathExpression(allSub.substring(operator + 1, allSub.length()));

			switch (flag) {
			case 43:
				result = first + second;
				break;
			case 45:
				result = first - second;
				break;
			case 42:
				result = first * second;
				break;
			case 47:
				// Java int division truncates toward zero, and a zero divisor throws
				// ArithmeticException.
				result = first / second;
				break;
			case 37:
				result = first % second;
				break;
			}
		}
		return result;
	}
}
