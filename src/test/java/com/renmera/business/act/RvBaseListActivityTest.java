package com.renmera.business.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A paged list screen built on RvBaseListActivity, its pages served from a local server. */
@RunWith(RobolectricTestRunner.class)
public class RvBaseListActivityTest {

    /** A list screen as the app writes them: each page fetched through ApiFactory. */
    public static class TopicListActivity extends RvBaseListActivity {
        @Override
        public void loadData(int page) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", page);
            ApiFactory.getInstance().get(new ApiInfo("topic/mine"), params, new ApiCallback() {
                @Override
                public void onSuccess(Object json) {
                    JSONArray data = ((JSONObject) json).optJSONArray("data");
                    List<String> items = new ArrayList<>();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        items.add(data.optString(i));
                    }
                    onDataSuccessReceived(items);
                }
            });
        }

        @Override
        public RecyclerView.Adapter getMyAdapter(final List datas) {
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(String.valueOf(datas.get(position)));
                }

                @Override
                public int getItemCount() {
                    return datas.size();
                }
            };
        }

        @Override
        public String setTitle() {
            return "关注的话题";
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String page(int from, int count) {
        JSONArray data = new JSONArray();
        for (int i = 0; i < count; i++) {
            data.put("topic " + (from + i));
        }
        return "{\"code\":0,\"data\":" + data + "}";
    }

    private static void awaitSize(List list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (list.size() != size && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(size, list.size());
    }

    @Test
    public void loadsTheFirstPageOnCreateAndTheNextOnLoadMore() throws Exception {
        server.enqueue(new MockResponse().setBody(page(1, 10)));
        server.enqueue(new MockResponse().setBody(page(11, 4)));
        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();

        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(first);
        assertEquals("1", first.getRequestUrl().queryParameter("page"));
        assertEquals("关注的话题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // a full page leaves the list open: the footer shows on screen and asks for page 2
        RecordedRequest second = null;
        long end = System.currentTimeMillis() + 5000;
        while (second == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            second = server.takeRequest(10, TimeUnit.MILLISECONDS);
        }
        assertNotNull(second);
        assertEquals("2", second.getRequestUrl().queryParameter("page"));
        awaitSize(activity.getDatas(), 14);
        assertEquals("topic 1", activity.getDatas().get(0));
        assertEquals("topic 14", activity.getDatas().get(13));

        // a short page was the last one: its footer, scrolled into view, asks for nothing more
        int asked = server.getRequestCount();
        RecyclerView list = activity.findViewById(R.id.rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(asked, server.getRequestCount());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyLayout() throws Exception {
        server.enqueue(new MockResponse().setBody(page(1, 0)));
        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 5000;
        while (activity.findViewById(R.id.srl).getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.srl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
