package com.renmera.privateCoach.actionpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.privateCoach.R;

import org.json.JSONObject;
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

/** The action library: opens on the given action of a lesson's list, shows its detail, and steps to the next. */
@RunWith(RobolectricTestRunner.class)
public class ActionLibActivityTest {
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

    private static String detail(String id, String name) {
        return "{\"code\":0,\"data\":{\"id\":\"" + id + "\",\"nameCn\":\"" + name + "\",\"nameEn\":\"Squat\",\"levelName\":\"初级\","
                + "\"actGist\":\"背部挺直\",\"masterParts\":[],\"branchParts\":[],\"videoList\":[],\"picList\":[\"\"]}}";
    }

    private static String askedAction(RecordedRequest request) throws Exception {
        assertNotNull(request);
        return new JSONObject(request.getBody().readUtf8()).getJSONObject("requestData").getString("actionId");
    }

    private static void waitForRows(RecyclerView list) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void opensOnTheGivenActionAndStepsToTheNext() throws Exception {
        server.enqueue(new MockResponse().setBody(detail("a2", "深蹲")));
        server.enqueue(new MockResponse().setBody(detail("a3", "弓步")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionLibActivity.class);
        intent.putExtra("actCodes", "a1,a2,a3");
        intent.putExtra("curActCode", "a2");

        ActionLibActivity activity = Robolectric.buildActivity(ActionLibActivity.class, intent).setup().get();

        assertEquals("a2", askedAction(server.takeRequest(5, TimeUnit.SECONDS)));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
        assertEquals("/3", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycleview);
        waitForRows(list);
        // the media banner, then the action's detail
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("深蹲", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());

        RecyclerView.Adapter<?> firstAdapter = list.getAdapter();
        activity.findViewById(R.id.view_right).performClick();

        assertEquals("a3", askedAction(server.takeRequest(5, TimeUnit.SECONDS)));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter() == firstAdapter && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("弓步", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void withoutACurrentActionTheRightArrowStopsAtTheLast() throws Exception {
        server.enqueue(new MockResponse().setBody(detail("a1", "深蹲")));
        server.enqueue(new MockResponse().setBody(detail("a2", "弓步")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionLibActivity.class);
        intent.putExtra("actCodes", "a1,a2");

        ActionLibActivity activity = Robolectric.buildActivity(ActionLibActivity.class, intent).setup().get();
        assertEquals("a1", askedAction(server.takeRequest(5, TimeUnit.SECONDS)));
        assertEquals("/2", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());

        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.view_right).performClick();
        }

        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
        assertEquals("a2", askedAction(server.takeRequest(5, TimeUnit.SECONDS)));
    }
}
