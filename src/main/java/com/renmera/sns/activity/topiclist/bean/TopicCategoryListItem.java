/*
 * Response model for a list of topic categories. It carries an int act and a list of
 * CategoryTopicItem entries. Each entry has an id, text content and a selection flag. It has only
 * accessors, on top of whatever CommonResponse declares.
 */
package com.renmera.sns.activity.topiclist.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class TopicCategoryListItem extends CommonResponse {

    private int act;

    private List<CategoryTopicItem> data;

    public int getAct() {
        return this.act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public List<CategoryTopicItem> getData() {
        return this.data;
    }

    public void setData(List<CategoryTopicItem> data) {
        this.data = data;
    }

    public static class CategoryTopicItem {

        private int id;

        private String content;

        /**
         * The initializer makes a new item unselected until setSeclected is called. The field and
         * accessor names are spelled this way, so callers must use them exactly.
         */
        private boolean isSeclected = false; //是否选中


        public boolean isSeclected() {
            return isSeclected;
        }

        public void setSeclected(boolean seclected) {
            isSeclected = seclected;
        }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
