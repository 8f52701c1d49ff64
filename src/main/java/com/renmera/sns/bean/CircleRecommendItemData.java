/*
 * One row of a recommend list: an int type code plus slots for a feed, a horizontal club list, a
 * topic list and a banner result.
 */
package com.renmera.sns.bean;

import com.common.business.bean.common.BannerResult;
import com.renmera.sns.activity.topiclist.bean.TopicDetailBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CircleRecommendItemData implements Serializable {
    public int type;
    public Feed feed;
    public HorizontalClubListResponse clubResult;
    public ArrayList<TopicDetailBean> topicList;

    public BannerResult bannerResult;
}
