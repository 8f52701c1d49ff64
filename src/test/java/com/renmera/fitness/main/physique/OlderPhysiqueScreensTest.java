package com.renmera.fitness.main.physique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.google.gson.Gson;
import com.kitnew.ble.QNApiManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.model.bean.BodyDataPointResult;
import com.renmera.fitness.model.bean.BodyDataResult;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older physique screens (fitness.main.physique), opened by class as their own links open them: the latest body
 * data and a new measurement at the scale, the scale connection, the history chart's record, the share card.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPhysiqueScreensTest {
    private static final String BODY = "{\"create_time\":1764576000,\"create_date\":\"2026-12-01 08:00\","
            + "\"weight\":" + metric("weight", "61.5") + ",\"bmi\":" + metric("bmi", "21.3")
            + ",\"bodyfat\":" + metric("bodyfat", "18.2") + ",\"muscle\":" + metric("muscle", "45.1")
            + ",\"water\":" + metric("water", "55.0") + ",\"protein\":" + metric("protein", "17.5")
            + ",\"bone\":" + metric("bone", "2.8") + ",\"subfat\":" + metric("subfat", "15.0")
            + ",\"visfat\":" + metric("visfat", "6")
            + "}";
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> calls = new ConcurrentHashMap<>();
    private Application app;

    private static String metric(String name, String value) {
        return "{\"" + name + "\":\"" + value + "\",\"return_" + name + "_plow\":\"1\",\"return_" + name + "_low\":\"2\","
                + "\"return_" + name + "_heig\":\"80\",\"return_" + name + "_pheig\":\"90\"}";
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String lkClass = request.getRequestUrl().queryParameter("lk-class");
                calls.put(String.valueOf(lkClass), request.getBody().readUtf8());
                String data = "{}";
                if ("BODYSIDE_INDEX".equals(lkClass) || "BODYSIDE_DETAIL".equals(lkClass)) {
                    data = "{\"has_record\":true,\"bodyside_info\":" + BODY + "}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        UserInfoBean.UserInfoDetail detail = new UserInfoBean.UserInfoDetail();
        detail.setId("u9");
        detail.setBirthday("1990-05-06");
        detail.setSex("2");
        detail.setSex_name("女");
        detail.setHeight("165");
        UserInfoManager.getInstance().setUserDetail(detail);
    }

    @After
    public void tearDown() throws Exception {
        // the scale SDK's scanner is one for the process; the older screen leaves its scan running
        QNApiManager.getApi(app).stopScan();
        UserInfoManager.getInstance().setUserDetail(null);
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void theLatestBodyDataIsShownAndAMeasurementStartsAtTheScale() throws Exception {
        PhysiqueInfoEnterActivity page = Robolectric.buildActivity(PhysiqueInfoEnterActivity.class,
                new Intent(app, PhysiqueInfoEnterActivity.class)).setup().visible().get();
        TextView checkTime = page.findViewById(R.id.tv_check_time);
        waitFor(() -> "2026-12-01 08:00".contentEquals(checkTime.getText()));
        assertTrue(((TextView) page.findViewById(R.id.tv_user_info)).getText().toString().contains("165cm"));
        assertShown(findText(page.findViewById(R.id.ph_weight), "61.5"));
        assertShown(page.findViewById(R.id.btn_start));

        page.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ConnectElectronicActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withBluetoothOnTheScaleIsLookedForAndNoneFoundIsSaid() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ConnectElectronicActivity page = Robolectric.buildActivity(ConnectElectronicActivity.class,
                new Intent(app, ConnectElectronicActivity.class)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertShown(page.findViewById(R.id.tv_tooth));
        assertShown(page.findViewById(R.id.tv_foot));
        assertTrue(QNApiManager.getApi(page).isScanning());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertNotNull(notFound);
        assertNotNull(findText(notFound.getWindow().getDecorView(), "无法找到设备"));
    }

    @Test
    public void leavingBeforeAScaleIsFoundStopsTheScanAndShowsNoNotFoundDialogLater() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<ConnectElectronicActivity> controller = Robolectric.buildActivity(ConnectElectronicActivity.class,
                new Intent(app, ConnectElectronicActivity.class)).setup().visible();
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();
        assertFalse(QNApiManager.getApi(app).isScanning());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Dialog late = ShadowDialog.getLatestDialog();
        assertTrue(late == null || findText(late.getWindow().getDecorView(), "无法找到设备") == null);
    }

    @Test
    public void theHistoryShowsTheFirstRecordAndSharesIt() throws Exception {
        BodyDataPointResult points = new Gson().fromJson("{\"code\":0,\"data\":{\"list\":["
                + "{\"day\":\"11-20\",\"weight\":62.0,\"bodyside_id\":\"b6\"},{\"day\":\"12-01\",\"weight\":61.5,\"bodyside_id\":\"b7\"}]}}",
                BodyDataPointResult.class);
        Intent intent = new Intent(app, PhysiqueHistoryActivity.class)
                .putExtra("bodyPoints", (Serializable) points.getData().getList());
        PhysiqueHistoryActivity page = Robolectric.buildActivity(PhysiqueHistoryActivity.class, intent).setup().visible().get();
        assertShown(page.findViewById(R.id.lgv_electronic));
        waitFor(() -> calls.containsKey("BODYSIDE_DETAIL") && findText(page.findViewById(R.id.ph_weight), "61.5") != null);
        assertTrue(calls.get("BODYSIDE_DETAIL"), calls.get("BODYSIDE_DETAIL").contains("b6"));
        assertEquals("62.0", ((TextView) page.findViewById(R.id.tv_weight_now)).getText().toString());
        assertShown(page.findViewById(R.id.tv_weight_now));

        page.findViewById(R.id.top_layout).findViewById(R.id.iv_function).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PhysiqueShareActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("body_data"));
    }

    @Test
    public void theShareCardShowsTheRecordAndCloses() throws Exception {
        BodyDataResult.BodyData data = new Gson().fromJson("{\"data\":{\"bodyside_info\":" + BODY + "}}", BodyDataResult.class)
                .getData().getBodyside_info();
        PhysiqueShareActivity page = Robolectric.buildActivity(PhysiqueShareActivity.class,
                new Intent(app, PhysiqueShareActivity.class).putExtra("body_data", data)).setup().visible().get();
        assertNotNull(findText(page.findViewById(R.id.ph_weight), "61.5"));
        assertNotNull(findText(page.findViewById(R.id.ph_water), "55.0"));
        assertShown(page.findViewById(R.id.ph_weight));

        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theShareCardShowsVisceralFatWithoutAnUpperLimit() throws Exception {
        String body = BODY.replace("\"return_visfat_pheig\":\"90\"", "\"return_visfat_pheig\":\"\"");
        assertTrue(body.contains("\"return_visfat_pheig\":\"\""));
        BodyDataResult.BodyData data = new Gson().fromJson("{\"data\":{\"bodyside_info\":" + body + "}}", BodyDataResult.class)
                .getData().getBodyside_info();
        PhysiqueShareActivity page = Robolectric.buildActivity(PhysiqueShareActivity.class,
                new Intent(app, PhysiqueShareActivity.class).putExtra("body_data", data)).setup().visible().get();
        assertNotNull(findText(page.findViewById(R.id.ph_visfat), "6"));
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertShown(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r));
        assertTrue(r.width() > 0 && r.height() > 0);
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
