/*
 * Single-method callback that receives an integer fold status.
 */
package com.renmera.privateCoach.listener;

public interface OnFoldClickListener {
    void omFoldClick(int foldStatus);
}
