package com.renmera.privateCoach.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiConstant;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.activity.CoachStoreListActivity;
import com.renmera.privateCoach.activity.LevelNoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Picking a region's stores for private lessons, and the coach level note. */
@RunWith(RobolectricTestRunner.class)
public class CoachStoreListActivityTest {
    private MockWebServer server;
    private String coachHost;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.add(path + " " + request.getBody().readUtf8());
                if (path.contains("ListCityStoreForClass")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"regionId\":0,\"regionName\":\"全部\"},"
                            + "{\"regionId\":12,\"regionName\":\"朝阳区\"},{\"regionId\":13,\"regionName\":\"海淀区\"}]}");
                }
                if (path.contains("storeCoachSearchList")) {
                    return new MockResponse().setBody("{\"code\":0,\"page\":{\"count\":1,\"currentPage\":1},\"data\":{\"list\":["
                            + "{\"id\":3,\"storeName\":\"望京店\",\"distanceText\":\"1.2km\",\"addr\":\"望京街1号\",\"coachArea\":\"\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
        // the path-style coach calls go to the coach host
        coachHost = HostConfig.HOST_PRIVATE_COACH;
        HostConfig.HOST_PRIVATE_COACH = ApiConstant.PUBLIC_HOST;
    }

    @After
    public void tearDown() throws Exception {
        HostConfig.HOST_PRIVATE_COACH = coachHost;
        CoachTestSupport.stop(server);
    }

    @Test
    public void theSecondRegionsStoresShowAndConfirmHandsTheRegionBack() throws Exception {
        CoachStoreListActivity activity = Robolectric.buildActivity(CoachStoreListActivity.class).setup().visible().get();
        ListView stores = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        CoachTestSupport.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 0 && stores.getChildCount() > 0);
        GridView regions = activity.findViewById(R.id.gridview);
        assertEquals(3, regions.getChildCount());
        TextView region = regions.getChildAt(1).findViewById(R.id.tv_area);
        assertEquals("朝阳区", region.getText().toString());
        CoachTestSupport.assertShown(activity, region);
        View row = null;
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (stores.getChildAt(i).findViewById(R.id.tv_storename) != null) {
                row = stores.getChildAt(i);
            }
        }
        TextView name = row.findViewById(R.id.tv_storename);
        assertEquals("望京店", name.getText().toString());
        CoachTestSupport.assertShown(activity, name);
        boolean askedForRegion = false;
        for (String b : bodies) {
            askedForRegion |= b.contains("storeCoachSearchList") && b.contains("\"zoneId\":\"12\"");
        }
        assertTrue("the second region's stores are asked for", askedForRegion);

        activity.findViewById(R.id.tv_bottom).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(12L, result.getLongExtra("coach_county_id", -1));
        assertEquals("朝阳区", result.getStringExtra("coach_county_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLevelNoteClosesOnItsButton() {
        LevelNoteActivity activity = Robolectric.buildActivity(LevelNoteActivity.class).setup().visible().get();
        View close = activity.findViewById(R.id.rl_close);
        CoachTestSupport.assertShown(activity, close);
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
