package com.renmera.fitness.main.selectstore;

/**
 * 选择门店回调接口
 */

public interface SelectStoreCallback {


    /**
     * 选中的品牌id
     */
    String getSelectedBrandId();

    /**
     * 选中的品牌名称
     */
    String getSelectedBrandName();


    /**
     * 选中的区域id
     */
    String getSelectedZoneId();

    /**
     * 选中的区域名称
     */
    String getSelectedZoneName();

    /**
     * 重置选择
     */
    void resetAction();

    /**
     * 场景
     */
    String getScene();
}
