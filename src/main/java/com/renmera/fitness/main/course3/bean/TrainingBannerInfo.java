/*
 * Wraps a BannerResult as a ListItem; the banner is set once by the constructor and read through
 * its getter, with no way to replace it.
 */
package com.renmera.fitness.main.course3.bean;

import com.common.business.bean.common.BannerResult;
import com.renmera.commonui.utils.ListItem;

public class TrainingBannerInfo implements ListItem {
    private BannerResult bannerResult;

    public TrainingBannerInfo(BannerResult bannerResult) {
        this.bannerResult = bannerResult;
    }

    public BannerResult getBannerResult() {
        return bannerResult;
    }


}
