package com.renmera.privateCoach.view.homeheadview;

import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;

import java.util.List;

/**
 * 筛选栏头部接口
 */
public interface FilterHeaderCallback {
    /**
     * 设置监听
     */
    void setOnClickHeaderListener(FilterHeaderView.FilterHeaderListener clickListener);

    /**
     * 设置过滤名字
     */
    void setFilterName(List<CoachBigFilterBeanV2.Data> dataBeans);

    /**
     * 设置区域名字
     */
    void setRegionName(String name);

    /**
     * 设置门店名字
     */
    void setStoreName(String name, String storeId, String storeCode, String storeAddress);


    /**
     * 设置状态
     */
    void updateState(int index);

    /**
     * 设置过滤条件选中情况
     * @param isCheck 是否选中
     * @param index 哪一个筛选项
     * @param filterText  内容
     */
    void setFilterState(boolean isCheck, int index, String filterText);

    /**
     * 是否显示 我的门店
     */
    void toggleMyStoreTagVisibility(boolean isShow);
}
