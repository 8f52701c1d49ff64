package com.renmera.fitness.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.shop.activity.AllShopActivity;
import com.renmera.fitness.main.shop.activity.SearchShopActivity;
import com.renmera.map.location.MapLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The oldest shop list (fitness.main.shop): the stores of the city with their count, a store's page, the search. */
@RunWith(RobolectricTestRunner.class)
public class AllShopActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> storeQueries = new CopyOnWriteArrayList<>();
    private Application app;

    private static final String STORES = "{\"code\":0,\"page\":{\"count\":2},\"data\":["
            + "{\"id\":\"101\",\"storeName\":\"西湖文三店\",\"addr\":\"文三路1号\",\"lat\":\"30.27\",\"lng\":\"120.15\",\"distance\":1500},"
            + "{\"id\":\"102\",\"storeName\":\"滨江星光店\",\"addr\":\"江南大道8号\",\"lat\":\"30.21\",\"lng\":\"120.21\",\"distance\":800}]}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MapLocator.appContext(app);
        CityUtils.setLocation(12, "杭州", 1003);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/getFrontStoreList")) {
                    storeQueries.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(STORES);
                }
                if (path.endsWith("/cityBrandList")) {
                    return new MockResponse().setBody("{\"code\":\"0\",\"data\":[]}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        UserInfoManager.getInstance().reomveUserInfo();
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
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

    private static View rowOf(RecyclerView list, View inRow) {
        View row = inRow;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The home's "all stores" entries name the scene (1: look at the stores, 3: pick the store the app follows). */
    private Intent allShops(String scene) {
        Intent intent = new Intent(app, AllShopActivity.class);
        intent.putExtra("sceneType", scene);
        return intent;
    }

    @Test
    public void listShowsTheStoresOfTheCityAndAStoreOpensItsPage() throws Exception {
        AllShopActivity activity = Robolectric.buildActivity(AllShopActivity.class, allShops("1")).setup().visible().get();

        RecyclerView list = activity.findViewById(R.id.rv_shops);
        View name = waitForText(list, "西湖文三店");
        assertNotNull("the first store of the answer", name);
        assertShown(name);
        assertShown(findByText(list, "江南大道8号"));
        assertShown(findByText(list, "1.50 km"));
        assertShown(findByText(activity.findViewById(R.id.rl_location), "共2家"));
        assertTrue(storeQueries.toString(), storeQueries.get(0).contains("12"));

        rowOf(list, findByText(list, "滨江星光店")).findViewById(R.id.tv_into_shop).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the store's page opens", opened);
        assertEquals("102", opened.getStringExtra("storeId"));
    }

    @Test
    public void searchFindsStoresByNameAndAStoreOpensItsPage() throws Exception {
        AllShopActivity activity = Robolectric.buildActivity(AllShopActivity.class, allShops("3")).setup().visible().get();
        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchShopActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("12", search.getStringExtra("storeCityId"));

        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SearchShopActivity searching = Robolectric.buildActivity(SearchShopActivity.class, search).setup().visible().get();
        EditText box = ((TopLayout) searching.findViewById(R.id.top_layout)).getSearchEditText();
        box.setText("滨江");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView found = searching.findViewById(R.id.rv_shops);
        View name = waitForText(found, "滨江星光店");
        assertNotNull("the stores the search answers", name);
        assertShown(name);
        assertTrue(storeQueries.toString(), storeQueries.get(storeQueries.size() - 1).contains("滨江"));

        rowOf(found, name).findViewById(R.id.tv_into_shop).performClick();
        Intent opened = shadowOf(searching).getNextStartedActivity();
        assertNotNull("the store's page opens", opened);
        assertEquals("102", opened.getStringExtra("storeId"));
    }

    @Test
    public void aSearchThatFindsNoStoresNoLongerListsTheStoresOfTheSearchBefore() throws Exception {
        AllShopActivity activity = Robolectric.buildActivity(AllShopActivity.class, allShops("3")).setup().visible().get();
        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SearchShopActivity searching = Robolectric.buildActivity(SearchShopActivity.class, search).setup().visible().get();
        EditText box = ((TopLayout) searching.findViewById(R.id.top_layout)).getSearchEditText();
        box.setText("滨江");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = searching.findViewById(R.id.rv_shops);
        assertNotNull(waitForText(found, "滨江星光店"));

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                storeQueries.add(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"code\":0,\"page\":{\"count\":0},\"data\":[]}");
            }
        });
        box.setText("黄龙");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 500 && !storeQueries.get(storeQueries.size() - 1).contains("黄龙"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View stale = findByText(found, "滨江星光店");
        assertTrue("the stores of the search before are gone", stale == null || !stale.isShown());
    }
}
