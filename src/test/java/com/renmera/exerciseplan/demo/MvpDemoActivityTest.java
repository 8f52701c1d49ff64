package com.renmera.exerciseplan.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The exercise plan's presenter demo: the open cities, shown two seconds after they arrive. */
@RunWith(RobolectricTestRunner.class)
public class MvpDemoActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ExercisePlanTestSupport.start(server, null);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Test
    public void theOpenCitiesShowAfterTheDelay() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[{\"city_id\":\"21\",\"city_name\":\"杭州\"}]}}"));
        MvpDemoActivity demo = Robolectric.buildActivity(MvpDemoActivity.class).setup().visible().get();
        TextView text = demo.findViewById(R.id.tv);
        long end = System.currentTimeMillis() + 8000;
        while (!text.getText().toString().contains("杭州") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(text.getText().toString(), text.getText().toString().contains("杭州"));
        assertTrue(text.isShown() && text.getHeight() > 0);
    }
}
