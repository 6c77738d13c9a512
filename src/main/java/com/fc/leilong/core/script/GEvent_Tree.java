package com.fc.leilong.core.script;

import java.util.HashMap;

public class GEvent_Tree extends GEvent {
    public static final int BLOCK_SYNC = 0;
    public static final int BLOCK_STEP = 1;
    private static HashMap proxyList = new HashMap();

    private Object user;
    boolean isContinue = false;

    public void init(GScript script, Data event) {
        this.script = script;
        data = event;
        root = initTree(event.getOrders(), 0, event.getOrderSize(), root, BLOCK_STEP);
    }

    public void run(Object tag) {
        runNode(root);
    }

    private SNode initTree(String[][] orN, int begin, int end, SNode root, int nodeType) {
        SNode node = new SNode(root);
        node.type = nodeType;
        node.status = 0;
        node.curLine = BLOCK_SYNC;

        if (begin > BLOCK_SYNC) node.addOrder(BLOCK_SYNC,orN[begin - 1]);

        for (int i = begin; i < end; ++i) {
            String command = getCommand(orN[i]);
            if (command.equals("{")) {
                int temp = getEndIndex(orN, i, "{", "}");
                node.addOrder(initTree(orN, i + 1, temp + 1, node, BLOCK_STEP));
                i = temp;
            } else if (command.equals("if") || command.equals("if_ex")) {
                int temp = getEndIndex(orN, i, "if", "endIf");
                node.addOrder(initTree(orN, i + 1, temp + 1, node, BLOCK_STEP));
                i = temp;
            } else if (command.equals("loop") || command.equals("loop_ex")) {
                int temp = getEndIndex(orN, i, "loop", "endLoop");
                node.addOrder(initTree(orN, i + 1, temp + 1, node, BLOCK_STEP));
                i = temp;
            } else if (command.equals("sync")) {
                int temp = getEndIndex(orN, i, "sync", "endSync");
                node.addOrder(initTree(orN, i + 1, temp + 1, node, BLOCK_SYNC));
                i = temp;
            } else {
                node.addOrder(0, orN[i]);
            }
        }
        return node;
    }

    private int getElseIndex(SNode node) {
        for (int i = 0; i < node.getSize(); ++i) {
            if (!node.isNode(i)) {
                SOrder order = (SOrder) node.getOrder(i);
                if (order.getCommand().equals("else")) return i;
            }
        }
        return -1;
    }

    private String getCommand(String[] orN) {
        return orN[0];
    }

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

    public void setEnd(SOrder order) {
        order.status = 2;
        getOrderEnd(order.parent);

    }

    private int getOrderEnd(SNode node) {
        int endMark = 2;
            switch (node.type) {
                case BLOCK_SYNC:
                    for (int i = BLOCK_SYNC; i < node.getSize(); ++i) {
                        BaseOrder subNode = node.getOrder(i);
                        if (subNode.status != 2) return 0;
                    }
                    node.status = 2;
                    if (node.parent != null) endMark = getOrderEnd(node.parent);
                    return endMark;
                case BLOCK_STEP:
                    if (node.curLine == node.lastLine()) {
                        node.status = 2;
                        if (node.parent != null) endMark = getOrderEnd(node.parent);
                        return endMark;
                    }
                    node.curLine++;
                    return 0;
            }
            return endMark;
    }

    private void runNode(SNode node) {
        if (node.isEmpty() || node.status == 2) return;
        switch (node.type) {
            case BLOCK_SYNC:
                for (int i = 0; i < node.getSize(); ++i) {
                    if (node.isNode(i)) runNode((SNode) node.getOrder(i));
                    else parseOrder((SOrder) node.getOrder(i));
                }
                break;
            case BLOCK_STEP:
                int curLine = node.curLine;
                if (node.isNode(curLine)) {
                    runNode((SNode) node.getOrder(curLine));
                    return;
                }

                SOrder order = (SOrder) node.getOrder(curLine);
                String command = order.getCommand();
                if (command.equals("loop") || command.equals("loop_ex")) {
                    boolean isTrue;
                    if (command.equals("loop")) isTrue = order.getBool(BLOCK_SYNC);
                    else isTrue = order.getBoolEX(BLOCK_SYNC, BLOCK_STEP);

                    if (isTrue) {
                        initNode(node);
                        node.curLine = curLine + BLOCK_STEP;
                        runNode(node);
                    } else{
                        node.curLine = node.lastLine();
                        setEnd(order);
                    }
                }
                else if (command.equals("if") || command.equals("if_ex")) {
                    boolean isTrue;
                    if (command.equals("if")) isTrue = order.getBool(BLOCK_SYNC);
                    else isTrue = order.getBoolEX(BLOCK_SYNC, BLOCK_STEP);

                    if (isTrue) curLine += BLOCK_STEP;
                    else {
                        int elseIndex = getElseIndex(node);
                        if (elseIndex == -1) {
                            curLine = node.lastLine();
                            node.curLine = curLine;
                            setEnd(order);
                            return;
                        } else curLine =  elseIndex + BLOCK_STEP;
                    }
                    node.curLine = curLine;
                    runNode(node);
                }
                else if (command.equals("sync") || command.equals("{")) {
                    node.curLine = curLine + BLOCK_STEP;
                    runNode(node);
                }
                else if (command.equals("else")) {
                    node.curLine = node.lastLine();
                    setEnd(order);
                    run(null);
                }
                else if (command.equals("endSync") || command.equals("endIf") || command.equals("}")) {
                    setEnd(order);
                    run(null);
                }
                else if (command.equals("endLoop")) {
                    node.curLine = BLOCK_SYNC;
                    runNode(node);
                }
                else if (command.equals("setResult")) {
                    result = order.getString(BLOCK_SYNC);
                    setEnd(order);
                    run(null);
                }
                else if (command.equals("setInt")) {
                    GParser.setInt(order.getString(BLOCK_SYNC));
                    setEnd(order);
                    run(null);
                }
                else if (command.equals("setBool")) {
                    GParser.setBool(order.getString(BLOCK_SYNC));
                    setEnd(order);
                    run(null);
                } else if (command.equals("setString")) {
                    GParser.setString(order.getString(BLOCK_SYNC));
                    setEnd(order);
                    run(null);
                } else if (command.equals("break")) {
                    result = order.getString(BLOCK_SYNC);
                    root.status = 2;
                }
                else {
                    parseOrder(order);
                }
                break;
        }
    }

    private void initNode(SNode node) {
        node.init();
    }

    private void parseOrder(SOrder order) {
        if (order.status == 0) {
            order.status = 1;
            script.parse(this, order);
            if (user == null) setEnd(order);
            else GEvent_Tree.sender(user, this, order);
            if (isContinue) run(null);
            isContinue = false;
            user = null;
        }
    }

    public void continueRun(Object user) {
        if (user != null && user.getClass() == GEvent_Tree.class) ((GEvent_Tree) user).isContinue = true;
    }

    static void sender(Object user, GEvent event, SOrder order) {
        Object[] eList = new Object[]{event, order};
        proxyList.put(user, eList);
    }

    public static boolean setProxy(Object user, Object proxy) {
        boolean flag = true;
        if (user != null && proxy != null && user.getClass() == GEvent_Tree.class) {
            ((GEvent_Tree) user).user = proxy;
            flag = false;
        }
        return flag;
    }

    public static void finishProxy(Object proxy) {
        Object[] eList = (Object[]) proxyList.get(proxy);
        if (eList != null) {
            GEvent value = (GEvent) eList[0];
            value.setEnd((SOrder) eList[1]);
            proxyList.remove(proxy);
        }
    }

    public void reset() {
        initNode(root);
    }

    public void setStatus(int s) {
        root.status = s;
    }

    public int getStatus() {
        return root.status;
    }

}
