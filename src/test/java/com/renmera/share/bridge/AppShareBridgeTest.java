package com.renmera.share.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lanvivia.renmera_bridge.BridgeCallback;
import com.renmera.log.ShadowMMKV;
import com.renmera.sdk.common.storage.AppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The web page opens the share menu twice: the share result reaches only the latest request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class AppShareBridgeTest {

    private static BridgeCallback counting(int[] successes) {
        return new BridgeCallback() {
            @Override
            public void onSuccess(Object object) {
                successes[0]++;
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFail(Object object) {
            }
        };
    }

    @Test
    public void aSecondMenuShareReplacesTheFirstResultReceiver() throws Exception {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getAppManager().addActivity(top);
        AppShareBridge bridge = new AppShareBridge();
        int[] first = new int[1];
        int[] second = new int[1];
        try {
            bridge.showShareMenu(new JSONObject("{\"title\":\"a\",\"link\":\"https://h5.fitapp.example/a\"}"), counting(first));
            bridge.showShareMenu(new JSONObject("{\"title\":\"b\",\"link\":\"https://h5.fitapp.example/b\"}"), counting(second));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("share success"));
            ShadowLooper.idleMainLooper();
        } finally {
            AppManager.getAppManager().removeActivity(top);
        }

        assertEquals(0, first[0]);
        assertEquals(1, second[0]);
    }
}
