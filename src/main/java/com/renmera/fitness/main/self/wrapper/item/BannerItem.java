/*
 * Wraps a BannerResult as a ListItem entry. The result is set once in the constructor and exposed
 * only through a getter.
 */
package com.renmera.fitness.main.self.wrapper.item;

import com.common.business.bean.common.BannerResult;
import com.renmera.commonui.utils.ListItem;

public class BannerItem implements ListItem {

    private BannerResult bannerResult;

    public BannerItem(BannerResult bannerResult) {
        this.bannerResult = bannerResult;
    }

    public BannerResult getBannerResult() {
        return bannerResult;
    }
}
