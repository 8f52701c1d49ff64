package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when the user praised a feed or took the praise back, with the feed's new
 * praise count.
 */
public class PraiseEvent {

    public String feedId;
    public boolean isPraise;
    public int praiseNum;

    public PraiseEvent(String feedId, boolean isPraise, int praiseNum) {
        this.feedId = feedId;
        this.isPraise = isPraise;
        this.praiseNum = praiseNum;
    }
}
