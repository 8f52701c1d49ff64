package com.renmera.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The phone check before unbinding: a page recreated on the code step still hands back the number entered before. */
@RunWith(RobolectricTestRunner.class)
public class NewCaptureFragmentContainerActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    @Test
    public void aRecreatedPageStillHandsBackTheNumber() {
        ActivityController<NewCaptureFragmentContainerActivity> controller = Robolectric.buildActivity(
                NewCaptureFragmentContainerActivity.class, new Intent(app, NewCaptureFragmentContainerActivity.class)).setup();
        controller.get().onPhoneNumberSubmit("13800138000", 4);
        ShadowLooper.idleMainLooper();
        controller.recreate();
        NewCaptureFragmentContainerActivity page = controller.get();
        page.onCaptchaSubmit("13800138000", "1357", 5);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("13800138000", result.getStringExtra("capture_phone_oldphone_modify"));
        assertEquals("1357", result.getStringExtra("capture_phone_oldcode_modify"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
