/*
 * Shows a list of course items in a RecyclerView, or an empty layout when there are none.
 * getInstance stores the start index and items on the instance, and onCreateView builds the view
 * and adapter, then pushes those items through updateData. setGroupCourseStatusResult merges
 * status objects into the items by index. Scroll events go to a NeedExpandLayoutListener, which is
 * also asked to expand its layout when an upward scroll settles at the list's top.
 */
package com.renmera.fitness.main.course3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.GroupOrSceneListAdapter;
import com.renmera.fitness.main.course3.bean.GroupExerciseInfo;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class GroupOrSceneFragment extends BaseFragment {

    RecyclerView lvCourse;
    LinearLayout ll_empty;
    /**
     * Only used in log messages here.
     */
    private int mCurrentPosition;
    private List<ListItem> items;
    private GroupOrSceneListAdapter mAdapter;
    private NeedExpandLayoutListener mNeedExpandLayoutListener;
    static final String TAG = "userScheduleStatusList";

    /**
     * Pairs status i with item i by list position. Only GroupExerciseInfo items within the status
     * list's length change, others keep their status; with 3 items and 2 statuses, items 0 and 1
     * are updated.
     */
    public void setGroupCourseStatusResult(List<GroupCourseStatusBean.GroupCourseStatus> bean) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ListItem listItem = items.get(i);
                if (listItem instanceof GroupExerciseInfo) {
                    GroupExerciseInfo groupExerciseInfo = (GroupExerciseInfo) listItem;
                    if (bean != null && i < bean.size()) {
                        groupExerciseInfo.setGroupItemStatusBean(bean.get(i));
                        items.set(i, groupExerciseInfo);
                    }
                }
            }
        }
        // Before onCreateView the adapter is null, so the merged items are only kept; onCreateView
        // later shows them through updateData.
        if(mAdapter != null) {
            mAdapter.update(items);
        }
    }

    public void setOnNeedExpandLayoutListener(NeedExpandLayoutListener mNeedExpandLayoutListener) {
        this.mNeedExpandLayoutListener = mNeedExpandLayoutListener;
    }

    /**
     * Fields are set directly on the instance rather than through a Bundle.
     */
    public static GroupOrSceneFragment getInstance(int currentIndex, List<ListItem> items) {
        GroupOrSceneFragment fragment = new GroupOrSceneFragment();
        fragment.mCurrentPosition = currentIndex;
        fragment.items = items;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, adapter and scroll listener are built only while mRootView is null, so a later
        // call returns the existing view unchanged.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_course_group, container, false);
            initView();
            updateData(this.items);
        }

        return mRootView;
    }

    /**
     * Must run after onCreateView, because lvCourse is used without a null check. A null or empty
     * list shows the empty layout and hides the list.
     */
    public void updateData(List<ListItem> items) {
        this.items = items;
        if (items == null || items.size() == 0) {
            LogUtils.e(TAG, "updateData ==== 数据是空的, mCurrentPosition = " + mCurrentPosition);
            if (ll_empty != null) {
                ll_empty.setVisibility(View.VISIBLE);
            }
            lvCourse.setVisibility(View.GONE);
        } else {
            if (ll_empty != null) {
                ll_empty.setVisibility(View.GONE);
            }
            lvCourse.setVisibility(View.VISIBLE);
            LogUtils.e(TAG, "updateData ==== 有数据的, mCurrentPosition = " + mCurrentPosition);
            LogUtils.e(TAG, "updateData ==== 有数据的，数据长度 = " + items.size());
            // When the adapter is not yet built, the items are only stored and onCreateView shows
            // them later.
            if (mAdapter != null) {
                mAdapter.update(items);
            } else {
                LogUtils.e(TAG, "updateData ==== 有数据的，但是适配器还没初始化好");
            }
        }
        
    }

    private void initView() {
        lvCourse = (RecyclerView) $(mRootView, R.id.lv_course);
        ll_empty = (LinearLayout) $(mRootView, R.id.ll_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new GroupOrSceneListAdapter(getActivity());
        LogUtils.e(TAG, "mAdapter 初始化好了");
        lvCourse.setLayoutManager(linearLayoutManager);
        lvCourse.setAdapter(mAdapter);
        LogUtils.e(TAG, "initView 结束了");
        initEvent(linearLayoutManager);
        LogUtils.e(TAG, "initEvent 结束了");
    }

    private void initEvent(LinearLayoutManager linearLayoutManager) {
        lvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last vertical delta from onScrolled; a negative value means the list last moved
            // toward its start.
            int dy;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.dy = dy;
                if(mNeedExpandLayoutListener != null) {
                    mNeedExpandLayoutListener.onScroll(this.dy,linearLayoutManager);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Expands only when scrolling settles with item 0 fully visible after an upward
                // scroll. dy is reset so a later idle without a new upward scroll does not expand
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 0 && this.dy < 0) {
                    if(mNeedExpandLayoutListener != null) {
                        mNeedExpandLayoutListener.expandAppBarLayout();
                    }
                    this.dy = 0;
                }
            }
        });
    }

}
