package com.renmera.sns.wrapper;

/**
 * Posted on the event bus when a feed was deleted: lists showing it reload or drop it.
 */
public class RefreshEvent {

    public String feedId;

    public RefreshEvent(String feedId) {
        this.feedId = feedId;
    }
}
