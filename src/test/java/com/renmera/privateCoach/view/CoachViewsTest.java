package com.renmera.privateCoach.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.renmera.privateCoach.bean.LessonSimpleBean;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.privateCoach.view.homeheadview.SecondBannerView;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Coach views filled more than once, or built in code: each fill shows its own data. */
@RunWith(RobolectricTestRunner.class)
public class CoachViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.setAppContext(activity.getApplication());
    }

    @Test
    public void aReusedAppraiseWithoutATimeHidesTheEarlierTime() {
        CoachAppraiseContentView view = new CoachAppraiseContentView(activity);
        EvaluateSingleBean timed = new EvaluateSingleBean();
        timed.setUserNick("小王");
        timed.setAppraiseTime(1700000000L);
        view.setData(timed, 0);
        EvaluateSingleBean untimed = new EvaluateSingleBean();
        untimed.setUserNick("小李");
        view.setData(untimed, 0);
        assertEquals(View.GONE, view.findViewById(R.id.tv_time).getVisibility());
    }

    @Test
    public void aKnownLevelShowsItsBadgeAfterAnUnknownOne() {
        CoachHeadViewCircle view = new CoachHeadViewCircle(activity, null);
        view.setIconAndLevel("", "gold");
        view.setIconAndLevel("", "3");
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_level).getVisibility());
    }

    @Test
    public void aTopViewBuiltInCodeTakesItsTitle() {
        CommonTopView view = new CommonTopView(activity);
        view.setTitle("私教课程");
        assertEquals("私教课程", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aLessonWithoutActivitiesDropsTheEarlierTags() {
        GroupTagsViewGroup2 tags = new GroupTagsViewGroup2(activity);
        LessonSimpleBean.AcitvityBean offer = new LessonSimpleBean.AcitvityBean();
        offer.setType(1);
        offer.setActivityName("满减");
        LessonSimpleBean lesson = new LessonSimpleBean();
        lesson.setActivityList(new ArrayList<>(Arrays.asList(offer)));
        tags.initData(lesson);
        assertEquals(1, tags.getChildCount());
        tags.initData(new LessonSimpleBean());
        assertEquals(0, tags.getChildCount());
    }

    @Test
    public void aBannerAnswerWithoutDataLeavesTheBannerAsItWas() {
        SecondBannerView banner = new SecondBannerView(activity, null);
        int shown = banner.getRootView().getVisibility();
        banner.setData(new MenuAndCoachsBean());
        assertEquals(shown, banner.getRootView().getVisibility());
    }
}
