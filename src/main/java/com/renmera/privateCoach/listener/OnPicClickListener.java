/*
 * Single-method callback that receives a card index and an item index.
 */
package com.renmera.privateCoach.listener;

public interface OnPicClickListener {
    void onPicClick(int cardIndex, int index);
}
