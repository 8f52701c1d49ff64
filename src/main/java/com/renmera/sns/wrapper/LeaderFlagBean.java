/*
 * Wraps one boolean leader flag, set by the constructor, in a public field.
 */
package com.renmera.sns.wrapper;

public class LeaderFlagBean {
    public boolean isLeader;

    public LeaderFlagBean(boolean isLeader) {
        this.isLeader = isLeader;
    }

}
