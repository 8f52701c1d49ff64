/*
 * Hosts a web page in an ObserveWebView and drives the native chrome around it from page events.
 * onCreate reads launch options in initData: manual Bundle reads, then router injection, then URL
 * query flags. It then builds a WebviewCore with the callback object, registers JsBridge as
 * 'java_obj' and opens mUrl. Through the callback the page sets the title, navigation bar style,
 * right-side buttons, popup menu, pull-to-refresh and share data, and scroll events fade the bar
 * between its two styles. Sharing either uses data cached per URL in urlShareMap or pulls the page
 * HTML through JsBridge.showSource and scrapes it with Jsoup.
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
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.common.business.config.AppConfig;
import com.renmera.commonui.utils.TintUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppPackages;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.R;
import com.renmera.webview.StatusBarUtils;
import com.renmera.webview.adapter.RightOptionAdapter;
import com.renmera.webview.bridge.MenuInfo;
import com.renmera.webview.bridge.NavMenuInfo;
import com.renmera.webview.bridge.NavigationStyleInfo;
import com.renmera.webview.core.WebviewCore;
import com.renmera.webview.helper.WebviewHelper;
import com.renmera.webview.temp.OperateItemClickListener;
import com.renmera.webview.temp.OperateMenuPopup;
import com.renmera.webview.view.WebIconFontTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jingbin.progress.WebProgress;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Selector;

/**
 * Registers this screen with ARouter under this path, so callers open it by path and pass the
 * extras read in initData and by the injector.
 */
@Route(path = "/web/h5")
public class WebviewActivity extends BaseActivity {

    private static final String TAG = "WebviewActivity";
    WebProgress progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    ObserveWebView webview;
    private WebviewCore webviewCore;
    /**
     * Horizontal list of right-side buttons whose items live in mData.
     */
    RecyclerView lv_right_option;
    RightOptionAdapter mOptionAdapter;
    WebIconFontTextView iv_settings;
    ImageView iv_close, iv_back;
    private View mRootLay;
    /**
     * Background layer of the top bar, the bar itself, and the line under it; onSetNavigationBar
     * and the scroll path change their alpha, color and visibility.
     */
    View lay_top_bar_background, lay_top_bar, border_bottom_line;
    /**
     * Background color from the last onSetNavigationBar; updateNavBarOnScroll reuses it to tint
     * the status bar with the current bar alpha.
     */
    private String navBarInitialBgColor;
    TextView tv_title;

    /**
     * Turns off the base class's own status bar handling and, on API 21+, paints the status bar
     * black with the dark flag off.
     */
    @Override
    protected void closeChangeStatusBar() {
        isSetStatusBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK, false);
        }
    }

    /**
     * Items shown in the right option list. Each item's divisive value picks what a click does,
     * and every change to the list is followed by mOptionAdapter.update.
     */
    List<NavMenuInfo.NavMenuItem> mData = new ArrayList<>();

    /**
     * Set at the very start of onCreate, before super, and handed to WebviewCore as the page start
     * time; onResume supplies the end time.
     */
    private long mPageStartTime = 0;

    /**
     * Lets onResume skip the page resume JS call on the first resume, which follows onCreate.
     */
    private boolean isFirstOnResumeEvent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPageStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "==================WebviewActivity");
        setContentView(R.layout.webview_act_main);
        initView();
        // initData must run after initView because it changes views that initView looks up, and
        // before openUrl because it computes mUrl.
        initData();
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (webview != null && webview.getX5WebViewExtension() != null) {
            webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }

        // Passes video playback options to the web view extension through its generic misc method;
        // this is skipped when there is no extension.
        if (webview.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            webview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // The core gets this activity's callback object; page-driven UI changes arrive through it.
        webviewCore = new WebviewCore(this, webview, mWebviewCoreCallBack);
        webviewCore.init();
        // Exposes JsBridge to page scripts as window.java_obj; parseHtml relies on this name to
        // send the page HTML back.
        webview.addJavascriptInterface(new JsBridge(), "java_obj");
        webviewCore.setPageStartTime(mPageStartTime);

        webviewCore.openUrl(mUrl);
        // Pull-to-refresh starts enabled only when the page is at the top and either the page or
        // the intent asked for it; the scroll listener keeps this up to date.
        swipeRefreshLayout.setEnabled((webview.getWebScrollY() > 0)
                ? false
                : (supportJsPullToRefresh || supportNativePullToRefresh));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A page that took over refresh gets the JS event and stops the spinner through
                // setPullDownRefresh; native refresh reloads and stops the spinner at once.
                if (supportJsPullToRefresh) {
                    if (webviewCore != null) {
                        webviewCore.callJsOnPullDownRefresh();
                    }
                } else if (supportNativePullToRefresh) {
                    webview.reload();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    private void initView() {
        mRootLay = $(R.id.root_lay);
        lay_top_bar_background = $(R.id.lay_top_bar_background);
        lay_top_bar = $(R.id.lay_top_bar);
        iv_settings = (WebIconFontTextView) $(R.id.iv_settings);
        iv_close = (ImageView) $(R.id.iv_close);
        iv_back = (ImageView) $(R.id.iv_back);
        border_bottom_line = $(R.id.border_bottom_line);
        tv_title = (TextView) $(R.id.tv_title);
        progressBar = (WebProgress) $(R.id.progressBar);
        progressBar.setColor("#FF6040");
        swipeRefreshLayout = (SwipeRefreshLayout) $(R.id.loading);
        webview = (ObserveWebView) $(R.id.webview);
        lv_right_option = (RecyclerView) $(R.id.lv_right_option);
        lv_right_option.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mOptionAdapter = new RightOptionAdapter(this);
        lv_right_option.setAdapter(mOptionAdapter);
        // Hidden when AppPackages.isCoachApp() is true, though later callbacks such as
        // onSetRightOptionButton or onShowShare set it VISIBLE again regardless.
        if (AppPackages.isCoachApp()) {
            lv_right_option.setVisibility(View.GONE);
        } else {
            lv_right_option.setVisibility(View.VISIBLE);
        }
        mOptionAdapter.setOnItemClicklistener(new RightOptionAdapter.OnItemClickListener() {

            @Override
            public void onClick(NavMenuInfo.NavMenuItem item, int position) {
                if (item != null) {
                    // Dispatch on divisive: 0 forwards the position to the page, 1 shares, 2 saves
                    // the page as a long image, and any other value, including the 3 set by
                    // onShowTopbarButton, calls the page's option-menu handler.
                    if (item.divisive == 0) {
                        if (webviewCore != null) {
                            webviewCore.callJsOnRightOptionButtonClick(position);
                        }
                    } else if (item.divisive == 1) {
                        // Share data cached for the URL now shown wins. Otherwise the page handles
                        // the share if it registered a share callback, and failing that the page
                        // HTML is scraped.
                        ShareTemp share = urlShareMap.get(webview.getUrl());
                        if (share != null) {
                            ShareManager.goToShareActivity(WebviewActivity.this, share, false, mShowShareMask);
                        } else {
                            if (webviewCore != null && webviewCore.getOnShareClickCallBack()) {// 通知h5
                                webviewCore.callJsOnShareClick();
                            } else {// 网页读取
                                parseHtml();
                            }
                        }
                    } else if (item.divisive == 2) {
                        WebviewHelper.buildWebViewLongImageAndSave(WebviewActivity.this, webview);
                    } else {
                        if (webviewCore != null) {
                            webviewCore.callJsOptionMenuClicked();
                        }
                    }
                }
            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button click is reported to both analytics trackers around the real action.
                Tracker.onClick(v);
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The close button does nothing while forbidBack is set, and initData also hides
                // it in that case.
                if (!forbidBack) {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Opens the settings route; the button stays hidden unless the showSetting extra
                // was true.
                ARouter.getInstance().build("/app/settings").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Debug builds only: tapping the title fires the page's resume JS event on demand.
        if (AppContextHolder.isDebug()) {
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    webviewCore.callJsResume();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 3000);
        }

        // Starts with a single share item, so a share button shows before the page configures any
        // buttons.
        NavMenuInfo.NavMenuItem item = new NavMenuInfo.NavMenuItem();
        item.divisive = 1;
        mData.add(item);
        mOptionAdapter.update(mData);

        webview.setOnScrollListener(onWebViewScrollListener);
    }

    /**
     * Set by onSetNavigationBar. When autoScrollBarStyle is true, the bar fades in with scroll and
     * switches between staticBarStyle near the top and scrollBarStyle once scrolled.
     */
    private boolean autoScrollBarStyle;
    private NavigationStyleInfo.BarStyle scrollBarStyle, staticBarStyle;

    private ObserveWebView.OnScrollChangeListener onWebViewScrollListener = new ObserveWebView.OnScrollChangeListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (autoScrollBarStyle && scrollBarStyle != null) {
                updateNavBarOnScroll(t);
            }
            // Disables pull-to-refresh whenever the page is scrolled down, so a downward swipe
            // scrolls the page instead of refreshing it.
            swipeRefreshLayout.setEnabled((t > 0) ? false : (supportJsPullToRefresh || supportNativePullToRefresh));
        }
    };

    private void updateNavBarOnScroll(int scrollY) {
        if (!autoScrollBarStyle || scrollBarStyle == null) {
            return;
        }
        try {
            // Alpha rises linearly over the first 68dp of scroll and stays 1 after that. For
            // example, if 68dp is 204 px, scrollY 102 gives 0.5 and 300 gives 1.
            float triggerOffset = DensityUtils.dip2px(68f);
            float alpha = scrollY > triggerOffset ? 1 : (float) scrollY / triggerOffset;
            // The bar and status bar are redrawn only when the alpha changes; the title color,
            // icon color and line visibility below are reapplied on every scroll.
            if (lay_top_bar_background.getAlpha() != alpha) {
                updateNavBarAlpha(alpha);
                // 更新状态栏字体颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // scrollBarStyle is non-null here because of the guard above, so dark is true
                    // only when statusBarStyle is 0.
                    boolean dark = scrollBarStyle == null || scrollBarStyle.statusBarStyle == 0;
                    // 更新状态栏背景
                    if (!TextUtils.isEmpty(navBarInitialBgColor)) {
                        int color = Color.parseColor(navBarInitialBgColor);
                        // Alpha 0..1 maps to 0..255 and is clamped, then combined with the RGB of
                        // the initial bar color; for example, alpha 0.5 gives 127.
                        int alphaInt = (int) (alpha * 255f);
                        if (alphaInt < 0) {
                            alphaInt = 0;
                        } else if (alphaInt > 255) {
                            alphaInt = 255;
                        }
                        StatusBarUtils.setStatusBarColor(this, Color.argb(alphaInt, Color.red(color), Color.green(color), Color.blue(color)),
                                dark);
                    }
                }

            }
            // Above 0.6 alpha the scrolled style is used; at or below it the static style applies,
            // and the bottom line is also hidden when alpha is exactly 0.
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
                    if (staticBarStyle.hideNavBarBottom || alpha == 0) {
                        border_bottom_line.setVisibility(View.GONE);
                    } else {
                        border_bottom_line.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a color string Color.parseColor rejects, is logged and ends
            // this update early.
            e.printStackTrace();
        }
    }

    private void updateNavBarAlpha(float alpha) {
        // Ignores values outside 0..1, including NaN since both comparisons fail, so 1.5 or -0.2
        // leave the bar as it is. Alpha 0 also hides the bottom line, but a nonzero alpha does not
        // show it again.
        if (!(alpha >= 0 && alpha <= 1)) {
            return;
        }
        lay_top_bar_background.setAlpha(alpha);
        if (alpha == 0) {
            border_bottom_line.setVisibility(View.GONE);
        }
    }

    private void testonSetNavigationBar() {
        // Feeds a fixed sample style through the callback, exercising the scroll-fade path with a
        // transparent white bar.
        if (mWebviewCoreCallBack != null) {
            NavigationStyleInfo info = new NavigationStyleInfo();
            info.displayOnScreenTop = true;
            info.bounces = false;
            info.title = "测试导航栏";
            info.alpha = 0f;
            info.backgroundColor = "#FFFFFFFF";
            info.borderBottomColor = "#FF4E00";
            info.autoScrollBarStyle = true;

            NavigationStyleInfo.BarStyle scrollBarStyle = new NavigationStyleInfo.BarStyle();
            scrollBarStyle.navItemColor = "#000000";
            scrollBarStyle.hideNavBarBottom = false;
            scrollBarStyle.statusBarStyle = 1;
            scrollBarStyle.titleColor = "#000000";

            NavigationStyleInfo.BarStyle barStyle = new NavigationStyleInfo.BarStyle();
            barStyle.navItemColor = "#FF4E00";
            barStyle.hideNavBarBottom = true;
            barStyle.statusBarStyle = 1;
            barStyle.titleColor = "#FF4E00";

            info.scrollBarStyle = scrollBarStyle;
            info.barStyle = barStyle;
            mWebviewCoreCallBack.onSetNavigationBar(info);
        }
    }

    /**
     * Receives page events from WebviewCore. Some methods post to the UI thread with
     * runOnUiThread, while others change views directly.
     */
    WebviewCore.WebviewCoreCallBack mWebviewCoreCallBack = new WebviewCore.WebviewCoreCallBack() {

        // Rejects a title that contains the current URL's host or path; for example, with host
        // 'a.b' a title 'a.b/c' is rejected while 'Home' is accepted. An empty URL or a parse
        // failure allows the title.
        private boolean canOverrideTitle(String title) {
            try {
                String url = webview.getUrl();
                if (TextUtils.isEmpty(url)) {// 当前没有url
                    return true;
                }
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String path = uri.getPath();
                if (!TextUtils.isEmpty(host) && title.contains(host)) {
                    return false;
                }
                if (!TextUtils.isEmpty(path) && title.contains(path)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onWebviewTitle(String title) {
            LogUtils.i(TAG, "================onWebviewTitle title = " + title);

            // The empty check and the override test run later on the UI thread, after the share
            // title below may already have been set.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(title)) {// title是空标题
                        return;
                    }
                    if (canOverrideTitle(title)) {// 未编辑标题
                        tv_title.setText(title);
                        WebviewActivity.this.setTitle(title);
                    }
                }
            });

            // Fills the share title only while it is still empty, possibly with an empty or null
            // title; this runs on the calling thread, outside the runnable.
            if (TextUtils.isEmpty(mAnalyseShare.shareTitle)) {
                mAnalyseShare.shareTitle = title;
                WebviewActivity.this.setTitle(title);
            }
        }


        @Override
        public void onPageBack() {
            onBackPressed();
        }

        @Override
        public void onPageFinish() {
            finish();
        }

        @Override
        public void onShowTopbarButton(WebviewCore.TopbarButton topbarIconInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "onShowTopbarButton()");
                    String url = topbarIconInfo.getIcon();
                    String title = topbarIconInfo.getTitle();
                    // An icon URL takes precedence over a title, and either one replaces the whole
                    // list with a single divisive-3 item. With neither, the list is kept but the
                    // adapter still refreshes.
                    if (url != null) {
                        mData.clear();
                        NavMenuInfo.NavMenuItem item = new NavMenuInfo.NavMenuItem();
                        item.divisive = 3;
                        item.icon = url;
                        mData.add(item);
                    } else if (!TextUtils.isEmpty(title)) {
                        mData.clear();
                        NavMenuInfo.NavMenuItem item = new NavMenuInfo.NavMenuItem();
                        item.divisive = 3;
                        item.title = title;
                        mData.add(item);
                    }
                    mOptionAdapter.update(mData);
                }
            });
        }

        @Override
        public void onStartLoading() {
            LogUtils.e(TAG, "============onStartLoading progressView");
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopLoading() {
            progressBar.hide();
        }

        @Override
        public void onProgress(int value) {
            // Progress updates are dropped while the bar is not shown, for example after
            // onStopLoading has hidden it.
            if (progressBar.isShown()) {
                progressBar.setWebProgress(value);
                LogUtils.e("WEBPB", "============onProgress value = " + value);
            }
        }

        @Override
        public void onHideNavShadow(boolean hideNavShadow) {
            border_bottom_line.setVisibility(hideNavShadow ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onShowDownloadIocn() {
            // Appends a save-image item (divisive 2) to the items already present and forces the
            // list visible; repeated calls add repeated items.
            lv_right_option.setVisibility(View.VISIBLE);

            NavMenuInfo.NavMenuItem item = new NavMenuInfo.NavMenuItem();
            item.divisive = 2;
            mData.add(item);
            mOptionAdapter.update(mData);
        }

        @Override
        public void onShowShareIcon(ShareTemp mAnalyseShare, boolean showShareMask, boolean parseUrl) {
            // With parseUrl true the share data is cached and only the share button is shown; with
            // false the whole option list is hidden.
            if (parseUrl) {
                onShowShare(mAnalyseShare, showShareMask);
            } else {
                lv_right_option.setVisibility(View.GONE);
            }
        }

        @Override
        public void setShareData(ShareTemp mAnalyseShare) {
            super.setShareData(mAnalyseShare);
            // Caches share data under the current URL so a later share click on that URL skips
            // scraping; nothing is cached for an empty URL.
            String url = webview.getUrl();
            if (!TextUtils.isEmpty(url)) {
                urlShareMap.put(url, mAnalyseShare);
            }
        }

        @Override
        public void onSetNavigationBar(NavigationStyleInfo info) {
            LogUtils.e("onSetNavigationBar", "info == " + info.toString());
            try {
                NavigationStyleInfo.BarStyle barStyle = info.barStyle;
                tv_title.setText(info.title);
                // The background color tints the bar, the root layout and, on API 21+, the status
                // bar; when an alpha is given, the status bar gets that alpha, clamped as on the
                // scroll path.
                if (!TextUtils.isEmpty(info.backgroundColor)) {
                    lay_top_bar_background.setBackgroundColor(Color.parseColor(info.backgroundColor));
                    mRootLay.setBackgroundColor(Color.parseColor(info.backgroundColor));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
                        if (info.alpha != null) {
                            int color = Color.parseColor(info.backgroundColor);
                            int alphaInt = (int) (info.alpha * 255f);
                            if (alphaInt < 0) {
                                alphaInt = 0;
                            } else if (alphaInt > 255) {
                                alphaInt = 255;
                            }
                            StatusBarUtils.setStatusBarColor(WebviewActivity.this, Color.argb(alphaInt, Color.red(color), Color.green(color), Color.blue(color)),
                                    false);
                        } else {
                            StatusBarUtils.setStatusBarColor(WebviewActivity.this, Color.parseColor(info.backgroundColor), false);
                        }


                    }
                }
                // A missing alpha means a fully opaque bar.
                updateNavBarAlpha(info.alpha != null ? info.alpha : 1);
                if (info.alpha != null && info.alpha == 0) {
                    border_bottom_line.setVisibility(View.GONE);
                }
                // bounces enables pull-to-refresh directly, until the next scroll event recomputes
                // it from the refresh flags.
                swipeRefreshLayout.setEnabled(info.bounces);

                if (!TextUtils.isEmpty(info.borderBottomColor)) {
                    border_bottom_line.setBackgroundColor(Color.parseColor(info.borderBottomColor));
                }
                // displayOnScreenTop true removes the content's top margin so the page sits under
                // the bar.
                showTopLayout(!info.displayOnScreenTop);
                if (barStyle != null && !TextUtils.isEmpty(barStyle.titleColor)) {
                    tv_title.setTextColor(Color.parseColor(barStyle.titleColor));
                }
                if (barStyle != null && !TextUtils.isEmpty(barStyle.navItemColor)) {// 按钮颜色
                    int navColor = Color.parseColor(barStyle.navItemColor);
                    updateNavIconColor(navColor);
                }
                // Only hides the line; a false value leaves whatever visibility was set above.
                if (barStyle != null && barStyle.hideNavBarBottom) {// 隐藏下边的线
                    border_bottom_line.setVisibility(View.GONE);
                }
                // Stored last, so if anything above throws, the scroll path keeps the previous
                // styles and initial color.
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
            // Toggles the bar and the content margin together, and only when visibility actually
            // changes; a bar that is INVISIBLE is left alone by both branches.
            if (show) {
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
            // Goes through handleCloseVisibility, so forbidBack still keeps the button hidden.
            handleCloseVisibility(show);
        }

        @Override
        public void onSetRightOptionButton(NavMenuInfo menuInfo) {
            // Replaces every item, including the default share item; a null menu or item list
            // leaves the list empty but visible.
            mData.clear();
            if (menuInfo != null && menuInfo.items != null) {
                mData.addAll(menuInfo.items);
            }
            mOptionAdapter.update(mData);
            lv_right_option.setVisibility(View.VISIBLE);
        }

        @Override
        public void showPopMenu(MenuInfo menuInfo) {
            super.showPopMenu(menuInfo);
            int location[] = new int[2];
            // The popup's vertical position comes from the temp_anchor view's window location, the
            // popup is shown at that view, and the chosen index goes back to the page.
            View viewById = $(R.id.temp_anchor);
            viewById.getLocationInWindow(location);
            LogUtils.e("WebviewActivity", "location[0] == " + location[0]);
            LogUtils.e("WebviewActivity", "location[1] == " + location[1]);
            OperateMenuPopup menuPopupWindow = new OperateMenuPopup(WebviewActivity.this, menuInfo, location[1], lv_right_option);
            menuPopupWindow.setOnOperateItemClickListener(new OperateItemClickListener() {
                @Override
                public void onOperateItemClick(int position) {
                    if (webviewCore != null) {
                        webviewCore.callJsOnPopMenuClick(position);
                    }
                }
            });

            // Showing is skipped once the activity is finishing, and any failure from
            // showAtLocation is logged instead of thrown.
            if (!isFinishing()) {
                try {
                    menuPopupWindow.showAtLocation((View) $(R.id.temp_anchor), Gravity.NO_GRAVITY, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void showRightOptionButton(boolean show) {
            super.showRightOptionButton(show);
            // Overrides the visibility set by onShowShare or the lk_hideRightOptionButton flag, in
            // either direction.
            if (show) {
                lv_right_option.setVisibility(View.VISIBLE);
            } else {
                lv_right_option.setVisibility(View.GONE);
            }
        }

        @Override
        public void setPullDownRefresh(boolean enable, boolean stop) {
            super.setPullDownRefresh(enable, stop);
            // enable switches the next pull to the JS path, and stop ends the spinner that a
            // JS-handled refresh left running.
            supportJsPullToRefresh = enable;
            if (stop) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void buildWebViewLongImageAndSave() {
            super.buildWebViewLongImageAndSave();
            // The same save routine the divisive-2 button uses, here triggered by the page.
            WebviewHelper.buildWebViewLongImageAndSave(WebviewActivity.this, webview);
        }

    };

    private void updateNavIconColor(int color) {
        TintUtils.setTint(iv_back, color);
        TintUtils.setTint(iv_close, color);
        // Back and close icons are always tinted, but the option items only when the list is
        // visible, so items shown later keep their previous color.
        if (lv_right_option.getVisibility() == View.VISIBLE && mOptionAdapter != null) {
            mOptionAdapter.setItemColor(color);
        }
    }

    private void handleCloseVisibility(boolean show) {
        // forbidBack overrides any request to show the close button.
        iv_close.setVisibility((show && !forbidBack) ? View.VISIBLE : View.GONE);
    }

    private void handleNavBarBottomVisibility(boolean show) {
        border_bottom_line.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void handleRightOptionsVisibility(boolean show) {
        lv_right_option.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showTopLayout(boolean shouldShow) {
        // Moves the web content: true leaves a 44dp top margin for the bar, and false sets the
        // margin to 0 so the page lies behind the bar. The cast requires a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        if (!shouldShow) {// 展示在窗口顶部
            layoutParams.setMargins(0, 0, 0, 0);
        } else {// 位于导航栏下方
            layoutParams.setMargins(0, DensityUtils.dip2px(44), 0, 0);
        }
        swipeRefreshLayout.setLayoutParams(layoutParams);
    }

    private void testshowPopMenu() {
        // Builds a fixed three-item popup menu and shows it through the callback.
        if (mWebviewCoreCallBack != null) {
            MenuInfo mMenuInfo = new MenuInfo();
            mMenuInfo.style = 1;
            List<MenuInfo.MenuItem> menuInfos = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                MenuInfo.MenuItem item = new MenuInfo.MenuItem();
                if (i == 0) {
                    item.title = "扫一扫";
                    item.type = "search";
                } else if (i == 1) {
                    item.title = "收钱";
                    item.type = "add";
                } else {
                    item.title = "乘车码";
                    item.type = "settings";
                    item.badge = "0";
                }
                menuInfos.add(item);
            }
            mMenuInfo.items = menuInfos;
            mWebviewCoreCallBack.showPopMenu(mMenuInfo);
        }
    }

    private void testsetRightOptionButton() {
        // Builds three fixed right-side buttons and installs them through the callback.
        if (mWebviewCoreCallBack != null) {
            NavMenuInfo menuInfo = new NavMenuInfo();

            List<NavMenuInfo.NavMenuItem> menuInfos = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                NavMenuInfo.NavMenuItem item = new NavMenuInfo.NavMenuItem();
                if (i == 0) {
                    item.type = "search";
                } else if (i == 1) {
                    item.title = "收钱";
                    item.type = "add";
                } else {
                    item.type = "settings";
                    item.badge = "0";
                }
                menuInfos.add(item);
            }
            menuInfo.items = menuInfos;
            mWebviewCoreCallBack.onSetRightOptionButton(menuInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webviewCore != null) {
            // Lets the core pause the page along with the activity.
            webviewCore.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webviewCore != null) {
            // Every resume records the end time for the core; only resumes after the first one
            // notify the page.
            webviewCore.setPageEndTime(System.currentTimeMillis());
            webviewCore.onResume();
            if (!isFirstOnResumeEvent) {
                webviewCore.callJsResume();
            }
        }
        isFirstOnResumeEvent = false;
    }

    /**
     * Each of these fields is filled twice: initData reads the extras by hand, then ARouter.inject
     * reads them again with the current values as defaults.
     */
    @Autowired(name = "url")
    String detail;
    /**
     * Read only by hand from the 'title' extra; the injector does not set it.
     */
    private String title;
    @Autowired
    String backBehavior;
    @Autowired(name = "pullRefresh")
    boolean supportNativePullToRefresh;
    @Autowired
    boolean showProgress;
    @Autowired
    boolean prefetchLocation;
    @Autowired
    String backgroundColor;
    /**
     * Set only by the page through setPullDownRefresh; when true, a pull goes to the page instead
     * of a native reload.
     */
    private boolean supportJsPullToRefresh;

    private String mUrl;
    @Autowired
    boolean showOptionMenu;
    @Autowired
    boolean canPullDown;
    /**
     * True when backBehavior or the lk_backBehavior query value is 'pop'; back then closes the
     * activity instead of stepping back through web history.
     */
    boolean popBack = false;
    @Autowired
    String showClose = "";
    /**
     * When true, back and close never finish the activity and both buttons are hidden.
     */
    private boolean forbidBack = false;
    private boolean showSetting = false;

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("url")) {
                detail = extras.getString("url");
            }
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
            if (extras.containsKey("backBehavior")) {
                backBehavior = extras.getString("backBehavior");
            }
            if (extras.containsKey("pullRefresh")) {
                supportNativePullToRefresh = extras.getBoolean("pullRefresh");
            }
            if (extras.containsKey("showProgress")) {
                showProgress = extras.getBoolean("showProgress");
            }
            if (extras.containsKey("prefetchLocation")) {
                prefetchLocation = extras.getBoolean("prefetchLocation");
            }
            if (extras.containsKey("backgroundColor")) {
                backgroundColor = extras.getString("backgroundColor");
            }
            if (extras.containsKey("showClose")) {
                showClose = extras.getString("showClose");
            }
            if (extras.containsKey("forbidBack")) {
                forbidBack = extras.getBoolean("forbidBack");
            }
            if (extras.containsKey("showSetting")) {
                showSetting = extras.getBoolean("showSetting");
            }

            // Runs before injection, so only the manual read of 'showClose' decides this.
            handleCloseVisibility("1".equals(showClose));
            // Replaces the intent's showProgress with a check on whether detail contains the
            // listed substrings.
            showProgress = !TextUtils.isEmpty(detail)
                    && detail.contains("renmera.com") && (detail.contains("mStation") || detail.contains("coach"));
            if (showSetting) {
                iv_settings.setVisibility(View.VISIBLE);
            }
            if (forbidBack) {
                iv_back.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
            }
        }

        // Because each injected field defaults to its current value, injection repeats the manual
        // reads, but for showProgress it restores the intent's value over the URL-based one
        // whenever the key is present.
        ARouter.getInstance().inject(this);

        LogUtils.i(TAG, "============ detail = " + detail +
                " title = " + title +
                " backBehavior = " + backBehavior +
                " supportNativePullToRefresh = " + supportNativePullToRefresh +
                " showProgress = " + showProgress +
                " prefetchLocation = " + prefetchLocation +
                " backgroundColor = " + backgroundColor);

        if (!TextUtils.isEmpty(backgroundColor)) {
            // backgroundColor must be a string Color.parseColor accepts, such as '#RRGGBB';
            // nothing here catches a bad value.
            int color = Color.parseColor(backgroundColor);
            ColorDrawable endColor = new ColorDrawable(color);
            getWindow().setBackgroundDrawable(endColor);
        }

        if (!TextUtils.isEmpty(backBehavior) && backBehavior.equals("pop")) {
            popBack = true;
        }
        // mUrl, not detail, is what openUrl loads and getUrl returns.
        mUrl = WebviewHelper.getUrl(detail);
        LogUtils.i(TAG, "==================Constants.debugWebview  = " + AppConfig.debugWebview + " url = " + mUrl);

        // URL query flags are applied last, so they override the intent for the close button and
        // back behavior.
        handleJsSdkExtraParams(mUrl);
    }

    private void handleJsSdkExtraParams(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        Set<String> queryParameterKeys = uri.getQueryParameterNames();
        // Only keys present in the query change anything; absent keys keep the earlier settings.
        if (queryParameterKeys == null || queryParameterKeys.size() == 0) {
            return;
        }
        // lk_showClose -> 显示关闭按钮
        if (queryParameterKeys.contains("lk_showClose")) {
            // getBooleanQueryParameter treats 'false' and '0', in any case, as false and any other
            // value as true.
            handleCloseVisibility(uri.getBooleanQueryParameter("lk_showClose", false));
        }
        // lk_hideNavBarBottom -> 是否隐藏导航底线
        if (queryParameterKeys.contains("lk_hideNavBarBottom")) {
            handleNavBarBottomVisibility(!uri.getBooleanQueryParameter("lk_hideNavBarBottom", false));
        }
        // lk_hideRightOptionButton -> 是否隐藏导航右按钮
        if (queryParameterKeys.contains("lk_hideRightOptionButton")) {
            handleRightOptionsVisibility(!uri.getBooleanQueryParameter("lk_hideRightOptionButton", false));
        }
        // lk_displayOnScreenTop -> 是否浮动在窗口上方
        if (queryParameterKeys.contains("lk_displayOnScreenTop")) {
            showTopLayout(!uri.getBooleanQueryParameter("lk_displayOnScreenTop", false));
        }
        // lk_backBehavior -> 系统返回按钮动作
        if (queryParameterKeys.contains("lk_backBehavior")) {
            // Any value other than 'pop' clears popBack, even when the intent set it.
            popBack = "pop".equals(uri.getQueryParameter("lk_backBehavior"));
        }
        // lk_alpha -> 导航栏透明度
        if (queryParameterKeys.contains("lk_alpha")) {
            String alphaString = uri.getQueryParameter("lk_alpha");
            // An unparsable value is logged and falls back to 1; an out-of-range value such as 2
            // is then ignored by updateNavBarAlpha.
            float alpha = 1f;
            try {
                alpha = Float.parseFloat(alphaString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateNavBarAlpha(alpha);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webviewCore.release();
    }


    @Override
    public void onBackPressed() {
        // A page that registered a back callback always handles back. Otherwise pop mode closes
        // the activity, and failing that web history is stepped back before closing; forbidBack
        // blocks both closes but not history navigation.
        if (webviewCore.getOnBackClickCallBack()) {
            if (webviewCore != null) {
                webviewCore.callJsOnBackClick();
            }
        } else if (popBack) {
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
        // Every result goes on to the core after the base class has seen it.
        if (webviewCore != null) {
            webviewCore.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Share data per page URL, filled by setShareData and onShowShare and read on share clicks for
     * the URL now shown.
     */
    private HashMap<String, ShareTemp> urlShareMap = new HashMap<>();

    /**
     * Set by onShowShare and passed to every share screen this activity opens.
     */
    private boolean mShowShareMask;

    private void onShowShare(ShareTemp mAnalyseShare, boolean showShareMask) {
        String url = webview.getUrl();
        if (!TextUtils.isEmpty(url)) {
            urlShareMap.put(url, mAnalyseShare);
        }
        lv_right_option.setVisibility(View.VISIBLE);

        NavMenuInfo.NavMenuItem item = new NavMenuInfo.NavMenuItem();
        item.divisive = 1;
        // Unlike onShowDownloadIocn, this replaces all items with one share item.
        mData.clear();
        mData.add(item);
        mOptionAdapter.update(mData);
        mShowShareMask = showShareMask;
    }

    private void onParserHtml(String html) {
        // Builds a fresh mAnalyseShare, discarding any values set earlier through JsBridge;
        // without a current URL it stops with only shareUrl set, which showSource then checks.
        mAnalyseShare = new ShareTemp();
        mAnalyseShare.shareUrl = webview.getUrl();
        if (TextUtils.isEmpty(mAnalyseShare.shareUrl)) {
            return;
        }
        Document doc = Jsoup.parse(html);
        String mtitle = getMetaContent(doc, "Lanvivia:title");
        if (!TextUtils.isEmpty(mtitle)) {
            mAnalyseShare.shareTitle = mtitle;
        }
        mAnalyseShare.imageUrl = getMetaContent(doc, "Lanvivia:imgUrl");
        mAnalyseShare.content = getMetaContent(doc, "Lanvivia:desc");

        // 三方js
        if (mAnalyseShare.shareUrl.contains("qq") || mAnalyseShare.shareUrl.contains("weixin")) {
            mAnalyseShare.shareTitle = parserWeChat(html, "msg_title");
            mAnalyseShare.content = parserWeChat(html, "msg_desc");
            mAnalyseShare.imageUrl = parserWeChat(html, "msg_cdn_url");
        }

        // Fallback order: the web view title for the title, the description meta for the content,
        // then the first usable img src for the image.
        if (TextUtils.isEmpty(mAnalyseShare.shareTitle)) {
            mAnalyseShare.shareTitle = webview.getTitle();
        }
        if (TextUtils.isEmpty(mAnalyseShare.content)) {
            mAnalyseShare.content = getMetaContent(doc, "description");
        }

        if (TextUtils.isEmpty(mAnalyseShare.imageUrl)) {
            Elements imgs = doc.select("img[src]");
            Uri uri = Uri.parse(mAnalyseShare.shareUrl);
            String host = uri.getHost();
            for (Element element : imgs) {
                String src = element.attr("src");
                if (!TextUtils.isEmpty(src)) {
                    if (src.startsWith("http")) {
                        mAnalyseShare.imageUrl = src;
                        break;
                    } else if (src.startsWith("//")) {
                        mAnalyseShare.imageUrl = uri.getScheme() + ":" + src;
                        break;
                    } else if (!TextUtils.isEmpty(host) && src.startsWith("/")) {
                        mAnalyseShare.imageUrl = uri.getScheme() + "://" + host + src;
                        break;
                    }
                }
            }
            LogUtils.d(TAG, "imageUrl = " + mAnalyseShare);
        }
    }

    private String getMetaContent(Document doc, String key) {
        String result = null;
        try {
            // The key is pasted into the selector unquoted, so a key the selector grammar rejects
            // makes this return null instead of ''.
            Elements headTitle = doc.select("meta[name=" + key + "]");
            if (headTitle != null) {
                Element element = headTitle.first();
                if (element != null) {
                    // Returns the content attribute of the first matching meta, or '' when none
                    // matches.
                    result = element.attr("content");
                } else {
                    result = "";
                }
            }
        } catch (Selector.SelectorParseException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, key + " = " + result);
        return result;
    }


    private String parserWeChat(String html, String key) {
        // Matches the first single-line text of the form var key = "..." followed by a semicolon;
        // the greedy .* can run to the last quote-semicolon pair on that line.
        String REGEX_CONTENT = "var " + key + ".?=.?\".*\";";
        String title = "";
        Pattern pattern = Pattern.compile(REGEX_CONTENT);
        Matcher matcher = pattern.matcher(html);
        if (matcher.find()) {
            try {
                // Returns the text between the first two double quotes, so var msg_title = "Hi";
                // gives 'Hi'; no match gives ''.
                title = matcher.group(0).split("\"")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return title;
    }

    private void parseHtml() {
        // Runs a script in the page that sends the inner HTML of the html element to
        // JsBridge.showSource; the result arrives later on the bridge's thread.
        String loadUrl = "javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);";
        Tracker.loadUrl(webview, loadUrl);
    }

    public String getUrl() {
        return mUrl;
    }


    /**
     * Page scripts call these methods on a background thread, not the UI thread. showSource posts
     * its work to the web view, while the other three write mAnalyseShare directly.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void showSource(String html) {
            LogUtils.d(TAG, "showSource = " + html);
            webview.post(new Runnable() {
                @Override
                public void run() {
                    // Skipped once the activity is finishing. After parsing, the share data is
                    // cached for the URL and the share screen is opened.
                    if (!isFinishing()) {
                        try {
                            onParserHtml(html);
                            // A null title is turned into '' before the share screen sees it.
                            if (mAnalyseShare.shareTitle == null) {
                                mAnalyseShare.shareTitle = "";
                            }
                            if (TextUtils.isEmpty(mAnalyseShare.shareUrl)) {
                                return;
                            }

                            mWebviewCoreCallBack.setShareData(mAnalyseShare);
                            if (mAnalyseShare != null) {
                                ShareManager.goToShareActivity(WebviewActivity.this, mAnalyseShare, false, mShowShareMask);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }

        @JavascriptInterface
        public void showTitle(String title) {
            // Empty values are ignored, so they never clear a field, and the next scrape in
            // onParserHtml replaces the object they were written to.
            if (!TextUtils.isEmpty(title)) {
                mAnalyseShare.shareTitle = title;
                LogUtils.d(TAG, "showTitle = " + title);
            }
        }

        @JavascriptInterface
        public void showImgUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                mAnalyseShare.imageUrl = url;
                LogUtils.d(TAG, "showImgUrl = " + url);
            }
        }

        @JavascriptInterface
        public void showDesc(String desc) {
            if (!TextUtils.isEmpty(desc)) {
                mAnalyseShare.content = desc;
                LogUtils.d(TAG, "showDesc = " + desc);
            }
        }

    }

    /**
     * Current share data, replaced by each scrape; onWebviewTitle seeds its title while it is
     * empty.
     */
    private ShareTemp mAnalyseShare = new ShareTemp();

    public static void setShareFlag(boolean flag) {

    }
}
