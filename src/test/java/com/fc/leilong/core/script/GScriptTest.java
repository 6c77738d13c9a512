/*
 * Exercises the script layer end to end. The static block builds a GVariable subclass, dropping
 * the reference, whose callbacks keep every named value in the one shared map. GParser's static
 * getInt, getBool, setInt and setBool then read and write through those callbacks. Events loaded
 * with load run with a parser that counts "tick" commands and breaks the "loop" event on the third
 * one. The map is static and never cleared, so a value set in one test is still there in later
 * tests of the same class.
 */
package com.fc.leilong.core.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.utils.ObjectMap;
import com.fc.leilong.Headless;

public class GScriptTest {
	/**
	 * Backing store for every script variable. Array cells live here as flat keys such as
	 * "arr[2]".
	 */
	static final ObjectMap<String, Object> vars = new ObjectMap<String, Object>();

	static {
		// Each define callback stores the value only when set is true and always returns the
		// stored one, so a set returns what it just wrote. Unknown bools and ints read false and
		// 0, and unknown strings read null.
		new GVariable() {
			protected boolean defineBool(String name, boolean value, boolean set) {
				if (set) vars.put(name, value);
				return (Boolean) vars.get(name, false);
			}

			// Every extended boolean call answers true, whatever the method id and parameters.
			protected boolean defineBoolEX(int methodID, short[] param) {
				return true;
			}

			protected String defineString(String name, String value, boolean set) {
				if (set) vars.put(name, value);
				return (String) vars.get(name);
			}

			protected int defineInt(String name, int value, boolean set) {
				if (set) vars.put(name, value);
				return (Integer) vars.get(name, 0);
			}

			// Floats are truncated and kept on the int path: setting 2.7 stores and returns 2.
			protected float defineFloat(String name, float value, boolean set) {
				return defineInt(name, (int) value, set);
			}

			// The index becomes part of the key: arr at index 2 is the key "arr[2]". This is why
			// integerExpressions reads the same cell through arr[2] and arr[i].
			protected int defineArray(String name, int index, int value, boolean set) {
				return defineInt(name + "[" + index + "]", value, set);
			}
		};
	}

	/** Loads data/script/events.json; the command "tick" breaks the event "loop" at its third run. */
	static GScript load(int type) {
		Headless.init();
		// The tick counter is a field of this anonymous parser, so every load counts from zero. On
		// the third tick it parses a "break" order with the argument "done" on the "loop" event,
		// and the simple-event test reads "done" back as the event's result.
		return new GScript("events.json", type, new GParser() {
			int ticks;

			protected void parse(Object user, GScript script, GEvent.SOrder order) {
				if (order.getCommand().equals("tick") && ++ticks == 3) {
					((GEvent_Simple) script.getEvent("loop")).parse(user, new GEvent.SOrder(null, 0, new String[] { "break", "done" }));
				}
			}

			// Every event is admitted, and leaving an event does nothing.
			protected boolean checkIn(Object user, GScript script, GEvent e) {
				return true;
			}

			protected void checkOut(Object user, GScript script, GEvent e) {
			}
		});
	}

	@Test
	public void integerExpressions() {
		assertEquals(5, GParser.getInt("10-3-2"));
		assertEquals(10, GParser.getInt("2*3+4"));
		// Trace: ^5 is -5, and -5+3 gives -2.
		assertEquals("^ negates the first operand", -2, GParser.getInt("^5+3"));
		// i is stored first so that arr[i] resolves its index to 2 and writes the key "arr[2]".
		GParser.setInt("i=2");
		GParser.setInt("arr[i]=7");
		assertEquals(7, GParser.getInt("arr[2]"));
		assertEquals(7, GParser.getInt("arr[i]"));
	}

	@Test
	public void conditions() {
		assertTrue("~ is not-equal", GParser.getBool("1~2"));
		// With & first the expression groups as (false&false)@true, which is false@true and gives
		// the asserted true. Grouping @ first would give false&(false@true), which is false.
		assertTrue("& binds before @", GParser.getBool("false&false@true"));
		// The right-hand side 1=1 is evaluated as a condition, and its true value is stored under
		// f.
		GParser.setBool("f=1=1");
		assertTrue(GParser.getBool("f"));
	}

	@Test
	public void aSimpleEventLoopGoesBackToItsLoopLine() {
		GScript script = load(GEvent.EVENT_TYPE_SIMPLE);
		script.run(null, "loop");
		assertTrue(script.checkEventStatus("loop", GEvent.STATUS_END));
		assertEquals("done", script.getEvent("loop").getResult());
		assertEquals("the line before the loop ran once", 1, GParser.getInt("a"));
	}

	@Test
	public void aTreeEventNestsExtendedBlocks() {
		GScript script = load(GEvent.EVENT_TYPE_TREE);
		// Tree events advance one step per run. The cap of 10 runs ends the loop even if
		// STATUS_END is never reached.
		for (int i = 0; i < 10 && !script.checkEventStatus("tree", GEvent.STATUS_END); i++) {
			script.run(null, "tree");
		}
		assertEquals("after the false if", 3, GParser.getInt("z"));
		assertEquals("inside the false if", 0, GParser.getInt("x") + GParser.getInt("y"));
	}
}
