package com.renmera.fitness.main.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.view.SwitchView;
import com.renmera.login.manager.RoutePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The push settings (the settings' message route): each switch turns over on a tap and says so. */
@RunWith(RobolectricTestRunner.class)
public class MessageManageActivityTest {

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    @Test
    public void aTapTurnsASwitchOverAndSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);

        ARouter.getInstance().build(RoutePaths.Companion.newInstance().getMessageSetting()).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageManageActivity.class.getName(), started.getComponent().getClassName());
        MessageManageActivity page = Robolectric.buildActivity(MessageManageActivity.class, started).setup().get();

        SwitchView course = page.findViewById(R.id.sv_course_remind);
        assertTrue(course.isShown() && course.getHeight() > 0);
        assertFalse(course.isOpened());
        course.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(course.isOpened());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default);
        assertEquals("开了", toast.getText().toString());
    }
}
