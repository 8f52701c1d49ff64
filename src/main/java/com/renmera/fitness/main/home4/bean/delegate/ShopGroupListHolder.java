/*
 * List item that wraps one Home4ShopGoupListBean for a shop group feed row.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;

public class ShopGroupListHolder implements ListItem {
    Home4ShopGoupListBean shopGoupListBean;

    /**
     * Despite the member-card naming, this pair reads and writes shopGoupListBean, which carries
     * its own more-data status.
     */
    public Home4ShopGoupListBean getMemberCardResult() {
        return shopGoupListBean;
    }

    public void setMemberCardResult(Home4ShopGoupListBean shopGoupListBean) {
        this.shopGoupListBean = shopGoupListBean;
    }

    public ShopGroupListHolder(Home4ShopGoupListBean shopGoupListBean) {
        this.shopGoupListBean = shopGoupListBean;
    }
}
