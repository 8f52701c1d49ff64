/*
 * Base activity with a title bar. It inflates a shell layout that holds a TopLayout and a content
 * FrameLayout, places the subclass layout in the FrameLayout and wraps that layout in a LoadSir
 * load service. In onCreate the shell is inflated and filled before setContentView, which is
 * possible because addContent looks up views in rootView and not in the window. afterCreate runs
 * after setContentView, so mTopLayout, rootView and mBaseLoadService can be used there. The show
 * methods switch the wrapped content between loading, error, empty and content states, and the
 * title bar stays outside the load service.
 */
package com.common.business.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.business.R;
import com.renmera.commonui.loadsir.LoadSirHelper;
import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.callback.EmptyCallback;
import com.renmera.commonui.loadsir.callback.ErrorCallback;
import com.renmera.commonui.loadsir.callback.LoadingCallback;
import com.renmera.commonui.loadsir.callback.TimeoutCallback;
import com.renmera.commonui.loadsir.core.LoadService;
import com.renmera.commonui.loadsir.core.LoadSir;
import com.renmera.commonui.view.TopLayout;

import java.util.List;

public abstract class AbsTitleActivity extends BaseActivity {
    /**
     * Set in addContent from the shell layout, so it can be used from afterCreate onward.
     */
    protected TopLayout mTopLayout;
    /**
     * Null when getContentViewId returns 0, because then no content view is registered.
     */
    protected LoadService mBaseLoadService;

    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        // Inflated with a null parent; setContentView below attaches it to the window.
        rootView = View.inflate(this, R.layout.commonbns_activity_base_title, null);
        // addContent must run after rootView is inflated, since it looks up the title bar and
        // content container inside rootView.
        addContent();
        setContentView(rootView);
        afterCreate(savedInstanceState);
    }

    protected void beforeSetContentView() {

    }

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract int getContentViewId();

    private void addContent() {
        FrameLayout contentView = rootView.findViewById(R.id.fl_content);
        mTopLayout = rootView.findViewById(R.id.top_layout);
        int contentViewId = getContentViewId();
        // The main view is local here, unlike the other base classes, so subclasses reach it only
        // through their own lookups.
        View mainView = null;
        if (contentViewId != 0) {
            mainView = View.inflate(this, contentViewId, null);
        }
        // A content id of 0 leaves only the title bar on screen and no load service.
        if (mainView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Added with MATCH_PARENT params because an inflate with a null parent leaves the view
            // without usable layout params.
            contentView.addView(mainView, lp);
            // Only the content area is wrapped, so state pages replace the content under the title
            // bar and not the bar itself.
            mBaseLoadService =
                    new LoadSir.LoadSirBuilder().addCallback(new LoadingCallback())
                            .addCallback(new EmptyCallback.Builder().build())
                            .addCallback(new ErrorCallback())
                            .addCallback(new TimeoutCallback())
                            .addCallbackList(defaultPageCallbackList())
                            .setDefaultCallback(defaultCallbackClass())
                            .build()
                            .register(mainView, netReloadEnable(), this::onNetReload);
        }
    }

    /**
     * 支持网络重新加载，默认为true
     * 当为true时，显示页面空页面，页面异常状态页面可以点击重新加载，进入重新加载界面，并会自动调用reloadData方法
     *
     * @return false则无法点击重新加载
     */
    protected boolean netReloadEnable() {
        return true;
    }

    protected List<Callback> defaultPageCallbackList() {
        return null;
    }

    /**
     * Sets the first state shown when the service registers; with LoadingCallback the content is
     * hidden until showContentView is called.
     */
    protected Class defaultCallbackClass() {
        return LoadingCallback.class;
    }

    /**
     * 有点网络重新加载数据的时候，会自动调用
     */
    protected void reloadData() {
    }

    /**
     * 网络重新加载时的点击回调
     *
     * @param v 点击的view
     */
    protected void onNetReload(View v) {
        // The page shows loading before reloadData runs; the subclass then ends that state with a
        // content, empty or error call.
        LoadSirHelper.showLoadingView(mBaseLoadService);
        reloadData();
    }

    /**
     * 网络错误的回调，一般是接口请求失败的回调
     */
    protected void showNetErrorView() {
        LoadSirHelper.showNetErrorView(mBaseLoadService);
    }

    /**
     * 网络错误的回调，一般是接口请求失败的回调
     */
    protected void showNetErrorView(String errorTips) {
        LoadSirHelper.showNetErrorView(mBaseLoadService);
    }

    /**
     * 页面异常的回调
     */
    protected void showPageErrorView() {
        LoadSirHelper.showPageErrorView(mBaseLoadService);
    }

    /**
     * 显示空页面
     */
    protected void showEmptyView() {
        LoadSirHelper.showEmptyView(mBaseLoadService, -1, null);
    }

    /**
     * 显示空页面
     */
    protected void showEmptyView(int iconId, CharSequence text) {
        LoadSirHelper.showEmptyView(mBaseLoadService, iconId, text, null, null, null);
    }

    /**
     * 显示空页面
     */
    protected void showEmptyView(int iconId, CharSequence text, CharSequence text2, CharSequence text3) {
        LoadSirHelper.showEmptyView(mBaseLoadService, iconId, text, text2, text3, null);
    }

    /**
     * 显示空页面
     */
    protected void showEmptyView(int iconId, CharSequence text, CharSequence text2, CharSequence text3, View.OnClickListener clickListener) {
        LoadSirHelper.showEmptyView(mBaseLoadService, iconId, text, text2, text3, clickListener);
    }

    protected void showContentView() {
        LoadSirHelper.showSuccessView(mBaseLoadService);
    }
}
