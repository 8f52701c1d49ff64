/*
 * Five int posture states, from NO_CHANGE at 0 to CORRECT at 4.
 */
package com.renmera.exerciseplan.constant;

public interface PostureType {
    int NO_CHANGE = 0;
    int UPRIGHT = 1;
    int NEGATIVE = 2;
    int ADD = 3;
    int CORRECT = 4;
}
