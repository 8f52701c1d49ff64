package com.renmera.sdk.common.utils;

import static org.junit.Assert.assertNull;

import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The object store on disk: an object that cannot be written leaves nothing to read back. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void aFailedWriteLeavesNoBrokenFileBehind() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        AppConfig config = AppConfig.getAppConfig(RuntimeEnvironment.getApplication());

        config.writeObj("unwritable", new Object());

        assertNull(config.readObj("unwritable"));
    }
}
