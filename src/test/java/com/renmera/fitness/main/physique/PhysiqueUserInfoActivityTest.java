package com.renmera.fitness.main.physique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.physique3.activity.ConnectElectronicActivity3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The body test's user info step (/platform/physiqueUserInfo): the user's sex, birthday and height, then the scale. */
@RunWith(RobolectricTestRunner.class)
public class PhysiqueUserInfoActivityTest {
    private final MockWebServer server = new MockWebServer();
    private volatile String userAnswer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/getUserInfoExt")) {
                    return json(userAnswer);
                }
                return json("{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private PhysiqueUserInfoActivity open() {
        ARouter.getInstance().build("/platform/physiqueUserInfo").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhysiqueUserInfoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PhysiqueUserInfoActivity.class, started).setup().get();
    }

    @Test
    public void showsTheUsersInfoAndGoesOnToTheScale() throws Exception {
        userAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"userId\":\"u1\",\"sex\":\"2\",\"sexName\":\"女\",\"sexEditable\":\"0\","
                + "\"birthday\":\"1990-05-06\",\"birthdayEditable\":\"0\",\"height\":\"165\"}}";
        PhysiqueUserInfoActivity page = open();
        TextView height = page.findViewById(R.id.tv_height);
        waitFor(() -> "165cm".contentEquals(height.getText()));
        assertEquals("女", ((TextView) page.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1990年05月06日", ((TextView) page.findViewById(R.id.tv_birthday)).getText().toString());
        Rect r = new Rect();
        assertTrue(height.isShown() && height.getGlobalVisibleRect(r) && r.height() > 0);

        page.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ConnectElectronicActivity3.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutAHeightItAsksForTheMissingInfo() throws Exception {
        userAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"userId\":\"u1\",\"sex\":\"1\",\"sexName\":\"男\",\"birthday\":\"1990-05-06\",\"height\":\"0\"}}";
        PhysiqueUserInfoActivity page = open();
        waitFor(() -> "男".contentEquals(((TextView) page.findViewById(R.id.tv_sex)).getText()));
        page.findViewById(R.id.btn_next).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default);
        assertEquals("请填写完整信息", toast.getText().toString());
    }

    @Test
    public void theZeroDateBirthdayCanStillBeSet() throws Exception {
        userAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"userId\":\"u1\",\"sex\":\"2\",\"sexName\":\"女\",\"sexEditable\":\"0\","
                + "\"birthday\":\"0000-00-00\",\"height\":\"165\"}}";
        PhysiqueUserInfoActivity page = open();
        waitFor(() -> "165cm".contentEquals(((TextView) page.findViewById(R.id.tv_height)).getText()));
        page.findViewById(R.id.rl_birthday).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(confirm.isShowing());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
