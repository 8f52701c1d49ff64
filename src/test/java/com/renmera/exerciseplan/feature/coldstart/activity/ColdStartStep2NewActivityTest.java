package com.renmera.exerciseplan.feature.coldstart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.common.business.config.HostConfig;
import com.renmera.exerciseplan.R;
import com.renmera.fitness.main.home4.fragment.event.IPMyInfoEvent;
import com.renmera.net.api.ApiConstant;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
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
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The cold start's second step: the choice is saved with the first step's sex and birthday, then the home page hears "my info changed". */
@RunWith(RobolectricTestRunner.class)
public class ColdStartStep2NewActivityTest {
    private MockWebServer server;
    private final AtomicReference<IPMyInfoEvent> heard = new AtomicReference<>();

    @Subscribe
    public void onMyInfo(IPMyInfoEvent event) {
        heard.set(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusManager.getInstance().unregister(this);
        server.shutdown();
    }

    @Test
    public void theChoiceIsSavedAndTheHomePageHearsTheInfoChanged() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColdStartStep2NewActivity.class);
        intent.putExtra("sex", "1");
        intent.putExtra("postBirthday", "946684800000");
        ColdStartStep2NewActivity step = Robolectric.buildActivity(ColdStartStep2NewActivity.class, intent).setup().visible().get();

        step.findViewById(R.id.tv_need).performClick();
        step.findViewById(R.id.tv_sure).performClick();
        RecordedRequest saved = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(saved);
        JSONObject data = new JSONObject(saved.getBody().readUtf8()).getJSONObject("requestData");
        assertEquals("1", data.getString("sex"));
        assertTrue(data.getBoolean("needsPtguide"));

        long end = System.currentTimeMillis() + 5000;
        while (heard.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("the home page's event is posted", heard.get());
        assertTrue(step.isFinishing());
    }
}
