package com.renmera.personal.feature.self.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.helper.SelfRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void aPictureThatCannotLoadTakesTheLoadingDialogAway() throws Exception {
        MyTabQualificationActivity page = Robolectric.buildActivity(MyTabQualificationActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // the picture's host never resolves here, so the load fails (possibly already during setup)
        long end = System.currentTimeMillis() + 10000;
        while (loading.isShowing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(loading.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.mycount_navigation_scroll).getVisibility());
    }
}
