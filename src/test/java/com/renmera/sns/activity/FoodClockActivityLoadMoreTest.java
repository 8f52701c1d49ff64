package com.renmera.sns.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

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
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Loading more while the page refreshes asks for no feed without its topic. */
@RunWith(RobolectricTestRunner.class)
public class FoodClockActivityLoadMoreTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> feedBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/getDietSignList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"isSignToday\":\"0\",\"topicId\":\"t7\",\"topicName\":\"饮食打卡\",\"dietSignDtoList\":[]}}");
                } else if (path.endsWith("/getTopicFeedList")) {
                    feedBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"feedId\":\"f1\",\"content\":\"鸡胸肉午餐\"}]}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        // a user left logged in would be auto-logged-in by a later test's screen
        UserInfoManager.getInstance().reomveUserInfo();
        server.shutdown();
    }

    private static void awaitLoaded(FoodClockActivity page) throws Exception {
        for (int i = 0; i < 500 && page.getMergeResponse() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(page.getMergeResponse() != null);
    }

    @Test
    public void loadMoreDuringARefreshSendsNoEmptyTopic() throws Exception {
        FoodClockActivity page = Robolectric.buildActivity(FoodClockActivity.class).setup().get();
        awaitLoaded(page);

        page.fetchData();
        page.new LoadMoreListener().onLoadMore(null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        awaitLoaded(page);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        for (String body : feedBodies) {
            assertFalse(body, body.contains("\"topicId\":\"\""));
        }
    }
}
