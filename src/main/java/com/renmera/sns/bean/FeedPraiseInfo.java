/*
 * Carries a feed's praise entries and praise count as one list item. The count is stored apart
 * from the list, so it need not equal the list's size, and nothing here keeps the two in step.
 */
package com.renmera.sns.bean;

import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class FeedPraiseInfo implements ListItem {

    List<FeedDetailBean.DataBean.FeedPraiseListBean> feedPraiseListBean;

    int praiseNum;

    public List<FeedDetailBean.DataBean.FeedPraiseListBean> getFeedPraiseListBean() {
        return feedPraiseListBean;
    }

    public void setFeedPraiseListBean(List<FeedDetailBean.DataBean.FeedPraiseListBean> feedPraiseListBean) {
        this.feedPraiseListBean = feedPraiseListBean;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}
