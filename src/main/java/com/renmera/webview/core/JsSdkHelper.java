/*
 * Registers named handlers on a JsBridge so a web page can drive native features: the navigation
 * bar, opening and closing pages, dialogs, toasts, the clipboard, image and video preview, QR
 * scanning, phone calls, location, settings screens and a few services looked up by router path.
 * Each handler gets the page's payload (usually a JSONObject; many handlers ignore anything else)
 * and a callback for the reply. Many handlers forward straight to core.mWebviewCoreCallBack or
 * open a screen through a router, and some answer at once through the callback. Others only leave
 * state on the WebviewCore (mOnBackClickCallBack, mOnShareClickCallBack, mQrCodeCallBack,
 * mLocationCallBack) for whatever later receives the button press or result. Location handlers
 * first ask for the location permission, then query MapLocator; relocation falls back to the
 * platform LocationManager when MapLocator returns nothing or an error.
 */
package com.renmera.webview.core;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bridge.MeizuStatusBar;
import com.common.business.businessrouter.IAlipayAuthProvider;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.TabRoute;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.fileuploader.video.VideoCompressController;
import com.renmera.map.model.Address;
import com.renmera.map.location.MapLocator;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.ui.MapInfo;
import com.renmera.photoselector.activity.SelectVideoHelperActivity;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.core.json.JsonUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.call.CallRouter;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.bridge.ImagePreviewInfo;
import com.renmera.webview.bridge.MediaPreviewInfo;
import com.renmera.webview.bridge.MenuInfo;
import com.renmera.webview.bridge.NavMenuInfo;
import com.renmera.webview.bridge.NavigationStyleInfo;
import com.renmera.webview.f.JsCallbackWrapper;
import com.renmera.webview.helper.WebviewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS调用分发器，对应JS的bridge里的方法。
 * 根据JS调用的参数不同来启动不同的界面
 */
public class JsSdkHelper {

    /**
     * Log tag used by every handler; it is also passed as the requester tag to MapLocator's
     * getLocation and getJSLocation calls.
     */
    private static String TAG = "JSSDKHelper";

    /**
     * Sent to pages by the getJSBridgeAPIVersion handler as {"version": "2.0.0"}.
     */
    public static final String JSSDKVersion = "2.0.0";

    /**
     * Registers every handler on mJsBridge. The anonymous handlers capture core and activity, so
     * each later call works on the WebviewCore and Activity passed here: dialogs, routing and
     * screen launches mostly use core.mContext, while permissions, location and media pickers use
     * activity. Call it once per bridge before the page starts calling, since a name with no
     * registered handler has nothing to run.
     */
    public static void registerNewHandlers(final WebviewCore core, final Activity activity, JsBridge mJsBridge) {

        /**
         * getJSBridgeAPIVersion 获取jsbridge的版本
         */
        mJsBridge.registerHandler("getJSBridgeAPIVersion", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                // The payload is ignored; only the fixed version string is returned.
                LogUtils.d(TAG, "==============getJSBridgeAPIVersion");
                HashMap<String, Object> map = new HashMap<>();
                map.put("version", JSSDKVersion);
                // A call made without a callback is allowed and simply gets no reply.
                if (callback != null) {
                    WebviewHelper.doCallBack(callback, map);
                }
            }
        });

        /**
         * showNavBar 是否显示导航头
         */
        mJsBridge.registerHandler("showNavBar", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============showNavBar");
                // Non-object payloads are ignored. optBoolean yields false when "show" is missing,
                // so a payload of {} hides the bar instead of leaving it as it is.
                if (data instanceof JSONObject) {
                    boolean show = ((JSONObject) data).optBoolean("show");
                    core.mWebviewCoreCallBack.showNavBar(show);
                }
            }
        });


        /**
         * showCloseButton 是否显示导航头的关闭按钮
         */
        mJsBridge.registerHandler("showCloseButton", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============showCloseButton");
                if (data instanceof JSONObject) {
                    // As with showNavBar, a missing "show" reads as false and hides the close
                    // button.
                    boolean show = ((JSONObject) data).optBoolean("show");
                    core.mWebviewCoreCallBack.showCloseButton(show);
                }
            }
        });


        /**
         * setOnBackClick 重写返回按钮
         */
        mJsBridge.registerHandler("setOnBackClick", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============setOnBackClick");
                // Only raises a flag on core; payload and callback are unused, and nothing in this
                // class clears the flag again, so it stays set for the life of this core.
                core.mOnBackClickCallBack = true;
            }
        });

        /**
         * setNavigationBar 设置导航头的样式
         */
        mJsBridge.registerHandler("setNavigationBar", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============setNavigationBar" + data);
                if (data instanceof JSONObject) {
                    // The JSONObject is turned back into text and mapped onto NavigationStyleInfo.
                    // Any exception from the mapping or from onSetNavigationBar is caught and only
                    // printed, so the page gets no error and the bar keeps its old style.
                    try {
                        NavigationStyleInfo info = JsonUtils.deserialize(((JSONObject) data).toString(), NavigationStyleInfo.class);
                        core.mWebviewCoreCallBack.onSetNavigationBar(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        /**
         * setRightOptionButton 设置导航条的菜单项
         */
        mJsBridge.registerHandler("setRightOptionButton", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============setRightOptionButton");
                if (data instanceof JSONObject) {
                    // This deserialize call is not inside a try block, so an exception from it
                    // reaches the bridge's dispatch instead of being swallowed as in
                    // setNavigationBar.
                    NavMenuInfo navMenuInfo = JsonUtils.deserialize(((JSONObject) data).toString(), NavMenuInfo.class);
                    core.mWebviewCoreCallBack.onSetRightOptionButton(navMenuInfo);
                }
            }
        });

        /**
         * showRightOptionButton 设置导航头的菜单按钮是否显示
         */
        mJsBridge.registerHandler("showRightOptionButton", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============showRightOptionButton");
                if (data instanceof JSONObject) {
                    // An explicit false default: a payload without "show" hides the menu button.
                    boolean show = ((JSONObject) data).optBoolean("show",false);
                    core.mWebviewCoreCallBack.showRightOptionButton(show);
                }
            }
        });



        /**
         * showPopMenu 显示出弹出菜单
         */
        mJsBridge.registerHandler("showPopMenu", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============showPopMenu");
                if (data instanceof JSONObject) {
                    // The whole payload is mapped onto MenuInfo and handed to the host, which
                    // builds and shows the menu.
                    MenuInfo menuInfo = JsonUtils.deserialize(((JSONObject) data).toString(), MenuInfo.class);
                    core.mWebviewCoreCallBack.showPopMenu(menuInfo);
                }
            }
        });


        /**
         * pushWindow 设置跳页
         */
        mJsBridge.registerHandler("pushWindow", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============pushWindow");
                if (data instanceof JSONObject) {
                    JSONObject jsonObject= (JSONObject) data;
                    // optString yields an empty string for a missing "url", which then takes the
                    // UrlRouter branch below.
                    String mUrl= (String) jsonObject.optString("url");
                    boolean needClearStack = jsonObject.optBoolean("needClearStack",false);
                    String backBehavior = jsonObject.optString("backBehavior");
                    // A missing "needPopWindow" reads as false, leaving the current page open.
                    boolean needPopWindow = jsonObject.optBoolean("needPopWindow");
                    // The current page is asked to finish before the next one is opened, so with
                    // needPopWindow true the new page replaces this one instead of stacking on top
                    // of it.
                    if (needPopWindow){
                        core.mWebviewCoreCallBack.onPageFinish();
                    }
                    if (!TextUtils.isEmpty(backBehavior)) {
                        backBehavior = jsonObject.optString("backBehavior",backBehavior);
                    }
                    // The target decides the route: an empty url, or one that does not begin with
                    // "http", goes to UrlRouter together with needClearStack; anything beginning
                    // with "http" (which includes "https") opens a new web view. For example
                    // "app/detail" is routed natively, while a url starting with "https" opens in
                    // the web view.
                    if (TextUtils.isEmpty(mUrl) || !mUrl.startsWith("http")) {
                        UrlRouter urlRouter = new UrlRouter(core.mContext);
                        urlRouter.router(mUrl, needClearStack);
                    } else {
                        // The whole payload is passed on, not just the url, so keys such as
                        // "needClearStack" and "backBehavior" are left for goToWebview to read.
                        WebviewHelper.goToWebview(core.mContext, jsonObject);
                    }
                }

            }
        });


        /**
         * popWindow 结束当前web页面
         */
        mJsBridge.registerHandler("popWindow", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callsback) {
                LogUtils.d(TAG, "==============popWindow");
                // Payload and callback are ignored; the host decides how the page is finished.
                core.mWebviewCoreCallBack.onPageFinish();
            }
        });

        /**
         * popAllWindow 结束所有页面
         */
        mJsBridge.registerHandler("popAllWindow", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callsback) {
                LogUtils.d(TAG, "==============popAllWindow");
                // Posts a TabRoute built from 0 and null on the event bus; closing the pages is
                // left to the bus subscribers, and this handler does not wait for them.
                EventBusManager.getInstance().post(new TabRoute(0,null));
            }
        });

        /**
         * setPullDownRefresh 是否允许下拉刷新
         */
        mJsBridge.registerHandler("setPullDownRefresh", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callsback) {
                LogUtils.d(TAG, "==============setPullDownRefresh");
                if (data instanceof JSONObject) {
                    JSONObject jsonObject= (JSONObject) data;
                    // Missing keys read as false, so a payload of {} turns pull-down refresh off.
                    boolean enable = jsonObject.optBoolean("enable");
                    // The page's "reset" key is what the host receives as alwaysShowRefresh.
                    boolean alwaysShowRefresh = jsonObject.optBoolean("reset");
                    core.mWebviewCoreCallBack.setPullDownRefresh(enable,alwaysShowRefresh);
                }
            }
        });


        /**
         * confirm 弹出确认框
         */
        mJsBridge.registerHandler("confirm", new JsBridge.Handler2() {

            @Override
            public void request(Object data, final JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============confirm");
                // Non-object payloads show nothing and send no reply, so the page waits without an
                // answer.
                if (data instanceof JSONObject) {
                    JSONObject jsonObject= (JSONObject) data;
                    String mTitle = jsonObject.optString("title");
                    String mContent =  jsonObject.optString("content");
                    String mCancleButtonText = jsonObject.optString("cancelButtonText");
                    String mConfirmButtonText = jsonObject.optString("confirmButtonText");

                    CommonDialog dialog;
                    // The dialog is built differently for one fixed host package: that package
                    // uses the two-argument constructor, every other package gets the extra true
                    // argument.
                    if("com.renmera.fitness".equals(core.mContext.getPackageName())) {
                        dialog = new CommonDialog(core.mContext, 0);
                    } else {
                        dialog = new CommonDialog(core.mContext, 0, true);
                    }
                    // Pressing confirm replies {"confirm": true}; the cancel listener below
                    // replies {"confirm": false}. Both listeners invoke callback without a null
                    // check, so this handler needs the page to pass a callback.
                    dialog.setConfirmListener(new DialogConfirmListener() {

                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("confirm", true);
                            callback.callback(map);
                        }
                    });

                    dialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("confirm", false);
                            callback.callback(map);
                        }
                    });

                    // show() is called before the title, content and button texts are set; every
                    // dialog in this class uses that same order.
                    dialog.show();
                    dialog.setTitle(mTitle);
                    dialog.setContent(mContent);
                    dialog.setConfirmText(mConfirmButtonText);
                    dialog.setCancelText(mCancleButtonText);
                    // A tap outside cannot dismiss the dialog, so the page is answered through one
                    // of the two button listeners.
                    dialog.setCanceledOnTouchOutside(false);

                }
            }
        });

        /**
         * alert 弹出对话框
         */
        mJsBridge.registerHandler("alert", new JsBridge.Handler2() {

            @Override
            public void request(Object data, final JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============alert");
                if (data instanceof JSONObject) {
                    JSONObject jsonObject= (JSONObject) data;
                    String mTitle = jsonObject.optString("title");
                    String mContent =  jsonObject.optString("content");
                    String mButtonText = jsonObject.optString("buttonText");


                    CommonDialog dialog;
                    if("com.renmera.fitness".equals(core.mContext.getPackageName())) {
                        dialog = new CommonDialog(core.mContext, 0);
                    } else {
                        dialog = new CommonDialog(core.mContext, 0, true);
                    }
                    // The only reply is an empty map sent when the single button is pressed; the
                    // page learns only that the alert was closed.
                    dialog.setConfirmListener(new DialogConfirmListener() {

                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            HashMap<String, Object> map = new HashMap<>();
                            callback.callback(map);
                        }
                    });



                    dialog.show();
                    dialog.setTitle(mTitle);
                    dialog.setContent(mContent);
                    dialog.setConfirmText(mButtonText);
                    // Hides the cancel button so the confirm button is the only way out, together
                    // with the outside-tap block below.
                    dialog.showCancelButton(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });

        /**
         * showToast 显示Toast
         */
        mJsBridge.registerHandler("showToast", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============showToast");
                if (data instanceof JSONObject) {
                    JSONObject jsonObject= (JSONObject) data;
                    String content =  jsonObject.optString("content");
                    // A missing "duration" reads as 0.
                    int duration =  jsonObject.optInt("duration");
                    // Only a duration of exactly 2000 gives a short toast; any other value, for
                    // example 0 for a missing key or 1500, gives a long one.
                    if (duration == 2000) {
                        ToastUtils.showShort(content);
                    } else {
                        ToastUtils.showLong(content);
                    }
                }
            }
        });


        /**
         * setClipboard 设置粘贴板
         */
        mJsBridge.registerHandler("setClipboard", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============setClipboard");
                if (data instanceof JSONObject) {
                    JSONObject jsonObject= (JSONObject) data;
                    // A missing "text" reads as an empty string, which is still written to the
                    // clipboard.
                    String content =  jsonObject.optString("text");
                    ClipData clipData =  ClipData.newPlainText("",content);
                    ClipboardManager clipboard = (ClipboardManager)
                            AppContextHolder.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    HashMap<String, Object> map = new HashMap<>();

                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clipData);
                        // 是否有剪切...
                        boolean isSuccess = clipboard.hasPrimaryClip();
                        map.put("success",isSuccess);
                        callback.callback(map);
                    }else{
                        map.put("success",false);
                        callback.callback(map);
                    }
                }
            }
        });

        /**
         * previewImage 查看图片
         */
        mJsBridge.registerHandler("previewImage", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============previewImage");
                if (data instanceof JSONObject) {
                    Object object = JsonUtils.deserialize(((JSONObject) data).toString(), ImagePreviewInfo.class);
                    ImagePreviewInfo previewInfo = null;
                    // The result is checked for null and for type before the cast, so a failed
                    // mapping leaves previewInfo null and nothing is opened.
                    if ((object!=null) && (object instanceof ImagePreviewInfo)) {
                        previewInfo = (ImagePreviewInfo)object;
                    }

                    // Preview opens only with at least one URL; an empty or missing "urls" list
                    // does nothing and no reply is sent in either case.
                    if (previewInfo!=null
                            && previewInfo.urls!= null
                            && previewInfo.urls.size() > 0){
                        Bundle bundle=new Bundle();
                        // The viewer is told to allow saving pictures and is given the start index
                        // as sent by the page; that index is not range-checked here.
                        bundle.putBoolean("allow_save_pic",true);
                        bundle.putInt("Look_Image_List_Position", previewInfo.index);
                        // The URL list is copied into an ArrayList because putStringArrayList
                        // accepts only that type.
                        bundle.putStringArrayList("Look_Image_List",new ArrayList<String>(previewInfo.urls));
                        RouterHelper.goRouter(core.mContext, "/common/lookPic", bundle);
                    }
                }
            }
        });

        /**
         * savePageContent 截取并保存当前页面。通知宿主app
         */
        mJsBridge.registerHandler("savePageContent", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============savePageContent");
                // The host callback is null-checked here, unlike the navigation handlers above, so
                // a core without one ignores the call.
                if (core.mWebviewCoreCallBack != null) {
                    core.mWebviewCoreCallBack.buildWebViewLongImageAndSave();
                }
            }
        });

        /**
         * scan 扫描二维码
         */
        mJsBridge.registerHandler("scan", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============scan");

                // The callback is stored on core before the scanner opens so the scan result can
                // be sent to the page later. It is stored even when the payload is not a
                // JSONObject, in which case no scanner opens and the stored callback is never used
                // by this handler.
                core.mQrCodeCallBack = callback;
                if (data instanceof JSONObject) {
                    // A missing "needResult" reads as false.
                    boolean needResult = ((JSONObject) data).optBoolean("needResult",false);
                    QRCodeScannerActivity.goToQrCodeScanner(core.mContext,needResult,3);
                }

            }
        });

        /**
         * callPhoneNumber 拨打电话
         */
        mJsBridge.registerHandler("callPhoneNumber", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============callPhoneNumber");
                if (data instanceof JSONObject) {
                    // A missing "phoneNum" is passed on as an empty string; what happens then is
                    // up to WebviewHelper.callPhone.
                    String phoneNum = ((JSONObject)data).optString("phoneNum");
                    WebviewHelper.callPhone(core.mContext,phoneNum);
                }
            }
        });


        /**
         * getGeoLocation 获取当前位置
         */
        mJsBridge.registerHandler("getGeoLocation", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============getGeoLocation");

                // When the device's location service is off, a one-button dialog offers the system
                // location settings and the handler returns at once; the page's callback gets no
                // reply in this path and must call again after the user comes back.
                if(!MapLocator.getInstance().isGPSOpen(activity)) {
                    CommonDialog mPermissionDialog = new CommonDialog(activity, 0);
                    mPermissionDialog.show();
                    mPermissionDialog.setTitle("系统定位服务已关闭");
                    mPermissionDialog.setContent("示例应用需要您的位置信息，为您提供准确的服务");
                    mPermissionDialog.setConfirmText("去设置");
                    mPermissionDialog.showCancelButton(false);
                    mPermissionDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings screen is started for a result with GPS_REQUEST_CODE,
                            // so the activity's onActivityResult can tell this return apart from
                            // other requests.
                            activity.startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    });
                    return;
                }


                if (data instanceof JSONObject) {
                    JSONObject jsonObject= (JSONObject) data;
                    // requestType picks the relocation path: 0 (also the default) replies
                    // directly, any other value hands the callback to core.
                    int requestType = jsonObject.optInt("requestType", 0);
                    // The page sends seconds and MapLocator gets milliseconds: the default 6
                    // becomes 6000, and 10 becomes 10000.
                    int timeout = jsonObject.optInt("timeout", 6)*1000;
                    int cacheTime = jsonObject.optInt("cacheTime", 30);
                    LogUtils.i(TAG, "==============getLocation requestType  = " + requestType);
                    // A non-object payload gets no location request and no reply.
                    relocation(activity, callback, requestType, timeout, core);
                }
            }
        });


        /**
         * openGeoLocation 通过地图查看地理位置
         */
        mJsBridge.registerHandler("openGeoLocation", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============openGeoLocation");
                if (data instanceof JSONObject) {
                    JSONObject jsonObject= (JSONObject) data;
                    String longitude = jsonObject.optString("longitude");
                    String latitude = jsonObject.optString("latitude");
                    String name = jsonObject.optString("title");
                    String desc = jsonObject.optString("desc");
                    MapInfo info;
                    // Missing or non-numeric coordinates make parseDouble throw; the exception is
                    // printed and no map is opened.
                    try {
                        info = new MapInfo(Double.parseDouble(longitude), Double.parseDouble(latitude), name);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The description is set after construction because the MapInfo constructor
                    // used here takes only the coordinates and name.
                    info.setDesc(desc);
                    MapNavigator.goToMap(core.mContext, info);
                }
            }
        } );

        /**
         * setOnShareClick 设置分享按钮
         */
        mJsBridge.registerHandler("setOnShareClick", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============setOnShareClick");

                // Replaces the right-side menu with a single item whose divisive field is 1, then
                // raises the share flag on core; the payload is ignored and nothing here clears
                // the flag.
                NavMenuInfo.NavMenuItem navMenuItem = new NavMenuInfo.NavMenuItem();
                navMenuItem.divisive = 1;
                NavMenuInfo navMenuInfo = new NavMenuInfo();
                List<NavMenuInfo.NavMenuItem> items = new ArrayList<>();
                items.add(navMenuItem);
                navMenuInfo.items = items;
                core.mWebviewCoreCallBack.onSetRightOptionButton(navMenuInfo);
                core.mOnShareClickCallBack = true;
            }
        } );


        /**
         * showLoading 显示loading视图
         */
        mJsBridge.registerHandler("showLoading", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============showLoading");
                // delay stays 0 when the payload is not a JSONObject or lacks "delay", which shows
                // the loading view at once.
                int delay = 0;
                if (data instanceof JSONObject) {
                    delay = ((JSONObject)data).optInt("delay");
                }

                if (delay == 0) {
                    if (core.mWebviewCoreCallBack != null) {
                        core.mWebviewCoreCallBack.onStartLoading();
                    }
                } else {
                    // A finishing activity gets no delayed post, so no loading view is scheduled
                    // for a page that is going away.
                    if (core.mContext != null
                            && !core.mContext.isFinishing()) {
                        // Posting on the window's decor view runs the show on the main thread
                        // after delay milliseconds; e.g. {"delay": 300} shows the loading view
                        // about 300 ms later.
                        core.mContext.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The host callback is checked again when the runnable runs, since
                                // it may have changed during the delay.
                                if (core.mWebviewCoreCallBack != null) {
                                    core.mWebviewCoreCallBack.onStartLoading();
                                }
                            }
                        },delay);
                    }

                }

            }
        } );

        /**
         * hideLoading 隐藏loading视图
         */
        mJsBridge.registerHandler("hideLoading", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============hideLoading");
                // Payload and callback are ignored; a page may call this without having called
                // showLoading.
                if (core.mWebviewCoreCallBack != null) {
                    core.mWebviewCoreCallBack.onStopLoading();
                }
            }
        } );


        /**
         * getAppAuthorizeSetting 获取应用授权设置
         */
        mJsBridge.registerHandler("getAppAuthorizeSetting", new JsBridge.Handler2() {

            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                // Whatever getAppAuthorizeSetting returns is sent unchanged; callback is invoked
                // without a null check, so the page must supply one.
                callback.callback(MeizuStatusBar.INSTANCE.getAppAuthorizeSetting());
            }
        } );


        /**
         * openAppAuthorizeSetting 打开系统设置，permission 为 notice 时打开通知设置
         */
        mJsBridge.registerHandler("openAppAuthorizeSetting", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                if (data instanceof JSONObject) {
                    // The empty default means a missing key is treated like any other value other
                    // than "notice".
                    String permission = ((JSONObject)data).optString("permission", "");
                    if (!TextUtils.isEmpty(permission)) {
                        // Only "notice" opens the notification settings and returns; any other
                        // value, a missing key or a non-object payload falls through to the
                        // general system setting screen below.
                        if ("notice".equals(permission)) {
                            openNoticeSetting();
                            return;
                        }
                    }
                }
                MeizuStatusBar.INSTANCE.openSystemSetting();
            }
        } );


        /**
         * savePageContent 截取并保存当前页面。通知宿主app
         */
        mJsBridge.registerHandler("savePageContent", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                // Same behaviour as the earlier savePageContent registration: asks the host to
                // capture the page as a long image and save it.
                LogUtils.d(TAG, "==============savePageContent");
                if (core.mWebviewCoreCallBack != null) {
                    core.mWebviewCoreCallBack.buildWebViewLongImageAndSave();
                }
            }
        });

        /**
         * 模块升级
         */
        mJsBridge.registerHandler("appModuleUpdate", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============appModuleUpdate");
                // The raw payload, of any type, is handed to moduleUpgrade; no reply is sent from
                // here.
                WebviewHelper.moduleUpgrade(activity, data);
            }
        });

        /**
         * fetchAppLocation 获取APP经纬度
         */
        mJsBridge.registerHandler("fetchAppLocation", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============fetchAppLocation  data:" + data);
                // Without an activity no permission can be asked for, so the call ends with no
                // reply.
                if (activity == null) {
                    return;
                }
                fetchAppLocation(activity, callback);
            }
        });


        /**
         * alipayAuth 获取支付宝授权信息
         */
        mJsBridge.registerHandler("alipayAuth", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============alipayAuth  data:" + data);
                if (data instanceof JSONObject) {
                    String moduleName = ((JSONObject) data).optString("moduleName");
                    LogUtils.d(TAG, "moduleName:" + moduleName);
                    // The provider is looked up through ARouter by path and cast to
                    // IAlipayAuthProvider.
                    IAlipayAuthProvider alipayAuthProvider = (IAlipayAuthProvider) ARouter.getInstance()
                            .build("/login/alipayAuth").navigation();
                    // The JS callback is wrapped in JsCallbackWrapper so the provider reports its
                    // result through the wrapper's interface instead of the bridge's Callback2
                    // type.
                    JsCallbackWrapper callbackWrapper = new JsCallbackWrapper(callback);
                    alipayAuthProvider.alipayAuth(activity, callbackWrapper);
                }
            }
        });

        /**
         * previewMedia 图片视频预览
         */
        mJsBridge.registerHandler("previewMedia", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============previewMedia  data:" + data);
                if (data instanceof JSONObject) {

                    JSONObject json = (JSONObject) data;
                    Object object = JsonUtils.deserialize(json.toString(), MediaPreviewInfo.class);
                    MediaPreviewInfo previewInfo = null;
                    if ((object!=null) && (object instanceof MediaPreviewInfo)) {
                        previewInfo = (MediaPreviewInfo)object;
                    }

                    // The start item must exist: index has to lie in 0 to items.size() - 1,
                    // otherwise nothing opens.
                    if (previewInfo!=null
                            && previewInfo.items != null
                            && previewInfo.index >= 0
                            && previewInfo.index < previewInfo.items.size()){
                        MediaPreviewInfo.MediaItem item =  previewInfo.items.get(previewInfo.index);
                        // The chosen item's type picks the viewer: 1 plays that item's video
                        // alone, 0 opens a gallery of the list's images, and any other type opens
                        // nothing.
                        if (item.type == 1) {
                            Bundle bundle=new Bundle();
                            bundle.putString("videoUrl", item.videoUrl);
                            RouterHelper.goRouter(core.mContext, "/video/singleVideoPlayer",bundle);
                        }else if(item.type == 0){
                            // The gallery gets only the type 0 items, so the page's index is
                            // renumbered to count images alone.
                            List<String> imageList = new ArrayList<>();
                            int index = 0;
                            // Worked example: items [image A, video, image B] with index 2 give
                            // imageList [A, B], and at i == 2 the index becomes 2 - 1 = 1,
                            // pointing at B.
                            for (int i = 0; i < previewInfo.items.size(); i++) {
                                if (previewInfo.items.get(i).type == 0) {
                                    imageList.add(previewInfo.items.get(i).imageUrl);
                                }
                                if (i == previewInfo.index) {
                                    // This runs after the add for the same i, and this branch only
                                    // runs when the chosen item is an image, so the result points
                                    // at that image itself.
                                    index = imageList.size() - 1;
                                }
                            }
                            // Keeps the gallery start within imageList before opening it.
                            if (index >= 0 && index < imageList.size())  {
                                PhotoNavigator.goToGalleryActivity(activity, imageList, index);
                            }
                        }
                    }
                }
            }
        });

        /**
         * selectVideo 选择本地视频并上传
         */
        mJsBridge.registerHandler("selectVideo", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============selectVideo  data:" + data);
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    // maxSecond defaults to 0 when missing and is handed to the picker unchanged.
                    int second = json.optInt("maxSecond");
                    //选择视频后上传
                    SelectVideoHelperActivity.selectVideoPhotoAlbumThenUpload(activity, second,
                            new VideoCompressController.ResponseCallback() {
                                @Override
                                public void callback(Object msg) {
                                    LogUtils.e(TAG, "selectVideo callback=" + msg.toString());
                                    // The page may omit its callback; the result is still logged.
                                    if (callback != null) {
                                        callback.callback(msg);
                                    }
                                }
                            });
                }

            }
        });

        /**
         * coinTask 金币任务
         */
        mJsBridge.registerHandler("coinTask", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============coinTask  data:" + data);
                try {
                    if (data instanceof JSONObject) {
                        JSONObject json = (JSONObject) data;
                        // The service registered under this path is looked up through CallRouter
                        // and cast to a two-argument Kotlin function.
                        Function2 function2 = (Function2) CallRouter.INSTANCE.findService("leoaobns/taskCenter");
                        // The function gets the page's payload and a one-argument function that
                        // forwards each result object to the page.
                        function2.invoke(json, new Function1<Object, Unit>() {
                            @Override
                            public Unit invoke(Object jsonObject) {
                                if (callback != null) {
                                    callback.callback(jsonObject);
                                    LogUtils.d(TAG, "callback  data:" + jsonObject);
                                }
                                // Returning null where Kotlin expects Unit is accepted at runtime
                                // for these Java-implemented function interfaces.
                                return null;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the notification settings of the top active activity's app. It sets the "app_package"
     * and "app_uid" extras read by older Android releases and Settings.EXTRA_APP_PACKAGE read by
     * newer ones. Any exception, for example with no top activity or no screen that handles the
     * action, is caught and printed, so the page notices nothing.
     */
    private static void openNoticeSetting(){
        try {
            Intent intent = new Intent();
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the location permission, then reads one location through MapLocator and replies
     * {"success", "lng", "lat"} with the coordinates as strings. On a denial the page gets no
     * reply; a settings dialog appears only when the permission was denied for good.
     */
    private static void fetchAppLocation(Activity activity, JsBridge.Callback2 callback) {
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                //获取位置经纬度
                MapLocator.getInstance().getLocation(TAG, new MapLocator.LocationCallback() {
                    @Override
                    public void onSuccess(Address address) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("success", true);
                            // A null address is still reported as success with "0" for both
                            // coordinates, the same values the failure branch sends with success
                            // false.
                            if (address == null) {
                                jsonObject.put("lng", "0");
                                jsonObject.put("lat", "0");
                            }else {
                                // Coordinates are sent as strings, e.g. lng 120.5 becomes "120.5".
                                jsonObject.put("lng", String.valueOf(address.lng));
                                jsonObject.put("lat", String.valueOf(address.lat));

                            }
                            LogUtils.d(TAG, "jsonObject:" + jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The page may omit its callback; the location is still requested.
                        if (callback != null) {
                            callback.callback(jsonObject);
                        }
                    }

                    @Override
                    public void onFail() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Failure replies success false with "0" coordinates, so the page
                            // should check "success" before using lng and lat.
                            jsonObject.put("success", false);
                            jsonObject.put("lng", "0");
                            jsonObject.put("lat", "0");
                            LogUtils.d(TAG, "jsonObject:" + jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.callback(jsonObject);
                        }
                    }
                },true);
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                LogUtils.d(TAG,"定位权限->onDenied");
                // Only a denial that will not be asked again shows the settings dialog; an
                // ordinary denial ends silently.
                if(PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.LOCATION)){
                    PermissionManager.showSettingDialog(activity,"示例应用需要您的位置信息，为您提供准确的服务");
                }
            }
        }, PermissionConstants.LOCATION);
    }

    /**
     * Requests the location permission, then gets the position in one of two ways. requestType 0
     * waits on a listener and replies here, with a fallback to the platform LocationManager. Any
     * other value stores the callback in core.mLocationCallBack and starts a request with no
     * listener, so that result reaches the page only through whatever reads that field. Keys
     * differ from fetchAppLocation: this path replies "longitude" and "latitude".
     */
    private static void relocation(final Activity activity,final JsBridge.Callback2 callback, final int requestType, final int timeout, final WebviewCore core) {
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                if(requestType == 0) {
                    MapLocator.getInstance().getJSLocation(TAG, timeout, false, new MapLocator.LocationResultListener() {
                        @Override
                        public void onResult(AMapLocation location) {
                            // An error code of 0 marks a usable AMap location; a null result or
                            // any other code goes to the platform fallback.
                            if (location == null || location.getErrorCode() != 0) {
                                // The fine location permission is checked again before using
                                // LocationManager, whose getLastKnownLocation throws without it.
                                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                                    if (locationManager != null) {
                                        try {
                                            // Only enabled providers are listed.
                                            List<String> prodiverlist = locationManager.getProviders(true);
                                            if (prodiverlist != null) {
                                                String provider = "";
                                                // GPS is preferred over the network provider when
                                                // both are enabled.
                                                if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
                                                    provider = LocationManager.GPS_PROVIDER;
                                                } else if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
                                                    provider = LocationManager.NETWORK_PROVIDER;
                                                }
                                                // This returns the last cached fix, not a new one,
                                                // so the position may be old.
                                                Location myLocation = locationManager.getLastKnownLocation(provider);
                                                if (myLocation != null) {
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    // The double values are joined to empty strings to
                                                    // send text, e.g. 120.5 becomes "120.5".
                                                    map.put("longitude", "" + myLocation.getLongitude());
                                                    map.put("latitude", "" + myLocation.getLatitude());
                                                    WebviewHelper.doCallBack(callback, map);
                                                } else {
                                                    // Every fallback failure sends the same false result
                                                    // and message, so the page cannot tell which step
                                                    // failed.
                                                    WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                                }
                                            } else {
                                                WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                            }
                                        } catch (Exception e) {
                                            // Any exception from the provider lookup is printed
                                            // and reported as the same failure.
                                            e.printStackTrace();
                                            WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                        }

                                    } else {
                                        WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                    }

                                } else {
                                    WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                }


                            } else {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("longitude", "" + location.getLongitude());
                                map.put("latitude", "" + location.getLatitude());
                                WebviewHelper.doCallBack(callback, map);
                            }
                        }
                    });
                } else {
                    core.mLocationCallBack = callback;
                    // This overload takes no listener; the result must travel through
                    // core.mLocationCallBack, which was set just before.
                    MapLocator.getInstance().getJSLocation(TAG, timeout);
                }
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                // As in fetchAppLocation, the page gets no reply on denial, and the settings
                // dialog appears only when the permission was denied for good.
                if(PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.LOCATION)){
                    PermissionManager.showSettingDialog(activity,"示例应用需要您的位置信息，为您提供准确的服务");
                }
            }
        }, PermissionConstants.LOCATION);
    }

    /**
     * Request code for the location settings screen started from getGeoLocation; an
     * onActivityResult handler can match on 200 to react when the user returns.
     */
    public static final int GPS_REQUEST_CODE = 200;
}
