package com.renmera.storedetail.storelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.renmera.business.store.SelectedStore;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.map.location.MapLocator;
import com.renmera.sdk.common.call.CallRouter;
import com.renmera.storedetail.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The store list and map (/platform/storeListAndMap): the stores of the city, and picking one. */
@RunWith(RobolectricTestRunner.class)
// a tap logs through the log SDK, whose store is MMKV (native)
public class SelectStoreActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> searches = new CopyOnWriteArrayList<>();
    private Application app;
    private volatile String storesAnswer = STORES;
    private volatile String tagsAnswer = "{\"code\":0,\"data\":{\"searchTag\":[]}}";

    private static final String CITIES = "{\"code\":0,\"data\":[{\"cityId\":\"12\",\"cityName\":\"杭州\","
            + "\"zoneList\":[{\"zoneId\":\"3\",\"zoneName\":\"西湖区\"}]}]}";
    private static final String STORES = "{\"code\":0,\"page\":{\"count\":2},\"data\":["
            + "{\"id\":\"101\",\"storeName\":\"西湖文三店\",\"addr\":\"文三路1号\",\"lat\":\"30.27\",\"lng\":\"120.15\",\"distanceText\":\"1.2km\",\"evaluateCount\":3},"
            + "{\"id\":\"102\",\"storeName\":\"滨江星光店\",\"addr\":\"江南大道8号\",\"lat\":\"30.21\",\"lng\":\"120.21\",\"distanceText\":\"6.5km\",\"evaluateCount\":0}]}";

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
                if (path.endsWith("/searchFrontStoreList")) {
                    searches.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(storesAnswer);
                }
                if (path.endsWith("/queryCityCommonSearch")) {
                    return new MockResponse().setBody(tagsAnswer);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        // a guest: the choice is kept at once (a logged-in user's goes to the server first); an earlier test may have logged in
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
        Rect visible = new Rect();
        assertTrue("on the screen", view.getGlobalVisibleRect(visible));
    }

    /** As the store page's member card opens the list of the stores it is valid in. */
    private Intent routeToStoreList() {
        Bundle bundle = new Bundle();
        bundle.putString("storeType", "0");
        bundle.putString("storeCityId", "12");
        bundle.putString("sceneType", "2");
        RouterHelper.goRouter(app, "/platform/storeListAndMap", bundle);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opens a screen", started);
        assertEquals(SelectStoreActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void routeOpensTheStoresOfTheCityAndTheSwitchPicksOne() throws Exception {
        ActivityController<SelectStoreActivity> controller =
                Robolectric.buildActivity(SelectStoreActivity.class, routeToStoreList()).setup().visible();
        SelectStoreActivity activity = controller.get();

        RecyclerView list = activity.findViewById(R.id.rv_shops);
        View name = waitForText(list, "西湖文三店");
        assertNotNull("the first store of the answer", name);
        assertNotNull(findByText(list, "滨江星光店"));
        assertNotNull(findByText(list, "文三路1号"));
        assertShown(name);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("StoreFrontInfoService/searchFrontStoreList")));
        assertEquals("列表", ((TextView) findByText(activity.findViewById(R.id.toolbar_tab), "列表")).getText().toString());

        // the choice is kept and handed to the pages that follow the selected store
        List<JSONObject> told = new ArrayList<>();
        LifecycleOwner page = new TestOwner();
        CallRouter.INSTANCE.<JSONObject>answer(page, "renmera_physical_store/select_store", told::add);
        View row = (View) name.getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rcl_right_bottom).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("101", SelectedStore.INSTANCE.getSelectStoreId());
        assertEquals("西湖文三店", SelectedStore.INSTANCE.getSelectStoreName());
        assertEquals(1, told.size());
        assertEquals("101", told.get(0).getString("storeId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapPutsTheStoresOnTheMapAndAMarkerShowsItsCard() throws Exception {
        Intent intent = routeToStoreList();
        intent.putExtra("shopMapPosion", 1);
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, intent).setup().visible().get();

        AMap map = ((TextureMapView) activity.findViewById(R.id.map)).getMap();
        List<Marker> stores = new ArrayList<>();
        for (int i = 0; i < 500 && stores.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            stores.clear();
            for (Marker marker : map.getMapScreenMarkers()) {
                if (marker.getObject() != null) {
                    stores.add(marker);
                }
            }
        }
        // the two stores lie apart at the map's zoom: a marker each
        assertEquals(2, stores.size());
        Marker binjiang = null;
        for (Marker marker : stores) {
            if (Math.abs(marker.getPosition().latitude - 30.21) < 1e-6) {
                binjiang = marker;
            }
        }
        assertNotNull("the marker of the second store", binjiang);

        map.performClick(binjiang.getPosition(), binjiang);
        ShadowLooper.idleMainLooper();
        ViewPager cards = activity.findViewById(R.id.scale_viewPage);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(1, cards.getCurrentItem());
        View card = findByText(cards, "滨江星光店");
        assertNotNull("the card of the tapped store", card);
        // (the pager slides to it while drawing, which the test does not do: the card is laid out, the pager is on screen)
        assertTrue(card.isShown() && card.getWidth() > 0 && card.getHeight() > 0);
        assertShown(cards);
        assertEquals(30.21, map.getCameraPosition().target.latitude, 0.01);
    }

    @Test
    public void noStoreInTheCityShowsTheTip() throws Exception {
        storesAnswer = "{\"code\":0,\"page\":{\"count\":0},\"data\":[]}";
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, routeToStoreList()).setup().visible().get();
        View tip = activity.findViewById(R.id.layout_no_store_tip);
        for (int i = 0; i < 500 && tip.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertShown(tip);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_shops)).getAdapter().getItemCount());
    }

    @Test
    public void searchBoxSearchesTheStoresByName() throws Exception {
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, routeToStoreList()).setup().visible().get();
        assertNotNull(waitForText(activity.findViewById(R.id.rv_shops), "西湖文三店"));

        activity.findViewById(R.id.layout_search_store).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment list = activity.getSupportFragmentManager().getFragments().get(0);
        SearchStoreDialogFragment search = (SearchStoreDialogFragment) list.getChildFragmentManager().findFragmentByTag("search");
        assertNotNull("the search opens", search);
        android.widget.EditText box = search.getDialog().findViewById(R.id.et_store_search);
        box.setText("滨江");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        View found = waitForText(search.getDialog().findViewById(R.id.rv_shops), "滨江星光店");
        assertNotNull("the stores the search answers", found);
        assertTrue(searches.toString(), searches.get(searches.size() - 1).contains("滨江"));
    }

    @Test
    public void aScoreThatIsNoNumberStillListsTheStore() throws Exception {
        storesAnswer = STORES.replace("\"evaluateCount\":3", "\"evaluateCount\":25,\"totalScore\":\"暂无\"");
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, routeToStoreList()).setup().visible().get();
        assertNotNull("the store with 25 reviews", waitForText(activity.findViewById(R.id.rv_shops), "西湖文三店"));
    }

    @Test
    public void aTagWithNoStoresTakesTheOldStoresAway() throws Exception {
        tagsAnswer = "{\"code\":0,\"data\":{\"searchTag\":[{\"searchTagName\":\"24小时\",\"searchTagCode\":\"T24\"}]}}";
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class, routeToStoreList()).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_shops);
        assertNotNull(waitForText(list, "西湖文三店"));
        View tag = waitForText(activity.findViewById(R.id.recycle_brand), "24小时");
        assertNotNull("the city's tag", tag);

        storesAnswer = "{\"code\":0,\"page\":{\"count\":0},\"data\":[]}";
        while (!(tag.getParent() instanceof RecyclerView)) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        View tip = activity.findViewById(R.id.layout_no_store_tip);
        for (int i = 0; i < 500 && tip.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertShown(tip);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A lifecycle owner that stays resumed, as a page that listens. */
    private static final class TestOwner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        TestOwner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
