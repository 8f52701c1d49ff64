/*
 * Wraps a feed's picture list as a single string, so it can appear as one list item.
 */
package com.renmera.sns.bean;

import com.renmera.commonui.utils.ListItem;

public class FeedPicListBean implements ListItem{

    String feedPicList;


    public String getFeedPicList() {
        return feedPicList;
    }

    public void setFeedPicList(String feedPicList) {
        this.feedPicList = feedPicList;
    }
}
