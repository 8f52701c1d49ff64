package com.renmera.fitness.manager;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.share.sharepic.activity.ShareGatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The share wall of a day finds its course page by path (/app/shareWallService) when the day has a course. */
@RunWith(RobolectricTestRunner.class)
public class ShareWallServiceImplTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                requests.add(request.getPath() + " " + body);
                if (request.getPath().endsWith("queryShareMotionList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"outerType\":1}]}");
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\"}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = url.substring(0, url.length() - 1);
        HostConfig.HOST_PLATFORM_API = ApiConstant.PUBLIC_HOST;
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        UserInfoManager.getInstance().reomveUserInfo();
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Test
    public void aDayWithACourseShowsTheCoursePageAndAsksForItsPhotos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGatherActivity.class);
        intent.putExtra(ShareGatherActivity.Date, "20261215");
        ShareGatherActivity page = Robolectric.buildActivity(ShareGatherActivity.class, intent).setup().get();

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !asked("queryAlbumByDay")) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, page.getMXTabLayout().getTabCount());
        assertEquals("团课", page.getMXTabLayout().getTabAt(0).getText().toString());
        ViewGroup content = page.findViewById(R.id.ll_content);
        assertEquals(1, content.getChildCount());
        assertTrue(asked("queryAlbumByDay"));
    }

    private boolean asked(String part) {
        for (String request : requests) {
            if (request.contains(part) && request.contains("\"outerType\":\"1\"")) {
                return true;
            }
        }
        return false;
    }
}
