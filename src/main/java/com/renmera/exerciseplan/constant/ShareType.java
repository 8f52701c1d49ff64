/*
 * Two int modes: NORMAL_TYPE 0 and SHARE_TYPE 1.
 */
package com.renmera.exerciseplan.constant;

public interface ShareType {
    int NORMAL_TYPE = 0;
    int SHARE_TYPE = 1;
}
