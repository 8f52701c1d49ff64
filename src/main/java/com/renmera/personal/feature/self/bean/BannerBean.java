/*
 * Wraps one banner result as a list item so the adapter can send it to its own row type.
 */
package com.renmera.personal.feature.self.bean;

import com.common.business.bean.common.BannerResult;
import com.renmera.commonui.utils.ListItem;

/**
 * 自定义的bean类 便于recyclerview做数据分发
 */

public class BannerBean implements ListItem {
    private BannerResult bannerResponseBean;

    public BannerResult getBannerResponseBean() {
        return bannerResponseBean;
    }

    public void setBannerResponseBean(BannerResult bannerResponseBean) {
        this.bannerResponseBean = bannerResponseBean;
    }
}
