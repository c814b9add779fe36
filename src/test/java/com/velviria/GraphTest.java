/*
 * Builds the cycle 0 -> 1 -> 2 -> 0 and runs printAllPaths for all nine ordered pairs into one
 * shared pathSet, expecting one single-id path per node and only simple paths.
 */
package com.velviria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

class GraphTest {

    @Test
    void allPathsOnACycleEndAndAreSimple() {
        Graph g = new Graph(3);
        g.addEdge(0, 1);
        g.addEdge(1, 2);
        g.addEdge(2, 0);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                g.printAllPaths(i, j);
            }
        }
        assertEquals(Set.of("[0]", "[1]", "[2]", "[0, 1]", "[1, 2]", "[2, 0]", "[0, 1, 2]", "[1, 2, 0]", "[2, 0, 1]"), g.pathSet);
    }
}
