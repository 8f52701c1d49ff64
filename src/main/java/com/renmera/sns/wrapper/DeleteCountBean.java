/*
 * Wraps one int deleteNum, set by the constructor, in a public field.
 */
package com.renmera.sns.wrapper;

public class DeleteCountBean {
    public int deleteNum;

    public DeleteCountBean(int deleteNum) {
        this.deleteNum = deleteNum;
    }
}
