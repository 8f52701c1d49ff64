package com.renmera.fitness.main.userlevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The energy value log: opens, asks for the first page and lists it; an empty log shows the empty text. */
@RunWith(RobolectricTestRunner.class)
public class EnergyValueDetailActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        Application app = RuntimeEnvironment.getApplication();
        ApiSDK.syncInit(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void opensAndListsTheFirstPageOfTheLog() throws Exception {
        long now = System.currentTimeMillis();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":["
                + "{\"id\":\"a1\",\"ctime\":" + now + ",\"description\":\"签到\",\"activeValue\":5},"
                + "{\"id\":\"a2\",\"ctime\":" + (now - 1000) + ",\"description\":\"兑换\",\"activeValue\":-3}]}"));

        EnergyValueDetailActivity activity = Robolectric.buildActivity(EnergyValueDetailActivity.class).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().contains("UserActiveValueApi/queryUserActiveValueLogWithPage"));
        assertFalse(new JSONObject(request.getBody().readUtf8()).has("ctime"));

        final RecyclerView list = activity.findViewById(R.id.rv_energy_value);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = bind(list, 0);
        assertEquals("签到", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+5", ((TextView) first.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("今日", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        View second = bind(list, 1);
        assertEquals("-3", ((TextView) second.findViewById(R.id.tv_value)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.foot_cushion).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void anEmptyLogShowsTheEmptyText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[]}"));

        final EnergyValueDetailActivity activity = Robolectric.buildActivity(EnergyValueDetailActivity.class).setup().get();

        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        waitFor(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
