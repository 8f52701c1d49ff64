/*
 * Builds Alipay order strings, signs them and runs the Alipay SDK payment, then turns the SDK's
 * result string into a toast. Each pay overload starts a new thread that calls PayTask.pay and
 * posts the raw result to mHandler as an SDK_PAY_FLAG message. The handler parses that result with
 * PayResult and picks a toast text by resultStatus. The constructor's context is cast to Activity
 * on those threads, so it must be an Activity. getOrderInfo and getOutTradeNo produce the input
 * for pay, and sign and getSignType supply the signature fields it appends.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.renmera.renmera_pay_center.bean.PayResult;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayHelper {
    public static final String TAG = "a";

    /**
     * Message codes that select the handler's case; both pay overloads send SDK_PAY_FLAG, and
     * SDK_CHECK_FLAG just shows msg.obj in a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private Context mContext;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this helper, so
     * handleMessage runs there and not on the payment thread; constructing the helper on a thread
     * without a Looper throws.
     */
    private Handler mHandler = new WeakReference<>(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.i("AAA>>>" + TAG, ""+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    String status;
                    // Only "9000" goes on to apiRequestbyType; "8000", "6001" and any other
                    // status, including null (TextUtils.equals accepts it), only choose a toast
                    // text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        status = "支付完成";
                        apiRequestbyType("payingorder", null);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        status = "订单支付中!";
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        status = "您取消了支付!";
                    } else {
                        // 其他值判断为支付失败
                        status = "支付失败";
                    }

                    if (!TextUtils.isEmpty(status)) {
                        ToastUtils.showShort(status);
                    }

                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtils.showShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    }).get();

    private void apiRequestbyType(String payingorder, String payment_id) {

    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public AlipayHelper(Context context) {
        mContext = context;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(String orderInfo, String key) {
        // If UTF-8 encoding fails, the unencoded signature is used. The final payInfo is orderInfo
        // followed by &sign="<encoded>"&sign_type="RSA".
        String sign = sign(orderInfo, key);
        try {
            // 对签名做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // PayTask runs on the new thread and its result string returns through mHandler; a
        // non-Activity mContext makes the cast throw on that thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(String orderInfo) {

        // Sends orderInfo exactly as given; no signature or sign_type is added here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String subject, String body, String price, String notifyUrl, String partnerId,
                               String alipayAccount, String outTradeNo) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partnerId + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + alipayAccount + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // Each value is inserted as passed, wrapped in double quotes and joined with &; e.g.
        // partnerId "P1" and alipayAccount "S1" start the string partner="P1"&seller_id="S1", and
        // a null argument becomes the text null.
        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 获取外部订单号
     */
    public String getOutTradeNo() {
        // A 10-character MMddHHmmss stamp is followed by a random five-digit number, then the result
        // is cut to 15 characters. Example: "0315142530" + "12345" gives "031514253012345".
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        // nextInt(90000) returns 0 to 89999, so adding 10000 gives 10000 to 99999, always five
        // digits; the string is then exactly 15 long, so substring never throws.
        key = key + (r.nextInt(90000) + 10000);
        key = key.substring(0, 15);
        return key;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content, String key) {
        // Delegates to RsaSigner.sign with the given key; pay URL-encodes the result before
        // appending it.
        return RsaSigner.sign(content, key);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }


    public static boolean isInstall(Context context) {
        // Asks AppUtil whether the Alipay app's package is installed.
        return AppUtil.isAppInstalled(context, "com.eg.android.AlipayGphone");
    }
}
