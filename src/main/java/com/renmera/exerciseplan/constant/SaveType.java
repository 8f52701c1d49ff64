/*
 * Two int save kinds: SAVE_SEX_TYPE 0 and SAVE_OTHER_TYPE 1.
 */
package com.renmera.exerciseplan.constant;

public interface SaveType {
    int SAVE_SEX_TYPE = 0;
    int SAVE_OTHER_TYPE = 1;
}
