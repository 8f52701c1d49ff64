package com.renmera.exerciseplan.feature.healthrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.renmera.exerciseplan.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The coach authorization page: the coaches are asked for on loopback and shown in their sections. */
@RunWith(RobolectricTestRunner.class)
public class AuthCoachActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        ApiSDK.syncInit(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecyclerView open() throws Exception {
        AuthCoachActivity activity = Robolectric.buildActivity(AuthCoachActivity.class).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/queryAuthCoachs"));
        RecyclerView list = activity.findViewById(R.id.recycleview);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        return list;
    }

    /** The row at position, as the list would create and bind it. */
    @SuppressWarnings("unchecked")
    private static View section(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void coachesWhoMaySeeAreListedAndAnEmptyForbiddenListShowsItsPlaceholder() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"viewList\":[{\"coachId\":\"c1\",\"coachName\":\"王教练\","
                + "\"access\":1,\"avatar\":\"\",\"isInService\":1}],\"editList\":[],\"noneList\":[]}}"));

        RecyclerView list = open();

        View allowed = section(list, 1);
        RecyclerView coaches = allowed.findViewById(R.id.recycleview);
        assertEquals(View.VISIBLE, coaches.getVisibility());
        assertEquals(1, coaches.getAdapter().getItemCount());
        TextView name = section(coaches, 0).findViewById(R.id.tv_name);
        assertEquals("王教练", name.getText().toString());

        View forbidden = section(list, 2);
        assertEquals(View.GONE, forbidden.findViewById(R.id.recycleview).getVisibility());
        assertEquals(View.VISIBLE, forbidden.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void anErrorAnswerStillShowsTheSectionsEmpty() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":-1,\"msg\":\"busy\"}"));

        RecyclerView list = open();

        assertEquals(View.VISIBLE, section(list, 1).findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.VISIBLE, section(list, 2).findViewById(R.id.tv_empty).getVisibility());
    }
}
