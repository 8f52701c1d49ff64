package com.renmera.business.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.common.business.PlatformHelper;
import com.common.business.bizenum.AppEnvEnum;
import com.renmera.log.LeoLogSdk;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.update.hybrid.offline.FileHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** The diagnostic report the log upload sends: the offline packages (files with sizes, their config) and the web view's cached pages, once per process. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticLogCollectorTest {

    @Test
    public void reportsTheOfflinePackagesAndCachedPagesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        SharedPreferencesManager.appContext(app);
        LeoLogSdk.saveLeoLogEnable(false); // the platform log's storage is native (MMKV)
        File modules = FileHelper.getModulesDir();
        write(new File(modules, "release.json"), "[{\"name\":\"mall\",\"version\":\"3\"}]".getBytes(StandardCharsets.UTF_8));
        write(new File(modules, "mall/index.html"), new byte[12]);
        // an entry of the web view's disk cache: header (magic, version, key length, key hash), then its key
        byte[] key = "1/0/_dk_https://a.example https://a.example https://a.example/page".getBytes(StandardCharsets.UTF_8);
        ByteBuffer entry = ByteBuffer.allocate(24 + key.length).order(ByteOrder.LITTLE_ENDIAN);
        entry.putLong(0xfcfb6d1ba7725c30L).putInt(5).putInt(key.length).putInt(0).putInt(0).put(key);
        write(new File(app.getCacheDir(), "WebView/Default/HTTP Cache/0123abcd_0"), entry.array());

        DiagnosticLogCollector.isUploaded = false;
        JSONObject report = DiagnosticLogCollector.getInstance().getGrapLogInfo();

        JSONObject offline = report.getJSONObject("offlinePackageinfo");
        assertEquals(12, offline.getJSONObject("file_tree").getJSONObject("modules").getJSONObject("mall").getLong("index.html"));
        assertEquals("mall", offline.getJSONArray("config_json").getJSONObject(0).getString("name"));
        assertEquals("https://a.example/page", report.getJSONArray("webviewUrl").getString(0));
        assertNull(DiagnosticLogCollector.getInstance().getGrapLogInfo());
    }

    @Test
    public void aReleasePackageDumpsNoFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        SharedPreferencesManager.appContext(app);
        LeoLogSdk.saveLeoLogEnable(false);
        Field packEnv = PlatformHelper.class.getDeclaredField("packEnvEnum");
        packEnv.setAccessible(true);
        packEnv.set(PlatformHelper.getInstance(), AppEnvEnum.ENV_RELEASE);
        try {
            File dumpDir = new File(StoragePaths.getHprofPath());
            assertFalse(dumpDir.exists());

            DiagnosticLogCollector.isUploaded = false;
            DiagnosticLogCollector.getInstance().getGrapLogInfo();

            assertFalse(dumpDir.exists());
        } finally {
            packEnv.set(PlatformHelper.getInstance(), null);
        }
    }

    private static void write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
