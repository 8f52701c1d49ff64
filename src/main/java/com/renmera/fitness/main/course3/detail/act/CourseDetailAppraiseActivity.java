/*
 * Lists evaluations of a class under two tabs, featured and all, with swipe-to-refresh and
 * load-more paging. afterCreate reads classId and coachId from the extras, wraps the adapter in
 * LoadMoreWrapper, sets up the tabs and listeners, then loads the first page. Tab switches,
 * refreshes and load-more each reset or bump pageIndex and then go through loadData to
 * getStoreDetailAppraise. That method's callback replaces or appends items and sets isLastPage.
 * pageIndex, isLastPage and isSelectFeature are shared between the listeners and the callback, so
 * each listener sets them before calling loadData.
 */
package com.renmera.fitness.main.course3.detail.act;

import android.graphics.Point;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.base.AbsTitleActivity;
import com.renmera.business.appraise.CommonAppraiseItemAdapter;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.CourseDetailAppraiseInfo;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

@Route(path = "/groupCourse/CourseDetailAppraise")
@Logable(id = "CourseDetailAppraiseActivity")
public class CourseDetailAppraiseActivity extends AbsTitleActivity {

    RecyclerView recycler_appraise;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Becomes true once a response returns fewer than pageSize items or no data list. Load-more
     * then only shows the complete footer.
     */
    boolean isLastPage = false;
    /**
     * 1-based page to request. The callback treats 1 as a fresh load and clears the list.
     */
    int pageIndex = 1;
    int pageSize = 10;
    SwipeRefreshLayout swl;
    CommonAppraiseItemAdapter appraiseItemAdapter;

    String coachId; //教练ID
    int classId; //课程ID

    private XTabLayout xtablayout;

    private boolean isSelectFeature = true; //是否选择了精选标签

    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_group_appraise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // classId arrives as a string. A missing or non-numeric value throws inside the try,
            // which leaves classId at 0.
            String id = bundle.getString("classId");
            try {
                classId = Integer.valueOf(id);
            } catch (Exception e) {
            }
            coachId = bundle.getString("coachId");
        }
        recycler_appraise = (RecyclerView) $(R.id.rv);
        swl = (SwipeRefreshLayout) $(R.id.swl);
        xtablayout = (XTabLayout) $(R.id.xtablayout);
        recycler_appraise.setLayoutManager(new LinearLayoutManager(this));
        mTopLayout.setTitle("全部评价");
        Point mPoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(mPoint);
        // Item width is the screen width minus 48dp in pixels. For example, a 1080px-wide screen
        // at 3x density gives 1080 - 144 = 936.
        appraiseItemAdapter = new CommonAppraiseItemAdapter(this, mPoint.x - DensityUtils.dip2px(48), false);
        mLoadMoreWrapper = new LoadMoreWrapper(this, appraiseItemAdapter);
        recycler_appraise.setAdapter(mLoadMoreWrapper);
        // Starts on tab 0, which matches the default isSelectFeature of true.
        initTabLayout(0);
        initListener();
        getStoreDetailAppraise(isSelectFeature);
    }

    private void initTabLayout(int currentIndex) {
        List<String> tabList = new ArrayList<>();
        tabList.add("精选");
        tabList.add("全部");
        xtablayout.removeAllTabs();
        xtablayout.setxTabDisplayNum(tabList.size());
        for (String xTab : tabList) {
            XTabLayout.Tab tab = xtablayout.newTab();
            tab.setText(xTab);
            xtablayout.addTab(tab);
        }
        // The listener is attached after this selection, so selecting the initial tab does not
        // trigger a load. afterCreate requests the first page itself.
        xtablayout.selectTab(xtablayout.getTabAt(currentIndex));
        xtablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 is featured and 1 is all. Switching restarts from page 1 so the
                // callback replaces the list instead of appending to it.
                isSelectFeature = tab.getPosition() == 0 ? true : false;
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        xtablayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        xtablayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }


    private void initListener() {
        swl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // isLastPage is reset so that a later load-more is not blocked by the previous end
                // state.
                isLastPage = false;
                loadData();
            }
        });
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLastPage) {
                    mLoadMoreWrapper.showLoadComplete();
                } else {
                    // pageIndex is bumped before the request, and the failure callbacks roll it
                    // back.
                    pageIndex++;
                    loadData();
                }
            }

            @Override
            public void onRetry() {
            }
        });
    }

    private void loadData() {
        getStoreDetailAppraise(isSelectFeature);
    }

    private void getStoreDetailAppraise(boolean isSelectFeature) {
        ApiCallback callback = new ApiCallback<CourseDetailAppraiseInfo>() {
            @Override
            public void onSuccess(CourseDetailAppraiseInfo response) {
                swl.setRefreshing(false);
                // The list is cleared after the response arrives, so old items stay visible until
                // the new first page is ready.
                if (pageIndex == 1) {
                    appraiseItemAdapter.getDataList().clear();
                }
                if (response.getData() != null) {
                    // With pageSize 10, a page of 7 items marks the end. Exactly 10 items lets
                    // another load-more run, and that request may return an empty page.
                    isLastPage = response.getData().size() < pageSize ? true : false;
                    appraiseItemAdapter.addAll(response.getData());
                } else {
                    isLastPage = true;
                }
                mLoadMoreWrapper.notifyDataSetChanged();
                if (isLastPage) {
                    mLoadMoreWrapper.showLoadComplete();
                } else {
                    mLoadMoreWrapper.showLoadMore();
                }
                if (appraiseItemAdapter.getDataList().size() > 0) {
                    showContentView();
                } else {
                    showEmptyView(R.mipmap.common_resources_no_content, "暂无评价", null, null);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                super.onFailure(apiRequest, callback, response);
                swl.setRefreshing(false);
                // Undoes the load-more bump so the next attempt asks for the same page again. For
                // example, a failed page 3 leaves pageIndex at 2, and the next load-more requests
                // 3. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mLoadMoreWrapper.showLoadMore();
            }

            @Override
            public void onError(ApiResponse msg) {
                super.onError(msg);
                swl.setRefreshing(false);
                // Same rollback as onFailure, applied to error responses.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mLoadMoreWrapper.showLoadMore();
            }
        };
        String coachIdNew = String.valueOf(coachId);
        Call call = CourseRequests.querCourseAppraiseList(coachIdNew, classId, isSelectFeature, pageIndex, pageSize, callback);
        pend(call);
    }
}
