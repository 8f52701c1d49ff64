package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.sdk.common.utils.DateUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A coach's course, opened by its route as the coach's page opens it: the course from loopback, and buying it. */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailActivityTest {
    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().contains("goodsDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"name\":\"减脂塑形10节\",\"factPrice\":39900,"
                            + "\"coachStageName\":\"王教练\",\"goodAppraiseTimes\":12,\"userNum\":30,\"unit\":\"节\","
                            + "\"scheduleMsg\":\"明天 10:00 可约\",\"storeMsg\":\"望京店\",\"totalStoreNum\":2,\"isExpLesson\":0}}");
                }
                if (request.getPath().contains("searchCoachTimeStorage")) {
                    String today = DateUtils2.getDayString(new Date());
                    return new MockResponse().setBody("{\"code\":0,\"act\":0,\"data\":[{\"dateString\":\"" + today + "\",\"dayOfWeek\":\"\","
                            + "\"amList\":[{\"id\":1,\"startTime\":0,\"endTime\":0,\"status\":1,\"timeDescription\":\"10:00\",\"statusDescription\":\"可约\"}],"
                            + "\"pmList\":[],\"nightList\":[]}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theRouteOpensTheCourseAndBuyingOpensItsOrder() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoachNavigationUtils.goToLessonDetailActivity(caller, "31", "G100");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the route /privateCoach/lessonDetail opens a screen", intent);
        assertEquals(LessonDetailActivity.class.getName(), intent.getComponent().getClassName());

        LessonDetailActivity activity = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().visible().get();
        TextView name = activity.findViewById(R.id.tv_lessonname);
        CoachTestSupport.waitFor(() -> "减脂塑形10节".equals(name.getText().toString()));
        assertEquals("减脂塑形10节", name.getText().toString());
        assertEquals("参课30人", ((TextView) activity.findViewById(R.id.tv_studnums)).getText().toString());
        assertEquals("明天 10:00 可约", ((TextView) activity.findViewById(R.id.tv_recenttime)).getText().toString());
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("goodsDetail")));
        CoachTestSupport.assertShown(activity, name);
        TextView buy = activity.findViewById(R.id.tv_buy);
        CoachTestSupport.assertShown(activity, buy);

        buy.performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(31, order.getIntExtra("coachId", 0));
        assertEquals("G100", order.getStringExtra("goodsNo"));
    }

    @Test
    public void theTimetableShowsTheCoachsBookableTimesOfTheDay() throws Exception {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), LessonDetailActivity.class);
        intent.putExtra("coachId", "31");
        intent.putExtra("goodsNo", "G100");
        LessonDetailActivity activity = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().visible().get();
        CoachTestSupport.waitFor(() -> paths.stream().anyMatch(p -> p.contains("goodsDetail")));

        activity.findViewById(R.id.rl_time).performClick();
        CoachTestSupport.waitFor(() -> paths.stream().anyMatch(p -> p.contains("searchCoachTimeStorage")));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("searchCoachTimeStorage")));
        androidx.fragment.app.Fragment dialog = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof androidx.fragment.app.DialogFragment).findFirst().orElse(null);
        assertNotNull("the timetable opens", dialog);
        CoachTestSupport.waitFor(() -> findText(dialog.getView(), "10:00") != null);
        TextView unit = findText(dialog.getView(), "10:00");
        assertNotNull("today's bookable time", unit);
        assertEquals("可约", ((TextView) ((View) unit.getParent()).findViewById(R.id.tv_status)).getText().toString());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
