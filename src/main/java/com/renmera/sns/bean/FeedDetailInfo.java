/*
 * Carries the data for a feed's detail view as one ListItem, so it can sit in a list with other
 * ListItem types. It gathers the title, text, id, publisher, coach, group, topics, publish time,
 * address, follow state, a status text and goods, mostly reusing nested types from
 * FeedDetailBean.DataBean. Every field except goods is reached through a getter and setter pair,
 * while goods is a public field that callers set directly. Nothing is computed: each getter
 * returns what was last set, or null or zero if nothing was set.
 */
package com.renmera.sns.bean;

import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class FeedDetailInfo implements ListItem {
    String title;
    String feedId;
    String content;
    FeedArgumentBean feedArgumentBean;
    List<FeedDetailBean.DataBean.TopicListBean> topicListBeanList;
    FeedDetailBean.DataBean.GroupBean groupBean;
    FeedDetailBean.DataBean.PublisherBean publishBean;
    long publishTime;
    int isFollow;
    private String statusDesribe;
    PublishAddressBean publishAddrBean;

    /**
     * Public and without accessors, unlike the other fields, so code reads and writes it directly.
     */
    public DocDetailBean.Goods goods;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FeedArgumentBean getFeedArgumentBean() {
        return feedArgumentBean;
    }

    public void setFeedArgumentBean(FeedArgumentBean feedArgumentBean) {
        this.feedArgumentBean = feedArgumentBean;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<FeedDetailBean.DataBean.TopicListBean> getTopicListBeanList() {
        return topicListBeanList;
    }

    public void setTopicListBeanList(List<FeedDetailBean.DataBean.TopicListBean> topicListBeanList) {
        this.topicListBeanList = topicListBeanList;
    }

    public FeedDetailBean.DataBean.GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(FeedDetailBean.DataBean.GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public FeedDetailBean.DataBean.PublisherBean getPublishBean() {
        return publishBean;
    }

    public void setPublishBean(FeedDetailBean.DataBean.PublisherBean publishBean) {
        this.publishBean = publishBean;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public PublishAddressBean getPublishAddrBean() {
        return publishAddrBean;
    }

    public void setPublishAddrBean(PublishAddressBean publishAddrBean) {
        this.publishAddrBean = publishAddrBean;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getStatusDesribe() {
        return statusDesribe;
    }

    public void setStatusDesribe(String statusDesribe) {
        this.statusDesribe = statusDesribe;
    }

    /**
     * Declared apart from the other fields and private, but used the same way through the setter
     * and getter below.
     */
    private FeedDetailBean.DataBean.CoachBean coachBean;

    public void setCoachBean(FeedDetailBean.DataBean.CoachBean coachBean) {
        this.coachBean = coachBean;
    }

    public FeedDetailBean.DataBean.CoachBean getCoachBean() {
        return coachBean;
    }
}
