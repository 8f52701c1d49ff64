package com.renmera.fitness.main.course3;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.utils.StyleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A theme's course page: its day's courses with their status under the theme's title; the type filter opens the style picker. */
@RunWith(RobolectricTestRunner.class)
public class SceneEntranceOperateActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                asked.add(path + " " + body);
                if (path.endsWith("/userScheduleListByDateRange")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[[{\"scheduleId\":11,\"className\":\"燃脂搏击\","
                            + "\"storeName\":\"示例门店\",\"timeDesc\":\"19:00-20:00\",\"coachName\":\"李教练\",\"coachAmount\":1}]],"
                            + "\"page\":{\"count\":1}}");
                }
                if (path.endsWith("/userScheduleStatusList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"scheduleId\":11,\"scheduleName\":\"可预约\","
                            + "\"textColor\":\"#FF5A5F\",\"bgColor\":\"#FFFFFF\",\"borderColor\":\"#FF5A5F\"}]}");
                }
                if (path.contains("SCHEDULE_CONDITION")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"store_info\":[],\"tag_info\":[],\"sort\":[]}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        CourseTabTestSupport.startApp(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheThemesCoursesAndOpensTheTypeFilter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneEntranceOperateActivity.class)
                .putExtra("id", "2").putExtra("name", "Crossfit");
        SceneEntranceOperateActivity scene = Robolectric.buildActivity(SceneEntranceOperateActivity.class, intent)
                .setup().visible().get();
        View root = scene.getWindow().getDecorView();
        assertTrue(isShown(findByText(root, "Crossfit")));
        assertTrue(waitFor(() -> isShown(findByText(root, "燃脂搏击"))));
        assertTrue(waitFor(() -> isShown(findByText(root, "可预约"))));
        assertTrue(isShown(findByText(root, "示例门店")));
        XTabLayout days = scene.findViewById(R.id.tabLayout);
        assertTrue(isShown(days));
        assertEquals(10, days.getTabCount());
        assertTrue(days.getTabAt(0).getText().toString().startsWith("今天"));
        boolean themeAsked = false;
        for (String a : asked) {
            themeAsked |= a.contains("userScheduleListByDateRange") && a.contains("\"themeId\":\"2\"");
        }
        assertTrue(themeAsked);

        TextView style = scene.findViewById(R.id.tv_style);
        assertEquals("类型", style.getText().toString());
        style.performClick();
        ShadowActivity.IntentForResult next = shadowOf(scene).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(StyleActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(117, next.requestCode);
        assertEquals(2, next.intent.getIntExtra("THEME_ID", 0));
    }
}
