/*
 * Two int display modes: NONE 0 and ONLY_SEE 1.
 */
package com.renmera.exerciseplan.constant;

public interface ShowMode {
    int NONE = 0;
    int ONLY_SEE = 1;
}
