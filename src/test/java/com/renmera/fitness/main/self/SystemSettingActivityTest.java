package com.renmera.fitness.main.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.SwitchButton;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The system settings (the settings page's link /platform/systemeSttings): version, service phone, push settings, the door's voice tip. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    @Test
    public void theLinkOpensTheRowsAndPushSettingsAndTheDoorTipIsKept() throws Exception {
        SharedPreferencesManager.getInstance().setString("tel", "400-100-2000");
        assertTrue(new UrlRouter(app).router("lekefitness://app.renmera.com/platform/systemeSttings"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opens a screen", intent);
        assertEquals(SystemSettingActivity.class.getName(), intent.getComponent().getClassName());
        SystemSettingActivity page = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();

        TextView tel = page.findViewById(R.id.rl_tel).findViewById(R.id.tv_item_right);
        assertEquals("400-100-2000", tel.getText().toString());
        assertShown(tel);
        TextView version = page.findViewById(R.id.rl_version).findViewById(R.id.tv_item_right);
        assertTrue(version.getText().toString(), version.getText().toString().startsWith("v "));
        assertEquals("客服电话", ((TextView) page.findViewById(R.id.rl_tel).findViewById(R.id.tv_item_left)).getText().toString());

        SwitchButton doorTip = page.findViewById(R.id.sw_open_door_tip);
        assertTrue(doorTip.isChecked());
        assertShown(doorTip);
        doorTip.performClick();
        assertFalse(PreferenceHelper.getInstance().getBoolean("open_door_audio_tip", true));

        page.findViewById(R.id.rl_push).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageManageActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void assertShown(View view) {
        Rect r = new Rect();
        boolean visible = view.getGlobalVisibleRect(r);
        assertTrue(view.isShown() + " " + visible + " " + r + " " + view.getWidth() + "x" + view.getHeight() + " " + view.getParent(),
                view.isShown() && visible && r.width() > 0 && r.height() > 0);
        View root = view.getRootView();
        assertTrue("inside the window", r.right <= root.getWidth() && r.bottom <= root.getHeight());
    }
}
