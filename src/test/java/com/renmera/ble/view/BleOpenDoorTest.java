package com.renmera.ble.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.opencode.BleOpenDoorActivity;
import com.renmera.login.ui.activity.LoginRegisterActivity;
import com.renmera.qrscanner.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Bluetooth door (BleOpenDoorActivity with OpenDoorFragment): a logged-out user is sent to the login first; a
 * logged-in one's scan finds the door, the door service gives its serial code and the open key, and the door, played on
 * Robolectric's Bluetooth shadows, answers the random, certification and open commands; the page says it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class BleOpenDoorTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                String data = "{}";
                if (name.equals("getOpenDoorInfoBySn")) {
                    data = "{\"storeId\":\"9\",\"serialCode\":\"SER-1\"}";
                } else if (name.equals("qrcode")) {
                    data = "{\"open_srcret_key\":\"K123\",\"msg\":\"ok\"}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        com.renmera.net.api.ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void aLoggedOutUserIsSentToTheLoginAndOfferedARetry() throws Exception {
        UserInfoManager.removeLoginData();
        BleOpenDoorActivity page = Robolectric.buildActivity(BleOpenDoorActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        TextView content = page.findViewById(R.id.tv_connect_content);
        assertEquals("请登录后再次尝试", content.getText().toString());
        assertShown(content);
        LinearLayout buttons = page.findViewById(R.id.ll_bottom);
        assertEquals(2, buttons.getChildCount());
        assertEquals("已登录，重试", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertShown(buttons.getChildAt(0));
        buttons.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theFoundDoorOpensWithTheKeyTheServiceIssued() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        user.setPhone("13800138000");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();

        BleOpenDoorActivity page = Robolectric.buildActivity(BleOpenDoorActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.findViewById(R.id.rl_connecting).isShown());
        List<ScanCallback> scans = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        assertEquals(1, scans.size());
        BluetoothDevice door = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(door).setName("KD0001");
        scans.get(0).onScanResult(0, new ScanResult(door, null, -60, 0));

        waitFor(() -> !shadowOf(door).getBluetoothGatts().isEmpty());
        assertEquals("KD0001", new JSONObject(bodies.get("getOpenDoorInfoBySn")).getString("sn_name"));
        assertEquals("SER-1", new JSONObject(bodies.get("qrcode")).getString("code"));

        // The door: one service with a writable and a notifying characteristic.
        BluetoothGatt gatt = shadowOf(door).getBluetoothGatts().get(0);
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(notify);
        link.notifyConnection(door.getAddress());
        ShadowLooper.idleMainLooper();
        assertEquals(0x07, link.getLatestWrittenBytes()[0]);
        answer(link, gatt, notify, 0x07);
        byte[] certify = link.getLatestWrittenBytes();
        assertEquals(0x08, certify[0]);
        assertEquals("K123", new String(certify, 1, certify.length - 1, "UTF-8"));
        answer(link, gatt, notify, 0x08);
        assertEquals(0x0F, link.getLatestWrittenBytes()[0]);
        answer(link, gatt, notify, 0x0F);

        TextView title = page.findViewById(R.id.tv_connect_title);
        waitFor(() -> "开门成功".contentEquals(title.getText()) && bodies.containsKey("appReportOpenDoorLog"));
        assertEquals("请通行，开始快乐运动吧～", ((TextView) page.findViewById(R.id.tv_connect_content)).getText().toString());
        assertShown(title);
        assertFalse(page.findViewById(R.id.rl_connecting).isShown());
        assertEquals("KD0001", new JSONObject(bodies.get("appReportOpenDoorLog")).getString("sn_name"));
    }

    private static void answer(ShadowBluetoothGatt link, BluetoothGatt gatt, BluetoothGattCharacteristic notify, int cmd) {
        notify.setValue(new byte[]{(byte) cmd, 0});
        link.getGattCallback().onCharacteristicChanged(gatt, notify);
        ShadowLooper.idleMainLooper();
    }

    private static void assertShown(View view) {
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
