/*
 * Holds one TopicBean, reachable through the public field or its getter and setter.
 */
package com.renmera.share.sharepic.bean;

public class FeedTopicHolder {

    public TopicBean feedTopicBean;

    public TopicBean getFeedTopicBean() {
        return feedTopicBean;
    }

    public void setFeedTopicBean(TopicBean feedTopicBean) {
        this.feedTopicBean = feedTopicBean;
    }
}
