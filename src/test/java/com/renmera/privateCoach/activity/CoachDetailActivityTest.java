package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.common.business.config.HostConfig;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.DateUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The older coach page, opened with a coach's id: the coach's head, stores, free times and courses from loopback; a course opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailActivityTest {
    private MockWebServer server;
    private final List<String> detailBodies = new CopyOnWriteArrayList<>();
    private String coachHost;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/queryCaochInfoByCoachId")) {
                    detailBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"coachInfo\":{\"coachId\":31,\"stageName\":\"王教练\","
                            + "\"feedbackRate\":\"98%\",\"experience\":\"减脂塑形\",\"totalClass\":120,"
                            + "\"storeAreaList\":[\"望京店\",\"国贸店\"],\"scheduleMsg\":\"今天可约\",\"scheduleList\":[1700000000]},"
                            + "\"certificates\":[],\"coachPhotos\":[]}}");
                }
                if (path.endsWith("/goodsList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"goodsNo\":\"G7\",\"name\":\"私教减脂课\","
                            + "\"unit\":\"节\",\"factPrice\":39900,\"canBuy\":true}]}");
                }
                if (path.endsWith("/detailNext")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"coachLatestQA\":{\"showing\":false}}}");
                }
                if (path.endsWith("/v1/coach/freeTime")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[{\"desc\":\"今天\",\"date\":\"12.16\","
                            + "\"list\":[{\"start\":\"1700000000\",\"end\":\"1700003600\"}]}]}}");
                }
                if (path.endsWith("/searchAppraiseTags")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[]}}");
            }
        });
        server.start();
        CoachTestSupport.start(server, false);
        // the coach service's own host (free times, the Q&A) on loopback too
        String url = server.url("/").toString();
        coachHost = HostConfig.HOST_PRIVATE_COACH;
        HostConfig.HOST_PRIVATE_COACH = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        HostConfig.HOST_PRIVATE_COACH = coachHost;
        CoachTestSupport.stop(server);
    }

    @Test
    public void aCoachsPageShowsTheCoachAndACourseOpensItsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class);
        intent.putExtra("coachId", "31");
        CoachDetailActivity activity = Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().visible().get();
        GridView courses = activity.findViewById(R.id.lesson_gridview);
        CoachTestSupport.waitFor(() -> courses.getChildCount() > 0);

        assertTrue(detailBodies.toString(), detailBodies.size() > 0 && detailBodies.get(0).contains("31"));
        TextView name = activity.findViewById(R.id.tv_coach_name);
        assertEquals("王教练", name.getText().toString());
        CoachTestSupport.assertShown(activity, name);
        assertEquals("好评率98%", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("· 2个场地", ((TextView) activity.findViewById(R.id.tv_addressnum)).getText().toString());
        ViewGroup stores = activity.findViewById(R.id.flow_layout_store);
        assertEquals(2, stores.getChildCount());
        ViewGroup times = activity.findViewById(R.id.time_flow_layout);
        assertEquals("今天可约", ((TextView) times.getChildAt(0)).getText().toString());
        assertEquals("the message and one free time", 2, times.getChildCount());
        assertEquals("·1种", ((TextView) activity.findViewById(R.id.tv_lessonnum)).getText().toString());
        View course = courses.getChildAt(0);
        assertEquals("私教减脂课", ((TextView) course.findViewById(R.id.tv_coursename)).getText().toString());
        assertTrue("the course row has a size", course.getWidth() > 0 && course.getHeight() > 0);

        // a course opens its lesson page with the coach and the course
        courses.performItemClick(course, 0, 0);
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a course opens its page", lesson);
        assertEquals(LessonDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("G7", lesson.getStringExtra("goodsNo"));
        assertEquals("31", lesson.getStringExtra("coachId"));
    }

    @Test
    public void theFreeTimeRowOpensTheCoachsFreeTimesAndBuyingGoesOn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class);
        intent.putExtra("coachId", "31");
        CoachDetailActivity activity = Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().visible().get();
        CoachTestSupport.waitFor(() -> "王教练".equals(((TextView) activity.findViewById(R.id.tv_coach_name)).getText().toString()));

        activity.findViewById(R.id.ll_appointtime).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the free-time sheet", sheet instanceof com.renmera.privateCoach.dialog.CoachAppointTimeDialog);
        TextView times = sheet.findViewById(R.id.tv_free_times);
        String expected = "今天  " + DateUtils2.getStrTime("1700000000", "HH:mm") + "-" + DateUtils2.getStrTime("1700003600", "HH:mm");
        CoachTestSupport.waitFor(() -> expected.equals(times.getText().toString()));
        assertEquals(expected, times.getText().toString());

        sheet.findViewById(R.id.tv_buy).performClick();
        assertFalse("buying closes the sheet", sheet.isShowing());
    }
}
