/*
 * Holds payment channel keys, intent extra keys and the payment request code, plus a lazily
 * created singleton carrying per-payment state shared across classes: current channel, WeChat app
 * id, the WeChat handler, and the last WeChat errCode, which WxPayHandler.onResp writes.
 * createPayCenter starts PayCenterActivity for a result under REQUEST_CODE_PAYMENT.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Intent;

public class PayCenter {

    /**
     * Referring to constants declared further down is fine because they are compile-time constant
     * strings inlined into this initializer.
     */
    public static final String[] localSupportedChannels = {
            PayCenter.CHANNEL_ALIPAY,
            PayCenter.CHANNEL_WX,
            PayCenter.CHANNEL_ALIPAY_HB,
            PayCenter.CHANNEL_TL_WX_LITE,
            PayCenter.CHANNEL_TL_ALIPAY_LITE
    };

    /**
     * 支付宝
     */
    public static final String CHANNEL_ALIPAY = "LKPAY_ALIPAY";
    /**
     * 微信
     */
    public static final String CHANNEL_WX = "LKPAY_WX";
    /**
     * 花呗
     */
    public static final String CHANNEL_ALIPAY_HB = "LKPAY_ALIPAY_HB";

    /**
     * 通联微信支付小程序渠道key
     */
    public static final String CHANNEL_TL_WX_LITE = "LKPAY_TL_WX_LITE";

    /**
     * 通联支付宝小程序渠道key
     */
    public static final String CHANNEL_TL_ALIPAY_LITE = "LKPAY_TL_ALIPAY_LITE";


    public static final String EXTRA_ORDER_NO = "order_no";
    public static final String EXTRA_TAB_INDEX = "tab_index";
    public static final String SOURCE_TYPE = "source";

    //支付中心请求码
    public static int REQUEST_CODE_PAYMENT = 2010;


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile PayCenter instance = null;

    public static PayCenter getInstance() {
        if (instance == null) {
            synchronized (PayCenter.class) {
                if (instance == null) {
                    instance = new PayCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 当前支付渠道
     */
    public String currentChannel = null;
    /**
     * 微信AppId
     */
    public String wxAppId = null;

    //微信支付回调结果response.errCode
    public int wxErrCode = -10;

    /**
     * WeChat callback handler shared through the singleton; null until assigned.
     */
    public WxPayHandler wxHandler = null;


    /**
     * The result returns to the caller's onActivityResult under REQUEST_CODE_PAYMENT; channelKey
     * and AppExtra travel as string extras.
     */
    public static void createPayCenter(Activity context, String channelKey, String appExtra) {
        Intent intent = new Intent(context, PayCenterActivity.class);
        intent.putExtra("channelKey", channelKey);
        intent.putExtra("AppExtra", appExtra);
        context.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
