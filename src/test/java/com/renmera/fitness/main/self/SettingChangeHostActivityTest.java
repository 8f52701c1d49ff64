package com.renmera.fitness.main.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

import com.common.business.config.HostConfig;
import com.common.business.model.UserEvents;
import com.common.business.router.RouterHelper;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.manager.RoutePaths;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The settings page's debug entry: the host switch page, picking an environment sets its hosts. */
@RunWith(RobolectricTestRunner.class)
public class SettingChangeHostActivityTest {
    private Application app;
    private String user, platform, h5, coach;
    private String userAtRelogin;

    @Subscribe
    public void onRelogin(UserEvents.ReLoginOptions event) {
        userAtRelogin = HostConfig.HOST_USER;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = HostConfig.HOST_USER;
        platform = HostConfig.HOST_PLATFORM_API;
        h5 = HostConfig.HOST_H5;
        coach = HostConfig.HOST_PRIVATE_COACH;
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() {
        RouterTestSupport.stop();
        HostConfig.HOST_USER = user;
        HostConfig.HOST_PLATFORM_API = platform;
        HostConfig.HOST_H5 = h5;
        HostConfig.HOST_PRIVATE_COACH = coach;
    }

    @Test
    public void theDebugEntryOpensThePageAndSitSetsItsHosts() {
        RouterHelper.goRouter(app, RoutePaths.Companion.newInstance().getChangeHostPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the settings' debug entry finds the page", started);
        assertEquals(SettingChangeHostActivity.class.getName(), started.getComponent().getClassName());

        SettingChangeHostActivity activity = Robolectric.buildActivity(SettingChangeHostActivity.class, started)
                .setup().visible().get();
        Spinner environments = activity.findViewById(R.id.setting_change_host_enviorenment_spinner);
        assertEquals(5, environments.getAdapter().getCount());
        EventBusManager.getInstance().register(this);
        environments.setSelection(3);
        ShadowLooper.idleMainLooper();
        EventBusManager.getInstance().unregister(this);
        assertEquals("the re-login sees the SIT hosts", "https://sit-auth.fitapp.example", userAtRelogin);

        assertEquals("https://sit-auth.fitapp.example", HostConfig.HOST_USER);
        assertEquals("https://sit-lens.fitapp.example", HostConfig.HOST_PLATFORM_API);
        assertEquals("https://sit-h5-app.fitapp.example", HostConfig.HOST_H5);
    }
}
