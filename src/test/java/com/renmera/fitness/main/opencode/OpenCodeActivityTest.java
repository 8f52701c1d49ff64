package com.renmera.fitness.main.opencode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.map.location.MapLocator;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.event.ApiCallbacks;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.fitness.main.opencode.healthcode.CodeHealthCodeCheckActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The door code, opened for the store picked in the store list: the store's code serial, the code drawn from it, its enlarged view. */
@RunWith(RobolectricTestRunner.class)
public class OpenCodeActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private Application app;
    private volatile String healthConfig;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        MapLocator.appContext(app);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.put(path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
                if (path.endsWith("/getQrCodeSerialByBindId")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"qrCodeSerialList\":[\"S-501\"]}}");
                }
                if (path.endsWith("/searchStoreHealthyConfig") && healthConfig != null) {
                    return new MockResponse().setBody(healthConfig);
                }
                if (path.endsWith("/door/qrcode")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"open_srcret_key\":\"KEY-77\",\"store_name\":\"望京店\",\"can_enter\":1}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
    }

    @After
    public void tearDown() throws Exception {
        UserInfoManager.getInstance().reomveUserInfo();
        server.shutdown();
    }

    @Test
    public void thePickedStoresCodeIsShownAndATapEnlargesIt() throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("select_storeid", "88");
        bundle.putString("select_storename", "望京店");
        MainNavigator.goToOpenCodeActivity(picker, bundle);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(OpenCodeActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<OpenCodeActivity> controller = Robolectric.buildActivity(OpenCodeActivity.class, intent).setup().visible();
        OpenCodeActivity page = controller.get();
        waitFor(() -> page.findViewById(R.id.customeiamge_qrcode_main_img) != null
                && ((ImageView) page.findViewById(R.id.customeiamge_qrcode_main_img)).getDrawable() instanceof BitmapDrawable);
        JSONObject bind = new JSONObject(bodies.get("getQrCodeSerialByBindId")).getJSONObject("requestData");
        assertEquals("88", bind.getString("bindId"));
        assertTrue(bodies.get("qrcode"), bodies.get("qrcode").contains("S-501"));

        TextView store = page.findViewById(R.id.customeiamge_qrcode_store_name_txt);
        assertEquals("望京店", store.getText().toString());
        View code = page.findViewById(R.id.customeiamge_qrcode_main_img);
        assertShown(code);
        assertShown(store);

        code.performClick();
        Intent enlarged = shadowOf(page).getNextStartedActivity();
        assertEquals(CodeExpandShowActivity.class.getName(), enlarged.getComponent().getClassName());
        assertEquals("KEY-77", enlarged.getStringExtra("qrcode_str"));
        controller.pause().stop().destroy();

        CodeExpandShowActivity big = Robolectric.buildActivity(CodeExpandShowActivity.class, enlarged).setup().visible().get();
        ShadowLooper.idleMainLooper();
        ImageView bigCode = big.findViewById(R.id.customeiamge_qrcode_main_img);
        assertTrue(bigCode.getDrawable() instanceof BitmapDrawable);
        assertShown(bigCode);
        bigCode.performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void aSecondRiskControlNoticeReplacesTheFirst() throws Exception {
        Intent intent = new Intent(app, OpenCodeActivity.class);
        intent.putExtra("select_storeid", "88");
        intent.putExtra("select_storename", "望京店");
        ActivityController<OpenCodeActivity> controller = Robolectric.buildActivity(OpenCodeActivity.class, intent).setup().visible();
        OpenCodeActivity page = controller.get();
        waitFor(() -> page.findViewById(R.id.customeiamge_qrcode_main_img) != null);

        EventBusManager.getInstance().post(new ApiCallbacks.CancelEvent(risk("请先完成验证")));
        EventBusManager.getInstance().post(new ApiCallbacks.CancelEvent(risk("验证已过期，请重新验证")));
        ShadowLooper.idleMainLooper();
        TextView notice = page.findViewById(R.id.customeiamge_qrcode_risk_content_txt);
        assertEquals("验证已过期，请重新验证", notice.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aHealthCheckPassedMinutesAgoIsNotAskedForAgain() throws Exception {
        healthConfig = "{\"code\":0,\"data\":{\"hasConfig\":true,\"effectiveDuration\":\"24\"}}";
        PreferenceHelper.getInstance().setLong(AppConstants.OPEN_DOOR_HEALTH_TIME, System.currentTimeMillis() - 10 * 60 * 1000);
        Intent intent = new Intent(app, OpenCodeActivity.class);
        intent.putExtra("select_storeid", "88");
        intent.putExtra("select_storename", "望京店");
        ActivityController<OpenCodeActivity> controller = Robolectric.buildActivity(OpenCodeActivity.class, intent).setup().visible();
        OpenCodeActivity page = controller.get();
        waitFor(() -> bodies.containsKey("searchStoreHealthyConfig"));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        for (Intent started = shadowOf(page).getNextStartedActivity(); started != null; started = shadowOf(page).getNextStartedActivity()) {
            assertTrue(started.toString(), started.getComponent() == null
                    || !CodeHealthCodeCheckActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        controller.pause().stop().destroy();
        PreferenceHelper.getInstance().remove(AppConstants.OPEN_DOOR_HEALTH_TIME);
    }

    private static ApiResponse risk(String msg) throws Exception {
        ApiResponse response = new ApiResponse();
        response.setData(new JSONObject().put("msg", msg).put("url", ""));
        return response;
    }

    private static void assertShown(View view) {
        Rect r = new Rect();
        boolean visible = view.getGlobalVisibleRect(r);
        assertTrue(view.isShown() + " " + visible + " " + r, view.isShown() && visible && r.width() > 0 && r.height() > 0);
        View root = view.getRootView();
        assertTrue("inside the window", r.right <= root.getWidth() && r.bottom <= root.getHeight());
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
