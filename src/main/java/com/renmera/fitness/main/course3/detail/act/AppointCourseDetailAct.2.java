package com.renmera.fitness.main.course3.detail.act;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.HalfFloatActivity;
import com.common.business.bizenum.WXActionEnum;
import com.common.business.model.WxAuthRequest;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.event.ScheduleScene;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.MainAppointAdapter;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointSectionDelegate;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.course3.detail.bean.ShareSectionState;
import com.renmera.fitness.main.course3.detail.listener.CommentClickListener;
import com.renmera.fitness.main.course3.detail.tracking.CourseNavigator;
import com.renmera.fitness.main.course3.detail.view.AppointCourseAdImageView;
import com.renmera.fitness.main.course3.detail.view.AppointDetailSectionLayout;
import com.renmera.fitness.main.course3.event.StoreCollectionEvent;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.screenadaptation.view.LKStatusBarPlaceHolderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 预约课的详情页。
 */

@Logable(id = "GroupClassDetail", arg = "strScheduleId")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {

    private ImageView back;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mFloatAdLay;
    private BetterRecycleView lv_main;

    private ImageView share;
    private String strDate = "";
    private String strScheduleId = "";
    private AppointDetailSectionLayout layout_section;
    private TextView tv_course_name;
    private LinearLayoutManager mLayoutManager;
    private int bannerPosition = 0;//标题位置
    private int courseIntroducePosition = 0;//课程介绍
    private int appointRulePosition = 0;//预约规则
    private int appointCommentPosition = 0;//评论
    private int courseRecommendPosition = 0;//推荐课程
    private LKStatusBarPlaceHolderView status_bar_holder;
    private MainAppointAdapter mMainAppointCourseAdapter;
    private View navigation;
    MutableLiveData<ShareSectionState> shareSectionLiveData;
    ShareSectionState shareViewShowStatus;
    boolean isClickTab;
    private ActivityShareInfo mShareSection;
    private boolean mFloatAdNeedShow;
    private AppointCourseAdImageView ivAds;
    private boolean mNeedRefresh;
    private boolean mIsWxBind;
    private List<RecommendCourseBean.CourseItem> recommendCourseList;
    private GroupDetailAllMessageResponse detailInfo;
    private int mDp78;


    private void initListener() {
        back.setOnClickListener(v -> {
            Tracker.onClick(v);
            finishActivityWithResult();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        lv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private float distance = DensityUtils.dip2px(20f);
            private float alphaPoint = DensityUtils.dip2px(250 - status_bar_holder.getPlaceHolderHeight());
            private float sectionPoint = DensityUtils.dip2px(44);
            //这个位置是课程介绍tab和顶部tab完全重合时的位置
            private int sectionCriticalPoint = DensityUtils.dip2px(120);

            private int appointRuleCriticalPoint = sectionCriticalPoint + DensityUtils.dip2px(20);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e(TAG, "dy == " + dy);
                View bannerView = mLayoutManager.findViewByPosition(bannerPosition);
                // The share section unwinds only while the banner item is attached and collapses
                // once it is gone. setValue fires only on a change of state, and only when a
                // stronger icon exists.
                if (mShareSection != null && !StringUtils.isEmpty(mShareSection.getActivityStrongerIcon())) {
                    if (bannerView == null && shareViewShowStatus.unWind) {
                        shareViewShowStatus.unWind = false;
                        shareSectionLiveData.setValue(shareViewShowStatus);
                    } else if (bannerView != null && !shareViewShowStatus.unWind) {
                        shareViewShowStatus.unWind = true;
                        shareSectionLiveData.setValue(shareViewShowStatus);
                    }
                }

                View introduceView = mLayoutManager.findViewByPosition(courseIntroducePosition);
                if (introduceView == null) {
                    LogUtils.e(TAG, "onScrolled == 555555");
                }


                View rulePosition = mLayoutManager.findViewByPosition(appointRulePosition);
                if (rulePosition == null) {
                    LogUtils.e(TAG, "onScrolled == 666666");
                }

                View commentView = mLayoutManager.findViewByPosition(appointCommentPosition);
                if (commentView == null) {
                    LogUtils.e(TAG, "onScrolled == 333333");
                }

                View recommendView = mLayoutManager.findViewByPosition(courseRecommendPosition);


                View topView = mLayoutManager.findViewByPosition(0);


                if (topView != null) {
                    int top = topView.getTop();


                    LogUtils.i("dev", "top == " + top + "    ，   " + alphaPoint);
                    // The header turns opaque once item 0 has moved at least alphaPoint up.
                    // alphaPoint is 250 minus the placeholder height, converted as dp; with a
                    // height of 24 that is dip2px(226).
                    if (Math.abs(top) >= alphaPoint) {
                        // The visibility check makes the style swap run only on a transition, not
                        // on every scroll frame.
                        if (layout_section.getVisibility() != View.VISIBLE) {
                            layout_section.setVisibility(View.VISIBLE);
                            tv_course_name.setVisibility(View.VISIBLE);
                            navigation.setAlpha(1f);
                            back.setImageResource(R.mipmap.navbar_icon_back_black);
                            share.setImageResource(R.mipmap.commonui_share1_black);
                            StatusBarUtils.fitImmersionAndCutoutScreen(AppointCourseDetailAct.this, true);
                            status_bar_holder.setBackgroundColor(0xffffffff);
                            refreshBottomAction();

                        }

                    } else {
                        if (layout_section.getVisibility() != View.INVISIBLE) {
                            layout_section.setVisibility(View.INVISIBLE);
                            tv_course_name.setVisibility(View.INVISIBLE);
                            navigation.setAlpha(0f);
                            back.setImageResource(R.mipmap.navbar_icon_back_white);
                            share.setImageResource(R.mipmap.commonui_share1_white);
                            StatusBarUtils.fitImmersionAndCutoutScreen(AppointCourseDetailAct.this, false);
                            status_bar_holder.setBackgroundColor(0);
                            refreshBottomAction();

                        }

                    }

                } else {
                    if (layout_section.getVisibility() != View.VISIBLE) {
                        layout_section.setVisibility(View.VISIBLE);
                        tv_course_name.setVisibility(View.VISIBLE);
                        navigation.setAlpha(1f);
                        back.setImageResource(R.mipmap.navbar_icon_back_black);
                        share.setImageResource(R.mipmap.commonui_share1_black);
                        StatusBarUtils.fitImmersionAndCutoutScreen(AppointCourseDetailAct.this, true);
                        status_bar_holder.setBackgroundColor(0xffffffff);
                        refreshBottomAction();

                    }
                }
                // Auto-highlights a tab from whichever section headers are laid out. Each later
                // check overrides an earlier one, so when several sections are visible the last
                // match wins. Keep this order (introduce, rule, comment, recommend) or the chosen
                // tab changes.
                if (introduceView != null || rulePosition != null || commentView != null || recommendView != null) {
                    if (!isClickTab) {
                        LogUtils.e(TAG, "onScrolled ====== 888888");
                        // Downward means the section top is above the 120dp line, so that
                        // section's tab is selected. Upward means it is still below the line, so
                        // the preceding tab is selected (introduce 3/2, rule 4/3, comment 2/1,
                        // recommend 5/4).
                        if (judgeDownwardCourseIntroduce(introduceView, sectionCriticalPoint)) {
                            freshAllSection(3);
                        } else if (judgeUpperCourseIntroduce(introduceView, sectionCriticalPoint)) {
                            freshAllSection(2);
                        }

                        if (judgeDownwardCourseIntroduce(rulePosition, sectionCriticalPoint)) {
                            freshAllSection(4);
                        } else if (judgeUpperCourseIntroduce(rulePosition, sectionCriticalPoint)) {
                            freshAllSection(3);
                        }


                        if (judgeDownwardCourseIntroduce(commentView, sectionCriticalPoint)) {
                            freshAllSection(2);
                        } else if (judgeUpperCourseIntroduce(commentView, sectionCriticalPoint)) {
                            freshAllSection(1);
                        }

                        if (judgeDownwardCourseIntroduce(recommendView, sectionCriticalPoint)) {
                            freshAllSection(5);
                        } else if (judgeUpperCourseIntroduce(recommendView, sectionCriticalPoint)) {
                            freshAllSection(4);
                        }
                    }
                }
                // Cleared after every scroll callback, so a tab click suppresses auto-highlighting
                // for exactly one onScrolled call.
                isClickTab = false;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The ad image hides while dragging or settling and reappears only once scrolling
                // is idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ivAds.show();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ivAds.hide();
                        break;
                }

            }
        });

        /**
         * 悬浮广告随着列表滚动，滑动停止弹出，滑动开始收起
         */
        lv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Slides the floating ad out to mDp78 while scrolling and back to 0 when idle. Each
            // animation starts from the current translationX, so an interrupted one continues from
            // where it stopped.
            ObjectAnimator showAnimator;
            ObjectAnimator hideAnimator;
            boolean isUnfold = true;//是否已经展开

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mFloatAdNeedShow)
                        return;
                    isUnfold = true;
                    if (null != hideAnimator) {
                        hideAnimator.cancel();
                        hideAnimator = null;
                    }
                    // A finished show animator is kept rather than cleared, so repeated idle
                    // states do not replay it until a hide has nulled it.
                    if (null == showAnimator) {
                        // If the ad view is null, the start value falls back to mDp78, the fully
                        // hidden offset.
                        showAnimator = ObjectAnimator.ofFloat(mFloatAdLay, "translationX", mFloatAdLay != null ? mFloatAdLay.getTranslationX() : mDp78, 0f).setDuration(400);
                        showAnimator.start();
                    }
                } else {
                    if (!mFloatAdNeedShow)
                        return;
                    // isUnfold keeps the DRAGGING then SETTLING sequence from restarting the hide
                    // animation.
                    if (!isUnfold)
                        return;
                    isUnfold = false;
                    if (null != showAnimator) {
                        showAnimator.cancel();
                        showAnimator = null;
                    }
                    if (null == hideAnimator) {
                        hideAnimator = ObjectAnimator.ofFloat(mFloatAdLay, "translationX", mFloatAdLay != null ? mFloatAdLay.getTranslationX() : 0f, mDp78).setDuration(400);
                        hideAnimator.start();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                LogUtils.e(TAG, "onRefresh,loadData");

            }
        });


        layout_section.setOnSectionPartClickListener(new AppointDetailSectionLayout.OnSectionPartClickListener() {
            @Override
            public void onSectionPartClick(int changeTo) {
                // The floating tab bar and the in-list tab row share this behaviour: restyle
                // first, then scroll.
                freshAllSection(changeTo);
                scrollToPosition(changeTo);
            }
        });

        mMainAppointCourseAdapter.setOnDelegateSectionClickListener(new AppointSectionDelegate.OnDelegateSectionClickListener() {
            @Override
            public void onSectionItemClick(int changeTo) {
                freshAllSection(changeTo);
                scrollToPosition(changeTo);
            }
        });

        mMainAppointCourseAdapter.setOnCommentClickListener(new CommentClickListener() {
            @Override
            public void onClickComment() {
                jumpAppointCommentListAct();

            }
        });


    }


    private void finishActivityWithResult() {
        Intent intent = new Intent();
        intent.putExtra("scheduleId", strScheduleId);
        intent.putExtra("course_refresh", mNeedRefresh);
        // The store id falls back to 0 when detail data has not loaded.
        int storeId = detailInfo != null && detailInfo.getData() != null ? detailInfo.getData().getStoreId() : 0;
        // The schedule refresh event is posted only when something on this page requires the
        // caller to refresh. The result intent carries the same flag either way.
        if (mNeedRefresh)
            EventBusManager.getInstance().post(new ScheduleScene(2, strScheduleId, strDate, String.valueOf(storeId)));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Strict comparisons: a top exactly on the critical point matches neither judge method, and a
     * null view is always false.
     */
    boolean judgeDownwardCourseIntroduce(View view, int sectionCritialPoint) {
        return view != null && (view.getTop() < sectionCritialPoint);
    }

    boolean judgeUpperCourseIntroduce(View view, int sectionCritialPoint) {
        return view != null && view.getTop() > sectionCritialPoint;
    }


    private void jumpAppointCommentListAct() {
        if (detailInfo == null) return;
        GroupDetailAllMessageResponse.DataBean detailData = detailInfo.getData();
        if (detailData == null) return;
        List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> coachInfoBeans = detailData.getCoachInfo();
        if (coachInfoBeans != null && coachInfoBeans.size() > 0) {
            String courseImgUrl = detailInfo.getData().getClassCoverList().get(0);
            // The web URL is the detail base followed by the schedule id, a path separator and the
            // date.
            String url = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
            String courseName = detailInfo.getData().getClassName();
            CourseNavigator.goToAppointCommentListAct(AppointCourseDetailAct.this, detailData.getClassId(), coachInfoBeans.get(0).getCoachId(), detailData.getScheduleId(), courseImgUrl, url, courseName);
        }
    }

    private void scrollToPosition(int position) {
        // Set before scrolling so the onScrolled caused by this jump does not override the tab the
        // user just picked.
        isClickTab = true;
        LogUtils.e(TAG, "scrollToPosition+position == " + position);
        // Stack-from-end stays on for the layout manager after this call; nothing here turns it
        // back off.
        mLayoutManager.setStackFromEnd(true);
        int offset = getOffsetByPosition(position);
        LogUtils.e(TAG, "offset == " + offset);
        // Tab 1 and unknown tabs map to adapter position 0. Tab 5 gets offset 0 from
        // getOffsetByPosition.
        mLayoutManager.scrollToPositionWithOffset(getOppositePosition(position), offset);
        LogUtils.e(TAG, "getOppositePosition == " + getOppositePosition(position));
    }

    /**
     * Tabs 2 to 4 land 100dp below the top. Tab 1 also restores the transparent header, because
     * jumping to the top would otherwise leave the opaque style in place.
     */
    private int getOffsetByPosition(int position) {
        switch (position) {
            case 1://顶部
                layout_section.setVisibility(View.INVISIBLE);
                tv_course_name.setVisibility(View.INVISIBLE);
                navigation.setAlpha(0f);
                back.setImageResource(R.mipmap.navbar_icon_back_white);
                share.setImageResource(R.mipmap.commonui_share1_white);
                StatusBarUtils.fitImmersionAndCutoutScreen(AppointCourseDetailAct.this, false);
                status_bar_holder.setBackgroundColor(0);
                return DensityUtils.dip2px(0);
            case 2://点评
                return DensityUtils.dip2px(100);
            case 3://课程介绍
                return DensityUtils.dip2px(100);
            case 4://预约规则
                return DensityUtils.dip2px(100);
        }
        return 0;
    }


    private synchronized void freshAllSection(int change) {
        // Clamps the tab index into 1..5 before restyling the tab bar, so freshAllSection(0)
        // selects tab 1 and freshAllSection(7) selects tab 5.
        int changetoSection = Math.max(1, Math.min(5, change));
        layout_section.changeSectionStyle(changetoSection);
    }

    private int getOppositePosition(int position) {
        switch (position) {
            case 2:
                return appointCommentPosition;
            case 3:
                return courseIntroducePosition;
            case 4:
                return appointRulePosition;
            case 5:
                return courseRecommendPosition;
        }
        return 0;
    }


    @Override
    public void onBackPressed() {
        // The page finishes only when VideoPlayerManager.onBackPressed returns true; otherwise the
        // back press is left to the player.
        if (VideoPlayerManager.getInstance().onBackPressed()) {
            finishActivityWithResult();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");
        // setIntent comes first, so getIntent() returns the new intent for the re-parse and later
        // reads.
        setIntent(intent);
        parseIntent();
        loadData();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Injection runs before parseIntent and view setup, so ARouter-filled fields are set
        // before they are read.
        ARouter.getInstance().inject(this);
        // Registered here for store-collection and WeChat bind events.
        EventBusManager.getInstance().register(this);
        parseIntent();
        initView();
        initData();
        LogUtils.e(TAG, "afterCreate");
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof StoreCollectionEvent) {
            StoreCollectionEvent storeEvent = (StoreCollectionEvent) event;
            boolean userStar = storeEvent.isUserStar();
            long storeId = storeEvent.getStoreId();
            if (recommendCourseList != null) {
                for (RecommendCourseBean.CourseItem mRecommendCourse : recommendCourseList) {
                    // Only the first recommended course with a matching store id is updated.
                    if (mRecommendCourse.getStoreId() == storeId) {
                        mRecommendCourse.setUserStar(userStar);
                        break;
                    }
                }
            }

            // The adapter is notified even when there is no recommend list.
            mMainAppointCourseAdapter.notifyDataSetChanged();
        } else if (event instanceof WxAuthRequest) {
            WxAuthRequest mWxAuthRequests = (WxAuthRequest) event;
            // Only counts a bind that was started from the official scene. The preference is then
            // emptied, so a later bind callback is not taken as this one.
            if (mWxAuthRequests.actionEnum == WXActionEnum.ACTION_WX_BIND && "scene_official".equals(PreferenceHelper.getInstance().getString("bind_wx_scene"))) {
                LogUtils.e("dev-official", "微信绑定回调");
                PreferenceHelper.getInstance().setString("bind_wx_scene", "");
                mIsWxBind = true;
            }
        }
    }


}
