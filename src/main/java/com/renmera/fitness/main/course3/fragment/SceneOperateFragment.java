/*
 * Shows one page of schedule items in a RecyclerView and reports list events to a
 * NeedExpandLayoutListener host. getInstance seeds the item list. afterCreate builds the adapter
 * and binds the items, and updateData and setGroupCourseStatusResult later refresh the same list.
 * Scroll deltas and item taps go to the host. When the list settles at its top after an upward
 * scroll, the host is asked to expand the app bar. The items list always ends with a
 * SceneOperateFootInfo footer. An empty input becomes one placeholder GroupExerciseInfo(null) plus
 * a footer flagged true.
 */
package com.renmera.fitness.main.course3.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsFragment;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.SceneOperateListAdapter;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegate;
import com.renmera.fitness.main.course3.bean.GroupExerciseInfo;
import com.renmera.fitness.main.course3.bean.SceneOperateFootInfo;
import com.renmera.fitness.main.course3.event.ScheduleSyncEvent;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneOperateFragment extends AbsFragment {

    static final String TAG = "GroupOrSceneFragment";
    RecyclerView lvCourse;
    private SceneOperateListAdapter mAdapter;
    /**
     * Shared by getInstance, fillItem and setGroupCourseStatusResult, and handed to the adapter on
     * every refresh; it is refilled in place and never replaced.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * May be null; every call through it is guarded, so events are dropped until a host registers.
     */
    private NeedExpandLayoutListener mNeedExpandLayoutListener;
    /**
     * Set by getInstance and read only in log messages here.
     */
    private int mCurrentPosition;
    /**
     * Page name sent with each schedule click log.
     */
    private String mCurrentLogPage;


    public String getCurrentLogPage() {
        return mCurrentLogPage;
    }

    public void setCurrentLogPage(String mCurrentLogPage) {
        this.mCurrentLogPage = mCurrentLogPage;
    }


    /**
     * Statuses are matched to items by list index, not by schedule id, so the status list must
     * line up with item positions. For example, with items [G0, G1, footer] and two statuses, G0
     * gets status[0] and G1 gets status[1]. With one status, only G0 changes. Items past the end
     * of the status list keep their old status.
     */
    public void setGroupCourseStatusResult(List<GroupCourseStatusBean.GroupCourseStatus> status) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ListItem info = items.get(i);
                if (info instanceof GroupExerciseInfo) {
                    GroupExerciseInfo groupInfo = (GroupExerciseInfo) info;
                    if (status != null && i < status.size()) {
                        groupInfo.setGroupItemStatusBean(status.get(i));
                        items.set(i, groupInfo);
                    }
                }
            }
        }

        // Before afterCreate the adapter does not exist yet; the statuses then stay on the items
        // and appear when afterCreate binds them.
        if (mAdapter != null) {
            mAdapter.update(items);
        }
    }

    public void setOnNeedExpandLayoutListener(NeedExpandLayoutListener listener) {
        this.mNeedExpandLayoutListener = listener;
    }

    /**
     * Builds the item list directly on the new instance instead of through a Bundle. For example,
     * three schedules become four entries: the three plus a footer flagged false.
     */
    public static SceneOperateFragment getInstance(int mCurrentPositions, List<ListItem> list) {
        SceneOperateFragment fragment = new SceneOperateFragment();
        fragment.mCurrentPosition = mCurrentPositions;
        fragment.items.clear();
        if (list != null && list.size() != 0) {
            LogUtils.e(TAG, "getInstance,updateData ==== 有数据的, mCurrentPosition = " + mCurrentPositions);
            LogUtils.e(TAG, "getInstance,updateData ==== 有数据的，数据长度 = " + list.size());
            fragment.items.addAll(list);
            fragment.items.add(new SceneOperateFootInfo(false));
        } else {
            LogUtils.e(TAG, "getInstance,updateData ==== 数据是空的, mCurrentPosition = " + mCurrentPositions);
            fragment.items.add(new GroupExerciseInfo(null));
            fragment.items.add(new SceneOperateFootInfo(true));
        }


        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_scene_operate;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // initView must run first because it creates mAdapter.
        mAdapter.update(items);
    }

    @Override
    protected void onNetReload(View container) {
        super.onNetReload(container);
        // The reload is only requested, by posting a ScheduleSyncEvent on the event bus; new rows
        // arrive later through updateData.
        EventBusManager.getInstance().post(new ScheduleSyncEvent());
    }


    /**
     * Switches between content and empty view by whether the list has entries, then rebuilds items
     * with the same rules as getInstance.
     */
    public void updateData(List<ListItem> list) {
        if (list != null && list.size() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
        // initView creates the adapter and its listeners only while mAdapter is null, so calling
        // it on every update does not stack listeners.
        initView();
        fillItem(list, this.items);
        mAdapter.update(items);

    }

    public void onError() {
        showPageErrorView();
    }

    public void onFailure() {
        showNetErrorView();
    }

    /**
     * The parameter items hides the field. When called from updateData it is the same list, so the
     * log below that reads this.items reports the new size including the footer: two schedules log
     * 3.
     */
    void fillItem(List<ListItem> itemss, List<ListItem> items) {
        items.clear();
        if (itemss == null || itemss.size() == 0) {
            LogUtils.e(TAG, "fillItem,updateData ==== 数据是空的, mCurrentPosition = " + mCurrentPosition);
            items.add(new GroupExerciseInfo(null));
            items.add(new SceneOperateFootInfo(true));
        } else {
            items.addAll(itemss);
            items.add(new SceneOperateFootInfo(false));
            LogUtils.e(TAG, "fillItem,updateData ==== 有数据的, mCurrentPosition = " + mCurrentPosition);
            LogUtils.e(TAG, "fillItem,updateData ==== 有数据的，数据长度 = " + this.items.size());
        }

    }


    private void initView() {
        // The view is looked up again on every call, but the adapter setup below runs once.
        lvCourse = (RecyclerView) $(mRootView, R.id.lv_course);
        if (mAdapter == null) {

            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());

            mAdapter = new SceneOperateListAdapter(getActivity());
            LogUtils.e(TAG, "mAdapter 初始化好了");
            lvCourse.setLayoutManager(manager);
            lvCourse.setAdapter(mAdapter);
            // Each schedule tap is logged first, with schedule_id as a string in a JSON object,
            // and then forwarded to the host with its status.
            mAdapter.getSceneOperateDelegate().setOnEnterH5Listener(new GroupExerciseDelegate.EnterH5Listener() {
                @Override
                public void OnEnterH5(int schedule_id, int position, GroupCourseStatusBean.GroupCourseStatus status) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject().put("schedule_id", schedule_id + "");
                    } catch (JSONException e) {
                        // On a JSONException, object stays null and the click is still logged.
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("ScheduleItem", getCurrentLogPage(), schedule_id + "", object);
                    if (mNeedExpandLayoutListener != null) {
                        mNeedExpandLayoutListener.OnEnterH5(schedule_id, position, status);
                    }
                }
            });
            LogUtils.e(TAG, "initView 结束了");
            // The scroll listener is added inside the null check so it is attached only once.
            initEvent(manager);
            LogUtils.e(TAG, "initEvent 结束了");
        }

    }

    private void initEvent(final LinearLayoutManager manager) {
        lvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the latest vertical delta; a negative value means the list last moved toward
            // its top.
            int dyValue;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dyValue = dy;
                if (mNeedExpandLayoutListener != null) {
                    // Every scroll step is forwarded, together with the layout manager so the host
                    // can read positions.
                    mNeedExpandLayoutListener.onScroll(dyValue, manager);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                // when no row is fully visible, so the check below fails then.
                int firstVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                // Scrolled back to the top while moving up: expand the app bar
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 0 && dyValue < 0) {

                    if (mNeedExpandLayoutListener != null) {
                        mNeedExpandLayoutListener.expandAppBarLayout();
                    }
                    // Reset so a later idle state without a new upward scroll does not expand the
                    // app bar again.
                    dyValue = 0;
                }

            }
        });
    }


}
