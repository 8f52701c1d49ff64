/*
 * Base activity that puts a subclass's layout under a LoadSir load service, so the page can switch
 * between loading, empty, error, timeout and content states. onCreate first calls
 * beforeSetContentView and then chooses a layout. When getAbsContainerId returns 0, a shell layout
 * is set and the subclass layout is added into its FrameLayout. Otherwise the subclass layout is
 * set directly, and the load service is attached to the view with the container id. afterCreate
 * runs last, so mMainView and mBaseLoadService are already set there. All show methods act on
 * mBaseLoadService.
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

import java.util.List;

public abstract class AbsActivity extends BaseActivity {
    /**
     * Stays null when the shell path finds no main view, that is, when getContentViewId returns 0
     * or the lookup returns null.
     */
    protected LoadService mBaseLoadService;
    protected ViewGroup mMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        // getAbsContainerId is read again inside addContent, so an override must return the same
        // value on both calls.
        if (getAbsContainerId() == 0) {
            setContentView(R.layout.activity_abs);
        } else {
            // In this branch the subclass layout becomes the whole page, so getContentViewId must
            // return a real layout id.
            setContentView(getContentViewId());
        }
        // Runs after setContentView because addContent looks up views in the layout that was just
        // set.
        addContent();
        // Called after addContent, so subclasses can use mMainView and mBaseLoadService and can
        // start loading here.
        afterCreate(savedInstanceState);
    }

    /**
     * 在setContentView之前调用
     */
    protected void beforeSetContentView() {

    }

    private void addContent() {
        if (getAbsContainerId() == 0) {
            FrameLayout contentView = (FrameLayout) $(R.id.content_view);
            int contentViewId = getContentViewId();
            // A content id of 0 leaves mMainView null, so no load service is registered.
            if (contentViewId != 0) {
                mMainView = (ViewGroup) $$(contentViewId);
            }
            if (mMainView != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The main view is placed in the FrameLayout before register runs, so it already
                // has a parent when the load service wraps it.
                contentView.addView(mMainView, lp);
                // Four built-in states are added, then any extra callbacks from
                // defaultPageCallbackList. The first state shown comes from defaultCallbackClass,
                // and reload clicks go to onNetReload.
                mBaseLoadService =
                        new LoadSir.LoadSirBuilder().addCallback(new LoadingCallback())
                                .addCallback(new EmptyCallback.Builder().build())
                                .addCallback(new ErrorCallback())
                                .addCallback(new TimeoutCallback())
                                .addCallbackList(defaultPageCallbackList())
                                .setDefaultCallback(defaultCallbackClass())
                                .build()
                                .register(mMainView, netReloadEnable(), this::onNetReload);
            }
        } else {
            // The cast requires the container id to name a ViewGroup; any other view type throws
            // ClassCastException.
            mMainView = (ViewGroup) $(getAbsContainerId());
            mBaseLoadService = LoadSirHelper.getLoadServiceOnView(mMainView, netReloadEnable(), this::onNetReload);
        }
    }

    /**
     * Activity创建完成的回调
     *
     * @param savedInstanceState 缓存数据
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract int getContentViewId();

    /**
     * Returning a non-zero view id switches onCreate to the subclass's own layout and limits the
     * load service to that view.
     */
    protected int getAbsContainerId() {
        return 0;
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

    /**
     * With the default LoadingCallback, the page shows loading until showContentView or another
     * show method is called.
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
        // The loading state is shown before reloadData, so the subclass's request handling must
        // call showContentView or an error view when it finishes.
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

    /**
     * Subclasses override this to register extra page-state callbacks; the base adds none of its
     * own.
     */
    protected List<Callback> defaultPageCallbackList() {
        return null;
    }

    /**
     * 显示内容
     */
    public void showContentView() {
        LoadSirHelper.showSuccessView(mBaseLoadService);
    }

}
