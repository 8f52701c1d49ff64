package com.renmera.sns.activity.topiclist.bean;

import java.io.Serializable;

/**
 * One topic of the topic lists (recommended, by category, the user's own). The list screens also
 * use it for their own rows: a category title (categoryName set) and the "not in a topic" row
 * (noPartieInTopic set).
 */
public class TopicDetailBean implements Serializable {

    private String id;
    private String title;
    private String iconUrl;
    private long feedNum;
    private String categoryName;
    private String noPartieInTopic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getFeedNum() {
        return feedNum;
    }

    public void setFeedNum(long feedNum) {
        this.feedNum = feedNum;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getNoPartieInTopic() {
        return noPartieInTopic;
    }

    public void setNoPartieInTopic(String noPartieInTopic) {
        this.noPartieInTopic = noPartieInTopic;
    }
}
