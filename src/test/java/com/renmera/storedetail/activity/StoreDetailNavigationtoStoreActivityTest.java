package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.storedetail.R;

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
import java.util.Arrays;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The guide to the store that the map's store marker opens: day and night route pictures, the manager. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailNavigationtoStoreActivityTest {
    /** A 4x4 PNG: the route pictures load, so a failed load cannot hide them while the test looks. */
    private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR4nGP4n+DwHxkzkC4AAJFPKeFJteBMAAAAAElFTkSuQmCC";
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Base64.getDecoder().decode(PICTURE))));
        }
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    /** The extras the map's destination marker hands on. */
    private Intent route(ArrayList<String> light, ArrayList<String> night) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("light_imageurls", light);
        extras.putStringArrayList("night_imageurls", night);
        extras.putString("storeMasterName", "王店长");
        extras.putString("storeMasterPhone", "13800000000");
        extras.putString("storeMasterWechat", "wang_store");
        extras.putString("storeId", "101");
        extras.putString("storeName", "西湖文三店");
        RouterHelper.goRouter(app, "/physicalStore/navigationtoStore", extras);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opens the guide", started);
        assertEquals(StoreDetailNavigationtoStoreActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void showsTheDayAndNightRoutesAndTheManager() {
        StoreDetailNavigationtoStoreActivity activity = Robolectric.buildActivity(StoreDetailNavigationtoStoreActivity.class,
                route(new ArrayList<>(Arrays.asList(server.url("/day.png").toString())),
                        new ArrayList<>(Arrays.asList(server.url("/night.png").toString())))).setup().visible().get();
        ShadowLooper.idleMainLooper();

        XTabLayout tabs = activity.findViewById(R.id.xtablayout_item_storedetail_navigation);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("白天路线", tabs.getTabAt(0).getText().toString());
        assertEquals("夜间路线", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager_item_storedetail_navigation);
        assertEquals(2, pager.getAdapter().getCount());
        View picture = pager.findViewById(R.id.iv);
        assertNotNull("the route picture of the page shown", picture);
        assertTrue(picture.isShown() && picture.getHeight() > 0 && picture.getGlobalVisibleRect(new Rect()));

        TextView manager = activity.findViewById(R.id.txt_store_detail_navigation_storemastername);
        assertEquals("Hi，我是店长王店长", manager.getText().toString());
        activity.findViewById(R.id.iconfont_store_detail_navigation_wechat).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wang_store", clipboard.getText().toString());
    }

    @Test
    public void aRecreatedGuideStillShowsTheRoutesAndTheManager() {
        ActivityController<StoreDetailNavigationtoStoreActivity> controller = Robolectric.buildActivity(StoreDetailNavigationtoStoreActivity.class,
                route(new ArrayList<>(Arrays.asList(server.url("/day.png").toString())),
                        new ArrayList<>(Arrays.asList(server.url("/night.png").toString())))).setup();
        // as after a rotation: the screen comes back with saved state
        StoreDetailNavigationtoStoreActivity activity = controller.recreate().get();
        assertEquals(2, ((XTabLayout) activity.findViewById(R.id.xtablayout_item_storedetail_navigation)).getTabCount());
        assertEquals("Hi，我是店长王店长",
                ((TextView) activity.findViewById(R.id.txt_store_detail_navigation_storemastername)).getText().toString());
    }

    @Test
    public void onlyNightPicturesShowOnePageWithoutTabs() {
        StoreDetailNavigationtoStoreActivity activity = Robolectric.buildActivity(StoreDetailNavigationtoStoreActivity.class,
                route(new ArrayList<>(), new ArrayList<>(Arrays.asList(server.url("/night.png").toString())))).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.xtablayout_item_storedetail_navigation).getVisibility());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager_item_storedetail_navigation)).getAdapter().getCount());
    }
}
