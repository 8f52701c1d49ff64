/*
 * List item that wraps one Home4ShopGoupBasemesBean for a shop group row.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;

public class ShopGroupBaseHolder implements ListItem {
    Home4ShopGoupBasemesBean shopGoupBasemesBean;

    /**
     * Despite the member-card naming, this getter and the setter below read and write
     * shopGoupBasemesBean.
     */
    public Home4ShopGoupBasemesBean getMemberCardResult() {
        return shopGoupBasemesBean;
    }

    public void setMemberCardResult(Home4ShopGoupBasemesBean shopGoupBasemesBean) {
        this.shopGoupBasemesBean = shopGoupBasemesBean;
    }

    /**
     * Stores the bean as given; a null argument leaves the holder empty.
     */
    public ShopGroupBaseHolder(Home4ShopGoupBasemesBean shopGoupBasemesBean) {
        this.shopGoupBasemesBean = shopGoupBasemesBean;
    }
}
