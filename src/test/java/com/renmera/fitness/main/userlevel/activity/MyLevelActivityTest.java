package com.renmera.fitness.main.userlevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.common.business.config.HostConfig;
import com.google.android.material.tabs.TabLayout;
import com.renmera.fitness.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.utils.DensityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** My level: opens with the level it was given, then shows the loaded level, energy value, rights and task groups. */
@RunWith(RobolectricTestRunner.class)
public class MyLevelActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        ApiSDK.syncInit(RuntimeEnvironment.getApplication());
        final StringBuilder titles = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            titles.append(i > 1 ? "," : "").append("{\"titleValue\":").append(i).append(",\"title\":\"title").append(i).append("\",\"rights\":[")
                    .append(i == 2 ? "{\"rightCode\":\"2-1\",\"rightMsg\":\"r1\"},{\"rightCode\":\"2-2\",\"rightMsg\":\"r2\"}" : "").append("]}");
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("queryUserTask")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"tag\":\"每日\",\"taskDtoList\":[]},{\"tag\":\"社交\",\"taskDtoList\":[]}]}");
                } else if (path.contains("queryUserTitleWithRights")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[" + titles + "]}");
                } else if (path.contains("queryUserExtInfo")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"level\":7,\"titleValue\":2,\"title\":\"title2\",\"activeValue\":120}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void opensWithTheGivenLevelThenShowsTheLoadedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLevelActivity.class);
        intent.putExtra("titleValue", "1");
        intent.putExtra("level", "5");
        MyLevelActivity activity = Robolectric.buildActivity(MyLevelActivity.class, intent).create().get();
        TextView level = activity.findViewById(R.id.tv_level);
        assertEquals("Lv.5", level.getText().toString());

        long end = System.currentTimeMillis() + 5000;
        while (!"Lv.7".contentEquals(level.getText()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Lv.7", level.getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_active_value)).getText().toString());
        assertEquals("title2", ((TextView) activity.findViewById(R.id.tv_rights_title)).getText().toString());
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_rights)).getAdapter().getCount());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_task)).getTabCount());
    }

    @Test
    public void aDragThatComesIntoTheDialTurnsItByItsPathThere() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLevelActivity.class);
        intent.putExtra("titleValue", "1");
        MyLevelActivity activity = Robolectric.buildActivity(MyLevelActivity.class, intent).create().get();
        GridView rights = activity.findViewById(R.id.gv_rights);
        long end = System.currentTimeMillis() + 5000;
        while ((rights.getAdapter() == null || rights.getAdapter().getCount() != 2) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View dial = activity.findViewById(R.id.user_level_view);
        View scroll = activity.findViewById(R.id.sv_user_level);
        float before = dial.getRotation();
        float x = DensityUtils.getDisplayWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // Starts above the ring, comes into it, then moves 20dp along it: about 2.5 degrees.
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, DensityUtils.dip2px(100), 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, DensityUtils.dip2px(240), 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + DensityUtils.dip2px(20), DensityUtils.dip2px(240), 0));
        float turned = Math.abs(dial.getRotation() - before);
        assertTrue("turned " + turned, turned > 1 && turned < 5);
    }
}
