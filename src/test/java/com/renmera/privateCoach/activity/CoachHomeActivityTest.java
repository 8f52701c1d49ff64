package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.json.JSONObject;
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

/** The older coach home, opened for a store with its extras: the store's coaches from loopback as cards, a card opening its coach. */
@RunWith(RobolectricTestRunner.class)
public class CoachHomeActivityTest {
    private MockWebServer server;
    private final List<String> coachListBodies = new CopyOnWriteArrayList<>();
    private volatile boolean listFails;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/coachList") && listFails) {
                    return new MockResponse().setResponseCode(500);
                }
                if (request.getPath().endsWith("/coachList")) {
                    coachListBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"coachId\":\"31\",\"stageName\":\"王教练\",\"lowestPrice\":39900,"
                            + "\"unit\":\"节\",\"coachGoodsRate\":\"98%\",\"experience\":\"国家级健身教练\",\"classTags\":[\"减脂\"]},"
                            + "{\"coachId\":\"32\",\"stageName\":\"李教练\",\"lowestPrice\":29900,\"unit\":\"节\"}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, false);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void aStoresHomeShowsItsCoachesAndACardOpensItsCoach() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachHomeActivity.class);
        intent.putExtra("storeId", "88");
        intent.putExtra("storeName", "望京店");
        CoachHomeActivity activity = Robolectric.buildActivity(CoachHomeActivity.class, intent).setup().visible().get();
        ListView listView = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        CoachTestSupport.waitFor(() -> findText(listView, "李教练") != null);

        // the list is asked for the store the screen was opened with
        assertTrue(coachListBodies.toString(), coachListBodies.size() > 0);
        assertEquals("88", new JSONObject(coachListBodies.get(0)).getJSONObject("requestData").getString("storeId"));

        TextView name = findText(listView, "王教练");
        assertNotNull("the first coach's card", name);
        CoachTestSupport.assertShown(activity, name);
        View card = (View) name.getParent().getParent().getParent();
        assertEquals("399", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("好评率 98%", ((TextView) card.findViewById(R.id.tv_score)).getText().toString());
        // the filter bar in the list's header names the store
        assertNotNull("the store's name in the filter bar", findText(listView, "望京店"));

        // a card opens its coach's page, with the store the list was asked for
        View row = name;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent coach = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a card opens its coach", coach);
        assertEquals(CoachDetailActivity2.class.getName(), coach.getComponent().getClassName());
        assertEquals("31", coach.getStringExtra("coachId"));
        assertEquals("88", coach.getStringExtra("coach_store_id"));
    }

    @Test
    public void aFailedListShowsTheServiceErrorRow() throws Exception {
        listFails = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachHomeActivity.class);
        intent.putExtra("storeId", "88");
        intent.putExtra("storeName", "望京店");
        CoachHomeActivity activity = Robolectric.buildActivity(CoachHomeActivity.class, intent).setup().visible().get();
        ListView listView = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        CoachTestSupport.waitFor(() -> findText(listView, "服务异常，请稍后再试") != null);
        TextView error = findText(listView, "服务异常，请稍后再试");
        assertNotNull("the error row", error);
        CoachTestSupport.assertShown(activity, error);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
