package com.renmera.fitness.main.course3.group.page;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.CourseTabTestSupport;
import com.renmera.fitness.main.course3.detail.act.AppointCourseDetailAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The older group course page: a day's courses by store (V2 rows), a course opens its detail; the filter page's choice narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class GroupExerciseActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path + " " + request.getBody().readUtf8());
                if (path.endsWith("/queryScheduleList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"storeId\":11,\"storeName\":\"望京店\","
                            + "\"distance\":\"1.2km\",\"userStar\":true,\"list\":[{\"scheduleId\":21,\"classId\":3,"
                            + "\"className\":\"燃脂搏击\",\"classTags\":[{\"tagName\":\"新手友好\",\"tagType\":1}],\"coachAmount\":2,"
                            + "\"idxDateString\":\"20261216\",\"timeDesc\":\"19:00-20:00\",\"storeId\":11,"
                            + "\"scheduleCoachInfoList\":[{\"coachId\":8,\"coachName\":\"李教练\",\"coachPic\":\"\"}],"
                            + "\"scheduleOtherInfo\":{\"scheduleId\":21,\"scheduleStockStatus\":1,\"actionStatus\":1}}]}],"
                            + "\"page\":{\"count\":3}}");
                }
                if (path.endsWith("/getClassFilter")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{"
                            + "\"classRecommandList\":[{\"id\":1,\"name\":\"新人推荐\",\"classTagIdList\":[5]}],"
                            + "\"classPeriodList\":[{\"id\":2,\"name\":\"上午\"}],\"classFrontAimList\":[{\"id\":3,\"name\":\"减脂\"}],"
                            + "\"classFrontTypeList\":[{\"id\":4,\"name\":\"有氧\"}],\"classFrontCateList\":[{\"id\":6,\"name\":\"搏击\"}]}}");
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

    private int scheduleAsksWith(String part) {
        int n = 0;
        for (String a : asked) {
            if (a.contains("queryScheduleList") && a.contains(part)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void showsTheDaysCoursesByStoreAndACourseOpensItsDetail() throws Exception {
        GroupExerciseActivity page = Robolectric.buildActivity(GroupExerciseActivity.class).setup().visible().get();
        View root = page.getWindow().getDecorView();
        // the name follows the stock status picture (a span over its first space)
        assertTrue(waitFor(() -> isShown(findByText(root, "  燃脂搏击"))));
        assertTrue(isShown(findByText(root, "望京店")));
        assertTrue(isShown(findByText(root, "距离1.2km")));
        assertTrue(isShown(findByText(root, "李教练 | 19:00-20:00")));
        assertTrue(isShown(findByText(root, "新手友好")));
        assertTrue(isShown(findByText(root, "预约")));
        assertTrue(isShown(findByText(root, "2")));
        TextView shop = page.findViewById(R.id.tv_shop);
        assertTrue(shop.getText().toString().endsWith("(3) "));
        assertTrue(scheduleAsksWith("\"queryDate\"") > 0);

        View row = (View) findByText(root, "  燃脂搏击").getParent().getParent().getParent().getParent();
        row.performClick();
        ShadowActivity.IntentForResult detail = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(detail);
        assertEquals(AppointCourseDetailAct.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("21", detail.intent.getStringExtra("scheduleId"));
        assertEquals("20261216", detail.intent.getStringExtra("date"));
        assertEquals(10001, detail.requestCode);
    }

    @Test
    public void theFilterPagesChoiceNarrowsTheList() throws Exception {
        GroupExerciseActivity page = Robolectric.buildActivity(GroupExerciseActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> GroupExerciseActivity.filterData != null));
        TextView filter = page.findViewById(R.id.tv_filter);
        assertTrue(isShown(filter));
        filter.performClick();
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(open);
        assertEquals(GroupFilterActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(273, open.requestCode);

        ActivityController<GroupFilterActivity> filterController = Robolectric.buildActivity(GroupFilterActivity.class, open.intent).setup().visible();
        GroupFilterActivity filterPage = filterController.get();
        View root = filterPage.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "新人推荐"))));
        assertTrue(isShown(findByText(root, "推荐")));
        assertTrue(isShown(findByText(root, "课程开始时间")));
        findByText(root, "新人推荐").performClick();
        filterPage.findViewById(R.id.tv_yes).performClick();
        assertTrue(filterPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filterPage).getResultCode());
        Intent result = shadowOf(filterPage).getResultIntent();
        filterController.pause().stop().destroy();

        shadowOf(page).receiveResult(open.intent, Activity.RESULT_OK, result);
        assertTrue(waitFor(() -> scheduleAsksWith("\"classTagList\":[5]") > 0));
        assertEquals(ContextCompat.getColor(page, R.color.color_main), filter.getCurrentTextColor());
    }
}
