package com.renmera.update.hybrid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.common.business.config.HostConfig;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.update.hybrid.offline.DownloadUtil;
import com.renmera.update.hybrid.offline.FileHelper;
import com.renmera.update.hybrid.offline.HybridConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The offline package update (HybridIntentService): the settings' host change starts it through
 * init and loadHybrid; it asks the package service which packages to fetch and keeps its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridIntentServiceTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        FileHelper.sSaveResourceList = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void asksThePackageServiceAndKeepsTheModulesItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HybridIntentService.init("lekeKey", "1.0", false);
        assertEquals("lekeKey", HybridConstants.APP_KEY);
        HybridIntentService.loadHybrid(app, true);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(HybridIntentService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isLocalZip", false));

        // a module that needs no update is kept but not downloaded
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"name\":\"mall\",\"domainName\":\"h5.lanvivia.test\","
                + "\"version\":\"3\",\"needUpdate\":false,\"isMandatoryUpdate\":\"0\",\"zipFileUrl\":\"" + server.url("/mall.zip") + "\"}]}"));
        HybridIntentService service = Robolectric.buildIntentService(HybridIntentService.class, started).create().get();
        service.onHandleIntent(started);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith(".OfflinePackageFrontService/getOfflinePackageInfoNew"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("applicationMap"));
        assertTrue(body, body.contains("clientCode"));
        for (int i = 0; i < 300 && FileHelper.sSaveResourceList == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(FileHelper.sSaveResourceList);
        assertEquals("mall", FileHelper.sSaveResourceList.get(0).getName());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aPackageTheServerDoesNotHaveIsAFailedDownload() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        final BlockingQueue<String> outcome = new ArrayBlockingQueue<>(1);
        DownloadUtil.get().download(server.url("/res/mall.zip").toString(), "h5.lanvivia.test", "mall", new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(File file) {
                outcome.offer("failed");
            }

            @Override
            public void onDownloadSuccess(File file) {
                outcome.offer("success");
            }
        });
        assertEquals("failed", outcome.poll(5, TimeUnit.SECONDS));
    }
}
