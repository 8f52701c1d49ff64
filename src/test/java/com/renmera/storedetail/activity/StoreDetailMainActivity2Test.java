package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.map.location.MapLocator;
import com.renmera.storedetail.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.Buffer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The store page (/physicalStore/physicalStoreEnter): the store's info, its modules, its group classes. */
@RunWith(RobolectricTestRunner.class)
// a tap logs through the log SDK, whose store is MMKV (native)
public class StoreDetailMainActivity2Test {
    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private Application app;

    private static final String LOGO = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR4nGP4n+DwHxkzkC4AAJFPKeFJteBMAAAAAElFTkSuQmCC";
    private volatile boolean storeMissing;
    private volatile String menus = "[{\"id\":3,\"name\":\"团课\"}]";
    private static final String COACHES = "{\"code\":\"0\",\"data\":{\"coachList\":[{\"coachId\":9,\"nick\":\"张教练\","
            + "\"classTags\":[\"减脂\"]}]}}";
    private static final String CASES = "{\"code\":0,\"data\":{\"count\":1,\"list\":[{\"id\":1,\"fitTime\":\"训练90天\","
            + "\"dataChangList\":[{\"key\":\"体重\",\"changeValue\":\"-5kg\"}]}]}}";
    private static final String CARDS = "{\"code\":0,\"data\":{\"list\":[{\"goodsNo\":\"G77\",\"goodsName\":\"季卡\","
            + "\"goodsDesc\":\"90天不限次\",\"sellPrice\":99900}]}}";

    private String store() {
        if (storeMissing) {
            return "{\"code\":60001,\"msg\":\"门店不存在\"}";
        }
        return "{\"code\":0,\"data\":{\"storeId\":101,\"storeName\":\"西湖文三店\",\"addr\":\"文三路1号\",\"equipmentCount\":12,"
            + "\"brandIcon\":\"" + server.url("/img/brand.png") + "\",\"adminName\":\"王店长\",\"lat\":\"30.27\",\"lng\":\"120.15\","
            + "\"distanceText\":\"1.2km\",\"brandType\":1,\"activeStatus\":1,\"note\":\"周一闭馆检修\",\"nextGroupId\":\"7\","
            + "\"menuDtoList\":" + menus + "}}";
    }
    private static final String CLASSES = "{\"code\":0,\"data\":[[{\"scheduleId\":\"5001\",\"idxDateStr\":\"20261215\","
            + "\"className\":\"燃脂搏击\",\"timeStr\":\"19:00-20:00\",\"coachName\":\"李教练\",\"classTags\":[]}],[],[],[],[]]}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MapLocator.appContext(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("UserStoreService/storeDetail")) {
                    return new MockResponse().setBody(store());
                }
                if (path.startsWith("/img/")) {
                    return new MockResponse().setHeader("Content-Type", "image/png")
                            .setBody(new Buffer().write(Base64.getDecoder().decode(LOGO)));
                }
                if (path.endsWith("HomePageJsonRpc/queryPersonalTrainers")) {
                    return new MockResponse().setBody(COACHES);
                }
                if (path.endsWith("StudentCaseJsonRpc/bannerList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"banners\":[]}}");
                }
                if (path.endsWith("HomePageJsonRpc/queryCoachStudentCase")) {
                    return new MockResponse().setBody(CASES);
                }
                if (path.endsWith("memberCard/queryStoreCard")) {
                    return new MockResponse().setBody(CARDS);
                }
                if (path.endsWith("ScheduleJsonRpc/getShopSchedules")) {
                    return new MockResponse().setBody(CLASSES);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    /** The route runs through the interceptors on ARouter's threads: waits for the screen it starts. */
    private Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** As the store lists and the home page open a store, from their screen: its id as text. */
    private Intent routeToStore() throws InterruptedException {
        // the interceptors run first (the login check needs a screen)
        MainNavigator.goStoreDetail(Robolectric.buildActivity(Activity.class).setup().get(), 101);
        Intent started = awaitStarted();
        assertNotNull("the route opens a screen", started);
        assertEquals(StoreDetailMainActivity2.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void routeOpensTheStoreWithItsGroupClassesAndAClassOpensItsDetail() throws Exception {
        StoreDetailMainActivity2 activity = Robolectric.buildActivity(StoreDetailMainActivity2.class, routeToStore()).setup().visible().get();
        assertEquals("101", activity.getStoreId());

        RecyclerView list = activity.findViewById(R.id.rv_list);
        View name = waitForText(list, "西湖文三店");
        assertNotNull("the store's name", name);
        assertShown(name);
        assertShown(findByText(list, "文三路1号"));
        assertNotNull(findByText(list, "周一闭馆检修"));
        assertNotNull(findByText(list, "12种器械"));
        // the group classes follow the header: scrolled to, the title bar shows the store's name
        list.scrollBy(0, list.getChildAt(0).getHeight());
        View course = waitForText(list, "燃脂搏击");
        assertShown(activity.findViewById(R.id.tv_title_name));
        assertEquals("西湖文三店", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        assertNotNull("the group class of today", course);
        assertShown(course);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("UserStoreService/storeDetail")));

        // a class opens the group class page with its schedule and day
        View row = course;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = awaitStarted();
        assertNotNull("the class opens its page", next);
        assertEquals("5001", next.getStringExtra("scheduleId"));
        assertEquals("20261215", next.getStringExtra("date"));
    }

    @Test
    public void storeTheServerRefusesShowsTheErrorPageWhoseButtonAsksAgain() throws Exception {
        storeMissing = true;
        StoreDetailMainActivity2 activity = Robolectric.buildActivity(StoreDetailMainActivity2.class, routeToStore()).setup().visible().get();
        View decor = activity.getWindow().getDecorView();
        View retry = null;
        for (int i = 0; i < 500 && retry == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            retry = decor.findViewById(com.renmera.commonui.R.id.btn_action);
        }
        assertNotNull("the error page", retry);
        assertShown(retry);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        storeMissing = false;
        retry.performClick();
        assertNotNull("asked again, the store shows", waitForText(activity.findViewById(R.id.rv_list), "文三路1号"));
        assertEquals(2, paths.stream().filter(p -> p.endsWith("UserStoreService/storeDetail")).count());
    }

    @Test
    public void navigationOpensTheStoreMapWhoseGuideOpensTheRoutePictures() throws Exception {
        // the map page asks for the location first: GPS on, permission held
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StoreDetailMainActivity2 store = Robolectric.buildActivity(StoreDetailMainActivity2.class, routeToStore()).setup().visible().get();
        View navigation = waitForText(store.findViewById(R.id.rv_list), "导航");
        assertNotNull(navigation);
        navigation.performClick();
        Intent toMap = awaitStarted();
        assertNotNull("the store's map opens", toMap);
        assertEquals(StoreMapActivity.class.getName(), toMap.getComponent().getClassName());
        assertEquals("101", toMap.getStringExtra("storeId"));

        StoreMapActivity map = Robolectric.buildActivity(StoreMapActivity.class, toMap).setup().visible().get();
        View name = waitForText(map.findViewById(R.id.layout_store_info), "西湖文三店");
        assertNotNull("the store's card on the map", name);
        assertShown(name);
        assertShown(findByText(map.findViewById(R.id.layout_store_info), "距离1.2km"));

        // the day route opens the guide with the store's manager and pictures
        map.findViewById(R.id.layout_day_navigation).performClick();
        Intent guide = awaitStarted();
        assertNotNull("the guide opens", guide);
        assertEquals(StoreDetailNavigationtoStoreActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("0", guide.getStringExtra("tabIndex"));
        assertEquals("王店长", guide.getStringExtra("storeMasterName"));
        assertEquals("101", guide.getStringExtra("storeId"));
    }

    @Test
    public void cardModuleShowsTheStoresCardsAndACardOpensItsPage() throws Exception {
        menus = "[{\"id\":11,\"name\":\"卡\"}]";
        StoreDetailMainActivity2 activity = Robolectric.buildActivity(StoreDetailMainActivity2.class, routeToStore()).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertNotNull(waitForText(list, "西湖文三店"));
        list.scrollBy(0, list.getChildAt(0).getHeight());
        View card = waitForText(list, "季卡");
        assertNotNull("the store's card", card);
        assertShown(card);
        assertShown(findByText(list, "90天不限次"));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("memberCard/queryStoreCard")));

        View row = card;
        while (!(row.getParent() instanceof RecyclerView) || row.getParent() == list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent page = awaitStarted();
        assertNotNull("the card opens its page", page);
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("/mc/detail/G77"));
    }

    @Test
    public void coachModuleShowsTheStoresCoachesWithTheCasesOfItsMembers() throws Exception {
        menus = "[{\"id\":4,\"name\":\"教练\"},{\"id\":5,\"name\":\"案例\"}]";
        StoreDetailMainActivity2 activity = Robolectric.buildActivity(StoreDetailMainActivity2.class, routeToStore()).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertNotNull(waitForText(list, "西湖文三店"));
        list.scrollBy(0, list.getChildAt(0).getHeight());
        View coach = waitForText(list, "张教练");
        assertNotNull("the store's coach", coach);
        assertShown(coach);
        View cases = findByText(list, "全部1条");
        assertNotNull("the cases of the store's members", cases);
        assertTrue(cases.isShown() && cases.getWidth() > 0 && cases.getHeight() > 0);
        assertNotNull(findByText(list, "训练90天"));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("HomePageJsonRpc/queryPersonalTrainers")));
    }
}
