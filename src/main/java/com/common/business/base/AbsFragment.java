/*
 * Base fragment that builds its view once, puts the subclass layout under a LoadSir load service,
 * and exposes methods that switch the page between loading, empty, error and content states.
 * onCreateView inflates either a shell layout with a FrameLayout or, when getAbsContainerId is
 * non-zero, the subclass layout itself. addContent then sets mMainView and mBaseLoadService, and
 * afterCreate runs last. Because the root view is kept in mRootView, later onCreateView calls
 * return the same view and skip setup. The class's findViewById searches mRootView, which lets
 * addContent find views before the fragment has returned its view.
 */
package com.common.business.base;

import android.os.Bundle;
import android.view.LayoutInflater;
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

public abstract class AbsFragment extends BaseFragment {

    /**
     * Remains null when the shell path has no main view (content id 0), or if afterCreate has not
     * yet run.
     */
    protected LoadService mBaseLoadService;
    /**
     * 主内容view
     */
    protected View mMainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes setup run once per fragment instance; when the view is requested
        // again, the cached view is returned, afterCreate is not called again and the new
        // savedInstanceState is not used.
        if (mRootView == null) {
            if (getAbsContainerId() == 0) {
                // attachToRoot is false because the fragment framework attaches the returned view
                // to the container itself.
                mRootView = inflater.inflate(R.layout.fragment_abs, container, false);
            } else {
                // Here getContentViewId must name a full layout, since it becomes the fragment's
                // root view.
                mRootView = inflater.inflate(getContentViewId(), container, false);
            }
            addContent();
            afterCreate(savedInstanceState);
        }
        return mRootView;
    }

    private void addContent() {
        if (getAbsContainerId() == 0) {
            FrameLayout contentView = (FrameLayout) mRootView.findViewById(R.id.content_view);
            int contentViewId = getContentViewId();
            if (contentViewId != 0) {
                // Inflating with a null parent drops the layout root's own layout params, so the
                // MATCH_PARENT params below decide its size in the FrameLayout.
                mMainView = View.inflate(getContext(), contentViewId, null);
            }
            if (mMainView != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The view gets its parent before register runs, so the load service wraps a view
                // that is already in the hierarchy.
                contentView.addView(mMainView, lp);
                // The default state comes from defaultCallbackClass (loading unless overridden),
                // and reload clicks reach onNetReload when netReloadEnable is true.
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
            // Works before onCreateView returns because this findViewById searches mRootView,
            // which is already assigned.
            mMainView = findViewById(getAbsContainerId());
            mBaseLoadService = LoadSirHelper.getLoadServiceOnView(mMainView, netReloadEnable(), this::onNetReload);
        }
    }

    /**
     * Fragment创建完成的回调
     *
     * @param savedInstanceState 缓存数据
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract int getContentViewId();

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
        // Loading is shown first; whatever reloadData starts must later call showContentView or an
        // error or empty view.
        LoadSirHelper.showLoadingView(mBaseLoadService);
        reloadData();
    }

    /**
     * 加载中
     */
    protected void showLoadingView() {
        // Unlike the activity bases, this fragment base lets subclasses switch back to the loading
        // state directly.
        LoadSirHelper.showLoadingView(mBaseLoadService);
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
    public void showNetErrorView(String errorTips) {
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
     * Override to add more page-state callbacks to the load service built in addContent; the base
     * adds none.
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

    /**
     * Searches only mRootView, so it works only after onCreateView has assigned that field.
     */
    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
