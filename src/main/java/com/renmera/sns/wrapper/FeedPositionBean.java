/*
 * Pairs a feed with an int list position, both in public fields.
 */
package com.renmera.sns.wrapper;

import com.renmera.sns.bean.Feed;

public class FeedPositionBean {
    public int position;
    public Feed feed;

    public FeedPositionBean(int position, Feed feed) {
        this.position = position;
        this.feed = feed;
    }

    /**
     * With this constructor, position is left at its default value of 0.
     */
    public FeedPositionBean(Feed feed) {
        this.feed = feed;
        this.position = position;
    }
}
