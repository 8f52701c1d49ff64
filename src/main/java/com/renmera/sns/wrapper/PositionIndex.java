/*
 * Wraps one int position, set by the constructor, in a public field.
 */
package com.renmera.sns.wrapper;

public class PositionIndex {
    public int position;

    public PositionIndex(int position) {
        this.position = position;
    }
}
