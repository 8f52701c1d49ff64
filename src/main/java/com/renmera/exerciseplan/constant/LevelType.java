/*
 * Int levels from UNKNOWN at 0 through LOW, MIDDLE, HIGH at 3.
 */
package com.renmera.exerciseplan.constant;

public interface LevelType {
    int UNKNOWN = 0;
    int LOW = 1;
    int MIDDLE = 2;
    int HIGH = 3;
}
