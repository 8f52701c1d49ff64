/*
 * Hosts a web page inside a fragment. afterCreate binds the views and reads the "url" and
 * "pullRefresh" arguments, then initUI builds a WebviewCore with a callback object, records the
 * page start time and opens the URL. The core reports loading progress, navigation-bar style and
 * page-controlled pull-to-refresh back through that callback, which updates the progress bar, the
 * status-bar holder view and the SwipeRefreshLayout. The scroll listener and those callbacks share
 * two pull-to-refresh flags that decide when swiping down is enabled. Visibility changes pause and
 * resume the web view and core, and onDestroy releases the core.
 */
package com.renmera.webview.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.R;
import com.renmera.webview.bridge.MenuInfo;
import com.renmera.webview.bridge.NavMenuInfo;
import com.renmera.webview.bridge.NavigationStyleInfo;
import com.renmera.webview.core.WebviewCore;

import me.jingbin.progress.WebProgress;

public class WebviewFragment extends AbsFragment {

    ObserveWebView webview;

    /**
     * Stays null until initUI creates it, so every caller outside initUI checks for null first.
     */
    private WebviewCore webviewCore = null;
    private WebProgress webProgress;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String mUrl;
    private Context mContext;

    //Native bar相关
    private View barView;
    /**
     * These four are filled from the page's navigation style in onSetNavigationBar; only
     * autoScrollBarStyle and scrollBarStyle are read again, by the scroll listener.
     */
    private boolean autoScrollBarStyle;
    private NavigationStyleInfo.BarStyle staticBarStyle;
    private NavigationStyleInfo.BarStyle scrollBarStyle;
    private String navBarInitialBgColor;
    /**
     * Wall-clock milliseconds taken just before openUrl and handed to the core.
     */
    private Long mPageStartTime;

    /**
     * Pull-down refresh is allowed at the top of the page while either flag is true; the JS flag
     * is changed by the page through setPullDownRefresh, the native one comes from the
     * "pullRefresh" argument, and both start true.
     */
    private boolean supportJsPullToRefresh = true;
    private boolean supportNativePullToRefresh = true;

    @Override
    protected int getContentViewId() {
        return R.layout.webview_frg;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // All views come from the inflated root layout, so they exist only from here on and initUI
        // must run after this.
        webview = (ObserveWebView) mRootView.findViewById(R.id.webview);
        webProgress = (WebProgress) mRootView.findViewById(R.id.progressBar);
        barView = mRootView.findViewById(R.id.view_statebar_holder);
        swipeRefreshLayout = mRootView.findViewById(R.id.loading);
        webProgress.setColor("#FF6040");
        mContext = getContext();

        if (webview != null && webview.getX5WebViewExtension() != null) {
            webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }

        // Without a "url" argument mUrl stays null and is passed to openUrl as it is.
        if (getArguments() != null && getArguments().containsKey("url")) {
            mUrl = getArguments().getString("url");
        }

        if (getArguments() != null && getArguments().containsKey("pullRefresh")) {
            supportNativePullToRefresh = getArguments().getBoolean("pullRefresh");
        }

        // initUI runs last because it uses every view and the url and pull-refresh values read
        // above.
        showContentView();
        initUI();
    }

    private void initUI() {
        // The initial state uses the same rule as the scroll listener: enabled only when the page
        // is scrolled to the top (scroll y of 0 or less) and at least one refresh flag is true.
        swipeRefreshLayout.setEnabled(webview.getWebScrollY() <= 0
                && (supportJsPullToRefresh || supportNativePullToRefresh));

        // A swipe only forwards the refresh event to the page; the spinner is stopped later, when
        // the page calls setPullDownRefresh with isRefresh true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //向h5发送下拉刷新整个页面的事件
                if (webviewCore != null) {
                    webviewCore.callJsOnPullDownRefresh();
                }
            }
        });

        // Video parameters are sent only when the X5 extension is present, as a Bundle passed to
        // invokeMiscMethod under the name "setVideoParams".
        if (webview.getX5WebViewExtension() != null) {
            // 配置X5内核的视频播放参数
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);

            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);

            webview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        webview.setOnScrollListener(onWebViewScrollListener);

        WebviewCore.WebviewCoreCallBack webviewCoreCallBack = new WebviewCore.WebviewCoreCallBack() {
            @Override
            public void onWebviewTitle(String title) {

            }

            @Override
            public void showCloseButton(boolean show) {

            }

            @Override
            public void onShowShareIcon(ShareTemp shareTemp, boolean isNeedShareButton, boolean isNeedShareX5Button) {

            }



            @Override
            public void onStartLoading() {
                // Only logs; the progress bar is neither shown nor reset here.
                LogUtils.e("WEBPB", "============onStartLoading progressView");
            }

            @Override
            public void onStopLoading() {
                webProgress.hide();
                showContentView();
            }

            @Override
            public void onHideNavShadow(boolean show) {



            }

            @Override
            public void onShowDownloadIocn() {

            }

            @Override
            public void onSetRightOptionButton(NavMenuInfo navMenuInfo) {

            }



            @Override
            public void onShowTopbarButton(WebviewCore.TopbarButton button) {

            }

            @Override
            public void showNavBar(boolean show) {
            }

            @Override
            public void onProgress(int newProgress) {
                // Progress is applied only while the bar is visible, so values arriving after
                // onStopLoading has hidden it are dropped.
                if (webProgress.isShown()) {
                    webProgress.setWebProgress(newProgress);
                    LogUtils.e("WEBPB", "============onProgress value = " + newProgress);
                }
            }

            @Override
            public void setShareData(ShareTemp shareTemp) {
                super.setShareData(shareTemp);




            }

            @Override
            public void onPageBack() {

            }

            @Override
            public void onPageFinish() {

            }

            @Override
            public void onSetNavigationBar(NavigationStyleInfo styleInfo) {
                // Any exception, such as Color.parseColor rejecting an unknown or null color
                // string, is printed, and the settings after the failing step in this block are
                // skipped.
                try {
                    //设置顶部背景色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (styleInfo.alpha != null) {
                            int color = Color.parseColor(styleInfo.backgroundColor);
                            // alpha is a fraction scaled to 0..255 and clamped, e.g. 0.5 gives
                            // (int) 127.5 = 127 and 1.2 gives 306, clamped to 255.
                            int newAlpha = (int) (styleInfo.alpha * 255);
                            if (newAlpha < 0) newAlpha = 0;
                            if (newAlpha > 255) newAlpha = 255;
                            // The RGB of backgroundColor is kept and only its alpha is replaced,
                            // so "#80FF0000" with alpha 1 becomes fully opaque red.
                            int red = Color.red(color);
                            int green = Color.green(color);
                            int blue = Color.blue(color);
                            barView.setBackgroundColor(Color.argb(newAlpha, red, green, blue));
                        } else {
                            barView.setBackgroundColor(Color.parseColor(styleInfo.backgroundColor));
                        }
                    }

                    //设置下拉效果
                    if (!styleInfo.bounces) {
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                    }

                    //设置是否需要占位
                    showTopLayout(!styleInfo.displayOnScreenTop);

                    //动态修改导航栏样式相关
                    autoScrollBarStyle = styleInfo.autoScrollBarStyle;
                    scrollBarStyle = styleInfo.scrollBarStyle;
                    staticBarStyle = styleInfo.barStyle;
                    navBarInitialBgColor = styleInfo.backgroundColor;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showPopMenu(MenuInfo menuInfo) {
                super.showPopMenu(menuInfo);



            }

            @Override
            public void showRightOptionButton(boolean show) {
                super.showRightOptionButton(show);

            }

            @Override
            public void setPullDownRefresh(boolean isEnable, boolean isRefresh) {
                super.setPullDownRefresh(isEnable, isRefresh);
                // With the native flag still true, disabling from the page does not stop the swipe
                // at the top; isRefresh true ends a running refresh spinner.
                supportJsPullToRefresh = isEnable;
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void buildWebViewLongImageAndSave() {
                super.buildWebViewLongImageAndSave();
            }
        };
        // Order matters: init comes first, the start time is set before openUrl so it is measured
        // from before loading, and the URL is opened last.
        webviewCore = new WebviewCore(getActivity(), webview, webviewCoreCallBack);
        webviewCore.init();
        mPageStartTime = System.currentTimeMillis();
        webviewCore.setPageStartTime(mPageStartTime);
        webviewCore.openUrl(mUrl);
    }

    @Override
    public void onDestroy() {
        // The core is released before the fragment's own teardown.
        if (webviewCore != null) {
            webviewCore.release();
        }
        super.onDestroy();
    }

    private void showTopLayout(boolean show) {
        // The cast requires the SwipeRefreshLayout's parent to be a RelativeLayout; the top margin
        // is either 0 or 44 dp converted to pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
        if (!show) {
            params.setMargins(0, 0, 0, 0);
        } else {
            int margin = DensityUtils.dip2px(44);
            params.setMargins(0, margin, 0, 0);
        }
        swipeRefreshLayout.setLayoutParams(params);
    }

    private ObserveWebView.OnScrollChangeListener onWebViewScrollListener = new ObserveWebView.OnScrollChangeListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (autoScrollBarStyle && scrollBarStyle != null) {
                updateNavBarOnScroll(t);
            }

            //处理swipeRefreshLayout的回弹
            boolean isEnable = (t <= 0
                    && (supportJsPullToRefresh || supportNativePullToRefresh));
            swipeRefreshLayout.setEnabled(isEnable);
        }
    };

    private void updateNavBarOnScroll(int t) {
        if (!autoScrollBarStyle || scrollBarStyle == null) {
            return;
        }
        try {
            // The threshold is 44 + 24 = 68 dp converted to pixels and compared with the scroll
            // offset t.
            if (t > DensityUtils.dip2px(44 + 24f)) {

            } else if (t == DensityUtils.dip2px(44 + 24f)) {

            } else {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the web view and core and notifies the page when it becomes visible, and pauses them
     * when it is hidden. Nothing runs before initUI has created the core.
     */
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean onCreateCalled) {
        if (isVisibleToUser) {
            if (webviewCore != null) {
                webview.onResume();
                webviewCore.onResume();
                webviewCore.callJsResume();
            }
        } else if (webviewCore != null) {
            webview.onPause();
            webviewCore.onPause();
        }
    }

}
