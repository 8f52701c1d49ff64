package com.renmera.exerciseplan.feature.share;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity2;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.share.sharepic.activity.ShareGatherActivity;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The sport share walls: today's and the total numbers shared from the sport data page (ShareSingleActivity with
 * the page's router url), today's movement and the day's runs on the share wall of a day (ShareGatherActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SportShareWallsTest {
    private MockWebServer server;
    private Application app;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("/getTodayExerciseInfo")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"todayExerciseDurationMins\":\"45\","
                            + "\"todayExerciseKcal\":\"320\",\"exerciseItems\":[{\"name\":\"跑步\",\"unit\":\"km\",\"value\":\"2.5\"},"
                            + "{\"name\":\"团课\",\"unit\":\"节\",\"value\":\"1\"}]}}");
                }
                if (path.endsWith("/getTotalExerciseRecord")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"totalExerciseDays\":\"12\","
                            + "\"totalExerciseDuration\":\"640\",\"totalExerciseDurationUnit\":\"Min\",\"groupClassTimes\":\"7\"}}");
                }
                if (path.endsWith("/queryShareMotionList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"itemName\":\"今日运动\",\"outerType\":0},"
                            + "{\"itemName\":\"跑步\",\"outerType\":4}]}");
                }
                if (path.endsWith("/todaySportItem")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"reportDate\":1765756800000,"
                            + "\"userDto\":{\"userName\":\"小明\"},\"totalSportDays\":\"12\",\"itemSportTimeNum\":\"50\","
                            + "\"itemList\":[{\"itemName\":\"跑步\",\"itemNum\":\"1500\",\"itemTime\":\"20\"}]}}");
                }
                if (path.endsWith("/queryFreeTrainingList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"totalDuration\":\"30\",\"bodyParts\":\"\","
                            + "\"sportItems\":[{\"name\":\"深蹲\",\"eachGroupNum\":\"12\",\"eachGroupUnit\":\"次\",\"groupNum\":\"3\"}]}]}");
                }
                if (path.endsWith("/getUserDayList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"distance\":\"5.20\",\"time\":\"00:31:10\","
                            + "\"averageTime\":\"10.0km/h\",\"kcal\":\"350\",\"rank\":\"3\",\"endTime\":\"2026/12/15\",\"hasStore\":true}]}");
                }
                if (path.endsWith("/queryAlbumList") || path.endsWith("/refreshImg")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        app = ExercisePlanTestSupport.start(server, "u7");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The sport data page as the "my" tab's card opens it, its numbers loaded. */
    private SportDataActivity2 openSportData() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.goRouter(host, "/exerciseplan/sportdata", new Bundle());
        Intent intent = RouterTestSupport.awaitStartedActivity(host, 5000);
        assertNotNull(intent);
        SportDataActivity2 activity = Robolectric.buildActivity(SportDataActivity2.class, intent).setup().visible().get();
        waitFor(() -> paths.stream().anyMatch(p -> p.endsWith("/getTotalExerciseRecord"))
                && activity.findViewById(R.id.iv_share).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return activity;
    }

    private ShareSingleActivity openTheShare(Activity from) {
        from.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(from).getNextStartedActivity();
        assertNotNull("the share opens", share);
        assertEquals(ShareSingleActivity.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(ShareSingleActivity.class, share).setup().visible().get();
    }

    @Test
    public void todaysNumbersAreSharedOnTheirCard() throws Exception {
        SportDataActivity2 sportData = openSportData();
        ShareSingleActivity share = openTheShare(sportData);
        ViewGroup content = share.findViewById(R.id.ll_content);
        assertEquals(1, content.getChildCount());
        assertEquals("45", text(content, R.id.exercise_today_sport_min));
        assertEquals("320", text(content, R.id.exercise_today_sport_cal));
        assertEquals("你已经累计运动了12天", text(content, R.id.tv_cumulative));
        assertShown(share, content.findViewById(R.id.exercise_today_sport_min));
        RecyclerView items = content.findViewById(R.id.rv_today_sport);
        assertEquals(2, items.getAdapter().getItemCount());
        assertTrue("rows laid out", items.getChildAt(0).getHeight() > 0 && items.getChildAt(0).getWidth() > 0);
        assertEquals("QR code only on the shared picture", View.GONE, content.findViewById(R.id.qr_code_area).getVisibility());
    }

    @Test
    public void theTotalsAreSharedFromTheTotalTab() throws Exception {
        SportDataActivity2 sportData = openSportData();
        XTabLayout tabs = sportData.findViewById(R.id.xl_top_area);
        tabs.selectTab(tabs.getTabAt(1));
        ShadowLooper.idleMainLooper();
        ShareSingleActivity share = openTheShare(sportData);
        ViewGroup content = share.findViewById(R.id.ll_content);
        assertEquals("12", text(content, R.id.exercise_total_sport_days));
        assertShown(share, content.findViewById(R.id.exercise_total_sport_days));
        RecyclerView totals = content.findViewById(R.id.rv_total_sport);
        assertEquals(6, totals.getAdapter().getItemCount());
        assertEquals("640", text(totals.getChildAt(0), R.id.tv_totoal_item_content));
    }

    @Test
    public void theDaysWallShowsTodaysMovementAndTheRuns() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExercisePlanNavigator.gotoShareSportActivity(host, "20261215");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareGatherActivity.class.getName(), intent.getComponent().getClassName());
        ShareGatherActivity wall = Robolectric.buildActivity(ShareGatherActivity.class, intent).setup().visible().get();
        ViewGroup content = wall.findViewById(R.id.ll_content);
        waitFor(() -> content.findViewById(R.id.rv_detail) != null
                && ((RecyclerView) content.findViewById(R.id.rv_detail)).getAdapter() != null);

        assertEquals("今日运动", wall.getMXTabLayout().getTabAt(0).getText().toString());
        assertEquals("跑步", wall.getMXTabLayout().getTabAt(1).getText().toString());
        assertEquals("50", text(content, R.id.exercise_today_today_min));
        assertEquals("在星跃累计运动12天", text(content, R.id.tv_cumulative));
        assertEquals("小明", text(content, R.id.tv_name));
        RecyclerView rows = content.findViewById(R.id.rv_detail);
        // the day's run, then the free training and its exercise
        assertEquals(3, rows.getAdapter().getItemCount());
        assertShown(wall, content.findViewById(R.id.exercise_today_today_min));

        // "换一换": a new background is asked for
        ViewGroup operations = wall.findViewById(R.id.layout_operation_list);
        assertEquals(2, operations.getChildCount());
        operations.getChildAt(1).findViewById(R.id.layout_operation).performClick();
        waitFor(() -> paths.stream().anyMatch(p -> p.endsWith("/refreshImg")));
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/refreshImg")));
    }

    @Test
    public void aRunsResultOpensOnTheRunsPage() throws Exception {
        // as the sport tab's float banner opens the wall for a finished run
        Bundle bundle = new Bundle();
        bundle.putString("businessType", "4");
        bundle.putString("date", "1765800000000");
        Intent intent = new Intent(app, ShareGatherActivity.class);
        intent.putExtras(bundle);
        ShareGatherActivity wall = Robolectric.buildActivity(ShareGatherActivity.class, intent).setup().visible().get();
        waitFor(() -> paths.stream().anyMatch(p -> p.endsWith("/getUserDayList")));
        ShadowLooper.idleMainLooper();
        // the runs' page is the one shown; it asks for the day's runs
        assertEquals(1, wall.getMXTabLayout().getSelectedTabPosition());
        assertEquals("跑步", wall.getMXTabLayout().getTabAt(1).getText().toString());
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/getUserDayList")));
        ViewGroup content = wall.findViewById(R.id.ll_content);
        View pager = content.findViewById(R.id.vp);
        assertShown(wall, pager);
        // its operations: upload a photo, back to the default picture (off until a photo is set)
        ViewGroup operations = wall.findViewById(R.id.layout_operation_list);
        assertEquals(2, operations.getChildCount());
        assertShown(wall, operations.getChildAt(0));
    }

}
