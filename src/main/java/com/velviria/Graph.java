package com.velviria;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A directed graph over the ids 0..n-1 that collects every simple path between two ids.
 */
public class Graph {
    public int nodesCount;
    public int executionPathsCount;
    /**
     * Paths written as a List's toString, e.g. "[0, 2, 3]", and "[s]" when source and target are
     * the same id.
     */
    public Set<String> pathSet = new HashSet<String>();
    private List<List<Integer>> adjacency = new ArrayList<List<Integer>>();

    public Graph(int vertices) {
        for (int i = 0; i < vertices; i++) {
            adjacency.add(new ArrayList<Integer>());
        }
    }

    public void addEdge(int from, int to) {
        adjacency.get(from).add(to);
    }

    /**
     * Adds to pathSet every path from s to d that visits no id twice.
     */
    public void printAllPaths(int s, int d) {
        List<Integer> path = new ArrayList<Integer>();
        path.add(s);
        collectPaths(s, d, new boolean[adjacency.size()], path);
    }

    private void collectPaths(int u, int d, boolean[] visited, List<Integer> path) {
        if (u == d) {
            pathSet.add(path.toString());
            return;
        }
        visited[u] = true;
        for (Integer next : adjacency.get(u)) {
            if (!visited[next]) {
                path.add(next);
                collectPaths(next, d, visited, path);
                path.remove(path.size() - 1);
            }
        }
        visited[u] = false;
    }
}
