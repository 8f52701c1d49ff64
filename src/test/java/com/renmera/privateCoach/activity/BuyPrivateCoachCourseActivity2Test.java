package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.dialog.CommonDialog;
import com.common.business.router.UrlRouter;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A bought lesson, opened by the sport tab's native link: the lesson from loopback and its actions (evaluate, cancel). */
@RunWith(RobolectricTestRunner.class)
public class BuyPrivateCoachCourseActivity2Test {
    private MockWebServer server;
    private Application app;
    private final List<String> detailBodies = new CopyOnWriteArrayList<>();
    private final List<String> actionBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/queryLessonDetailJsonRpc")) {
                    detailBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"coachId\":31,\"appointmentClassInfoId\":502,"
                            + "\"coachStageName\":\"王教练\",\"classInfoName\":\"增肌私教课\",\"storeAreaName\":\"望京店\","
                            + "\"address\":\"望京街1号\",\"appointmentBeginTime\":1700000000,\"appointmentEndTime\":1700003600,"
                            + "\"buttonsNew\":[{\"buttonCode\":3,\"buttonMsg\":\"去评价\",\"isCanUse\":1},"
                            + "{\"buttonCode\":1,\"buttonMsg\":\"取消课程\",\"isCanUse\":1}]}}");
                }
                if (request.getPath().endsWith("/userAppointAction")) {
                    actionBodies.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        app = CoachTestSupport.start(server, true);
        AppKeyReader.getInstance().setValue("fitness");
    }

    @After
    public void tearDown() throws Exception {
        com.renmera.fitness.interceptor.RouterTestSupport.forgetAppKey();
        CoachTestSupport.stop(server);
    }

    @Test
    public void theLinkOpensTheLessonWhoseActionsEvaluateAndCancel() throws Exception {
        assertTrue(new UrlRouter(app).router("lekefitness://app.renmera.com/privateCoach/hasBuyCourseDetail?appointId=77&actionId=0"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opens a screen", intent);
        assertEquals(BuyPrivateCoachCourseActivity2.class.getName(), intent.getComponent().getClassName());

        BuyPrivateCoachCourseActivity2 activity = Robolectric.buildActivity(BuyPrivateCoachCourseActivity2.class, intent).setup().visible().get();
        TextView name = activity.findViewById(R.id.tv_name);
        CoachTestSupport.waitFor(() -> "王教练".equals(name.getText().toString()));
        assertEquals(77, new JSONObject(detailBodies.get(0)).getJSONObject("requestData").getLong("appointId"));
        assertEquals("增肌私教课", ((TextView) activity.findViewById(R.id.tv_lesson)).getText().toString());
        assertEquals("望京店", ((TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
        CoachTestSupport.assertShown(activity, name);

        LinearLayout actions = activity.findViewById(R.id.action_container);
        assertEquals(2, actions.getChildCount());
        TextView evaluate = (TextView) actions.getChildAt(0);
        TextView cancel = (TextView) actions.getChildAt(1);
        assertEquals("去评价", evaluate.getText().toString());
        CoachTestSupport.assertShown(activity, evaluate);
        CoachTestSupport.assertShown(activity, cancel);

        evaluate.performClick();
        Intent evaluation = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateLessonDetailActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals("502", evaluation.getStringExtra("appointmentClassInfoId"));
        assertEquals("31", evaluation.getStringExtra("coachId"));

        // cancelling asks first, then posts the cancel action for this lesson
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        cancel.performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the cancel is confirmed first", dialog);
        assertTrue(actionBodies.isEmpty());
        dialog.findViewById(R.id.btn_confirm).performClick();
        CoachTestSupport.waitFor(() -> !actionBodies.isEmpty());
        JSONObject action = new JSONObject(actionBodies.get(0)).getJSONObject("requestData");
        assertEquals(1, action.getInt("buttonCode"));
        assertEquals(502, action.getInt("appointmentClassId"));
        assertEquals(31, action.getInt("coachId"));
    }
}
