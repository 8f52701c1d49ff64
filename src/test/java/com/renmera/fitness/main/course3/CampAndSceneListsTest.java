package com.renmera.fitness.main.course3;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.course3.detail.act.CourseDetailAppraiseActivity;
import com.renmera.commonui.view.xtablayout.XTabLayout;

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

/** The camp list, the theme-camp list and a course's appraisals open from the paths the app routes to them and show the answer. */
@RunWith(RobolectricTestRunner.class)
public class CampAndSceneListsTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path + " " + request.getBody().readUtf8());
                if (path.endsWith("/queryCampInfo")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":\"77\",\"name\":\"燃脂训练营\",\"subhead\":\"12月16日开课\","
                            + "\"storeName\":\"示例门店\",\"distance\":\"1.2km\",\"coachName\":\"李教练\",\"openClassStatus\":1,"
                            + "\"openClassStatusDesc\":\"报名中\",\"scheduleCountDesc\":\"共8节\"}]}");
                }
                if (path.endsWith("/queryClassAppraiseList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"content\":\"教练很专业\",\"userNickname\":\"小林\","
                            + "\"appraiseTime\":1765843200}]}");
                }
                if (path.contains("CAMP_CONFIG") || path.contains("SCHEDULE_CONDITION")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"store_info\":[],\"tag_info\":[],\"sort\":[]}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        CourseTabTestSupport.startApp(server);
        RouterTestSupport.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static Intent route(String path) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.goRouter(from, path);
        Intent started = RouterTestSupport.awaitStartedActivity(from, 5000);
        assertNotNull(path, started);
        return started;
    }

    private boolean askedWith(String part) {
        for (String a : asked) {
            if (a.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void trainingListShowsTheCampsFound() throws Exception {
        Intent intent = route("/platform/trainingList");
        assertEquals(CampActivity.class.getName(), intent.getComponent().getClassName());
        CampActivity camp = Robolectric.buildActivity(CampActivity.class, intent).setup().visible().get();
        View root = camp.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView list = camp.findViewById(R.id.rv_training);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6));
        // the five header rows come first, the camps after them
        list.scrollToPosition(5);
        assertTrue(waitFor(() -> isShown(findByText(root, "燃脂训练营"))));
        assertTrue(isShown(findByText(root, "共8节")));
        assertTrue(askedWith("CAMP_CONFIG"));
    }

    @Test
    public void themeCampListOpensFromItsPathAndAsksForTheThemeCamps() throws Exception {
        Intent intent = route("/platform/themeCampList");
        assertEquals(SceneActivity.class.getName(), intent.getComponent().getClassName());
        SceneActivity scene = Robolectric.buildActivity(SceneActivity.class, intent).setup().visible().get();
        assertTrue(waitFor(() -> askedWith("userScheduleList") && askedWith("\"themeType\":\"2\"")));
        assertTrue(isShown(scene.findViewById(R.id.tabLayout)));
        assertTrue(isShown(scene.findViewById(R.id.tv_style_real)));
    }

    @Test
    public void courseAppraisalsOpenFromTheDetailLinkAndSwitchToAll() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new UrlRouter(from).router("lekefitness://app.renmera.com/groupCourse/CourseDetailAppraise?coachId=5&classId=9");
        Intent intent = RouterTestSupport.awaitStartedActivity(from, 5000);
        assertNotNull(intent);
        assertEquals(CourseDetailAppraiseActivity.class.getName(), intent.getComponent().getClassName());

        CourseDetailAppraiseActivity appraise = Robolectric.buildActivity(CourseDetailAppraiseActivity.class, intent).setup().visible().get();
        View root = appraise.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "教练很专业"))));
        assertTrue(isShown(findByText(root, "小林")));
        JSONObject first = new JSONObject(asked.get(asked.size() - 1).split(" ", 2)[1]);
        assertEquals("5", first.getJSONObject("requestData").getString("coachId"));
        assertEquals(9, first.getJSONObject("requestData").getInt("classId"));
        assertTrue(first.getJSONObject("requestData").getBoolean("selectFeature"));

        int before = asked.size();
        XTabLayout tabs = appraise.findViewById(R.id.xtablayout);
        tabs.getTabAt(1).select();
        assertTrue(waitFor(() -> asked.size() > before));
        JSONObject all = new JSONObject(asked.get(asked.size() - 1).split(" ", 2)[1]);
        assertEquals(false, all.getJSONObject("requestData").getBoolean("selectFeature"));
    }
}
