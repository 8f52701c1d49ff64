package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The older store page: the store info when the equipment answers first, and a new store for the open page. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailMainActivityAnswerOrderTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> baseAsks = new CopyOnWriteArrayList<>();
    private Application app;

    private static final String STORE = "{\"code\":0,\"data\":{\"baseInfo\":{\"storeName\":\"西湖文三店\",\"addr\":\"文三路1号\","
            + "\"activeStatus\":1,\"brandType\":1,\"isCollection\":\"0\"},\"imgs\":[],\"groundList\":[],\"nextGroupId\":\"\"}}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MapLocator.appContext(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("StoreFrontService/getExtensionInfo")) {
                    baseAsks.add(request.getBody().readUtf8());
                    // the store's info answers after its equipment
                    return new MockResponse().setBody(STORE).setBodyDelay(500, TimeUnit.MILLISECONDS);
                }
                if (path.endsWith("StoreBaseService/getStoreEquipment")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"equipmentName\":\"跑步机\",\"num\":4}]}");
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

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private ActivityController<StoreDetailMainActivity> open() {
        Intent intent = new Intent(app, StoreDetailMainActivity.class).putExtra("storeId", "101");
        return Robolectric.buildActivity(StoreDetailMainActivity.class, intent).setup().visible();
    }

    @Test
    public void equipmentBeforeTheStoreInfoGivesOneStoreInfoSection() throws Exception {
        RecyclerView list = open().get().findViewById(R.id.bvp_store_detail_main_recycleview);
        for (int i = 0; i < 500 && findByText(list, "西湖文三店") == null; i++) {
            idle(1);
        }
        idle(30);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int storeInfoType = adapter.getItemViewType(0);
        int storeInfos = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            storeInfos += adapter.getItemViewType(i) == storeInfoType ? 1 : 0;
        }
        assertEquals(1, storeInfos);
    }

    @Test
    public void aNewIntentForAnotherStoreLoadsThatStore() throws Exception {
        ActivityController<StoreDetailMainActivity> controller = open();
        for (int i = 0; i < 500 && baseAsks.isEmpty(); i++) {
            idle(1);
        }
        controller.newIntent(new Intent(app, StoreDetailMainActivity.class).putExtra("storeId", "102"));
        for (int i = 0; i < 500 && baseAsks.size() < 2; i++) {
            idle(1);
        }
        assertEquals(2, baseAsks.size());
        assertTrue(baseAsks.get(1), baseAsks.get(1).contains("102"));
    }
}
