package com.renmera.fitness.main.home4.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.config.HostConfig;
import com.renmera.fitness.main.home4.bean.ShopHomeRequest;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** My store on the home and find-class pages: the request the page builds, and the store it reads back. */
@RunWith(RobolectricTestRunner.class)
public class HomeApiTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void onlineStoreNewSendsTheCityAndPositionAndReadsTheStore() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"storeId\":\"501\",\"storeName\":\"文三路店\","
                + "\"distanceText\":\"1.2km\",\"isChosen\":\"0\",\"activeStatus\":1,\"serviceTime\":[\"06:00-23:00\"],"
                + "\"menuDtoList\":[{\"id\":\"3\",\"name\":\"团课\"}]}}"));
        ShopHomeRequest request = new ShopHomeRequest();
        request.setCityId("12597");
        request.setLat("30.28");
        request.setLng("120.13");
        final AtomicReference<HomefragmentMainMineShopResponse> answer = new AtomicReference<>();

        HomeApi.onlineStoreNew(request, new ApiCallback<HomefragmentMainMineShopResponse>() {
            @Override
            public void onSuccess(HomefragmentMainMineShopResponse response) {
                answer.set(response);
            }
        });

        long end = System.currentTimeMillis() + 5000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        RecordedRequest sent = server.takeRequest();
        assertTrue(sent.getPath(), sent.getPath().endsWith("onlineStoreNew"));
        JSONObject data = new JSONObject(sent.getBody().readUtf8()).getJSONObject("requestData");
        assertEquals("12597", data.getString("cityId"));
        assertEquals("120.13", data.getString("lng"));
        HomefragmentMainMineShopResponse.DataBean store = answer.get().getData();
        assertNotNull(store);
        assertEquals("501", store.getStoreId());
        assertEquals("文三路店", store.getStoreName());
        assertEquals("0", store.getIsChosen());
        assertEquals(1, store.getActiveStatus());
        assertEquals("06:00-23:00", store.getServiceTime().get(0));
        assertEquals("团课", store.getMenuDtoList().get(0).getName());
    }
}
