package com.renmera.privateCoach.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.business.dialog.CustomBottomDialog;
import com.common.business.power.PushDialogManager;
import com.common.business.power.PushModel;
import com.google.gson.Gson;
import com.renmera.log.LeoLogSdk;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.AppraiseDialog;
import com.renmera.privateCoach.bean.FetchAppraiseResult;
import com.renmera.privateCoach.bean.UserAppraiseForCoachResult;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Appraising a lesson in the bottom dialog, queued as the start queues its appraisal: an option is committed, then the thanks step shows. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseDialogTest {
    private MockWebServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                bodies.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().contains("findCoachAppraiseInfo")) {
                    return new MockResponse().setBody("{\"code\":\"0\",\"data\":{\"id\":\"\",\"buttonList\":[{\"id\":1,\"name\":\"去看看\",\"style\":1,\"route\":\"\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
        SharedPreferencesManager.appContext(RuntimeEnvironment.getApplication());
        LeoLogSdk.saveLeoLogEnable(false);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void anOptionIsCommittedThenTheThanksStepShows() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        AppManager.getAppManager().addActivity(activity);
        // the resumed page, as the app's lifecycle callbacks report it (an earlier test's page may still be the last)
        AppManager.getAppManager().onActivityResumed(activity);
        FetchAppraiseResult result = new Gson().fromJson("{\"code\":0,\"data\":{\"appointStartTime\":1600000000,\"coachAvatar\":\"\","
                + "\"coachId\":\"c9\",\"coachNickname\":\"王教练\",\"questionId\":\"q1\",\"referenceId\":\"r1\",\"title\":\"这节课怎么样\","
                + "\"optionList\":[{\"icon\":\"\",\"id\":\"o1\",\"name\":\"一般\"},{\"icon\":\"\",\"id\":\"o2\",\"name\":\"很好\"}]}}",
                FetchAppraiseResult.class);

        // The queue is process-wide: a loop left waiting by an earlier test (its delayed step dropped with that
        // test's looper) would keep this dialog queued.
        java.lang.reflect.Field loop = PushDialogManager.class.getDeclaredField("taskPushToFront");
        loop.setAccessible(true);
        loop.set(null, null);
        java.lang.reflect.Field queue = PushDialogManager.class.getDeclaredField("dialoagList");
        queue.setAccessible(true);
        ((List<?>) queue.get(null)).clear();
        PushDialogManager.INSTANCE.openPushChannel();
        PushDialogManager.INSTANCE.pushDialog(new PushModel(new CustomBottomDialog.Builder()
                .setAdapter(new AppraiseDialog(result.getData()))
                .setTitle(result.getData().getTitle())
                .setType(0)));
        ShadowLooper.idleMainLooper();

        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        View root = dialog.getView();
        assertNotNull(root);
        TextView name = root.findViewById(R.id.tv_coach_name);
        assertEquals("王教练", name.getText().toString());
        assertTrue(name.isShown() && name.getWidth() > 0);
        assertEquals("一般", ((TextView) root.findViewById(R.id.tv_bad_txt)).getText().toString());
        assertEquals("很好", ((TextView) root.findViewById(R.id.tv_good_txt)).getText().toString());

        root.findViewById(R.id.layout_good).performClick();
        CoachTestSupport.waitFor(() -> root.findViewById(R.id.layout_step2).getVisibility() == View.VISIBLE);
        String commit = null;
        for (String b : bodies) {
            if (b.contains("commitAppointAppraise")) {
                commit = b;
            }
        }
        assertNotNull("the option is committed", commit);
        JSONObject data = new JSONObject(commit.substring(commit.indexOf('{'))).getJSONObject("requestData");
        assertEquals("o2", data.getString("optionId"));
        assertEquals("q1", data.getString("questionId"));
        assertEquals(View.GONE, root.findViewById(R.id.layout_step1).getVisibility());
        assertEquals("感谢您的评价", ((TextView) root.findViewById(R.id.fl_container).findViewById(R.id.tv_type_1_title)).getText().toString());
    }

    @Test
    public void theThanksStepOfAStatusWithoutDataClosesOnTap() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        AppraiseDialog appraise = new AppraiseDialog(new Gson().fromJson("{\"coachId\":\"c9\"}", FetchAppraiseResult.Data.class));
        Dialog dialog = new Dialog(activity);
        dialog.show();
        appraise.setDialog(dialog);
        // the status query answers without data: the dialog moves to its thanks step, whose button has no route
        UserAppraiseForCoachResult status = new Gson().fromJson("{\"code\":\"0\"}", UserAppraiseForCoachResult.class);

        appraise.new AppraiseQueryCallback().new AppraiseButtonClickListener(status).onClick(new View(activity));

        assertFalse(dialog.isShowing());
    }
}
