package com.renmera.fitness.main.cityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.R;
import com.renmera.log.ShadowMMKV;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.map.location.MapLocator;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The city picker the home's top bar opens: the open cities of the service, and a tap picks one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class CitySelectNewActivityTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        app = RuntimeEnvironment.getApplication();
        ApiSDK.syncInit(app);
        // as the Application hands the locator its context
        MapLocator.appContext(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheOpenCitiesAndATapPicksOne() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":0,\"data\":{\"list\":["
                + "{\"city_id\":21,\"city_name\":\"上海\"},{\"city_id\":22,\"city_name\":\"杭州\"}]}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MainNavigator.goToCitySelectActivity(caller, 109);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CitySelectNewActivity activity = Robolectric.buildActivity(CitySelectNewActivity.class, intent).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("GET_OPEN_CITY_LIST"));

        RecyclerView cities = activity.findViewById(R.id.recycle_all_city);
        long end = System.currentTimeMillis() + 5000;
        while (cities.getChildCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, cities.getChildCount());
        TextView second = (TextView) cities.getChildAt(1);
        assertEquals("杭州", second.getText().toString());
        Rect shown = new Rect();
        assertTrue("the city is on the screen", second.isShown() && second.getGlobalVisibleRect(shown)
                && shown.width() > 0 && shown.height() > 0);

        // no location on this device: the screen offers to turn it on
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_to_open_permission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_location_city).getVisibility());

        second.performClick();
        assertEquals(22, CityUtils.getCityId());
        assertTrue(activity.isFinishing());
    }
}
