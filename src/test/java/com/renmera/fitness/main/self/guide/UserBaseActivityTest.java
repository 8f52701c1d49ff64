package com.renmera.fitness.main.self.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.ShadowMMKV;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user guide's first page: sex, birthday, height and weight go on to the shape page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class UserBaseActivityTest {

    @Before
    public void consentGiven() {
        // what SplashActivity starts once the privacy dialog is accepted (the router among it)
        FitnessApplication.initBusiness(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetConsent() {
        RouterTestSupport.forgetAppKey();
    }

    @Test
    public void chosenSexGoesOnToTheShapePage() {
        Intent open = new Intent().putExtra("isSkip", false);
        UserBaseActivity page = Robolectric.buildActivity(UserBaseActivity.class, open).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.tv_ignore).getVisibility());

        page.findViewById(R.id.iv_women).performClick();
        page.findViewById(R.id.tv_next).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserShapeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConstants.Women, next.getIntExtra("sex", 0));
    }

    @Test
    public void skippingWithoutAChoiceStillSendsAMan() {
        UserBaseActivity page = Robolectric.buildActivity(UserBaseActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_ignore).getVisibility());

        page.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("sex", 0));
        assertTrue(next.hasExtra("birthday"));
    }
}
