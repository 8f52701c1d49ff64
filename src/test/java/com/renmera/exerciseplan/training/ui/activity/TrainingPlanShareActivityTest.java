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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.training.model.bean.TrainingPlanShareBean;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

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

/** The plan share (/training/planShare, opened when a record ends): the finished case's poster, its share. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanShareActivityTest {
    private MockWebServer server;
    private Application app;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                bodies.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().endsWith("/shareUserSportsData")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"totalWeight\":\"1200\",\"weightUnit\":\"kg\","
                            + "\"hour\":\"0\",\"minute\":\"35\",\"currentTrainIndex\":\"第3次训练\",\"date\":\"12/15\",\"weekDays\":\"周二\","
                            + "\"sex\":\"1\",\"userAppImage\":\"\",\"userName\":\"小明\",\"exercisesLatitudeList\":[],"
                            + "\"trainingPosterCaseVO\":{\"caseItemList\":[{\"itemName\":\"杠铃卧推\",\"groupList\":"
                            + "[{\"exercisesRecordList\":[\"40kg x 12次\",\"40kg x 10次\"]}]}]}}}");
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

    @Test
    public void theFinishedCaseIsShownAndShared() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("caseId", "c9");
        RouterHelper.goRouter(host, "/training/planShare", bundle);
        Intent intent = RouterTestSupport.awaitStartedActivity(host, 5000);
        assertNotNull("the route opens the share", intent);
        assertEquals(TrainingPlanShareActivity.class.getName(), intent.getComponent().getClassName());

        TrainingPlanShareActivity share = Robolectric.buildActivity(TrainingPlanShareActivity.class, intent).setup().visible().get();
        TextView user = share.findViewById(R.id.exercise_training_plan_share_headtxt);
        waitFor(() -> "小明".equals(user.getText().toString()));
        assertTrue(bodies.stream().anyMatch(b -> b.contains("/shareUserSportsData") && b.contains("c9")));
        TextView weight = share.findViewById(R.id.exercise_training_plan_share_title_trainweight_value_txt);
        assertEquals("1200", weight.getText().toString());
        assertShown(share, weight);
        RecyclerView list = share.findViewById(R.id.exercise_training_plan_share_content_traindetial_recycler);
        assertEquals(3, list.getAdapter().getItemCount());

        share.findViewById(R.id.exercise_training_plan_share_btn_sharetxt).performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ShareSingleActivity.class.getName(), next.getComponent().getClassName());
        TrainingPlanShareBean bean = (TrainingPlanShareBean) next.getSerializableExtra(TrainingPlanShareActivity.GET_TRAINING_PLAN_SHARE_BEAN);
        assertEquals("小明", bean.getData().getUserName());

        // the share page shows the record's card (/sportshare/trainHistoryShareService)
        ShareSingleActivity wall = Robolectric.buildActivity(ShareSingleActivity.class, next).setup().visible().get();
        ViewGroup content = wall.findViewById(R.id.ll_content);
        TextView wallUser = content.findViewById(R.id.exercise_training_plan_share_headtxt);
        assertEquals("小明", wallUser.getText().toString());
        assertEquals("1200", ((TextView) content.findViewById(R.id.exercise_training_plan_share_title_trainweight_value_txt)).getText().toString());
        assertShown(wall, wallUser);
    }

    @Test
    public void aCaseWithoutGroupsIsShownAndShared() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/shareUserSportsData")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"currentTrainIndex\":\"第1次训练\",\"userAppImage\":\"\","
                            + "\"userName\":\"小明\",\"exercisesLatitudeList\":null,"
                            + "\"trainingPosterCaseVO\":{\"caseItemList\":[{\"itemName\":\"杠铃卧推\"}]}}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        Intent intent = new Intent(app, TrainingPlanShareActivity.class).putExtra("caseId", "c9");
        TrainingPlanShareActivity share = Robolectric.buildActivity(TrainingPlanShareActivity.class, intent).setup().visible().get();
        TextView user = share.findViewById(R.id.exercise_training_plan_share_headtxt);
        waitFor(() -> "小明".equals(user.getText().toString()));
        assertEquals("小明", user.getText().toString());
        RecyclerView list = share.findViewById(R.id.exercise_training_plan_share_content_traindetial_recycler);
        assertEquals(1, list.getAdapter().getItemCount());

        share.findViewById(R.id.exercise_training_plan_share_btn_sharetxt).performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        ShareSingleActivity wall = Robolectric.buildActivity(ShareSingleActivity.class, next).setup().visible().get();
        ViewGroup content = wall.findViewById(R.id.ll_content);
        assertEquals("小明", ((TextView) content.findViewById(R.id.exercise_training_plan_share_headtxt)).getText().toString());
    }
}
