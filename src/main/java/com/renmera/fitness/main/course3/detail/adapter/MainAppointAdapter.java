/*
 * Builds the appointment-detail list by registering one delegate for each kind of row: banner,
 * section tabs, name, sign-up, coach, introduction text and images, scheduling rules, reviews and
 * recommended courses. Each item in the list is drawn by whichever registered delegate accepts it.
 * A few delegates are kept in fields so the screen can reach them later, through listener setters
 * and banner lifecycle calls. Those references are only set once initDelegatesManager has run,
 * which is why every forwarding method checks for null first.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegateTitleV2;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegateV2;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointBannerDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointIntroduceImageDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointIntroduceTextDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointNameDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRecommendCourseDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRecommendCourseDelegateTitle;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRuleChartDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRuleTextDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRuleTitleDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRuleTitleWithRecommendDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointSectionDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointSystemRuleDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.CommentFootDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.CommentHeadDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.CoachInfoDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.CourseDetailAppraiseDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.FlowDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.GuideDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.InfoDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.IntroduceImageDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.SignInfoDelegate;
import com.renmera.fitness.main.course3.detail.listener.CommentClickListener;

import java.util.List;

public class MainAppointAdapter extends BaseDelegateAdapter {

    /**
     * Kept so the pause, resume, destroy and volume calls below can reach the banner, the only
     * delegate here that receives lifecycle calls.
     */
    private AppointBannerDelegate mAppointBannerDelegate;

    private AppointSectionDelegate mAppointSectionDelegate;

    private AppointNameDelegate mAppointNameDelegate;

    private GroupExerciseDelegateV2 mGroupCourseDelegate;

    private GroupExerciseDelegateTitleV2 mGroupExerciseDelegateTitleV2;

    private CommentHeadDelegate mAppointCommentHeadDelegate;
    private CommentFootDelegate appointCommentFootDelegate;

    public MainAppointAdapter(Activity activity, Object context) {
        super(activity, context);
    }

    /**
     * The adapter delegates library gives each delegate a view type in the order it is added.
     * Inserting or moving a line here changes those numbers. Which delegate draws a given item
     * depends on the delegate's own check, not on its place in this list.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        // The assignment inside the call keeps a reference to the registered instance, so later
        // setters act on the same delegate that draws the rows.
        delegatesManager.addDelegate(mAppointBannerDelegate = new AppointBannerDelegate(activity));//banner
        delegatesManager.addDelegate(mAppointSectionDelegate = new AppointSectionDelegate(activity));
        delegatesManager.addDelegate(mAppointNameDelegate = new AppointNameDelegate(activity));

        // These delegates are created and registered without keeping a reference, so no method on
        // this adapter can configure them afterwards.
        delegatesManager.addDelegate(new SignInfoDelegate(activity));
        delegatesManager.addDelegate(new InfoDelegate(activity));
        delegatesManager.addDelegate(new CoachInfoDelegate(activity));//教练卡片
        delegatesManager.addDelegate(new GuideDelegate(activity));

        delegatesManager.addDelegate(new AppointIntroduceTextDelegate(activity));//课程介绍
        delegatesManager.addDelegate(new IntroduceImageDelegate(activity));//课程图片详情

        delegatesManager.addDelegate(new AppointRuleTitleDelegate(activity));
        delegatesManager.addDelegate(new AppointRuleChartDelegate(activity));//排表规则详情
        delegatesManager.addDelegate(new AppointSystemRuleDelegate(activity));//系统推荐排表规则
        // This is the only delegate given the base class's obj in addition to the activity.
        delegatesManager.addDelegate(new FlowDelegate(activity, obj));

        delegatesManager.addDelegate(new CourseDetailAppraiseDelegate(activity));//用户评价
        delegatesManager.addDelegate(new AppointRecommendCourseDelegateTitle(activity));//推荐课程标题
        delegatesManager.addDelegate(new AppointRecommendCourseDelegate(activity));//推荐课程卡片

        delegatesManager.addDelegate(new AppointRuleTitleWithRecommendDelegate(activity));

        delegatesManager.addDelegate(new AppointIntroduceImageDelegate(activity));
        delegatesManager.addDelegate(new AppointRuleTextDelegate(activity));
    }


    /**
     * The listener is dropped silently if delegates have not been registered yet. Call this after
     * initDelegatesManager has run.
     */
    public void setOnDelegateSectionClickListener(AppointSectionDelegate.OnDelegateSectionClickListener listener) {
        if (mAppointSectionDelegate != null) {
            mAppointSectionDelegate.setOnDelegateSectionClickListener(listener);
        }
    }

    /**
     * The same listener is handed to both the name delegate and the comment-footer delegate, so
     * comment taps from either row reach one handler. A delegate whose field is null does not get
     * the listener.
     */
    public void setOnCommentClickListener(CommentClickListener listener) {
        if (mAppointNameDelegate != null) {
            mAppointNameDelegate.setOnCommentClickListener(listener);
        }
        if (appointCommentFootDelegate != null) {
            appointCommentFootDelegate.setOnCommentClickListener(listener);
        }
    }

    /**
     * Only the banner delegate receives pause, resume and destroy. The host screen must forward
     * its own lifecycle calls here for the banner to follow them.
     */
    public void onPause() {
        if (mAppointBannerDelegate != null) {
            mAppointBannerDelegate.onPause();
        }
    }

    public void onResume() {
        if (mAppointBannerDelegate != null) {
            mAppointBannerDelegate.onResume();
        }
    }

    public void onDestroy() {
        if (mAppointBannerDelegate != null) {
            mAppointBannerDelegate.onDestroy();
        }
    }

    /**
     * Forwards a volume reset to the banner. It does nothing if the banner delegate has not been
     * created.
     */
    public void setNormalVolume() {
        if (mAppointBannerDelegate != null) {
            mAppointBannerDelegate.setNormalVolume();
        }
    }

}
