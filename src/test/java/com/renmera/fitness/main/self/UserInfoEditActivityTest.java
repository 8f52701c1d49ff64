package com.renmera.fitness.main.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Editing the nickname from the profile: the new name is saved on the server, kept locally and handed back. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u3");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        UserInfoBean.UserInfoDetail detail = new UserInfoBean.UserInfoDetail();
        detail.setUser_name("小明");
        UserInfoManager.getInstance().setUserDetail(detail);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aNewNicknameIsSavedAndHandedBack() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":0,\"msg\":\"修改成功\"}"));
        Intent open = new Intent().putExtra("type", UserInfoEditActivity.Type.user_name).putExtra("data", "小明");
        UserInfoEditActivity page = Robolectric.buildActivity(UserInfoEditActivity.class, open).setup().get();
        ((EditText) page.findViewById(R.id.et_nickname)).setText("小红");
        page.findViewById(R.id.tv_function).performClick();

        RecordedRequest save = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(save);
        assertEquals("小红", new JSONObject(save.getBody().readUtf8()).getString("user_name"));
        long end = System.currentTimeMillis() + 10000;
        while (!page.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("小红", shadowOf(page).getResultIntent().getStringExtra("user_name"));
        assertEquals("小红", UserInfoManager.getInstance().getUserDetail().getUser_name());
    }
}
