/*
 * Three int access modes numbered 0 to 2: NONE, SEE, EDIT.
 */
package com.renmera.exerciseplan.constant;

public interface AccessMode {
    int NONE = 0;
    int SEE = 1;
    int EDIT = 2;
}
