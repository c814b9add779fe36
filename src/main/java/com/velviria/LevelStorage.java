/*
 * Holds a level and path length, with a count starting at one.
 */
package com.velviria;

public class LevelStorage {
    public int level, pathLength, cnt;

    public LevelStorage(int _level, int _pathLength) {
        level = _level;
        pathLength = _pathLength;
        cnt = 1;
    }
}
