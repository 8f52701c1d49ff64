/*
 * Wraps the WeChat SDK API for PayCenterActivity: sendCredential turns a JSON payment credential
 * into a PayReq and sends it, and onResp reacts only to pay responses by resetting the activity's
 * wxPayStatus to 0, storing errCode in the PayCenter singleton and calling setResultForWx.
 * setWxPayEnActivity retargets those callbacks to another activity instance.
 */
package com.renmera.renmera_pay_center;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayHandler implements IWXAPIEventHandler {


    private PayCenterActivity payCenterActivity;
    private IWXAPI api;


    public WxPayHandler(PayCenterActivity payCenterActivity, String wxAppId) {
        api = null;
        this.payCenterActivity = payCenterActivity;
        api = WXAPIFactory.createWXAPI(payCenterActivity, wxAppId);
    }

    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public int getWXAppSupportAPI() {
        return api.getWXAppSupportAPI();
    }


    public void sendCredential(JSONObject credential) {
        try {
            // Registers the credential's appid before sending and routes the activity's current
            // intent to this handler; a missing key throws JSONException, which ends the activity
            // with fail and invalid_credential.
            String appId = credential.getString("appid");
            api.registerApp(appId);
            api.handleIntent(payCenterActivity.getIntent(), this);
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = credential.getString("partnerid");
            request.prepayId = credential.getString("prepayid");
            request.nonceStr = credential.getString("noncestr");
            // Every field is read as a string except timestamp, which may be a JSON string or a
            // number, e.g. 1700 becomes "1700".
            if (credential.get("timestamp") instanceof String) {
                request.timeStamp = credential.getString("timestamp");
            } else {
                request.timeStamp = credential.getInt("timestamp") + "";
            }

            request.packageValue = credential.getString("package");
            request.sign = credential.getString("sign");
            api.sendReq(request);
        } catch (JSONException e) {
            payCenterActivity.setResultAndFinish("fail", "invalid_credential");
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types are ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            payCenterActivity.wxPayStatus = 0;
            PayCenter.getInstance().wxErrCode = baseResp.errCode;
            payCenterActivity.setResultForWx();
        }
    }

    /**
     * Replaces the activity only when equals says it differs, so later responses report to the
     * given one.
     */
    public void setWxPayEnActivity(PayCenterActivity wxPayEnActivity) {
        if (!wxPayEnActivity.equals(payCenterActivity)) {
            payCenterActivity = wxPayEnActivity;
        }
    }
}
