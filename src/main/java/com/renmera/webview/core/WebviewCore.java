/*
 * Drives one embedded WebView for a hybrid page. It installs a bridge-based page client and a
 * chrome client, serves cached offline resources, registers many named JavaScript bridge handlers,
 * and logs page-load timing. Some handlers need an answer later, such as login, WeChat bind and
 * sign, QR scan, photo picking, location and lesson plans. Those handlers keep the bridge callback
 * in a field, and onResume, onActivityResult or the EventBus onEvent answers it afterwards. The
 * host activity constructs the object, calls init before openUrl, forwards onResume, onPause and
 * onActivityResult, and calls release when done. Page-driven UI changes go to the host through
 * WebviewCoreCallBack, and native-to-page calls go through the callJs methods.
 */
package com.renmera.webview.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.business.AppKeys;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.location.CityResult;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.config.AppConfig;
import com.common.business.manager.CityDataManager;
import com.common.business.manager.UserInfoManager;
import com.common.business.media.PhotoUtils;
import com.common.business.media.image.ImageSaver;
import com.common.business.model.EmptyState;
import com.common.business.model.LessonPlanInfo;
import com.common.business.model.TabRoute;
import com.common.business.model.WxAuthRequest;
import com.common.business.model.WxAuthResult;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.commonui.R;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.log.LeoLog;
import com.renmera.log.LogState;
import com.renmera.log.utils.RecordBuilder;
import com.renmera.map.event.LocationResult;
import com.renmera.map.location.MapLocator;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.model.Address;
import com.renmera.map.ui.MapInfo;
import com.renmera.photoselector.activity.CropImageActivity;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.util.CropConfig;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.qrscanner.bizenum.QrCodeTypeEnum;
import com.renmera.qrscanner.model.QrScanModels;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.MimeUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.share.sharepic.ShareActionHelper;
import com.renmera.share.sharepic.activity.ShareSingleActivity;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.offline.FileHelper;
import com.renmera.webview.appoint.HelpAppointManager;
import com.renmera.webview.appoint.HelpAppointParams;
import com.renmera.webview.appoint.calendar.CourseScheduleManager;
import com.renmera.webview.bridge.MenuInfo;
import com.renmera.webview.bridge.NavMenuInfo;
import com.renmera.webview.bridge.NavigationStyleInfo;
import com.renmera.webview.config.ImageSourceTypeEnum;
import com.renmera.webview.config.WebViewConfig;
import com.renmera.webview.helper.HybridAnalytics;
import com.renmera.webview.helper.UploadListener;
import com.renmera.webview.helper.WebviewHelper;
import com.renmera.webview.log.H5OfflineHitLogManager;
import com.renmera.webview.page.PayTransitionAct;
import com.renmera.webview.page.WebviewActivity;
import com.renmera.webview.switches.WebViewSwitchManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-page state for one WebView plus two static fields, jsDataMap and sCount, which every
 * instance in the process shares.
 */
public class WebviewCore {
    /**
     * Request code used when starting the system file chooser. onActivityResult matches the same
     * value to hand the picked file back to the page's file input.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final String TAG = "WebviewCore-zhangsan-media";
    /**
     * Process-wide in-memory store for setLocalJsData calls made with writeToFile=false. Keys have
     * the form "<h5AppName>.<key>", and values are lost when the process ends. Because the field
     * is static, every page instance sees the same entries.
     */
    private static Map<String, String> jsDataMap = new HashMap<>();
    /**
     * Pending callback from the older openFileChooser path, which takes a single Uri. It is
     * answered once in onActivityResult and then set to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes a Uri array. It is answered once in
     * onActivityResult and then set to null.
     */
    private ValueCallback<Uri[]> mUploadMessage5;
    protected JsBridge mJsWebClient = null;
    private WebChromeClient mChromeClient = null;
    private WebSettings mWebSettings = null;
    protected Activity mContext;
    private WebView mWebview;
    protected WebviewCoreCallBack mWebviewCoreCallBack = null;
    /**
     * Exposed through getOnBackClickCallBack. This class only reads the flag and never assigns it.
     */
    protected boolean mOnBackClickCallBack;
    protected boolean mOnShareClickCallBack;
    /**
     * At most one share receiver is registered at a time. doShareAction unregisters the old one
     * before replacing it, and release unregisters whatever is current.
     */
    private ShareResultReceiver shareResultReceiver;
    /**
     * Callback stored by the login handler. The next onResume answers it with the current login
     * state and then clears it.
     */
    private JsBridge.Callback2 mLoginCallBack;
    /**
     * Callback stored by the weChatSign and weChatAutoSign handlers. The next onResume answers it
     * with null and clears it.
     */
    private JsBridge.Callback2 mWxSignCallBack;
    /**
     * Callback stored by weChatBind. onEvent answers it once, on a WxAuthRequest or WxAuthResult
     * carrying the bind action, and then clears it.
     */
    private JsBridge.Callback2 mWxBindCallBack;
    /**
     * Callback stored by fillLesson. onEvent answers it whenever a LessonPlanInfo event arrives,
     * and the field is never cleared.
     */
    private JsBridge.Callback2 mTeachPlanCallBack = null;
    /**
     * Callback stored by QRCodeScanner and answered through onEvent when a scan result event is
     * posted.
     */
    JsBridge.Callback2 mQrCodeCallBack = null;
    /**
     * Callback that camera-based photo requests wait on. It is set just before the camera launches
     * and is read in onActivityResult for TAKE_PHOTO and CAMERA_PHOTO_CROP.
     */
    private JsBridge.Callback2 mCameraCallBack = null;
    /**
     * Callback that album-based photo requests wait on. onActivityResult reads it for PICK_PHOTO,
     * PICK_PHOTO_CROP and SELECT_IMAGE_REQUEST_CODE.
     */
    private JsBridge.Callback2 mPhotoSelectCallBack = null;
    /**
     * Callback used by getLocation when the page asks for a fresh fix. onEvent answers it when a
     * LocationResult tagged with TAG arrives.
     */
    JsBridge.Callback2 mLocationCallBack = null;
    /**
     * Page to open after a successful login, taken from the login or nativeLogin payload. onResume
     * uses it only when mPageRefresh is false.
     */
    private String mNextPageUrl = null;
    /**
     * When true, onResume reloads the current page after a successful login instead of opening
     * mNextPageUrl. It is reset to false on every onResume.
     */
    private boolean mPageRefresh = false;
    /**
     * Set when this object has sent the user to the login screen. onResume acts on login results
     * only while this is true, then clears it.
     */
    private boolean mLastOperationIsLogin = false;
    /**
     * File the camera writes to. chooseImageFormCamera assigns it, and callers set it to null
     * first, so a failed launch leaves it null.
     */
    File tempFile;
    /**
     * JSON key under which uploaded photo paths go back to the page. selectImage sets it to
     * "imageUrls" and chooseImage sets it to "photos"; handPhotoResult reads it.
     */
    private String backToH5Key;
    /**
     * Login trigger type from the page. In onResume, a failed login makes the page go back or
     * close only when this value is "0" or empty.
     */
    private String loginTriggerType = null;
    /**
     * Adapter that lets CrashReport switch on JavaScript, add its interface and load URLs on this
     * WebView. onProgressChanged uses it to inject the crash-monitor script.
     */
    private CrashReport.WebViewInterface mWebViewInterface;
    /**
     * First non-empty URL passed to openUrl. It is kept as the identity of the page in every
     * timing log line.
     */
    private String loadUrl;
    /**
     * Wall-clock milliseconds from the first setPageStartTime call. Later calls do not change it,
     * and logTiming reports it.
     */
    private long nativePageStartTime;
    private long nativePageEndTime;
    /**
     * Updated on every setPageStartTime call. getPageLoadTime measures elapsed time from this
     * value.
     */
    private long pageStartTime = 0;
    /**
     * Time of the first title received, in milliseconds. The next three fields are filled from the
     * page's own prompts: DOM ready time, load event time, and the performance.timing JSON.
     */
    private long receiveTitleTime;
    private long DOMContentLoadedTime;
    private long loadTime;
    private String performance;
    /**
     * Counts every WebviewCore constructed in the process. logTiming marks firstLoad as true only
     * when the count is exactly 1.
     */
    private static int sCount = 0;
    /**
     * Becomes true once the crash-monitor script has been injected. Until then onProgressChanged
     * retries on every progress update.
     */
    private boolean hasBuglyJsInject = false;
    /**
     * Offline module list, loaded lazily on the first intercepted resource request and then reused
     * for the life of this instance.
     */
    List<ModulesBean> list = null;
    public static final String TIMING_MONITOR_TAG = "TimingMonitor-zhangsan-media";
    private long webviewInitStartTime = 0;
    private long onFirstLoadResourceTime = 0;
    /**
     * These flags let only the first page start and first page finish count toward timing. Later
     * navigations in the same WebView are ignored.
     */
    private boolean firstPageFinished = false, firstPageStarted = false;
    /**
     * loadCalled becomes true when the page's "load" prompt arrives. logTiming runs only after
     * both that prompt and the first onPageFinished. hasLoged makes it run at most once.
     */
    private boolean loadCalled = false;
    private boolean hasLoged = false;
    /**
     * Navigation trail for the timing log. The first onPageStarted entry goes in at index 0, and
     * http(s) redirects seen before the first finish are appended. Each entry holds "time" and
     * "url".
     */
    private ArrayList<JSONObject> redirects = new ArrayList<>();
    private CustomPopupWindow popupWindow;
    /**
     * Crop mode for camera photos: 1 gives a 1:1 crop, 2 uses customAspectRatio, 3 gives 4:3, and
     * 0 or any other value adds no aspect extras.
     */
    private int cropStyle = 1;
    /**
     * Ratio text in "W:H" form from selectImage. It is consumed and reset to null the first time a
     * cropStyle 2 camera crop reads it.
     */
    private String customAspectRatio = null;
    /**
     * Decides whether a camera shot goes through CropImageActivity before upload. selectImage and
     * chooseImage each overwrite it from their own payload.
     */
    private boolean needCrop = false;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param webview webview实例
     */
    public WebviewCore(Activity context, WebView webview) {
        // Only stores references. The bridge, clients and EventBus registration are set up later
        // in init.
        mWebview = webview;
        mContext = context;

        // Every override here is empty, so this behaves like the base class's no-op methods. It
        // guarantees mWebviewCoreCallBack is non-null for callers that skip the null check.
        mWebviewCoreCallBack = new WebviewCoreCallBack() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onWebviewTitle(String title) {

            }

            @Override
            public void onShowShareIcon(ShareTemp st, boolean showShareMask, boolean showShareIcon) {

            }

            @Override
            public void onShowDownloadIocn() {

            }

            @Override
            public void onPageFinish() {

            }

            @Override
            public void onPageBack() {

            }

            @Override
            public void onHideNavShadow(boolean result) {

            }

            @Override
            public void onShowTopbarButton(TopbarButton topbarButton) {

            }

            @Override
            public void onStartLoading() {

            }

            @Override
            public void onStopLoading() {

            }
        };
        // Counts this instance toward the static sCount that logTiming reports as firstLoad.
        sCount++;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param webview webview实例
     * @param webviewCoreCallBack WebviewCoreCallBack实例
     */
    public WebviewCore(Activity context, WebView webview, WebviewCoreCallBack webviewCoreCallBack) {
        // Stores the caller's callback as given. Most bridge handlers check it for null before
        // using it.
        mWebview = webview;
        mContext = context;
        mWebviewCoreCallBack = webviewCoreCallBack;
        sCount++;
    }

    public boolean getOnBackClickCallBack() {
        return mOnBackClickCallBack;
    }

    public boolean getOnShareClickCallBack() {
        return mOnShareClickCallBack;
    }

    /**
     * Asks the page to run its "onPullDownRefresh" handler. Before init the bridge is null, so the
     * call does nothing.
     */
    public void callJsOnPullDownRefresh() {
        LogUtils.i(TAG, "==========onPullDownRefresh");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("onPullDownRefresh");
        }
    }

    /**
     * 初始化webview
     */
    public void init() {
        // Must run before openUrl, because openUrl's HTML branch uses the mWebSettings created
        // here and the bridge client is installed here. This method also registers the object on
        // the EventBus, which release undoes.
        webviewInitStartTime = System.currentTimeMillis();
        LogUtils.d(TIMING_MONITOR_TAG, "webviewInitStartTime=" + webviewInitStartTime + "\nurl=" + loadUrl);

        // 注册event bus
        EventBusManager.getInstance().register(this);

        // 获取webview的配置
        mWebSettings = WebviewHelper.webviewSettings(mContext, mWebview);
        // 获取jsbridge实例
        mJsWebClient =
                new JsBridge(mWebview, "lefitjsbridge.js") {
                    @Override
                    public boolean shouldOverrideUrlLoading(
                            WebView view, String url) {

                        // If the helper handles the URL as a Lanvivia scheme link, returning true
                        // stops the WebView from loading it.
                        boolean flag = WebviewHelper.resolveLanviviaScheme(mContext, url);
                        LogUtils.i(TAG, "=====================shouldOverrideUrlLoading flag = " + flag + " url = " + url);
                        if (flag) {
                            return true;
                        }

                        LogUtils.i(TAG, "=====================shouldOverrideUrlLoading 1 flag = " + flag + " url = " + url);
                        try {
                            // Any URL that does not start with "http" goes to the system through
                            // ACTION_VIEW, since "https:" also starts with "http". A link such as
                            // "tel:10086" opens the dialer. If no activity can handle it, the
                            // exception is swallowed and the URL falls through to the super call.
                            if (!url.startsWith("http") && !url.startsWith("https:")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(url));
                                mContext.startActivity(intent);
                                return true;
                            } else {
                                // While the first page has not finished, every http(s) navigation
                                // is recorded with a timestamp. logTiming later reports these as
                                // originalUrl_N entries.
                                if (!firstPageFinished) {
                                    LogUtils.d(TIMING_MONITOR_TAG, "redirect=" + url);
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("time", "" + System.currentTimeMillis());
                                        json.put("url", url);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    redirects.add(json);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Web URLs that were not handled above go to the bridge's own handling,
                        // which also processes its bridge messages.
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageStarted(
                            WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        LogUtils.i(TAG, "=====================onPageStarted url = " + url);
                        // Only the very first start is recorded. It is inserted at index 0 so it
                        // comes before any redirects already appended by shouldOverrideUrlLoading.
                        if (!firstPageStarted) {
                            firstPageStarted = true;
                            LogUtils.d(TIMING_MONITOR_TAG, "onPageStarted=" + url);
                            JSONObject json = new JSONObject();
                            try {
                                json.put("time", "" + System.currentTimeMillis());
                                json.put("url", url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            redirects.add(0, json);
                        }
                        if (mWebviewCoreCallBack != null) {
                            mWebviewCoreCallBack.onStartLoading();
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // logTiming needs both the first finish and the page's "load" prompt.
                        // Whichever arrives second triggers it, so this check mirrors the one in
                        // onJsPrompt.
                        if (!firstPageFinished) {
                            firstPageFinished = true;
                            LogUtils.d(TIMING_MONITOR_TAG, "onPageFinished=" + loadUrl);
                            if (loadCalled && firstPageFinished) {
                                logTiming();
                            }
                        }
                        if (mWebviewCoreCallBack != null) {
                            mWebviewCoreCallBack.onStopLoading();
                        }

                        LogUtils.i(TAG, "=====================onPageFinished url = " + url + " title = " + view.getTitle());
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        // When the remote switch is off, no offline lookup happens and the request
                        // goes to the WebView's default loading.
                        if (!WebViewSwitchManager.INSTANCE.getWebviewResIntercept()) {
                            LogUtils.d(TAG, "shouldInterceptRequest不走离线包逻辑");
                            return super.shouldInterceptRequest(view, request);
                        }

                        String url = request.getUrl().toString();
                        LogUtils.e(TAG, "====================URL= " + url);
                        String method = request.getMethod();
                        boolean isGetRequest = !TextUtils.isEmpty(method) && method.equalsIgnoreCase("get") ? true : false;
                        boolean isResourceRequest = !TextUtils.isEmpty(url) && !url.contains(".html") ? true : false;
                        if (isResourceRequest && isGetRequest) {
                            long start = System.currentTimeMillis();
                            Uri uri = Uri.parse(url);
                            String host = uri.getHost();
                            String version = "";
                            String appName = "";
                            String path = uri.getPath();
                            if (!TextUtils.isEmpty(path)) {
                                // The module name is the first path segment.
                                // "/shop/js/a.js".split("/") gives ["", "shop", "js", "a.js"], so
                                // index 1 is "shop". A path of "/" splits into an empty array, so
                                // the length check skips it.
                                String[] pathArr = path.split("/");
                                if (pathArr != null && pathArr.length > 0) {
                                    appName = pathArr[1];
                                }
                            }


                            // Hit and miss reporting happens only for hosts the log manager
                            // samples. Serving the file does not depend on this flag.
                            boolean shouldReport = H5OfflineHitLogManager.getInstance().shouldReport(host);
                            Log.d("H5HitLog", "shouldReport= " + shouldReport + " for host: " + host);

                            // A resource counts as third-party unless its host matches a module's
                            // domain and its first path segment matches that module's application
                            // code. The match also supplies the version to report, and the last
                            // matching module wins.
                            boolean thirdPart = true;
                            if (list == null) {
                                list = FileHelper.getReqInfoItemsFromModules(WebViewConfig.IS_DEBUG);
                            }
                            if (list != null && list.size() > 0) {
                                for (ModulesBean bean : list) {
                                    if (host != null && host.equalsIgnoreCase(bean.getDomainName())) {
                                        if (!TextUtils.isEmpty(appName) && appName.equalsIgnoreCase(bean.getApplicationCode())) {
                                            thirdPart = false;
                                            appName = bean.applicationCode;
                                            version = bean.versionCode;
                                        }
                                    }
                                }
                            }
                            // The cached file is located from the URL alone. A response is
                            // returned only if the file exists and a MIME type can be derived. The
                            // opened stream is handed to the WebView inside the response.
                            File file = FileHelper.getFileFromUrl(url);
                            String mimeType = MimeUtils.getMIMEType(file);
                            boolean result = false;
                            if (file != null && file.exists() && mimeType != null) {
                                try {
                                    FileInputStream is = new FileInputStream(file);
                                    WebResourceResponse response = null;
                                    response = new WebResourceResponse(mimeType, "UTF-8", is);
                                    // A hit is reported only when a module matched, which sets a
                                    // non-empty version, and the host is sampled.
                                    if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(version) && shouldReport) {
                                        ResourceHitEvent event = new ResourceHitEvent();
                                        event.url = url;
                                        event.moduleName = appName;
                                        event.moduleVersion = version;
                                        event.host = host;
                                        event.isHit = true;
                                        event.isThridPart = thirdPart;
                                        logEvent(event);
                                    }

                                    LogUtils.i(TAG, "-----------------> shouldInterceptRequest WebResourceResponse  1 cost = " + (System.currentTimeMillis() - start) + " file = " + file + " mimeType = " + mimeType + " url = " + url);
                                    return response;
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    result = false;
                                }
                            }
                            // This is reached when no usable cached file was found or opening it
                            // failed. With the same conditions as a hit, it is reported with
                            // isHit=false.
                            if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(version) && shouldReport) {
                                ResourceHitEvent event = new ResourceHitEvent();
                                event.url = url;
                                event.moduleName = appName;
                                event.moduleVersion = version;
                                event.host = host;
                                event.isHit = result;
                                event.isThridPart = thirdPart;
                                logEvent(event);
                            }

                            LogUtils.i(TAG, "-----------------> shouldInterceptRequest WebResourceResponse  2 cost = " + (System.currentTimeMillis() - start) + " url = " + url);
                        }
                        // Requests not served from the cache, including every HTML and non-GET
                        // request, fall back to default network loading.
                        return super.shouldInterceptRequest(view, request);
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                        // Records only the first resource load, because the zero check blocks
                        // later updates.
                        if (onFirstLoadResourceTime == 0) {
                            onFirstLoadResourceTime = System.currentTimeMillis();
                            LogUtils.d(TIMING_MONITOR_TAG, "onFirstLoadResourceTime=" + onFirstLoadResourceTime + "\nurl=" + loadUrl);
                        }
                    }
                };
        mJsWebClient.enableLogging();
        // The chrome client must be in place to receive titles and the timing prompts. Handlers
        // are registered in three passes before the bridge is attached as the page client.
        mWebview.setWebChromeClient(
                mChromeClient = new CoreWebChromeClient());
        registerJSSDKHandlers(mJsWebClient);
        JsSdkHelper.registerNewHandlers(this, mContext, mJsWebClient);
        registerHandlers(mJsWebClient);
        mWebview.setWebViewClient(mJsWebClient);
        // 设置长按图片
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, which suppresses the WebView's default
                // long-press behaviour. Phone, geo, email and link targets are consumed with no
                // action. Images go to PhotoUtils, which can route a detected QR code through
                // UrlRouter. Any other target falls through to the default.
                WebView.HitTestResult result = mWebview.getHitTestResult();
                if (null == result) {
                    LogUtils.e(TAG, "================setOnLongClickListener result==null");
                    return false;
                }
                int type = result.getType();
                switch (type) {
                    case WebView.HitTestResult.PHONE_TYPE:
                    case WebView.HitTestResult.GEO_TYPE:
                    case WebView.HitTestResult.EMAIL_TYPE:
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE: // 超链接
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        return true;
                    case WebView.HitTestResult.IMAGE_TYPE: // 图片类型
                        String extra = result.getExtra();
                        LogUtils.e(TAG, "================setOnLongClickListener saveImgUrl = " + extra);
                        if (!TextUtils.isEmpty(extra) && (null != mWebview) && (null != mContext)) {
                            PhotoUtils photoUtils = new PhotoUtils(mContext);
                            photoUtils.handleH5LongPressPhoto(extra, mWebview, new PhotoUtils.QRCodeReaderListener() {
                                @Override
                                public void finishQRCodeReader(String router) {
                                    LogUtils.e(TAG, "-------- router = " + router);
                                    new UrlRouter(mContext).router(router);
                                }
                            });
                        }
                        return true;
                    default:
                        return false;
                }

            }
        });
        // Adapter passed to CrashReport.setJavascriptMonitor. Its loadUrl goes through the
        // analytics tracker wrapper, and every other method forwards straight to mWebview.
        mWebViewInterface = new CrashReport.WebViewInterface() {
            @Override
            public void setJavaScriptEnabled(boolean b) {
                mWebview.getSettings().setJavaScriptEnabled(b);
            }

            @Override
            public void addJavascriptInterface(H5JavaScriptInterface h5JavaScriptInterface, String tag) {
                mWebview.addJavascriptInterface(h5JavaScriptInterface, tag);
            }

            @Override
            public void loadUrl(String s) {
                com.bytedance.applog.tracker.Tracker.loadUrl(mWebview, s);
            }

            @Override
            public String getUrl() {
                return mWebview.getUrl();
            }

            @Override
            public CharSequence getContentDescription() {
                return mWebview.getContentDescription();
            }
        };
    }

    /**
     * pageStartTime changes on every call, for getPageLoadTime. nativePageStartTime keeps only the
     * first value, for the timing log and the blank-screen estimate.
     */
    public void setPageStartTime(long start) {
        this.pageStartTime = start;
        if (nativePageStartTime == 0) {
            nativePageStartTime = start;
            LogUtils.d(TIMING_MONITOR_TAG, "nativePageStartTime=" + nativePageStartTime + "\nurl=" + loadUrl);
        }
    }

    /**
     * Keeps only the first end time. The debug line reports native cost as end minus the first
     * start.
     */
    public void setPageEndTime(long end) {
        if (nativePageEndTime == 0) {
            nativePageEndTime = end;

            LogUtils.d(TIMING_MONITOR_TAG, "nativePageEndTime=" + nativePageEndTime + "\nurl=" + loadUrl + "\nnativeConsume=" + (nativePageEndTime - nativePageStartTime));
        }
    }

    /**
     * 释放webview资源
     */
    public void release() {
        // Releases the WebView, stops EventBus delivery, and unregisters the share receiver if one
        // was registered. The receiver field is not cleared here.
        WebviewHelper.releaseWebView(mWebview);
        EventBusManager.getInstance().unregister(WebviewCore.this);
        if (shareResultReceiver != null) {
            mContext.unregisterReceiver(shareResultReceiver);
        }
    }

    /**
     * 打开链接
     *
     * @param url 链接
     */
    public void openUrl(String url) {
        // Empty input is ignored. The first non-empty URL becomes loadUrl for timing logs. After
        // helper processing, text starting with "http" or "file" is loaded as a URL, and anything
        // else, such as "<html>…</html>", is loaded as inline HTML through the settings from init.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(loadUrl)) {
            loadUrl = url;
            LogUtils.d(TIMING_MONITOR_TAG, "openUrl---" + loadUrl);
        }
        String processedUrl = WebviewHelper.getUrl(url);
        if (processedUrl.startsWith("http") || processedUrl.startsWith("file")) {
            WebviewHelper.openUrl(mWebview, processedUrl);
        } else {
            //如果不是http开头，是html内容
            WebviewHelper.loadHtml(mWebview, mWebSettings, processedUrl);
        }
    }

    /**
     * Builds one "h5pageTiming" business record from all captured timestamps and sends it. The
     * hasLoged guard prevents a second record even if both trigger points fire.
     */
    private void logTiming() {
        if (hasLoged) return;
        hasLoged = true;
        LogUtils.d(TIMING_MONITOR_TAG, "logTiming---url=" + loadUrl);

        RecordBuilder rec = LeoLog.business().element("h5pageTiming")
                .arg(loadUrl)
                .appendArgs("nativePageStartTime", "" + nativePageStartTime)
                .appendArgs("nativePageEndTime", "" + nativePageEndTime)
                .appendArgs("webviewInitStartTime", "" + webviewInitStartTime)
                .appendArgs("onFirstLoadResourceTime", "" + onFirstLoadResourceTime)
                .appendArgs("receiveTitleTime", "" + receiveTitleTime)
                .appendArgs("DOMContentLoadedTime", "" + DOMContentLoadedTime)
                .appendArgs("loadTime", "" + loadTime)
                .appendArgs("firstLoad", sCount == 1 ? "true" : "false");

        // performance holds the page's performance.timing JSON captured in the "load" prompt. Text
        // that fails to parse is skipped and the rest of the record is still sent.
        try {
            JSONObject obj = new JSONObject(performance);
            rec.appendArgs("navigationTiming", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each trail entry is logged in order, and the last one is also logged as completeUrl.
        // Example: start A, then redirects B and C, give originalUrl_0=A, originalUrl_1=B,
        // originalUrl_2=C and completeUrl=C.
        if (redirects.size() > 0) {
            for (int i = 0; i < redirects.size(); i++) {
                rec.appendArgs("originalUrl_" + i, redirects.get(i));
            }
            rec.appendArgs("completeUrl", redirects.get(redirects.size() - 1));
        }

        rec.log();
    }

    /**
     * 注册H5的jsbridge方法
     *
     * @param jsBridge jsbridge实例
     */
    private void registerJSSDKHandlers(JsBridge jsBridge) {
        // The callback is kept until a WeChat auth event comes back through onEvent. If WeChat is
        // not installed, only a toast appears and the callback is never answered. The request
        // state comes from the stored "versionCode" preference.
        jsBridge.registerHandler("weChatBind", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============weChatBind " + " data:" + date);
                mWxBindCallBack = callback;
                if (com.common.business.utils.ToastUtils.isWXAppInstalled(mContext)) {
                    LogUtils.d(TAG, "==============weChatBind binding");
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, AppKeys.WX_APPID_RELEASE, false);
                    wxApi.registerApp(AppKeys.WX_APPID_RELEASE);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = SharedPreferencesManager.getInstance().getString("versionCode");
                    wxApi.sendReq(req);
                } else {
                    ToastUtils.showShort("未安装微信");
                }
            }
        });
        // The callback is always stored, and onResume answers it with the login state. The login
        // screen opens only when the user is logged out and a payload is present. The payload
        // saves the next page, the refresh flag and the trigger type for onResume, and exitConfirm
        // texts go to the login screen. Setting mLastOperationIsLogin is what makes onResume act.
        jsBridge.registerHandler("login", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                mLoginCallBack = callback;
                LogUtils.i(TAG, "==============login");
                boolean isLogin = UserInfoManager.isLogin();
                if (date != null && !isLogin) {
                    JSONObject json = (JSONObject) date;
                    mNextPageUrl = json.optString("nextPageUrl");
                    mPageRefresh = json.optBoolean("needPageRefresh", false);
                    loginTriggerType = json.optString("loginTriggerType");

                    String sourceId = json.optString("sourceId");
                    if (!TextUtils.isEmpty(sourceId)) {
                        UserInfoManager.setSourceId(sourceId);
                    }

                    LogUtils.i(TAG, "===========mNextPageUrl = " + mNextPageUrl + " isLogin = " + isLogin +
                            " mLastOperationIsLogin = " + mLastOperationIsLogin + " mPageRefresh = " + mPageRefresh);

                    JSONObject tip = json.optJSONObject("exitConfirm");
                    if (tip != null) {
                        String title = tip.optString("title");
                        String desc = tip.optString("desc");
                        String cancelText = tip.optString("cancelText");
                        String continueText = tip.optString("continueText");

                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("desc", desc);
                        bundle.putString("cancelText", cancelText);
                        bundle.putString("continueText", continueText);
                        bundle.putString("utm", "");
                        RouterHelper.goToLogin(mContext, bundle, WebviewActivity.class.getName());
                        mLastOperationIsLogin = true;
                    } else {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("utm", "");
                                RouterHelper.goToLogin(mContext, bundle, WebviewActivity.class.getName());
                                mLastOperationIsLogin = true;
                            }
                        });
                    }
                }
            }
        });
        // Answers at once with {"isLogin": true/false} from UserInfoManager.isLogin.
        jsBridge.registerHandler("getLogin", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.e(TAG, "registerJSSDKHandlers,getLogin");
                JSONObject json = new JSONObject();
                boolean isLogin = UserInfoManager.isLogin();
                try {
                    json.put("isLogin", isLogin);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(json);
            }
        });
        // Logs out on the UI thread, and only if a user is currently logged in.
        jsBridge.registerHandler("logout", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "registerJSSDKHandlers,logout");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UserInfoManager.isLogin()) {
                            WebviewHelper.platformLogOut(mContext);
                        }
                    }
                });
            }
        });

        // Answers at once with the selected city's id and name.
        jsBridge.registerHandler("getSelectedCity", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.e(TAG, "registerJSSDKHandlers,getSelectedCity");
                JSONObject json = new JSONObject();

                try {
                    json.put("cityId", CityUtils.getCityId());
                    json.put("cityName", CityUtils.getCityName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.callback(json);

            }
        });

        // Posts a TabRoute to tab 0 on the EventBus, carrying the page's nextUrl, or an empty
        // string if the payload is not a JSON object.
        jsBridge.registerHandler("backToMainPage", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.e(TAG, "registerJSSDKHandlers,backToMainPage");
                String routerUrl = "";
                if (date instanceof JSONObject) {
                    JSONObject json = (JSONObject) date;
                    routerUrl = json.optString("nextUrl");
                }
                LogUtils.i(TAG, "==========backToMainPage nextUrl = " + routerUrl);
                //goTab
                EventBusManager.getInstance().post(new TabRoute(0, routerUrl));
            }
        });

        // Passes the JSON payload to alipayAutoSign. The page's callback is not used.
        jsBridge.registerHandler("aliPaySign", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "registerJSSDKHandlers,aliPaySign");

                if (date != null) {
                    JSONObject json = (JSONObject) date;
                    alipayAutoSign(json);
                }
            }
        });

        // Opens renewUrl inside WeChat with an OpenWebview request using the pay app id. The
        // callback is stored after the request is sent, and the next onResume answers it with
        // null.
        jsBridge.registerHandler("weChatSign", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "registerJSSDKHandlers,aliPaySign");

                if (date != null) {
                    JSONObject json = (JSONObject) date;
                    String renewUrl = json.optString("renewUrl");

                    LogUtils.i(TAG, "==============renewUrl == " + renewUrl);

                    IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, AppKeys.WX_PAY_APPID_RELEASE);
                    wxApi.registerApp(AppKeys.WX_PAY_APPID_RELEASE);
                    OpenWebview.Req req = new OpenWebview.Req();
                    req.url = renewUrl;
                    wxApi.sendReq(req);
                    mWxSignCallBack = callback;
                }
            }
        });

        // Opens the fillLesson route with the payload's ids, and trainingType defaults to "1". The
        // result comes back later as a LessonPlanInfo event, which onEvent passes to
        // mTeachPlanCallBack.
        jsBridge.registerHandler("fillLesson", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "registerJSSDKHandlers,fillLesson");
                mTeachPlanCallBack = callback;

                if (date != null) {
                    JSONObject json = (JSONObject) date;
                    String userId = json.optString("userId");
                    String userAvailId = json.optString("userAvailId");
                    String appointmentId = json.optString("appointmentId");
                    String appointPlanAssociatedId = json.optString("appointPlanAssociatedId");
                    String trainingType = json.optString("trainingType", "1");
                    String trainingPlanUnitId = json.optString("trainingPlanUnitId");

                    Bundle bundle = new Bundle();
                    bundle.putString("trainingType", trainingType);
                    bundle.putString("userId", userId);
                    LogUtils.i(TAG, "==============userId == " + userId);
                    bundle.putString("userAvailId", userAvailId);
                    LogUtils.i(TAG, "==============userAvailId == " + userAvailId);
                    bundle.putString("appointmentId", appointmentId);
                    LogUtils.i(TAG, "==============appointmentId == " + appointmentId);
                    bundle.putString("appointPlanAssociatedId", appointPlanAssociatedId);
                    bundle.putString("trainingPlanUnitId", trainingPlanUnitId);
                    LogUtils.i(TAG, "==============trainingPlanUnitId == " + trainingPlanUnitId);
                    RouterHelper.goRouter(mContext, "/archives/fillLesson", bundle);
                }
            }
        });

        jsBridge.registerHandler("helpOrder", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                // Does nothing when the activity is gone or finishing, or when the app's package
                // name differs from the one fixed here.
                if (null == mContext || mContext.isFinishing() || !"com.renmera.fitness".equals(mContext.getPackageName())) {
                    return;
                }
                if (date instanceof JSONObject) {
                    JSONObject json = (JSONObject) date;
                    LeoLog.logForH5(json);
                    LogUtils.d(TAG, "registerJSSDKHandlers，helpOrder,json == " + json.toString());
                    String sceneSoure = json.optString("sceneSource");
                    String storeId = json.optString("storeId");
                    HelpAppointManager.showHelpAppointPop(mContext, new HelpAppointParams(sceneSoure, storeId));
                }
            }
        });

        //H5埋点
        jsBridge.registerHandler("buried", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                if (date instanceof JSONObject) {
                    JSONObject json = (JSONObject) date;
                    LeoLog.logForH5(json);
                    LogUtils.d("buried", "data:" + date);
                }

            }
        });

        //页面进入埋点
        jsBridge.registerHandler("h5PageEnter", new JsBridge.Handler2() {
            // The page name goes into the shared LogState only when "page" is present, so a
            // missing "page" reuses the previous name. "args" must be a JSON object string. For
            // example, "{}" logs the enter event, while an empty string throws JSONException and
            // nothing is logged.
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                if (date instanceof JSONObject) {
                    LogUtils.d("h5PageEnter", "data:" + date);
                    JSONObject json = (JSONObject) date;
                    String pageName;
                    if (!json.isNull("page")) {
                        pageName = json.optString("page");
                        LogState.CurrentVisiblePage.pageName = pageName;
                    }
                    String source = "1";
                    String time = json.optString("arg");
                    String extraInfo = json.optString("args");
                    JSONObject extraInfoJson = null;
                    try {
                        extraInfoJson = new JSONObject(extraInfo);
                        LeoLog.logPageEnter(LogState.CurrentVisiblePage.pageName, source, time, extraInfoJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //页面离开埋点
        jsBridge.registerHandler("h5PageLeave", new JsBridge.Handler2() {
            // Updates the shared referrer only when "refer" is present, then logs the exit under
            // the page name last set by h5PageEnter. It uses the same "args" JSON rule as
            // h5PageEnter.
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                if (date instanceof JSONObject) {
                    LogUtils.d("h5PageLeave", "data:" + date);
                    JSONObject json = (JSONObject) date;
                    String referPageName;
                    if (!json.isNull("refer")) {
                        referPageName = json.optString("refer");
                        LogState.CurrentVisiblePage.referPageName = referPageName;
                    }
                    String source = "1";
                    String time = json.optString("arg");
                    String extraInfo = json.optString("args");
                    JSONObject extraInfoJson = null;
                    try {
                        extraInfoJson = new JSONObject(extraInfo);
                        LeoLog.logPageExit(LogState.CurrentVisiblePage.pageName, source, time, extraInfoJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        //分享数据到分享组件
        jsBridge.registerHandler("setShareData", new JsBridge.Handler2() {
            // Collects share content for the host's share button without sharing anything yet.
            // Title and description are URL-decoded, and malformed escapes fall back to the raw
            // text.
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                if (date instanceof JSONObject) {
                    JSONObject json = (JSONObject) date;

                    final ShareTemp st = new ShareTemp();
                    st.pageTitle = mContext.getTitle().toString();
                    st.pageName = mContext.getClass().getName();
                    //如果是普通webview
                    if (mContext instanceof WebviewActivity) {
                        st.webUrl = ((WebviewActivity) mContext).getUrl();
                    }
                    st.shareUrl = json.optString("link");
                    st.imageUrl = json.optString("imgUrl");
                    try {
                        st.shareTitle = UrlUtils.strDecode(json.optString("title"));
                        st.content = UrlUtils.strDecode(json.optString("desc"));
                    } catch (IllegalArgumentException e) {
                        CrashReport.postCatchedException(e);
                        st.shareTitle = json.optString("title");
                        st.content = json.optString("desc");
                    }

                    if (mWebviewCoreCallBack != null)
                        mWebviewCoreCallBack.setShareData(st);
                }
            }
        });

        //触发分享动作
        jsBridge.registerHandler("doShareAction", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {

                // Has three paths. beforeShareUIType "1" with preImageInfo opens the single-image
                // share route. shareAPIVersionCode 1 opens ShareSingleActivity with
                // fastjson-serialised data. Anything else uses the older flow driven by shareType,
                // showMenu and channel.
                LogUtils.i(TAG, "registerJSSDKHandlers，doShareAction data = " + data + " callback = " + callback + " !(data instanceof JSONObject) = " + !(data instanceof JSONObject));
                if (!(data instanceof JSONObject))
                    return;

                JSONObject json = (JSONObject) data;

                final JSONObject shareImageInfo = json.optJSONObject("preImageInfo");
                //根据参数判断要显示以旧版图文分享UI，还是以新版单图分享来来展示
                final String beforeShareUIType = json.optString("beforeShareUIType");
                if ("1".equals(beforeShareUIType) && shareImageInfo != null) {
                    String pageTitle = shareImageInfo.optString("pageTitle");
                    boolean isSupportClubShare = shareImageInfo.optBoolean("isSupportClubShare", true);
                    String imageUrl = shareImageInfo.optString("imageUrl");
                    boolean useDefaultQRArea = shareImageInfo.optBoolean("useDefaultQRArea");
                    String qrTitle = shareImageInfo.optString("qrTitle");
                    String qrSubTitle = shareImageInfo.optString("qrSubTitle");
                    String qrUrl = shareImageInfo.optString("qrUrl");

                    Bundle bundle = new Bundle();
                    bundle.putString("pageTitle", pageTitle);
                    bundle.putBoolean("isSupportClubShare", isSupportClubShare);
                    bundle.putString("imageUrl", imageUrl);
                    bundle.putString("qrTitle", qrTitle);
                    bundle.putString("qrSubTitle", qrSubTitle);
                    bundle.putString("qrUrl", qrUrl);
                    bundle.putBoolean("useDefaultQRArea", useDefaultQRArea);
                    RouterHelper.goRouter(mContext, "/share/shareOnePic", bundle);
                    return;

                }

                // In this path only, the share data is serialised with fastjson and passed as a
                // string extra. The mini-program block is attached whenever present, whatever the
                // share type.
                int shareAPIVersionCode = json.optInt("shareAPIVersionCode", 0);
                if (shareAPIVersionCode == 1) {
                    int shareStyle = json.optInt("shareStyle", 0);
                    String source = json.optString("source", "");
                    ShareTemp shareData = new ShareTemp();
                    shareData.imageUrl = json.optString("imgUrl");
                    try {
                        shareData.shareTitle = UrlUtils.strDecode(json.optString("title"));
                        shareData.content = UrlUtils.strDecode(json.optString("desc"));
                    } catch (IllegalArgumentException e) {
                        CrashReport.postCatchedException(e);
                        shareData.shareTitle = json.optString("title");
                        shareData.content = json.optString("desc");
                    }

                    String shareUrl = json.optString("link", "");
                    shareData.shareUrl = shareUrl;
                    shareData.pageTitle = mContext.getTitle().toString();
                    shareData.pageName = mContext.getClass().getName();
                    shareData.inBottom = false;
                    shareData.shareCodeLink = json.optString("shareCodeLink", "");
                    shareData.shareAPIVersionCode = shareAPIVersionCode;
                    shareData.shareStyle = shareStyle;
                    shareData.source = source;
                    shareData.shareOriginImageUrl = json.optString("shareOriginImageUrl", "");
                    ShareTemp.WXMINIProgramParamsBean miniParam = parseWXMiniPro(shareData, json);
                    if (miniParam != null) {
                        shareData.wxminiProgramParamsBean = miniParam;
                    }

                    Intent intent = new Intent(mContext, ShareSingleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shareData", JSON.toJSONString(shareData));
                    bundle.putString("shareRouterUrl", "/share/commonShareService");
                    bundle.putInt("isThemeColorBottom", 1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {

                    // shareType 0 is a link, 1 is an image, which is why no link is copied below,
                    // and 2 is a mini program. Any other value, with an explicit channel, goes to
                    // picture share.
                    final int shareType = json.optInt("shareType", 0);//分享类型 图文、 链接，图片，小程序

                    boolean presentFullShareWithChannels = json.optBoolean("showMenu", true);


                    boolean showShareMask = json.optBoolean("showShareMask", true);

                    final ShareTemp st = new ShareTemp();
                    st.pageTitle = mContext.getTitle().toString();
                    st.pageName = mContext.getClass().getName();
                    //如果是普通webview
                    if (mContext instanceof WebviewActivity) {
                        st.webUrl = ((WebviewActivity) mContext).getUrl();
                    }
                    if (shareType != 1) {
                        st.shareUrl = json.optString("link");
                    }

                    st.imageUrl = json.optString("imgUrl");
                    try {
                        st.shareTitle = UrlUtils.strDecode(json.optString("title"));
                        st.content = UrlUtils.strDecode(json.optString("desc"));
                    } catch (IllegalArgumentException e) {
                        CrashReport.postCatchedException(e);
                        st.shareTitle = json.optString("title");
                        st.content = json.optString("desc");
                    }

                    final String channel = json.optString("channel");
                    LogUtils.i(TAG, "===================doShareAction channel = " + channel + " showMenu = " + presentFullShareWithChannels);
                    // showMenu, which defaults to true, opens the share panel and reports its
                    // outcome through a broadcast receiver. false shares straight to the named
                    // channel.
                    if (presentFullShareWithChannels) {
                        // 2：小程序
                        if (shareType == 2) {
                            ShareTemp.WXMINIProgramParamsBean miniParam = parseWXMiniPro(st, json);
                            if (miniParam != null) {
                                st.wxminiProgramParamsBean = miniParam;
                            }
                        }
                        //跳转分享选择页面
                        if (shareResultReceiver != null) {
                            mContext.unregisterReceiver(shareResultReceiver);
                        }
                        shareResultReceiver = new ShareResultReceiver(callback);
                        IntentFilter filter1 = new IntentFilter();
                        filter1.addAction("share success");
                        filter1.addAction("share fail");
                        mContext.registerReceiver(shareResultReceiver, filter1);

                        st.shareAPIVersionCode = json.optInt("shareAPIVersionCode");
                        st.shareStyle = json.optInt("shareStyle");
                        // A positive shareAPIVersionCode opens the newer single-share screen, and
                        // zero or missing opens the classic ShareManager panel.
                        if (st.shareAPIVersionCode > 0) {
                            ShareActionHelper.Companion.startShareSingleActivity(mContext, "/share/commonShareService", st);
                        } else {
                            ShareManager.goToShareActivity(mContext, st, false, true, showShareMask);
                        }

                    } else { //分享到指定平台去
                        // An unknown channel parses to null. In that case the link and picture
                        // paths do nothing and the callback is never answered.
                        SHARE_MEDIA media = ShareActivity.parseShareChannel(json.optString("channel"));

                        if (shareType == 2) {
                            ShareTemp.WXMINIProgramParamsBean miniParam = parseWXMiniPro(st, json);
                            if (miniParam != null) {
                                st.wxminiProgramParamsBean = miniParam;
                            }
                            ShareManager.shareWXMiniPro(mContext, st);
                        } else if (shareType == 0) {
                            performLinkShare(callback, st, media);
                        } else if ("Albumn".equals(channel)) {//保存图片
                            String imageUrl = json.optString("imgUrl");
                            PhoneUtils.savePic(mContext, imageUrl);
                        } else {
                            performPictureShare(callback, st, media);
                        }
                    }
                    LogUtils.i(TAG, "===================doShareAction 2");
                }
            }
        });

        //返回上一页
        jsBridge.registerHandler("backWindow", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "registerJSSDKHandlers,backWindow");
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onPageBack();
                }
            }
        });

        jsBridge.registerHandler("selectImage", new JsBridge.Handler2() {
            @Override
            public void request(Object date, final JsBridge.Callback2 callback) {
                // Logged-out users are sent to login and the request is dropped without answering
                // the callback, so the page must ask again after logging in.
                LogUtils.i(TAG, "registerJSSDKHandlers,selectImage");
                final boolean isLogin = UserInfoManager.isLogin();

                if (!isLogin) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RouterHelper.goToLogin(mContext, WebviewActivity.class.getName());
                        }
                    });
                    return;
                }
                if (date instanceof JSONObject) {
                    backToH5Key = "imageUrls";
                    JSONObject json = (JSONObject) date;
                    // count defaults to 1. The boolean compress flag, default true, becomes 1 or 0
                    // for the album picker. sourceType defaults to the album.
                    final int count = json.optInt("count", 1);
                    final int compress = json.optBoolean("compress", true) ? 1 : 0;
                    final int sourceType = json.optInt("sourceType", ImageSourceTypeEnum.ALUMB.getCode());
                    LogUtils.i(TAG, "=========count = " + count + " compress = " + (compress != 0) + " sourceType = " + sourceType);
                    final boolean isFrontCamera = json.optBoolean("isFrontCamera");

                    //cropStyle=1：1:1裁切；cropStyle=2：自定义比例裁切；cropStyle=3：4:3裁切；cropStyle=0：不裁切；
                    cropStyle = json.optInt("cropStyle", 0);
                    needCrop = (cropStyle != 0) || (json.optInt("needCrop", 0) == 1);

                    // 是否必须进入截图界面
                    CropConfig.getInstance().setNeedStick(json.optInt("needStick", 0) == 1);
                    // 是否存在推荐截图选项框
                    CropConfig.getInstance().setRecommendCrop(json.optInt("recommendCrop", 0) == 1);
                    // 是否进入截图界面
                    CropConfig.getInstance().setNeedCrop(needCrop);
                    // 指定某个推荐框默认选中
                    CropConfig.getInstance().setRecommendCropRatio(json.optInt("recommendCropRatio", 0));
                    // 传递自定义截图比例
                    CropConfig.getInstance().setCropRatios(json.optJSONArray("cropRatios"));

                    // Stored for a later cropStyle 2 camera crop, which reads "W:H" such as
                    // "16:9".
                    customAspectRatio = json.optString("customAspectRatio");
                    LogUtils.e(TAG, " isFrontCamera = " + isFrontCamera);
                    LogUtils.e(TAG, " needCrop = " + needCrop);

                    // Shows a bottom sheet. The first item takes a photo and the second picks from
                    // the album. Each callback field is assigned only when the user taps, so
                    // dismissing the sheet leaves the page unanswered.
                    if (sourceType == ImageSourceTypeEnum.ALBUM_OR_CAMERA.getCode()) {
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALBUM_OR_CAMERA");
                        popupWindow = new CustomPopupWindow(mContext, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                int id = v.getId();
                                if (id == R.id.tv_popup1) { // 拍照
                                    tempFile = null;
                                    mCameraCallBack = callback;
                                    chooseImageFormCamera(isFrontCamera);
                                } else if (id == R.id.tv_popup2) { // 从相册选取
                                    mPhotoSelectCallBack = callback;
                                    // Reads the CropConfig singleton set just above to choose
                                    // between the crop-capable album picker and the plain
                                    // multi-select picker.
                                    if (CropConfig.getInstance().isNeedEdit()) {
                                        WebviewHelper.cropImageFromAlbum(mContext, WebViewConfig.PICK_PHOTO_CROP);
                                    } else {
                                        WebviewHelper.chooseImageFormAlbum(mContext, count, compress, AppConfig.PICK_PHOTO);
                                    }
                                }
                                popupWindow.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, 3);

                        // The sheet is shown only while the activity is alive. Failures when
                        // showing it are swallowed.
                        if (mContext != null && !mContext.isFinishing()) {
                            try {
                                popupWindow.showAtLocation(mWebview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (sourceType == ImageSourceTypeEnum.ALUMB.getCode()) {
                        mPhotoSelectCallBack = callback;
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALUMB");
                        if (CropConfig.getInstance().isNeedEdit()) {
                            WebviewHelper.cropImageFromAlbum(mContext, WebViewConfig.PICK_PHOTO_CROP);
                        } else {
                            WebviewHelper.chooseImageFormAlbum(mContext, count, compress, AppConfig.PICK_PHOTO);
                        }
                    } else {
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.CAMERA");
                        tempFile = null;
                        mCameraCallBack = callback;
                        chooseImageFormCamera(isFrontCamera);
                    }

                }
            }
        });
        jsBridge.registerHandler("setScreenBrightness", new JsBridge.Handler2() {
            @Override
            public void request(Object date1, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "registerJSSDKHandlers，setScreenBrightness");
                if (date1 != null) {
                    JSONObject json = (JSONObject) date1;
                    // brightness defaults to 0.85. In smart mode it is applied only when the
                    // helper reports that the requested value is lower than the current brightness
                    // by its own test. With needSmartAdjust false it is always applied.
                    float brightness = (float) json.optDouble("brightness", 0.85);
                    boolean isSamrt = json.optBoolean("needSmartAdjust", true);
                    LogUtils.i(TAG, "needSmartAdjust = " + isSamrt);
                    if (isSamrt) {
                        if (WebviewHelper.isLowerBrightness(mContext, brightness)) {
                            WebviewHelper.changeAppBrightness(mContext, brightness);
                        }
                    } else {
                        WebviewHelper.changeAppBrightness(mContext, brightness);
                    }
                }
            }
        });
    }

    /**
     * Opens renewUrl through ACTION_VIEW when Alipay is installed. After the activity starts,
     * returnUrl is stored in PayTransitionAct's static field. If starting fails, the exception is
     * swallowed and the static field keeps its old value.
     */
    private void alipayAutoSign(JSONObject json) {

        String returnUrl = json.optString("returnUrl");
        LogUtils.e(TAG, "returnUrl == " + returnUrl);
        String renewUrl = json.optString("renewUrl");
        LogUtils.e(TAG, "renewUrl == " + renewUrl);

        if (TextUtils.isEmpty(renewUrl)) {
            ToastUtils.showShort("抱歉，请求参数有误");
            return;
        }

        if (com.common.business.utils.ToastUtils.isAliPayAppInstall(mContext)) {
            try {
                Uri uri = Uri.parse(renewUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                PayTransitionAct.sPayOkToH5url = returnUrl;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ToastUtils.showShort("您未安装支付宝");
        }

    }

    /**
     * Returns null when the payload has no "wxMiniPro" object, which lets callers keep any
     * existing mini-program data.
     */
    private ShareTemp.WXMINIProgramParamsBean parseWXMiniPro(ShareTemp st, JSONObject jsonObject) {

        JSONObject wxMiniPro = jsonObject.optJSONObject("wxMiniPro");
        //从jsonobject 中取出 WXMINIProgramParamsBean 对象中的数据
        if (null != wxMiniPro) {
            ShareTemp.WXMINIProgramParamsBean miniProParam = new ShareTemp.WXMINIProgramParamsBean();
            //必须：小程序网页兼容
            miniProParam.wxMiniProWebPageUrl = wxMiniPro.optString("wxMiniProWebPageUrl");
            //必须：  跳转大小程序原始id
            miniProParam.wxMiniProUserName = wxMiniPro.optString("wxMiniProUserName");
            //必须：  跳转到小程序界面地址
            miniProParam.wxMiniProPath = wxMiniPro.optString("wxMiniProPath");

            //非必须：分享显示的预览图
            miniProParam.wxMiniProImageUrl = wxMiniPro.optString("wxMiniProImageUrl");
            //非必须：分享时候使用
            miniProParam.wxMiniProShareTicket = wxMiniPro.optBoolean("wxMiniProShareTicket");
            miniProParam.wxMiniProType = wxMiniPro.optInt("wxMiniProType");
            return miniProParam;

        }
        return null;
    }


    /**
     * 原地分享单图
     */
    private void performPictureShare(final JsBridge.Callback2 callback, final ShareTemp st, final SHARE_MEDIA media) {

        if (media != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareManager.performPictureShare(mContext, true, media, st, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            ToastUtils.showShort("分享成功");
                            WebviewHelper.onlyCallback(callback, true, "分享成功");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onResult");
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            ToastUtils.showShort("分享失败");
                            WebviewHelper.onlyCallback(callback, false, "分享失败");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onError");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            WebviewHelper.onlyCallback(callback, false, "分享失败");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onCancel");
                        }
                    });
                }
            });
        }
    }

    /**
     * 原地分享链接
     */
    private void performLinkShare(final JsBridge.Callback2 callback, final ShareTemp st, final SHARE_MEDIA media) {

        if (media != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareManager.performLinkShare(mContext, true, media, st, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            ToastUtils.showShort("分享成功");
                            WebviewHelper.onlyCallback(callback, true, "分享成功");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onResult");
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            ToastUtils.showShort("分享失败");
                            WebviewHelper.onlyCallback(callback, false, "分享失败");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onError");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            WebviewHelper.onlyCallback(callback, false, "分享失败");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onCancel");
                        }
                    });
                }
            });
        }
    }

    /**
     * 注册webview回调方法
     *
     * @param jsBridge jsbridge实例
     */
    private void registerHandlers(JsBridge jsBridge) {
        // Shows a dialog with the elapsed time since the last setPageStartTime. Example: a start
        // stored 1200 ms earlier shows "getPageLoadTime = 1200 ms".
        jsBridge.registerHandler("getPageLoadTime", new JsBridge.Handler2() {
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============getPageLoadTime");

                WebviewHelper.showSystemDialog(mContext, "getPageLoadTime = " + (System.currentTimeMillis() - pageStartTime) + " ms", null);
            }
        });

        jsBridge.registerHandler("openWindow", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============openWindow");
                // A payload without "url" makes getString throw JSONException, which is caught, so
                // nothing opens.
                JSONObject json = (JSONObject) data;
                if (json != null) {
                    try {
                        new UrlRouter(mContext).router(json.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Forwards to the host's onPageBack. The host decides between going back in history and
        // closing.
        jsBridge.registerHandler("backPage", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============backPage");
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onPageBack();
                }
            }
        });

        jsBridge.registerHandler("closeWindow", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============closeWindow");
                if (mWebviewCoreCallBack != null) {
                    // Asks the host to close the page. The bridge callback is never answered.
                    mWebviewCoreCallBack.onPageFinish();
                }
            }
        });

        jsBridge.registerHandler("appUpdate", new JsBridge.Handler2() {
            public void request(Object date, JsBridge.Callback2 callback) {
                // Passes the raw payload, which may be null, to the helper's module upgrade.
                WebviewHelper.moduleUpgrade(mContext, date);
            }
        });

        // Unlike login, this stores its callback nowhere and may run while already logged in. With
        // exitConfirm, it opens login only when logged out and then returns. Otherwise a
        // logged-out user gets mPageRefresh forced to true. Example: {nextPageUrl:X,
        // needPageRefresh:false} without exitConfirm reloads after login, and X is not opened.
        jsBridge.registerHandler("nativeLogin", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============nativeLogin");
                boolean isLogin = UserInfoManager.isLogin();
                if (date != null) {
                    JSONObject json = (JSONObject) date;
                    mNextPageUrl = json.optString("nextPageUrl");
                    mPageRefresh = json.optBoolean("needPageRefresh", false);
                    // The trigger type defaults to "0" here. With that value, a failed login makes
                    // onResume go back or close the page.
                    loginTriggerType = json.optString("loginTriggerType", "0");

                    String sourceId = json.optString("sourceId");
                    if (!TextUtils.isEmpty(sourceId)) {
                        UserInfoManager.setSourceId(sourceId);
                    }
                    LogUtils.i(TAG, "===========mNextPageUrl = " + mNextPageUrl + " isLogin = " + isLogin +
                            " mLastOperationIsLogin = " + mLastOperationIsLogin + " mPageRefresh = " + mPageRefresh);

                    JSONObject tip = json.optJSONObject("exitConfirm");
                    if (tip != null) {
                        String title = tip.optString("title");
                        String desc = tip.optString("desc");
                        String cancelText = tip.optString("cancelText");
                        String continueText = tip.optString("continueText");

                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("desc", desc);
                        bundle.putString("cancelText", cancelText);
                        bundle.putString("continueText", continueText);
                        bundle.putString("utm", "");
                        if (!isLogin) {
                            RouterHelper.goToLogin(mContext, bundle, WebviewActivity.class.getName());
                            mLastOperationIsLogin = true;
                        }
                        return;
                    }
                }

                if (!isLogin) {
                    mPageRefresh = true;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putString("utm", "");
                            RouterHelper.goToLogin(mContext, bundle, WebviewActivity.class.getName());
                            mLastOperationIsLogin = true;
                        }
                    });
                }
            }
        });

        // Same behaviour as the logout handler: it logs out on the UI thread only while logged in.
        jsBridge.registerHandler("nativeLogout", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============nativeLogout");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UserInfoManager.isLogin()) {
                            WebviewHelper.platformLogOut(mContext);
                        }
                    }
                });
            }
        });

        jsBridge.registerHandler("isLogin", new JsBridge.Handler2() {
            public void request(Object date, JsBridge.Callback2 callback) {
                // Login is judged by whether a user detail object exists, not by
                // UserInfoManager.isLogin as in getLogin.
                UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
                JSONObject json = new JSONObject();
                boolean isLogin = false;
                if (userInfoDetail != null) {
                    isLogin = true;
                }

                try {
                    json.put("isLogin", isLogin);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(json);
            }
        });

        // Prefixes every key with the app name and stores values as strings. Example: h5AppName
        // "shop" with data {"cart":3} stores "shop.cart" = "3". writeToFile, default true, chooses
        // preferences, and false chooses the in-memory map. The callback is answered only when the
        // name and data are present.
        jsBridge.registerHandler("setLocalJsData", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============setLocalJsData");
                if (date instanceof JSONObject) {
                    JSONObject json = (JSONObject) date;
                    String appName = json.optString("h5AppName");
                    JSONObject entry = json.optJSONObject("data");
                    boolean write = json.optBoolean("writeToFile", true);

                    if (!TextUtils.isEmpty(appName) && entry != null) {
                        Iterator<String> it = entry.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            String newkey = appName + "." + key;
                            String value = entry.optString(key);
                            if (write) {
                                SharedPreferencesManager.getInstance().setString(newkey, value);
                            } else {
                                if (jsDataMap != null) {
                                    jsDataMap.put(newkey, value);
                                }
                            }
                        }

                        WebviewHelper.onlyCallback(callback, true, "保存成功");
                    }
                }
            }
        });

        // Each key is looked up in the in-memory map first and then in preferences. Keys with no
        // non-empty value are left out, so {"keys":["a","b"]} with only "a" saved returns {"a":…}.
        // Malformed input answers nothing.
        jsBridge.registerHandler("getLocalJsData", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============getLocalJsData");
                try {
                    if (date instanceof JSONObject) {
                        JSONObject json = (JSONObject) date;
                        String appName = json.optString("h5AppName");
                        JSONArray jsonArray = json.optJSONArray("keys");

                        if (!TextUtils.isEmpty(appName) && jsonArray != null) {
                            JSONObject result = new JSONObject();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String key = (String) jsonArray.get(i);
                                String newkey = appName + "." + key;
                                String value = "";

                                if (TextUtils.isEmpty(value) && jsDataMap != null) {
                                    value = jsDataMap.get(newkey);
                                }

                                if (TextUtils.isEmpty(value)) {
                                    value = SharedPreferencesManager.getInstance().getString(newkey);
                                }

                                if (!TextUtils.isEmpty(value)) {
                                    result.put(key, value);
                                }
                            }

                            callback.callback(result);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Removes each prefixed key from both stores, so it does not matter which store
        // setLocalJsData used. The callback gets success once the loop finishes.
        jsBridge.registerHandler("deleteLocalJsData", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============deleteLocalJsData");
                try {
                    if (date instanceof JSONObject) {
                        JSONObject json = (JSONObject) date;
                        String appName = json.optString("h5AppName");
                        JSONArray jsonArray = json.optJSONArray("keys");

                        if (!TextUtils.isEmpty(appName) && jsonArray != null) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                String newkey = appName + "." + jsonArray.get(i);
                                if (jsDataMap != null) {
                                    jsDataMap.remove(newkey);
                                }
                                SharedPreferencesManager.getInstance().remove(newkey);
                            }

                            WebviewHelper.onlyCallback(callback, true, "删除成功");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        /**
         * 分享
         */
        jsBridge.registerHandler("shareToSNS", new JsBridge.Handler2() {
            // Does nothing without a callback and a JSON payload. If shareInfo is missing, the
            // only effect is hiding the share icon when showShareButton is false. Otherwise it
            // builds the share data, tells the host to show or hide the icon, then either opens
            // the full panel, hands data to the host button, saves the icon image, or shares
            // straight to a channel.
            public void request(Object data, final JsBridge.Callback2 callback) {

                LogUtils.i(TAG, "===================shareToSNS data = " + data + " callback = " + callback + " !(data instanceof JSONObject) = " + !(data instanceof JSONObject));
                if (callback == null || !(data instanceof JSONObject))
                    return;

                JSONObject json = (JSONObject) data;
                JSONObject info = json.optJSONObject("shareInfo");
                final boolean showShareButton = json.optBoolean("showShareButton", true);
                final boolean showShareMask = json.optBoolean("showShareMask", true);

                if (info == null) {
                    if (!showShareButton) {
                        if (mWebviewCoreCallBack != null) {
                            mWebviewCoreCallBack.onShowShareIcon(null, showShareMask, false);
                        }
                    }
                    return;
                }

                final ShareTemp shareData = new ShareTemp();
                shareData.pageTitle = mContext.getTitle().toString();
                shareData.pageName = mContext.getClass().getName();
                //如果是普通webview
                if (mContext instanceof WebviewActivity) {
                    shareData.webUrl = ((WebviewActivity) mContext).getUrl();
                }

                shareData.shareUrl = info.optString("shareUrl");
                shareData.setImagePth(info.optString("sharePth"));
                shareData.imageUrl = info.optString("shareIconUrl");
                try {
                    shareData.shareTitle = UrlUtils.strDecode(info.optString("shareTitle"));
                    shareData.content = UrlUtils.strDecode(info.optString("shareDescription"));
                } catch (IllegalArgumentException e) {
                    CrashReport.postCatchedException(e);
                    shareData.shareTitle = info.optString("shareTitle");
                    shareData.content = info.optString("shareDescription");
                }

                if (showShareButton) {
                    if (mWebviewCoreCallBack != null) {
                        mWebviewCoreCallBack.onShowShareIcon(shareData, showShareMask, true);
                    }
                } else {
                    if (mWebviewCoreCallBack != null) {
                        mWebviewCoreCallBack.onShowShareIcon(shareData, showShareMask, false);
                    }
                }

                //如果指定了分享的渠道, 就直接分享指定的渠道
                final String channel = json.optString("channel");
                boolean directFullShare = json.optBoolean("directFullShare", false);

                LogUtils.i(TAG, "===================shareToSNS channel = " + channel + " directFullShare = " + directFullShare);

                // The order matters: directFullShare wins over channel, and an empty channel only
                // stores data for the host's button without sharing.
                if (directFullShare) {
                    // 直接打开 分享浮层
                    ShareManager.goToShareActivity(mContext, shareData, false, true, showShareMask);
                } else if (TextUtils.isEmpty(channel)) {
                    // 如果 channel 为空，显示右上角分享图标
                    if (mWebviewCoreCallBack != null) {
                        mWebviewCoreCallBack.setShareData(shareData);
                    }
                } else if ("Albumn".equals(channel)) {//保存图片
                    String imageUrl = info.optString("shareIconUrl");
                    PhoneUtils.savePic(mContext, imageUrl);
                } else {
                    final SHARE_MEDIA media = ShareActivity.parseShareChannel(json.optString("channel"));

                    // An unrecognised channel parses to null and leaves the callback unanswered.
                    if (media != null) {

                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareManager.performShare(mContext, media, shareData, new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        ToastUtils.showShort("分享成功");
                                        WebviewHelper.onlyCallback(callback, true,
                                                "分享成功");
                                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onResult");
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media,
                                                        Throwable throwable) {
                                        ToastUtils.showShort("分享失败");
                                        WebviewHelper.onlyCallback(callback, false,
                                                "分享失败");
                                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onError");
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        WebviewHelper.onlyCallback(callback, false,
                                                "分享失败");
                                        LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onCancel");
                                    }
                                });
                            }
                        });
                    }
                }
                LogUtils.i(TAG, "===================shareToSNS 2");
            }
        });

        // 扫描二维码
        jsBridge.registerHandler("QRCodeScanner", new JsBridge.Handler2() {
            // The callback is stored before the scanner opens. onEvent answers it with {"qrCode":
            // …} when a scan result is posted. needResult defaults to 1, and the scan type is
            // always the H5 type.
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============QRCodeScanner");
                mQrCodeCallBack = callback;
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    int needResult = json.optInt("needResult", 1);
                    int scanType = QrCodeTypeEnum.TYPE_H5.getCode();
                    WebviewHelper.QRCode(mContext, needResult, scanType);
                }
            }
        });

        jsBridge.registerHandler("setOptionMenu", new JsBridge.Handler2() {
            // Builds a single-item right menu. A non-empty icon takes priority over title, and if
            // both are empty the item carries neither.
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============setOptionMenu");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    // 参数：title、titleColor、icon（可选）
                    String title = json.optString("title");
                    String titleColor = json.optString("titleColor");
                    String icon = json.optString("icon");

                    NavMenuInfo info = new NavMenuInfo();
                    List<NavMenuInfo.NavMenuItem> items = new ArrayList<>();
                    NavMenuInfo.NavMenuItem item = new NavMenuInfo.NavMenuItem();
                    item.divisive = 3;
                    if (!TextUtils.isEmpty(icon)) {
                        item.icon = icon;
                    } else if (!TextUtils.isEmpty(title)) {
                        item.title = title;
                    }
                    items.add(item);
                    info.items = items;

                    mWebviewCoreCallBack.onSetRightOptionButton(info);
                }

            }
        });

        //拍照或选取照片
        jsBridge.registerHandler("chooseImage", new JsBridge.Handler2() {
            // Same flow as selectImage, with these differences: compress is read as an int,
            // needCrop as a boolean, the camera is always the rear one, and CropConfig is not
            // touched. cropStyle keeps whatever value it already holds, so a camera crop uses that
            // earlier style.
            public void request(Object data, final JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============chooseImage");
                final boolean isLogin = UserInfoManager.isLogin();
                if (!isLogin) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RouterHelper.goToLogin(mContext, WebviewActivity.class.getName());
                        }
                    });
                    return;
                }

                if (data instanceof JSONObject) {
                    backToH5Key = "photos";
                    JSONObject json = (JSONObject) data;
                    final int count = json.optInt("count", 1);
                    final int compress = json.optInt("compress", 1);
                    final int sourceType = json.optInt("sourceType", ImageSourceTypeEnum.ALUMB.getCode());
                    LogUtils.i(TAG, "=========count = " + count + " compress = " + compress + " sourceType = " + sourceType);
                    final boolean isFrontCamera = json.optBoolean("isFrontCamera");
                    needCrop = json.optBoolean("needCrop", false);
                    LogUtils.e(TAG, " isFrontCamera = " + isFrontCamera);
                    LogUtils.e(TAG, " needCrop = " + needCrop);
                    if (sourceType == ImageSourceTypeEnum.ALBUM_OR_CAMERA.getCode()) {
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALBUM_OR_CAMERA");
                        popupWindow = new CustomPopupWindow(mContext, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                int id = v.getId();
                                if (id == R.id.tv_popup1) { // 拍照
                                    tempFile = null;
                                    mCameraCallBack = callback;
                                    chooseImageFormCamera(false);
                                } else if (id == R.id.tv_popup2) { // 从相册选取
                                    mPhotoSelectCallBack = callback;
                                    // Unlike selectImage, the album choice here follows the
                                    // needCrop flag alone, not CropConfig.
                                    if (needCrop) {
                                        WebviewHelper.cropImageFromAlbum(mContext, WebViewConfig.PICK_PHOTO_CROP);
                                    } else {
                                        WebviewHelper.chooseImageFormAlbum(mContext, count, compress, AppConfig.PICK_PHOTO);
                                    }
                                }
                                popupWindow.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, 3);

                        if (mContext != null && !mContext.isFinishing()) {
                            try {
                                popupWindow.showAtLocation(mWebview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (sourceType == ImageSourceTypeEnum.ALUMB.getCode()) {
                        mPhotoSelectCallBack = callback;
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALUMB");
                        if (needCrop) {
                            WebviewHelper.cropImageFromAlbum(mContext, WebViewConfig.PICK_PHOTO_CROP);
                        } else {
                            WebviewHelper.chooseImageFormAlbum(mContext, count, compress, AppConfig.PICK_PHOTO);
                        }
                    } else {
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.CAMERA");
                        tempFile = null;
                        mCameraCallBack = callback;
                        chooseImageFormCamera(false);
                    }
                }
            }
        });

        jsBridge.registerHandler("callPhone", new JsBridge.Handler2() {
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============callPhone");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    // The phone number goes to the helper unchanged. An absent key passes an empty
                    // string.
                    String phoneNum = json.optString("phoneNum");
                    WebviewHelper.callPhone(mContext, phoneNum);
                }
            }
        });

        jsBridge.registerHandler("getLocation", new JsBridge.Handler2() {
            public void request(Object data, JsBridge.Callback2 callback) {
                JSONObject json = (JSONObject) data;
                // With needRefresh true, a new fix is requested under TAG and the answer comes
                // later through onEvent. Otherwise the last known address is returned at once. A
                // null payload counts as needRefresh false.
                boolean needRefresh = json != null && json.optBoolean("needRefresh", false);
                LogUtils.i(TAG, "==============getLocation needRefresh  = " + needRefresh);
                if (needRefresh) {
                    mLocationCallBack = callback;
                    MapLocator.getInstance().getLocation(TAG);
                } else {
                    getLocation(callback);
                }
            }
        });


        jsBridge.registerHandler("hideNavShadow", new JsBridge.Handler2() {
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============hideNavShadow");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    // A missing "hide" key reads as false, so the shadow is shown.
                    boolean result = json.optBoolean("hide");
                    if (mWebviewCoreCallBack != null) {
                        mWebviewCoreCallBack.onHideNavShadow(result);
                    }
                }
            }
        });

        // Posts a TabRoute to tab 0 with routerUrl, which is empty when the payload is not a JSON
        // object. It behaves like backToMainPage but reads a different key.
        jsBridge.registerHandler("exitSession", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                String routerUrl = "";
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    routerUrl = json.optString("routerUrl");
                }
                LogUtils.i(TAG, "==========exitSession routerUrl = " + routerUrl);
                //goTab
                EventBusManager.getInstance().post(new TabRoute(0, routerUrl));
            }
        });

        jsBridge.registerHandler("setTitle", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==========setTitle");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String title = json.optString("title");
                    // Empty titles are ignored, so the current title stays.
                    if (mWebviewCoreCallBack != null && !TextUtils.isEmpty(title)) {
                        mWebviewCoreCallBack.onWebviewTitle(title);
                    }
                }
            }
        });

        jsBridge.registerHandler("setNavigationBarTitle", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==========setNavigationBarTitle");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String title = json.optString("title");
                    if (mWebviewCoreCallBack != null && !TextUtils.isEmpty(title)) {
                        mWebviewCoreCallBack.onWebviewTitle(title);
                    }
                }
            }
        });

        jsBridge.registerHandler("openMap", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {

                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String longitude = json.optString("longitude");
                    String latitude = json.optString("latitude");
                    String name = json.optString("title");
                    String address = json.optString("desc");
                    MapInfo mapInfo;
                    try {
                        // Coordinates arrive as strings. Non-numeric values, including missing
                        // ones, make parsing fail, and the handler returns without opening a map.
                        mapInfo = new MapInfo(Double.parseDouble(longitude), Double.parseDouble(latitude), name);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    mapInfo.setDesc(address);
                    MapNavigator.goToMap(mContext, mapInfo);
                }
            }
        });


        // 开启长按选择二维码
        jsBridge.registerHandler("longPressPhoto", new JsBridge.Handler2() {
            public void request(Object data, JsBridge.Callback2 callback) {
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String photoUrl = json.optString("photoUrl");
                    // Same image handling as a native long-press on an image, but the page
                    // supplies the URL directly.
                    if (!TextUtils.isEmpty(photoUrl) && (null != mWebview) && (null != mContext)) {
                        PhotoUtils photoUtils = new PhotoUtils(mContext);
                        photoUtils.handleH5LongPressPhoto(photoUrl, mWebview, new PhotoUtils.QRCodeReaderListener() {
                            @Override
                            public void finishQRCodeReader(String router) {
                                new UrlRouter(mContext).router(router);
                            }
                        });
                    }
                }
            }
        });

        //  跳转大图展示照片
        jsBridge.registerHandler("goToGallery", new JsBridge.Handler2() {
            public void request(Object data, JsBridge.Callback2 callback) {
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String photoUrlList = json.optString("photoUrlList");
                    int position = json.optInt("position");
                    // photoUrlList is a JSON array string such as ["a.jpg","b.jpg"]. A negative
                    // position is clamped to 0, so position -1 opens the first photo.
                    if (!TextUtils.isEmpty(photoUrlList)) {
                        List<String> photoList = JSON.parseArray(photoUrlList, String.class);
                        PhotoNavigator.goToGalleryActivity(mContext, 4, photoList, position <= 0 ? 0 : position);
                    }
                }
            }
        });

        jsBridge.registerHandler("openNativeRouter", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============openNativeRouter");
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    String routerUrl = json.optString("routerUrl");
                    boolean needFinish = json.optBoolean("needFinish");
                    LogUtils.i(TAG, "==============openNativeRouter routerUrl = " + routerUrl +
                            " needFinish = " + json.optInt("needFinish"));

                    LogUtils.i(TAG, "==============openNativeRouter routerUrl = " + routerUrl +
                            " needFinish = " + needFinish);
                    // The callback receives the router's boolean result. With needFinish, the
                    // activity finishes right after routing, whether or not routing succeeded.
                    if (!TextUtils.isEmpty(routerUrl)) {
                        boolean flag = new UrlRouter(mContext).router(routerUrl);
                        if (needFinish && mContext != null) {
                            mContext.finish();
                        }
                        if (callback != null) {
                            callback.callback(flag);
                        }
                    }
                }
            }
        });

        // 返回上一页
        jsBridge.registerHandler("backPage", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============backPage");
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onPageBack();
                }
            }
        });

        // 右上角保存图标，触发后h5后保存完全页面到本地相册
        jsBridge.registerHandler("saveFullPageToAlbum", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                // Only asks the host to show its download icon. Saving happens in the host.
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onShowDownloadIocn();
                }
            }
        });


        // h5触发的菊花
        jsBridge.registerHandler("startLoading", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                // The page can show or hide the host's loading indicator. onPageStarted and
                // onPageFinished drive the same two callbacks.
                LogUtils.i(TAG, "==============startLoading");
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onStartLoading();
                }
            }
        });
        // h5触发的菊花
        jsBridge.registerHandler("stopLoading", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============stopLoading");
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onStopLoading();
                }
            }

        });

        // Same logic and defaults as setScreenBrightness, under a second handler name.
        jsBridge.registerHandler("adjustScreenBrightness", new JsBridge.Handler2() {
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============adjustScreenBrightness");
                if (date != null) {
                    JSONObject json = (JSONObject) date;
                    float brightness = (float) json.optDouble("brightness", 0.85);
                    boolean isSamrt = json.optBoolean("needSmartAdjust", true);
                    LogUtils.i(TAG, "==============needSmartAdjust = " + isSamrt);
                    if (isSamrt) {
                        if (WebviewHelper.isLowerBrightness(mContext, brightness)) {
                            WebviewHelper.changeAppBrightness(mContext, brightness);
                        }
                    } else {
                        WebviewHelper.changeAppBrightness(mContext, brightness);
                    }
                }
            }


        });

        // Same as aliPaySign: it passes the payload to alipayAutoSign and ignores the callback.
        jsBridge.registerHandler("aliPayAutoSign", new JsBridge.Handler2() {
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============aliPayAutoSign");
                if (date != null) {
                    JSONObject json = (JSONObject) date;
                    alipayAutoSign(json);
                }
            }
        });

        // Same as weChatSign. The stored callback is answered with null on the next onResume.
        jsBridge.registerHandler("weChatAutoSign", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.i(TAG, "==============weChatAutoSign");
                if (date != null) {
                    JSONObject json = (JSONObject) date;
                    String renewUrl = json.optString("renewUrl");
                    LogUtils.i(TAG, "==============renewUrl == " + renewUrl);
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, AppKeys.WX_PAY_APPID_RELEASE);
                    wxApi.registerApp(AppKeys.WX_PAY_APPID_RELEASE);
                    OpenWebview.Req req = new OpenWebview.Req();
                    req.url = renewUrl;
                    wxApi.sendReq(req);
                    mWxSignCallBack = callback;
                }
            }
        });
        jsBridge.registerHandler("writeLog", new JsBridge.Handler2() {
            public void request(Object date, JsBridge.Callback2 callback) {
                LogUtils.d(TAG, "==============writeLog");
                if (date instanceof JSONObject) {
                    JSONObject json = (JSONObject) date;
                    // Passes the page's JSON unchanged to the H5 business logger.
                    LeoLog.logForH5(json);
                }
            }
        });

        // h5弹出帮约弹窗
        jsBridge.registerHandler("helpDating", new JsBridge.Handler2() {
            @Override
            public void request(Object date, JsBridge.Callback2 callback) {
                // Same guard and behaviour as helpOrder, under a different handler name.
                if (null == mContext || mContext.isFinishing() || !"com.renmera.fitness".equals(mContext.getPackageName())) {
                    return;
                }
                if (date instanceof JSONObject) {
                    JSONObject json = (JSONObject) date;
                    LeoLog.logForH5(json);
                    LogUtils.d(TAG, "==============helpDating,json == " + json.toString());
                    String sceneSoure = json.optString("sceneSource");
                    String storeId = json.optString("storeId");
                    HelpAppointManager.showHelpAppointPop(mContext, new HelpAppointParams(sceneSoure, storeId));
                }
            }
        });


        //添加到日历
        jsBridge.registerHandler("addCalendar", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    String courseName = json.optString("className");
                    String storeName = json.optString("storeName");
                    String startTime = json.optString("startTime");
                    String endTime = json.optString("endTime");
                    String address = json.optString("address");
                    // A scheduleId of -1 cancels. A missing id reads as 0 and proceeds. After the
                    // calendar permission result, the grant state is saved, and the event is
                    // scheduled only if permission is granted. The bridge callback is never
                    // answered.
                    long schedudleId = json.optLong("scheduleId");
                    if (schedudleId == -1) {
                        return;
                    }
                    PermissionManager.requestPermission(mContext, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            CourseScheduleManager.getInstance().saveToStorage(true);
                            CourseScheduleManager.getInstance().scheduleCourse(mContext, startTime, endTime, courseName, storeName, address, schedudleId);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDenied) {
                            CourseScheduleManager.getInstance().saveToStorage(false);
                        }
                    }, PermissionConstants.CALENDAR);
                }
            }
        });

        jsBridge.registerHandler("getCoachPlatformInfo", new JsBridge.Handler2() {
            @Override
            public void request(Object data, JsBridge.Callback2 callback) {
                // Returns whatever fastjson parses from the stored platform-switch preference,
                // which may be an object, an array or null.
                String selectedPlatformInfo = PreferenceHelper.getInstance().getString("setting_platform_switch_selected_key");
                Object platformInfoObject = com.alibaba.fastjson.JSONObject.parse(selectedPlatformInfo);
                callback.callback(platformInfoObject);
            }
        });

    }

    /**
     * The callJs methods fire named page handlers without waiting for a reply. Each does nothing
     * before init creates the bridge.
     */
    public void callJsOnShareClick() {
        LogUtils.i(TAG, "==========onShareClick");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("onShareClick");
        }
    }

    public void callJsOnBackClick() {
        LogUtils.i(TAG, "==========onBackClick");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("onBackClick");
        }
    }

    public void callJsOptionMenuClicked() {
        LogUtils.i(TAG, "==========optionMenuClicked");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("optionMenuClicked");
        }
    }

    /**
     * Fires both "resume" and "onResume", so pages listening on either name are notified.
     */
    public void callJsResume() {
        LogUtils.i(TAG, "==========callJsResume");

        if (mJsWebClient != null) {
            mJsWebClient.callHandler("resume");
            mJsWebClient.callHandler("onResume");
        }
    }

    /**
     * Sends {"index": n}, the position of the tapped right-hand button.
     */
    public void callJsOnRightOptionButtonClick(int index) {
        LogUtils.i(TAG, "==========onRightOptionButtonClick");
        if (mJsWebClient != null) {

            try {
                JSONObject params = new JSONObject();
                params.put("index", index);
                mJsWebClient.callHandler("onRightOptionButtonClick", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends {"index": n}, the position of the tapped pop-menu item.
     */
    public void callJsOnPopMenuClick(int index) {
        LogUtils.i(TAG, "==========onPopMenuClick");
        if (mJsWebClient != null) {

            try {
                JSONObject params = new JSONObject();
                params.put("index", index);
                mJsWebClient.callHandler("onPopMenuClick", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause() {
        LogUtils.i(TAG, "==========callJsPause");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("onPause");
        }
    }

    /**
     * Acts only when this object sent the user to login. On success it reloads the page if
     * mPageRefresh is set, otherwise it opens mNextPageUrl if present. On failure with trigger
     * type "0" or empty, it goes back in history, or finishes the activity unless that activity is
     * main.MainActivity.
     */
    public void onResume() {
        if (mWebview != null && mLastOperationIsLogin) {
            boolean isLogin = UserInfoManager.isLogin();
            LogUtils.d(TAG, String.format("onResume----isLogin=%b, mPageRefresh=%b, mNextPageUrl=%s, loginTriggerType=%s", isLogin, mPageRefresh, mNextPageUrl, loginTriggerType));
            if (isLogin) {
                if (mPageRefresh) {
                    mWebview.reload();
                } else {
                    if (!TextUtils.isEmpty(mNextPageUrl)) {
                        //需要跳转的
                        WebviewHelper.openUrl(mWebview, mNextPageUrl);
                    }
                }
            } else {
                //没有要跳转的
                if ("0".equals(loginTriggerType) || StringUtils.isEmpty(loginTriggerType)) {
                    //页面未登录，则返回
                    if (mWebview.canGoBack()) {
                        mWebview.goBack();
                    } else {
                        LogUtils.e("main", "     " + getActivityByContext(mContext) != null ? getActivityByContext(mContext).getLocalClassName() : "为空了");
                        if (getActivityByContext(mContext) != null && getActivityByContext(mContext).getLocalClassName().equalsIgnoreCase("main.MainActivity")) {
                            return;
                        }
                        mContext.finish();
                    }
                }
            }
        }

        // Cleared on every resume so a later resume does not repeat the login follow-up.
        mLastOperationIsLogin = false;
        mPageRefresh = false;

        // The login callback is answered once with the login state at this moment, whether or not
        // this resume came from the login screen.
        if (mLoginCallBack != null) {
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("isLogin", UserInfoManager.isLogin());
            WebviewHelper.doCallBack(mLoginCallBack, resultMap);
            mLoginCallBack = null;
        }


        // The sign callback carries no result. Returning to the app on any resume counts as the
        // end of the WeChat sign flow.
        if (mWxSignCallBack != null) {
            LogUtils.d(TAG, "back from wechat sign pay");
            mWxSignCallBack.callback(null);
            mWxSignCallBack = null;
        }

    }

    /**
     * Walks down the ContextWrapper chain until it finds an Activity. It returns null if the chain
     * ends first, for example at a plain application context.
     */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    /**
     * Handles titles, alerts and prompts, progress and file inputs. Prompts double as the channel
     * for page timing data.
     */
    private class CoreWebChromeClient extends WebChromeClient {

        // Set web view title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.i(TAG, "================onReceivedTitle title = " + title);
            if (mWebviewCoreCallBack != null)
                mWebviewCoreCallBack.onWebviewTitle(title);

            // The first title marks the end of the blank screen. Its distance from
            // nativePageStartTime is logged as the blank-screen time.
            if (0 == receiveTitleTime) {
                receiveTitleTime = System.currentTimeMillis();
                LogUtils.d(TIMING_MONITOR_TAG, "receiveTitleTime=" + receiveTitleTime + "\nurl=" + loadUrl);
                LogUtils.d(TAG, "url:" + loadUrl + ",白屏时间：" + (receiveTitleTime - nativePageStartTime));
            }

            // Injects listeners that report DOMContentLoaded and load through prompt() as
            // "domc:::<ms>" and "load:::<ms>:::<timing JSON>". Each new title injects them again,
            // but onJsPrompt keeps only the first value of each.
            com.bytedance.applog.tracker.Tracker.loadUrl(view, "javascript:window.addEventListener('DOMContentLoaded', function() {" +
                    "prompt('domc:::' + new Date().getTime()); })");

            com.bytedance.applog.tracker.Tracker.loadUrl(view, "javascript:window.addEventListener('load', function() {" +
                    "var timing = '{}';if (performance && performance.timing) timing = JSON.stringify(performance.timing);prompt('load:::' + new Date().getTime() + ':::' + timing); })");
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Page alerts appear as a native dialog. Returning true tells the WebView that the
            // helper will complete the JsResult.
            WebviewHelper.showSystemDialog(mContext, message, result);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            LogUtils.i("AAA>>>" + TAG, "onJsConfirm:" + message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            LogUtils.i("AAA>>>" + TAG, "onJsPrompt:" + message);
            if (null != message) {
                String[] messages = message.split(":::");
                if (2 <= messages.length) {
                    if ("domc".equals(messages[0]) && messages.length == 2) {
                        if (0 == DOMContentLoadedTime) {
                            DOMContentLoadedTime = Long.valueOf(messages[1].trim());
                            LogUtils.d(TIMING_MONITOR_TAG, "DOMContentLoadedTime=" + DOMContentLoadedTime + "\nurl=" + loadUrl);
                        }
                        result.confirm();
                        return true;
                    }

                    if ("load".equals(messages[0]) && messages.length == 3) {
                        if (0 == loadTime) {
                            loadTime = Long.valueOf(messages[1].trim());
                            performance = messages[2];
                            LogUtils.d(TIMING_MONITOR_TAG, "loadTime=" + loadTime + "\nurl=" + loadUrl + "\nperformance=" + performance);
                            loadCalled = true;
                            // Mirrors the check in onPageFinished, so timing is logged by
                            // whichever event arrives second.
                            if (loadCalled && firstPageFinished) {
                                logTiming();
                            }
                        }
                        result.confirm();
                        return true;
                    }
                }
            }

            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }

        // Set web view progress
        @Override
        public void onProgressChanged(WebView view, int progress) {
            com.bytedance.applog.tracker.Tracker.onProgressChanged(this, view, progress);

            // Injection is retried on every progress update until it succeeds. Failures are logged
            // each time until then.
            if (!hasBuglyJsInject && CrashReport.setJavascriptMonitor(mWebViewInterface, true)) {
                hasBuglyJsInject = true;
                LogUtils.i(TAG, "======================bugly js autoInject success");
            } else if (!hasBuglyJsInject) {
                LogUtils.i(TAG, "======================bugly js autoInject error");
            }


            super.onProgressChanged(view, progress);
            if (mWebviewCoreCallBack != null)
                mWebviewCoreCallBack.onProgress(progress);
        }

        /**
         * Path used by older WebView versions. It opens a chooser for the given MIME type, or all
         * types when none is given. onActivityResult answers through mUploadMessage.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            LogUtils.e(TAG, "===================openFileChooser 1 ");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);

            if (!TextUtils.isEmpty(acceptType)) {
                i.setType(acceptType);
            } else {
                i.setType("*/*");
            }

            mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            LogUtils.e(TAG, "===================openFileChooser 3 ");
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Tell the client to show a file chooser.
         * This is called to handle HTML forms with 'file' input type, in response to the
         * user pressing the "Select File" button.
         * To cancel the request, call <code>filePathCallback.onReceiveValue(null)</code>
         * and return true.
         *
         * @param webView            The WebView instance that is initiating the request.
         * @param filePathCallback   Invoke this callback to supply the list of paths to files to upload, or NULL
         *                           to cancel. Must only be called if the <code>showFileChooser</code> implementations returns true.
         * @param fileChooserParams  Describes the mode of file chooser to be opened, and options to be applied to it.
         * @return true if filePathCallback will be invoked, false to use default handling.
         */

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returns true, so the stored callback must later be answered in onActivityResult. The
            // intent accepts any type but passes the page's accept list as EXTRA_MIME_TYPES so the
            // picker can filter.
            LogUtils.e(TAG, "===================onShowFileChooser 4 ");
            mUploadMessage5 = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            i.setType("*/*");
            i.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
            mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            return true;

        }
    }

    /**
     * Uploads the local files through the helper. When the upload completes, the paths it returns
     * go to the page under backToH5Key.
     */
    private void backPicToH5(final List<String> pathPic, final JsBridge.Callback2 toH5callback) {

        WebviewHelper.uploadPics(pathPic, new UploadListener() {
            @Override
            public void onUploadComplete(List<String> pathList, boolean isH5) {
                handPhotoResult(pathList, toH5callback);
            }
        });

    }

    /**
     * Dispatches on request code. On RESULT_OK, camera, crop, album and image-select results are
     * uploaded and returned. Otherwise camera and album callbacks are answered with failure.
     * File-chooser results are handled after either branch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConfig.TAKE_PHOTO) {
                LogUtils.e(TAG, "onActivityResult, requestCode == ConstantsCommonBusiness.TAKE_PHOTO");
                // Without cropping, the camera file is uploaded directly, and a null tempFile
                // means no shot to send. With cropping, CropImageActivity is opened with aspect
                // extras chosen by cropStyle.
                if (!needCrop || tempFile == null) {
                    if (tempFile != null) {
                        backPicToH5(getListPath(tempFile.getPath()), mCameraCallBack);
                    }
                } else {
                    Intent intent1 = new Intent(mContext, CropImageActivity.class);
                    intent1.putExtra("path", tempFile.getPath());
                    switch (cropStyle) {
                        case 1:
                            intent1.putExtra("aspectRatioX", 1);
                            intent1.putExtra("aspectRatioY", 1);
                            break;
                        case 2:
                            // The ratio is consumed once. "16:9" gives X=16 and Y=9. A value that
                            // does not split into exactly two parts, such as "16-9", or
                            // non-numeric parts add no extras, and the cropper uses its own
                            // default.
                            String ratio = customAspectRatio;
                            customAspectRatio = null;
                            LogUtils.d(TAG, "take photo customCropRatio=" + ratio);
                            if (!TextUtils.isEmpty(ratio)) {
                                String[] split = ratio.split(":");
                                LogUtils.d(TAG, "take photo split=" + split.length);
                                if (split.length == 2) {
                                    try {
                                        intent1.putExtra("aspectRatioX", Integer.valueOf(split[0]));
                                        intent1.putExtra("aspectRatioY", Integer.valueOf(split[1]));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        case 3:
                            intent1.putExtra("aspectRatioX", 4);
                            intent1.putExtra("aspectRatioY", 3);
                            break;
                    }

                    mContext.startActivityForResult(intent1, WebViewConfig.CAMERA_PHOTO_CROP);
                }
            }
            if (requestCode == WebViewConfig.CAMERA_PHOTO_CROP) {
                LogUtils.e(TAG, "onActivityResult, ConstansWebview.CAMERA_PHOTO_CROP");
                if (intent != null) {
                    backPicToH5(getListPath(intent.getStringExtra("savePath")), mCameraCallBack);
                }
            }
            if (requestCode == AppConfig.PICK_PHOTO || requestCode == WebViewConfig.PICK_PHOTO_CROP) {
                LogUtils.e(TAG, "onActivityResult, ConstantsCommonBusiness.PICK_PHOTO");
                // Makes a same-sized list, then copies the shared static selection into it.
                // Collections.copy needs the target to be at least as long as the source, which
                // the equal sizing guarantees.
                ArrayList<String> selectedImageList = new ArrayList<>(Arrays.asList(new String[AlbumMediaAdapter.mSelectedImage.size()]));
                Collections.copy(selectedImageList, AlbumMediaAdapter.mSelectedImage);
                backPicToH5(selectedImageList, mPhotoSelectCallBack);
            }
            // 选择图片的请求码
            if (requestCode == AppConfig.SELECT_IMAGE_REQUEST_CODE) {
                LogUtils.e(TAG, "onActivityResult, ConstantsCommonBusiness.SELECT_IMAGE_REQUEST_CODE");
                if (intent != null) {
                    backPicToH5(getListPath(intent.getStringExtra("savePath")), mPhotoSelectCallBack);
                }
            }
        } else {
            // Only camera and album requests get a failure answer. A cancelled crop or
            // image-select leaves its callback unanswered.
            LogUtils.e(TAG, "onActivityResult, ConstantsCommonBusiness.SELECT_IMAGE_REQUEST_CODE");
            if (requestCode == AppConfig.TAKE_PHOTO) {
                WebviewHelper.onlyCallback(mCameraCallBack, false, "拍照失败");
            }
            if (requestCode == AppConfig.PICK_PHOTO || requestCode == WebViewConfig.PICK_PHOTO_CROP) {
                WebviewHelper.onlyCallback(mPhotoSelectCallBack, false, "图片选择失败");
            }
        }

        // A cancel answers null and returns at once. With no intent, the method returns without
        // answering. Otherwise the picked Uri is delivered. Each return exits before the
        // array-style callback below is considered.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            LogUtils.e(TAG, "===================onActivityResult mUploadMessage = " + mUploadMessage + " resultCode = " + resultCode);
            if (null != mUploadMessage) {
                if (resultCode == Activity.RESULT_CANCELED && null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                    return;
                }

                if (null == intent) {
                    return;
                }
                Uri result = (null == intent || resultCode != Activity.RESULT_OK) ? null : intent
                        .getData();
                LogUtils.e(TAG, "===================onActivityResult result uri =   " + result);
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

            if (null != mUploadMessage5) {
                if (resultCode == Activity.RESULT_CANCELED && null != mUploadMessage5) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                    return;
                }

                if (null == intent) {
                    return;
                }
                Uri result = (null == intent || resultCode != Activity.RESULT_OK) ? null : intent
                        .getData();
                // The single picked Uri is wrapped in a one-element array. If the result is
                // neither OK nor cancelled, that element is null.
                mUploadMessage5.onReceiveValue(new Uri[]{result});
                mUploadMessage5 = null;
            }
        }
    }

    /**
     * Wraps one path in a list so single-file results can use the same upload path as
     * multi-select.
     */
    private List<String> getListPath(String pathOne) {
        List<String> listPath = new ArrayList<>();
        listPath.add(pathOne);
        return listPath;
    }

    /**
     * EventBus delivers every posted event to this method. Each branch checks the type, and
     * several branches answer callbacks stored earlier by bridge handlers.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof WxAuthRequest) {
            // A bind-action WxAuthRequest answers weChatBind with {"status":true}, and a
            // bind-action WxAuthResult answers with status false and the error message. Either one
            // clears the callback, so only the first answer reaches the page.
            if (((WxAuthRequest) event).actionEnum == WXActionEnum.ACTION_WX_BIND) {
                if (mWxBindCallBack != null) {
                    LogUtils.d(TAG, "==============weChatBind success");

                    JSONObject json = new JSONObject();
                    try {
                        json.put("status", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWxBindCallBack.callback(json);
                    mWxBindCallBack = null;
                }
            }
        }

        if (event instanceof WxAuthResult) {
            if (((WxAuthResult) event).actionEnum == WXActionEnum.ACTION_WX_BIND) {
                if (mWxBindCallBack != null) {
                    LogUtils.d(TAG, "==============weChatBind failed");

                    JSONObject json = new JSONObject();
                    try {
                        json.put("status", false);
                        json.put("errormsg", ((WxAuthResult) event).errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mWxBindCallBack.callback(json);
                    mWxBindCallBack = null;
                }
            }
        }

        // The scan result goes to the QR callback as {"qrCode": text}. The callback stays stored,
        // so a later scan event answers it again.
        if (event instanceof QrScanModels.CodeInfo) {
            QrScanModels.CodeInfo codeInfo = (QrScanModels.CodeInfo) event;
            HashMap<String, Object> authCodeResult = new HashMap<>();
            authCodeResult.put("qrCode", codeInfo.getCodeString());
            WebviewHelper.doCallBack(mQrCodeCallBack, authCodeResult);
        }

        if (event instanceof LocationResult) {
            LocationResult locationResult = (LocationResult) event;
            // Only location events tagged with TAG are used. Because TAG is a shared constant,
            // every registered instance with a pending location callback answers it. The callback
            // is not cleared.
            if (locationResult.getPageTag() != null &&
                    locationResult.getPageTag().equals(TAG)) {
                LogUtils.i(TAG, "========onEvent location");
                if (mLocationCallBack != null) {
                    getLocation(mLocationCallBack);
                }
            }
        }

        //新版教案
        if (event instanceof LessonPlanInfo) {
            LessonPlanInfo lessonPlanInfo = (LessonPlanInfo) event;
            HashMap<String, Object> result = new HashMap<>();

            // Only non-empty fields are sent. lessonPlanId is written under the key
            // "appointPlanAssociatedId", so when both are present the lessonPlanId value is the
            // one the page receives.
            if (notEmpty(lessonPlanInfo.lessonContentUnitId)) {
                result.put("lessonContentUnitId", lessonPlanInfo.lessonContentUnitId);
                LogUtils.e(TAG, "CoachTeachPlanEvent,lessonContentUnitId == " + lessonPlanInfo.lessonContentUnitId);
            }

            if (notEmpty(lessonPlanInfo.homeworkUnitId)) {
                LogUtils.e(TAG, "CoachTeachPlanEvent,homeworkUnitId == " + lessonPlanInfo.homeworkUnitId);
                result.put("homeworkUnitId", lessonPlanInfo.homeworkUnitId);
            }

            if (notEmpty(lessonPlanInfo.remark)) {
                result.put("remark", lessonPlanInfo.remark);
                LogUtils.e(TAG, "CoachTeachPlanEvent,remark == " + lessonPlanInfo.remark);
            }
            if (notEmpty(lessonPlanInfo.appointPlanAssociatedId)) {
                result.put("appointPlanAssociatedId", lessonPlanInfo.appointPlanAssociatedId);
            }
            if (notEmpty(lessonPlanInfo.lessonPlanId)) {
                result.put("appointPlanAssociatedId", lessonPlanInfo.lessonPlanId);
            }
            if (notEmpty(lessonPlanInfo.lessonPlanName)) {
                result.put("appointPlanAssociatedName", lessonPlanInfo.lessonPlanName);
            }

            WebviewHelper.doCallBack(mTeachPlanCallBack, result);

        }

        // A screenshot event makes the page's "onScreenShot" handler fire.
        if (event instanceof EmptyState) {
            LogUtils.d("webviewcore", "onScreenShot 事件 ");
            mJsWebClient.callHandler("onScreenShot");
        }
    }

    private boolean notEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Null or empty path lists answer nothing. Otherwise the paths go back as a JSON array under
     * backToH5Key. Example: ["/a.jpg"] with key "photos" sends {"photos":["/a.jpg"]}.
     */
    private void handPhotoResult(List<String> paths, JsBridge.Callback2 toH5callback) {

        if (paths != null && paths.size() > 0) {
            HashMap<String, Object> result = new HashMap<>();
            JSONArray array = new JSONArray();
            for (String val : paths) {
                array.put(val);
                LogUtils.i(TAG, "==============handPickPhotoResult va = " + val);
            }
            result.put(backToH5Key, array);
            WebviewHelper.doCallBack(toH5callback, result);
        }
    }

    /**
     * 跳转拍照
     *
     * @param isFrontCamera 是否是前置摄像头
     */
    private void chooseImageFormCamera(boolean isFrontCamera) {
        // Only BaseActivity hosts can open the camera. tempFile is assigned before launching so
        // onActivityResult knows where the photo was written. The front camera is requested by
        // adding camerasensortype 2.
        if (mContext instanceof BaseActivity) {
            tempFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName());
            Bundle extras = new Bundle();
            if (isFrontCamera) {
                extras.putInt("camerasensortype", 2);
            }
            PhoneUtils.goToCamera(mContext, tempFile, extras, AppConfig.TAKE_PHOTO);
        }
    }


    /**
     * Answers the share callback it was created with. The "share success" action reports success
     * true, any other non-empty action reports false, and errorCode is always 0.
     */
    class ShareResultReceiver extends BroadcastReceiver {
        JsBridge.Callback2 callback;

        public ShareResultReceiver(JsBridge.Callback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || TextUtils.isEmpty(intent.getAction()))
                return;

            if (callback != null) {
                try {
                    JSONObject json = new JSONObject();
                    if ("share success".equals(intent.getAction())) {
                        json.put("success", true);
                    } else {
                        json.put("success", false);
                    }

                    json.put("errorCode", 0);
                    callback.callback(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Base class whose methods all do nothing. Hosts override only the events they need, and the
     * bridge handlers call it for titles, share UI, loading state, navigation and menus.
     */
    public static class WebviewCoreCallBack {

        public void onWebviewTitle(String title) {
        }

        /**
         * 显示分享出现的遮罩
         *
         * @param st             分享的数据
         * @param showShareMask  是否显示遮罩
         * @param showShareIcon  是否显示分享icon
         */
        public void onShowShareIcon(ShareTemp st, boolean showShareMask, boolean showShareIcon) {
        }

        /**
         * 右上角显示下载按钮
         */
        public void onShowDownloadIocn() {
        }

        //设置分享相关数据
        public void setShareData(ShareTemp st) {
        }

        //显示右上角自定义按钮
        public void showRightOptionButton(boolean show) {
        }

        //显示其他右上角自定义按钮
        public void showCloseButton(boolean show) {
        }


        public void setPullDownRefresh(boolean disable, boolean clear) {
        }


        //关闭当前页面
        public void onPageFinish() {
        }

        //是否显示系统 navigationbar
        public void showNavBar(boolean show) {

        }

        //显示右上角 pop 菜单
        public void showPopMenu(MenuInfo info) {

        }

        //返回上一页（或者关闭当前页面）
        public void onPageBack() {
        }

        public void onSetNavigationBar(NavigationStyleInfo navigationStyleInfo) {
        }

        public void onSetRightOptionButton(NavMenuInfo navMenuInfo) {
        }

        //是否隐藏topbar item 上面的阴影
        public void onHideNavShadow(boolean hide) {
        }

        //显示topbar item
        public void onShowTopbarButton(TopbarButton topbarButton) {
        }

        public void onStartLoading() {
        }

        public void onStopLoading() {
        }

        public void onProgress(int p) {
        }

        public void buildWebViewLongImageAndSave() {

        }

    }

    /**
     * Plain holder for a top-bar button's title, colour and icon. Only the icon can be changed
     * after construction.
     */
    public static class TopbarButton {
        String title;
        String titleColor;
        String icon;

        public TopbarButton(String title, String titleColor, String icon) {
            this.title = title;
            this.titleColor = titleColor;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * 获取当前坐标点
     *
     * @param callback 回调
     */
    void getLocation(JsBridge.Callback2 callback) {
       // Defaults to the detailed form, with full address and the selected city.
       getLocation(callback, 1);
    }

    /**
     * Reads the last known address. If its city differs from the selected city and is a known open
     * city, the selected city is switched with source code 1002 before replying. Coordinates are
     * sent as strings. A sensitivity value other than 1 sends only coordinates. With no address,
     * the callback gets a failure.
     */
    void getLocation(JsBridge.Callback2 callback, int isLocationSensitive) {
        Address address = MapLocator.getInstance().getAddress();
        HashMap<String, Object> locationResult = new HashMap<>();
        if (address != null) {

            double longitude = address.lng;
            double latitude = address.lat;

            String locationCityName = address.city;
            String selectCityName = CityUtils.getCityName();
            LogUtils.i(TAG, "=============locationCityName = " + locationCityName + " selectCityName = " + selectCityName);

            if (!selectCityName.equals(locationCityName)) {
                LogUtils.i(TAG, "===============case 5 ");
                CityResult.DataBean.OpenCityBean city = CityDataManager.getInstance().getCityByName(locationCityName);
                if (city != null) {
                    CityUtils.setLocation(city.getCity_id(), city.getCity_name(), 1002);
                }
            }
            locationResult.put("longitude", longitude + "");
            locationResult.put("latitude", latitude + "");

            if(isLocationSensitive == 1){ //地址信息
                // Concatenating with "" turns a null address field into the text "null" instead of
                // leaving the key out.
                locationResult.put("country", address.country + "");
                locationResult.put("province", address.province + "");
                locationResult.put("city", address.city + "");
                locationResult.put("district", address.district + "");
                locationResult.put("street", address.street + "");
                locationResult.put("number", address.number + "");
                locationResult.put("cityCode", address.cityCode + "");
                locationResult.put("districtAdcode", address.districtAdcode + "");
                locationResult.put("formattedAddress", address.address + "");
                locationResult.put("address", address.address + "");

                //选择的城市信息
                locationResult.put("selectCityId", CityUtils.getCityId());
                locationResult.put("selectCityName", CityUtils.getCityName());
            }

            WebviewHelper.doCallBack(callback, locationResult);
        } else {
            WebviewHelper.onlyCallback(callback, false, "获取地址失败");
        }
    }

    /**
     * Reads UTM from the current URL after decoding it. First it tries the standard query
     * parameter. If that fails, it splits on "&" or "?" and takes the value of any key=value piece
     * whose key contains "UTM". Example: ".../#/p?UTM=abc&b=2" hides the query in the fragment, so
     * the manual split yields "abc".
     */
    private String getUtm() {
        String url = mWebview.getUrl();
        String utm = "";
        if (TextUtils.isEmpty(url)) {
            return utm;
        }
        url = URLDecoder.decode(url); // 解析utm
        LogUtils.e("webview", "webview url   " + url);
        if (!TextUtils.isEmpty(url)) {
            String[] aryData = new String[0];
            Uri uri = Uri.parse(url);
            utm = uri.getQueryParameter("UTM");
            if (StringUtils.isEmpty(utm)) {
                utm = "";
                //utm在url中间或两侧，uri获取为null，手动截取
                if (url.contains("&")) {
                    aryData = url.split("&");
                } else if (url.contains("?")) {
                    aryData = url.split("\\?");
                }

                for (String aryDatum : aryData) {
                    String[] arySubData = aryDatum.split("=");
                    // Pieces with more than one "=" are skipped, and a later matching piece
                    // overwrites an earlier one.
                    if (arySubData != null && arySubData.length == 2 && !StringUtils.isEmpty(arySubData[0])) {
                        if (arySubData[0].contains("UTM")) {
                            utm = arySubData[1];
                        }
                    }
                }
            }
        }
        return utm;
    }

    /**
     * Carries one offline-cache result. logEvent reads url, moduleName, moduleVersion, host,
     * isThridPart and isHit.
     */
    public static class ResourceHitEvent {
        public String url;
        public String moduleName;
        public String moduleVersion;
        public String host;
        public String day;
        public String month;
        public String year;
        public boolean isThridPart;
        public boolean isHit;
        public String appVersion;
    }

    /**
     * Sends one hybrid analytics event. The app version is read fresh each time, and the booleans
     * become the strings "true" or "false". The third-party flag is sent under the key
     * "isThirdPart".
     */
    private void logEvent(ResourceHitEvent event) {
        String appVersion = AppUtil.getVersionName(AppContextHolder.getApplicationContext());
        HashMap<String, String> hybridEvent = new HashMap<>();
        hybridEvent.put("url", event.url);
        hybridEvent.put("platform", "Android");
        hybridEvent.put("appVersion", appVersion);
        hybridEvent.put("host", event.host);
        hybridEvent.put("moduleName", event.moduleName);
        hybridEvent.put("hybridVersion", event.moduleVersion);
        hybridEvent.put("isThirdPart", "" + event.isThridPart);
        hybridEvent.put("isHit", "" + event.isHit);
        HybridAnalytics.logEvent(hybridEvent);
    }
}
