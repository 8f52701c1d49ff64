package com.renmera.fitness.main.physique3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kitnew.ble.QNApiManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.physique3.activity.ConnectElectronicActivity3;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.renmera.sdk.common.app.AppContextHolder;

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

import java.util.concurrent.TimeUnit;

/** Connecting the body scale (after the physique user info): Bluetooth first, then the scan, which the scale stand-in never answers. */
@RunWith(RobolectricTestRunner.class)
public class ConnectElectronicActivity3Test {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // as the app starts ARouter once the privacy policy is accepted
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    private ActivityController<ConnectElectronicActivity3> open() {
        // as the user info page's "next" starts it
        return Robolectric.buildActivity(ConnectElectronicActivity3.class, new Intent(app, ConnectElectronicActivity3.class)).setup().visible();
    }

    @Test
    public void withBluetoothOnItScansAndWithoutAScaleSaysNoneWasFound() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<ConnectElectronicActivity3> controller = open();
        ConnectElectronicActivity3 page = controller.get();
        ShadowLooper.idleMainLooper();
        TextView step = page.findViewById(R.id.tv_tooth);
        assertEquals("蓝牙已开启", step.getText().toString());
        assertShown(step);
        assertShown(page.findViewById(R.id.tv_foot));
        assertTrue(QNApiManager.getApi(page).isScanning());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertNotNull(notFound);
        assertNotNull(findByText(notFound.getWindow().getDecorView(), "无法找到设备"));
        controller.pause().stop().destroy();
    }

    @Test
    public void withBluetoothOffItAsksToTurnItOnAndARefusalIsExplained() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ConnectElectronicActivity3 page = open().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findByText(ask.getWindow().getDecorView(), "我们需要获取您的蓝牙权限"));
        findByText(ask.getWindow().getDecorView(), "好的").performClick();
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

        shadowOf(page).receiveResult(request, Activity.RESULT_CANCELED, null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(findByText(refused.getWindow().getDecorView(), "蓝牙未开启"));
    }

    @Test
    public void leavingBeforeAScaleIsFoundShowsNoNotFoundDialogLater() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<ConnectElectronicActivity3> controller = open();
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Dialog late = ShadowDialog.getLatestDialog();
        assertTrue(late == null || findByText(late.getWindow().getDecorView(), "无法找到设备") == null);
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertShown(View view) {
        Rect r = new Rect();
        boolean visible = view.getGlobalVisibleRect(r);
        assertTrue(view.isShown() + " " + visible + " " + r, view.isShown() && visible && r.width() > 0 && r.height() > 0);
        View root = view.getRootView();
        assertTrue("inside the window", r.right <= root.getWidth() && r.bottom <= root.getHeight());
    }
}
