package com.renmera.sns.activity.topiclist.bean;

import com.renmera.net.model.CommonResponse;
import com.renmera.sns.bean.HotTopicBean;

import java.util.List;

/**
 * The topics the user posts in most, offered first when a feed is written.
 */
public class TopicFavoriteBean extends CommonResponse {

    private List<HotTopicBean.DataBean> data;

    public List<HotTopicBean.DataBean> getData() {
        return data;
    }

    public void setData(List<HotTopicBean.DataBean> data) {
        this.data = data;
    }
}
