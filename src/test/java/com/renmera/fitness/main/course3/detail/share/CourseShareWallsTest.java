package com.renmera.fitness.main.course3.detail.share;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.course3.CourseTabTestSupport;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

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

/** The share screen holds the course's share card, or the invitation poster, through the service its route names. */
@RunWith(RobolectricTestRunner.class)
public class CourseShareWallsTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath() + " " + request.getBody().readUtf8());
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

    private boolean askedWith(String part) {
        for (String a : asked) {
            if (a.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void courseDetailShareShowsTheCourseCardAndAsksForItsCode() throws Exception {
        // as the course detail's share button puts it
        GroupShareData data = new GroupShareData();
        data.setScheduleId(501L);
        data.setScheduleDate("2026-12-16");
        data.setClassName("动感单车");
        data.setCoach1NickName("李教练");
        data.setClassDuration(2700L);
        data.setClassKcal("300");
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_extra_group_data", data);
        bundle.putString("shareRouterUrl", "/groupCourse/shareService");
        bundle.putString("shareData", "{\"title\":\"我在参加动感单车课程，一起来运动吧~\",\"shareStyle\":1,\"shareAPIVersionCode\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSingleActivity.class).putExtras(bundle);

        ShareSingleActivity share = Robolectric.buildActivity(ShareSingleActivity.class, intent).setup().visible().get();
        View root = share.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "动感单车"))));
        assertTrue(isShown(findByText(root, "李教练")));
        // its numbers: 2700 s is 45 min
        assertTrue(waitFor(() -> findByText(root, "45") != null));
        // the mini program code of this class on this day
        assertTrue(waitFor(() -> askedWith("tcDetail#501#2026-12-16")));
    }

    @Test
    public void invitationShowsThePosterAndMapsItsSceneCode() throws Exception {
        // as the invitation preview's share button puts it
        Bundle bundle = new Bundle();
        bundle.putString("shareRouterUrl", "/groupCourse/inviteShareService");
        bundle.putString("shareData", "{\"title\":\"一起来上课\",\"shareStyle\":1,\"shareAPIVersionCode\":1}");
        bundle.putString("activityPosterImage", server.url("/poster.png").toString());
        bundle.putString("originSceneCode", "invite#501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSingleActivity.class).putExtras(bundle);

        ShareSingleActivity share = Robolectric.buildActivity(ShareSingleActivity.class, intent).setup().visible().get();
        assertTrue(waitFor(() -> isShown(share.findViewById(R.id.iv_content))));
        assertTrue(waitFor(() -> askedWith("invite#501")));
    }
}
