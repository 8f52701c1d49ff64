package com.renmera.privateCoach.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmera.business.bean.NewUserRightsResult;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.activity.CoachDetailActivity2;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/** The FM experience card at the bottom: shows the offer, its button follows the link, closing it hides it for a day. */
@RunWith(RobolectricTestRunner.class)
public class FMBottomFloatViewTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theCardShowsTheOfferFollowsItsLinkAndStaysClosedForADay() throws Exception {
        SharedPreferencesManager.appContext(CoachTestSupport.start(server, false));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FMBottomFloatView card = new FMBottomFloatView(activity);
        activity.setContentView(card);
        NewUserRightsResult.Data offer = new NewUserRightsResult.Data("去体验", null,
                "lekefitness://app.renmera.com/privateCoach/privateCoachDetail?coachId=31", "首月体验价 9.9 元", "fm");
        card.fitExperienceCard(offer);

        TextView desc = card.findViewById(R.id.homefragment_activity_freshman_desc_txt);
        assertEquals("首月体验价 9.9 元", desc.getText().toString());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        CoachTestSupport.assertShown(activity, desc);
        TextView action = card.findViewById(R.id.homefragment_activity_freshman_action_btn);
        assertEquals("去体验", action.getText().toString());
        CoachTestSupport.assertShown(activity, action);

        action.performClick();
        Intent started = RouterTestSupport.awaitStartedActivity(activity, 5000);
        assertNotNull("the button follows the offer's link", started);
        assertEquals(CoachDetailActivity2.class.getName(), started.getComponent().getClassName());

        card.findViewById(R.id.homefragment_activity_freshman_close_img).performClick();
        assertEquals(View.GONE, card.getVisibility());
        card.fitExperienceCard(offer);
        assertEquals("closed today: it stays hidden", View.GONE, card.getVisibility());
    }
}
