/*
 * Shows a camp page made of a left category list and a right camp list with sticky headers. Data
 * comes from outside: a parent channel fragment or activity calls updateData, showEmpty,
 * updateLeftMenu and the error methods. Scrolling to the end turns load-more off and tells the
 * registered listener, and the next updateData turns it back on. A store row's favourite button
 * calls the collection API and, on success, flips the item's star flag and redraws that row.
 */
package com.renmera.fitness.main.course3.camp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsFragment;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.stickyheader.StickyHeaderHelper2;
import com.renmera.commonui.stickyheader.StickyTransferRegistry;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.RecyclerViewUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.course3.CourseNavigationFragment;
import com.renmera.fitness.main.course3.event.CourseReloadEvent;
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels;
import com.renmera.fitness.main.course3.camp.data.model.CampItem;
import com.renmera.fitness.main.course3.camp.data.model.CampStoreItemTransfer;
import com.renmera.fitness.main.course3.camp.ui.adapter.CampClassifyAdapter;
import com.renmera.fitness.main.course3.camp.ui.adapter.CampListAdapter;
import com.renmera.fitness.main.course3.fragment.LoadMoreListener;
import com.renmera.fitness.model.api.StoreCollectionApi;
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
import java.util.Objects;

import okhttp3.Request;

@IgnoreAutoTrackPageEvent
public class CampFragmentV2 extends AbsFragment {
    private static final String TAG = "CampFragmentV2";
    private View mEmptyLay;
    private CampListAdapter mAdapter;
    private RecyclerView lvCourse;
    private RecyclerView rvClassify;

    //fragment
    private CampChannelFragmentV2 mCampChannelFragment;
    private CampClassifyAdapter mClassifyAdapter;
    private RecyclerViewUtils mRecyclerViewUtil;
    private FrameLayout headerLayout;
    /**
     * Filled by getInstance before the view exists, handed to the adapter in afterCreate, and
     * refilled by each updateData.
     */
    private List<ListItem> items = new ArrayList<>();
    private LoadMoreListener mNeedExpandLayoutListener;

    public void setOnNeedExpandLayoutListener(LoadMoreListener loadMoreListener){
        mNeedExpandLayoutListener = loadMoreListener;
    }

    /**
     * A null list leaves the fragment starting with no rows.
     */
    public static CampFragmentV2 getInstance(List<ListItem> list) {
        CampFragmentV2 fragment = new CampFragmentV2();
        if (list != null) {
            fragment.items.addAll(list);
        }
        return fragment;
    }



    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The channel fragment is the parent fragment when hosted in MainActivity, or the
        // activity's fragment in CampChannelActivityV2; otherwise it stays null and is passed as
        // null to the category adapter.
        FragmentActivity activity = getActivity();
        if(null != activity){
            if(activity instanceof MainActivity){
                CourseNavigationFragment courseNavigationFragment = ((MainActivity) activity).courseNavigationFragment;
                // the course tab's camp page is CampChannelFragment; a V2 list page sits in its V2 channel
                if(courseNavigationFragment != null && getParentFragment() instanceof CampChannelFragmentV2){
                    mCampChannelFragment = (CampChannelFragmentV2) getParentFragment();
                }
            }else if(activity instanceof CampChannelActivityV2){
                 mCampChannelFragment = ((CampChannelActivityV2) activity).getFragment();
            }
        }

        // initView must come first because it creates mAdapter, which the next line uses.
        initView();
        mAdapter.update(items);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_camp_v2;
    }

    @Override
    protected boolean netReloadEnable() {
        return false;
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        //重新拉取数据
        EventBusManager.getInstance().post(new CourseReloadEvent());
    }

    public void showEmpty(boolean all) {
        showContentView();
        if (Objects.nonNull(lvCourse)) {
            lvCourse.setVisibility(View.GONE);
        }

        if (Objects.nonNull(mEmptyLay)) {
            mEmptyLay.setVisibility(View.VISIBLE);
            TextView viewById = mEmptyLay.findViewById(R.id.empty_tv_1);
            viewById.setText("没有找到相关课程");
        }
    }

    /**
     * Must only be called after afterCreate, because headerLayout and mRecyclerViewUtil are used
     * without null checks; a null data list makes addAll throw.
     */
    public void updateData(List<ListItem> data, boolean keepPosition) {
        // Clearing the sticky header first keeps a header from the old rows from floating over the
        // new ones.
        headerLayout.removeAllViews();
        items.clear();
        showContentView();
        if (Objects.nonNull(lvCourse)) {
            lvCourse.setVisibility(View.VISIBLE);
        }

        if (Objects.nonNull(mEmptyLay)) {
            mEmptyLay.setVisibility(View.GONE);
        }
        items.addAll(data);
        if (null != mAdapter) {
            mAdapter.update(items);
        } else {
            LogUtils.e("CampFragmentV2", "但是适配器还没初始化好");
        }
        // Undoes the disable done in the load-more callback, so one load-more request is sent per
        // delivered batch.
        mRecyclerViewUtil.setLoadMoreEnable(true);
        // A false keepPosition (a fresh list) scrolls to the top, while true keeps the current
        // scroll position, for example after appending a page.
        if (!keepPosition&&Objects.nonNull(lvCourse)) {
            lvCourse.smoothScrollToPosition(0);
        }
    }

    public void updateLeftMenu(List<CampClassifyModels.CampClassifyItem> campClassifyList) {
        if (mClassifyAdapter != null) {
            mClassifyAdapter.setData(campClassifyList);
        }
    }

    public void updateLvCourse() {
        if (Objects.nonNull(lvCourse)) {
            lvCourse.smoothScrollToPosition(0);
            // The header copy is cleared along with the scroll so the header of an earlier row
            // does not stay pinned.
            headerLayout.removeAllViews();
        }
    }

    public void onError() {
        showPageErrorView();
    }

    public void onFailure() {
        showNetErrorView();
    }

    private void initView() {
        mEmptyLay = $(mRootView, R.id.empty_lay);

        rvClassify = $(mRootView, R.id.recycler_classify);
        rvClassify.setLayoutManager(new LinearLayoutManager(getActivity()));
        mClassifyAdapter = new CampClassifyAdapter(mCampChannelFragment, this);
        rvClassify.setAdapter(mClassifyAdapter);

        //右侧列表数据
        lvCourse = $(mRootView, R.id.lv_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lvCourse.setLayoutManager(layoutManager);

        mAdapter = new CampListAdapter(getActivity());

        // A star that is true sends "0" to remove the favourite, while a null or false star sends
        // "1" to add it.
        mAdapter.getCampStoreDelegate().setListener((item, position) -> {
            if (item.getUserStar() != null && item.getUserStar()) {
                collectionStore(item, "0", position);
            } else {
                collectionStore(item, "1", position);
            }
        });

        lvCourse.setAdapter(mAdapter);

        mRecyclerViewUtil = new RecyclerViewUtils(lvCourse);
        mRecyclerViewUtil.setRecyclerViewLoadMoreListener(() -> {
            // Turning load-more off before notifying keeps further scroll events from firing it
            // again until updateData re-enables it.
            mRecyclerViewUtil.setLoadMoreEnable(false);
                if(null != mNeedExpandLayoutListener){
                    mNeedExpandLayoutListener.onLoadMore();
                }

        });

        headerLayout = $(mRootView, R.id.header_layout);
        // Sticky headers are drawn into headerLayout, which is why updateData and updateLvCourse
        // empty it.
        StickyHeaderHelper2.init(lvCourse, headerLayout, 0);

        //设置粘性头部滚动信息传递的支持
        StickyTransferRegistry.registerTransfer(CampItem.CampStoreItem.class,
                CampStoreItemTransfer.class);
    }

    private void collectionStore(CampItem.CampStoreItem dataBean, String operateType, int position) {
        // A logged-out user is sent to the login page and no request is made.
        if (UserInfoManager.isLogin()) {
            StoreCollectionApi.setHomeCollectionStore(dataBean.getStoreId() + "", operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {

                    // Only response code "0" counts as success; any other code leaves the star
                    // unchanged and shows no toast.
                    if ("0".equals(response.getCode())) {
                        if ("1".equals(operateType)) {
                            // The star is set to match the operation sent: "1" gives true and "0"
                            // gives false.
                            dataBean.setUserStar(true);
                        } else {
                            dataBean.setUserStar(false);
                        }
                        if (!operateType.equals("0")) {
                            ToastUtils.showShort("已收藏，将置顶显示");
                        } else {
                            ToastUtils.showShort(lvCourse.getContext().getResources().getString(R.string.storedetail_store_collection_cancell));
                        }
                        if(null != mAdapter){
                            // Only the row at the position captured when the button was tapped is
                            // rebound.
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                }
            });
        } else {
            RouterHelper.goToLogin(getActivity(), "全部门店页面");
        }
    }
}
