/*
 * Plain topic record with public id and name strings, set by the constructor or directly.
 */
package com.renmera.share.sharepic.bean;

public class TopicBean {

    public TopicBean() {
    }

    public TopicBean(String topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
    }


    public String topicId;

    public String topicName;

}
