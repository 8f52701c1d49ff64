package com.renmera.exerciseplan.feature.coldstart.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The cold start's sport survey: two questions from the server, one answer each at least, then the next step with the answers. */
@RunWith(RobolectricTestRunner.class)
public class GatherSurveyExerciseActivityTest {
    private static final String QUESTIONS = "{\"code\":0,\"data\":{\"fitnessQuestionList\":["
            + "{\"questionText\":\"你的运动基础？\",\"multipleOption\":false,\"questionOptionList\":["
            + "{\"optionId\":11,\"optionText\":\"零基础\"},{\"optionId\":12,\"optionText\":\"偶尔运动\"}]},"
            + "{\"questionText\":\"你的运动目标？\",\"multipleOption\":true,\"questionOptionList\":["
            + "{\"optionId\":21,\"optionText\":\"减脂\"},{\"optionId\":22,\"optionText\":\"增肌\"},{\"optionId\":23,\"optionText\":\"塑形\"}]}]}}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ExercisePlanTestSupport.start(server, "u9");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private GatherSurveyExerciseActivity open() throws Exception {
        server.enqueue(new MockResponse().setBody(QUESTIONS));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatherSurveyExerciseActivity.class);
        intent.putExtra("sex", "2");
        intent.putExtra("postBirthday", "946684800000");
        GatherSurveyExerciseActivity survey = Robolectric.buildActivity(GatherSurveyExerciseActivity.class, intent).setup().visible().get();
        RecordedRequest asked = server.takeRequest();
        assertTrue(asked.getPath().endsWith("/listFitnessQuestion"));
        RecyclerView second = survey.findViewById(R.id.rec_question_options2);
        waitFor(() -> second.getChildCount() == 3);
        return survey;
    }

    @Test
    public void theAnswersGoToTheNextStep() throws Exception {
        GatherSurveyExerciseActivity survey = open();
        TextView title1 = survey.findViewById(R.id.tv_question_title1);
        assertEquals("你的运动基础？", title1.getText().toString());
        assertShown(survey, title1);
        RecyclerView first = survey.findViewById(R.id.rec_question_options1);
        RecyclerView second = survey.findViewById(R.id.rec_question_options2);
        assertEquals(2, first.getChildCount());
        assertEquals("偶尔运动", ((TextView) first.getChildAt(1).findViewById(R.id.tv_option_text)).getText().toString());
        assertShown(survey, first.getChildAt(1));
        TextView next = survey.findViewById(R.id.tv_next_page);
        assertFalse("nothing chosen yet", next.isEnabled());

        first.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("the second question still has no answer", next.isEnabled());
        second.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        second.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(next.isEnabled());

        next.performClick();
        Intent step2 = shadowOf(survey).getNextStartedActivity();
        assertNotNull(step2);
        assertEquals(ColdStartStep2NewActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals("2", step2.getStringExtra("sex"));
        assertEquals("946684800000", step2.getStringExtra("postBirthday"));
        assertEquals(Arrays.asList(12), step2.getIntegerArrayListExtra("fitnessFundamentalAnswerList"));
        assertEquals(Arrays.asList(21, 23), step2.getIntegerArrayListExtra("fitnessObjectiveAnswerList"));
    }

    @Test
    public void aSingleChoiceKeepsOneAnswerAndSkippingSendsNone() throws Exception {
        GatherSurveyExerciseActivity survey = open();
        RecyclerView first = survey.findViewById(R.id.rec_question_options1);
        RecyclerView second = survey.findViewById(R.id.rec_question_options2);
        first.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        first.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        second.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        survey.findViewById(R.id.tv_next_page).performClick();
        Intent step2 = shadowOf(survey).getNextStartedActivity();
        assertEquals("the later choice replaces the earlier", Arrays.asList(12), step2.getIntegerArrayListExtra("fitnessFundamentalAnswerList"));

        first.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("tapping the chosen answer again leaves the question open", survey.findViewById(R.id.tv_next_page).isEnabled());

        survey.findViewById(R.id.tv_skip).performClick();
        Intent skipped = shadowOf(survey).getNextStartedActivity();
        assertEquals(ColdStartStep2NewActivity.class.getName(), skipped.getComponent().getClassName());
        assertNull(skipped.getIntegerArrayListExtra("fitnessFundamentalAnswerList"));
        assertNull(skipped.getIntegerArrayListExtra("fitnessObjectiveAnswerList"));
    }
}
