/*
 * Builds request maps for the order and payment endpoints and posts them through ApiFactory,
 * returning the okhttp Call it gives back. Two addressing styles appear: RpcApiInfo with service,
 * method and version, and PrivateCoachApiInfo with a path; results arrive through the supplied
 * ApiCallback.
 */
package com.renmera.renmera_pay_center;

import com.common.business.api.PrivateCoachApiInfo;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.common.business.utils.ToastUtils;
import com.renmera.renmera_pay_center.bean.OrderListInfoResult;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.renmera_pay_center.bean.PayRequestBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;

import java.util.HashMap;

import okhttp3.Call;

public class PayApi {


    /**
     * 获取订单列表信息
     */
    public static Call getOrderList(int bizType, int currentPage, int pageSize, ApiCallback<OrderListInfoResult> apiCallback) {
        HashMap<String, Object> requestData = new HashMap<>();
        // userId and realName are added only when available, so an anonymous request carries just
        // requestData and page.
        if (UserInfoManager.isLogin()) {
            requestData.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        UserInfoBean.UserInfoDetail userInfo = UserInfoManager.getInstance().getUserDetail();
        if (userInfo != null) {
            requestData.put("realName", userInfo.getReal_name());
        }
        HashMap<String, String> params2 = new HashMap<>(2);
        // The bizType argument is sent under the orderStatus key as a string, e.g. 3 becomes "3";
        // -1 omits it and leaves only env.
        if (bizType != -1) {
            params2.put("orderStatus", bizType + "");
        }
        params2.put("env", "android");
        requestData.put("requestData", params2);

        // Paging values are sent as strings, e.g. currentPage 1 and pageSize 20 become "1" and
        // "20".
        HashMap pageParam = new HashMap<>(2);
        pageParam.put("currentPage", currentPage + "");
        pageParam.put("pageSize", pageSize + "");
        requestData.put("page", pageParam);
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.jsonrpc.app.OrderAppService", "queryList", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, requestData, apiCallback);

    }

    /**
     * 收银台接口：查询用户可用的支付渠道
     */
    public static Call getPayChannelNew(String orderNo, ApiCallback<PayModeBean> bcallback) {
        HashMap<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }

        // Carries the order number, fixed version "7", the city id as a string and two booleans
        // from ToastUtils telling whether the Alipay and WeChat apps are installed.
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("orderNo", orderNo);
        params2.put("version", "7");
        params2.put("cityId", "" + CityUtils.getCityId());
        params2.put("hasAlipayApp", ToastUtils.isAliPayAppInstall(AppContextHolder.getApplicationContext()));
        params2.put("hasWxApp", ToastUtils.isWXAppInstalled(AppContextHolder.getApplicationContext()));
        params.put("requestData", params2);
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.payment.PaymentGatewayJsonrpc", "paymode", "v2");

        return ApiFactory.getInstance().post(rpcApiInfo, params, bcallback);
    }

    //获取支付参数new

    public static Call getPayInfoNew1(HashMap<String, Object> params, ApiCallback<String> bcallback) {
        // The caller builds the whole params map; it is posted unchanged to the payment method.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.payment.PaymentGatewayJsonrpc", "payment", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, params, bcallback);
    }

    public static Call getPayInfo(PayRequestBean payRequestBean, ApiCallback<String> bcallback) {
        // Posts the request bean itself rather than a map.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/order/payment");
        return ApiFactory.getInstance().post(apiInfo, payRequestBean, bcallback);
    }

    public static Call cancelPay(String orderNo, ApiCallback bacllback) {
        // Only the order number is sent; the untyped callback receives whatever the response
        // yields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/order/cancel");
        return ApiFactory.getInstance().post(apiInfo, params, bacllback);
    }
}
