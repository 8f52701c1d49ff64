/*
 * Receives WeChat Pay results. onCreate and onNewIntent both pass the intent to the OpenSDK, which
 * calls back onResp. A pay response is turned into a toast chosen by its error code, and the
 * activity then leaves via back. Requests are ignored, and touches are reported to an analytics
 * tracker before normal dispatch.
 */
package com.renmera.fitness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.AppKeys;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI wxAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = WXAPIFactory.createWXAPI(this, AppKeys.WX_APPID_RELEASE);
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent once the activity is reused.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(TAG, "onResp---resp.getType=" + resp.getType());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg = "";
            // 0, -2 and -4 match the SDK's success, user-cancel and auth-denied codes. Any other
            // code, for example -1, shows the generic payment-failure toast.
            if (resp.errCode == 0) {
                msg = "支付成功";
            } else if (resp.errCode == -2) {
                msg = "您取消了支付";
            } else if (resp.errCode == -4) {
                msg = "认证失败";
            } else {
                msg = "支付失败";
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
            // Closes the activity by going back once the result has been shown.
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxAPI != null) {
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker sees each touch before the normal dispatch decides who handles it.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
