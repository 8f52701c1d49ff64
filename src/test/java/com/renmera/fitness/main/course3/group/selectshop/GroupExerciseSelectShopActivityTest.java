package com.renmera.fitness.main.course3.group.selectshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The group class store picker: stores from loopback, a tap checks one, "查看" hands the checked stores on. */
@RunWith(RobolectricTestRunner.class)
public class GroupExerciseSelectShopActivityTest {
    private MockWebServer server;
    private SelectedShopEvent event;
    private volatile String collections = "[]";

    @Subscribe
    public void onSelected(SelectedShopEvent e) {
        event = e;
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("storeList")) {
                    return new MockResponse().setBody("{\"code\":0,\"page\":{\"count\":2,\"currentPage\":1},\"data\":["
                            + "{\"id\":501,\"storeName\":\"文三路店\",\"addr\":\"文三路1号\",\"isCollection\":0},"
                            + "{\"id\":502,\"storeName\":\"黄龙店\",\"addr\":\"黄龙路2号\",\"isCollection\":1}]}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"zones\":[],\"brands\":[],\"collections\":" + collections + "}}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        LKLocationManager.appContext(app);
        ApiSDK.syncInit(app);
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusManager.getInstance().unregister(this);
        server.shutdown();
    }

    @Test
    public void checkedStoresAreHandedOn() throws Exception {
        GroupExerciseSelectShopActivity activity = Robolectric.buildActivity(GroupExerciseSelectShopActivity.class).setup().get();
        TextView yes = activity.findViewById(R.id.tv_yes);
        long end = System.currentTimeMillis() + 5000;
        while (!yes.getText().toString().contains("2") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("查看2家门店课程", yes.getText().toString());

        ListAdapter stores = ((WrapperListAdapter) activity.pullToRefreshHeaderGridView.getRefreshableView().getAdapter()).getWrappedAdapter();
        View row = stores.getView(1, null, activity.pullToRefreshHeaderGridView.getRefreshableView());
        row.performClick();
        assertEquals("查看1家门店课程", yes.getText().toString());

        yes.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(event);
        assertEquals(1, event.shops.size());
        assertEquals(502, event.shops.get(0).getId());
        assertEquals(2, event.allShopCount);
    }

    @Test
    public void theAllStoresCollectionEntryIsNotHandedOnAsCollected() throws Exception {
        collections = "[{\"id\":\"\",\"name\":\"全部\"},{\"id\":\"1\",\"name\":\"已收藏\"}]";
        GroupExerciseSelectShopActivity activity = Robolectric.buildActivity(GroupExerciseSelectShopActivity.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (ReflectionHelpers.getField(activity, "collectBrands") == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(ReflectionHelpers.getField(activity, "collectBrands"));

        activity.findViewById(R.id.tv_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(event);
        assertFalse(event.isCollected);
    }
}
