package com.renmera.sns.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.common.business.config.HostConfig;
import com.google.gson.Gson;
import com.renmera.circle.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sns.bean.MemberListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The follow button of a club member, when the server answers the follow request with an error. */
@RunWith(RobolectricTestRunner.class)
public class MemberListAdapterTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aRefusedFollowStopsTheSpinner() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"busy\"}"));
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = url.substring(0, url.length() - 1);
        HostConfig.HOST_PLATFORM_API = ApiConstant.PUBLIC_HOST;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemberListAdapter adapter = new MemberListAdapter(activity, R.layout.circle_sns_item_member_list);
        adapter.setData(new Gson().fromJson("{\"data\":[{\"userId\":\"7\",\"nickName\":\"跑者小林\",\"isFollow\":0}]}",
                MemberListBean.class).getData());
        View row = adapter.getView(0, null, new FrameLayout(activity));
        // past the double-click guard that an earlier click in this JVM may have armed
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.findViewById(R.id.tv_follow).performClick();
        for (int i = 0; i < 300 && server.getRequestCount() == 0; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(1, server.getRequestCount());
        assertEquals(View.GONE, row.findViewById(R.id.follow_ornot_pb).getVisibility());
    }
}
