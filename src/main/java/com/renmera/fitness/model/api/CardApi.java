/*
 * Sends order, payment and membership-card requests, each posting a body through ApiFactory and
 * returning the OkHttp Call. Three endpoint descriptors are used. RpcApiInfo names a service class
 * and method, and those bodies nest their fields under "requestData". PrivateCoachApiInfo and
 * PlatformApiInfo name path-based endpoints that take flat maps or request objects. The payment
 * methods all take an order number. The "New" variants reach a payment gateway over RPC instead of
 * the path endpoints.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.PlatformApiInfo;
import com.common.business.api.PrivateCoachApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.bean.orderpay.OrderListInfoResult;
import com.renmera.business.bean.orderpay.PayModeBean;
import com.renmera.business.bean.orderpay.PayRequest;
import com.common.business.api.RpcApiInfo;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.model.bean.CardInfoResult;
import com.renmera.fitness.model.bean.CardTypeResult;
import com.renmera.fitness.model.bean.SellCardListReq;
import com.renmera.im.utils.IMSettings;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CardApi {
    //获取用户订单列表
    //-1：所有状态
    public static Call getOrderList(int orderStatus, int currentPage, int pageSize, ApiCallback<OrderListInfoResult> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", IMSettings.getUserId());
        // realName is added only when user details are cached. Otherwise the order query goes out
        // without it.
        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
        if (userInfoDetail != null) {
            param.put("realName", userInfoDetail.getReal_name());
        }

        // The initial capacity of 2 matches the two entries this map can hold: orderStatus and
        // env.
        HashMap<String, String> reqdata = new HashMap<>(2);
        // -1 leaves orderStatus out of the request, which lists orders of every status. Any other
        // value, for example 3, is sent as the string "3".
        if (orderStatus != -1) {
            reqdata.put("orderStatus", "" + orderStatus);
        }
        reqdata.put("env", "android");
        param.put("requestData", reqdata);
        HashMap<String, String> page = new HashMap<>(2);
        // Paging numbers are sent as strings. For example, currentPage 2 and pageSize 10 become
        // "2" and "10".
        page.put("currentPage", currentPage + "");
        page.put("pageSize", pageSize + "");
        param.put("page", page);

        RpcApiInfo api = new RpcApiInfo("com.lanvivia.jsonrpc.app.OrderAppService", "queryList", "v2");
        return ApiFactory.getInstance().post(api, param, callback);
    }

    public static Call getPayChannel(String orderNo, ApiCallback<PayModeBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/order/paymode");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    public static Call getPayChannelNew(String orderNo, ApiCallback<PayModeBean> callback) {
        Map<String, Object> param = new HashMap<>();
        // The userId key is present only for logged-in users. The order fields always go inside
        // requestData.
        if (UserInfoManager.isLogin()) {
            param.put("userId", "");
        }
        HashMap<String, String> reqdata = new HashMap<>();
        reqdata.put("orderNo", orderNo);
        reqdata.put("version", "6");
        // The numeric city id is turned into a string so every requestData value is a String.
        reqdata.put("cityId", CityUtils.getCityId() + "");
        param.put("requestData", reqdata);
        RpcApiInfo api = new RpcApiInfo("com.lanvivia.consumer.api.payment.PaymentGatewayJsonrpc", "paymode", "v2");
        return ApiFactory.getInstance().post(api, param, callback);

    }

    /**
     * The caller supplies the complete body, including any userId and requestData. Nothing is
     * added here.
     */
    public static Call getPayInfoNew1(HashMap<String, Object> param, ApiCallback<String> callback) {
        RpcApiInfo api = new RpcApiInfo("com.lanvivia.consumer.api.payment.PaymentGatewayJsonrpc", "payment", "v2");
        return ApiFactory.getInstance().post(api, param, callback);
    }

    public static Call getPayInfo(PayRequest payRequest, ApiCallback<String> callback) {
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/order/payment");
        // The PayRequest object itself is the body. How its fields are serialized is left to
        // ApiFactory.
        return ApiFactory.getInstance().post(apiInfo, payRequest, callback);
    }

    public static Call cancelPay(String orderNo, ApiCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/order/cancel");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //获取卡类型
    public static Call getCardType(ApiCallback<CardTypeResult> callback) {
        Map<String, Object> param = new HashMap<>();
        // A logged-out user gets an empty map, so the card-type request has no parameters.
        if (UserInfoManager.isLogin()) {
            param.put("user_id", "");
        }

        PlatformApiInfo apiInfo = new PlatformApiInfo("app/api/dubbo/v1/memberCard/getSellCardType");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * Both getCardList overloads post to the same path. This one takes a typed request, and the
     * other takes a free-form map.
     */
    public static Call getCardList(SellCardListReq req, ApiCallback<CardInfoResult> callback) {
        PlatformApiInfo apiInfo = new PlatformApiInfo("app/api/dubbo/v1/memberCard/getSellCardList");
        return ApiFactory.getInstance().post(apiInfo, req, callback);
    }

    public static Call getCardList(Map<String, Object> param, ApiCallback<CardInfoResult> callback) {
        PlatformApiInfo apiInfo = new PlatformApiInfo("app/api/dubbo/v1/memberCard/getSellCardList");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }
}
