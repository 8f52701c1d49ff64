/*
 * Lists the user's own training camps ten rows per page, with pull-to-refresh and paging driven by
 * scrolling. initView binds the views and listeners and loads page 1. loadData replaces the shared
 * mDate list with a first page, while the scroll listener sends its own next-page requests and
 * appends to the same list. flags records the zero-based pages whose next-page request has been
 * sent, so a threshold does not fire twice. Refresh and reloadData clear flags and reset pageIndex
 * before loading again.
 */
package com.renmera.fitness.main.course3;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsTitleActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.MyDelicateCourseAdapter;
import com.renmera.fitness.model.api.CampConfigApi;
import com.renmera.fitness.model.bean.training.MyTrainingResult;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Logable(id = "MyCamp")
@Route(path = "/platform/delicateCourse")
public class MyDelicateCourseActivity extends AbsTitleActivity {
    BetterRecycleView rvDelicateCourseMe;
    MyDelicateCourseAdapter myDelicateCourseAdapter;
    VpSwipeRefreshLayout srl;
    RelativeLayout rl_empty_in;
    /**
     * Backing list given to the adapter: a first page replaces its contents in place and later
     * pages append, each followed by notifyDataSetChanged.
     */
    private List<MyTrainingResult.DataBean.ListBean> mDate = new ArrayList();
    /**
     * 1-based number of the last page requested; it is raised before a next-page request and
     * lowered again if that request fails.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    /**
     * Resets paging so thresholds can fire again, then reloads page 1.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        pageIndex = 1;
        flags.clear();
        loadData();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        CampConfigApi.getMyCampList(pageIndex, pageSize, new ApiCallback<MyTrainingResult>() {
            @Override
            public void onSuccess(MyTrainingResult myTrainingResult) {
                // A null or empty list shows the empty layout but leaves mDate and the adapter as
                // they were, so earlier rows stay in the list. The adapter is created on the first
                // non-empty page and only notified after that.
                if (myTrainingResult.getData().getList() != null && myTrainingResult.getData().getList().size() != 0) {
                    rl_empty_in.setVisibility(View.GONE);
                    mDate.clear();
                    mDate.addAll(myTrainingResult.getData().getList());
                    if (myDelicateCourseAdapter == null) {
                        myDelicateCourseAdapter = new MyDelicateCourseAdapter(MyDelicateCourseActivity.this, mDate);
                        rvDelicateCourseMe.setAdapter(myDelicateCourseAdapter);
                    } else {
                        myDelicateCourseAdapter.notifyDataSetChanged();
                    }

                    // The refresh spinner is stopped on every path, including the error callbacks.
                    srl.setRefreshing(false);
                    showContentView();
                } else {
                    srl.setRefreshing(false);
                    rl_empty_in.setVisibility(View.VISIBLE);
                    showContentView();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                srl.setRefreshing(false);
                showNetErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                srl.setRefreshing(false);
                showNetErrorView();
            }
        });
    }

    private void initView() {
        mTopLayout.setTitle("我的训练营");
        rvDelicateCourseMe = findViewById(R.id.rv_delicate_course_me);
        srl = findViewById(R.id.srl);
        rl_empty_in = findViewById(R.id.rl_empty_in);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDelicateCourseMe.setLayoutManager(linearLayoutManager);
        initEvent(linearLayoutManager);
        loadData();
    }

    private void initEvent(final LinearLayoutManager linearLayoutManager) {

        rvDelicateCourseMe.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // pointWhenLoadMore is 6, so the next page is requested once the last visible
                // position reaches or passes 6, 16, 26 and so on, four rows before the end of each
                // 10-row page. Position 16 gives checkPage 1.
                if (lastVisibleItem % pageSize >= pointWhenLoadMore) {
                    int checkPage = lastVisibleItem / pageSize;
                    // checkPage counts from 0 while pageIndex counts from 1: reaching row 6 gives
                    // checkPage 0 and requests page 2. A recorded page is skipped, so further
                    // scrolling in rows 6 to 9 sends nothing.
                    if (checkFlags(checkPage)) {
                        flags.add(checkPage);
                        // pageIndex moves forward before the request and is moved back if the
                        // request fails.
                        pageIndex++;
                        //获取下一页数据
                        CampConfigApi.getMyCampList(pageIndex, pageSize, new ApiCallback<MyTrainingResult>() {
                            @Override
                            public void onSuccess(MyTrainingResult myTrainingResult) {
                                // Rows are appended even when fewer than pageSize come back, and
                                // the flag for this page stays set, so its threshold does not fire
                                // again.
                                List<MyTrainingResult.DataBean.ListBean> list = myTrainingResult.getData().getList();
                                if (list != null) {
                                    mDate.addAll(list);
                                }
                                myDelicateCourseAdapter.notifyDataSetChanged();
                                //没有数据了
                                if (list == null || list.size() < pageSize) {
                                    rvDelicateCourseMe.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShort("没有更多数据啦");
                                                }
                                            });
                                        }
                                    }, 2000);
                                }
                            }

                            @Override
                            public void onError(ApiResponse response) {
                                super.onError(response);
                                // Integer.valueOf makes remove drop the element equal to checkPage
                                // instead of the element at that index. Removing the flag and
                                // lowering pageIndex let the same threshold retry on the next
                                // scroll.
                                flags.remove(Integer.valueOf(checkPage));
                                pageIndex--;
                                showPageErrorView();
                            }

                            @Override
                            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                                super.onFailure(apiRequest, apiCallback, response);
                                flags.remove(Integer.valueOf(checkPage));
                                pageIndex--;
                                showNetErrorView();
                            }
                        });

                    }
                }

            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reset and reload run one second after the pull; loadData stops the spinner
                // in each of its callbacks.
                srl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        flags.clear();
                        loadData();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Returns false when checkPage is already recorded; == here unboxes each Integer, so values
     * compare numerically.
     */
    private boolean checkFlags(int checkPage) {
        if (flags.size() > 0) {
            for (Integer integer : flags) {
                if (integer == checkPage) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Four rows short of pageSize, so the trigger row moves with any change to the page size.
     */
    private final int pointWhenLoadMore = pageSize - 4;

    /**
     * Zero-based page numbers whose next-page request has been sent and not failed; cleared on
     * refresh and reload.
     */
    private List<Integer> flags = new ArrayList<>();

    public void goShopping(View view) {
        startActivity(new Intent(MyDelicateCourseActivity.this, CampChannelActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_delicate_me;
    }
}
