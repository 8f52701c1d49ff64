package com.common.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.config.AppConfig;
import com.common.business.update.dialog.UpdateDialog;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The version check: the server's answer opens the update dialog, which downloads the apk. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private MockWebServer server;
    private Activity activity;
    private volatile String upgradeType = "2";
    private final AtomicInteger checks = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/app/api/v1/version/check":
                        checks.incrementAndGet();
                        return new MockResponse().setBody(answer(upgradeType));
                    case "/app.apk":
                        return new MockResponse().setBody("APK-BYTES");
                    default:
                        return new MockResponse().setBody("{\"code\":0,\"data\":\"ok\"}");
                }
            }
        });
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        SharedPreferencesManager.appContext(app);
        UpdateManager.init(AppConfig.SOFTUPDATEKEY, AppConfig.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String answer(String upgradeType) {
        return "{\"code\":0,\"data\":{\"title\":\"新版本 2.0\",\"content\":\"修复了一些问题\",\"url\":\""
                + server.url("/app.apk") + "\",\"upgradeType\":\"" + upgradeType + "\"}}";
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void manualCheckShowsTheDialogAndDownloadsTheApk() throws Exception {
        UpdateManager.getInstance().checkUpdateInfo(activity, true);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/app/api/v1/version/check", request.getPath());
        assertTrue(new JSONObject(request.getBody().readUtf8()).getString("clientCode").startsWith("fitness"));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本 2.0", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());

        Button confirm = dialog.findViewById(R.id.btn_update_confirm);
        confirm.performClick();
        assertTrue(await(() -> "安装".contentEquals(confirm.getText())));
        assertTrue(confirm.isEnabled());
        File apk = new File(AppStorage.getApkDownloadFileName());
        assertEquals("APK-BYTES".length(), apk.length());
    }

    @Test
    public void automaticCheckShowsOncePerDayUnlessTheUpgradeIsForced() throws Exception {
        UpdateManager.getInstance().checkUpdateInfo(activity, false);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btn_update_cancel).performClick();
        assertFalse(first.isShowing());

        // the same day: no notice again
        ShadowDialog.reset();
        UpdateManager.getInstance().checkUpdateInfo(activity, false);
        assertTrue(await(() -> checks.get() == 2));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // a forced upgrade shows all the same, without a way out
        upgradeType = UpgradeTypeUtils.UPGRADE_TYPE_FORCE;
        UpdateManager.getInstance().checkUpdateInfo(activity, false);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.btn_update_cancel).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.iv_update_close).getVisibility());
    }
}
