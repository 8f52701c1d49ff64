package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The older store page: the store's info from its extension info, its manager, and the way in. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailMainActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private Application app;

    private static final String STORE = "{\"code\":0,\"data\":{\"baseInfo\":{\"storeName\":\"西湖文三店\",\"addr\":\"文三路1号\","
            + "\"distanceText\":\"1.2km\",\"managerName\":\"王店长\",\"managerPhone\":\"13800000000\",\"activeStatus\":1,"
            + "\"brandType\":1,\"isCollection\":\"0\",\"usableAreaTotal\":300},"
            + "\"imgs\":[{\"imgType\":1,\"imgUrl\":\"https://img.example/a.png\"},{\"imgType\":7,\"imgUrl\":\"https://img.example/day.png\"}],"
            + "\"groundList\":[{\"funcType\":1},{\"funcType\":1},{\"funcType\":10,\"usableArea\":260}],\"nextGroupId\":\"\"}}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MapLocator.appContext(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("StoreFrontService/getExtensionInfo")) {
                    return new MockResponse().setBody(STORE);
                }
                if (path.endsWith("StoreBaseService/getStoreEquipment")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"equipmentName\":\"跑步机\",\"num\":4},{\"equipmentName\":\"划船机\",\"num\":2}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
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

    @Test
    public void showsTheStoreAndItsManagerAndTheWayInOpensTheGuide() throws Exception {
        // as the store page is opened: its id as text
        Intent intent = new Intent(app, StoreDetailMainActivity.class).putExtra("storeId", "101");
        StoreDetailMainActivity activity = Robolectric.buildActivity(StoreDetailMainActivity.class, intent).setup().visible().get();

        RecyclerView list = activity.findViewById(R.id.bvp_store_detail_main_recycleview);
        View name = waitForText(list, "西湖文三店");
        assertNotNull("the store's name", name);
        assertShown(name);
        assertShown(findByText(list, "文三路1号"));
        // two class rooms, the floor's usable area
        assertNotNull(findByText(list, "2 | 总面积 300"));
        assertNotNull(findByText(list, "可用面积 260"));
        // the store's equipment, summed
        assertEquals("6", ((TextView) list.findViewById(R.id.store_detail_main_machine_num_txt)).getText().toString());
        assertShown(findByText(activity.findViewById(R.id.store_detail_master_constraintlayout), "王店长"));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("StoreFrontService/getExtensionInfo")));

        // the day picture of the way in shows the guide's entry, which opens the guide with the store
        View wayIn = list.findViewById(R.id.tv_item_store_detail_top_detail_nofoundstore);
        assertShown(wayIn);
        wayIn.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the guide opens", next);
        assertEquals(StoreDetailNavigationtoStoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("西湖文三店", next.getStringExtra("storeName"));
        assertEquals("101", next.getStringExtra("storeId"));
    }
}
