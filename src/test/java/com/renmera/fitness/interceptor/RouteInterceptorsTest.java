package com.renmera.fitness.interceptor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.fitness.interceptor.empty.RouterMessageCenterActivity;
import com.renmera.login.ui.activity.LoginRegisterActivity;
import com.renmera.net.reader.AppKeyReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Native links pass the registered interceptors and the path replacer before they reach a screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteInterceptorsTest {

    private Application app;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppKeyReader.getInstance().setValue("fitness");
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        RouterTestSupport.start(app);
    }

    @After
    public void tearDown() {
        RouterTestSupport.forgetAppKey();
        RouterTestSupport.stop();
        UserInfoManager.getInstance().reomveUserInfo();
    }

    @Test
    public void loginOnlyPathSendsLoggedOutUserToLogin() throws Exception {
        UserInfoManager.getInstance().reomveUserInfo();
        // the login screen's path, as the login part's @Route gives it
        routes().put("/login/login", RouteMeta.build(RouteType.ACTIVITY, LoginRegisterActivity.class,
                "/login/login", "login", null, -1, Integer.MIN_VALUE));

        assertTrue(new UrlRouter(screen).router("lekefitness://app.renmera.com/sportData/sportDataEnter?id=3"));

        Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
        assertEquals(LoginRegisterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LoginCheckInterceptor.class.getName(), started.getStringExtra("from"));
        // the route asked for is dropped
        assertNull(RouterTestSupport.awaitStartedActivity(screen, 300));
    }

    @Test
    public void replacedPathOpensItsNewTarget() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);

        assertTrue(new UrlRouter(screen).router("lekefitness://app.renmera.com/messageCenter/messageCenter?tab=notice"));

        Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
        assertEquals(RouterMessageCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notice", started.getStringExtra("tab"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> routes() throws Exception {
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        field.setAccessible(true);
        return (Map<String, RouteMeta>) field.get(null);
    }
}
