package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.utils.CoachNavigationUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A lesson's evaluation, opened as a bought lesson opens it: the lesson from loopback, the rating rule, the post. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateLessonDetailActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        CoachTestSupport.start(server, true);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void showsTheLessonRefusesAShortBeyondRatingAndPostsTheEvaluation() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"coachId\":31,\"coachName\":\"王教练\",\"coachCapImg\":\"\","
                + "\"appointmentClassInfoId\":502,\"appointmentClassName\":\"增肌私教课\",\"storeName\":\"望京店\"}}"));
        // the bought lesson's page opens the evaluation with these extras
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoachNavigationUtils.goToEvaluateLessonDetailActivityForCoach(caller, 502, 31);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(EvaluateLessonDetailActivity.class.getName(), intent.getComponent().getClassName());
        EvaluateLessonDetailActivity activity = Robolectric.buildActivity(EvaluateLessonDetailActivity.class, intent).setup().visible().get();

        RecordedRequest info = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(info);
        assertTrue(info.getPath(), info.getPath().contains("queryAppointmentAppraiseInfo"));
        TextView coachName = activity.findViewById(R.id.tv_coach_name);
        CoachTestSupport.waitFor(() -> "王教练".equals(coachName.getText().toString()));
        assertEquals("王教练", coachName.getText().toString());
        assertEquals("增肌私教课", ((TextView) activity.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("望京店", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        CoachTestSupport.assertShown(activity, coachName);
        TextView submit = activity.findViewById(R.id.tv_submit);
        CoachTestSupport.assertShown(activity, submit);

        // "beyond expectation" with fewer than ten words is refused: the tip shows and submit is off
        View course = activity.findViewById(R.id.radio_group_course);
        ((RadioButton) course.findViewById(R.id.option_beyond_expectation)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_beyond_tip).getVisibility());
        assertFalse(submit.isEnabled());

        EditText content = activity.findViewById(R.id.et_content);
        content.setText("教练很专业，动作讲得清楚");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_beyond_tip).getVisibility());
        assertTrue(submit.isEnabled());
        assertEquals("12/200", ((TextView) activity.findViewById(R.id.tv_word_count)).getText().toString());

        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        submit.performClick();
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(post);
        assertTrue(post.getPath(), post.getPath().contains("addUserAppraise"));
        JSONObject data = new JSONObject(post.getBody().readUtf8()).getJSONObject("requestData");
        assertEquals(10, data.getInt("serviceAttitude"));
        assertEquals(-1, data.getInt("storeAttitude"));
        assertEquals(502, data.getInt("appointmentClassInfoId"));
        assertEquals(31, data.getInt("coachId"));
        assertEquals("教练很专业，动作讲得清楚", data.getString("content"));
        CoachTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
