/*
 * Callback contract the presenter drives. Tab data and shop-list data arrive through separate
 * calls, and a failure of either request ends in showError.
 */
package com.lannera.selectshop.contract;

import com.lannera.selectshop.bean.SelectShopShopItemBean;
import com.lannera.selectshop.bean.SelectShopTabItemBean;

public interface SelectShopView {

    /**
     * 刷新tabitem区域数据
     */
    void showAllItemData(SelectShopTabItemBean data);

    /**
     * 刷新shop列表数据
     */
    void showAllShopData(SelectShopShopItemBean data);

    /**
     * 异常状态
     */
    void showError();

    /**
     * 无数据状态
     *
     * @param tabItem 顶部项目栏是否展示无数据状态
     * @param shopList 底部店铺列表是否展示无数据状态
     */
    void showEmpty(boolean tabItem, boolean shopList);
}
