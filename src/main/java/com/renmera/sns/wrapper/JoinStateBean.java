/*
 * Wraps one int join flag, set by the constructor, in a public field.
 */
package com.renmera.sns.wrapper;

public class JoinStateBean {
    public int isJoin;

    public JoinStateBean(int isJoin) {
        this.isJoin = isJoin;
    }
}
