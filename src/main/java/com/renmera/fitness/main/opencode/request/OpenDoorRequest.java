/*
 * Wraps the door-access endpoints the open-code feature calls: generating a door QR code, finding
 * local door stores, polling whether a door opened, binding a user to a store, fetching QR serials
 * and store lists, and reading a store's entry notice. Each static method builds parameters, picks
 * a Fit, Lapis or RPC endpoint and returns the OkHttp Call, while the callback gets the parsed
 * bean. Methods taking a TimestampCallback post through the response-time factory, and those
 * taking an ApiCallback through ApiFactory.getInstance. The store-list methods wrap the caller's
 * map under requestData and add the user id from IMSettings.
 */
package com.renmera.fitness.main.opencode.request;

import com.common.business.api.FitApiInfo;
import com.common.business.api.LapisApiInfo;
import com.common.business.api.RpcApiInfo;
import com.renmera.fitness.main.opencode.bean.GenerateOpenCodeBean;
import com.renmera.fitness.main.opencode.bean.OpenCodeBean;
import com.renmera.fitness.main.opencode.bean.OpenCodeBindBean;
import com.renmera.fitness.main.opencode.bean.OpenCodeStoreQrcodeBean;
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.fitness.main.opencode.bean.OpenDoorHealthStoreBean;
import com.renmera.fitness.main.opencode.bean.PollOpenStateBean;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.im.utils.IMSettings;
import com.renmera.net.ApiCallback;
import com.renmera.net.callbackwithtimestamp.TimestampCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OpenDoorRequest {


    /**
     * The caller's map is sent unchanged, so it must already hold every field the qrcode path
     * needs.
     */
    public static Call generateOpenCode(HashMap<String, Object> mParams, TimestampCallback<GenerateOpenCodeBean> mTimestampCallback) {
        Call mCall = ApiFactory.getWithResponseTimeInstance().postCallBackResponseTime(new FitApiInfo("app/api/v1/door/qrcode"), mParams, mTimestampCallback);
        return mCall;
    }


    /**
     * The caller's map is passed as is to the Lapis GET_LOCAL_PDOOR_STORE action.
     */
    public static Call getLocalDoorStore(HashMap<String, Object> mParams, TimestampCallback<OpenCodeBean> mTimestampCallback) {
        Call mCall = ApiFactory.getWithResponseTimeInstance().postCallBackResponseTime(new LapisApiInfo("public_platform.iot_sys.smart_store.pdoor.front", "GET_LOCAL_PDOOR_STORE"), mParams, mTimestampCallback);
        return mCall;
    }


    /**
     * store_ids goes out as the single string the caller gives, together with an empty user_id.
     */
    public static Call pollOpenState(String storeids, ApiCallback<PollOpenStateBean> mCallback) {
        LapisApiInfo lapisApiInfo = new LapisApiInfo("public_platform.iot_sys.smart_store.pdoor.front", "POLLING_OPEN_DOOR_SUCCESS_FLG_BY_USER");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("user_id", "");
        mParams.put("store_ids", storeids);
        Call mCall = ApiFactory.getInstance().post(lapisApiInfo, mParams, mCallback);
        return mCall;
    }

    /**
     * Sends the store id with an empty user_id and act_type as the integer 1.
     */
    public static Call bindStoreForUser(String storeid, ApiCallback<OpenCodeBindBean> mCallback) {
        LapisApiInfo lapisApiInfo = new LapisApiInfo("public_platform.ground_sys.business_sys.store_service.user_store_rel", "BIND_USER_STORE_REL");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("user_id", "");
        mParams.put("store_id", storeid);
        mParams.put("act_type", 1);
        Call mCall = ApiFactory.getInstance().post(lapisApiInfo, mParams, mCallback);
        return mCall;
    }

    /**
     * Lapis form of the QR serial lookup; getQrcodeByStoreidJava asks an RPC method for the same
     * data, with no version argument, and also reports response time.
     */
    public static Call getQrcodeByStoreid(HashMap<String, Object> mParams, ApiCallback<OpenCodeStoreQrcodeBean> mCallback) {

        LapisApiInfo lapisApiInfo = new LapisApiInfo("public_platform.iot_sys.smart_store.pdoor.front", "GET_QRCODE_SERIAL_BY_BIND_ID");
        Call mCall = ApiFactory.getInstance().post(lapisApiInfo, mParams, mCallback);
        return mCall;
    }

    public static Call getQrcodeByStoreidJava(HashMap<String, Object> mParams, TimestampCallback<OpenCodeStoreQrcodeBean> mCallback) {
        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.ics.PdoorApi", "getQrCodeSerialByBindId");
        Call mCall = ApiFactory.getWithResponseTimeInstance().postCallBackResponseTime(mRpcApiInfo, mParams, mCallback);
        return mCall;
    }

    /**
     * The two getPstoreOfenStore overloads send identical parameters; only the callback type, and
     * so the factory instance, differs. Which overload runs follows the static type of the
     * callback argument.
     */
    public static Call getPstoreOfenStore(HashMap<String, String> param, ApiCallback<OpenCodeStorelistResponseData> mCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("requestData", param);
        mParams.put("userId", IMSettings.getUserId());
        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.doorlog.IUserEnterDoorLogService",
                "getPstoreOfenStore", "v2");
        Call mCall = ApiFactory.getInstance().post(mRpcApiInfo, mParams, mCallback);
        return mCall;
    }

    public static Call getPstoreOfenStore(HashMap<String, String> param, TimestampCallback<OpenCodeStorelistResponseData> mCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("requestData", param);
        mParams.put("userId", IMSettings.getUserId());
        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.doorlog.IUserEnterDoorLogService",
                "getPstoreOfenStore", "v2");
        Call mCall = ApiFactory.getWithResponseTimeInstance().postCallBackResponseTime(mRpcApiInfo, mParams, mCallback);
        return mCall;
    }

    /**
     * 获取门店信息
     */
    public static Call getPstoreOfenStore2(HashMap<String, String> param, ApiCallback<StoreInfoNewResult2> mCallback) {
        // Calls the same remote method as getPstoreOfenStore, but the response is parsed into
        // StoreInfoNewResult2.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("requestData", param);
        mParams.put("userId", IMSettings.getUserId());
        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.doorlog.IUserEnterDoorLogService",
                "getPstoreOfenStore", "v2");
        Call mCall = ApiFactory.getInstance().post(mRpcApiInfo, mParams, mCallback);
        return mCall;
    }


    /**
     * Uses the same requestData and userId wrapping as the store-list calls, but against
     * userPreferPdoorStore on the user store service.
     */
    public static Call userPreferPdoorStore(HashMap<String, String> param, ApiCallback<StoreInfoNewResult2> mCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("requestData", param);
        mParams.put("userId", IMSettings.getUserId());
        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.user.UserStoreService",
                "userPreferPdoorStore", "v2");
        Call mCall = ApiFactory.getInstance().post(mRpcApiInfo, mParams, mCallback);
        return mCall;
    }


    /**
     * 进馆须知
     */
    public static Call searchStoreHealthyConfig(String storeId, ApiCallback<OpenDoorHealthStoreBean> mCallback) {
        // Only the storeId is sent, wrapped under requestData; no user id is added here.
        Map<String, Object> mParams = new HashMap<>();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("storeId", storeId);
        mParams.put("requestData", paramMap);
        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.ground.service.healthy.StoreHealthyService",
                "searchStoreHealthyConfig", "v2");
        Call mCall = ApiFactory.getInstance().post(mRpcApiInfo, mParams, mCallback);
        return mCall;
    }


}
