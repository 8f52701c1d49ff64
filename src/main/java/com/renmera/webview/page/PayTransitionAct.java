/*
 * Short-lived activity reached through a payment return URI. It reads the URI's query and shows a
 * toast. On success it posts an event-bus event and routes to the H5 address held in the static
 * sPayOkToH5url. It then clears that address and finishes. All the work happens in onCreate, with
 * no enter animation.
 */
package com.renmera.webview.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.base.BaseActivity;
import com.common.business.model.ResultEvents;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.R;

public class PayTransitionAct extends BaseActivity {

    private static final String TAG = "PayTransitionTAG";
    /**
     * Static, so it outlives each activity instance; getToast clears it after every intent it
     * handles.
     */
    public static String sPayOkToH5url;// 支付成功后跳转的 H5 地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations, so the transition screen does not visibly slide in.
        overridePendingTransition(0, 0);
        setContentView(R.layout.webview_act_pay_transition);
        LogUtils.e(TAG, "onCreate");
        getToast(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
    }

    /**
     * Only logs, so a new intent delivered to a running instance is not processed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");
    }


    private void getToast(Intent intent) {
        LogUtils.e(TAG, "getToast1111");
        Uri uri = intent.getData();
        if (uri != null) {
            LogUtils.e(TAG, "getToast2222");
            int size = uri.getQueryParameterNames().size();
            LogUtils.e(TAG, "uri == " + uri.toString());
            // A URI with no query parameters is treated as a cancelled payment.
            if (size == 0) {
                LogUtils.e(TAG, "getToast3333");
                ToastUtils.showLong("您取消了支付", getApplicationContext());
            } else {
                String is_success = uri.getQueryParameter("is_success");
                String trade_status = uri.getQueryParameter("trade_status");
                // Success needs both is_success=T and trade_status=TRADE_SUCCESS; any other pair,
                // such as T with WAIT_BUYER_PAY, falls through to a log line only.
                if ("T".equals(is_success) && "TRADE_SUCCESS".equals(trade_status)) {
                    LogUtils.e(TAG, "uri == okokok");
                    ToastUtils.showLong("已完成签约并代扣", getApplicationContext());
                    EventBusManager.getInstance().post(new ResultEvents.ResultError());

                    // 支付成功后跳转到 H5 页面
                    if (!TextUtils.isEmpty(sPayOkToH5url)) {
                        new UrlRouter(this).router(sPayOkToH5url);
                    }
                } else {
                    LogUtils.e(TAG, "getToast5555");
                }
            }
        }

        // Cleared on every path, including a null URI, so a later payment cannot route to a stale
        // address.
        sPayOkToH5url = null;
        finish();
    }

}
