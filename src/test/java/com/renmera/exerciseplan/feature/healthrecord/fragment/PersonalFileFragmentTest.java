package com.renmera.exerciseplan.feature.healthrecord.fragment;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The exercise plan's personal file: the server's answers in their rows, unanswered ones "未填写", the health survey's link. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFileFragmentTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/queryPersonDoc")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"height\":\"172\",\"weight\":\"0\","
                            + "\"workType\":\"久坐办公\",\"targetWeight\":\"60\",\"exercisePartList\":[\"胸部\",\"背部\"]}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u5");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Test
    public void theAnswersFillTheirRowsAndTheSurveyOpens() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PersonalFileFragment.newInstance()).commitNowAllowingStateLoss();
        TextView height = host.findViewById(R.id.txt_exercise_personal_height);
        waitFor(() -> "172cm".contentEquals(height.getText()));
        assertEquals("172cm", height.getText().toString());
        assertShown(host, height);
        assertEquals("未填写", ((TextView) host.findViewById(R.id.tvt_exercise_personal_weight)).getText().toString());
        assertEquals("久坐办公", ((TextView) host.findViewById(R.id.txt_exercise_personal_workstyle)).getText().toString());
        assertEquals("60kg", ((TextView) host.findViewById(R.id.txt_exercise_personal_dest_weight)).getText().toString());
        assertEquals("胸部,背部", ((TextView) host.findViewById(R.id.txt_exercise_personal_personal_pointto)).getText().toString());
        assertShown(host, host.findViewById(R.id.lin_exercise_personal_personal_pointto));

        host.findViewById(R.id.lin_exercise_personal_tofill_id).performClick();
        Intent survey = RouterTestSupport.awaitStartedActivity(host, 5000);
        assertNotNull("the health survey opens", survey);
        assertTrue(survey.toUri(0), survey.toUri(0).contains("studentQuestion.html"));
    }
}
