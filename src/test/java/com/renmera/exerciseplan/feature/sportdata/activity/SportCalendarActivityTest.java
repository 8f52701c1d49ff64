package com.renmera.exerciseplan.feature.sportdata.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.util.SportDataCache;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The sport calendar (/exerciseplan/sportCalendarEnter, the today page's calendar link) and its monthly report share. */
@RunWith(RobolectricTestRunner.class)
public class SportCalendarActivityTest {
    private MockWebServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile String days;

    @Before
    public void setUp() throws Exception {
        long today = DateUtils2.getTimestampWithOffset(0);
        days = "[{\"dateTime\":" + DateUtils2.getTimestampWithOffset(-1) + ",\"fill\":false,\"details\":[{\"motionType\":1,\"motionText\":\"团课\",\"future\":false}]},"
                + "{\"dateTime\":" + today + ",\"fill\":false,\"details\":[{\"motionType\":4,\"motionText\":\"跑步\",\"future\":false}]}]";
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/getSportCalendar")) {
                    bodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":" + days + ",\"sportsDays\":\"2\","
                            + "\"sportsDaysUnit\":\"天\",\"sportsCostCal\":\"820\",\"sportsCostCalUnit\":\"kcal\"}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u7");
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        SportDataCache.destroy();
        RouterTestSupport.stop();
        server.shutdown();
    }

    private SportCalendarActivity openFromTheTodayPage(int cells) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.goRouter(host, "/exerciseplan/sportCalendarEnter", new Bundle());
        Intent intent = RouterTestSupport.awaitStartedActivity(host, 5000);
        assertNotNull("the calendar link opens a screen", intent);
        assertEquals(SportCalendarActivity.class.getName(), intent.getComponent().getClassName());
        SportCalendarActivity activity = Robolectric.buildActivity(SportCalendarActivity.class, intent).setup().visible().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.calendarRV)).getChildCount() >= cells);
        return activity;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMonthShowsItsSportsAndItsReportIsShared() throws Exception {
        SportCalendarActivity activity = openFromTheTodayPage(2);
        assertTrue("asks for this month", bodies.get(0).contains("startDateTime"));
        TextView course = findText(activity.findViewById(R.id.calendarRV), "团课");
        assertNotNull("yesterday's class is in its cell", course);
        assertShown(activity, course);

        activity.findViewById(R.id.shareReportBtn).performClick();
        Intent report = RouterTestSupport.awaitStartedActivity(activity, 5000);
        assertNotNull("the share opens the monthly report", report);
        assertEquals(SportReportShareActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.hasExtra("key_selected_time"));

        SportReportShareActivity share = Robolectric.buildActivity(SportReportShareActivity.class, report).setup().visible().get();
        waitFor(() -> "2".equals(((TextView) share.findViewById(R.id.tv_day)).getText().toString()));
        TextView sportDays = share.findViewById(R.id.tv_day);
        assertEquals("2", sportDays.getText().toString());
        assertEquals("820", ((TextView) share.findViewById(R.id.tv_kcal)).getText().toString());
        assertShown(share, sportDays);
        assertEquals("the month comes from the calendar's cache", 1, bodies.size());

        share.findViewById(R.id.shareBtn).performClick();
        Intent shared = shadowOf(share).getNextStartedActivity();
        assertNotNull(shared);
        assertEquals(ShareSingleActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals("/sportshare/sportReportShareService", shared.getStringExtra("shareRouterUrl"));
    }

    @Test
    public void aMonthWithoutSportIsNotShared() throws Exception {
        days = "[{\"dateTime\":" + DateUtils2.getTimestampWithOffset(-1) + ",\"fill\":false,\"details\":[]}]";
        SportCalendarActivity activity = openFromTheTodayPage(1);
        activity.findViewById(R.id.shareReportBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("这个月还没有运动哦", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String latestToast() {
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default);
        return text.getText().toString();
    }
}
