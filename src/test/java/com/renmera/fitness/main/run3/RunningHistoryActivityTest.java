package com.renmera.fitness.main.run3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The running history: asks for the member's day list; with no runs the header shows today and no data. */
@RunWith(RobolectricTestRunner.class)
public class RunningHistoryActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        ApiSDK.syncInit(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u7");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void withNoRunsTheHeaderShowsTodayAndNoData() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"km\":0,\"runCount\":\"0\",\"list\":[]},"
                + "\"page\":{\"currentPage\":1,\"pageSize\":30,\"count\":0}}"));

        RunningHistoryActivity activity = Robolectric.buildActivity(RunningHistoryActivity.class).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertTrue(body.toString(), body.toString().contains("u7"));
        assertTrue(request.getPath(), request.getPath().endsWith(".RuningHistoryApi/runingHistoryList"));

        RecyclerView list = activity.findViewById(R.id.rlv_history_run);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        assertNotNull(adapter);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View header = holder.itemView;
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date()),
                ((TextView) header.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("暂无数据", ((TextView) header.findViewById(R.id.tv_distance_snap)).getText().toString());
    }
}
