/*
 * A screen that shows one web page, with its own top bar whose look the page can drive. Setup runs
 * in a fixed order: initView binds the views and the scroll hook, then initData reads the launch
 * extras and the "lk_" query flags of the URL, styles the bar and loads the page. Later,
 * mWebviewCoreCallBack applies the page's requests: it sets the title, swaps the bar style, fills
 * mData with right-side menu items, caches share data by URL and records the refresh flag. The
 * fields set by onSetNavigationBar (autoScrollBarStyle, scrollBarStyle, staticBarStyle,
 * navBarInitialBgColor) are read by updateNavBarOnScroll on each scroll. The back key is governed
 * by popBack and forbidBack.
 */
package com.renmera.fitness.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.StatusBarUtils;
import com.renmera.webview.bridge.MenuInfo;
import com.renmera.webview.bridge.NavMenuInfo;
import com.renmera.webview.bridge.NavMenuInfo.NavMenuItem;
import com.renmera.webview.bridge.NavigationStyleInfo;
import com.renmera.webview.bridge.NavigationStyleInfo.BarStyle;
import com.renmera.webview.core.WebviewCore.TopbarButton;
import com.renmera.webview.core.WebviewCore.WebviewCoreCallBack;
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
    ImageView iv_close;
    ImageView iv_back;
    View border_bottom_line;
    TextView tv_title;
    WebView webview;
    boolean showProgress;
    boolean prefetchLocation;
    boolean supportNativePullToRefresh;
    String detail;
    private String title;
    String backgroundColor;
    String backBehavior;
    /**
     * Right-side menu entries. onShowTopbarButton replaces them with one item, onShowDownloadIocn
     * appends one, and onSetRightOptionButton replaces the whole list.
     */
    List<NavMenuItem> mData = new ArrayList<>();
    boolean popBack = false;//是否点击返回直接Pop，不回退历史页面
    String showClose = "";
    private boolean forbidBack = false;    //禁止回退

    private boolean showSetting = false;

    private boolean supportJsPullToRefresh;
    /**
     * Set in onCreate before the super call, so it marks the earliest point of this screen's
     * creation.
     */
    private long mPageStartTime = 0;
    private boolean isFirstOnResumeEvent = true;
    private String mUrl;

    private boolean mShowShareMask;
    //自动跟随页面滚动调整 title bar 的 style
    private boolean autoScrollBarStyle;
    /**
     * Style applied once the page has scrolled far enough for the bar to be mostly opaque. It is
     * set only by onSetNavigationBar.
     */
    private BarStyle scrollBarStyle;
    //静态的 title bar style
    private BarStyle staticBarStyle;
    /**
     * The page's bar background color string, kept so scrolling can rebuild the status bar color
     * with a new alpha.
     */
    private String navBarInitialBgColor;
    //按页面 url 缓存的分享数据
    private HashMap<String, ShareTemp> urlShareMap = new HashMap<>();

    //页面滚动时更新导航栏样式
    private ObserveWebView.OnScrollChangeListener onWebViewScrollListener = new ObserveWebView.OnScrollChangeListener() {
        // Both checks are repeated in updateNavBarOnScroll, so scroll events before
        // onSetNavigationBar has run do nothing.
        @Override
        public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (autoScrollBarStyle && scrollBarStyle != null) {
                updateNavBarOnScroll(scrollY);
            }
        }
    };


    /**
     * The window is set to a translucent pixel format only after the layout and data are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPageStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "==================WebviewActivity");
        setContentView(R.layout.app_webview_compliance_page);
        initView();
        initData();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * The scroll hook exists only on API 23 and up, so on older devices the bar never restyles on
     * scroll.
     */
    private void initView() {
        lay_top_bar_background = $(R.id.lay_top_bar_background);
        lay_top_bar = $(R.id.lay_top_bar);
        iv_settings = (WebIconFontTextView) $(R.id.iv_settings);
        iv_close = (ImageView) $(com.renmera.im.R.id.iv_close);
        iv_back = (ImageView) $(com.renmera.log.R.id.iv_back);
        border_bottom_line = $(R.id.border_bottom_line);
        tv_title = (TextView) $(com.renmera.log.R.id.tv_title);
        webview = (WebView) $(R.id.webview);
        // The web view reports its scroll to the listener that restyles the bar (API 23 and up).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onWebViewScrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }
    }

    /**
     * Maps the scroll offset onto the bar's opacity over the first 68dp of scrolling. The status
     * bar, title, icon tints and bottom line then follow either the scroll style or the static
     * style. Any failure is caught and logged, such as a bad color string, and the rest of the
     * update is skipped.
     */
    private void updateNavBarOnScroll(int scrollY) {
        if (autoScrollBarStyle && scrollBarStyle != null) {
            try {
                // 透明度的计算
                float differ = DensityUtils.dip2px(68);
                // Worked example: if 68dp comes to 204 px and scrollY is 102, alpha is 102/204 =
                // 0.5. Any scroll past 204 px gives 1. A negative overscroll gives a negative
                // alpha, which updateNavBarAlpha rejects.
                float alpha = (scrollY > differ ? differ : scrollY) / differ;
                // The background alpha and status bar are touched only when the opacity actually
                // changes. The title and icon colors below are reapplied on every scroll event.
                if (lay_top_bar_background.getAlpha() != alpha) {
                    updateNavBarAlpha(alpha);
                    // 状态栏字体色的切换
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // scrollBarStyle is known to be non-null here, so dark depends only on
                        // statusBarStyle being 0.
                        boolean dark = scrollBarStyle == null || scrollBarStyle.statusBarStyle == 0;
                        if (!TextUtils.isEmpty(navBarInitialBgColor)) {
                            int colorStart = Color.parseColor(navBarInitialBgColor);
                            // With alpha 0.5 this gives 127. The clamp keeps Color.argb within
                            // 0..255 even if alpha strays outside 0..1.
                            int colorAlpha = (int) (alpha * 255);
                            if (colorAlpha < 0) {
                                colorAlpha = 0;
                            } else if (colorAlpha > 255) {
                                colorAlpha = 255;
                            }
                            int color = Color.argb(colorAlpha, Color.red(colorStart), Color.green(colorStart), Color.blue(colorStart));
                            StatusBarUtils.setStatusBarColor(this, color, dark);
                        }
                    }
                }
                // title, navItem, borderButtom
                if (alpha > 0.6f && scrollBarStyle != null) {
                    // Past 0.6 opacity (about 122 px when 68dp is 204 px) the scroll style's
                    // colors are used. Below that, or back near the top, the static style is
                    // restored.
                    tv_title.setTextColor(Color.parseColor(scrollBarStyle.titleColor));
                    int navItemColor = Color.parseColor(scrollBarStyle.navItemColor);
                    updateNavIconColor(navItemColor);
                    if (scrollBarStyle.hideNavBarBottom) {
                        border_bottom_line.setVisibility(View.GONE);
                    } else {
                        border_bottom_line.setVisibility(View.VISIBLE);
                    }
                } else if (staticBarStyle != null) {
                    tv_title.setTextColor(Color.parseColor(staticBarStyle.titleColor));
                    int navItemColor = Color.parseColor(staticBarStyle.navItemColor);
                    updateNavIconColor(navItemColor);
                    // Unlike the scroll branch, a fully transparent bar also hides the bottom
                    // line.
                    if (staticBarStyle.hideNavBarBottom || alpha == 0) {
                        border_bottom_line.setVisibility(View.GONE);
                    } else {
                        border_bottom_line.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // A catch here leaves the bar partly updated, because steps already applied are
                // not undone.
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新 nav bar 的透明度
     *
     * @param alpha
     */
    private void updateNavBarAlpha(float alpha) {
        // Values outside 0..1 are ignored, and so is NaN, because every comparison with NaN is
        // false. The bar then keeps its previous opacity.
        if (!(alpha >= 0 && alpha <= 1f))
            return;
        lay_top_bar_background.setAlpha(alpha);
        // Only a fully transparent bar hides the line. Raising the alpha again does not show it
        // here, so callers restore it themselves.
        if (alpha == 0) {
            border_bottom_line.setVisibility(View.GONE);
        }
    }

    /**
     * 修改 nav item 的颜色
     *
     * @param color
     */
    private void updateNavIconColor(int color) {
        TintUtils.setTint(iv_back, color);
        TintUtils.setTint(iv_close, color);
    }

    private void handleCloseVisibility(boolean visible) {
        // forbidBack always wins, so the close button stays hidden whenever going back is
        // forbidden, whatever the page asks.
        iv_close.setVisibility(visible && !forbidBack ? View.VISIBLE : View.GONE);
    }

    /**
     * 主要是底部的那根线
     *
     * @param visible
     */
    private void handleNavBarBottomVisibility(boolean visible) {
        border_bottom_line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showTopLayout(boolean isShow) {
    }

    private void handleRightOptionsVisibility(boolean visible) {
    }

    /**
     * Callbacks from the web core. Those that touch views without runOnUiThread assume they are
     * called on the main thread.
     */
    WebviewCoreCallBack mWebviewCoreCallBack = new WebviewCoreCallBack() {
        @Override
        public void onStopLoading() {

        }

        @Override
        public void onPageBack() {
            // Goes through onBackPressed, so popBack, forbidBack and the web history all apply
            // here too. The back arrow's click handler does not go through it.
            onBackPressed();
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onPageFinish() {
            // Closes the whole screen, not just the current web page.
            finish();
        }

        @Override
        public void onShowTopbarButton(TopbarButton topbarIconInfo) {
            // The item list is rebuilt on the UI thread. An icon takes priority over a title. If
            // the page gives neither, mData is left unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "onShowTopbarButton()");
                    String icon = topbarIconInfo.getIcon();
                    String title = topbarIconInfo.getTitle();
                    if (null != icon) {
                        mData.clear();
                        NavMenuItem avMenuItem = new NavMenuItem();
                        avMenuItem.divisive = 3;
                        avMenuItem.icon = icon;
                        mData.add(avMenuItem);
                    } else if (!TextUtils.isEmpty(title)) {
                        mData.clear();
                        NavMenuItem avMenuItem = new NavMenuItem();
                        avMenuItem.divisive = 3;
                        avMenuItem.title = title;
                        mData.add(avMenuItem);
                    }
                }
            });
        }

        @Override
        public void onStartLoading() {
            LogUtils.e(TAG, "============onStartLoading progressView");
        }

        @Override
        public void onWebviewTitle(final String title) {
            LogUtils.i(TAG, "================onWebviewTitle title = " + title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        // Titles containing "http" are treated as unusable, such as a bare URL,
                        // and a fixed app title is shown instead.
                        if (!title.contains("http")) {
                            tv_title.setText(title);
                            setTitle(title);
                        } else {
                            tv_title.setText("乐刻运动");
                            setTitle("乐刻运动");
                        }
                    }
                }
            });
            // Runs on the calling thread, outside the Runnable. It keeps the first title the page
            // reports as the share title, as long as none has been set. mAnalyseShare is read when
            // this is called, so its later declaration does not matter.
            if (TextUtils.isEmpty(mAnalyseShare.shareTitle)) {
                mAnalyseShare.shareTitle = title;
            }
        }

        @Override
        public void onHideNavShadow(boolean hideNavShadow) {
            border_bottom_line.setVisibility(hideNavShadow ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onShowDownloadIocn() {
            NavMenuItem navMenuItem = new NavMenuItem();
            navMenuItem.divisive = 2;
            // Appends rather than replaces, so repeated calls add duplicate entries.
            mData.add(navMenuItem);
        }

        @Override
        public void onShowShareIcon(ShareTemp shareTemp, boolean center, boolean withMask) {
            // Without the mask flag the request is dropped entirely.
            if (withMask)
                onShowShare(shareTemp, center);
        }

        @Override
        public void setShareData(ShareTemp shareTemp) {
            // The share data is keyed by the page's current URL. A later call for the same URL
            // overwrites the entry, and nothing is stored while the URL is empty.
            super.setShareData(shareTemp);
            String url = webview.getUrl();
            if (!TextUtils.isEmpty(url)) {
                urlShareMap.put(url, shareTemp);
            }
        }

        @Override
        public void onSetNavigationBar(NavigationStyleInfo navigationStyleInfo) {
            LogUtils.e("onSetNavigationBar", "info == " + navigationStyleInfo.toString());
            // Applies the page's bar style at once, then stores the styles the scroll listener
            // needs. If any color fails to parse, the remaining steps are skipped, including the
            // stored fields at the end, so the scroll behavior keeps whatever style it had before.
            try {
                BarStyle barStyle = navigationStyleInfo.barStyle;
                tv_title.setText(navigationStyleInfo.title);
                //设置背景透明颜色
                if (!TextUtils.isEmpty(navigationStyleInfo.backgroundColor)) {
                    lay_top_bar_background.setBackgroundColor(Color.parseColor(navigationStyleInfo.backgroundColor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (navigationStyleInfo.alpha != null) {
                            int colorStart = Color.parseColor(navigationStyleInfo.backgroundColor);
                            // For example, alpha 0.5 over the color gives a status bar alpha of
                            // 127. The false flag is passed here, whereas the scroll path derives
                            // it from statusBarStyle.
                            int colorAlpha = (int) (navigationStyleInfo.alpha * 255);
                            if (colorAlpha < 0) {
                                colorAlpha = 0;
                            } else if (colorAlpha > 255) {
                                colorAlpha = 255;
                            }
                            int color = Color.argb(colorAlpha, Color.red(colorStart), Color.green(colorStart), Color.blue(colorStart));
                            StatusBarUtils.setStatusBarColor(WebviewForComplianceActivity.this, color, false);
                        } else {
                            StatusBarUtils.setStatusBarColor(WebviewForComplianceActivity.this, Color.parseColor(navigationStyleInfo.backgroundColor), false);
                        }
                    }
                }
                // 设置透明度
                updateNavBarAlpha(navigationStyleInfo.alpha == null ? 1 : navigationStyleInfo.alpha);
                // A transparent bar hides the line here. Later steps may hide it but never show
                // it, so an earlier visible state is only overridden, not restored.
                if (navigationStyleInfo.alpha != null && navigationStyleInfo.alpha == 0) {
                    border_bottom_line.setVisibility(View.GONE);
                }

                //设置NavigationBottomBar颜色
                if (!TextUtils.isEmpty(navigationStyleInfo.borderBottomColor)) {
                    border_bottom_line.setBackgroundColor(Color.parseColor(navigationStyleInfo.borderBottomColor));
                }

                //设置NavigationBar是否展示
                if (navigationStyleInfo.displayOnScreenTop) {
                    showTopLayout(false);
                } else {
                    showTopLayout(true);
                }

                //设置TitleColor
                if (barStyle != null && !TextUtils.isEmpty(barStyle.titleColor)) {
                    tv_title.setTextColor(Color.parseColor(barStyle.titleColor));
                }

                //设置NavItemColor
                if (barStyle != null && !TextUtils.isEmpty(barStyle.navItemColor)) {
                    int navItemColor = Color.parseColor(barStyle.navItemColor);
                    updateNavIconColor(navItemColor);
                }

                // hideNavBarBottom can only hide the line here. It never makes the line visible
                // again.
                if (barStyle != null && barStyle.hideNavBarBottom) {
                    border_bottom_line.setVisibility(View.GONE);
                }
                //处理页面跟随页面滑动
                autoScrollBarStyle = navigationStyleInfo.autoScrollBarStyle;
                // These are stored after every visual step succeeds, so scroll handling only picks
                // up a style that parsed cleanly.
                scrollBarStyle = navigationStyleInfo.scrollBarStyle;
                staticBarStyle = navigationStyleInfo.barStyle;
                navBarInitialBgColor = navigationStyleInfo.backgroundColor;

            } catch (Exception e) {
                // Errors are only logged, so a malformed style request leaves the bar partly
                // applied.
                e.printStackTrace();
            }

        }

        @Override
        public void showNavBar(boolean show) {
            if (show) {
                // The bar toggles only between GONE and VISIBLE. A bar in the INVISIBLE state is
                // left unchanged either way.
                if (lay_top_bar.getVisibility() == View.GONE) {
                    lay_top_bar.setVisibility(View.VISIBLE);
                    showTopLayout(true);
                }
            } else {
                if (lay_top_bar.getVisibility() == View.VISIBLE) {
                    lay_top_bar.setVisibility(View.GONE);
                    showTopLayout(false);
                }
            }
        }

        @Override
        public void showCloseButton(boolean show) {
            handleCloseVisibility(show);

        }

        @Override
        public void showRightOptionButton(boolean show) {
            super.showRightOptionButton(show);

        }

        @Override
        public void onSetRightOptionButton(NavMenuInfo navMenuInfo) {
            // The list is emptied first, so a null menu or null item list clears every right-side
            // option.
            mData.clear();
            if (navMenuInfo != null && navMenuInfo.items != null) {
                mData.addAll(navMenuInfo.items);
            }
        }

        @Override
        public void showPopMenu(MenuInfo menuInfo) {
            super.showPopMenu(menuInfo);
            int[] location = new int[2];
            // The anchor's window position is only logged, after the base class shows the menu.
            $(com.renmera.fitness.R.id.temp_anchor).getLocationInWindow(location);
            LogUtils.e(TAG, "location[0] == " + location[0]);
            LogUtils.e(TAG, "location[1] == " + location[1]);
        }

        @Override
        public void setPullDownRefresh(boolean showRefresh, boolean hideLoading) {
            super.setPullDownRefresh(showRefresh, hideLoading);
            // Only recorded here. The base class handles the actual refresh setup.
            supportJsPullToRefresh = showRefresh;
        }

        @Override
        public void buildWebViewLongImageAndSave() {
            super.buildWebViewLongImageAndSave();
        }
    };

    /**
     * Share details collected for this screen. Its title is filled from the first page title
     * reported.
     */
    private ShareTemp mAnalyseShare = new ShareTemp();

    public static void setShareFlag(boolean canShareFlag) {
    }

    /**
     * Caches share data under the current URL, like setShareData. It also records whether the
     * share mask is centered.
     */
    private void onShowShare(ShareTemp shareTemp, boolean isCenter) {
        String url = webview.getUrl();
        if (!TextUtils.isEmpty(url)) {
            urlShareMap.put(url, shareTemp);
        }
        this.mShowShareMask = isCenter;
    }

    /**
     * The URL derived in initData. It is null before initData runs.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Launch extras are applied first and the URL's "lk_" flags second, so URL flags override
     * extras where both exist, for example popBack and the close button. The web view is
     * configured last, and then the page is loaded.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // “url”里面可以包含 lk_ 的前缀来定义导航条属性
            if (bundle.containsKey("url")) {
                detail = bundle.getString("url");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("backBehavior")) {
                backBehavior = bundle.getString("backBehavior");
            }
            //是否下拉刷新
            if (bundle.containsKey("pullRefresh")) {
                supportNativePullToRefresh = bundle.getBoolean("pullRefresh");
            }
            //是否显示加载进度
            if (bundle.containsKey("showProgress")) {
                showProgress = bundle.getBoolean("showProgress");
            }
            // 是否预先定位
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
            //设置返回箭头旁边的关闭按钮

            handleCloseVisibility("1".equals(showClose));

            //设置是展示进度条
            showProgress = !TextUtils.isEmpty(detail) && detail.contains("renmera.com") &&
                    (detail.contains("mStation") || detail.contains("coach"));

            if (showSetting){
                iv_settings.setVisibility(View.VISIBLE);
            }
            if (forbidBack) {
                iv_back.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
            }

        }
        // The logged showProgress is the value derived from the URL just above. It replaces
        // whatever the launch extra carried.
        LogUtils.i(TAG, "============ detail = " + detail
                + " title = " + title + " backBehavior = " + backBehavior + " supportNativePullToRefresh = "
                + supportNativePullToRefresh + " showProgress = " + showProgress
                + " prefetchLocation = " + prefetchLocation + " backgroundColor = " + backgroundColor
        );
        // Color.parseColor throws on a malformed color, and nothing here catches it, so onCreate
        // fails.
        if (!TextUtils.isEmpty(backgroundColor)) {
            int color = Color.parseColor(backgroundColor);
            Drawable background = new ColorDrawable(color);
            getWindow().setBackgroundDrawable(background);
        }
        // A backBehavior of "pop" makes the back key leave the screen instead of walking the web
        // history. Any other value leaves popBack false.
        if (!TextUtils.isEmpty(backBehavior) && backBehavior.equals("pop")) {
            popBack = true;
        }
        // The back arrow always finishes the screen directly. It skips the web history and the
        // popBack and forbidBack checks that onBackPressed applies.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The "url" extra is passed through WebviewHelper.getUrl, and the result is what both the
        // flag parsing and the load use.
        mUrl = WebviewHelper.getUrl(detail);
        // Must run after the extras are read so that URL flags such as lk_backBehavior can
        // override them.
        handleJsSdkExtraParams(mUrl);

        tv_title.setText(title);
        // webview的初始化
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(true);
        // The page load goes through the tracker's loadUrl helper rather than calling
        // webview.loadUrl directly.
        com.bytedance.applog.tracker.Tracker.loadUrl(webview, mUrl);

    }

    /**
     * Reads the optional "lk_" query flags of the URL and applies each one to the bar. A URL with
     * no query leaves everything as the extras set it.
     */
    private void handleJsSdkExtraParams(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Set<String> querySet = uri.getQueryParameterNames();
        if (querySet == null || querySet.size() == 0) {
            return;
        }
        if (querySet.contains("lk_showClose")) {
            // Uri.getBooleanQueryParameter treats "false" and "0" as false and any other present
            // value as true. This flag still cannot show the close button while forbidBack is set.
            boolean showClose = uri.getBooleanQueryParameter("lk_showClose", false);
            handleCloseVisibility(showClose);
        }
        if (querySet.contains("lk_hideNavBarBottom")) {
            boolean hideNavBarBottom = uri.getBooleanQueryParameter("lk_hideNavBarBottom", false);
            handleNavBarBottomVisibility(!hideNavBarBottom);
        }
        if (querySet.contains("lk_hideRightOptionButton")) {
            boolean hideRightOptionButton = uri.getBooleanQueryParameter("lk_hideRightOptionButton", false);
            handleRightOptionsVisibility(!hideRightOptionButton);
        }
        if (querySet.contains("lk_displayOnScreenTop")) {
            boolean displayOnScreenTop = uri.getBooleanQueryParameter("lk_displayOnScreenTop", false);
            showTopLayout(!displayOnScreenTop);
        }
        if (querySet.contains("lk_backBehavior")) {
            String back_behavior = uri.getQueryParameter("lk_backBehavior");
            // An explicit lk_backBehavior always replaces the extra's choice, so any value other
            // than "pop" turns popBack off.
            popBack = "pop".equals(back_behavior);
        }
        if (querySet.contains("lk_alpha")) {
            String alphaStr = uri.getQueryParameter("lk_alpha");
            float alpha = 1;
            // A missing or non-numeric value falls back to 1, so the bar stays opaque. A value
            // outside 0..1 is ignored by updateNavBarAlpha, and lk_alpha=0 hides the background
            // and the bottom line.
            try {
                alpha = Float.parseFloat(alphaStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateNavBarAlpha(alpha);
        }

    }

    @Override
    protected void closeChangeStatusBar() {
        // Resets the status bar to plain black and clears the base class's isSetStatusBar flag.
        isSetStatusBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In pop mode the web history is skipped. With forbidBack also set, the key does nothing
        // at all.
        if (popBack) {
            if (!forbidBack) {
                super.onBackPressed();
            }
            return;
        }
        // Walks back through the page history first. Only at its start does it leave the screen,
        // and then only if forbidBack allows it.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            if (!forbidBack) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after the first resume, so later resumes can be told apart from the first.
        isFirstOnResumeEvent = false;
    }
}
