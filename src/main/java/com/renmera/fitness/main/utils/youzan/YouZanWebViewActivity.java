/*
 * Shows a shop page inside a YouzanBrowser WebView and connects it to the app's login, sharing, QR
 * scanning and routing. onCreate reads the "url" and "title" extras and configures the WebView
 * settings and user agent. It installs a JsBridge client, which routes native schemes and shows
 * the share icon, and a chrome client, which tracks the title and answers JS dialogs, then
 * registers JS handlers and loads the target through openUrl or loadHtml. Auth events from the
 * browser call login() or initToken(), which post to the SSO endpoints and sync the returned token
 * into the browser. A trip to the app login screen is recorded in mLastOperationIsLogin,
 * mPageRefresh and mNextPageUrl, which loginRefresh consumes on the next onResume. A QR scan
 * started from JS returns through the event bus to onEvent, which answers the stored
 * mQrCodeCallBack.
 */
package com.renmera.fitness.main.utils.youzan;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.business.AppKeys;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.AppConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.media.PhotoUtils;
import com.common.business.router.UrlRouter;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.factory.ApiFactory;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.qrscanner.model.QrScanModels;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.device.DeviceUtils;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.ShareActivity;
import com.renmera.share.core.ShareManager;
import com.renmera.webview.helper.UploadListener;
import com.renmera.webview.helper.WebviewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 商城Activity
 */
public class YouZanWebViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "YouZanWebViewActivity";
    YouzanBrowser webview;

    TopLayout topLayout;

    ImageView imvLoadBmp;
    /**
     * Holds the "url" extra; onCreate treats it as a URL when it starts with "http" or "file" and
     * otherwise as raw HTML markup.
     */
    String detail;

    /**
     * Starts as the "title" extra and is overwritten by every onReceivedTitle, so
     * openLanviviaShare uses the latest page title as the share page title.
     */
    String title;
    /**
     * When non-empty, openUrl sends a POST with this body instead of a GET; it starts as null.
     */
    private String mPostData = null;

    /**
     * Static, so one process-wide user-agent suffix is built by getCustomeUserAgent and shared by
     * every instance; an empty value means it is not built yet.
     */
    private static String sCustomeUserAgent = "";
    /**
     * Filled from the "share_info" URL parameter or from a shareToSNS call without a channel; its
     * null state decides whether that handler shows or hides the share icon.
     */
    private ShareTemp mShareTemp = null;
    /**
     * True only between sending the user to the login screen and the next onResume, where
     * loginRefresh reads it and then clears it.
     */
    private boolean mLastOperationIsLogin = false;
    /**
     * When set together with mLastOperationIsLogin, loginRefresh reloads the current page instead
     * of opening mNextPageUrl.
     */
    private boolean mPageRefresh = false;
    private String mNextPageUrl;
    /**
     * Last value reported by the browser's auth event; onActivityResult uses it to pick login() or
     * initToken() after a login result.
     */
    private boolean needLogin = false;
    /**
     * 0x101 is 257; onActivityResult compares the request code with it to tell a login result
     * apart from a file-chooser result.
     */
    private static final int CODE_REQUEST_LOGIN = 0X101;

    /**
     * Pending JS callback from the QRCodeAction handler; doQrCodeCallBack answers it once and then
     * clears it.
     */
    private JsBridge.Callback2 mQrCodeCallBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setupYouzanView and compatible, because both use the webview
        // field that initView looks up.
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "==================YouZanWebViewActivity");
        setContentView(R.layout.activity_youzan_webview);
        initView();
        setupYouzanView(webview);
        // Registering here lets onEvent receive scan results; onDestroy unregisters to match.
        EventBusManager.getInstance().register(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, detail stays null and the empty-URL check below skips loading entirely
        // (unless the debug asset page is chosen).
        if (null != bundle) {
            if (bundle.containsKey("url")) {
                detail = bundle.getString("url");
                LogUtils.e("YouZanWebViewActivity", "detail == " + detail);

            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }
        topLayout.findViewById(R.id.iv_function).setOnClickListener(this);
        TextView tvTitle = (TextView) topLayout.findViewById(R.id.tv_web_title);
        // DensityUtils converts 40dp to pixels for the current screen before the title's right
        // padding is set.
        tvTitle.setPadding(0, 0, DensityUtils.dip2px(40), 0);
        webview.setVisibility(View.VISIBLE);
        compatible();
        WebSettings ws = webview.getSettings();


        // Appends the app token to the WebView's own user agent, e.g. "... DEMOAPPH5/<versionName>
        // (Android;<release>;phone;<manufacturer>;<model>)", so loaded pages can detect this app.
        ws.setUserAgentString(ws.getUserAgentString() + " " + getCustomeUserAgent());
        ws.setSavePassword(false);
        ws.setUseWideViewPort(true);

        ws.setDefaultTextEncodingName("UTF-8");
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        ws.setSaveFormData(false);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
        // responses.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // 开启 WebView 远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows LogUtils.DEBUG; the KitKat check is needed because this
            // static method does not exist on older API levels.
            WebView.setWebContentsDebuggingEnabled(LogUtils.DEBUG);
        }

        // The bridge is given the name of a script asset and also acts as the WebViewClient,
        // installed further down.
        final JsBridge jsBridge = new JsBridge(webview, "lefitjsbridge.js") {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(TAG, "=====================shouldOverrideUrlLoading url = " + url);
                // URLs that UrlRouter recognises as native schemes and manages to route are
                // consumed here, so the WebView never navigates to them.
                if (resolveLanviviaScheme(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.i(TAG, "=====================onPageStarted url = " + url);

            }


            @Override
            public void onPageFinished(WebView view, String url) {


                super.onPageFinished(view, url);

                LogUtils.i(TAG, "=====================onPageFinished url = " + url + " WebViewActivity.this.title = " + YouZanWebViewActivity.this.title);

                // The share icon is shown after every finished page load, whether or not
                // mShareTemp is set.
                topLayout.showIvFunction(R.mipmap.commonui_share1_black);
            }


        };
        com.youzan.sdk.web.plugin.YouzanChromeClient chromeClient = new com.youzan.sdk.web.plugin.YouzanChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Stored so that later share sheets carry the page's own title rather than the
                // launch extra.
                YouZanWebViewActivity.this.title = title;
                LogUtils.i(TAG, "================onReceivedTitle title = " + title);
                topLayout.setWebTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.i("AAA>>>" + TAG, "onJsAlert:" + message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtils.i("AAA>>>" + TAG, "onJsConfirm:" + message);
                // While the activity is finishing, the dialog is cancelled so the page's script
                // unblocks and no UI is touched.
                if (isFinishing()) {
                    result.cancel();
                    return true;
                }

                // The confirm dialog is answered as accepted without asking the user, and the
                // super implementation is then called.
                result.confirm();
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtils.i("AAA>>>" + TAG, "onJsPrompt:" + message);
                if (isFinishing()) {
                    result.cancel();
                    return true;
                }
                // The prompt is confirmed without user input before the super call.
                result.confirm();

                return super.onJsPrompt(view, url, message, message, result);
            }


        };

        // Handlers are registered on the bridge before it is installed as the WebViewClient, so
        // they exist before any page can call them.
        webview.setWebChromeClient(chromeClient);
        registerHandlers(jsBridge);
        webview.setWebViewClient(jsBridge);
        String url;
        // The debug flag replaces the target with the bundled demo page, ignoring the "url" extra.
        if (AppConfig.debugWebview) {
            url = "file:///android_asset/demo.html";
        } else {
            url = detail;
        }

        if (!TextUtils.isEmpty(url)) {
            LogUtils.i(TAG, "==================url = " + url);
            // A "share_info" query parameter holds JSON for a ShareTemp; the page name is this
            // class's name and the page title is the activity label from getTitle(), not the title
            // field.
            String shareJson = UrlUtils.getUrlParam(url, "share_info");
            if (!TextUtils.isEmpty(shareJson)) {
                mShareTemp = JSON.parseObject(shareJson, ShareTemp.class);
                mShareTemp.pageName = getClass().getName();
                mShareTemp.pageTitle = getTitle().toString();
            }
            if (url.startsWith("http") || url.startsWith("file")) {
                openUrl(url);
            } else {
                loadHtml(ws, detail);
            }
        }
        LogUtils.e(TAG, "AbsShareEvent");
        // Adds another share subscription on top of the one from setupYouzanView; this one opens
        // the app's own share screen via openLanviviaShare.
        webview.subscribe(new com.youzan.sdk.event.AbsShareEvent() {
            @Override
            public void call(View view, com.youzan.sdk.model.goods.GoodsShareModel shareModel) {

                openLanviviaShare(shareModel);

            }
        });
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The hit test describes the element under the finger; a null result is logged and
                // the long press is left unconsumed.
                WebView.HitTestResult result = webview.getHitTestResult();
                if (null == result) {
                    LogUtils.e(TAG, "================setOnLongClickListener result==null");
                    return false;
                }
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    final String base64OrRemoteUrlPic = result.getExtra();
                    LogUtils.e(TAG, "base64OrRemoteUrlPic >>> " + base64OrRemoteUrlPic);

                    // Remote image URLs go straight to showPop; any other payload is treated as
                    // base64, written to a file and uploaded so that showPop still receives a
                    // remote URL.
                    if (base64OrRemoteUrlPic != null && base64OrRemoteUrlPic.startsWith("http")) {
                        showPop(base64OrRemoteUrlPic);
                    } else if (null != base64OrRemoteUrlPic) {
                        String imagePath = WebviewHelper.base64ToBitmap(base64OrRemoteUrlPic);
                        LogUtils.e(TAG, "base64ToBitmap == " + imagePath);

                        WebviewHelper.uploadPics(imagePath, new UploadListener() {
                            @Override
                            public void onUploadComplete(List<String> saveImgUrls, boolean result) {
                                if (null != saveImgUrls) {
                                    // Only the first uploaded URL is used; a null list shows the
                                    // upload-error toast instead.
                                    String saveImgUrl = saveImgUrls.get(0);
                                    LogUtils.e(TAG, "saveImgUrl == " + saveImgUrl);
                                    LogUtils.e(TAG, "Thread == " + Thread.currentThread().getName());
                                    showPop(saveImgUrl);
                                } else {
                                    com.renmera.sdk.common.utils.ToastUtils.showShort("图片转码或者上传异常");
                                }
                            }
                        });

                    }
                }

                // Returning true consumes every long press that has a hit result, including
                // non-image hits, so the WebView's default long-press handling does not run.
                return true;
            }
        });

    }

    /**
     * 分享
     *
     * @param goodsShareModel
     */
    private void openLanviviaShare(com.youzan.sdk.model.goods.GoodsShareModel goodsShareModel) {
        // Builds a ShareTemp from the goods image, link and title with a fixed description, tags
        // it with this page's fixed name and current title, and opens the share activity.
        LogUtils.e(TAG, "goodsShareModel.getDesc == " + goodsShareModel.getDesc());
        LogUtils.e(TAG, "goodsShareModel.getTitle == " + goodsShareModel.getTitle());
        LogUtils.e(TAG, "goodsShareModel.getImgUrl == " + goodsShareModel.getImgUrl());
        LogUtils.e(TAG, "goodsShareModel.getLink == " + goodsShareModel.getLink());

        ShareTemp shareTemp = new ShareTemp(goodsShareModel.getImgUrl(), goodsShareModel.getLink(), goodsShareModel.getTitle(), "示例商城");
        shareTemp.pageName = "YouZanWebViewActivity";
        shareTemp.pageTitle = title;
        ShareManager.goToShareActivity(this, shareTemp, false);

    }


    /**
     * 处理H5长按图片
     *
     * @param url 图片地址
     */
    private void showPop(String url) {
        // PhotoUtils shows the long-press photo handling for the URL and reports any QR code it
        // reads as a router string; empty URLs or a missing webview do nothing.
        if (TextUtils.isEmpty(url) || null == webview)
            return;
        PhotoUtils photoUtils = new PhotoUtils(this);
        photoUtils.handleH5LongPressPhoto(url, webview, new PhotoUtils.QRCodeReaderListener() {
            @Override
            public void finishQRCodeReader(String router) {
                LogUtils.e("WebviewCore", "-------- router = " + router);
                // Router strings containing "wechat" or "weixin" launch the launcher activity of
                // package com.tencent.mm in a new task, or show an install toast if that app is
                // absent; all other strings go to UrlRouter.
                if (!TextUtils.isEmpty(router) && (router.contains("wechat") || router.contains("weixin"))) {
                    boolean isWeChat = com.common.business.utils.ToastUtils.isWXAppInstalled(YouZanWebViewActivity.this);
                    if (isWeChat) {
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort("请先安装微信...");
                    }
                } else {
                    UrlRouter urlRouter = new UrlRouter(YouZanWebViewActivity.this);
                    urlRouter.router(router);
                }

            }
        });


    }

    private void initView() {
        // The cast requires the layout's you_zan_webview view to be a YouzanBrowser.
        webview = (YouzanBrowser) findViewById(R.id.you_zan_webview);
        topLayout = findViewById(R.id.top_layout);
        imvLoadBmp = findViewById(R.id.imv_load_bmp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, "=============onResume this = " + this + " webview = " + webview + " mLastOperationIsLogin = " + mLastOperationIsLogin);
        // Runs on every resume, but acts only after a login trip started from this page.
        loginRefresh();
    }

    /**
     * If the user came back logged in, reloads the page when mPageRefresh is set, else opens
     * mNextPageUrl; e.g. nativeLogin with nextPageUrl X and needPageRefresh false opens X after
     * login. Both flags are cleared either way, so a later resume does not repeat the action.
     */
    private void loginRefresh() {
        if (null != webview && mLastOperationIsLogin && UserInfoManager.isLogin()) {
            if (mPageRefresh) {
                webview.reload();
            } else if (!TextUtils.isEmpty(mNextPageUrl)) {
                LogUtils.i(TAG, "=============onResume openUrl = " + mNextPageUrl);
                openUrl(mNextPageUrl);
            }
        }
        mLastOperationIsLogin = false;
        mPageRefresh = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBusManager.getInstance().unregister(this);


        LogUtils.i(TAG, "=============onDestroy this = " + this);
    }

    /**
     * 点击右上角功能按钮时触发有赞页面分享
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Analytics trackers record the click before and after the share handling.
        com.bytedance.applog.tracker.Tracker.onClick(v);

        if (v.getId() == R.id.iv_function) {
            LogUtils.e(TAG, "onClick,=== iv_function");
            // Asks the browser to start its share flow, which comes back through the AbsShareEvent
            // subscriptions.
            webview.sharePage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v); // 插入代码
    }


    /**
     * 处理native scheme跳转
     *
     * @param url
     */
    private boolean resolveLanviviaScheme(String url) {
        // Returns false for non-native URLs and for native URLs the router could not handle, so
        // the WebView then loads them normally.
        UrlRouter urlRouter = new UrlRouter(this);
        boolean resolved = false;
        if (urlRouter.isNativeScheme(url)) {
            resolved = urlRouter.router(url);
        }
        return resolved;
    }


    private void registerHandlers(final JsBridge jsBridge) {

        // Handler names are the identifiers page JavaScript calls through the bridge.
        jsBridge.registerHandler("shareToSNS", new JsBridge.Handler2() {
            @Override
            public void request(Object data, final JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "===================shareToSNS");
                // Only a JSONObject payload with a non-null callback is handled; a missing
                // shareInfo returns without ever answering the callback.
                if (data != null && callback != null && data instanceof JSONObject) {
                    final JSONObject json = (JSONObject) data;
                    JSONObject shareInfo = json.optJSONObject("shareInfo");

                    if (null == shareInfo) {
                        return;
                    }
                    final ShareTemp shareTemp = new ShareTemp();
                    shareTemp.shareUrl = shareInfo.optString("shareUrl");
                    shareTemp.imageUrl = shareInfo.optString("shareIconUrl");
                    // Title and description are URL-decoded, while the share URL and icon URL are
                    // used as given.
                    shareTemp.shareTitle = UrlUtils.strDecode(shareInfo.optString("shareTitle"));
                    shareTemp.content = UrlUtils.strDecode(shareInfo.optString("shareDescription"));


                    String channel = json.optString("channel");
                    //未传channel走native分享框
                    if (TextUtils.isEmpty(channel)) {
                        YouZanWebViewActivity.this.mShareTemp = shareTemp;
                        YouZanWebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (YouZanWebViewActivity.this.mShareTemp != null) {
                                    YouZanWebViewActivity.this.topLayout.showIvFunction(R.mipmap.commonui_share1_black);
                                } else {
                                    YouZanWebViewActivity.this.topLayout.goneIvFunction();
                                }
                            }
                        });
                    } else {
                        // An unrecognised channel returns without answering the JS callback.
                        final SHARE_MEDIA platform = ShareActivity.parseShareChannel(json.optString("channel"));
                        if (platform == null) {
                            return;
                        }
                        YouZanWebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareManager.performShare(YouZanWebViewActivity.this, platform, shareTemp, new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        ToastUtils.showShort("分享成功");
                                        // A completed share is reported to the page as errCode 0;
                                        // error and cancel report -1 through onlyCallback.
                                        onlyCallback(callback, true);
                                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onResult");
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        ToastUtils.showShort("分享失败");
                                        onlyCallback(callback, false);
                                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onError");
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        onlyCallback(callback, false);
                                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onCancel");

                                    }
                                });
                            }
                        });
                    }

                    LogUtils.i(TAG, "===================shareToSNS 2");
                }
            }
        });

        // Reads "nextPageUrl" and "needPageRefresh" (default false); a logged-in user gets the
        // page opened at once, otherwise the login screen opens and loginRefresh acts on the
        // return.
        jsBridge.registerHandler("nativeLogin", new JsBridge.Handler2() {
            @Override
            public void request(final Object data, final JsBridge.Callback2 callback) {
                final JSONObject json = (JSONObject) data;

                mNextPageUrl = json.optString("nextPageUrl");
                mPageRefresh = json.optBoolean("needPageRefresh", false);
                boolean isLogin = UserInfoManager.isLogin();
                LogUtils.i(TAG, "===========mNextPageUrl = " + mNextPageUrl + " isLogin = " + isLogin + " mLastOperationIsLogin = " + mLastOperationIsLogin + " mPageRefresh = " + mPageRefresh);

                if (isLogin) {
                    openUrl(mNextPageUrl);
                } else {
                    YouZanWebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RouterHelper.goToLogin(YouZanWebViewActivity.this, YouZanWebViewActivity.class.getName());
                            // Setting the flag after starting the login screen is what makes the
                            // next onResume run loginRefresh's reload or redirect.
                            mLastOperationIsLogin = true;
                        }
                    });
                }
            }
        });
        //启动扫一扫功能
        jsBridge.registerHandler("QRCodeAction", new JsBridge.Handler2() {
            @Override
            public void request(final Object data, final JsBridge.Callback2 callback) {
                // Stores the callback for the scan result, which arrives later through onEvent;
                // "type" (0 if absent) is passed on to the scanner.
                mQrCodeCallBack = callback;
                final JSONObject json = (JSONObject) data;
                int pageType = json.optInt("type");

                QRCodeScannerActivity.goToQrCodeScanner(YouZanWebViewActivity.this, true, pageType);
            }
        });
        jsBridge.registerHandler("pageBack", new JsBridge.Handler2() {
            @Override
            public void request(final Object data, final JsBridge.Callback2 callback) {
                // Goes through this activity's onBackPressed, so web history is used before the
                // activity itself closes.
                onBackPressed();
            }
        });
        jsBridge.registerHandler("pageClose", new JsBridge.Handler2() {
            @Override
            public void request(final Object data, final JsBridge.Callback2 callback) {
                finish();
            }
        });

    }

    /**
     * 普通页面加载
     *
     * @param url
     */
    private void loadUrl(String url) {
        // For URLs that WebviewHelper.isTopHostUrl accepts, adds "x-location" as "lon,lat" (e.g.
        // lon 116.4, lat 39.9 gives "116.4,39.9") when both are stored, and "x-devid" when a
        // device id exists; other hosts get a plain load.
        if (TextUtils.isEmpty(url))
            return;
        if (WebviewHelper.isTopHostUrl(url)) {
            Map<String, String> headers = new HashMap<>();
            SharedPreferencesManager manager = SharedPreferencesManager.getInstance();
            String lat = manager.getString("Latitude");
            String lon = manager.getString("Longitude");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                headers.put("x-location", lon + "," + lat);
            }
            String deviceId = DeviceUtils.getDeviceId(AppContextHolder.getApplicationContext());
            if (!TextUtils.isEmpty(deviceId)) {
                headers.put("x-devid", deviceId);
            }
            com.bytedance.applog.tracker.Tracker.loadUrl(webview, url, headers);
        } else {
            com.bytedance.applog.tracker.Tracker.loadUrl(webview, url);
        }
    }

    /**
     * 含动态地理位置POST加载
     *
     * @param url
     */
    private void postUrl(String url, String postData) {
        // POST variant of loadUrl: for accepted hosts, the same location and device values are
        // appended as form fields; e.g. body "a=1" with location and id becomes
        // "a=1&x-location=116.4,39.9&x-devid=<id>".
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(postData))
            return;

        if (WebviewHelper.isTopHostUrl(url)) {
            StringBuilder stringBuilder = new StringBuilder(postData);
            // Ensures a separator exists before the extra fields are appended to the caller's
            // body.
            if (!postData.endsWith("&")) {
                stringBuilder.append("&");
            }
            SharedPreferencesManager manager = SharedPreferencesManager.getInstance();
            String lat = manager.getString("Latitude");
            String lon = manager.getString("Longitude");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                stringBuilder.append("x-location");
                stringBuilder.append("=");
                stringBuilder.append(lon + "," + lat);
            }
            String deviceId = DeviceUtils.getDeviceId(AppContextHolder.getApplicationContext());
            if (!TextUtils.isEmpty(deviceId)) {
                stringBuilder.append("&");
                stringBuilder.append("x-devid");
                stringBuilder.append("=");
                stringBuilder.append(deviceId);
            }
            YouzanBrowser webview = this.webview;
            // getBytes() without arguments encodes with the platform default charset.
            byte[] bytes = stringBuilder.toString().getBytes();
            webview.postUrl(url, bytes);
            // The analytics helper is told about the same POST so it can track the page.
            SensorsDataAutoTrackHelper.postUrl2(webview, url, bytes);

        } else {

            YouzanBrowser webview = this.webview;
            byte[] bytes = postData.getBytes();
            webview.postUrl(url, bytes);
            SensorsDataAutoTrackHelper.postUrl2(webview, url, bytes);
        }
    }

    /**
     * The only switch between GET and POST is whether mPostData is empty.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(mPostData)) {
            LogUtils.i(TAG, "===============loadUrl url = " + url);
            loadUrl(url);
        } else {
            LogUtils.i(TAG, "===============postUrl url = " + url);
            postUrl(url, mPostData);
        }
    }

    private void loadHtml(WebSettings ws, String detail) {
        // Inline HTML gets pinch zoom with the on-screen zoom buttons hidden, unlike URL pages,
        // where zoom stays disabled.
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        // Loads the detail field as UTF-8 HTML with a null base URL through the tracker wrapper.
        com.bytedance.applog.tracker.Tracker.loadData(webview, this.detail, "text/html; charset=UTF-8", null);
    }


    private String getCustomeUserAgent() {
        // Built lazily on first use; "pad" or "phone" comes from DeviceUtils.isTablet, and version
        // name, OS release, manufacturer and model fill the rest.
        if (TextUtils.isEmpty(sCustomeUserAgent)) {
            sCustomeUserAgent = "DEMOAPPH5/" + AppUtil.getVersionName(this) + " (Android;" + Build.VERSION.RELEASE + ';' + (DeviceUtils.isTablet(this) ? "pad" : "phone") + ';' + Build.MANUFACTURER + ';' + Build.MODEL + ')';
        }

        return sCustomeUserAgent;
    }

    private void compatible() {
        //兼容 M040手机 不支持硬件加速
        if (!TextUtils.isEmpty(Build.MODEL) && "M040".equalsIgnoreCase(Build.MODEL)) {
            this.webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }



    /**
     * Answers a JS callback with {"errCode":0} on success or {"errCode":-1} otherwise; a null
     * callback is a no-op.
     */
    public static void onlyCallback(JsBridge.Callback2 callback, boolean isSUCC) {
        if (callback == null) {
            return;
        }

        JSONObject json = new JSONObject();

        try {
            json.put("errCode", isSUCC ? 0 : -1);
        } catch (JSONException putException) {
            try {
                json.put("errCode", -1);
            } catch (JSONException ignored) {
                ;
            }
        } catch (Throwable throwable) {
            try {
                json.put("errCode", -1);
            } catch (JSONException ignored) {
                ;
            }
            // Any non-JSON failure is rethrown after errCode is set to -1, so the callback below
            // is then skipped.
            throw throwable;
        }

        callback.callback(json);
    }

    private void doQrCodeCallBack(String codeString) {
        LogUtils.i(TAG, "===================doQrCodeCallBack codeString = " + codeString);
        // An empty scan result returns early and leaves the stored callback pending for a later
        // scan.
        if (TextUtils.isEmpty(codeString))
            return;

        JSONObject json = new JSONObject();

        try {
            json.put("codeString", codeString);
        } catch (JSONException ignored) {

        }

        mQrCodeCallBack.callback(json);
        // Clearing the callback after delivery means a second scan event cannot answer the same JS
        // request.
        mQrCodeCallBack = null;
    }

    /**
     * 收到事件通知
     *
     * @param event
     */
    @Subscribe
    public void onEvent(Object event) {
        // The subscriber receives every event type posted on the bus; only QR code results are
        // handled, and everything else is ignored.
        if (event instanceof QrScanModels.CodeInfo) {
            QrScanModels.CodeInfo scanResultInfoDto = (QrScanModels.CodeInfo) event;
            doQrCodeCallBack(scanResultInfoDto.getCodeString());
        }
    }

    /**
     * 设置有赞状态通知监听
     *
     * @param youzanView
     */
    private void setupYouzanView(final com.youzan.sdk.web.plugin.YouzanClient youzanView) {
        // Wires three browser events: auth decides between user login and guest token, chooser
        // launches the intent it is given, and share opens a plain-text system share sheet.
        LogUtils.i(TAG, "========================setupYouzanView 1");
        //监听是否需要登录
        youzanView.subscribe(new com.youzan.sdk.event.AbsAuthEvent() {
            @Override
            public void call(View view, boolean login) {
                needLogin = login;
                LogUtils.i(TAG, "========================setupYouzanView call needLogin = " + needLogin);
                // Either branch fetches a token and syncs it into the browser, which refreshes its
                // cookies.
                if (needLogin) {
                    // 如果需要登录，发起登录同步(必须重新同步cookies)
                    login();
                } else {
                    // 如果不需要登录，初始化游客token(必须重新同步cookies)
                    initToken();
                }
            }
        });
        //实现跳转外部应用通知
        youzanView.subscribe(new com.youzan.sdk.event.AbsChooserEvent() {
            @Override
            public void call(View view, Intent data, int requestCode) throws ActivityNotFoundException {
                // The intent is started without a result, so the requestCode passed in is not used
                // here.
                startActivity(data);
            }
        });
        youzanView.subscribe(new com.youzan.sdk.event.AbsShareEvent() {
            @Override
            public void call(View view, com.youzan.sdk.model.goods.GoodsShareModel goodsShareModel) {
                // 生成分享link等信息
                String desc = String.format("%s %s",
                        goodsShareModel.getDesc(),
                        goodsShareModel.getLink());
                // 此处简单实现一个系统的分享弹框
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT
                        , desc);
                textIntent.putExtra(Intent.EXTRA_SUBJECT
                        , goodsShareModel.getTitle());
                // FLAG_ACTIVITY_NEW_TASK is set on the share intent; its type is text/plain.
                textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                textIntent.setType("text/plain");
                startActivity(textIntent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; login results re-run the token sync chosen by
        // needLogin, and every other request code is handed to the browser as a file-chooser
        // result.
        if (resultCode == RESULT_OK) {
            if (CODE_REQUEST_LOGIN == requestCode) {
                //如果需要登录,发起登录同步(必须重新同步cookies)
                if (needLogin) {
                    login();
                }
                // 如果不需要登录,初始化游客token(必须重新同步cookies)
                else {
                    initToken();
                }
            } else {
                webview.receiveFile(requestCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // pageGoBack returns false when the web page cannot go back, and only then does the
        // activity's default back handling run.
        if (!webview.pageGoBack()) {
            super.onBackPressed();
        }
    }

    /**
     * 发起游客登录
     */
    public void initToken() {
        // Posts the client id and secret to the guest initToken endpoint, wraps the response's
        // "data" object in a YouzanToken and syncs it into the browser.
        ApiInfo apiInfo = new ApiInfo();
        apiInfo.setThirdPrtyUrl("https://uic.youzan.com/sso/open/initToken");
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("client_id", AppKeys.YOUZAN_CLIENT_ID);
        postData.put("client_secret", AppKeys.YOUZAN_CLIENT_SECRET);

        // 日志中不输出 client_secret
        HashMap<String, Object> logParams = new HashMap<>(postData);
        logParams.remove("client_secret");
        LogUtils.i(TAG, "========================initToken request params = " + JSON.toJSONString(logParams));

        ApiFactory.getInstance().post(apiInfo, postData, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Only onSuccess is handled; a null response or a JSONException while building the
                // token leaves the browser without a new token.
                if (null != o) {
                    try {
                        JSONObject resullt = (JSONObject) o;
                        JSONObject tokenJson = resullt.optJSONObject("data");
                        com.youzan.sdk.YouzanToken tokenObj = new com.youzan.sdk.YouzanToken(tokenJson);
                        webview.sync(tokenObj);
                        LogUtils.i(TAG, "========================initToken onSuccess tokenObj = " + tokenObj);
                    } catch (JSONException e) {

                    }

                }
            }
        });

    }

    /**
     * 发起登录
     */
    public void login() {
        // A logged-in app user is posted to the login endpoint as a form with id, phone, device id
        // and profile fields; otherwise the login screen opens and the page reloads on return.
        boolean isLogin = UserInfoManager.isLogin();
        if (isLogin) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();

            ApiInfo apiInfo = new ApiInfo();
            apiInfo.setThirdPrtyUrl("https://uic.youzan.com/sso/open/login");
            // Unlike initToken, this request is sent as a FORM content type.
            apiInfo.setContentType(ContentTypeEnum.FORM);
            HashMap<String, Object> postData = new HashMap<>();
            postData.put("client_id", AppKeys.YOUZAN_CLIENT_ID);
            postData.put("client_secret", AppKeys.YOUZAN_CLIENT_SECRET);
            postData.put("open_user_id", userInfoBean.getUser_id());
            postData.put("telephone", userInfoBean.getPhone());
            postData.put("device_id", DeviceUtils.getDeviceId(AppContextHolder.getApplicationContext()));

            if (null != userInfoBean) {
                UserInfoBean.UserInfoDetail userInfoDetail = userInfoBean.getUserInfoDetail();
                if (null != userInfoDetail) {
                    postData.put("nick_name", userInfoDetail.getUser_name());
                    // Gender is converted to a string by concatenation, e.g. 1 becomes "1".
                    postData.put("gender", userInfoDetail.getSex() + "");
                    postData.put("avatar", userInfoDetail.getQiniu_avatar());
                }
            }

            // 日志中不输出 client_secret
            HashMap<String, Object> logParams = new HashMap<>(postData);
            logParams.remove("client_secret");
            LogUtils.i(TAG, "========================login request params = " + JSON.toJSONString(logParams));
            ApiFactory.getInstance().post(apiInfo, postData, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (null != o) {
                        try {
                            JSONObject resullt = (JSONObject) o;
                            JSONObject tokenJson = resullt.optJSONObject("data");
                            com.youzan.sdk.YouzanToken tokenObj = new com.youzan.sdk.YouzanToken(tokenJson);
                            // Syncing the returned user token into the browser is what logs the
                            // web shop in as this app user.
                            webview.sync(tokenObj);
                            LogUtils.i(TAG, "========================login onSuccess tokenObj = " + tokenObj);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        } else {
            RouterHelper.goToLogin(this, YouZanWebViewActivity.class.getName());
            // Both flags are set, so loginRefresh reloads the whole page rather than opening
            // mNextPageUrl after the user logs in.
            mLastOperationIsLogin = true;//跳转过登录
            mPageRefresh = true;
        }
    }
}
