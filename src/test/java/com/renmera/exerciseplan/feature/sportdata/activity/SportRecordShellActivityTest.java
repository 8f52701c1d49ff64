package com.renmera.exerciseplan.feature.sportdata.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Sport data: today's numbers and plans, the total record with its day/week/month bar charts from the server's numbers. */
@RunWith(RobolectricTestRunner.class)
public class SportRecordShellActivityTest {
    private MockWebServer server;
    private final List<JSONObject> barRequests = new CopyOnWriteArrayList<>();

    private static final String PLANS = "[{\"mainTitle\":\"燃脂单车\",\"subTitle\":\"19:00-20:00\",\"sportsPlanType\":\"1\",\"isRealAppoint\":true}]";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                if (path.endsWith("/getTodayExerciseInfo")) {
                    return ok("{\"totalSportTime\":\"45\",\"totalSportTimeUnit\":\"分钟\",\"totalSportCal\":\"320\",\"totalSportCalUnit\":\"千卡\","
                            + "\"todayRunningDistance\":\"2.5\",\"todayRunningDistanceUnit\":\"km\",\"todayUserFreeTrainingWeight\":\"800\","
                            + "\"todayUserFreeTrainingWeightUnit\":\"kg\",\"exerciseItems\":[{\"name\":\"跑步\",\"unit\":\"km\",\"value\":\"2.5\"}]}");
                }
                if (path.endsWith("/initQuerySportsPlan")) {
                    return ok("{\"timeLine\":[{\"weekNum\":\"周一\",\"dayStr\":\"14\",\"timeStr\":\"2026-12-14\"},"
                            + "{\"weekNum\":\"周二\",\"dayStr\":\"15\",\"timeStr\":\"2026-12-15\",\"isToday\":true,\"isShowRedPoint\":true},"
                            + "{\"weekNum\":\"周三\",\"dayStr\":\"16\",\"timeStr\":\"2026-12-16\"}],\"planList\":" + PLANS + ",\"selectedIndex\":\"1\"}");
                }
                if (path.endsWith("/getAllSportsPlanByDay")) {
                    return ok(PLANS);
                }
                if (path.endsWith("/getTotalExerciseRecord")) {
                    return ok("{\"totalExerciseDays\":\"12\",\"totalExerciseDuration\":\"36\",\"totalExerciseDurationUnit\":\"小时\","
                            + "\"totalExerciseKcal\":\"9800\",\"totalExerciseKcalUnit\":\"千卡\",\"list\":[{\"name\":\"自由训练\",\"value\":\"3\",\"unit\":\"次\"},"
                            + "{\"name\":\"私教\",\"value\":\"5\",\"unit\":\"节\"},{\"name\":\"团课\",\"value\":\"8\",\"unit\":\"节\"}]}");
                }
                if (path.endsWith("/getSportFitCharts")) {
                    return ok("{\"sport_time\":{\"statisValue\":\"36\",\"statisUnit\":\"小时\",\"statisRawValue\":36,"
                            + "\"details\":[{\"sourceType\":\"course\",\"statisValue\":20,\"statisRawValue\":20}]},"
                            + "\"store\":{\"total\":2,\"beyond\":0.5,\"details\":[{\"cityName\":\"上海\",\"cityTimes\":9}]}}");
                }
                if (path.endsWith("/getSportBarCharts")) {
                    return ok(bars(body));
                }
                if (path.endsWith("/queryAlbumList")) {
                    return ok("[]");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u7");
        RouterTestSupport.resetTapGuards();
    }

    private static MockResponse ok(String data) {
        return new MockResponse().setBody("{\"code\":0,\"data\":" + data + "}");
    }

    /** Seven bars a motion type asked for, from the request's start to its end time. */
    private String bars(String body) {
        try {
            JSONObject req = new JSONObject(body).getJSONObject("requestData");
            barRequests.add(req);
            long start = req.getLong("startTime");
            long end = req.getLong("endTime");
            JSONArray motions = req.getJSONArray("motionTypes");
            JSONArray data = new JSONArray();
            for (int m = 0; m < motions.length(); m++) {
                JSONArray details = new JSONArray();
                for (int i = 0; i < 7; i++) {
                    long time = i == 6 ? end : start + (end - start) / 6 * i;
                    details.put(new JSONObject().put("time", time).put("value", String.valueOf(10 + i))
                            .put("valueText", (10 + i) + "分钟").put("rawValue", 10 + i));
                }
                data.put(new JSONObject().put("motionType", motions.getString(m))
                        .put("statisTimeType", req.getString("timeType")).put("details", details));
            }
            return data.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                && text.equals(((TextView) view).getText().toString())) {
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
    public void todayAndTheTotalRecordShowTheServersNumbersAndTheChartsPageByWeek() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportRecordShellActivity.class)
                .putExtra("dateYmd", "2026-12-15");
        SportRecordShellActivity activity = Robolectric.buildActivity(SportRecordShellActivity.class, intent).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "45") != null && findText(root, "燃脂单车") != null);
        TextView minutes = activity.findViewById(R.id.exerciseplan_today_sport_datacontent_duration_value);
        assertEquals("45", minutes.getText().toString());
        assertEquals("800", ((TextView) activity.findViewById(R.id.exerciseplan_today_sport_datacontent_train_value)).getText().toString());
        assertShown(activity, minutes);
        TextView plan = findText(root, "燃脂单车");
        assertNotNull("today's plan is listed", plan);
        assertShown(activity, plan);

        ViewPager pages = activity.findViewById(R.id.exercise_vp_content);
        pages.setCurrentItem(1, false);
        waitFor(() -> findText(root, "36") != null);
        TextView total = findText(root, "36");
        assertNotNull("the total record's duration", total);
        assertShown(activity, total);
        assertEquals("the first chart page asks for the last seven days", "day", barRequests.get(0).getString("timeType"));

        RecyclerView list = activity.findViewById(R.id.dataRecycleView);
        list.scrollToPosition(2);
        waitFor(() -> findText(root, "运动时长") != null);
        TextView chartTitle = findText(root, "运动时长");
        assertNotNull("the first bar chart row", chartTitle);
        View row = (View) chartTitle.getParent().getParent();
        row.findViewById(R.id.week_tab).performClick();
        waitFor(() -> barRequests.size() > 1);
        JSONObject week = barRequests.get(1);
        assertEquals("week", week.getString("timeType"));
        assertEquals("one request for every chart row", 8, week.getJSONArray("motionTypes").length());
        assertTrue(week.getLong("startTime") < week.getLong("endTime"));
    }
}
