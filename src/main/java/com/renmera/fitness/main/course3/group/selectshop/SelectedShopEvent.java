package com.renmera.fitness.main.course3.group.selectshop;

import com.lannera.selectshop.bean.SelectShopShopItemBean;

import java.util.List;

/**
 * Posted when the group class store picker closes: the checked stores (empty: all of them), the
 * city and district, whether only collected stores were listed, and how many stores there were.
 */
public class SelectedShopEvent {
    public final List<SelectShopShopItemBean.ShopItem> shops;
    public final int cityId;
    public final String zoneId;
    public final boolean isCollected;
    public final int allShopCount;

    public SelectedShopEvent(List<SelectShopShopItemBean.ShopItem> shops, int cityId, String zoneId, boolean isCollected, int allShopCount) {
        this.shops = shops;
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.isCollected = isCollected;
        this.allShopCount = allShopCount;
    }
}
