package com.renmera.fitness.main.course3.calendar;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.CourseTabTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The course notice settings: the user's categories from the server with their switches; a switch turned off is saved. */
@RunWith(RobolectricTestRunner.class)
public class CourseCalendarSettingActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> saved = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/queryRecommendationSwitcher")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":true}");
                }
                if (path.endsWith("/queryUserMessageCategorySetting")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"settingsList\":["
                            + "{\"messageCategoryId\":\"7\",\"name\":\"开课提醒\",\"describe\":\"开课前1小时\",\"switchSetting\":\"1\"}]}}");
                }
                if (path.endsWith("/saveUserMessageCategorySetting")) {
                    saved.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":\"ok\"}");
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
    public void showsTheCategoriesAndSavesASwitchTurnedOff() throws Exception {
        CourseCalendarSettingActivity activity = Robolectric.buildActivity(CourseCalendarSettingActivity.class).setup().visible().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue("the server's category", waitFor(() -> isShown(findByText(decor, "开课提醒"))));
        assertTrue(isShown(findByText(decor, "个性化推荐")));
        View row = findByText(decor, "开课提醒");
        while (row.findViewById(R.id.sw_add_calendar) == null) {
            row = (View) row.getParent();
        }
        CompoundButton sw = row.findViewById(R.id.sw_add_calendar);
        assertTrue(sw.isChecked());
        sw.setChecked(false);
        assertTrue("the settings are saved", waitFor(() -> !saved.isEmpty()));
        assertTrue(saved.get(0), saved.get(0).contains("\"switchSetting\":\"0\"") && saved.get(0).contains("\"messageCategoryId\":\"7\""));
    }
}
