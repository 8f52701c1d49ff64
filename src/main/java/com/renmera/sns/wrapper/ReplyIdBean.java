/*
 * Wraps one reply id string, set by the constructor, in a public field.
 */
package com.renmera.sns.wrapper;

public class ReplyIdBean {
    public String replyId;

    public ReplyIdBean(String replyId) {
        this.replyId = replyId;
    }
}
