/*
 * List item that pairs a banner result with a skin result for one list row.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.common.business.bean.common.BannerResult;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;

import java.io.Serializable;

public class BannerInfo implements ListItem, Serializable {
    public BannerResult getBannerResult() {
        return bannerResult;
    }

    /**
     * Public fields that are also exposed through getters. There are no setters, so after the
     * no-arg constructor both stay null unless assigned directly.
     */
    public BannerResult bannerResult;
    public Home4SkinResult skinResult;

    public Home4SkinResult getSkinResult() {
        return skinResult;
    }

    public BannerInfo() {
    }

    /**
     * Stores both references as given, with no null check.
     */
    public BannerInfo(BannerResult bannerResult, Home4SkinResult skinResult) {
        this.bannerResult = bannerResult;
        this.skinResult = skinResult;
    }

}
