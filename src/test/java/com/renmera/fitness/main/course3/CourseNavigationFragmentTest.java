package com.renmera.fitness.main.course3;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The 约课 tab: its title bar and tab strip, the course finder as first page, the group channel on a tap. */
@RunWith(RobolectricTestRunner.class)
public class CourseNavigationFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /** The tab config; without one the tab falls back to its three default tabs. */
    private volatile String tabConfig = "{\"code\":0}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().endsWith("/getExhibitionBoothInfoNew")) {
                    return new MockResponse().setBody(tabConfig);
                }
                // no store, no modules
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CourseTabTestSupport.startApp(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void withoutAConfigShowsTheDefaultTabsWithTheFinderFirst() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CourseNavigationFragment fragment = CourseNavigationFragment.Companion.getInstance(null, null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        XTabLayout tabs = host.findViewById(R.id.mXTabLayout);
        assertTrue("the default tabs", waitFor(() -> tabs.getTabCount() == 3));
        String[] names = {"找课程", "团课", "私教"};
        for (int i = 0; i < names.length; i++) {
            TextView name = tabs.getTabAt(i).getCustomView().findViewById(android.R.id.text1);
            assertEquals(names[i], name.getText().toString());
            assertTrue(names[i], isShown(name));
        }
        assertTrue(isShown(host.findViewById(R.id.schedule_tv)));
        assertTrue(isShown(host.findViewById(R.id.rights_tv)));
        assertTrue("the finder is the first page", waitFor(() -> isShown(host.findViewById(R.id.rv_course_finder))));
        assertTrue("the finder asks for the user's store", waitFor(() -> paths.stream().anyMatch(p -> p.endsWith("/onlineStoreNew"))));
    }

    @Test
    public void configuredTabsWithTheirBadgeAndATapOpensTheGroupChannel() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        tabConfig = "{\"code\":0,\"data\":[{\"positionList\":["
                + "{\"id\":\"11\",\"name\":\"找课\",\"isRecommend\":\"0\",\"linkUrl\":\"app://x/platform/main?tab_name=tab_findclass&sub_tab_name=FindClass\"},"
                + "{\"id\":\"12\",\"name\":\"团操课\",\"isRecommend\":\"1\",\"recommendText\":\"新\",\"recommendStartTime\":" + (now - 60)
                + ",\"recommendEndTime\":" + (now + 3600) + ",\"linkUrl\":\"app://x/platform/main?tab_name=tab_findclass&sub_tab_name=GroupCourse\"},"
                + "{\"id\":\"13\",\"name\":\"未知\",\"linkUrl\":\"app://x/platform/main?tab_name=tab_findclass&sub_tab_name=Nothing\"}]}]}";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CourseNavigationFragment fragment = CourseNavigationFragment.Companion.getInstance(null, null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        XTabLayout tabs = host.findViewById(R.id.mXTabLayout);
        assertTrue("the configured tabs; an unknown sub tab is skipped", waitFor(() -> tabs.getTabCount() == 2));
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(android.R.id.text1);
        assertEquals("团操课", second.getText().toString());
        TextView badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_count_tag);
        assertEquals("新", badge.getText().toString());
        assertTrue(isShown(badge));
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_count_tag).getVisibility());

        tabs.getTabAt(1).view.performClick();
        View search = host.findViewById(R.id.search_group);
        View decor = host.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // each frame drawn moves the pager's scroll on
        boolean shown = waitFor(() -> {
            decor.draw(new android.graphics.Canvas(frame));
            return isShown(search);
        });
        int[] at = new int[2];
        search.getLocationInWindow(at);
        assertTrue("the group channel shows on a tap on its tab: " + search.isShown() + " " + search.getWidth() + "x" + search.getHeight()
                + " at " + at[0] + "," + at[1] + " page " + ((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.mViewPager)).getCurrentItem(), shown);
        assertTrue(isShown(host.findViewById(R.id.groupFilterView)));
        assertEquals(1, fragment.getMCurPosition());
    }
}
