package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachDetailInfoBean;
import com.renmera.privateCoach.studentcase.StudentCaseActivity;
import com.renmera.privateCoach.utils.CoachNavigationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/** A coach's introduction, opened from the coach's page: its student-case row opens that coach's cases. */
@RunWith(RobolectricTestRunner.class)
public class CoachIntrodeceActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        CoachTestSupport.start(server, false);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theStudentCaseRowOpensTheCoachsCases() throws Exception {
        CoachDetailInfoBean info = new CoachDetailInfoBean();
        info.setCoachId(31);
        info.setStageName("王教练");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoachNavigationUtils.gotoCoachIntroduceActivity(caller, info);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CoachIntrodeceActivity activity = Robolectric.buildActivity(CoachIntrodeceActivity.class, intent).setup().visible().get();

        activity.findViewById(R.id.rl_studcase).performClick();
        CoachTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent cases = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the student cases open", cases);
        assertEquals(StudentCaseActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals(31, cases.getIntExtra("coachId", 0));
    }

    @Test
    public void theShareIconOpensTheCoachsCard() throws Exception {
        CoachDetailInfoBean info = new CoachDetailInfoBean();
        info.setCoachId(31);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoachNavigationUtils.gotoCoachIntroduceActivity(caller, info);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CoachIntrodeceActivity activity = Robolectric.buildActivity(CoachIntrodeceActivity.class, intent).setup().visible().get();

        activity.findViewById(R.id.iv_share).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the share card opens", card);
        assertEquals(31, ((CoachDetailInfoBean) card.getSerializableExtra("coach_detail_info_bean")).getCoachId());
    }
}
