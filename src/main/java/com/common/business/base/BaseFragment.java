/*
 * Base fragment that tracks OkHttp calls given to pend and Rx subscriptions given to
 * pendDisposable, and cancels or clears them in onDestroyView, tying them to the view's lifetime
 * rather than the fragment's. onResume, onPause and setUserVisibleHint each drive
 * onVisibilityChangedToUser, with its second argument telling the hint change apart from the
 * resume or pause path. Each of those methods, along with onHiddenChanged, onViewCreated and
 * onClick, also reports to analytics trackers. Showing the loading dialog always replaces the
 * previous CommonDialog.
 */
package com.common.business.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.business.dialog.CommonDialog;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;

import java.util.HashSet;
import java.util.Set;

/**
 * 基类fragment
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener {


    protected View mRootView;
    protected SharedPreferencesManager mSP;

    protected Set<Call> callSet = new HashSet<>();
    protected CommonDialog customDialog;
    /**
     * 订阅关系管理器
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Only written by setCurrentPageInViewPager and read by isCurrentPageInViewPager.
     */
    private boolean mIsCurrentPageInViewPager = false; // 是否在ViewPager页面

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are fetched in onCreate, so mSP is null before that point.
        mSP = SharedPreferencesManager.getInstance();
    }

    /**
     * 挂起网络请求
     */
    public void pend(Call call) {
        // Null calls are ignored, and a duplicate call keeps one entry because callSet is a set.
        if (call != null) {
            callSet.add(call);
        }
    }

    protected final void pendDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Add click listeners to child views of the parent
     */
    protected void addOnClickListeners(View parent, int... viewIds) {
        if (viewIds != null) {
            for (int id : viewIds) {
                // Ids are looked up under parent rather than the fragment's root; an id not found
                // there gives a NullPointerException.
                $(parent, id).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup runs when the view is destroyed, so a fragment whose view is rebuilt can pend
        // new work afterwards.
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        mDisposables.clear();
    }

    public void showLoadingDialog() {
        // Each call makes a new dialog after dismissing an earlier one, so only one is
        // shown at a time. The fragment must be attached, because
        // getActivity is used as the dialog's context.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = new CommonDialog(getActivity(), 7);
        customDialog.show();
    }

    public void hideLoadingDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Finds a view that was identified by the id attribute from the parent view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * Inflates a layout without a parent
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $$(int layoutId) {
        // Uses the activity's inflater, so the fragment must be attached when this is called.
        return (T) LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    @Override
    public void onResume() {
        com.bytedance.applog.tracker.Tracker.onResume(this);
        super.onResume();
        // The callback fires on resume only when the visible hint is set, with isExecOnCreated
        // false; e.g. a pager page whose hint is false gets no callback when it resumes.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        com.bytedance.applog.tracker.Tracker.onPause(this);
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }

        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * 当fragment对用户的可见状态改变时调用（resume、pause 或 setUserVisibleHint）
     */
    public void onVisibilityChangedToUser(boolean visible, boolean isExecOnCreated) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        com.bytedance.applog.tracker.Tracker.setUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // A hint change while resumed reaches the callback with isExecOnCreated true; before
        // resume nothing fires here, and onResume delivers the visible state later.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void needRefresh() {
    }

    /**
     * 设置是否是ViewPager页面
     */
    public void setCurrentPageInViewPager(boolean isViewPager) {
        mIsCurrentPageInViewPager = isViewPager;
    }

    /**
     * 判断是否在ViewPager页面
     */
    public boolean isCurrentPageInViewPager(){
        return mIsCurrentPageInViewPager;
    }

    public void onSelectFrament() {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so the key counts as not consumed; subclasses override it to handle keys.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        com.bytedance.applog.tracker.Tracker.onHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
