package com.renmera.fitness.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.common.business.config.HostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application: it holds the app context and points the server hosts at the setting. */
@RunWith(RobolectricTestRunner.class)
public class FitnessApplicationTest {

    @Test
    public void manifestApplicationPointsEveryHostAtTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(FitnessApplication.class, app.getClass());
        assertSame(app, FitnessApplication.sAppContext);
        String host = System.getProperty(FitnessApplication.PROP_HOST);
        assertNotNull("the build sets " + FitnessApplication.PROP_HOST, host);
        assertEquals(host, HostConfig.HOST_USER);
        assertEquals(host, HostConfig.HOST_H5);
        assertEquals(host, HostConfig.HOST_PLATFORM_API);

        FitnessApplication.initHosts(null);
        assertEquals(HostConfig.HOST_RELEASE_USER, HostConfig.HOST_USER);
        assertEquals(HostConfig.HOST_RELEASE_PRIVATE_COACH, HostConfig.HOST_PRIVATE_COACH);
    }
}
