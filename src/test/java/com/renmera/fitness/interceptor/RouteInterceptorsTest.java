package com.renmera.fitness.interceptor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity2;
import com.renmera.fitness.main.MainActivity;
import com.renmera.personal.feature.messagecenter.activity.NewMessageCenteractivity;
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
        // the redirect interceptor opens the message centre in place of the path's shell
        assertEquals(NewMessageCenteractivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notice", started.getStringExtra("tab"));
    }

    @Test
    public void shellPathOpensTheScreenTheRedirectNames() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);

        assertTrue(new UrlRouter(screen).router("lekefitness://app.renmera.com/sportData/sportDataEnter?id=3"));

        Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
        assertEquals(SportDataActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("id"));
        // the shell of the path is not opened besides
        assertNull(RouterTestSupport.awaitStartedActivity(screen, 300));
    }

    @Test
    public void mainPathWithTheFindClassTabOpensMainOnThatTab() throws Exception {
        assertTrue(new UrlRouter(screen).router(
                "lekefitness://app.renmera.com/platform/main?tab_name=tab_findclass&sub_tab_name=js_cjsx"));

        Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("tab_index"));
        assertEquals("js_cjsx", started.getStringExtra("sub_tab_name"));
        assertNull(RouterTestSupport.awaitStartedActivity(screen, 300));
    }

    @Test
    public void mainPathWithTheNewSportDataIndexOpensSportData() throws Exception {
        assertTrue(new UrlRouter(screen).router("lekefitness://app.renmera.com/platform/main?tab_index=1"));

        Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
        assertEquals(SportDataActivity2.class.getName(), started.getComponent().getClassName());
        assertNull(RouterTestSupport.awaitStartedActivity(screen, 300));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> routes() throws Exception {
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        field.setAccessible(true);
        return (Map<String, RouteMeta>) field.get(null);
    }
}
