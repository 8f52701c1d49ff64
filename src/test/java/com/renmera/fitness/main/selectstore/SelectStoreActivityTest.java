package com.renmera.fitness.main.selectstore;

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

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.Marker;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.store.SelectedStore;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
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

/** The older store list and map (fitness.main.selectstore): the stores of the city, searching them, picking one. */
@RunWith(RobolectricTestRunner.class)
public class SelectStoreActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> storeQueries = new CopyOnWriteArrayList<>();
    private volatile String storesAnswer = STORES;
    private Application app;

    private static final String CITIES = "{\"code\":0,\"data\":[{\"cityId\":\"12\",\"cityName\":\"杭州\","
            + "\"zoneList\":[{\"zoneId\":\"3\",\"zoneName\":\"西湖区\"}]}]}";
    private static final String STORES = "{\"code\":0,\"page\":{\"count\":2},\"data\":["
            + "{\"id\":\"101\",\"storeName\":\"西湖文三店\",\"addr\":\"文三路1号\",\"lat\":\"30.27\",\"lng\":\"120.15\",\"distance\":1500,"
            + "\"descTag\":[{\"text\":\"24小时\",\"textColor\":\"#FF6040\",\"bgColor\":\"#FFF6F0\"}]},"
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
                paths.add(path);
                if (path.endsWith("/getFrontStoreLocation")) {
                    return new MockResponse().setBody(CITIES);
                }
                if (path.endsWith("/getFrontStoreList")) {
                    storeQueries.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(storesAnswer);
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
        // a guest: the picked store is kept at once (a logged-in user's goes to the server first)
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

    /** The extras the store pickers are opened with: the city, and the scene (3: pick the store the app follows). */
    private Intent storeList(String scene) {
        Intent intent = new Intent(app, SelectStoreActivity.class);
        intent.putExtra("sceneType", scene);
        intent.putExtra("storeCityId", "12");
        intent.putExtra("storeCityName", "杭州");
        return intent;
    }

    @Test
    public void listShowsTheStoresOfTheCityAndATapPicksOne() throws Exception {
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, storeList("3")).setup().visible().get();

        RecyclerView list = activity.findViewById(R.id.rv_shops);
        View name = waitForText(list, "西湖文三店");
        assertNotNull("the first store of the answer", name);
        assertShown(name);
        assertShown(findByText(list, "文三路1号"));
        assertShown(findByText(list, "1.50 km"));
        assertShown(findByText(list, "滨江星光店"));
        assertShown(findByText(list, "800 m"));
        assertShown(waitForText(list, "24小时"));
        assertTrue(storeQueries.toString(), storeQueries.get(0).contains("12"));
        assertShown(findByText(activity.findViewById(R.id.toolbar_tab), "地图"));

        rowOf(list, findByText(list, "滨江星光店")).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("102", SelectedStore.INSTANCE.getSelectStoreId());
        assertEquals("滨江星光店", SelectedStore.INSTANCE.getSelectStoreName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchOpensWithTheListsFiltersAndFindsStoresByName() throws Exception {
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, storeList("3")).setup().visible().get();
        assertNotNull(waitForText(activity.findViewById(R.id.rv_shops), "西湖文三店"));

        activity.findViewById(R.id.layout_search_store).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchStoreActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("3", search.getStringExtra("sceneType"));

        // a finger's tap leaves the window in touch mode, where a cleared focus stays cleared
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SearchStoreActivity searching = Robolectric.buildActivity(SearchStoreActivity.class, search).setup().visible().get();
        EditText box = ((TopLayout) searching.findViewById(R.id.top_layout)).getSearchEditText();
        box.setText("滨江");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView found = searching.findViewById(R.id.rv_shops);
        View name = waitForText(found, "滨江星光店");
        assertNotNull("the stores the search answers", name);
        assertShown(name);
        assertTrue(storeQueries.toString(), storeQueries.get(storeQueries.size() - 1).contains("滨江"));

        rowOf(found, name).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("102", SelectedStore.INSTANCE.getSelectStoreId());
        assertTrue(searching.isFinishing());
    }

    @Test
    public void anAnswerWithoutAStoreListShowsTheNoStoreTip() throws Exception {
        storesAnswer = "{\"code\":0,\"page\":{\"count\":0}}";
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, storeList("3")).setup().visible().get();

        View tip = waitForText(activity.findViewById(android.R.id.content), "当前城市暂无适用门店");
        for (int i = 0; i < 100 && storeQueries.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, storeQueries.size());
        assertShown(tip);
    }

    @Test
    public void aSecondSearchWithNoStoresNoLongerShowsTheFirstOnesStores() throws Exception {
        Intent search = new Intent(app, SearchStoreActivity.class);
        search.putExtra("sceneType", "3");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SearchStoreActivity searching = Robolectric.buildActivity(SearchStoreActivity.class, search).setup().visible().get();
        EditText box = ((TopLayout) searching.findViewById(R.id.top_layout)).getSearchEditText();
        box.setText("滨江");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = searching.findViewById(R.id.rv_shops);
        assertNotNull(waitForText(found, "滨江星光店"));

        storesAnswer = "{\"code\":0,\"page\":{\"count\":0},\"data\":[]}";
        box.setText("拱墅");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 300 && !storeQueries.get(storeQueries.size() - 1).contains("拱墅"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(storeQueries.toString(), storeQueries.get(storeQueries.size() - 1).contains("拱墅"));
        View stale = findByText(found, "滨江星光店");
        assertTrue("the first search's store is still listed", stale == null || !stale.isShown());
        assertShown(searching.findViewById(R.id.ll_empty));
    }

    @Test
    public void asADialogTheListShowsAtTheBottomAndClosingItClosesThePage() throws Exception {
        Intent intent = storeList("3");
        intent.putExtra("isPage", false);
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();

        SelectStoreDialog dialog = (SelectStoreDialog) activity.getSupportFragmentManager().findFragmentByTag("selectStore");
        assertNotNull("the list opens as a dialog", dialog);
        View name = waitForText(dialog.requireView(), "西湖文三店");
        assertNotNull("the dialog's list holds the stores", name);
        assertShown(name);

        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapPutsTheStoresOnTheMapAndAStoresMarkerOpensItsPage() throws Exception {
        Intent intent = storeList("2");
        intent.putExtra("shopMapPosion", 1);
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, intent).setup().visible().get();

        AMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        Marker wensan = null;
        for (int i = 0; i < 500 && wensan == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            for (Marker marker : map.getMapScreenMarkers()) {
                if (marker.getObject() != null && Math.abs(marker.getPosition().latitude - 30.27) < 1e-6) {
                    wensan = marker;
                }
            }
        }
        // the camera is on the first store: its marker, drawn from the store's name and distance
        assertNotNull("the marker of the first store", wensan);
        assertEquals(30.27, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(wensan.getIcon().getBitmap().getWidth() > 1);

        map.performClick(wensan.getPosition(), wensan);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the store's page opens", opened);
        assertEquals("101", opened.getStringExtra("storeId"));
    }
}
