/*
 * Mutable holder for one topic detail bean. The no-argument constructor leaves it null until
 * setDetailBean is called.
 */
package com.renmera.sns.wrapper;

import com.renmera.sns.activity.topiclist.bean.TopicDetailBean;

public class TopicDetailHolder {


  private TopicDetailBean detailBean;

  public TopicDetailBean getDetailBean() {
    return detailBean;
  }

  public void setDetailBean(TopicDetailBean detailBean) {
    this.detailBean = detailBean;
  }

  public TopicDetailHolder(TopicDetailBean detailBean) {
    this.detailBean = detailBean;
  }

  public TopicDetailHolder() {

  }
}
