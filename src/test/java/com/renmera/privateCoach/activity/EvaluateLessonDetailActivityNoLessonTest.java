package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The evaluation opened with only a coach, so there is no lesson to evaluate: submitting does not leave the user stuck. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateLessonDetailActivityNoLessonTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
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

    @Test
    public void submittingWithoutALessonHidesTheLoadingDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateLessonDetailActivity.class);
        intent.putExtra("coachId", "31");
        EvaluateLessonDetailActivity activity = Robolectric.buildActivity(EvaluateLessonDetailActivity.class, intent).setup().visible().get();

        activity.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull("submitting shows the loading dialog", loading);
        assertFalse("nothing can be sent, and no dialog is left over the page", loading.isShowing());
    }
}
