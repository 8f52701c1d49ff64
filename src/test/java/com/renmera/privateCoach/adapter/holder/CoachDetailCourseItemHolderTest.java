package com.renmera.privateCoach.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.activity.LessonDetailActivity;
import com.renmera.privateCoach.adapter.model.CoachCourseItem;
import com.renmera.privateCoach.bean.LessonSimpleBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/** A course row of the coach page: a tap opens the course; a row without a course shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailCourseItemHolderTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        CoachTestSupport.start(server, false);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void aRowRecycledToNoCourseNoLongerOpensThePreviousCourse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachDetailCourseItemHolder holder = new CoachDetailCourseItemHolder(
                CoachDetailCourseItemHolder.Companion.onLayout(activity, new FrameLayout(activity)));
        LessonSimpleBean lesson = new Gson().fromJson("{\"goodsNo\":\"G100\",\"name\":\"减脂塑形10节\",\"factPrice\":39900,"
                + "\"canBuy\":true,\"buyAvailable\":true}", LessonSimpleBean.class);
        holder.onBindViewHolder(activity, new CoachCourseItem(lesson, "31", false));
        holder.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a course row opens its course", opened);
        assertEquals(LessonDetailActivity.class.getName(), opened.getComponent().getClassName());

        holder.onBindViewHolder(activity, new CoachCourseItem(null, "31", false));
        holder.itemView.performClick();
        assertNull("a row without a course opens nothing", shadowOf(activity).getNextStartedActivity());
    }
}
