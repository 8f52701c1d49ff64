package com.renmera.share.sharepic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DateUtils2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The share wall opens for a day: it asks the server which share pages that day has. */
@RunWith(RobolectricTestRunner.class)
public class ShareGatherActivityTest {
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
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aDayGivenAsYyyyMmDdIsAskedForInMilliseconds() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGatherActivity.class);
        intent.putExtra(ShareGatherActivity.Date, "20261215");

        ShareGatherActivity activity = Robolectric.buildActivity(ShareGatherActivity.class, intent).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        long day = DateUtils2.getTimeStamp("20261215", "yyyyMMdd");
        assertEquals("/lens/conduct/app/rpc/v2/com.lanvivia.motiondata.api.front.MotionAlbumApi/queryShareMotionList",
                request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals(day, body.getJSONObject("requestData").getLong("date"));
        assertEquals("42", body.getString("userId"));
        // the modules read the day from the intent, always in milliseconds
        assertEquals(String.valueOf(day), activity.getIntent().getStringExtra(ShareGatherActivity.Date));
    }
}
