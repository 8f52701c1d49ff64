package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.json.JSONObject;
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

/** A coach's appraisals, opened by their route as the coach's page opens them: the tags and the appraisals from loopback. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailAppraiseActivityTest {
    private MockWebServer server;
    private final List<String> appraiseBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/searchAppraiseTags")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":5,\"tagName\":\"专业\",\"tagCount\":12},"
                            + "{\"id\":6,\"tagName\":\"耐心\",\"tagCount\":8}]}");
                }
                if (path.endsWith("/queryCoachAppraiseList")) {
                    appraiseBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"page\":{\"count\":1},\"data\":[{\"userNickname\":\"小张\","
                            + "\"content\":\"教练很专业，动作讲得清楚\",\"score\":\"5\",\"appraiseTime\":1700000000000}]}");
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
    public void theCoachsPageOpensItsAppraisalsByTag_andATagLoadsItsOwn() throws Exception {
        // as the coach page's 全部N条 opens them (CoachDetailAppraiseViewHolder)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("coachId", "31");
        bundle.putString("coachUserId", "u31");
        RouterHelper.goRouter(caller, "/privateCoach/coachDetailAppraise", bundle);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the route /privateCoach/coachDetailAppraise opens a screen", intent);
        assertEquals(CoachDetailAppraiseActivity.class.getName(), intent.getComponent().getClassName());

        CoachDetailAppraiseActivity activity = Robolectric.buildActivity(CoachDetailAppraiseActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_appraise);
        CoachTestSupport.waitFor(() -> findText(list, "教练很专业，动作讲得清楚") != null);
        TextView content = findText(list, "教练很专业，动作讲得清楚");
        assertNotNull("the appraisal", content);
        CoachTestSupport.assertShown(activity, content);
        JSONObject first = new JSONObject(appraiseBodies.get(0));
        assertTrue(first.toString(), first.toString().contains("31"));
        assertTrue(first.toString(), first.toString().contains("\"tagId\":5"));

        TextView patient = findText(activity.findViewById(R.id.sfl_appraise_tags), "耐心  8");
        assertNotNull("the second tag", patient);
        CoachTestSupport.assertShown(activity, patient);
        patient.performClick();
        CoachTestSupport.waitFor(() -> appraiseBodies.size() > 1);
        assertTrue(appraiseBodies.toString(), appraiseBodies.get(appraiseBodies.size() - 1).contains("\"tagId\":6"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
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
