/*
 * Shows a paged list of comments for the class and coach passed in the launching intent.
 * afterCreate looks up the list view, reads the extras and attaches the adapter, then requests
 * page 1. A network reload or a scroll to the bottom calls loadData again. Each response is merged
 * into commentList, the adapter is refreshed from that list, and the screen switches between
 * content, empty, page-error and net-error views depending on the outcome. page and
 * latestCommentCount are shared by loadData and the scroll listener: they decide which page to ask
 * for and whether to ask at all.
 */
package com.renmera.fitness.main.course3.detail.act;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.AbsTitleActivity;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.AppointCommentAdapter;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.course.GroupDetailCommentListRequest;
import com.renmera.fitness.model.bean.course.GroupDetailCommentListResponseNoPage;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 预约评论列表
 *
 */
@Logable(id = AppointCommentListAct.LOG_PAGE_NAME, arg = "classId")
public class AppointCommentListAct extends AbsTitleActivity {

    public static final String LOG_PAGE_NAME = "GroupClassEvaluation";
    private BetterRecycleView lv_main;

    private AppointCommentAdapter mAppointCommentAdapter;

    private int classId;
    private int coachId;
    private String imageUrl;
    private String shareUrl;
    private String shareTitle;
    /**
     * 1-based page number of the latest request. It is reset to 1 for a fresh load and incremented
     * before each load-more request.
     */
    private int page = 1;
    /**
     * Item count of the most recent response, or 0 when it was not valid. The scroll listener
     * loads another page only while this is above 0.
     */
    private int latestCommentCount = 0;
    /**
     * Collects every page loaded since the last fresh load and is cleared when a fresh-load
     * response arrives.
     */
    private List<GroupDetailCommentListResponseNoPage.CommentBean> commentList = new ArrayList<>();
    private static final int DEF_PAGE_SIZE = 10;


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData attaches the adapter to lv_main and
        // initView is what looks it up.
        initView();
        initData();
        loadData(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_appoint_comment_list;
    }

    @Override
    protected void onNetReload(View view) {
        super.onNetReload(view);
        loadData(false);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Ids are read only when their keys are present, so a missing key leaves them at 0.
            // The string extras become null when absent.
            if (bundle.containsKey("class_id"))
                classId = bundle.getInt("class_id");
            if (bundle.containsKey("coach_id"))
                coachId = bundle.getInt("coach_id");
            imageUrl = bundle.getString("image_url");
            shareUrl = bundle.getString("share_url");
            shareTitle = bundle.getString("share_title");
        }
        mAppointCommentAdapter = new AppointCommentAdapter(this);
        lv_main.setLayoutManager(new LinearLayoutManager(this));
        lv_main.setAdapter(mAppointCommentAdapter);
    }

    /**
     * Builds a request for the current page of DEF_PAGE_SIZE items, filtered by classId, coachId
     * and a date range ending today. isLoadMore chooses between asking for the next page and
     * restarting from page 1. For example, after two loads page is 2, and a load-more asks for
     * page 3.
     */
    private void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }


        //constructs the filter
        GroupDetailCommentListRequest mGroupDetailCommentListRequest = new GroupDetailCommentListRequest();
        mGroupDetailCommentListRequest.setPage(page);
        mGroupDetailCommentListRequest.setPagesize(DEF_PAGE_SIZE);

        GroupDetailCommentListRequest.FilterBean mFilterBean = new GroupDetailCommentListRequest.FilterBean();
        mFilterBean.setClass_id(classId);
        mFilterBean.setCoach_id(coachId);


        //Assign a default start date.
        mFilterBean.setIdx_date_start_time("2015-01-01");
        //Assign the current date to the end date.
        mFilterBean.setIdx_date_end_time(getDateStr());
        mGroupDetailCommentListRequest.setFilter(mFilterBean);
        ApiCallback netCallback = new ApiCallback<GroupDetailCommentListResponseNoPage>() {
            @Override
            public void onSuccess(GroupDetailCommentListResponseNoPage response) {

                LogUtils.e(BaseActivity.TAG, "getCommentList，onSuccess");
                // The list is cleared in the callback rather than before the request. Old comments
                // therefore stay on screen until a fresh result arrives, even if that result is
                // invalid.
                if (!isLoadMore) {
                    commentList.clear();
                }
                if (GroupDetailCommentListResponseNoPage.isValid(response)) {
                    LogUtils.e(BaseActivity.TAG, "GroupDetailCommentListResponse，isValid");
                    commentList.addAll(response.getData());
                    // If 10 items come back, the next scroll may load again. An empty or invalid
                    // response stops further load-more calls until a fresh load.
                    latestCommentCount = response.getData().size();
                } else {
                    latestCommentCount = 0;
                }
                mAppointCommentAdapter.update(commentList);
                if (commentList != null && commentList.size() > 0) {
                    showContentView();
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onError(ApiResponse msg) {
                super.onError(msg);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                super.onFailure(apiRequest, callback, response);
                showNetErrorView();
            }

        };
        // page and DEF_PAGE_SIZE are passed both directly and inside the request object.
        Call getCommentListRequest = CourseRequests.getCommentListForCourseDetail(page, DEF_PAGE_SIZE, mGroupDetailCommentListRequest, netCallback);
        pend(getCommentListRequest);

    }

    private void initView() {
        mTopLayout.setTitle("评论列表");
        lv_main = (BetterRecycleView) $(R.id.lv_main);
        lv_main.addOnScrollListener(new BetterRecycleView.OnScrollBetterListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if (latestCommentCount > 0) {
                    LogUtils.e(BaseActivity.TAG, "latestCommentCount == " + latestCommentCount);
                    loadData(true);
                }
            }
        });
    }

    /**
     * Today's date as yyyy-MM-dd, used as the end of the comment date filter.
     */
    private String getDateStr() {
        return DateUtils2.DateFormat3(System.currentTimeMillis(), "yyyy-MM-dd");
    }

}
