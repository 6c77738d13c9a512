/*
 * Runs an event's orders as one flat list, top to bottom, in a single `run` call. Conditions and
 * loops are handled without nesting: `parse` moves the shared `curLine` to a matching `endIf`,
 * `else`, `endLoop` or `loop` line found by scanning with a depth counter, and the `for` loop in
 * `run` then advances from there. `call` goes to `script.run`, the `set*` commands go to
 * `GParser`, and any other command goes to `script.parse`. `init` must fill `root` before `run`,
 * and `run` finishes by marking the event ended.
 */
package com.fc.leilong.core.script;

public class GEvent_Simple extends GEvent {

	private int curLine = 0;
	private int status = STATUS_READY;

	/**
	 * Every order becomes a direct SOrder child of root, which is why getOrder can cast without
	 * checking for nodes.
	 */
	protected void init(GScript script, Data data) {
		this.script = script;
		this.data = data;
		for (String[] order : data.getOrders()) {
			root.addOrder(STATUS_READY, order);

		}
	}

	private int getOrderSize() {
		return root.getSize();
	}

	private SOrder getOrder(int curLine) {
		return (SOrder) root.getOrder(curLine);
	}

	public void run(Object tag) {
		int len = getOrderSize();
		// Cleared on each run, so result stays "" unless a setResult or break line sets it.
		result = "";
		for (curLine = 0; curLine < len; curLine++) {
			parse(tag, getOrder(curLine));

		}
		setStatus(STATUS_END);
	}

	public void parse(Object tag, SOrder order) {
		String cmd = order.getCommand();
		boolean isTrue;

		if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
			if (cmd.equals(L_LOOP)) {
				isTrue = order.getBool(0);
			} else {
				isTrue = order.getBoolEX(0, 1);
			}
			// A false condition jumps to the matching endLoop; run's curLine++ then continues just
			// past it.
			if (!isTrue) {
				curLine = getEndLoopIndex();
			}

		} else if (cmd.equals(L_IF) || cmd.equals(L_IF_EX)) {
			if (cmd.equals(L_IF)) {
				isTrue = order.getBool(0);
			} else {
				isTrue = order.getBoolEX(0, 1);
			}
			if (!isTrue) {
				curLine = getEndIfIndex();

			}

		} else if (cmd.equals(L_ELSE)) {
			// Reached only when the if-branch ran, so it skips ahead to the end of the else part.
			curLine = getEndIfIndex();
		} else if (cmd.equals(L_ENDIF)) {

		} else if (cmd.equals(L_ENDLOOP)) {
			curLine = getLoopIndex();
		} else if (cmd.equals(L_BREAK)) {
			// Pushes curLine past the last order, so break ends the whole run and not only the
			// innermost loop, and also stores argument 0 as the result.
			curLine = getOrderSize();
			setEnd(order);
		} else if (cmd.equals(L_CALL)) {
			script.run(tag, order.getString(0));

		} else if (cmd.equals(L_SET_RESULT)) {
			setEnd(order);

		} else if (cmd.equals(E_SET_INT)) {
			GParser.setInt(order.getString(0));

		} else if (cmd.equals(E_SET_BOOL)) {
			GParser.setBool(order.getString(0));

		} else if (cmd.equals(E_SET_STRING)) {
			GParser.setString(order.getString(0));
		} else {
			script.parse(tag, order);
		}
	}

	private int getEndIfIndex() {
		String key;
		int p = 0;
		for (int i = curLine + 1; i < getOrderSize(); i++) {
			SOrder order = getOrder(i);
			key = order.getCommand();

			if (key.equals(L_IF) || key.equals(L_IF_EX)) {
				p++;
			} else if (key.equals(L_ENDIF)) {
				if (p == 0) {
					return i;
				}
				p--;
			} else if (key.equals(L_ELSE)) {
				if (p == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	private int getEndLoopIndex() {
		int p = 0;
		for (int i = curLine + 1; i < getOrderSize(); i++) {
			SOrder order = getOrder(i);
			String key = order.getCommand();

			if (key.equals(L_LOOP) || key.equals(L_LOOP_EX)) {
				p++;
			} else if (key.equals(L_ENDLOOP)) {
				if (p == 0) {
					return i;
				}
				p--;
			}
		}
		return -1;
	}

	private int getLoopIndex() {
		int p = 0;
		for (int i = curLine - 1; i >= 0; i--) {
			SOrder order = getOrder(i);
			String key = order.getCommand();

			if (key.equals(L_LOOP) || key.equals(L_LOOP_EX)) {
				if (p == 0) {
					return i-1;
				}
				p--;
			} else if (key.equals(L_ENDLOOP)) {

				p++;
			}
		}
		return -1;
	}

	/**
	 * Only rewinds the position and status; orders and the last result are kept.
	 */
	public void reset() {
		curLine = 0;
		status = STATUS_READY;
	}

	public void setEnd(SOrder order) {
		result = order.getString(0);

	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
