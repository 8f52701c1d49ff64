package com.renmera.fitness.main.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The profile screen loads the user's profile and fills its rows. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        ARouter.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theLoadedProfileFillsTheRows() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"userId\":\"7\",\"coachId\":\"0\",\"encodeUserName\":\"Ann\","
                + "\"city\":\"杭州\",\"height\":\"175\",\"sex\":\"2\",\"sexName\":\"女\",\"signature\":\"run\"}}"));

        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath().endsWith("UserApi/getUserInfoExt"));
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        long end = System.currentTimeMillis() + 5000;
        while (!"Ann".contentEquals(nickname.getText()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Ann", nickname.getText().toString());
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("175cm", ((TextView) activity.findViewById(R.id.tv_height)).getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("run", ((TextView) activity.findViewById(R.id.tv_sign)).getText().toString());
    }
}
