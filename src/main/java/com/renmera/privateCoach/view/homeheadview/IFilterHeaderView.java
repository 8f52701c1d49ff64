package com.renmera.privateCoach.view.homeheadview;

import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3;

import java.util.List;

/**
 * 私教频道的筛选栏头部（列表里的和吸顶的两份）
 */
public interface IFilterHeaderView {
    void setOnClickHeaderListener(FilterHeaderView.FilterHeaderClickListener clickListener);

    void updateState(int state);

    /**
     * 定位/门店名，附近距离（米）和选中的门店数
     */
    void setLocationName(String shopName, int shopDistance, int mapShippingNum);

    void setFilterState(boolean isSelected, int topFilterType, String topFilterName);

    void setFilterNameV3(CoachBigFilterBeanV3.Data options);

    void setFilterName(List<CoachBigFilterBeanV2.Data> data);

    void setStoreName(String storeName, String distance, String cityName, String nameList);

    void setRegionName(String regionName);

    void toggleMyStoreTagVisibility(boolean visibility);
}
