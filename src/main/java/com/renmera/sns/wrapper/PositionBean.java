/*
 * Wraps one int position, set by the constructor, in a public field.
 */
package com.renmera.sns.wrapper;

public class PositionBean {
    public int position;

    public PositionBean(int position) {
        this.position = position;
    }
}
