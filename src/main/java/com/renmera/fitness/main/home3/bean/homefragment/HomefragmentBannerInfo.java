/*
 * Wraps a HomefragmentBannerResultBean, the type of HomeFragmentPageBean.bannerInfo, as a
 * ListItem.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentBannerResultBean;

public class HomefragmentBannerInfo implements ListItem {

    private HomefragmentBannerResultBean bannerResult;

    /**
     * Leaves bannerResult null, so getBannerResult returns null for entries built this way and
     * callers must check before use.
     */
    public HomefragmentBannerInfo() {
    }

    public HomefragmentBannerInfo(HomefragmentBannerResultBean homefragmentResponseBean) {

        this.bannerResult = homefragmentResponseBean;
    }

    public HomefragmentBannerResultBean getBannerResult() {
        return bannerResult;
    }
}
