/*
 * Holds a node number and level, with a count starting at one.
 */
package com.velviria;

public class SNode {
    public int node, level, cnt;

    public SNode(int _node, int _level) {
        node = _node;
        level = _level;
        cnt = 1;
    }
}
