package com.renmera.fitness.main.opencode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.opencode.fragment.WifiStoreListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Wi-Fi door's store list (OpenDoorWifiShellActivity with WifiStoreListFragment): on Wi-Fi it asks for the
 * stores by the access points the scan found and lists the answer, also after the fragment's view was rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorWifiShellActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                String body = "{\"code\":0,\"msg\":\"ok\",\"data\":{}}";
                if (name.equals("getLocalWifiStore")) {
                    body = "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"storeId\":\"s1\",\"storeName\":\"望京健身店\",\"addr\":\"望京街1号\","
                            + "\"distance\":500}],\"page\":{\"count\":1}}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult ap = new ScanResult();
        ap.SSID = "GymWifi";
        ap.BSSID = "aa:bb:cc:dd:ee:01";
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void onWifiTheStoresOfTheAccessPointsAroundAreListed() throws Exception {
        OpenDoorWifiShellActivity page = Robolectric.buildActivity(OpenDoorWifiShellActivity.class).setup().visible().get();
        assertEquals("选择开门门店", ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());

        waitFor(() -> bodies.containsKey("getLocalWifiStore"));
        String asked = bodies.get("getLocalWifiStore");
        assertTrue(asked, asked.contains("GymWifi") && asked.contains("aa:bb:cc:dd:ee:01"));

        RecyclerView list = page.findViewById(R.id.rv_shops);
        TextView[] row = new TextView[1];
        waitFor(() -> (row[0] = findText(list, "望京健身店")) != null);
        assertShown(row[0]);
        assertTrue(findText(list, "望京街1号") != null);

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aStoreListWhoseViewWasRebuiltStillAsksByTheAccessPoints() throws Exception {
        OpenDoorWifiShellActivity page = Robolectric.buildActivity(OpenDoorWifiShellActivity.class).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rv_shops);
        waitFor(() -> findText(list, "望京健身店") != null);
        FragmentManager fragments = page.getSupportFragmentManager();
        WifiStoreListFragment stores = (WifiStoreListFragment) fragments.findFragmentByTag("content");
        fragments.beginTransaction().detach(stores).commitNow();
        fragments.beginTransaction().attach(stores).commitNow();
        bodies.remove("getLocalWifiStore");

        stores.loadData();

        waitFor(() -> bodies.containsKey("getLocalWifiStore"));
        assertTrue(bodies.get("getLocalWifiStore").contains("aa:bb:cc:dd:ee:01"));
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertShown(View view) {
        assertTrue(view.isShown());
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r));
        assertTrue(r.width() > 0 && r.height() > 0);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
