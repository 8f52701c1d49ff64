/*
 * Wraps one int position, set by the constructor, in a public field.
 */
package com.renmera.sns.wrapper;

public class PositionInfo {
    public int position;

    public PositionInfo(int position) {
        this.position = position;
    }

}
