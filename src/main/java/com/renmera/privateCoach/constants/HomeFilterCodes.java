package com.renmera.privateCoach.constants;

/**
 * 私教删选列表的操作
 */

public interface HomeFilterCodes {
    /**
     * Action codes 0 to 3 for the filter bar, and each must stay unique.
     */
    int HOME_SHOP = 0;//选择门店

    int HOME_SORT = 1;//选择排序的种类

    int HOME_FILTER = 2;//选择其他筛选
    int HOME_RESET = 3;//重置
}
