/*
 * Static helpers that a WebView page host uses to set up an X5 WebView, load URLs and HTML, answer
 * JS bridge calls, open native screens (photo picker, crop, QR scanner, phone dialer, update
 * dialogs), upload images to Qiniu, change screen brightness and save a snapshot of the page to
 * the gallery. The one piece of shared state is the cached custom user-agent suffix, which is
 * built on the first call that has a non-empty prefix and then reused for every later WebView.
 * Bridge replies go through onlyCallback or doCallBack. Both put an errCode of 0 or -1 into a
 * JSONObject before calling the JS callback. Uploads first fetch a Qiniu token, then put each
 * file, and call the listener once, after the last put finishes.
 */
package com.renmera.webview.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.common.business.api.CommonApi;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.media.image.ImageSaver;
import com.common.business.model.UserEvents;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.permission.FileUriUtils;
import com.common.business.router.UrlRouter;
import com.common.business.update.UpdateManager;
import com.common.business.update.UpgradeTypeUtils;
import com.common.business.update.bean.UpdateInfo;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.reader.KeyValueReader;
import com.renmera.net.api.ProtocolParamsHelperDefault;
import com.renmera.photoselector.activity.CropImageActivity;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.device.DeviceUtils;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.AppPackages;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.R;
import com.renmera.webview.config.WebViewConfig;
import com.renmera.webview.core.JsBridge.Callback2;
import com.renmera.webview.page.WebviewActivity;
import com.renmera.webview.switches.WebViewSwitchManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewHelper {

    private final static String TAG = "WebviewHelper";
    /**
     * Cached user-agent suffix, static so all WebViews in the process share it; it stays null
     * until getCustomUserAgent gets a non-empty prefix.
     */
    private static String sCustomUserAgent = null;

    /**
     * 配置WebView
     */
    public static WebSettings webviewSettings(Context context, WebView webView) {
        // Returns null for a null view, so callers must check the result before using it.
        if (webView == null) {
            return null;
        }
        // The device-specific layer-type setting is applied before the settings are changed.
        compatible(webView);
        WebSettings settings = webView.getSettings();
        // The custom suffix goes after the engine's default user agent, separated by a space, so
        // the default tokens stay at the front of the string.
        settings.setUserAgentString(settings.getUserAgentString() + " " + getCustomUserAgent(context, WebViewConfig.WEBVIEW_UA_PRE));
        settings.setSavePassword(false);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        // The cache mode is changed only when the remote switch is on; otherwise the engine's
        // default cache mode stays.
        if(WebViewSwitchManager.INSTANCE.getWebviewSettingNoCacheMode()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // setWebContentsDebuggingEnabled exists only from API 19, and remote debugging follows the
        // LogUtils.DEBUG flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(LogUtils.DEBUG);
        }
        return settings;
    }

    /**
     * some compatible setting
     */
    public static void compatible(WebView mWebView) {
        // 指定机型使用软件绘制
        if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.equalsIgnoreCase("M040")) {
            // Software rendering is forced only when the model name equals "M040", ignoring case;
            // every other device keeps its default layer type.
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 获取自定义的useragent
     */
    private static String getCustomUserAgent(Context context, String ua_pre) {
        // The suffix is built only while the cache is empty, so a later call with a different
        // prefix or context still gets the first value.
        if (TextUtils.isEmpty(sCustomUserAgent)) {
            if (!TextUtils.isEmpty(ua_pre)) {
                // For example, prefix "Pre", version "1.0", Android "10", a non-tablet, maker
                // "Maker" and model "X1" give "Pre/1.0 (Android;10;phone;Maker;X1)".
                sCustomUserAgent = new StringBuilder()
                        .append(ua_pre)
                        .append("/")
                        .append(AppUtil.getVersionName(context))
                        .append(" (")
                        .append("Android")
                        .append(";")
                        .append(Build.VERSION.RELEASE)
                        .append(';')
                        .append(DeviceUtils.isTablet(context) ? "pad" : "phone")
                        .append(';')
                        .append(Build.MANUFACTURER)
                        .append(';')
                        .append(Build.MODEL)
                        .append(')')
                        .toString();
            }
        }
        return sCustomUserAgent;
    }

    /**
     * 只回调成功或失败状态
     */
    public static void onlyCallback(Callback2 callback2, boolean hasSuccess, String errMsg) {
        // With no callback there is nothing to reply to, so the call is a no-op.
        if (callback2 == null) {
            return;
        }
        JSONObject object = new JSONObject();
        // The same codes as doCallBack: 0 for success, -1 for failure.
        int errCode = hasSuccess ? 0 : -1;
        try {
            object.put("errCode", errCode);
            // An empty message leaves errMsg out, so the page then receives only errCode.
            if (!TextUtils.isEmpty(errMsg)) {
                object.put("errMsg", errMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback runs even if a put threw, with whatever fields were already written.
        callback2.callback(object);
    }

    public static void doCallBack(Callback2 callback, Map<String, Object> map) {
        // A null key makes the map entries top-level fields of the reply instead of nesting them.
        doCallBack(callback, map, null);
    }

    /**
     * 回调H5的工具类
     */
    public static void doCallBack(Callback2 callback, Map<String, Object> map, String key) {

        // A null map sends no reply at all, so the page's callback is never called.
        if (map == null || callback == null) {
            return;
        }

        JSONObject rp = new JSONObject();
        boolean isSuccess = false;
        try {
            // Two reply shapes: with an empty key, map {"url":"a"} becomes
            // {"url":"a","errCode":0,...}; with key "data" it becomes
            // {"data":{...},"errCode":0,...}.
            if (TextUtils.isEmpty(key)) {
                for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
                    rp.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            } else {
                rp.put(key, map);
            }
            // The status fields are written after the data, so a map entry named errCode or errMsg
            // is overwritten.
            rp.put("errCode", 0);
            rp.put("errMsg", "操作成功");
            isSuccess = true;
            LogUtils.e(TAG, "callBackToH5,final success ");

        } catch (JSONException e) {
            // 失败状态在 finally 中写入
        } finally {
            // isSuccess stays false only when a put threw; the failure status then replaces the
            // success fields, and any data already copied stays in the reply.
            if (isSuccess == false) {
                try {
                    rp.put("errCode", -1);
                    rp.put("errMsg", "操作失败");
                    LogUtils.e(TAG, "callBackToH5,final 操作失败 ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The full payload is printed only in debug builds.
        if (LogUtils.DEBUG) {
            LogUtils.e(TAG, "callBackToH5,final JSONObject rp = " + rp.toString());
        }

        // Every reply is recorded in the business log before it is delivered, and a logging
        // failure does not stop delivery.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callback_message", rp.toString());
            LeoLog.logBusiness("JSBridge_Native_CallBack_To_H5_Message", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call runs for both success and failure replies.
        callback.callback(rp);
    }

    /**
     * 加载url，指定域名下附带app必带参数
     */
    public static void openUrl(WebView webView, String loadUrl) {
        // The URL is logged before the null checks, so empty or dropped requests still show up in
        // the log.
        LogUtils.i(TAG, "===============loadUrl url = " + loadUrl);
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        // Only URLs on the app's own top host get the protocol parameters; other hosts are loaded
        // with none of them.
        if (isTopHostUrl(loadUrl)) {
            ProtocolParamsHelperDefault paramsHelper = new ProtocolParamsHelperDefault();
            List<KeyValueReader> paramList = paramsHelper.buildH5ProtocolParams();
            Map<String, String> params = new HashMap<>();
            for (KeyValueReader keyValueReader : paramList) {
                String key = keyValueReader.getKey();
                String value = keyValueReader.getValue();
                // Parameters with empty values are left out, and a repeated key keeps the last
                // value because the map is a HashMap.
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
            // The URL is loaded through the analytics tracker's loadUrl overload, together with
            // the parameter map.
            com.bytedance.applog.tracker.Tracker.loadUrl(webView, loadUrl, params);
        } else {
            com.bytedance.applog.tracker.Tracker.loadUrl(webView,loadUrl);
        }
    }

    public static boolean isTopHostUrl(String url) {
        // Matches the exact host or any subdomain: with top "example.com", "m.example.com" matches
        // but "badexample.com" does not, because the suffix must include the leading dot.
        String host = Uri.parse(url).getHost();
        String top = AppConfig.RENMERA_TOP_HOST;
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(top)) {
            return false;
        }
        // A configured top host that already starts with "." is used as the suffix unchanged.
        return host.equals(top) || host.endsWith(top.startsWith(".") ? top : "." + top);
    }

    /**
     * The settings object is not null-checked, so it must be the WebView's settings.
     */
    public static void loadHtml(WebView mWebView, WebSettings settings, String html) {
        if (mWebView == null) {
            return;
        }
        // Unlike webviewSettings, which turns zoom off, raw HTML can be pinch-zoomed, but the
        // on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true);              //支持缩放
        settings.setBuiltInZoomControls(true);      //内置缩放开关
        settings.setDisplayZoomControls(false);     //取消显示缩放控件
       com.bytedance.applog.tracker.Tracker.loadData(mWebView, html, "text/html; charset=UTF-8", null);
    }

    /**
     * Returns true only when the URL uses a native scheme and the router handles it; it returns
     * false for all other URLs and for missing input.
     */
    public static boolean resolveLanviviaScheme(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        UrlRouter routerUtil = new UrlRouter(activity);
        boolean belongScheme = routerUtil.isNativeScheme(url);
        if (belongScheme) {
            return routerUtil.router(url);
        }
        return false;
    }

    /**
     * 用户端的更新逻辑
     */
    public static Object platformUpdateForUserApp(UpdateInfo updateInfo) {

        // Every path returns null, so the return value carries no result.
        if (updateInfo == null) {
            return null;
        }

        // The dialog is shown only when title, content and download URL are all non-empty;
        // otherwise nothing is shown.
        if (TextUtils.isEmpty(updateInfo.getTitle()) || TextUtils.isEmpty(updateInfo.getContent()) || TextUtils.isEmpty(updateInfo.getUrl())) {
            return null;
        }

        // The force flag comes from the upgrade type and is passed to the notice dialog.
        boolean isForceUpgrade = UpgradeTypeUtils.isForceUpdate(updateInfo.getUpgradeType());
        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.setUpgradeContent(updateInfo.getTitle(), updateInfo.getContent(), updateInfo.getUrl());
        updateManager.setCancleTopActivity(true);
        updateManager.showCodeUpdateNoticeDialog(isForceUpgrade);
        return null;
    }


    /**
     * 应用更新
     * isForceUpdate 为 "1" 时按强制更新处理
     */
    public static Object platformUpdate(Context context, String isForceUpdate, String updateContent) {
        // When both arguments are empty, a plain update check runs; if either one is given, the
        // check uses the supplied content and the force flag.
        if (StringUtils.isEmpty(isForceUpdate) && StringUtils.isEmpty(updateContent)) {
            // No check runs once the activity is finishing, and the method then returns null.
            if (!AppManager.getAppManager().isActivityFinish(context)) {
                return UpdateManager.getInstance().checkUpdateInfo(context, false, true);
            }
            return null;
        }
        if (!AppManager.getAppManager().isActivityFinish(context)) {
            return UpdateManager.getInstance().checkUpdateInfo(context, updateContent, isForceUpdate(isForceUpdate), true);
        }
        return null;
    }

    public static boolean isForceUpdate(String isForceUpdate) {
        // Only the exact string "1" counts as a forced update; "true", " 1" and null all mean
        // optional.
        return "1".equals(isForceUpdate);
    }

    /**
     * 二维码扫描
     */
    public static void QRCode(Context context, int LKWebviewMode, int requestCode) {
        // Mode 1 becomes true; every other mode value becomes false.
        QRCodeScannerActivity.goToQrCodeScanner(context, LKWebviewMode == 1, requestCode);
    }

    /**
     * 登出
     */
    public static void platformLogOut(Activity activity) {

        // The dialog is shown first and filled in afterwards; pressing confirm only posts a
        // ReLoginOptions event, and any subscriber to that event does the actual logout.
        CommonDialog commonDialog = new CommonDialog(activity, 0);
        commonDialog.show();
        commonDialog.setTitle("系统提示");
        commonDialog.setContent("确定要退出吗?");
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                // Logout is only requested here, through the event bus; this class does not clear
                // any session itself.
                EventBusManager.getInstance().post(new UserEvents.ReLoginOptions());
            }
        });
    }

    /**
     * 拨打电话
     */

    public static void callPhone(Context context, String phoneNum) {
        // The call is skipped silently when the activity is finishing.
        if (AppManager.getAppManager().isActivityFinish(context)) {
            return;
        }
        PhoneUtils.callPhone(context, phoneNum);
    }

    /**
     * 选择图片
     */
    public static void chooseImageFormAlbum(Activity context, int photoNum, int compress, int HTML_REQUEST_CODE_PHOTO_GALLERY) {
        // The picker reads these bundle keys; the result comes back to the activity's
        // onActivityResult with the given request code.
        Bundle bundle = new Bundle();
        bundle.putInt("photoNum", photoNum);
        bundle.putInt("compress", compress);
        bundle.putInt("base64", -1);
        PhoneUtils.goToPhotoSelectActivity(context, bundle, HTML_REQUEST_CODE_PHOTO_GALLERY);
    }

    public static void chooseMediaFormAlbum(Activity context, int photoNum, int compress, int HTML_REQUEST_CODE_PHOTO_GALLERY) {
        Bundle bundle = new Bundle();
        bundle.putInt("photoNum", photoNum);
        bundle.putInt("compress", compress);
        bundle.putInt("base64", -1);
        // This is the same bundle as chooseImageFormAlbum, with LKFileID set to 1 added.
        bundle.putInt("LKFileID", 1);
        PhoneUtils.goToPhotoSelectActivity(context, bundle, HTML_REQUEST_CODE_PHOTO_GALLERY);
    }

    /**
     * 相册裁切 单图调用
     */
    public static void cropImageFromAlbum(Activity context, int HTML_REQUEST_CODE_PHOTO_GALLERY_1) {
        // Single-selection mode with compress 1 and no photoNum; the crop step later reads the
        // selected path from AlbumMediaAdapter.mSelectedImage.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleSelected", true);
        bundle.putInt("compress", 1);
        PhoneUtils.goToPhotoSelectActivity(context, bundle, HTML_REQUEST_CODE_PHOTO_GALLERY_1);
    }

    //增加LKFileID的相册裁剪
    public static void cropImageFromAlbumV2(Activity context, int HTML_REQUEST_CODE_PHOTO_GALLERY_2) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleSelected", true);
        bundle.putInt("compress", 1);
        // This is the same bundle as cropImageFromAlbum, with LKFileID set to 1 added.
        bundle.putInt("LKFileID", 1);
        PhoneUtils.goToPhotoSelectActivity(context, bundle, HTML_REQUEST_CODE_PHOTO_GALLERY_2);
    }

    private static void showToast(Activity activity, String msg) {
        if (AppManager.getAppManager().isActivityFinish(activity)) {
            return;
        }
        // The application context is used, so the toast is not tied to the activity that asked for
        // it.
        ToastUtils.makeText(activity.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 图片转成base64
     */
    public static String encodeFile2Base64(String filePath) throws Exception {
        // Returns null when the file does not exist; I/O errors reach the caller.
        String result = null;
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fileInputStream = new FileInputStream(file);
            // The buffer is sized from the file length cast to int and filled with a single read
            // call.
            byte[] imgBytes = new byte[(int) file.length()];
            fileInputStream.read(imgBytes);
            fileInputStream.close();
            // Base64.DEFAULT wraps the output with line breaks, so the string contains newlines.
            result = Base64.encodeToString(imgBytes, Base64.DEFAULT);
        }
        return result;
    }

    /**
     * 将base64图片保存到临时文件
     *
     * @return 文件路径
     */
    public static String base64ToBitmap(String imgBase64) {

        // The file gets a generated photo name inside the temp directory, so each call writes a
        // new file.
        File file_name = StoragePaths.getTempPathFile();
        file_name = new File(file_name, ImageSaver.getPhotoFileName());
        try {
            // The input must be a data URI such as "data:image/png;base64,XXXX"; the part after
            // the first comma is decoded. Input without a comma, or null input, throws inside the
            // try, so the method returns null.
            byte[] encodeByte = Base64.decode(imgBase64.split(",")[1].getBytes(), Base64.DEFAULT);
            FileOutputStream fos = new FileOutputStream(file_name);
            // The decoded bytes are written unchanged; no bitmap is decoded or re-encoded.
            fos.write(encodeByte);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file_name.getAbsolutePath();
    }

    /**
     * 图片压缩后转成base64
     */
    public static String cropImage(File file) {
        // fileName starts as the path of the file's URI and is the file that gets measured and
        // encoded; imagePath is where the compressed output is written.
        String fileName = FileUriUtils.file2Uri(file).getPath();
        String imagePath = file.getPath();
        // At or below 200, as measured by ImageUtils.getImageLength, one pass with factor 1.0 and
        // quality 100 writes the output, but the string returned is encoded from fileName.
        if (ImageUtils.getImageLength(fileName) <= 200) {
            ImageUtils.compress(fileName, imagePath, 1.0, 100);
            BitmapFactory.decodeFile(imagePath);
        } else {
            int options = 100;
            // Each loop pass lowers quality by 10 and uses factor 0.5; from the second pass on,
            // the output file is both source and target. For example, a size of 350 gives quality
            // 90, then 80, and so on until the size is 200 or less.
            while (ImageUtils.getImageLength(fileName) > 200) {
                options -= 10;
                ImageUtils.compress(fileName, imagePath, 0.5, options);
                BitmapFactory.decodeFile(imagePath);
                fileName = imagePath;
            }
        }
        String resultStr = null;
        try {
            // Encoding errors give a null result instead of an exception.
            resultStr = encodeFile2Base64(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }


    /**
     * 获取要展示的url
     */
    public static String getUrl(String originUrl) {
        // With the debug flag on, every page is replaced by the bundled demo asset and originUrl
        // is ignored.
        if (AppConfig.debugWebview) {
            return "file:///android_asset/demo.html";
        } else {
            return originUrl;
        }
    }

    /**
     * 释放webview
     */
    public static void releaseWebView(WebView mWebView) {
        if (mWebView != null) {
            // After destroy the WebView must not be used again.
            mWebView.destroy();
        }
    }

    /**
     * 使用android 自带的dialog函数,提供兜底方案
     *
     * @param message
     */
    public static void showSystemDialog(Activity activity, String message, final JsResult result) {
        // Fallback for a JS alert: only an OK button is added, and it confirms the JsResult and
        // reports the click to both analytics trackers.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        com.bytedance.applog.tracker.Tracker.onClick(dialog, which);
                        if (result != null)
                            result.confirm();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        // Back or an outside tap can dismiss the dialog, and then confirm is not called.
        builder.setCancelable(true);
        builder.create();
        android.app.AlertDialog alert = builder.show();
        // Buttons are only available after show, so the color is set after the dialog is on
        // screen.
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ff51948a"));
        alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ff51948a"));
    }


    /**
     * 跳转到webview
     */

    public static void goToWebview(Context context, JSONObject jsonObject) {
        // Every JSON key becomes an intent extra with the same name.
        if (context == null || jsonObject == null) {
            return;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        Iterator<String> iterKeys = jsonObject.keys();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            // These four flags are sent as booleans through optBoolean, which also accepts the
            // string "true"; every other value is sent as a string, so
            // {"url":"x","pullRefresh":true} gives a String url and a boolean pullRefresh.
            if (key.equals("pullRefresh") || key.equals("showProgress")
                    || key.equals("prefetchLocation") || key.equals("showOptionMenu")) {
                intent.putExtra(key, jsonObject.optBoolean(key));
            } else {
                intent.putExtra(key, jsonObject.optString(key));
            }
        }
        context.startActivity(intent);
    }

    /**
     * 打开剪切图片的界面
     */

    public static void openCropImageActivity(Activity activity, int requestCode, int aspectRatio) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        // aspectRatio 1 gives 1:1 and 3 gives 4:3; any other value sends no ratio extras.
        switch (aspectRatio) {
            case 1:
                intent.putExtra("aspectRatioX", 1);
                intent.putExtra("aspectRatioY", 1);
                break;
            case 3:
                intent.putExtra("aspectRatioX", 4);
                intent.putExtra("aspectRatioY", 3);
                break;
            default:
                break;
        }
        // The crop screen opens only when the picker left at least one selected path, and it uses
        // the first one; otherwise nothing starts and no result comes back.
        if (CollectionUtils.sizeBiggerThan(AlbumMediaAdapter.mSelectedImage, 0)) {
            intent.putExtra("path", AlbumMediaAdapter.mSelectedImage.get(0));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void uploadPics(String path, UploadListener listener) {
        // A null or missing path is reported at once as a failure with a null list, and no token
        // is requested.
        if (path != null && new File(path).exists()) {
            List<String> paths = new ArrayList<>();
            paths.add(path);
            uploadPics(paths, listener);
        } else {
            LogUtils.e(TAG, "uploadPics,单张图片的文件路径有问题 File.exists == new File(picPath).exists()" + "path == " + path);
            if (listener != null) {
                listener.onUploadComplete(null, false);
            }
        }
    }

    /**
     * 图片上传到七牛
     */
    public static void uploadPics(List<String> picPathList, final UploadListener listener) {
        // An empty or null list fails at once, and a business log records the network state; no
        // token request is made.
        if (picPathList == null || picPathList.size() == 0) {
            if (listener != null) {
                listener.onUploadComplete(null, false);
            }

            try {
                JSONObject json = new JSONObject();
                json.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                LeoLog.logBusiness("JSBridge_chooseImage_not_call_getQiNiuToken", json);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
            return;
        }
        // State shared by all the completion handlers: completesList marks each input index as
        // finished, urls collects full URLs of successful uploads, and tokenFailNotified keeps
        // onError and onFailure from reporting failure twice.
        final int totalFileNum = picPathList.size();
        final boolean[] completesList = new boolean[totalFileNum];
        final List<String> urls = new ArrayList<>();
        final boolean[] tokenFailNotified = new boolean[1];

        try {
            JSONObject json = new JSONObject();
            json.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
            LeoLog.logBusiness("JSBridge_chooseImage_network", json);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        CommonApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult data) {
                // One token and host are used for every file in this batch.
                final String qiHost = data.getData().getHost();
                String qiToken = data.getData().getUptoken();
                for (int i = 0; i < totalFileNum; i++) {
                    String path = picPathList.get(i);
                    LogUtils.e(TAG, "uploadPics,多张照片上传path == " + path);
                    final int finalI = i;
                    final String[] qiFileName = new String[1];

                    // Each file gets its own UploadManager configured for HTTPS.
                    UploadManager uploadManager = new UploadManager(new Configuration.Builder().useHttps(true).build());
                    qiFileName[0] = ImageSaver.getPhotoFileName();
                    uploadManager.put(path, qiFileName[0], qiToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A failed upload is logged with its status code, but its slot is
                            // still marked complete below, so failures count toward completion.
                            if (info != null) {
                                if (!info.isOK()) {
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("statusCode", info.statusCode);
                                        json.put("message", info.toString());
                                        LeoLog.logBusiness("JSBridge_QiNiu_Upload_Error", json);
                                    } catch (JSONException ignored) {
                                        ignored.printStackTrace();
                                    }
                                }
                            }
                            completesList[finalI] = true;
                            // A URL is kept only when the response body is not null; the full URL
                            // is host + "/" + key, so host "H" and key "K" give "H/K".
                            if (response != null) {
                                UploadImageInfo uploadInfo = JSON.parseObject(response.toString(), UploadImageInfo.class);
                                String fullUrl = qiHost + "/" + uploadInfo.getKey();
                                uploadInfo.setFullUrl(fullUrl);
                                uploadInfo.setUrl(uploadInfo.getKey());
                                urls.add(uploadInfo.getFullUrl());
                            }
                            // 全部上传结束（含失败）后回调一次
                            boolean complete = true;
                            // After each completion every flag is checked, so the listener fires
                            // once, when the last upload finishes. Success needs one URL per file:
                            // three files with one failure give two URLs and false. The URLs
                            // follow completion order, not input order.
                            for (boolean uploadComplete : completesList) {
                                if (!uploadComplete) {
                                    complete = false;
                                    break;
                                }
                            }
                            if (complete) {
                                if (listener != null) {
                                    listener.onUploadComplete(urls, urls.size() == totalFileNum);
                                }
                            }
                        }
                    }, null);
                }
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                // The base class handling runs first, then the listener is told once.
                super.onError(errorResponse);
                // Either token callback can report the failure, but the shared flag lets the
                // listener hear it only once.
                if (listener != null && !tokenFailNotified[0]) {
                    tokenFailNotified[0] = true;
                    listener.onUploadComplete(null, false);
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("callback_method", "onError");
                    json.put("message", errorResponse.toString());
                    json.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                    LeoLog.logBusiness("JSBridge_chooseImage_getQiNiuTokenError", json);
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResp) {
                // Same single-notification guard as onError, so the listener gets one failure
                // whichever callback runs.
                super.onFailure(apiRequest, apiCallback, okResp);
                if (listener != null && !tokenFailNotified[0]) {
                    tokenFailNotified[0] = true;
                    listener.onUploadComplete(null, false);
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("callback_method", "onFailure");
                    json.put("message", apiRequest.toString());
                    json.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                    LeoLog.logBusiness("JSBridge_chooseImage_getQiNiuTokenError", json);
                } catch (JSONException ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }


    /**
     * 亮度对比
     *
     * @param targetBrightness targetBrightness范围是[0-1]
     */
    public static boolean isLowerBrightness(Activity activity, float targetBrightness) {
        // System brightness runs 0 to 255 and is scaled to 0 to 1: 128 becomes about 0.502, which
        // is lower than a target of 0.6. A missing setting reads as 0, so any positive target
        // counts as brighter.
        float currentBrightness = getSystemBrightness(activity) / 255f;
        LogUtils.e(TAG, "targetBrightness = " + targetBrightness);
        LogUtils.e(TAG, "currentBrightness = " + currentBrightness);
        return currentBrightness < targetBrightness;
    }

    /**
     * 更改当前屏幕亮度
     *
     * @param brightness 亮度值0-1f
     */
    public static void changeAppBrightness(Activity activity, float brightness) {

        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Values at or below 0 or above 1 become -1, which for WindowManager.LayoutParams means no
        // override, so the window follows the system brightness: 1.5 becomes -1, while 0.3 is
        // kept.
        if (brightness <= 0 || brightness > 1) {
            brightness = -1.0f;
        }
        // This changes only this window's brightness; the system setting read by
        // getSystemBrightness stays the same.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }


    /**
     * 获取当前屏幕亮度
     */
    private static int getSystemBrightness(Activity activity) {
        // Returns 0 when the setting cannot be read.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * webView生成长图，并保存到相册
     */
    public static void buildWebViewLongImageAndSave(final Activity context, final WebView webView) {
        // The snapshot runs only after storage permission is granted; on denial the settings
        // dialog is shown only when the permission was permanently denied, otherwise nothing
        // happens.
        PermissionManager.requestPermission(context, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> list) {
                actualBuildWebViewLongImageAndSave(webView);
            }

            @Override
            public void onDenied(List<String> list) {
                if (PermissionManager.hasAlwaysDeniedPermission(context,
                        PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(context, "为了您正常使用示例应用，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);

    }


    private static void actualBuildWebViewLongImageAndSave(final WebView webView){
        // Measuring with UNSPECIFIED lets the WebView report its unconstrained size, and the
        // layout below applies that size before the bitmaps are sized from it.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //重新测量
        webView.measure(w, h);
        //重新布局
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        // This bitmap, sized to the measured size, is the one saved to the gallery.
        Bitmap source = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas1 = new Canvas(source);//创建一个临时的画布
        Canvas canvas2 = new Canvas(source);//创建一个临时的画布
        //创建一个画笔
        Paint paint = new Paint();
        canvas1.drawBitmap(source, 0, webView.getMeasuredHeight(),paint);


        //获取屏幕密度
        float density = webView.getContext().getResources().getDisplayMetrics().density;//手机屏幕的密度
        // The X5 snapshot is drawn into a second bitmap sized to the view's current width and
        // height.
        Bitmap picture = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);//创建一个临时的画布
        canvas.drawColor(ContextCompat.getColor(webView.getContext(), R.color.transparent));
        IX5WebViewExtension webViewExtension = webView.getX5WebViewExtension();
        // Without the X5 extension the method returns here: nothing is saved, no toast is shown
        // and the layout params stay unchanged.
        if (webViewExtension != null) {
            webViewExtension.snapshotWholePage(canvas, false, false);
        } else {
            return;
        }
        Matrix matrix = new Matrix();
        // The snapshot is drawn into the saved bitmap scaled by screen density, so at density 3
        // each snapshot pixel covers 3 by 3 pixels.
        matrix.setScale(density, density);
        canvas2.drawBitmap(picture, matrix, paint);
        //保存图片
        String filePath = ImageSaver.saveBitmap(source, getSystemPhotoFileDir());
        //保存完图片后需要通过广播通知系统图库更新
        webView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        // The toast shows the full path returned by ImageSaver.
        ToastUtils.showLong("保存图片到"+filePath);
        //将webView布局改为全屏
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // setLayoutParams asks for a new layout pass, which replaces the bounds forced by the
        // manual layout call above.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);
    }

    /**
     * 获取系统图库目录路径
     */
    private static String getSystemPhotoFileDir(){
        // Uses <external>/DCIM/Camera/ when that folder exists and <external>/DCIM/ otherwise;
        // both paths end with a separator, and the folder is never created here.
        File fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator);
        if (fileDir.exists()){

            return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera" + File.separator;
        } else {

            return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        }

    }



    /**
     * 模块升级
     */
    public static void moduleUpgrade(Activity activity, Object data) {
        // 用户端的模块升级
        if (AppPackages.isUserApp(activity)) {
            // data must be a JSONObject, because it is cast without a check. Missing keys become
            // empty strings through optString, and platformUpdateForUserApp then shows nothing.
            if (data != null) {
                JSONObject jsonObject = (JSONObject) data;
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                String url = jsonObject.optString("url");
                String upgradeType = jsonObject.optString("upgradeType");
                // Only module-upgrade types go on to the dialog; any other type is ignored in the
                // user app.
                if (UpgradeTypeUtils.isModuleUpgrade(upgradeType)) {
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.setTitle(title);
                    updateInfo.setContent(content);
                    updateInfo.setUrl(url);
                    updateInfo.setUpgradeType(upgradeType);
                    platformUpdateForUserApp(updateInfo);
                }
            }
        } else {
            // In other apps resultmessage is the update content and isMandatoryUpdate is the force
            // flag; if both keys are missing, optString gives two empty strings and the plain
            // check runs, the same as with null data.
            if (data != null) {
                JSONObject jsonObject = (JSONObject) data;
                String resultmessage = jsonObject.optString("resultmessage");
                String isMandatoryUpdate = jsonObject.optString("isMandatoryUpdate");
                LogUtils.i(TAG, "==============appUpdate" + resultmessage + "    " + isMandatoryUpdate);
                platformUpdate(activity, isMandatoryUpdate, resultmessage);
            } else {
                platformUpdate(activity, null, null);
            }
        }

    }
}
