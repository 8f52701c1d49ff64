package com.renmera.storedetail.storelistv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.renmera.business.event.LocationSelectEvent;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.map.location.MapLocator;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.storedetail.R;
import com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The store list v2 (/storeSelect/storeListAndMapV2): the coach channel's store filter, by distance, zone or stores. */
@RunWith(RobolectricTestRunner.class)
public class SelectStoreActivityV2Test {
    private final MockWebServer server = new MockWebServer();
    private final List<String> searches = new CopyOnWriteArrayList<>();
    private final List<LocationSelectEvent> picked = new CopyOnWriteArrayList<>();
    private Application app;

    private static final String CITIES = "{\"code\":0,\"data\":[{\"cityId\":\"12\",\"cityName\":\"杭州\","
            + "\"zoneList\":[{\"zoneId\":\"3\",\"zoneName\":\"西湖区\"}]}]}";
    private static final String DISTANCES = "{\"code\":0,\"data\":[{\"labelItemList\":["
            + "{\"showName\":\"1km内\",\"value\":\"1\"},{\"showName\":\"3km内\",\"value\":\"3\"}]}]}";
    private static final String STORES = "{\"code\":0,\"page\":{\"count\":2},\"data\":["
            + "{\"id\":\"101\",\"storeName\":\"西湖文三店\",\"addr\":\"文三路1号\",\"distanceText\":\"1.2km\",\"evaluateCount\":3},"
            + "{\"id\":\"102\",\"storeName\":\"滨江星光店\",\"addr\":\"江南大道8号\",\"distanceText\":\"6.5km\",\"evaluateCount\":0}]}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MapLocator.appContext(app);
        CityUtils.setLocation(12, "杭州", 1003);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/getFrontStoreLocation")) {
                    return new MockResponse().setBody(CITIES);
                }
                if (path.endsWith("StoreFrontInfoService/getDistanceList")) {
                    return new MockResponse().setBody(DISTANCES);
                }
                if (path.endsWith("/searchFrontStoreList")) {
                    searches.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(STORES);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        UserInfoManager.getInstance().reomveUserInfo();
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusManager.getInstance().unregister(this);
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Subscribe
    public void onEvent(LocationSelectEvent event) {
        picked.add(event);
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
        for (int i = 0; i < 500 && found == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            found = findByText(root, text);
        }
        return found;
    }

    private static void assertShown(View view) {
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("on the screen", view.getGlobalVisibleRect(new Rect()));
    }

    /** As the private coach channel's store filter opens it. */
    private SelectStoreActivityV2 open() {
        Bundle bundle = new Bundle();
        bundle.putString("origin_type", "2");
        bundle.putString("sceneType", "4");
        bundle.putString("toolbar_title", "选择门店");
        bundle.putString("storeCityId", "12");
        bundle.putString("fixed_brand_id", "2,7");
        RouterHelper.goRouter(app, "/storeSelect/storeListAndMapV2", bundle);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opens a screen", started);
        assertEquals(SelectStoreActivityV2.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SelectStoreActivityV2.class, started).setup().visible().get();
    }

    private static View rowOf(View child, RecyclerView list) {
        View row = child;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void showsDistancesZonesAndStoresAndSendsThePickedStores() throws Exception {
        SelectStoreActivityV2 activity = open();

        RecyclerView stores = activity.findViewById(R.id.recycler_stores);
        View store = waitForText(stores, "西湖文三店");
        assertNotNull("the stores of the answer", store);
        assertNotNull(findByText(stores, "滨江星光店"));
        assertShown(store);
        assertTrue(searches.get(0), searches.get(0).contains("2,7"));
        View distance = waitForText(activity.findViewById(R.id.recycle_distance), "3km内");
        assertNotNull("the distance choices", distance);
        assertShown(distance);
        View zone = waitForText(activity.findViewById(R.id.recycler_region), "西湖区");
        assertNotNull("the zones of the city", zone);
        assertShown(findByText(activity.findViewById(R.id.recycler_region), "全城"));

        rowOf(store, stores).performClick();
        TextView yes = activity.findViewById(R.id.tv_yes);
        assertEquals("查看1家门店", yes.getText().toString());
        yes.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, picked.size());
        assertEquals("1", picked.get(0).getType());
        assertEquals("4", picked.get(0).getScene());
        assertEquals(Integer.valueOf(12), picked.get(0).getCityId());
        assertEquals("101", picked.get(0).getStoreList().get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aZoneReloadsItsStoresAndSelectAllSendsTheZone() throws Exception {
        SelectStoreActivityV2 activity = open();
        assertNotNull(waitForText(activity.findViewById(R.id.recycler_stores), "西湖文三店"));
        RecyclerView zones = activity.findViewById(R.id.recycler_region);
        View zone = waitForText(zones, "西湖区");
        int before = searches.size();

        rowOf(zone, zones).performClick();
        for (int i = 0; i < 500 && searches.size() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(searches.get(searches.size() - 1), searches.get(searches.size() - 1).contains("\"zoneId\":\"3\""));

        activity.findViewById(R.id.select_all).performClick();
        TextView yes = activity.findViewById(R.id.tv_yes);
        assertEquals("查看2家门店", yes.getText().toString());
        yes.performClick();
        assertEquals(1, picked.size());
        assertEquals(Integer.valueOf(3), picked.get(0).getZoneId());
        assertEquals(Integer.valueOf(2), picked.get(0).getStoreCount());
        assertNull(picked.get(0).getStoreList());
    }

    @Test
    public void nothingPickedAsksForAStore() throws Exception {
        SelectStoreActivityV2 activity = open();
        assertNotNull(waitForText(activity.findViewById(R.id.recycler_stores), "西湖文三店"));
        activity.findViewById(R.id.tv_yes).performClick();
        ShadowLooper.idleMainLooper();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default);
        assertEquals("请选择门店", toast.getText().toString());
        assertTrue(picked.isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
