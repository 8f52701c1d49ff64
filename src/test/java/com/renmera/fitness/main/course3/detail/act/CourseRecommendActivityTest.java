package com.renmera.fitness.main.course3.detail.act;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.course3.CourseTabTestSupport;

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

/** The course detail's "more recommendations": its route opens the day tabs with the recommended classes by store. */
@RunWith(RobolectricTestRunner.class)
public class CourseRecommendActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().endsWith("/scheduleDetailToScheduleList")) {
                    // answered after the pager has laid out its first day (the screen hands the answer to the current day's page)
                    return new MockResponse().setBodyDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS).setBody("{\"code\":0,\"data\":[{\"storeId\":3,\"storeName\":\"示例门店\",\"distance\":\"1.2km\","
                            + "\"recommendType\":1,\"list\":[{\"scheduleId\":501,\"classId\":9,\"className\":\"动感单车\","
                            + "\"timeDesc\":\"19:00-20:00\",\"storeName\":\"示例门店\",\"classTags\":[{\"tagName\":\"燃脂\",\"tagType\":1}],\"scheduleCoachInfoList\":[]}]}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CourseTabTestSupport.startApp(server);
        RouterTestSupport.start(RuntimeEnvironment.getApplication());
        UserInfoManager.appContext(RuntimeEnvironment.getApplication());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Test
    public void routeOpensTheDaysWithTheRecommendedClasses() throws Exception {
        // as the course detail asks for them
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("rec_class_id", 9);
        bundle.putInt("rec_store_id", 3);
        bundle.putString("rec_intention", "减脂");
        bundle.putInt("rec_enter_mode", 1);
        ARouter.getInstance().build("/groupCourse/groupCourseRecommend").with(bundle).navigation(detail);
        Intent intent = RouterTestSupport.awaitStartedActivity(detail, 5000);
        assertNotNull(intent);
        assertEquals(CourseRecommendActivity.class.getName(), intent.getComponent().getClassName());

        CourseRecommendActivity recommend = Robolectric.buildActivity(CourseRecommendActivity.class, intent).setup().visible().get();
        View root = recommend.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "动感单车"))));
        assertTrue(isShown(recommend.findViewById(R.id.tabLayout)));
        String first = asked.get(asked.size() - 1);
        JSONObject body = new JSONObject(first.split(" ", 2)[1]);
        assertEquals("9", body.getJSONObject("requestData").getString("classId"));
        assertEquals("减脂", body.getJSONObject("requestData").getString("intention"));

        // another day asks again
        int before = asked.size();
        ((XTabLayout) recommend.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertTrue(waitFor(() -> asked.size() > before));
        assertTrue(asked.get(asked.size() - 1).contains("/scheduleDetailToScheduleList"));
    }
}
