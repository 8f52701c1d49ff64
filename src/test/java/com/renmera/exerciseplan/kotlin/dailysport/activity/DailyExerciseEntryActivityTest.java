package com.renmera.exerciseplan.kotlin.dailysport.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.kotlin.dailysport.adapter.DailyShareActionAdapter;
import com.renmera.exerciseplan.kotlin.dailysport.bean.ExerciseResultResponse;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Daily exercise (/dailyExercise/homePage): today's action from the server, a tap starts it, "换一个" switches it. */
@RunWith(RobolectricTestRunner.class)
public class DailyExerciseEntryActivityTest {
    private MockWebServer server;
    private Application app;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile boolean open = true;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.add(path + " " + request.getBody().readUtf8());
                if (path.endsWith("/homePage")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"open\":" + open + ",\"actionId\":\"a1\","
                            + "\"actionName\":\"深蹲\",\"actionPicUrl\":\"\",\"actionVideoUrl\":\"\",\"continousExerciseDays\":\"3\","
                            + "\"numOfExercisingPerson\":\"12\",\"sceneItemDtoList\":[],\"todayExerciseDuration\":\"60\","
                            + "\"totalExerciseDuration\":\"600\",\"bestActionDuration\":\"60\",\"tipsContent\":\"保持呼吸\",\"coachUrl\":\"\","
                            + "\"sceneSetting\":{\"sceneId\":\"s1\",\"sceneName\":\"起床后\",\"notifyTimeStr\":\"08:00\",\"notify\":true}}}");
                }
                if (path.endsWith("/switchAction")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"actionId\":\"a2\",\"actionName\":\"开合跳\","
                            + "\"actionPicUrl\":\"\",\"actionVideoUrl\":\"\",\"coachUrl\":\"\"}}");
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

    /** As the route interceptor's helper opens it for /dailyExercise/homePage: an intent with the route's extras. */
    private DailyExerciseEntryActivity open() {
        Intent intent = new Intent(app, DailyExerciseEntryActivity.class).putExtras(new Bundle());
        return Robolectric.buildActivity(DailyExerciseEntryActivity.class, intent).setup().visible().get();
    }

    @Test
    public void todaysActionIsShownStartedAndSwitched() throws Exception {
        DailyExerciseEntryActivity entry = open();
        waitFor(() -> {
            TextView action = entry.findViewById(R.id.tv_action);
            return action != null && "深蹲".equals(action.getText().toString());
        });
        TextView action = entry.findViewById(R.id.tv_action);
        assertEquals("深蹲", action.getText().toString());
        assertShown(entry, action);
        assertEquals(" 12人正在训练", ((TextView) entry.findViewById(R.id.tv_people_num)).getText().toString());

        entry.findViewById(R.id.iv_start_train).performClick();
        Intent start = shadowOf(entry).getNextStartedActivity();
        assertNotNull(start);
        assertEquals(DailyActionDetailActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("a1", start.getStringExtra("actionId"));

        entry.findViewById(R.id.tv_exchange).performClick();
        waitFor(() -> "开合跳".equals(action.getText().toString()));
        assertEquals("开合跳", action.getText().toString());
        assertTrue(bodies.stream().anyMatch(b -> b.contains("/switchAction") && b.contains("a1")));
    }

    @Test
    public void aNewcomerGetsTheIntroduction() throws Exception {
        open = false;
        DailyExerciseEntryActivity entry = open();
        waitFor(() -> entry.findViewById(R.id.tv_start) != null);
        View start = entry.findViewById(R.id.tv_start);
        assertNotNull(start);
        assertShown(entry, start);
    }

    /** The share list of a short screen (under 600 px high) shows at most five rows, and no more rows than records. */
    @Test
    @Config(qualifiers = "h470dp")
    public void aShortScreenListsOnlyTheRecordsItHas() {
        List<ExerciseResultResponse.ActionRecordDto> records = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            records.add(new ExerciseResultResponse.ActionRecordDto("深蹲", false, "60"));
        }
        assertEquals(3, new DailyShareActionAdapter(records).getItemCount());
    }
}
