/*
 * Serializable holder that bundles the page's five results so they are stored and read as one
 * object. The constructor stores each argument as given, null included. Java serialization writes
 * every field, so each field's object must also be serializable for a write to succeed.
 */
package com.renmera.sns.cache;

import com.common.business.bean.common.BannerResult;
import com.renmera.sns.bean.ChoicenessArgumentResult;
import com.renmera.sns.bean.ChoicenessHeaderResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.SnsActivityBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChoicenessInfoCache implements Serializable {


    public BannerResult bannerResult;

    /**
     * ChoicenessCache always passes null for this field.
     */
    public ChoicenessHeaderResult.ChoicenessHeader topicResult;

    public ChoicenessArgumentResult argumentResult;

    public SnsActivityBean activityResult;

    public ArrayList<Feed> feedResult;


    public ChoicenessInfoCache(BannerResult bannerResult, ChoicenessHeaderResult.ChoicenessHeader topicResult, ChoicenessArgumentResult argumentResult, SnsActivityBean activityResult, ArrayList<Feed> feedResult) {
        this.bannerResult = bannerResult;
        this.topicResult = topicResult;
        this.argumentResult = argumentResult;
        this.activityResult = activityResult;
        this.feedResult = feedResult;
    }
}
