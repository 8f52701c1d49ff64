/*
 * Single-method callback that receives a click index and an item index.
 */
package com.renmera.privateCoach.listener;

public interface OnTextClickListener {
    void onTextClick(int clickIndex, int index);
}
