package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A coach's album that was empty at first: once a refresh brings photos, the empty notice goes. */
@RunWith(RobolectricTestRunner.class)
public class CoachAlbumActivityTest {
    private MockWebServer server;
    private final AtomicInteger photoCalls = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/queryCoachPhotosByPage")) {
                    if (photoCalls.incrementAndGet() == 1) {
                        return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                    }
                    return new MockResponse().setBody("{\"code\":0,\"data\":[\"https://img.example.com/a.jpg\"]}");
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
    public void photosFromARefreshHideTheEmptyNotice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachAlbumActivity.class);
        intent.putExtra("coachId", 31);
        CoachAlbumActivity activity = Robolectric.buildActivity(CoachAlbumActivity.class, intent).setup().visible().get();
        View empty = activity.findViewById(R.id.coach_emptyview);
        PullToRefreshListView list = activity.findViewById(R.id.lv);
        // the empty first page turns paging off
        CoachTestSupport.waitFor(() -> photoCalls.get() == 1 && !list.getLoadMore());
        assertEquals("no photos yet", View.VISIBLE, empty.getVisibility());

        list.setRefreshing();
        CoachTestSupport.waitFor(() -> photoCalls.get() == 2 && empty.getVisibility() == View.GONE);
        assertEquals("the photo is no longer covered by the empty notice", View.GONE, empty.getVisibility());
    }
}
