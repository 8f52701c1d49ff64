package com.renmera.privateCoach.appraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A coach's appraisals in a plain host (nothing in the tree hosts the fragment): the first tag's appraisals, and a like. */
@RunWith(RobolectricTestRunner.class)
public class CoachAppraiseFragmentTest {
    private MockWebServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile boolean listFails;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.add(path + " " + request.getBody().readUtf8());
                if (path.contains("searchAppraiseTags")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":5,\"tagName\":\"专业\",\"tagCount\":12},{\"id\":6,\"tagName\":\"耐心\",\"tagCount\":3}]}");
                }
                if (path.contains("queryCoachAppraiseList")) {
                    if (listFails) {
                        return new MockResponse().setBody("{\"code\":500,\"msg\":\"busy\"}");
                    }
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"appraiseId\":81,\"userId\":0,\"userNickname\":\"小李\","
                            + "\"content\":\"动作讲得很细\",\"score\":\"5\",\"appraiseTime\":1600000000,\"likeNum\":2,\"isUserLike\":0,"
                            + "\"tagList\":[{\"tagName\":\"专业\",\"icon\":\"\"}]}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theFirstTagsAppraisalsShowAndALikeIsPosted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CoachAppraiseFragment fragment = CoachAppraiseFragment.Companion.getInstance(true, "9");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(R.id.recycler_appraise);
        CoachTestSupport.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_appraise_txt) != null);
        View row = list.getChildAt(0);
        TextView text = row.findViewById(R.id.tv_appraise_txt);
        assertEquals("动作讲得很细", text.getText().toString());
        CoachTestSupport.assertShown(activity, text);
        assertEquals("小李", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        TextView likes = row.findViewById(R.id.tv_appraise_like_content);
        assertEquals("2", likes.getText().toString());
        String asked = null;
        for (String b : bodies) {
            if (b.contains("queryCoachAppraiseList")) {
                asked = b;
            }
        }
        assertNotNull(asked);
        assertTrue("the first tag's appraisals are asked for: " + asked, asked.contains("\"tagId\":5"));

        row.findViewById(R.id.ll_appraise_like).performClick();
        CoachTestSupport.waitFor(() -> "3".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_appraise_like_content)).getText().toString()));
        boolean liked = false;
        for (String b : bodies) {
            liked |= b.contains("likeAppraise") && b.contains("\"appraiseId\":81");
        }
        assertTrue("the like is posted", liked);
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_appraise_like_content)).getText().toString());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CoachAppraiseFragment fragment = CoachAppraiseFragment.Companion.getInstance(true, "9");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_appraise);
        CoachTestSupport.waitFor(() -> list.getChildCount() > 0);
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.swl);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        listFails = true;
        int asked = server.getRequestCount();

        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        CoachTestSupport.waitFor(() -> server.getRequestCount() > asked && !refresh.isRefreshing());

        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aFragmentTheSystemRecreatesStillAsksForItsCoach() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CoachAppraiseFragment.Companion.getInstance(true, "9")).commitNow();
        CoachTestSupport.waitFor(() -> server.getRequestCount() >= 2);
        bodies.clear();

        host.recreate();
        CoachTestSupport.waitFor(() -> bodies.stream().anyMatch(b -> b.contains("queryCoachAppraiseList")));

        for (String b : bodies) {
            assertFalse("the recreated fragment asks for coach 9: " + b, b.contains("\"coachId\":0"));
        }
        assertTrue(bodies.stream().anyMatch(b -> b.contains("queryCoachAppraiseList") && b.contains("\"coachId\":9")));
    }
}
