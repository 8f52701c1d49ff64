package com.renmera.personal.feature.purchase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.google.android.material.tabs.TabLayout;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.myaccount.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The purchased courses as the personal centre's course grid opens them (route with the course type), and the
 * history course page their coach tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasedCourseActivityTest {
    private static final String RIGHTS = "{\"code\":0,\"data\":{\"label\":\"我的课程\",\"classRights\":["
            + "{\"name\":\"私教课\",\"number\":3,\"type\":1,\"unit\":\"节\"},{\"name\":\"团课\",\"number\":5,\"type\":2,\"unit\":\"节\"},"
            + "{\"name\":\"包月私教\",\"number\":30,\"type\":3,\"unit\":\"天\"},{\"name\":\"训练营\",\"number\":0,\"type\":4,\"unit\":\"节\"}]}}";
    private static final String COACH = "{\"code\":0,\"data\":{\"noWorryTransferTip\":{\"tipMessage\":\"不满意可免费换教练\"},"
            + "\"myCoachRights\":[{\"coachVO\":{\"coachId\":\"c1\",\"coachUserId\":\"u1\",\"coachName\":\"王教练\"},"
            + "\"classVO\":{\"classId\":\"k1\",\"className\":\"减脂私教\",\"goodsType\":\"10节课包\"},\"remainNumber\":4,\"status\":\"使用中\","
            + "\"actionVO\":{\"name\":\"去预约\",\"url\":\"\"}}]}}";
    private static final String GROUP = "{\"code\":0,\"data\":[{\"name\":\"燃脂团课卡\",\"hasNum\":6,\"status\":1,"
            + "\"statusText\":\"使用中\",\"dateDesc\":\"2027-01-31到期\",\"jumpUrl\":\"\"}]}";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String method = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(method, request.getBody().readUtf8());
                String answer = answers.get(method);
                if (answer == null) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private <T extends android.app.Activity> T open(String path, Bundle extras, Class<T> screen) {
        ARouter.getInstance().build(path).with(extras).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void opensOnTheTappedTypeAndTheCoachTabOpensTheHistory() throws Exception {
        answers.put("getMyCourseRights", RIGHTS);
        answers.put("getMyGroupRights", GROUP);
        answers.put("getMyCoachRights", COACH);
        answers.put("getMyFMRights", "{\"code\":0,\"data\":[]}");
        Bundle extras = new Bundle();
        extras.putString("type", "group");
        PurchasedCourseActivity screen = open("/myAccount/purchasedCourse", extras, PurchasedCourseActivity.class);

        // the pager and its pages are made once the rights call answers
        waitFor(() -> screen.findViewById(R.id.groupRecycleView) != null);
        RecyclerView groups = screen.findViewById(R.id.groupRecycleView);
        waitFor(() -> groups.getChildCount() == 1);
        TabLayout tabs = screen.findViewById(R.id.xTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("团课\n5节", tabs.getTabAt(1).getText().toString());
        assertEquals("包月私教\n30天", tabs.getTabAt(2).getText().toString());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.courseViewPager)).getCurrentItem());
        View row = groups.getChildAt(0);
        assertEquals("燃脂团课卡", ((TextView) row.findViewById(R.id.groupCourseName)).getText().toString());
        assertEquals("剩余6课", ((TextView) row.findViewById(R.id.groupCourseCount)).getText().toString());
        assertEquals("2027-01-31到期", ((TextView) row.findViewById(R.id.groupCourseDate)).getText().toString());
        assertShown(row);

        // the coach tab: its tip, its lesson and the footer that opens the history
        tabs.getTabAt(0).select();
        // the pager scrolls to the tab (a drawn frame steps its scroller)
        ViewPager pager = screen.findViewById(R.id.courseViewPager);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        RecyclerView coaches = screen.findViewById(R.id.coachRecycleView);
        waitFor(() -> coaches.getChildCount() == 3);
        assertEquals("不满意可免费换教练 ", ((TextView) coaches.getChildAt(0).findViewById(R.id.rights_tip)).getText().toString());
        View coach = coaches.getChildAt(1);
        assertEquals("王教练", ((TextView) coach.findViewById(R.id.coachName)).getText().toString());
        assertEquals("剩余4节课", ((TextView) coach.findViewById(R.id.coachCourseCount)).getText().toString());
        assertEquals("去预约", ((TextView) coach.findViewById(R.id.coachCourseAction)).getText().toString());
        assertShown(coach);
        View history = coaches.getChildAt(2).findViewById(R.id.historyCourseBtn);
        assertShown(history);
        history.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HistoryCourseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedRightsCallStillShowsTheFourTypesWithNoCount() throws Exception {
        PurchasedCourseActivity screen = open("/myAccount/purchasedCourse", new Bundle(), PurchasedCourseActivity.class);
        TabLayout tabs = screen.findViewById(R.id.xTabLayout);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("私教课\n0节", tabs.getTabAt(0).getText().toString());
        assertEquals("训练营\n0节", tabs.getTabAt(3).getText().toString());
        // the coach page's call failed too: its empty page offers the history
        waitFor(() -> screen.findViewById(R.id.coachEmptyLayout).isShown());
        assertShown(screen.findViewById(R.id.emptyHistoryCourseBtn));
    }

    @Test
    public void theHistoryLoadsTheNextPageUntilTheCountIsReached() throws Exception {
        answers.put("getMyFinishedRights", "{\"code\":0,\"page\":{\"count\":3,\"pageSize\":2,\"currentPage\":1},\"data\":["
                + "{\"classVO\":{\"className\":\"增肌私教\"},\"usedNum\":10,\"hasNum\":10,\"status\":\"已用完\",\"endTime\":1798675200},"
                + "{\"classVO\":{\"className\":\"体态私教\"},\"usedNum\":3,\"hasNum\":8,\"status\":\"已过期\"}]}");
        HistoryCourseActivity screen = open("/myAccount/historyCourse", new Bundle(), HistoryCourseActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerHistory);
        waitFor(() -> bodies.containsKey("getMyFinishedRights") && list.getChildCount() >= 2);
        View first = list.getChildAt(0);
        assertEquals("增肌私教", ((TextView) first.findViewById(R.id.coachCourseName)).getText().toString());
        assertEquals("已上10节/共10节", ((TextView) first.findViewById(R.id.coachCourseCount)).getText().toString());
        assertEquals("暂无教练", ((TextView) first.findViewById(R.id.coachName)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.coachCourseDate)).getText().toString().endsWith("到期"));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.coachCourseDate).getVisibility());
        assertShown(first);

        answers.put("getMyFinishedRights", "{\"code\":0,\"page\":{\"count\":3,\"pageSize\":2,\"currentPage\":2},\"data\":["
                + "{\"classVO\":{\"className\":\"拉伸私教\"},\"usedNum\":1,\"hasNum\":1,\"status\":\"已用完\"}]}");
        waitFor(() -> new JSONObject(bodies.get("getMyFinishedRights")).getJSONObject("requestData").getInt("currentPage") == 2
                && list.getAdapter().getItemCount() >= 3);
        bodies.remove("getMyFinishedRights");
        // 2 a page times 2 pages reaches the count of 3: no third page is asked for
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(!bodies.containsKey("getMyFinishedRights"));
    }

    private static void assertShown(View view) {
        Rect r = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(r) && r.height() > 0 && r.width() > 0);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // the history asks for its next page 100 ms after the list's end shows
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
