package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of topics: the hot topic list, the user's own topics and the topics offered when posting.
 */
public class HotTopicBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String title;
        public String content;
        public String pic;
        public String iconUrl;
        /** The topic page's own address, when it has one. */
        public String appExtUrl;
        public int followNum;
        public long feedNum;
        /** 1 when the user follows the topic. */
        public int isFollow;
        /** Local state of the topic pickers. */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public int getFollowNum() {
            return followNum;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
