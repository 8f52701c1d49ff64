/*
 * Shows a camp course detail screen: a collapsing header with a video and image banner, over a
 * list that starts with a comment-count row and continues with paged comments. loadCampData starts
 * two requests, the detail and the first comment page, while a background thread waits on a
 * CountDownLatch until both have counted down. That thread then posts mergeTrainingData to the UI
 * thread, which builds the list and the banner through fillData. A failure in either request
 * clears the shared latch field and drains the latch, so the waiter wakes and skips the merge.
 * Reaching the list end calls loadMore to append the next page, and swipe-to-refresh resets the
 * page to 1 and reloads.
 */
package com.renmera.fitness.main.course3.excellent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.common.business.base.delegate.BaseDelegateAdapter;
import com.common.business.button.StateButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.detail.bean.item.CommentCountItem;
import com.renmera.fitness.main.course3.detail.listener.CommentClickListener;
import com.renmera.fitness.model.api.CampConfigApi;
import com.renmera.fitness.model.bean.course.CampCourseCommentResult;
import com.renmera.fitness.model.bean.course.CampCourseDetailResult;
import com.renmera.fitness.model.bean.course.CourseComment;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.bean.LessonHeadBean;
import com.renmera.privateCoach.view.banner.VideoBannerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Request;

/**
 * @Description: 训练营好课详情界面
 */
public class ExcellentCampDetailActivity extends AbsActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Delegate adapter that maps CommentCountItem and CourseComment entries of items to their row
     * layouts.
     */
    private ExcellentCampDetailAdapter mAdapter;

    private BetterRecycleView mRecycleView;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout       mCollapsingLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private View mTopToolbar;
    private ImageView mIvBack;
    private ImageView mIvShare;
    private TextView mTvTitle;
    private VideoBannerView mVideoView;
    /**
     * Counted down once by each of the two startup requests. The waiting thread sets it to null
     * after release, and a failed request clears and releases it, so later countdowns do nothing.
     */
    CountDownLatch          mCountDownLatch;
    /**
     * Set only by a valid detail response, and mergeTrainingData treats null as a failed load.
     */
    private CampCourseDetailResult mCourseDetail;

    /**
     * Read from the camp_id extra, 0 when absent, and sent with every request and to the order
     * screen.
     */
    private int mCampId;
    /**
     * Read from the coach_id extra and may be null; it is sent only with the comment requests.
     */
    private String mCoachId;

    private StateButton mStateButton;

    /**
     * Replaced by each valid first-page response, and emptied rather than left null by an invalid
     * one, so fillData can always addAll it.
     */
    private List<CourseComment> mCourseCommentList;
    /**
     * 1-based comment page; loadMore increments it before requesting and decrements it on error or
     * failure, so the same page is asked for again next time.
     */
    private int pageIndex = 1;
    /**
     * Server-side total shown in the header row, not the number of comments loaded so far.
     */
    private int commentCount;

    /**
     * Must equal the number of requests in loadCampData that call onCountDown, or the waiter
     * either never wakes or merges before all data arrives.
     */
    private final int apiCount = 2;//请求数

    /**
     * True whenever the app bar is not fully expanded; its only use is to disable
     * swipe-to-refresh.
     */
    boolean isCanChildScrollUp = false;

    @Override
    protected int getContentViewId() {
        return R.layout.act_excellent_camp_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if(getIntent() != null) {
            mCampId = getIntent().getIntExtra("camp_id",0);
            mCoachId = getIntent().getStringExtra("coach_id");
        }
        initView();
        // The adapter must exist before initViewEvent attaches the comment listener to it, and
        // loadCampData runs last so its callbacks find the views and adapter in place.
        mAdapter = new ExcellentCampDetailAdapter(this);
        mRecycleView.setAdapter(mAdapter);
        initViewEvent();
        loadCampData();
    }

    private void fillData() {
        // Rebuilds the list from scratch with the count row first, so position 0 is the header and
        // the comments follow it.
        items.clear();
        items.add(new CommentCountItem(commentCount));//评论数量
        items.addAll(mCourseCommentList);//评论
        mAdapter.update(items);
        mSwipeRefreshLayout.setRefreshing(false);

        /** 加载顶部视频和图片*/
        List<LessonHeadBean> lessonHeadBeen = new ArrayList<>();
        // A video, when present, becomes the first banner page with the cover image as both image
        // arguments, and each non-empty picture URL adds one image page; a video with 3 pictures
        // yields 4 pages.
        if (!TextUtils.isEmpty(mCourseDetail.data.campDetail.video)) {
            lessonHeadBeen.add(new LessonHeadBean(mCourseDetail.data.campDetail.cover_img, mCourseDetail.data.campDetail.cover_img, mCourseDetail.data.campDetail.video, 1));
        }
        if (mCourseDetail.data.campDetail.img_list != null && mCourseDetail.data.campDetail.img_list.size() > 0) {
            for (String picUrl : mCourseDetail.data.campDetail.img_list) {
                if (!TextUtils.isEmpty(picUrl))
                    lessonHeadBeen.add(new LessonHeadBean(picUrl, "", "", 0));
            }
        }
        // mVideoView is set to null in onDestroy, and this guard keeps a merge posted after that
        // from touching it.
        if (mVideoView != null)
            mVideoView.setData(this, lessonHeadBeen);

        showContentView();
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mVideoView = this.findViewById(R.id.video_view);
        mRecycleView = this.findViewById(R.id.lv_main);
        mTopToolbar = this.findViewById(R.id.top_toolbar);
        mIvBack = this.findViewById(com.renmera.log.R.id.iv_back);
        mIvShare = this.findViewById(R.id.share);
        mTvTitle = this.findViewById(R.id.tv_course_name);
        mAppBarLayout = this.findViewById(R.id.app_bar_home);
        mCollapsingLayout = this.findViewById(R.id.collapsing_toolbar);
        mStateButton = findViewById(R.id.btn_action_right);
        mStateButton.setOnClickListener(this);

        // Offset updates drive both swipe-refresh enablement and the toolbar fade in
        // onOffsetChanged.
        mAppBarLayout.addOnOffsetChangedListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initViewEvent() {
        mAdapter.setOnCommentClickListener(new CommentClickListener() {
            @Override
            public void onClickComment() {
                jumpAppointCommentListAct();
            }
        });

        mRecycleView.addOnScrollListener(new BetterRecycleView.OnScrollBetterListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // latestGoodsCount is the size of the last page received, so once a page comes
                // back empty or invalid, further end-of-list events request nothing.
                if (latestGoodsCount > 0)
                    loadMore();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 500 ms after the gesture; pageIndex returns to 1 so the first
                // page is fetched again and later loadMore calls continue from page 2.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadCampData();
                    }
                }, 500);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The tracking calls wrap the switch so every click is recorded, whichever branch runs.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            case com.renmera.log.R.id.iv_back:
                finish();
                break;
            case R.id.btn_action_right:
                //点击立即预约
                MainNavigator.goToExcellentCampOrder(ExcellentCampDetailActivity.this, mCampId);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so banner playback follows the activity lifecycle.
        if (mVideoView != null)
            mVideoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null)
            mVideoView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.destroy();
        mVideoView = null;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the player manager returns true; otherwise the press is
        // consumed here without finishing.
        if (chuangyuan.ycj.videolibrary.video.VideoPlayerManager.getInstance().onBackPressed()) {
            finish();
            return;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses, so
        // pull-to-refresh is enabled only at full expansion.
        isCanChildScrollUp = verticalOffset < 0;
        mSwipeRefreshLayout.setEnabled(!isCanChildScrollUp);


        // Fraction collapsed, from 0 when expanded to 1 when fully collapsed; for example, an
        // offset of -450 over a range of 500 gives 0.9.
        float alpha = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        // At or below 0.8 the scrim stays transparent and the title stays hidden. Above that,
        // alpha is squared so the white scrim fades in late: 0.9 gives 0.81, which argb rounds to
        // 207 of 255.
        if (alpha > 0.8) {
            float a = alpha * alpha;
            int color = argb(a * 255, 255, 255, 255);
            mCollapsingLayout.setContentScrimColor(color);
            onTopToolbarAlpha(alpha);
        } else {
            mCollapsingLayout.setContentScrimColor(getResources().getColor(R.color.transparent));
            onTopToolbarAlpha(0);
        }
    }

    private void onTopToolbarAlpha(float alpha) {
        mTvTitle.setAlpha(alpha);
        // The back and share icons never drop below half opacity, while the title can fade out
        // fully.
        mIvBack.setAlpha(Math.max(0.5f, alpha));
        mIvShare.setAlpha(Math.max(0.5f, alpha));
    }

    @Override
    protected void reloadData() {
        // Reruns the full two-request load with a new latch, using the current pageIndex.
        loadCampData();
    }

    private void onCountDown(){
        // Null means the current load has already merged or failed, so late callbacks count
        // nothing.
        if (mCountDownLatch  != null) {
            mCountDownLatch .countDown();
        }
    }

    private void onLoadFailed() {
        CountDownLatch latch;
        // After the swap under the activity lock, the waiter's identity check finds a different
        // latch or null and returns without merging.
        synchronized (this) {
            latch = mCountDownLatch;
            mCountDownLatch = null;
        }
        // Wakes the waiting thread, which then skips the merge.
        while (latch != null && latch.getCount() > 0) {
            // Counting down to zero releases await however many requests have already counted.
            latch.countDown();
        }
    }

    private void loadCampData() {
        //1. 获取课程详情
        final CountDownLatch latch = new CountDownLatch(apiCount);
        synchronized (this) {
            // Publishing the new latch makes any earlier load's waiter see a different latch and
            // drop its merge, so a refresh started mid-load merges only once.
            mCountDownLatch = latch;
        }
        // await blocks, so the wait runs off the UI thread, and the merge is posted back to the UI
        // thread because it touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    synchronized (ExcellentCampDetailActivity.this) {
                        // A newer load or a failed request owns the field now, so no merge here.
                        if (mCountDownLatch != latch) return;
                        // Clearing the field marks this load as consumed, so a later onLoadFailed
                        // has nothing to drain.
                        mCountDownLatch = null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mergeTrainingData();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    showPageErrorView();
                }
            }
        }).start();

        // Each request counts the latch down once when it succeeds, so the order in which they
        // finish does not matter.
        getCampCourseDetail();
        getCampCourseComments();
    }

    private void getCampCourseDetail() {
        // Location is optional, and without a known address lat and lng are sent as empty strings.
        Address address = MapLocator.getInstance().getAddress();
        String lat = "";
        String lng = "";
        if (address != null) {
            lat = address.lat + "";
            lng = address.lng + "";
        }
        pend(CampConfigApi.getCampCourseDetail(mCampId, lat, lng, new ApiCallback<CampCourseDetailResult>() {
            @Override
            public void onSuccess(CampCourseDetailResult response) {
                // An invalid response still counts down and leaves mCourseDetail unchanged; the
                // merge shows the error page only if no detail was ever stored.
                if (response.isValid()) {
                    mCourseDetail = response;
                }
                onCountDown();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
                // The error view is shown first, then the latch is drained so the waiter exits
                // without replacing it with content.
                onLoadFailed();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback lectorCallback, Request e) {
                super.onFailure(request, lectorCallback, e);
                showNetErrorView();
                onLoadFailed();
            }
        }));
    }

    /**
     * Backing list shared with the adapter: fillData rebuilds it and loadMore appends to it, and
     * both then pass it to update.
     */
    private List<ListItem> items = new ArrayList<>();

    private void loadMore() {
        pageIndex++;
        pend(CampConfigApi.getCampCourseComment(mCampId, mCoachId, pageIndex, pageSize, new ApiCallback<CampCourseCommentResult>() {
            @Override
            public void onSuccess(CampCourseCommentResult response) {
                if (response != null && response.isValid()) {
                    // New comments go after the existing rows, and the count in the header row is
                    // left unchanged.
                    items.addAll(response.data.commentList);
                    latestGoodsCount = response.data.commentList.size();
                } else {
                    latestGoodsCount = 0;
                }
                ((BaseDelegateAdapter) mRecycleView.getAdapter()).update(items);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                pageIndex--;
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback lectorCallback, Request e) {
                super.onFailure(request, lectorCallback, e);
                pageIndex--;
            }
        }));
    }


    /**
     * Page size shared by the first-page request and the load-more request.
     */
    private final int pageSize = 10;
    /**
     * Size of the most recent comment page, or 0 after an invalid one; it gates onLoadMore.
     */
    private int latestGoodsCount = 0;

    private void mergeTrainingData() {
        // The banner needs the detail, so a missing detail shows the error page even if the
        // comments loaded.
        if (mCourseDetail == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            showPageErrorView();
            return;
        }
        fillData();
        mSwipeRefreshLayout.setRefreshing(false);
        showContentView();
    }

    private void getCampCourseComments() {
        pend(CampConfigApi.getCampCourseComment(mCampId, mCoachId, pageIndex, pageSize, new ApiCallback<CampCourseCommentResult>() {
            @Override
            public void onSuccess(CampCourseCommentResult response) {
                // An invalid response empties the list in place, or creates it the first time, and
                // commentCount keeps its previous value.
                if (response.isValid()) {
                    mCourseCommentList= response.data.commentList;
                    latestGoodsCount = mCourseCommentList.size();
                    commentCount = response.data.total;
                }else{
                    if (mCourseCommentList  != null)
                        mCourseCommentList.clear();
                    else
                        mCourseCommentList = new ArrayList<>();
                    latestGoodsCount = 0;
                }
                onCountDown();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
                onLoadFailed();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback lectorCallback, Request e) {
                super.onFailure(request, lectorCallback, e);
                showNetErrorView();
                onLoadFailed();
            }
        }));
    }

    /** 由 0~255 的分量拼出 ARGB 颜色值(四舍五入) */
    public static int argb(float alpha, float red, float green, float blue) {
        // A component outside 0 to 255 spills into the neighbouring channel's bits. For example,
        // argb(206.55f, 255, 255, 255) packs alpha 207 with white.
        return (int) (alpha + 0.5f) << 24 | (int) (red + 0.5f) << 16 | (int) (green + 0.5f) << 8 | (int) (blue + 0.5f);
    }

    private void jumpAppointCommentListAct() {


    }

}
