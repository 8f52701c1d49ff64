/*
 * Handles the SocialShare bridge call by turning its JSON parameters into one share action on the
 * top active activity. showShareMenu picks the path: a single-image preview page opened through
 * the router, the native share menu, or a direct share to one channel named in the JSON. The menu
 * path registers a ShareResultReceiver for the "share success" and "share fail" broadcasts and
 * reports the result through it. The direct link and picture paths report through UMShareListener
 * callbacks that call onlyCallback. The receiver and the context it was registered on are kept in
 * fields, so the next menu share or release() can unregister it.
 */
package com.renmera.share.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.router.RouterHelper;
import com.common.business.utils.phone.PhoneUtils;
import com.lanvivia.renmera_bridge.ActivityResultHandler;
import com.lanvivia.renmera_bridge.BridgeCallback;
import com.lanvivia.renmera_bridge.BridgeMethod;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class AppShareBridge extends ActivityResultHandler {
    private static final String TAG = "AppShareBridge";

    /**
     * Replaced on every menu share, so only the latest receiver, holding the latest callback,
     * stays registered.
     */
    ShareResultReceiver shareResultReceiver;
    /**
     * The activity shareResultReceiver was registered on; unregistering has to go through this
     * same context.
     */
    private Context shareResultContext;


    /**
     * Reads every value with opt accessors, so missing keys become defaults instead of exceptions.
     * The preview path, and the mini-program and album paths of a direct share, never call the
     * callback here. Link and picture shares answer through onlyCallback, and menu shares answer
     * through the receiver.
     */
    @BridgeMethod(module = "SocialShare", params = {"title",
            "desc",
            "link",
            "imgUrl",
            "showShareMask",
            "shareType",
            "preImageInfo.isSupportClubShare",
            "beforeShareUIType",
            "preImageInfo",
            "preImageInfo.imageUrl",
            "preImageInfo.useDefaultQRArea",
            "preImageInfo.qrTitle",
            "preImageInfo.qrSubTitle",
            "preImageInfo.qrUrl",
            "preImageInfo.pageTitle"
    })
    public void showShareMenu(JSONObject paramsJson2, BridgeCallback callback) {
            //如果有配置preImageInfo，跳转到原生的一张图的页面

        JSONObject preImageInfoObj =  paramsJson2.optJSONObject("preImageInfo");

        // optString gives an empty string when the key is absent, so the preview page opens only
        // when the value is exactly "1" and preImageInfo is a JSON object.
        String beforeShareUIType = paramsJson2.optString("beforeShareUIType");
            Activity topActiveActivity = AppManager.getAppManager().getTopActiveActivity();
            if ("1".equals(beforeShareUIType) && preImageInfoObj != null) {

                String pageTitle = preImageInfoObj.optString("pageTitle");
                // Club sharing defaults to true when the key is missing, while useDefaultQRArea
                // defaults to false.
                boolean isSupportClubShare = preImageInfoObj.optBoolean("isSupportClubShare",true);
                //分享单张图片-分享图片
                String imageUrl = preImageInfoObj.optString("imageUrl");
                //分享单张图片-开关位
                boolean useDefaultQRArea = preImageInfoObj.optBoolean("useDefaultQRArea");
                //分享单张图片-标题
                String qrTitle = preImageInfoObj.optString("qrTitle");
                //分享单张图片-副标题
                String qrSubTitle = preImageInfoObj.optString("qrSubTitle");
                //分享单张图片 -二维码图片
                String qrUrl = preImageInfoObj.optString("qrUrl");

                Bundle bundle = new Bundle();
                bundle.putString("pageTitle", pageTitle);
                bundle.putBoolean("isSupportClubShare", isSupportClubShare);
                bundle.putString("imageUrl", imageUrl);
                bundle.putString("qrTitle", qrTitle);
                bundle.putString("qrSubTitle", qrSubTitle);
                bundle.putString("qrUrl", qrUrl);
                bundle.putBoolean("useDefaultQRArea", useDefaultQRArea);
                // Each preImageInfo value, empty strings included, is forwarded under its own key
                // to the routed page.
                RouterHelper.goRouter(topActiveActivity, "/share/shareOnePic", bundle);
                return;
            } else {

                // shareType 0, the default, is a link share, 2 is a mini-program share, and any
                // other value is a picture share. showMenu and showShareMask both default to true.
                int shareType = paramsJson2.optInt("shareType", 0);
                boolean showShareMenu = paramsJson2.optBoolean("showMenu", true);
                boolean showShareMask = paramsJson2.optBoolean("showShareMask", true);
                ShareTemp shareTemp = new ShareTemp();
                // Only shareType 1 drops the link, so a mini-program or other type still carries
                // it.
                if (shareType != 1) {
                    shareTemp.shareUrl = paramsJson2.optString("link");
                }
                shareTemp.imageUrl = paramsJson2.optString("imgUrl");
                // Title and desc are decoded together. If either decode throws
                // IllegalArgumentException, both fall back to their raw strings, so a malformed
                // desc also discards a decoded title.
                try {
                    shareTemp.shareTitle = UrlUtils.strDecode(paramsJson2.optString("title"));
                    shareTemp.content = UrlUtils.strDecode(paramsJson2.optString("desc"));
                } catch (IllegalArgumentException e) {
                    shareTemp.shareTitle = paramsJson2.optString("title");
                    shareTemp.content = paramsJson2.optString("desc");
                }
                String channel = paramsJson2.optString("channel");


                LogUtils.i(TAG, "===================doShareAction channel = " + channel + " showMenu = " + showShareMenu);

                if (showShareMenu) {

                    //添加小程序传参
                    if (shareType == 2) {
                        // The mini-program block is attached only when wxMiniPro is an object;
                        // otherwise the field keeps the value ShareTemp gives it.
                        ShareTemp.WXMINIProgramParamsBean miniProgramParams = parseWXMiniPro(shareTemp, paramsJson2);
                        if (miniProgramParams != null) {
                            shareTemp.wxminiProgramParamsBean = miniProgramParams;
                        }
                    }

                    // Undoes the previous registration before the field is overwritten, so
                    // repeated menu shares do not leave older receivers calling older callbacks.
                    // Android throws IllegalArgumentException for a receiver that is no longer
                    // registered, for example after release(), and that exception is ignored.
                    if (shareResultReceiver != null && shareResultContext != null) {
                        try {
                            shareResultContext.unregisterReceiver(shareResultReceiver);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    shareResultReceiver = new ShareResultReceiver(callback);
                    shareResultContext = topActiveActivity;

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("share success");
                    intentFilter.addAction("share fail");
                    // Registration happens before the share activity opens, so any result
                    // broadcast sent after that point reaches this receiver.
                    topActiveActivity.registerReceiver(shareResultReceiver, intentFilter);

                    ShareManager.goToShareActivity(topActiveActivity, shareTemp, false, true, showShareMask);
                } else {

                    // The channel string is mapped to a platform; when this gives null,
                    // performLinkShare and performPictureShare return without calling back.
                    SHARE_MEDIA shareMedia = ShareActivity.parseShareChannel(paramsJson2.optString("channel"));
                    if (shareType == 2) {// 小程序
                        ShareTemp.WXMINIProgramParamsBean miniProgramParams = parseWXMiniPro(shareTemp, paramsJson2);
                        if (miniProgramParams != null) {
                            shareTemp.wxminiProgramParamsBean = miniProgramParams;
                        }
                        ShareManager.shareWXMiniPro(topActiveActivity, shareTemp);
                    } else {
                        if (shareType == 0) { //链接分享
                            performLinkShare(callback, shareTemp, shareMedia);
                        } else { //图片分享
                            // The album channel, spelled exactly "Albumn", saves imgUrl to the
                            // device instead of sharing it, and this applies only to picture
                            // shares.
                            if ("Albumn".equals(channel)) {
                                PhoneUtils.savePic(topActiveActivity, paramsJson2.optString("imgUrl"));
                            } else {
                                performPictureShare(callback, shareTemp, shareMedia);
                            }

                        }
                    }
                }
            }
            // Reached on every path except the preview page, which returns early.
            LogUtils.i("AppShareBridge", "===================doShareAction 2");
    }



    /**
     * Looks up the top activity again at call time and builds the listener on that activity's UI
     * thread. Success shows a toast and reports errCode 0, an error shows a toast and reports
     * failure, and a cancel reports failure without a toast.
     */
    private void performPictureShare(BridgeCallback callback, ShareTemp shareData, SHARE_MEDIA platform) {
        if (platform == null) {
            return;
        }
        Activity mContext = AppManager.getAppManager().getTopActiveActivity();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMShareListener shareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        //分享开始的回调
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.showShort("分享成功");
                        onlyCallback(callback, true, "分享成功");
                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showShort("分享失败");
                        onlyCallback(callback, false, "分享失败");
                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        onlyCallback(callback, false, "分享失败");
                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onCancel");
                    }
                };
                ShareManager.performPictureShare(mContext, true, platform,
                        shareData, shareListener);
            }
        });
    }

    /**
     * Same flow and result mapping as performPictureShare, but the data goes to the link share of
     * ShareManager.
     */
    private void performLinkShare(BridgeCallback callback, ShareTemp shareData, SHARE_MEDIA platform) {
        if (platform == null) {
            return;
        }

        Activity mContext = AppManager.getAppManager().getTopActiveActivity();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareManager.performLinkShare(mContext, true, platform,
                        shareData, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                //分享开始的回调
                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                ToastUtils.showShort("分享成功");
                                onlyCallback(callback, true, "分享成功");
                                LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onResult");

                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                ToastUtils.showShort("分享失败");
                                onlyCallback(callback, false, "分享失败");
                                LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onError");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                onlyCallback(callback, false, "分享失败");
                                LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onCancel");
                            }
                        });
            }
        });
    }

    /**
     * Returns null when wxMiniPro is missing or not an object. Inside it, absent keys give empty
     * strings, false for the share-ticket flag and 0 for the type.
     */
    private ShareTemp.WXMINIProgramParamsBean parseWXMiniPro(ShareTemp shareTemp, JSONObject paramsJson2) {
        JSONObject wxMiniProObj = paramsJson2.optJSONObject("wxMiniPro");
        if (wxMiniProObj != null) {
            ShareTemp.WXMINIProgramParamsBean wxminiProgramParamsBean = new ShareTemp.WXMINIProgramParamsBean();
            wxminiProgramParamsBean.wxMiniProWebPageUrl = wxMiniProObj.optString("wxMiniProWebPageUrl");
            wxminiProgramParamsBean.wxMiniProUserName = wxMiniProObj.optString("wxMiniProUserName");
            wxminiProgramParamsBean.wxMiniProPath = wxMiniProObj.optString("wxMiniProPath");
            wxminiProgramParamsBean.wxMiniProImageUrl = wxMiniProObj.optString("wxMiniProImageUrl");
            wxminiProgramParamsBean.wxMiniProShareTicket = wxMiniProObj.optBoolean("wxMiniProShareTicket");
            wxminiProgramParamsBean.wxMiniProType = wxMiniProObj.optInt("wxMiniProType");
            return wxminiProgramParamsBean;
        } else {
            return null;
        }
    }

    /**
     * 回调方法，只传回调状态
     * Callback Info :{"errCode":0 "errMsg":""}
     * 0：成功，-1：失败
     */

    public void onlyCallback(BridgeCallback callback, boolean isSuccess, String errMag) {

        // Without a callback, nothing is built or sent.
        if (callback == null) {
            return;
        }
        JSONObject info = new JSONObject();

        try {

            // If a put throws JSONException, the fields are written again with errCode -1 in place
            // of the success code.
            try {
                info.put("errCode", isSuccess ? 0 : -1);
                if (!TextUtils.isEmpty(errMag)) {
                    info.put("errMsg", errMag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    info.put("errCode", -1);
                    if (!TextUtils.isEmpty(errMag)) {
                        info.put("errMsg", errMag);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        } catch (Throwable ex) {
            // Any other throwable also forces errCode -1 and is then rethrown, so the callback is
            // not reached.
            try {
                info.put("errCode", -1);
                if (!TextUtils.isEmpty(errMag)) {
                    info.put("errMsg", errMag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            throw ex;
        }
        // For success with the message "分享成功", {"errCode":0,"errMsg":"分享成功"} goes to onSuccess,
        // and an empty message leaves errMsg out. onFail takes no arguments, so the failure JSON
        // is built but never delivered.
        if (isSuccess) {
            callback.onSuccess(info);
        } else {
            callback.onFail();
        }

    }
    /**
     * Forwards share-result broadcasts to the bridge callback. It stays registered after the first
     * result, so later broadcasts reach the same callback until release() or the next menu share.
     */
    class ShareResultReceiver extends BroadcastReceiver {
        /**
         * Set once at construction; a later menu share makes a new receiver instead of changing
         * this field.
         */
        BridgeCallback callback;

        public ShareResultReceiver(BridgeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook runs first on every broadcast, including broadcasts the check
            // below skips.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && callback != null) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("errorCode", 0);
                    // The filter admits only the two share actions, so any other action that
                    // reaches here is "share fail". errorCode is 0 in both cases and only success
                    // tells them apart; on failure the message is built, but onFail receives
                    // nothing.
                    if ("share success".equals(intent.getAction())) {
                        message.put("success", true);
                        callback.onSuccess(message);
                    } else {
                        message.put("success", false);
                        callback.onFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void shareImage() {

    }

    /**
     * Unregisters through the given context, which must be the context used for registration. The
     * field is not cleared, so a second call without a new menu share hands an already removed
     * receiver to Android, which throws IllegalArgumentException.
     */
    public void release(Context context) {
        if(shareResultReceiver != null){
            context.unregisterReceiver(shareResultReceiver);
        }
    }

}
