/*
 * Shows the group-class list with a left classify menu and a horizontal top menu, while the data
 * itself is pushed in by a host screen. The host calls updateData, updateLeftMenu, showEmpty,
 * onError or onFailure, and rows given to getInstance are shown as soon as the view exists.
 * Reaching the end of the list turns load-more off and asks the expand listener for more;
 * updateData turns it back on. The favorite button in a title row stars or unstars that store
 * through the collection API and redraws the row on success.
 */
package com.renmera.fitness.main.course3.group.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsFragment;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.RecyclerViewUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.course3.CourseNavigationFragment;
import com.renmera.fitness.main.course3.adapter.GroupExerciseListAdapter;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegateTitleV2;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.event.ScheduleRefreshEvent;
import com.renmera.fitness.main.course3.fragment.ExpandLayoutListener;
import com.renmera.fitness.main.course3.group.adpater.ClassifyCourseAdapter;
import com.renmera.fitness.main.course3.group.adpater.GroupFilterTopMenuAdapter;
import com.renmera.fitness.model.api.CollectionApi;
import com.renmera.log.LeoLog;
import com.renmera.log.codeless.annotation.IgnoreAutoTrackPageEvent;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

@IgnoreAutoTrackPageEvent
public class GroupExerciseFragment extends AbsFragment {

    private static final String TAG = "GroupOrSceneFragment";

    private View mEmptyLay;

    //课程二级列表
    private RecyclerView lvCourse;

    private GroupExerciseListAdapter mAdapter;
    /**
     * Rows shown by the list adapter; getInstance can fill it before the view exists, and
     * updateData replaces its contents.
     */
    private List<ListItem> items = new ArrayList<>();

    //筛选条件的adapter
    private ClassifyCourseAdapter mClassifyAdapter;
    //筛选小右侧list
    private RecyclerView rvClassify;

    //筛选最上方横向的list
    private RecyclerView rvTopMenu;
    private GroupFilterTopMenuAdapter mTopMenuAdapter;


    //二级列表的上拉加载
    private RecyclerViewUtils mRecyclerViewUtil;

    /**
     * Set by the host; receives load-more and H5 requests, which are dropped while it is null.
     */
    private ExpandLayoutListener mNeedExpandLayoutListener;
    private GroupExerciseChannelFragment mGroupExerciseChannelFragment;

    public void setOnNeedExpandLayoutListener(ExpandLayoutListener listener) {
        this.mNeedExpandLayoutListener = listener;
    }

    /**
     * A null list gives an empty fragment that waits for updateData.
     */
    public static GroupExerciseFragment getInstance(List<ListItem> listItems) {
        GroupExerciseFragment fragment = new GroupExerciseFragment();
        if (listItems != null) {
            fragment.items.addAll(listItems);
        }
        return fragment;
    }

    @Override
    protected boolean netReloadEnable() {
        return false;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The channel fragment must be found before initView, since the classify adapter is built
        // with it; for any other host it stays null.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof MainActivity) {
                CourseNavigationFragment courseNavigationFragment = ((MainActivity) activity).courseNavigationFragment;
                if (courseNavigationFragment != null) {
                    mGroupExerciseChannelFragment = courseNavigationFragment.getGroupFragment();
                }
            } else if (activity instanceof GroupExerciseChannelActivity) {
                mGroupExerciseChannelFragment = ((GroupExerciseChannelActivity) activity).getFragment();
            }
        }
        initView();
        mAdapter.update(items);
        // rows handed in at creation are shown at once (the page's answer came before this page)
        if (!items.isEmpty()) {
            showContentView();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_exercise_group;
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // The refresh event lets whoever owns the schedule data reload it and push it back here.
        EventBusManager.getInstance().post(new ScheduleRefreshEvent());
    }

    /**
     * The filter case wins over the finished case: with both flags true only the "no matching
     * courses" text shows and the second line is hidden.
     */
    public void showEmpty(boolean isFilterNoResult, boolean isAllFinish) {
        showContentView();
        if (lvCourse != null) {
            lvCourse.setVisibility(View.GONE);
        }
        if (mEmptyLay != null) {
            mEmptyLay.setVisibility(View.VISIBLE);

            TextView tv1 = mEmptyLay.findViewById(R.id.empty_tv_1);
            TextView tv2 = mEmptyLay.findViewById(R.id.empty_tv_2);
            if (isFilterNoResult) {
                tv1.setText("没有找到相关课程");
                tv2.setVisibility(View.GONE);
            } else if (isAllFinish) {
                tv1.setText("当日课程已全部结束");
                tv2.setText("看看其他日期的课程吧");
                tv2.setVisibility(View.VISIBLE);
            } else {
                tv1.setText("正在加紧排课中");
                tv2.setText("看看其他日期的课程吧");
                tv2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The load-more helper is created in initView, so this is called after afterCreate; the list
     * is emptied before the new rows are added.
     */
    public void updateData(List<ListItem> listBeanList, boolean isNeedLoad) {
        items.clear();
        showContentView();
        if (lvCourse != null) {
            lvCourse.setVisibility(View.VISIBLE);
        }
        if (mEmptyLay != null) {
            mEmptyLay.setVisibility(View.GONE);
        }
        items.addAll(listBeanList);
        if (mAdapter != null) {
            mAdapter.update(items);
        } else {
            LogUtils.e(TAG, "但是适配器还没初始化好");
        }
        // Re-enables paging, which the load-more listener turned off when it fired.
        mRecyclerViewUtil.setLoadMoreEnable(true);
    }

    /**
     * The top menu takes the options of the first left-menu group; a null or empty list leaves the
     * top menu unchanged while the classify adapter still receives it.
     */
    public void updateLeftMenu(List<ScheduleListFilterBeanV5.DataBean.SearchLeftMenu> scheduleLeftMenuInfo) {
        if (mClassifyAdapter != null) {
            mClassifyAdapter.setData(scheduleLeftMenuInfo);
        }
        if (mTopMenuAdapter != null && scheduleLeftMenuInfo != null && scheduleLeftMenuInfo.size() > 0 && scheduleLeftMenuInfo.get(0) != null) {
            mTopMenuAdapter.update(scheduleLeftMenuInfo.get(0).getSelectOptions());
        }
    }

    /**
     * Shows the page error view, whereas onFailure shows the network error view.
     */
    public void onError() {
        showPageErrorView();
    }

    public void onFailure() {
        showNetErrorView();
    }

    private void initView() {
        mEmptyLay = $(mRootView, R.id.empty_lay);

        rvClassify = (RecyclerView) $(mRootView, R.id.recycler_classify);
        rvClassify.setLayoutManager(new LinearLayoutManager(getActivity()));
        mClassifyAdapter = new ClassifyCourseAdapter(mGroupExerciseChannelFragment);
        rvClassify.setAdapter(mClassifyAdapter);

        rvTopMenu = (RecyclerView) $(mRootView, R.id.recycler_top_menu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTopMenu.setLayoutManager(layoutManager);
        // Caps the fling speed of the horizontal top menu at 2000 and sets the minimum fling speed
        // to 0.
        RecyclerViewUtils.setMaxFlingVelocity(rvTopMenu, 2000);
        RecyclerViewUtils.setMinFlingVelocity(rvTopMenu, 0);
        mTopMenuAdapter = new GroupFilterTopMenuAdapter(getActivity());
        rvTopMenu.setAdapter(mTopMenuAdapter);


        lvCourse = (RecyclerView) $(mRootView, R.id.lv_course);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        lvCourse.setLayoutManager(linearLayoutManager);
        mAdapter = new GroupExerciseListAdapter(getActivity());
        // H5 links from course rows go to the host through the expand listener.
        mAdapter.getGroupCourseDelegate().setOnEnterH5Listener((url, title) -> {
            if (mNeedExpandLayoutListener != null) {
                mNeedExpandLayoutListener.OnEnterH5(url, title);
            }
        });
        mAdapter.getGroupExerciseDelegateTitleV2().setListener(new GroupExerciseDelegateTitleV2.FavClickListener() {
            @Override
            public void onFavClick(ScheduleFrontResponseV5.Data data, int position) {
                // A starred store is sent "0" to unstar it; otherwise "1" stars it.
                if (data.getUserStar()) {
                    collectionStore(data, "0", position);
                } else {
                    collectionStore(data, "1", position);
                }
            }
        });
        lvCourse.setAdapter(mAdapter);
        mRecyclerViewUtil = new RecyclerViewUtils(lvCourse);
        mRecyclerViewUtil.setRecyclerViewLoadMoreListener(() -> {
            //滑动到底部  到得到的数据
            mRecyclerViewUtil.setLoadMoreEnable(false);
            if (mNeedExpandLayoutListener != null) {
                mNeedExpandLayoutListener.onLoadMore();
            }
        });
    }

    /**
     * The click is logged before the login check, so it is recorded even when the user is sent to
     * login instead. On success code "0" the star flag is changed locally and only the row at
     * position is redrawn; any other code changes nothing.
     */
    private void collectionStore(ScheduleFrontResponseV5.Data dataBean, String operateType, int position) {
        JSONObject param = new JSONObject();
        try {
            param.put("userStar", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logElementClick("CollectStore", "GroupClass", param);
        if (UserInfoManager.isLogin()) {
            CollectionApi.setHomeCollectionStore(dataBean.getStoreId() + "", operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse commonResponse) {
                    if ("0".equals(commonResponse.getCode())) {
                        if ("1".equals(operateType)) {
//                            收藏
                            dataBean.setUserStar(true);
                        } else {
//                            取消收藏
                            dataBean.setUserStar(false);
                        }
                        // A star shows the pinned-to-top message, and an unstar shows the cancel
                        // text only while the fragment is attached.
                        if (!operateType.equals("0")) {
                            ToastUtils.showShort("已收藏，将置顶显示");
                        } else {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ToastUtils.showShort(activity.getResources().getString(R.string.storedetail_store_collection_cancell));
                            }
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }

                @Override
                public void onError(ApiResponse apiResponse) {
                    super.onError(apiResponse);
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                    super.onFailure(apiRequest, apiCallback, response);
                }
            });
        } else {
            RouterHelper.goToLogin(getActivity(), "全部门店页面");
        }
    }

}
