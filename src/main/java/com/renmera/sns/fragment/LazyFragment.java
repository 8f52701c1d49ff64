/*
 * Delays loading until the view exists and the fragment is marked visible to the user. lazyload is
 * called both from afterCreate and on every setUserVisibleHint call, so it can run more than once.
 * onDestroyView clears the flag so that no load happens without a view.
 */
package com.renmera.sns.fragment;

import android.os.Bundle;
import android.view.View;

import com.common.business.base.AbsFragment;

/**
 * 懒加载的 Fragment
 */
public abstract class LazyFragment extends AbsFragment {

    protected boolean mViewHasInit = false; // 视图是否已经初始化


    protected View mRootView;

    @Override
    protected void afterCreate(Bundle bundle) {
        mRootView = mMainView;
        mViewHasInit = true;
        tryloadData();
    }

    @Override
    protected abstract int getContentViewId();

    protected abstract void lazyload();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryloadData();
    }

    private void tryloadData() {
        if (!mViewHasInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewHasInit = false;
    }
}
