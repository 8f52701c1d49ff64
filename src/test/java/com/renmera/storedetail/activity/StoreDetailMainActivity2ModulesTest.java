package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.commonui.view.xtablayout.XTabLayout;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The store page with modules it has no row for, and with a later feed page that fails. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailMainActivity2ModulesTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> feedAsks = new CopyOnWriteArrayList<>();
    private Application app;
    private volatile String menus;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MapLocator.appContext(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("UserStoreService/storeDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"storeId\":101,\"storeName\":\"西湖文三店\",\"addr\":\"文三路1号\","
                            + "\"equipmentCount\":12,\"adminName\":\"王店长\",\"lat\":\"30.27\",\"lng\":\"120.15\",\"distanceText\":\"1.2km\","
                            + "\"brandType\":1,\"activeStatus\":1,\"nextGroupId\":\"7\",\"menuDtoList\":" + menus + "}}");
                }
                if (path.endsWith("GroupService/getGroupFeedList")) {
                    feedAsks.add(path);
                    if (feedAsks.size() > 1) {
                        return new MockResponse().setBody("{\"code\":1,\"msg\":\"\"}");
                    }
                    StringBuilder feeds = new StringBuilder("{\"code\":0,\"data\":[");
                    for (int i = 0; i < 20; i++) {
                        feeds.append(i == 0 ? "" : ",").append("{\"feedId\":\"f").append(i).append("\",\"content\":\"动态").append(i).append("\"}");
                    }
                    return new MockResponse().setBody(feeds.append("]}").toString());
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

    private StoreDetailMainActivity2 open() {
        Intent intent = new Intent(app, StoreDetailMainActivity2.class).putExtra("storeId", "101");
        return Robolectric.buildActivity(StoreDetailMainActivity2.class, intent).setup().visible().get();
    }

    @Test
    public void aStoreWithNoModulesStillShows() throws Exception {
        menus = "[]";
        StoreDetailMainActivity2 activity = open();
        assertNotNull("the store's address", waitForText(activity.findViewById(R.id.rv_list), "文三路1号"));
    }

    @Test
    public void aModuleWithoutARowGetsNoTab() throws Exception {
        menus = "[{\"id\":7,\"name\":\"新模块\"},{\"id\":9,\"name\":\"评价\"}]";
        StoreDetailMainActivity2 activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertNotNull(waitForText(list, "文三路1号"));
        // one tab for the one module shown, on the pinned strip and on the header's
        assertEquals(1, ((XTabLayout) activity.findViewById(R.id.tablayout_model_top)).getTabCount());
        assertEquals(1, ((XTabLayout) list.findViewById(R.id.tablayout_model)).getTabCount());
    }

    @Test
    public void aFailedLaterFeedPageLetsTheNextLoadMoreAskAgain() throws Exception {
        menus = "[{\"id\":10,\"name\":\"动态\"}]";
        StoreDetailMainActivity2 activity = open();
        assertNotNull(waitForText(activity.findViewById(R.id.rv_list), "文三路1号"));
        LoadMoreWrapper wrapper = (LoadMoreWrapper) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter();
        LoadMoreWrapper.LoadMoreListener loadMore = ReflectionHelpers.getField(wrapper, "loadMoreListener");
        for (int page = 2; page <= 3; page++) {
            loadMore.onLoadMore();
            for (int i = 0; i < 500 && feedAsks.size() < page; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        }
        assertEquals(3, feedAsks.size());
    }
}
