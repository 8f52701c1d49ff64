/*
 * Hosts one web page in a WebView under a native top bar that the page itself can restyle.
 * onCreate inflates the layout, binds the views, then reads intent extras and lk_-prefixed query
 * parameters of the final URL to set up the close button, bottom divider, back behaviour and bar
 * alpha before loading the URL. The WebviewCore callback object applies later page requests for
 * the title, bar colours and styles, menu items, share data and pull-to-refresh. Styles stored by
 * onSetNavigationBar are read by the scroll listener, which fades the bar background and switches
 * between the static and scroll styles as the page moves. Back presses walk the web history unless
 * pop behaviour or forbidBack says otherwise.
 */
package com.renmera.webview.page;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.utils.TintUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.R;
import com.renmera.webview.StatusBarUtils;
import com.renmera.webview.bridge.MenuInfo;
import com.renmera.webview.bridge.NavMenuInfo;
import com.renmera.webview.bridge.NavigationStyleInfo;
import com.renmera.webview.core.WebviewCore;
import com.renmera.webview.helper.WebviewHelper;
import com.renmera.webview.view.WebIconFontTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class WebviewForComplianceActivity extends BaseActivity {


    private static final String TAG = "WebviewActivity";


    View lay_top_bar;
    View lay_top_bar_background;

    WebIconFontTextView iv_settings;

    View border_bottom_line;
    TextView tv_title;
    WebView webview;
    /**
     * detail holds the raw "url" extra; the URL actually loaded is mUrl, derived from it in
     * initData.
     */
    String detail, title, backBehavior, backgroundColor;
    ImageView iv_back, iv_close;

    /**
     * Set from the "pullRefresh" extra and only logged in this class.
     */
    boolean supportNativePullToRefresh;
    boolean showProgress, prefetchLocation;
    /**
     * Right-hand menu items requested by the page; the callbacks either append to this list or
     * clear and refill it.
     */
    List<NavMenuInfo.NavMenuItem> mData = new ArrayList<>();
    /**
     * When true, back closes the activity at once instead of stepping back through the WebView
     * history; set by backBehavior "pop" from the extras or by the lk_backBehavior query
     * parameter.
     */
    boolean popBack = false;
    /**
     * Only the exact string "1" makes the close button visible.
     */
    String showClose = "";
    private boolean autoScrollBarStyle;
    private boolean forbidBack = false;
    /**
     * Style applied once the bar is more than 60% opaque; stored by onSetNavigationBar and read on
     * every scroll.
     */
    private NavigationStyleInfo.BarStyle scrollBarStyle;
    /**
     * Style applied while the bar is 60% opaque or less; this is the barStyle from the last
     * onSetNavigationBar call.
     */
    private NavigationStyleInfo.BarStyle staticBarStyle;
    private boolean showSetting = false;
    /**
     * Background colour string from the last onSetNavigationBar call; the scroll path rebuilds the
     * status bar colour from its RGB channels with a new alpha.
     */
    private String navBarInitialBgColor;

    /**
     * Sets the base class flag isSetStatusBar to false, and on API 21 and up paints the status bar
     * black with the icon flag false.
     */
    @Override
    protected void closeChangeStatusBar() {
        isSetStatusBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK, false);
        }
    }


    /**
     * The start time is taken before super.onCreate so that base class setup is counted. The
     * layout must be set before initView looks up views, and initView must run before initData,
     * because initData changes view visibility and loads the URL into the bound WebView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPageStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "==================" + TAG);
        setContentView(R.layout.app_webview_compliance_page);
        initView();
        initData();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void initView() {
        lay_top_bar_background = $(R.id.lay_top_bar_background);
        lay_top_bar = $(R.id.lay_top_bar);
        iv_settings = $(R.id.iv_settings);
        iv_close = $(R.id.iv_close);
        iv_back = $(R.id.iv_back);
        border_bottom_line = $(R.id.border_bottom_line);
        tv_title = $(R.id.tv_title);
        webview = $(R.id.webview);
        // The web view reports its scroll to the listener that restyles the bar (API 23 and up).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onWebViewScrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }

        // Steps back in the WebView history if possible, otherwise finishes; unlike onBackPressed
        // it does not consult popBack or forbidBack, but forbidBack hides this button in initData.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }


        });
    }

    // 根据scrollY的值动态改变top title bar（顶部背景色、状态栏图标、标题文字、返回/关闭图标、底部分割线）
    private void updateNavBarOnScroll(int scrollY) {
        // Without auto scroll styling or a scroll style there is nothing to switch to, so the bar
        // keeps whatever onSetNavigationBar applied.
        if (!autoScrollBarStyle || scrollBarStyle == null) {
            return;
        }

        try {
            // Opacity grows linearly with scroll up to this distance. At density 3, 68dp is 204px:
            // scrollY 102 gives alpha 0.5, and scrollY 300 is clamped to 204, giving alpha 1.
            float triggerDistance = DensityUtils.dip2px(68.0f);
            float alpha = (scrollY > triggerDistance ? triggerDistance : scrollY) / triggerDistance;
            // Skips the alpha and status bar update when the opacity is unchanged, e.g. on every
            // scroll event past the trigger distance, where alpha stays 1.
            if (lay_top_bar_background.getAlpha() != alpha) {
                updateNavBarAlpha(alpha);

                // title bar背景色发生变化时，同步改变状态栏的背景色、状态栏图标的颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A statusBarStyle of 0 selects white status bar icons; any other value passes
                    // false.
                    boolean whiteIcon = scrollBarStyle == null || scrollBarStyle.statusBarStyle == 0;
                    if (!TextUtils.isEmpty(navBarInitialBgColor)) {
                        int initColor = Color.parseColor(navBarInitialBgColor);
                        // The float alpha is scaled to 0..255 and clamped; 0.5 becomes 127 because
                        // the cast truncates 127.5. A negative scrollY gives a negative alpha,
                        // which the clamp turns into 0.
                        int tempAlpha = (int) (alpha * 255);
                        if (tempAlpha < 0) {
                            tempAlpha = 0;
                        } else if (tempAlpha > 255) {
                            tempAlpha = 255;
                        }
                        int color = Color.argb(tempAlpha, Color.red(initColor),
                                Color.green(initColor), Color.blue(initColor));
                        StatusBarUtils.setStatusBarColor(this, color, whiteIcon);
                    }
                }
            }

            // Above 0.6 opacity, 122.4px of scroll at density 3, the scroll style's title, icon
            // and divider settings apply; at or below it the static style's do. Both branches run
            // on every call, not only when alpha changes.
            if (alpha > 0.6f) {
                if (scrollBarStyle != null) {
                    tv_title.setTextColor(Color.parseColor(scrollBarStyle.titleColor));
                    updateNavIconColor(Color.parseColor(scrollBarStyle.navItemColor));
                    if (scrollBarStyle.hideNavBarBottom) {
                        border_bottom_line.setVisibility(View.GONE);
                    } else {
                        border_bottom_line.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (staticBarStyle != null) {
                    tv_title.setTextColor(Color.parseColor(staticBarStyle.titleColor));
                    updateNavIconColor(Color.parseColor(staticBarStyle.navItemColor));
                    // At alpha 0 the divider is hidden even if the static style would show it,
                    // matching updateNavBarAlpha.
                    if (staticBarStyle.hideNavBarBottom || alpha == 0) {
                        border_bottom_line.setVisibility(View.GONE);
                    } else {
                        border_bottom_line.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The negated range test also rejects NaN, which fails every comparison, so only values in
     * 0..1 reach setAlpha. Hiding the divider at 0 keeps a line from showing under a fully
     * transparent bar; a later nonzero alpha does not show it again.
     */
    private void updateNavBarAlpha(float alpha) {
        if (!(alpha >= 0 && alpha <= 1)) {
            return;
        }
        lay_top_bar_background.setAlpha(alpha);
        if (alpha == 0) {
            border_bottom_line.setVisibility(View.GONE);
        }
    }

    /**
     * Only keys present in the extras overwrite the field defaults; with no extras at all, every
     * field keeps its default and the activity loads whatever WebviewHelper.getUrl returns for a
     * null detail.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                detail = bundle.getString("url");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("backBehavior")) {
                backBehavior = bundle.getString("backBehavior");
            }
            if (bundle.containsKey("pullRefresh")) {
                supportNativePullToRefresh = bundle.getBoolean("pullRefresh");
            }
            if (bundle.containsKey("showProgress")) {
                showProgress = bundle.getBoolean("showProgress");
            }
            if (bundle.containsKey("prefetchLocation")) {
                prefetchLocation = bundle.getBoolean("prefetchLocation");
            }
            if (bundle.containsKey("backgroundColor")) {
                backgroundColor = bundle.getString("backgroundColor");
            }
            if (bundle.containsKey("showClose")) {
                showClose = bundle.getString("showClose");
            }
            if (bundle.containsKey("forbidBack")) {
                forbidBack = bundle.getBoolean("forbidBack");
            }
            if (bundle.containsKey("showSetting")) {
                showSetting = bundle.getBoolean("showSetting");
            }

            // forbidBack is read above, before this call, because handleCloseVisibility hides the
            // button whenever forbidBack is set.
            handleCloseVisibility("1".equals(showClose));
            // 仅特定h5页面展示loading
            showProgress = !TextUtils.isEmpty(detail) && detail.contains("company.example") && (detail.contains("mStation") || detail.contains("coach"));

            if (showSetting) {
                iv_settings.setVisibility(View.VISIBLE);
            }

            // 隐藏左上角的返回和关闭按钮
            if (forbidBack) {
                iv_back.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
            }
        }
        LogUtils.i(TAG, "============ detail = " + detail + " title = "
                + title + " backBehavior = " + backBehavior + " supportNativePullToRefresh = "
                + supportNativePullToRefresh + " showProgress = " + showProgress + " prefetchLocation = " + prefetchLocation
                + " backgroundColor = " + backgroundColor);

        // Color.parseColor throws IllegalArgumentException for a malformed colour string, and
        // nothing here catches it.
        if (!TextUtils.isEmpty(backgroundColor)) {
            int color = Color.parseColor(backgroundColor);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            getWindow().setBackgroundDrawable(colorDrawable);
        }
        if (!TextUtils.isEmpty(backBehavior) && backBehavior.equals("pop")) {
            popBack = true;
        }
        // URL parameters are applied after the extras, so lk_showClose and lk_backBehavior
        // override the showClose and backBehavior extras.
        mUrl = WebviewHelper.getUrl(detail);
        handleJsSdkExtraParams(mUrl);

        tv_title.setText(title);
        WebSettings webseting = webview.getSettings();
        webseting.setJavaScriptEnabled(true); // Enable JavaScript
        webseting.setJavaScriptCanOpenWindowsAutomatically(true);
        webseting.setUseWideViewPort(true);
        webseting.setDisplayZoomControls(true);
        // The URL is loaded through the analytics tracker helper rather than by calling
        // webview.loadUrl directly.
        com.bytedance.applog.tracker.Tracker.loadUrl(webview, mUrl);

    }

    /**
     * Reads display options from the query string of the URL to be loaded.
     * getBooleanQueryParameter returns false only for "false" or "0", ignoring case, so
     * lk_showClose=yes or an empty value counts as true. The hide and on-top flags are inverted
     * before being passed to the show-style handlers.
     */
    private void handleJsSdkExtraParams(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        Set<String> paramNameSet = uri.getQueryParameterNames();
        if (paramNameSet == null || paramNameSet.size() == 0) {
            return;
        }

        if (paramNameSet.contains("lk_showClose")) {
            boolean showClose = uri.getBooleanQueryParameter("lk_showClose", false);
            handleCloseVisibility(showClose);
        }

        if (paramNameSet.contains("lk_hideNavBarBottom")) {
            boolean hideNavBarBottom = uri.getBooleanQueryParameter("lk_hideNavBarBottom", false);
            handleNavBarBottomVisibility(!hideNavBarBottom);
        }

        if (paramNameSet.contains("lk_hideRightOptionButton")) {
            boolean hideRightOptions = uri.getBooleanQueryParameter("lk_hideRightOptionButton", false);
            handleRightOptionsVisibility(!hideRightOptions);
        }

        if (paramNameSet.contains("lk_displayOnScreenTop")) {
            boolean displayOnScreenTop = uri.getBooleanQueryParameter("lk_displayOnScreenTop", false);
            showTopLayout(!displayOnScreenTop);
        }

        if (paramNameSet.contains("lk_backBehavior")) {
            String backBehavior = uri.getQueryParameter("lk_backBehavior");
            popBack = "pop".equals(backBehavior);
        }

        // lk_alpha falls back to 1 when it cannot be parsed, e.g. an empty value; a parsed value
        // outside 0..1, or NaN, is ignored by updateNavBarAlpha.
        if (paramNameSet.contains("lk_alpha")) {
            String alphaStr = uri.getQueryParameter("lk_alpha");
            float alpha = 1;
            try {
                alpha = Float.parseFloat(alphaStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateNavBarAlpha(alpha);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on the first resume so the flag is true only before the activity has first
        // become visible.
        isFirstOnResumeEvent = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives requests from the page through WebviewCore. Methods that touch views may run on the
     * UI thread or not: onWebviewTitle and onShowTopbarButton post their work with runOnUiThread,
     * while the others update views and fields directly on the calling thread.
     */
    WebviewCore.WebviewCoreCallBack mWebviewCoreCallBack = new WebviewCore.WebviewCoreCallBack() {
        @Override
        public void onWebviewTitle(final String title) {
            LogUtils.i(TAG, "================onWebviewTitle title = " + title);
            WebviewForComplianceActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        // Any title containing the substring "http" is replaced by the fixed app
                        // name for both the bar and the activity title; null or empty titles leave
                        // the current title unchanged.
                        if (title.contains("http")) {
                            tv_title.setText("示例应用");
                            setTitle("示例应用");
                        } else {
                            tv_title.setText(title);
                            setTitle(title);
                        }
                    }
                }
            });
            // Runs on the calling thread, outside the posted runnable. Only the first title
            // received while shareTitle is empty is kept, and a null or empty title also lands
            // here.
            if (TextUtils.isEmpty(mAnalyseShare.shareTitle)) {
                mAnalyseShare.shareTitle = title;
            }
        }

        @Override
        public void onProgress(int newProgress) {

        }

        @Override
        public void onStartLoading() {
            LogUtils.e(TAG, "============onStartLoading progressView");
        }

        @Override
        public void onStopLoading() {
        }

        @Override
        public void onHideNavShadow(boolean hideNavShadow) {
            border_bottom_line.setVisibility(hideNavShadow ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onShowDownloadIocn() {
            // Appended without clearing, so repeated calls add one item each time, unlike the
            // topbar button callback, which replaces the list.
            NavMenuInfo.NavMenuItem navMenuItem = new NavMenuInfo.NavMenuItem();
            navMenuItem.divisive = 2;
            mData.add(navMenuItem);

        }

        @Override
        public void onPageFinish() {
            WebviewForComplianceActivity.this.finish();
        }

        @Override
        public void onShowShareIcon(ShareTemp shareTemp, boolean isShow, boolean isShowMaskShare) {
            if (isShowMaskShare) {
                WebviewForComplianceActivity.this.onShowShare(shareTemp, isShow);
            }
        }

        @Override
        public void onShowTopbarButton(final WebviewCore.TopbarButton topbarIconInfo) {
            WebviewForComplianceActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "onShowTopbarButton()");
                    // An icon wins over a title; if the icon is null and the title is empty the
                    // existing menu items are kept.
                    String icon = topbarIconInfo.getIcon();
                    String title = topbarIconInfo.getTitle();
                    if (icon != null) {
                        mData.clear();
                        NavMenuInfo.NavMenuItem navMenuItem = new NavMenuInfo.NavMenuItem();
                        navMenuItem.divisive = 3;
                        navMenuItem.icon = icon;
                        mData.add(navMenuItem);

                    } else if (!TextUtils.isEmpty(title)) {
                        mData.clear();
                        NavMenuInfo.NavMenuItem navMenuItem = new NavMenuInfo.NavMenuItem();
                        navMenuItem.divisive = 3;
                        navMenuItem.title = title;
                        mData.add(navMenuItem);
                    }

                }
            });
        }

        @Override
        public void onPageBack() {
            onBackPressed();
        }

        @Override
        public void onSetNavigationBar(NavigationStyleInfo info) {
            // Calls toString on info before the try block, so a null info throws here rather than
            // being caught.
            LogUtils.e("onSetNavigationBar", "info == " + info.toString());
            try {
                NavigationStyleInfo.BarStyle barStyle = info.barStyle;
                tv_title.setText(info.title);

                if (!TextUtils.isEmpty(info.backgroundColor)) {
                    lay_top_bar_background.setBackgroundColor(Color.parseColor(info.backgroundColor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // info.alpha is a nullable Float; when present it tints the status bar
                        // with that opacity, e.g. 0.5 gives 127, and when absent the opaque
                        // background colour is used.
                        if (info.alpha != null) {
                            int initColor = Color.parseColor(info.backgroundColor);
                            int alpha = (int) (info.alpha * 255);
                            if (alpha < 0) {
                                alpha = 0;
                            } else if (alpha > 255) {
                                alpha = 255;
                            }
                            int color = Color.argb(alpha, Color.red(initColor),
                                    Color.green(initColor), Color.blue(initColor));
                            StatusBarUtils.setStatusBarColor(WebviewForComplianceActivity.this, color, false);

                        } else {
                            StatusBarUtils.setStatusBarColor(WebviewForComplianceActivity.this, Color.parseColor(info.backgroundColor), false);
                        }
                    }
                }

                // A missing alpha means fully opaque.
                updateNavBarAlpha(info.alpha != null ? info.alpha : 1);
                if (info.alpha != null && info.alpha == 0) {
                    border_bottom_line.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(info.borderBottomColor)) {
                    border_bottom_line.setBackgroundColor(Color.parseColor(info.borderBottomColor));
                }

                WebviewForComplianceActivity.this.showTopLayout(!info.displayOnScreenTop);

                if (barStyle != null && !TextUtils.isEmpty(barStyle.titleColor)) {
                    tv_title.setTextColor(Color.parseColor(barStyle.titleColor));
                }

                if (barStyle != null && !TextUtils.isEmpty(barStyle.navItemColor)) {
                    int color = Color.parseColor(barStyle.navItemColor);
                    updateNavIconColor(color);
                }

                if (barStyle != null && barStyle.hideNavBarBottom) {
                    border_bottom_line.setVisibility(View.GONE);
                }

                // The scroll styles are stored last, so if any parseColor above throws, the catch
                // skips this and the previous scroll settings remain in force.
                autoScrollBarStyle = info.autoScrollBarStyle;
                scrollBarStyle = info.scrollBarStyle;
                staticBarStyle = info.barStyle;
                navBarInitialBgColor = info.backgroundColor;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showNavBar(boolean show) {
            // Acts only on an actual visibility change, so repeated requests with the same value
            // do nothing.
            if (show) {
                if (lay_top_bar.getVisibility() == View.GONE) {
                    lay_top_bar.setVisibility(View.VISIBLE);
                    WebviewForComplianceActivity.this.showTopLayout(true);
                }
            } else {
                if (lay_top_bar.getVisibility() == View.VISIBLE) {
                    lay_top_bar.setVisibility(View.GONE);
                    WebviewForComplianceActivity.this.showTopLayout(false);
                }
            }
        }


        @Override
        public void showCloseButton(boolean show) {
            handleCloseVisibility(show);
        }

        @Override
        public void onSetRightOptionButton(NavMenuInfo navMenuInfo) {
            // The list is cleared first, so a null navMenuInfo or null item list leaves the menu
            // empty.
            mData.clear();
            if (navMenuInfo != null && navMenuInfo.items != null) {
                mData.addAll(navMenuInfo.items);
            }
        }

        @Override
        public void showPopMenu(MenuInfo menuInfo) {
            super.showPopMenu(menuInfo);
            // Reads the anchor view's position in window coordinates into location, x then y, and
            // logs both values.
            int location[] = new int[2];
            $(R.id.temp_anchor).getLocationInWindow(location);
            LogUtils.e(TAG, "location[0] == " + location[0]);
            LogUtils.e(TAG, "location[1] == " + location[1]);
        }

        @Override
        public void showRightOptionButton(boolean show) {
            super.showRightOptionButton(show);
        }

        @Override
        public void setShareData(ShareTemp shareTemp) {
            super.setShareData(shareTemp);
            // Share data is cached under the page's current URL, so a later call for the same URL
            // replaces the earlier entry; with no URL yet nothing is cached.
            String url = webview.getUrl();
            if (!TextUtils.isEmpty(url)) {
                urlShareMap.put(url, shareTemp);
            }
        }

        @Override
        public void setPullDownRefresh(boolean enable, boolean showCircle) {
            super.setPullDownRefresh(enable, showCircle);
            // Records whether the page asked for pull-to-refresh, separately from the native
            // option supportNativePullToRefresh.
            supportJsPullToRefresh = enable;
        }

        @Override
        public void buildWebViewLongImageAndSave() {
            super.buildWebViewLongImageAndSave();

        }
    };

    private String mUrl;
    private boolean mShowShareMask;
    /**
     * Share info derived from the page; onWebviewTitle fills its title only while the title is
     * empty.
     */
    private ShareTemp mAnalyseShare = new ShareTemp();
    private boolean supportJsPullToRefresh;
    /**
     * Starts true and is cleared in onResume.
     */
    private boolean isFirstOnResumeEvent = true;

    private long mPageStartTime = 0;
    private HashMap<String, ShareTemp> urlShareMap = new HashMap<>();


    /**
     * With popBack set, back closes the activity without stepping through the web history;
     * otherwise history is used first. forbidBack blocks only the final close: with history
     * available the WebView still goes back, and with none and forbidBack set the press is
     * ignored.
     */
    @Override
    public void onBackPressed() {
        if (popBack) {
            if (!forbidBack) {
                super.onBackPressed();
            }
        } else if (webview.canGoBack()) {
            webview.goBack();
        } else {
            if (!forbidBack) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showTopLayout(boolean show) {

    }

    /**
     * Tints the back and close icons with the same colour so both match the current bar style.
     */
    private void updateNavIconColor(int color) {
        TintUtils.setTint(iv_back, color);
        TintUtils.setTint(iv_close, color);
    }

    /**
     * forbidBack overrides any request to show the close button, from extras, URL parameters or
     * the page.
     */
    private void handleCloseVisibility(boolean visible) {
        iv_close.setVisibility(visible && !forbidBack ? View.VISIBLE : View.GONE);
    }

    private void handleRightOptionsVisibility(boolean visible) {

    }

    /**
     * t is the new vertical offset; the guard skips updateNavBarOnScroll entirely while auto
     * styling is off or no scroll style has been set.
     */
    private ObserveWebView.OnScrollChangeListener onWebViewScrollListener = new ObserveWebView.OnScrollChangeListener() {

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (autoScrollBarStyle && scrollBarStyle != null) {
                updateNavBarOnScroll(t);
            }
        }
    };

    private void handleNavBarBottomVisibility(boolean visible) {
        border_bottom_line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same per-URL cache as setShareData, and records whether the share mask should show.
     */
    private void onShowShare(ShareTemp shareTemp, boolean showMaskShare) {
        String url = webview.getUrl();
        if (!TextUtils.isEmpty(url)) {
            urlShareMap.put(url, shareTemp);
        }
        mShowShareMask = showMaskShare;
    }

    public static void setShareFlag(boolean flag) {

    }

}
