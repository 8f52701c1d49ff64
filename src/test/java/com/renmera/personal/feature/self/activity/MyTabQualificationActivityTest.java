package com.renmera.personal.feature.self.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.helper.SelfRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The company's licence page, as the personal centre's router opens it: the picture in its scroller, and back. */
@RunWith(RobolectricTestRunner.class)
public class MyTabQualificationActivityTest {

    @Test
    public void opensFromTheRouterAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelfRouter.gotoCompaneQualification(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MyTabQualificationActivity.class.getName(), started.getComponent().getClassName());
        MyTabQualificationActivity page = Robolectric.buildActivity(MyTabQualificationActivity.class, started).setup().get();
        View back = page.findViewById(R.id.mycount_sport_back);
        assertTrue(back.isShown() && back.getWidth() > 0);
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
