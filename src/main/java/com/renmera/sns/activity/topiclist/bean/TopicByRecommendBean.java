/*
 * Response model for recommended topics. It holds an int act and a RecommendTopics payload that
 * splits TopicDetailBean entries into self and system lists. It has only accessors, on top of
 * whatever CommonResponse declares.
 */
package com.renmera.sns.activity.topiclist.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class TopicByRecommendBean extends CommonResponse {

    /**
     * Defaults to 0 when no value is set.
     */
    private int act;

    private RecommendTopics data;

    public RecommendTopics getData() {
        return data;
    }

    public void setData(RecommendTopics data) {
        this.data = data;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    /**
     * Each list is null until its setter runs. Nothing here fills or merges them.
     */
    public static class RecommendTopics {

        private List<TopicDetailBean> self;
        private List<TopicDetailBean> system;

        public List<TopicDetailBean> getSelf() {
            return self;
        }

        public void setSelf(List<TopicDetailBean> self) {
            this.self = self;
        }

        public List<TopicDetailBean> getSystem() {
            return system;
        }

        public void setSystem(List<TopicDetailBean> system) {
            this.system = system;
        }
    }

}
