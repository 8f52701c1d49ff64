/*
 * Response model for topics grouped by category, with getters and setters only. Each category
 * carries an id, its text, a selection flag and a batch of topic lists. The topics in a batch are
 * split into data, system and self lists of TopicDetailBean. The class extends CommonResponse, so
 * it also holds whatever fields that type declares.
 */
package com.renmera.sns.activity.topiclist.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class TopicByCategoryBean extends CommonResponse {

    private List<CategoryTopic> data;

    public List<CategoryTopic> getData() {
        return data;
    }

    public void setData(List<CategoryTopic> data) {
        this.data = data;
    }

    public static  class CategoryTopic {
        private int id;
        private String content;
        /**
         * Starts false. Nothing in this class sets it except setSelected.
         */
        private boolean isSelected;
        /**
         * Null until setTopicsBatch is called. Callers reading the topics should check it first.
         */
        private TopicsBatch topicsBatch;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public TopicsBatch getTopicsBatch() {
            return topicsBatch;
        }

        public void setTopicsBatch(TopicsBatch topicsBatch) {
            this.topicsBatch = topicsBatch;
        }

        /**
         * Holds three independent lists of TopicDetailBean. Any of them stays null if its setter
         * is never called, and nothing here merges or orders them.
         */
        public static class TopicsBatch {

            private List<TopicDetailBean> data;
            private List<TopicDetailBean> system;
            private List<TopicDetailBean> self;

            public List<TopicDetailBean> getData() {
                return data;
            }

            public void setData(List<TopicDetailBean> data) {
                this.data = data;
            }


            public List<TopicDetailBean> getSystem() {
                return system;
            }

            public void setSystem(List<TopicDetailBean> system) {
                this.system = system;
            }

            public List<TopicDetailBean> getSelf() {
                return self;
            }

            public void setSelf(List<TopicDetailBean> self) {
                this.self = self;
            }

        }
    }


}
