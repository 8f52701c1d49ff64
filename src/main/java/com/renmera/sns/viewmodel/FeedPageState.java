/*
 * Plain holder for one feed page's loaded data: the last-page flag, the topic id and name, the
 * feed, top, advertisement and medal popup responses, and whether to show the medal popup.
 */
package com.renmera.sns.viewmodel;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.sns.bean.FoodClockTopResponse;
import com.renmera.sns.bean.FeedListResponse;
import com.renmera.sns.bean.MedalListResponse;

public class FeedPageState {

    public boolean isLastPage;

    //topic页面使用,保存topicId和topicName
    public String topicId;
    public String topicName;

    public FeedListResponse feedResponse;

    public FoodClockTopResponse topResponse;

    public SceneAdvertisementResult adResponse;

    public  MedalListResponse medalPopupResponse;
    public boolean needShowMdealPopup;

}
