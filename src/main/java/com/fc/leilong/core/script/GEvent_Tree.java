/*
 * Runs one script event as a tree of blocks built from its flat order list. init nests each brace,
 * if, loop and sync section into a child node. run walks from the root, following each step node's
 * current-line pointer down to the next pending order. setEnd marks finished orders; it advances
 * the parent's pointer and closes blocks upward as they complete. An order can be held open by a
 * proxy registered while it is parsed, and is closed later by finishProxy. continueRun marks an
 * event so execution goes straight on to its next order.
 */
package com.fc.leilong.core.script;

import java.util.HashMap;

public class GEvent_Tree extends GEvent {
    /**
     * Block types. A sync block offers all its entries on each run and ends once every entry has
     * ended. A step block runs one entry at a time, in order, using curLine.
     */
    public static final int BLOCK_SYNC = 0;
    public static final int BLOCK_STEP = 1;
    /**
     * Shared by every event. It maps a proxy object to the {event, order} pair that proxy holds
     * open. There is one entry per proxy, so registering the same proxy again replaces the earlier
     * pair.
     */
    private static HashMap proxyList = new HashMap();

    /**
     * Proxy set by setProxy while the current order is being parsed; it is cleared after each
     * order.
     */
    private Object user;
    /**
     * Set through continueRun during parsing so the next order runs at once; it is cleared after
     * each order.
     */
    boolean isContinue = false;

    public void init(GScript script, Data event) {
        this.script = script;
        data = event;
        // The root is a step block over all orders and has no opener line of its own.
        root = initTree(event.getOrders(), 0, event.getOrderSize(), root, BLOCK_STEP);
    }

    public void run(Object tag) {
        // Each call resumes from the root. Finished step nodes have already moved curLine on, so
        // the walk reaches the next pending order.
        runNode(root);
    }

    /**
     * Builds the node for orders[begin, end). For a nested block, end is one past the closing
     * order, so the child holds the closer as its last entry. Example: orders if, a, endIf at 0..2
     * give a root with one child holding if, a, endIf.
     */
    private SNode initTree(String[][] orders, int begin, int end, SNode root, int nodeType) {
        SNode node = new SNode(root);
        node.type = nodeType;
        node.status = STATUS_READY;
        node.curLine = 0;

        // A nested block's first entry is its opening order, the one just before begin, so curLine
        // 0 is where if and loop conditions are tested.
        if (begin > 0) node.addOrder(STATUS_READY,orders[begin - 1]);

        for (int i = begin; i < end; ++i) {
            String command = getCommand(orders[i]);
            if (command.equals("{")) {
                // Finds the matching closer, then moves the loop past it because the child node
                // has consumed that range.
                int endIndex = getEndIndex(orders, i, "{", "}");
                node.addOrder(initTree(orders, i + 1, endIndex + 1, node, BLOCK_STEP));
                i = endIndex;
            } else if (command.equals("if") || command.equals("if_ex")) {
                int endIndex = getEndIndex(orders, i, "if", "endIf");
                node.addOrder(initTree(orders, i + 1, endIndex + 1, node, BLOCK_STEP));
                i = endIndex;
            } else if (command.equals("loop") || command.equals("loop_ex")) {
                int endIndex = getEndIndex(orders, i, "loop", "endLoop");
                node.addOrder(initTree(orders, i + 1, endIndex + 1, node, BLOCK_STEP));
                i = endIndex;
            } else if (command.equals("sync")) {
                int endIndex = getEndIndex(orders, i, "sync", "endSync");
                // A sync section becomes a sync node, whose entries are all offered in the same
                // pass.
                node.addOrder(initTree(orders, i + 1, endIndex + 1, node, BLOCK_SYNC));
                i = endIndex;
            } else {
                node.addOrder(STATUS_READY, orders[i]);
            }
        }
        return node;
    }

    /**
     * Looks only at this node's direct orders, so an else inside a nested child node is not found
     * here. Returns the first match, or -1.
     */
    private int getElseIndex(SNode node) {
        for (int i = 0; i < node.getSize(); ++i) {
            if (!node.isNode(i)) {
                SOrder order = (SOrder) node.getOrder(i);
                if (order.getCommand().equals("else")) return i;
            }
        }
        return -1;
    }

    private String getCommand(String[] order) {
        return order[0];
    }

    /**
     * Counts nesting from cLine: each begin or begin_ex raises the count and each end lowers it.
     * The closer that brings the count back to zero is returned. Example: if, if_ex, endIf, endIf
     * from 0 returns 3. Returns -1 when no closer balances.
     */
    private int getEndIndex(String[][] orderNode, int cLine, String begin, String end) {
        int mark = 0;

        for (int i = cLine; i < orderNode.length; ++i) {
            String command = getCommand(orderNode[i]);
            if (command.equals(begin) || command.equals(begin + "_ex"))mark++;
            else if (command.equals(end)&&--mark==0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ends one order and lets its parent decide whether to advance or close, which can ripple up
     * to the root.
     */
    public void setEnd(SOrder order) {
        order.status = STATUS_END;
        getOrderEnd(order.parent);

    }

    /**
     * For a sync node, returns 0 until every entry has ended, then ends the node and recurses into
     * the parent. For a step node, ends the node and recurses if the pointer is already on the
     * last entry; otherwise it moves curLine to the next entry and returns 0. Returns 2 once the
     * end reaches a node with no parent.
     */
    private int getOrderEnd(SNode node) {
        int endMark = 2;
            switch (node.type) {
                case BLOCK_SYNC:
                    for (int i = 0; i < node.getSize(); ++i) {
                        BaseOrder subNode = node.getOrder(i);
                        if (subNode.status != STATUS_END) return 0;
                    }
                    node.status = STATUS_END;
                    if (node.parent != null) endMark = getOrderEnd(node.parent);
                    return endMark;
                case BLOCK_STEP:
                    if (node.curLine == node.lastLine()) {
                        node.status = STATUS_END;
                        if (node.parent != null) endMark = getOrderEnd(node.parent);
                        return endMark;
                    }
                    node.curLine++;
                    return 0;
            }
            return endMark;
    }

    private void runNode(SNode node) {
        // An empty or ended node does nothing. After break sets the root to ended, every later run
        // stops here.
        if (node.isEmpty() || node.status == STATUS_END) return;
        switch (node.type) {
            case BLOCK_SYNC:
                // Every entry is offered on each call. parseOrder skips orders that are no longer
                // ready, so repeated calls do not parse them twice.
                for (int i = 0; i < node.getSize(); ++i) {
                    if (node.isNode(i)) runNode((SNode) node.getOrder(i));
                    else parseOrder((SOrder) node.getOrder(i));
                }
                break;
            case BLOCK_STEP:
                int curLine = node.curLine;
                // A nested block at the pointer is entered and drives itself.
                if (node.isNode(curLine)) {
                    runNode((SNode) node.getOrder(curLine));
                    return;
                }

                SOrder order = (SOrder) node.getOrder(curLine);
                String command = order.getCommand();
                // A loop opener sits at curLine 0, so it is tested again each time endLoop sends
                // the pointer back.
                if (command.equals("loop") || command.equals("loop_ex")) {
                    boolean isTrue;
                    if (command.equals("loop")) isTrue = order.getBool(0);
                    else isTrue = order.getBoolEX(0, 1);

                    if (isTrue) {
                        // Re-initialises the node before a new pass so its entries can run again.
                        initNode(node);
                        node.curLine = curLine + 1;
                        runNode(node);
                    } else{
                        // A false condition puts the pointer on the last entry, so setEnd closes
                        // the whole loop block.
                        node.curLine = node.lastLine();
                        setEnd(order);
                    }
                }
                else if (command.equals("if") || command.equals("if_ex")) {
                    boolean isTrue;
                    if (command.equals("if")) isTrue = order.getBool(0);
                    else isTrue = order.getBoolEX(0, 1);

                    if (isTrue) curLine += 1;
                    else {
                        // A false if jumps just past this node's else; with no else, the whole
                        // block is closed the same way as a finished loop.
                        int elseIndex = getElseIndex(node);
                        if (elseIndex == -1) {
                            curLine = node.lastLine();
                            node.curLine = curLine;
                            setEnd(order);
                            return;
                        } else curLine =  elseIndex + 1;
                    }
                    node.curLine = curLine;
                    runNode(node);
                }
                else if (command.equals("sync") || command.equals("{")) {
                    node.curLine = curLine + 1;
                    runNode(node);
                }
                else if (command.equals("else")) {
                    // Reaching else in sequence means the true branch has finished, so the rest of
                    // the block is skipped.
                    node.curLine = node.lastLine();
                    setEnd(order);
                    run(null);
                }
                else if (command.equals("endSync") || command.equals("endIf") || command.equals("}")) {
                    // A closer ends itself, which advances or closes its block, and run restarts
                    // the walk from the root.
                    setEnd(order);
                    run(null);
                }
                else if (command.equals("endLoop")) {
                    // Sends the pointer back to the loop opener, where the condition is tested
                    // again.
                    node.curLine = 0;
                    runNode(node);
                }
                else if (command.equals("setResult")) {
                    result = order.getString(0);
                    setEnd(order);
                    run(null);
                }
                else if (command.equals("setInt")) {
                    GParser.setInt(order.getString(0));
                    setEnd(order);
                    run(null);
                }
                else if (command.equals("setBool")) {
                    GParser.setBool(order.getString(0));
                    setEnd(order);
                    run(null);
                } else if (command.equals("setString")) {
                    GParser.setString(order.getString(0));
                    setEnd(order);
                    run(null);
                } else if (command.equals("break")) {
                    // Stores its text in result and ends the whole event, not just the enclosing
                    // block.
                    result = order.getString(0);
                    root.status = STATUS_END;
                }
                else {
                    // Any other command goes to the script's parser.
                    parseOrder(order);
                }
                break;
        }
    }

    private void initNode(SNode node) {
        node.init();
    }

    /**
     * Only a ready order is parsed, and it is marked running first so later passes skip it. If no
     * proxy was set during parsing, the order ends at once. Otherwise it stays running until
     * finishProxy is called for that proxy.
     */
    private void parseOrder(SOrder order) {
        if (order.status == STATUS_READY) {
            order.status = STATUS_GO;
            script.parse(this, order);
            if (user == null) setEnd(order);
            else GEvent_Tree.sender(user, this, order);
            if (isContinue) run(null);
            isContinue = false;
            user = null;
        }
    }

    /**
     * Acts on the event passed in, not on this one; anything other than a GEvent_Tree is ignored.
     */
    public void continueRun(Object user) {
        if (user != null && user.getClass() == GEvent_Tree.class) ((GEvent_Tree) user).isContinue = true;
    }

    static void sender(Object user, GEvent event, SOrder order) {
        Object[] eList = new Object[]{event, order};
        proxyList.put(user, eList);
    }

    /**
     * Registers proxy as the holder of the order that user is parsing. Returns false when
     * registered; returns true when user is not a GEvent_Tree or either argument is null.
     */
    public static boolean setProxy(Object user, Object proxy) {
        boolean flag = true;
        if (user != null && proxy != null && user.getClass() == GEvent_Tree.class) {
            ((GEvent_Tree) user).user = proxy;
            flag = false;
        }
        return flag;
    }

    /**
     * Ends the order held by this proxy and drops its entry; the event moves on at its next run.
     * An unknown proxy is ignored.
     */
    public static void finishProxy(Object proxy) {
        Object[] eList = (Object[]) proxyList.get(proxy);
        if (eList != null) {
            GEvent value = (GEvent) eList[0];
            value.setEnd((SOrder) eList[1]);
            proxyList.remove(proxy);
        }
    }

    /**
     * Re-initialises the root through init; GScript calls this for auto-reset.
     */
    public void reset() {
        initNode(root);
    }

    public void setStatus(int s) {
        // Event status is the root node's status, so ending the root ends the event.
        root.status = s;
    }

    public int getStatus() {
        return root.status;
    }

}
