package com.renmera.privateCoach.studentcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The student cases screen by its route: it adds its case list by the fragment's route, for the coach it was given. */
@RunWith(RobolectricTestRunner.class)
public class StudentCaseActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        CoachTestSupport.start(server, false);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theRouteOpensTheCoachsCases() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":7,\"title\":\"三个月减脂\",\"desc\":\"每周三练\","
                + "\"fitTime\":\"90天\",\"beforeImg\":\"\",\"afterImg\":\"\",\"url\":\"\",\"dataChanges\":["
                + "{\"key\":\"体重\",\"value\":\"-12kg\"}]}],"
                + "\"page\":{\"currentPage\":1,\"hasNextPage\":0,\"page\":1,\"pageSize\":5,\"start\":0,\"totalCount\":1,\"totalPage\":1}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/lePtCoach/studentCase").withInt("coachId", 31).navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the route opens a screen", intent);
        assertEquals(StudentCaseActivity.class.getName(), intent.getComponent().getClassName());

        StudentCaseActivity activity = Robolectric.buildActivity(StudentCaseActivity.class, intent).setup().visible().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals(31, body.getJSONObject("requestData").getInt("coachId"));
        PullToRefreshListView list = activity.findViewById(R.id.lv_order);
        ListView listView = list.getRefreshableView();
        CoachTestSupport.waitFor(() -> listView.getAdapter() != null && listView.getChildCount() > 0);
        View row = listView.getChildAt(listView.getHeaderViewsCount());
        assertNotNull("a case row is laid out", row);
        TextView detail = row.findViewById(R.id.tv_detail);
        assertEquals("每周三练", detail.getText().toString());
        CoachTestSupport.assertShown(activity, detail);
    }
}
