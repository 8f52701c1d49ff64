package com.renmera.fitness.main.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.fitness.main.shop.model.CityZoneFilter;
import com.renmera.map.location.MapLocator;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The cities and zones that hold the stores a card applies in; a zone picked filters the shop list. */
@RunWith(RobolectricTestRunner.class)
public class ApplyStoreListActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<CityZoneFilter> filters = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MapLocator.appContext(RuntimeEnvironment.getApplication());
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusManager.getInstance().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onFilter(CityZoneFilter filter) {
        filters.add(filter);
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View waitForText(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            found = findByText(root, text);
        }
        return found;
    }

    /** As the shop list opens it from its city bar. */
    private ApplyStoreListActivity open(String scene, String cityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyStoreListActivity.class);
        intent.putExtra("sceneType", scene);
        intent.putExtra("storeCityId", cityId);
        return Robolectric.buildActivity(ApplyStoreListActivity.class, intent).setup().visible().get();
    }

    @Test
    public void showsTheCitiesWithStoresAndAZonePickedFiltersTheList() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":["
                + "{\"cityId\":\"12\",\"cityName\":\"杭州\",\"zoneList\":[{\"zoneId\":\"3\",\"zoneName\":\"西湖区\"},{\"zoneId\":\"4\",\"zoneName\":\"滨江区\"}]},"
                + "{\"cityId\":\"13\",\"cityName\":\"宁波\",\"zoneList\":[{\"zoneId\":\"7\",\"zoneName\":\"鄞州区\"}]}]}"));
        ApplyStoreListActivity activity = open("3", "13");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("StoreFrontExtService/getFrontStoreLocation"));
        RecyclerView zones = activity.findViewById(R.id.rv_zone);
        // the city the list came from is picked, with its zones after the whole city
        View zone = waitForText(zones, "鄞州区");
        assertNotNull("the zones of the city handed in", zone);
        assertNotNull(findByText(zones, "全宁波"));
        View city = findByText(activity.findViewById(R.id.rv_city), "杭州");
        assertNotNull(city);
        assertTrue(zone.isShown() && zone.getHeight() > 0 && zone.getGlobalVisibleRect(new Rect()));

        // another city shows its own zones
        ((View) city).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(waitForText(zones, "西湖区"));
        View westLake = findByText(zones, "西湖区");
        westLake.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, filters.size());
        assertEquals("12", filters.get(0).cityId);
        assertEquals("杭州", filters.get(0).cityName);
        assertEquals("3", filters.get(0).zoneId);
        assertEquals("西湖区", filters.get(0).zoneName);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedAnswerShowsTheErrorPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"系统繁忙\"}"));
        ApplyStoreListActivity activity = open("3", "12");
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        RecyclerView cities = activity.findViewById(R.id.rv_city);
        assertEquals(0, cities.getAdapter().getItemCount());
        assertTrue(!cities.isShown());
    }
}
