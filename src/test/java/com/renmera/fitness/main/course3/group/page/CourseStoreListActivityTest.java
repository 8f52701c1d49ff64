package com.renmera.fitness.main.course3.group.page;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.CourseTabTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The group course store picker: the preferred stores first, a region's stores on a tap, a store picked goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CourseStoreListActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path + " " + request.getBody().readUtf8());
                if (path.endsWith("/ListCityStoreForClass")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"regionId\":-1,\"regionName\":\"常去门店\","
                            + "\"storeList\":[{\"id\":5,\"storeName\":\"示例门店\",\"addr\":\"示例路1号\",\"distanceText\":\"0.8km\"}]},"
                            + "{\"regionId\":12,\"regionName\":\"朝阳区\"}]}");
                }
                if (path.endsWith("/storeSearchList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[{\"id\":7,\"storeName\":\"望京店\","
                            + "\"addr\":\"望京街2号\",\"distanceText\":\"3.1km\"}]},\"page\":{\"count\":1}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        CourseTabTestSupport.startApp(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private boolean askedWith(String part) {
        for (String a : asked) {
            if (a.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsThePreferredStoresThenARegionsStoresAndGivesThePickedStoreBack() throws Exception {
        CourseStoreListActivity picker = Robolectric.buildActivity(CourseStoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseStoreListActivity.class)).setup().visible().get();
        View root = picker.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "示例门店"))));
        assertTrue(isShown(findByText(root, "常去门店")));
        assertTrue(isShown(findByText(root, "朝阳区")));
        // the preferred stores come with the regions: no store search, and no confirm bar
        assertFalse(askedWith("/storeSearchList"));
        assertFalse(isShown(picker.findViewById(R.id.tv_bottom)));

        GridView regions = picker.findViewById(R.id.gridview);
        regions.performItemClick(regions.getChildAt(1), 1, 1);
        assertTrue(waitFor(() -> isShown(findByText(root, "望京店"))));
        assertTrue(askedWith("/storeSearchList") && askedWith("\"zoneId\":\"12\""));
        assertTrue(waitFor(() -> isShown(picker.findViewById(R.id.tv_bottom))));

        View row = findByText(root, "望京店");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("7", shadowOf(picker).getResultIntent().getStringExtra("group_store_id"));
    }
}
