/*
 * Runs one payment through Alipay or WeChat and hands the outcome back to the launching activity
 * as a result intent with "pay_result", "error_msg" and "extra_msg" extras. A launch carrying the
 * AppExtra JSON is sent to a channel method: Alipay's blocking payV2 runs on a worker thread and
 * posts its result map to ResultHandler, while WeChat gets a credential through WxPayHandler. When
 * the activity is relaunched without AppExtra while PayCenter still holds a WeChat app id, it acts
 * as the WeChat callback and reuses the handler kept in the PayCenter singleton. wxPayStatus, the
 * singleton's wxErrCode and the pause/resume order decide whether a WeChat payment ends as
 * success, cancel or fail.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.alipay.sdk.app.PayTask;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCenterActivity extends Activity {
    /**
     * Intent extra naming the channel; it must appear in PayCenter.localSupportedChannels, and
     * only "LKPAY_WX" and "LKPAY_ALIPAY" reach a payment method.
     */
    final static public String CHANNELKEY = "channelKey";
    /**
     * Intent extra holding the channel JSON; whether it is present tells a new payment launch from
     * a WeChat callback relaunch.
     */
    final static public String APPEXTRA = "AppExtra";


    /**
     * Message codes for ResultHandler; any other code falls to its default branch and finishes
     * with "testmode_notify_failed".
     */
    private static final int ID_ALIPAY_RESULT = 1;
    private static final int ID_NOTIFY_SUCCESS = 2;
    private static final int ID_NOTIFY_FAIL = 3;

    /**
     * Goes from 1 to 2 only in onPause, so onResume can tell that the user left for WeChat and
     * came back.
     */
    public int wxPayStatus = 0; // 0 init, 1 waiting, 2 paused after 1
    /**
     * When this is 1, the next onResume finishes with an "unknown" result instead of waiting.
     */
    public int alipayAgreementInPayment = 0;
    /**
     * Value returned as "pay_result" when the user presses back.
     */
    public String result = "cancel";

    private WxPayHandler wxHandler = null;


    private Handler mHandler = new ResultHandler(this);

    /**
     * Holds the activity weakly so a message still queued does not keep a finished activity in
     * memory.
     */
    static class ResultHandler extends Handler {
        WeakReference<PayCenterActivity> mActivity;

        ResultHandler(PayCenterActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PayCenterActivity activity = mActivity.get();

            switch (msg.what) {
                case ID_ALIPAY_RESULT: {
                    Map<String, String> result = (Map<String, String>) msg.obj;

                    try {
                        String resultStatusRaw = result.get("resultStatus");
                        // A missing status becomes 0 and takes the fail branch with the memo; a
                        // non-numeric status throws and the catch reports the whole map. For
                        // example "9000" gives success, "6001" gives cancel and "4000" gives fail.
                        int resultStatus = resultStatusRaw == null ? 0 : Integer.valueOf(resultStatusRaw);

                        if (resultStatus == 9000) {
                            activity.setResultAndFinish("success");
                        } else if (resultStatus == 6001) {
                            activity.setResultAndFinish("cancel", "user_cancelled");
                        } else {
                            activity.setResultAndFinish("fail", "channel_returns_fail", result.get("memo"));
                        }
                    } catch (Exception e) {
                        activity.setResultAndFinish("fail", "channel_returns_fail", result.toString());
                    }
                    break;
                }
                case ID_NOTIFY_SUCCESS:
                    activity.setResultAndFinish("success");
                    break;
                case ID_NOTIFY_FAIL:
                    break;
                default:
                    activity.setResultAndFinish("fail", "testmode_notify_failed");
            }
        }

        /**
         * Reads the status from Alipay's string form: "{resultStatus=9000;memo=...}" loses its
         * braces and the text between "resultStatus=" and ";memo" ("9000") is parsed, throwing if
         * it is not numeric.
         */
        private int getResultStatus(String aliResult) throws Exception {
            aliResult = aliResult.replace("{", "");
            aliResult = aliResult.replace("}", "");

            String resultStatus = "resultStatus=";
            String memo = ";memo";

            String temp = getContent(aliResult, resultStatus, memo);
            return Integer.parseInt(temp);
        }

        private String getContent(String all, String start, String end) {
            // Content starts right after the start marker; a null end marker takes the rest of the
            // string.
            int startPosition = all.indexOf(start) + start.length();
            if (end != null) {
                int endPosition = all.indexOf(end);
                return all.substring(startPosition, endPosition);
            } else {
                return all.substring(startPosition);
            }
        }
    }

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Payment state is kept in fields that onSaveInstanceState does not store, so a recreated
        // activity can only report "unknown".
        if (null != savedInstanceState) {
            setResultAndFinish("unknown");
            return;
        }

        Intent intent = getIntent();

        // An Alipay agreement result URI ends the activity before any channel extras are read.
        if (handleIntent(intent)) {
            return;
        }
        String channelKey = intent.getStringExtra(CHANNELKEY);

        String channelExtra = intent.getStringExtra(APPEXTRA);

//        意味着不是微信回调
        if (null != channelExtra) {
            // Set before validation so the SDK-missing messages can name the channel; cleared
            // again if the channel is rejected.
            PayCenter.getInstance().currentChannel = channelKey;

            // 检查支持的渠道
            if (!Arrays.asList(PayCenter.localSupportedChannels).contains(channelKey)) {

                PayCenter.getInstance().currentChannel = null;
                setResultAndFinish("fail", "invalid_charge_no_such_channel");
                return;
            }

            // 调用支付渠道
            agentChannel(channelKey, channelExtra);
        } else if (null != PayCenter.getInstance().wxAppId) {
//            从微信回调回来
            isWXPayEntryActivity = true;
            // This is a new activity instance, so the handler saved by channelWx in the earlier
            // instance is taken over from the singleton.
            wxHandler = PayCenter.getInstance().wxHandler;
            if (wxHandler != null) {
                wxHandler.setWxPayEnActivity(this);
                wxHandler.handleIntent(getIntent());
            }
        } else {
            // Neither a new payment nor a pending WeChat session, so the activity closes without
            // setting a result.
            finish();
        }
    }

    private boolean isWXPayEntryActivity = false;

    private void agentChannel(String channelKeyObj, String channelExtraRaw) {


        try {

            if ("LKPAY_WX".equals(channelKeyObj)) {
                channelWx(channelExtraRaw);
            } else if ("LKPAY_ALIPAY".equals(channelKeyObj)) {
                channelAlipay(channelExtraRaw);
            } else {
                setResultAndFinish("fail", "invalid_channel");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            setResultAndFinish("fail", "invalid_channel");
            return;
        }

    }

    private void channelAlipay(String channelExtraRaw) throws JSONException {

        JSONObject channelExtra = new JSONObject(channelExtraRaw);
        final String orderInfo = channelExtra.getString("orderInfo");

        // payV2 blocks until Alipay returns, so it runs off the main thread and the map comes back
        // through mHandler.
        Thread payThread = new Thread() {

            public void run() {
                try {
                    PayTask alipay = new PayTask(PayCenterActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = ID_ALIPAY_RESULT;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (NoClassDefFoundError classError) {
                    classError.printStackTrace();
                    String channel = PayCenter.getInstance().currentChannel;
                    setResultAndFinish("fail", "channel_sdk_not_included:" + channel, "不支持该渠道: " + channel + "。缺少支付宝的 SDK。");
                }
            }
        };
        payThread.start();

    }

    private void channelWx(String channelExtraRaw) throws JSONException {
        JSONObject channelExtra = new JSONObject(channelExtraRaw);
        String wxAppId = channelExtra.getString("appid");
        // Stored in the singleton so that onCreate in a relaunched instance recognises the WeChat
        // callback.
        PayCenter.getInstance().wxAppId = wxAppId;
        try {
            wxHandler = new WxPayHandler(this, wxAppId);
        } catch (NoClassDefFoundError classError) {
            classError.printStackTrace();
            String channel = PayCenter.getInstance().currentChannel;
            setResultAndFinish("fail", "channel_sdk_not_included:" + channel, "不支持该渠道: " + channel + "。缺少微信的 SDK。");
            return;
        }
        // Published only after construction succeeds, so the callback instance finds a working
        // handler.
        PayCenter.getInstance().wxHandler = wxHandler;

        if (!wxHandler.isWXAppInstalled()) {
            setResultAndFinish("invalid", "wx_app_not_installed");
            return;
        }

        int wxSupportApi = wxHandler.getWXAppSupportAPI();
        // minimum WeChat API level that supports payment
        boolean isSupportWx = wxSupportApi >= 570425345;
        if (isSupportWx) {
            // Set before sending so that the onPause which follows opening WeChat moves the state
            // to 2.
            wxPayStatus = 1;
            wxHandler.sendCredential(channelExtra);
        } else {
            setResultAndFinish("fail", "wx_app_not_support");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 16) {
            setResultAndFinish("success");
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            setResultAndFinish("fail", "");
            return;
        }

        // Matched case-insensitively; a missing value gives a plain fail and an unknown word gives
        // "unknown_error".
        String result = data.getStringExtra("pay_result");
        if (result == null) {
            setResultAndFinish("fail");
        } else if (result.equalsIgnoreCase("success")) {
            setResultAndFinish("success");
        } else if (result.equalsIgnoreCase("fail")) {
            setResultAndFinish("fail", "channel_returns_fail");
        } else if (result.equalsIgnoreCase("cancel")) {
            setResultAndFinish("cancel", "user_cancelled");
        } else {
            setResultAndFinish("fail", "unknown_error");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passing true makes a pending Alipay agreement payment end here as "unknown".
        if (handleIntent(getIntent(), true)) {
            return;
        }

        // State 2 means the activity was paused after sending the credential and is running again
        // with nothing having finished it, which counts as a cancel.
        if (wxPayStatus == 2) {
            setResultAndFinish("cancel", "user_cancelled");
        } else if (wxPayStatus == 0 && PayCenter.getInstance().wxErrCode != -10 && "LKPAY_WX".equals(PayCenter.getInstance().currentChannel)) {
            setResultForWx();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wxPayStatus == 1) {
            wxPayStatus = 2;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);

        // The agreement URI is only stored here; onResume, which follows onNewIntent, reads it
        // through getIntent and finishes.
        if (checkAndSetIntent(intent)) {
            return;
        }
        if (null != wxHandler) {
            // Replaced first so that getIntent returns the new callback intent.
            setIntent(intent);
            wxHandler.handleIntent(getIntent());
        }
    }


    /**
     * Clears the singleton's channel, handler and app id so a later launch is not taken for a
     * WeChat callback; the result code is always RESULT_OK and the outcome travels in the extras.
     */
    public void setResultAndFinish(String payResult, String errorMsg, String extraMsg) {
        PayCenter.getInstance().currentChannel = null;
        PayCenter.getInstance().wxHandler = null;
        PayCenter.getInstance().wxAppId = null;
        Intent intent = new Intent();
        intent.putExtra("pay_result", payResult);
        intent.putExtra("error_msg", errorMsg);
        intent.putExtra("extra_msg", extraMsg);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setResultAndFinish(String payResult, String errorMsg) {
        setResultAndFinish(payResult, errorMsg, "");
    }

    public void setResultAndFinish(String payResult) {
        setResultAndFinish(payResult, "");
    }

    public void setResultForWx() {

        // 0 gives success and -2 gives cancel; any other code fails with it in extra_msg, so -1
        // becomes "wx_err_code:-1".
        int errCode = PayCenter.getInstance().wxErrCode;

        if (errCode == 0) {
            setResultAndFinish("success");
        } else if (errCode == -2) {
            setResultAndFinish("cancel", "user_cancelled");
        } else {
            setResultAndFinish("fail", "channel_returns_fail", "wx_err_code:" + errCode);
        }

        // Resets to -10 so that a later onResume does not report the same code again.
        PayCenter.getInstance().wxErrCode = -10;
    }

    @Override
    public void onBackPressed() {
        // Unlike setResultAndFinish, this clears only currentChannel and returns no error extras.
        PayCenter.getInstance().currentChannel = null;

        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alipayAgreementInPayment = 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Like handleIntent it spots the agreement URI, but it only stores the intent and leaves
     * finishing to onResume.
     */
    protected boolean checkAndSetIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && "alipayagreementresult".equals(uri.getHost())) {
            setIntent(intent);
            return true;
        } else {
            return false;
        }
    }

    protected boolean handleIntent(Intent intent) {
        return handleIntent(intent, false);
    }

    protected boolean handleIntent(Intent intent, boolean checkPaymentInN) {

        // Only onResume passes true, so this check runs after the user comes back to the activity.
        if (checkPaymentInN && alipayAgreementInPayment == 1) {
            alipayAgreementInPayment = 0;
            setResultAndFinish("unknown", "please_check_result_from_server");
            return true;
        }

        Uri uri = intent.getData();
        if (uri != null && "alipayagreementresult".equals(uri.getHost())) {
            setResultAndFinish("unknown", "please_check_result_from_server");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event goes to the tracker before normal dispatch.
        com.bytedance.applog.tracker.Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
