package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.renmera.circle.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A post's replies: after a second page, deleting a reply reloads them without doubling any. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Integer> pages = new CopyOnWriteArrayList<>();

    private static String replies(int page) {
        StringBuilder out = new StringBuilder("{\"code\":0,\"data\":[");
        for (int i = 1; i <= 20; i++) {
            out.append(i > 1 ? "," : "").append("{\"id\":\"r").append(page).append('-').append(i)
                    .append("\",\"content\":\"回复").append(i).append("\",\"replier\":{\"id\":\"u1\",\"name\":\"小王\"}}");
        }
        return out.append("]}").toString();
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                try {
                    if (path.endsWith("/getImageDocDetail")) {
                        return new MockResponse().setBody("{\"code\":0,\"data\":{\"content\":\"晨跑打卡\",\"replyNum\":40}}");
                    } else if (path.endsWith("/queryDocCommentsForImageDoc")) {
                        int page = new JSONObject(request.getBody().readUtf8()).getJSONObject("page").getInt("currentPage");
                        pages.add(page);
                        return new MockResponse().setBody(replies(page));
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void deletingAReplyAfterTheSecondPageShowsEachReplyOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class);
        intent.putExtra("feedId", "f1");
        FeedDetailActivity page = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycleview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 20);
        // scrolled to the end: the footer comes on screen and asks for the second page (the rows
        // themselves are not bound, as the test layouts lack their views)
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder footer = adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1));
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(footer.itemView);
        adapter.onViewAttachedToWindow(footer);
        idleUntil(() -> adapter.getItemCount() > 40);
        int shown = adapter.getItemCount();

        page.successDelete();
        idleUntil(() -> adapter.getItemCount() != shown);

        assertEquals(pages.toString(), shown - 20, adapter.getItemCount());
    }
}
