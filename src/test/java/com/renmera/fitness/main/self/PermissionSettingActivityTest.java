package com.renmera.fitness.main.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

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

/** The permission settings page lists the permissions the server describes and opens the system settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        ApiSDK.syncInit(RuntimeEnvironment.getApplication());
        // the screen injects its extras through ARouter, which the app starts first
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsThePermissionsFromTheServerAndOpensTheSystemSettings() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"positionList\":["
                + "{\"name\":\"相机\",\"introduce\":\"拍照上传头像\"},{\"name\":\"位置\",\"introduce\":\"推荐附近门店\"}]}]}"));

        PermissionSettingActivity activity = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        LinearLayout rows = activity.findViewById(R.id.ll_permission);
        long end = System.currentTimeMillis() + 5000;
        while (rows.getChildCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, rows.getChildCount());
        View second = rows.getChildAt(1);
        assertEquals("位置", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("推荐附近门店", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());

        rows.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
    }
}
