/*
 * Request and result codes that an order screen uses to trigger list refreshes.
 */
package com.renmera.privateCoach.constants;

/**
 * 订单完成是否需要刷新已购买列表
 */

public interface OrderResultCodes {
    int Order_Request_Code = 1002;//订单请求页面的requestCode，用于在私教详情界面刷新已购课程列表
    int Order_Result_Code = 1003;//订单请求页面的resultCode，用于在我的私教刷新数据

}
