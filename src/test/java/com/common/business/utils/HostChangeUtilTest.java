package com.common.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.common.business.config.HostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test tool's "changehost" link: it picks the host set and the switches; any other link changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class HostChangeUtilTest {

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void changeHostLinkPicksTheEnvironmentAndSwitches() {
        HostChangeUtil.parseIntent(RuntimeEnvironment.getApplication(),
                link("fitness://changehost?packEnv=UAT&lithoGray=true&lithoDownGrade=false&buglyDebug=true"));
        assertEquals(HostConfig.HOST_PRE_USER, HostConfig.HOST_USER);
        assertEquals(HostConfig.HOST_PRE_H5, HostConfig.HOST_H5);
        assertEquals(HostConfig.HOST_PRE_PRIVATE_COACH, HostConfig.HOST_PRIVATE_COACH);
        assertEquals(HostChangeUtil.SwitchEnum.TRUE, HostChangeUtil.lithoGray);
        assertEquals(HostChangeUtil.SwitchEnum.FALSE, HostChangeUtil.lithoDownGrade);
        assertTrue(HostChangeUtil.isBuglyDebug());

        // an unknown environment keeps the hosts; switches not given fall back to "not set"
        HostChangeUtil.parseIntent(RuntimeEnvironment.getApplication(), link("fitness://changehost?packEnv=moon"));
        assertEquals(HostConfig.HOST_PRE_USER, HostConfig.HOST_USER);
        assertEquals(HostChangeUtil.SwitchEnum.NONE, HostChangeUtil.lithoGray);
        assertFalse(HostChangeUtil.isBuglyDebug());
    }

    @Test
    public void otherLinksChangeNothing() {
        String before = HostConfig.HOST_USER;
        HostChangeUtil.parseIntent(RuntimeEnvironment.getApplication(), link("fitness://course/detail?packEnv=uat"));
        HostChangeUtil.parseIntent(RuntimeEnvironment.getApplication(), new Intent());
        HostChangeUtil.parseIntent(RuntimeEnvironment.getApplication(), null);
        assertEquals(before, HostConfig.HOST_USER);
    }
}
