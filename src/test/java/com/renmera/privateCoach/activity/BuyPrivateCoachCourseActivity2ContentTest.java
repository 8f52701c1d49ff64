package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A bought lesson whose plan is only a warm-up and a cool-down, and whose check-in the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class BuyPrivateCoachCourseActivity2ContentTest {
    private MockWebServer server;
    private final List<String> actionBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/queryLessonDetailJsonRpc")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"coachId\":31,\"appointmentClassInfoId\":502,"
                            + "\"coachStageName\":\"王教练\",\"classInfoName\":\"增肌私教课\",\"storeAreaName\":\"望京店\","
                            + "\"appointmentBeginTime\":1700000000,\"appointmentEndTime\":1700003600,"
                            + "\"warmUp\":\"热身：开合跳\",\"coldDown\":\"放松：拉伸\","
                            + "\"buttonsNew\":[{\"buttonCode\":2,\"buttonMsg\":\"签到\",\"isCanUse\":1}]}}");
                }
                if (request.getPath().endsWith("/userAppointAction")) {
                    actionBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":1,\"msg\":\"签到失败\"}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    private BuyPrivateCoachCourseActivity2 open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyPrivateCoachCourseActivity2.class);
        intent.putExtra("appointId", "77");
        BuyPrivateCoachCourseActivity2 activity = Robolectric.buildActivity(BuyPrivateCoachCourseActivity2.class, intent).setup().visible().get();
        TextView name = activity.findViewById(R.id.tv_name);
        CoachTestSupport.waitFor(() -> "王教练".equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void theWarmUpAndCoolDownAreShownAsTheContent() throws Exception {
        BuyPrivateCoachCourseActivity2 activity = open();
        String content = ((TextView) activity.findViewById(R.id.tv_subjectinfo)).getText().toString();
        assertTrue(content, content.contains("热身：开合跳"));
        assertTrue(content, content.contains("放松：拉伸"));
    }

    @Test
    public void aRefusedCheckInHidesTheLoadingDialog() throws Exception {
        BuyPrivateCoachCourseActivity2 activity = open();
        LinearLayout actions = activity.findViewById(R.id.action_container);
        assertEquals(1, actions.getChildCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        actions.getChildAt(0).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("the check-in shows the loading dialog", loading != null && loading.isShowing());

        CoachTestSupport.waitFor(() -> !actionBodies.isEmpty() && !loading.isShowing());
        assertFalse("the refused check-in leaves no dialog over the page", loading.isShowing());
    }
}
