package com.renmera.exerciseplan.training.ui.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Free training record (/healthRecord/recordSport*Enter): the plan home, a saved case continued, the action library. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanFlowTest {
    private MockWebServer server;
    private Application app;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.add(path + " " + request.getBody().readUtf8());
                if (path.endsWith("/queryUserTrainingCaseDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"caseId\":\"c9\",\"caseName\":\"胸背训练\",\"totalTime\":65,"
                            + "\"caseItemList\":[{\"itemId\":\"i1\",\"itemName\":\"杠铃卧推\",\"exercisesId\":\"e1\",\"groupList\":[{\"groupId\":\"g1\","
                            + "\"exercisesTargetList\":[{\"exercisesId\":\"e1\",\"exercisesName\":\"杠铃卧推\",\"exercisesUnitList\":"
                            + "[{\"type\":1,\"num\":\"40\",\"unit\":\"kg\"},{\"type\":2,\"num\":\"12\",\"unit\":\"次\"}]}]}]}]}}");
                }
                if (path.endsWith("/queryExercisesLatitudeList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"1\":[{\"latitudeId\":3,\"latitudeName\":\"胸部\","
                            + "\"latitudeType\":1,\"isMenuSelected\":false}]}}");
                }
                if (path.endsWith("/queryUserExercisesList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"instrumentTypeId\":7,\"instrumentTypeName\":\"杠铃\","
                            + "\"exercisesList\":[{\"id\":\"e1\",\"name\":\"杠铃卧推\",\"muscle\":\"胸大肌\",\"userHistoryExercisesNum\":3}]}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        app = ExercisePlanTestSupport.start(server, "u7");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static TextView findText(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** As the route interceptor's helper opens the record screens: an intent with the route's extras. */
    private Intent intentFor(Class<? extends Activity> type, Bundle extras) {
        return new Intent(app, type).putExtras(extras);
    }

    @Test
    public void thePlanHomeShowsTodayAndOpensTheHistory() throws Exception {
        Intent intent = intentFor(TrainingPlanActivity.class, new Bundle());
        TrainingPlanActivity home = Robolectric.buildActivity(TrainingPlanActivity.class, intent).setup().visible().get();
        waitFor(() -> bodies.stream().anyMatch(b -> b.contains("getUserUnfinishedTrainingCase")));
        TextView date = home.findViewById(R.id.tv_date);
        assertTrue(date.getText().toString().endsWith("日"));
        assertShown(home, date);
        assertShown(home, home.findViewById(R.id.tv_start_record));
        View history = home.findViewById(R.id.tv_training_history);
        assertShown(home, history);

        history.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("the history opens", next);
        assertEquals(TrainingHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSavedCaseIsContinuedAndTheLibraryAddsActions() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("CASE_ID", "c9");
        extras.putBoolean("IS_CONTINUE", true);
        Intent intent = intentFor(TrainingPlanMainActivity.class, extras);
        TrainingPlanMainActivity record = Robolectric.buildActivity(TrainingPlanMainActivity.class, intent).setup().visible().get();
        waitFor(() -> findText(record.getWindow().getDecorView(), R.id.iv_trm_action_name, "杠铃卧推") != null);
        String query = bodies.stream().filter(b -> b.contains("/queryUserTrainingCaseDetail")).findFirst().orElse(null);
        assertNotNull(query);
        assertEquals("c9", new JSONObject(query.substring(query.indexOf(' ') + 1)).getJSONObject("requestData").getString("caseId"));
        assertEquals("胸背训练", ((TextView) record.findViewById(R.id.et_tm_title_name)).getText().toString());
        TextView action = findText(record.getWindow().getDecorView(), R.id.iv_trm_action_name, "杠铃卧推");
        assertShown(record, action);

        // the add row opens the action library for a result
        record.findViewById(R.id.rl_add_button).performClick();
        Intent libraryIntent = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(TrainingLibraryActivity.class.getName(), libraryIntent.getComponent().getClassName());

        TrainingLibraryActivity library = Robolectric.buildActivity(TrainingLibraryActivity.class, libraryIntent).setup().visible().get();
        waitFor(() -> findText(library.getWindow().getDecorView(), R.id.tv_exercise_name, "杠铃卧推") != null);
        TextView exercise = findText(library.getWindow().getDecorView(), R.id.tv_exercise_name, "杠铃卧推");
        assertNotNull(exercise);
        assertShown(library, exercise);
        assertEquals(2, ((RecyclerView) library.findViewById(R.id.recycler_library)).getAdapter().getItemCount());

        ((View) exercise.getParent()).performClick();
        library.findViewById(R.id.tv_exercise_add).performClick();
        assertTrue(library.isFinishing());
        Intent result = shadowOf(library).getResultIntent();
        assertEquals(new ArrayList<>(java.util.Collections.singletonList("e1")), result.getStringArrayListExtra("EXERCISES_IDS"));
    }

    /** Opens the saved case c9, served with the given caseItemList, as the record screen. */
    private TrainingPlanMainActivity openCase(String caseItemList) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/queryUserTrainingCaseDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"caseId\":\"c9\",\"caseName\":\"胸背训练\","
                            + "\"totalTime\":65,\"caseItemList\":" + caseItemList + "}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        Bundle extras = new Bundle();
        extras.putString("CASE_ID", "c9");
        extras.putBoolean("IS_CONTINUE", true);
        TrainingPlanMainActivity record = Robolectric.buildActivity(TrainingPlanMainActivity.class,
                intentFor(TrainingPlanMainActivity.class, extras)).setup().visible().get();
        waitFor(() -> findText(record.getWindow().getDecorView(), R.id.iv_trm_action_name, "杠铃卧推") != null);
        return record;
    }

    @Test
    public void anActionWithoutGroupsIsListed() throws Exception {
        TrainingPlanMainActivity record = openCase("[{\"itemId\":\"i1\",\"itemName\":\"杠铃卧推\",\"exercisesId\":\"e1\"}]");
        assertShown(record, findText(record.getWindow().getDecorView(), R.id.iv_trm_action_name, "杠铃卧推"));
    }

    @Test
    public void aDecimalWeightIsSummedUnderACommaLocale() throws Exception {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            TrainingPlanMainActivity record = openCase("[{\"itemId\":\"i1\",\"itemName\":\"杠铃卧推\",\"exercisesId\":\"e1\","
                    + "\"groupList\":[{\"groupId\":\"g1\",\"exercisesTargetList\":[{\"exercisesId\":\"e1\",\"exercisesUnitList\":"
                    + "[{\"type\":1,\"num\":\"12.5\",\"unit\":\"kg\"},{\"type\":2,\"num\":\"3\",\"unit\":\"次\"}]}]}]}]");
            assertNotNull(findText(record.getWindow().getDecorView(), R.id.iv_trm_action_subtitle, "共1组  · 共37.5kg"));
        } finally {
            Locale.setDefault(old);
        }
    }
}
