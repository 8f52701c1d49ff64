package com.renmera.log.linktrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user sent with each trace follows login and logout: a signed-out session carries no earlier user's phone. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUserInfoTest {

    @Test
    public void logoutDropsTheUsersPhone() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoManager.appContext(app);
        ConfigUserInfo traceUser = ConfigUserInfo.INSTANCE;
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        user.setPhone("13800000000");

        UserInfoManager.getInstance().setLoginUserInfo(user);
        assertEquals("13800000000", traceUser.ext.get("phone"));

        UserInfoManager.getInstance().reomveUserInfo();
        assertNull(traceUser.uid);
        assertNotEquals("13800000000", traceUser.ext.get("phone"));
    }
}
