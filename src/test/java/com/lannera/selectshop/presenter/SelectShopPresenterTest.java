package com.lannera.selectshop.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.config.HostConfig;
import com.lannera.selectshop.bean.SelectShopFilter;
import com.lannera.selectshop.bean.SelectShopShopItemBean;
import com.lannera.selectshop.bean.SelectShopTabItemBean;
import com.lannera.selectshop.contract.SelectShopView;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The store picker's data: the tabs and the first page of stores, asked for on loopback and handed to the view. */
@RunWith(RobolectricTestRunner.class)
public class SelectShopPresenterTest {
    private MockWebServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    private static class View implements SelectShopView {
        final AtomicReference<SelectShopTabItemBean> tabs = new AtomicReference<>();
        final AtomicReference<SelectShopShopItemBean> shops = new AtomicReference<>();
        final AtomicBoolean error = new AtomicBoolean();

        @Override
        public void showAllItemData(SelectShopTabItemBean data) {
            tabs.set(data);
        }

        @Override
        public void showAllShopData(SelectShopShopItemBean data) {
            shops.set(data);
        }

        @Override
        public void showError() {
            error.set(true);
        }

        @Override
        public void showEmpty(boolean tabItem, boolean shopList) {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        final Map<String, String> answers = new HashMap<>();
        answers.put("storeTab", "{\"code\":0,\"data\":{\"zones\":[{\"id\":\"31\",\"name\":\"西湖区\"}],"
                + "\"brands\":[{\"id\":\"8\",\"name\":\"私教馆\"}],\"collections\":[]}}");
        answers.put("storeList", "{\"code\":0,\"page\":{\"count\":1,\"currentPage\":1},\"data\":[{\"id\":501,"
                + "\"storeName\":\"文三路店\",\"addr\":\"文三路1号\",\"distanceText\":\"1.2km\",\"privateUsableArea\":\"120\","
                + "\"lat\":\"30.28\",\"lng\":\"120.13\",\"isCollection\":1}]}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String method = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(method, request.getBody().readUtf8());
                String answer = answers.get(method);
                return answer == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answer);
            }
        });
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

    private static void settle(AtomicReference<?> a, AtomicReference<?> b, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while ((a.get() == null || b.get() == null) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void getAllDataShowsTheTabsAndTheFirstPageOfStores() throws Exception {
        View view = new View();
        SelectShopFilter filter = new SelectShopFilter();
        filter.setCityIds("12597");

        new SelectShopPresenter(view).getAllData(filter, "4");

        settle(view.tabs, view.shops, 5000);
        SelectShopTabItemBean tabs = view.tabs.get();
        assertNotNull(tabs);
        assertEquals("31", tabs.getData().getZones().get(0).getId());
        assertEquals("私教馆", tabs.getData().getBrands().get(0).getName());
        SelectShopShopItemBean shops = view.shops.get();
        assertNotNull(shops);
        assertEquals(1, shops.getPage().getCount());
        SelectShopShopItemBean.ShopItem shop = shops.getData().get(0);
        assertEquals(501, shop.getId());
        assertEquals("文三路店", shop.getStoreName());
        assertEquals("120", shop.getPrivateUsableArea());
        assertEquals(1, shop.getIsCollection());

        JSONObject tabRequest = new JSONObject(bodies.get("storeTab")).getJSONObject("requestData");
        assertEquals("4", tabRequest.getString("fromType"));
        JSONObject listRequest = new JSONObject(bodies.get("storeList"));
        assertEquals("12597", listRequest.getJSONObject("requestData").getString("cityIds"));
        assertEquals("1", listRequest.getJSONObject("page").getString("currentPage"));
        assertEquals("10", listRequest.getJSONObject("page").getString("pageSize"));
        assertTrue(!view.error.get());
    }
}
