package com.renmera.photoselector.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.common.business.config.AppConfig;
import com.lanvivia.renmera_bridge.BridgeCallback;
import com.lanvivia.renmera_bridge.BridgeManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.bridge.constants.MediaFileUtils;
import com.renmera.sdk.common.app.AppContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

/** The bridges g registers: a page's Media.chooseMedia call picks from the album and answers with temp file ids. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorCropBridgeTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        RouterTestSupport.start(app, false);
        BridgeManager.attachContext(app);
        BridgeManager.geInstance().init();
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
        AlbumMediaAdapter.mSelectedImage.clear();
    }

    @Test
    public void chooseMediaPicksFromTheAlbumAndAnswersWithTempFiles() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        BridgeManager.geInstance().findMethod("Media_chooseMedia",
                new JSONObject("{\"count\":3,\"mediaType\":[\"image\"],\"sourceType\":[\"album\"],\"sizeType\":[\"compressed\"]}"),
                new BridgeCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        answer.set(object);
                    }

                    @Override
                    public void onFail() {
                        answer.set("fail");
                    }

                    @Override
                    public void onFail(Object object) {
                        answer.set("fail: " + object);
                    }
                });

        // the bridge page opens with the call's options
        Intent bridgePage = shadowOf(app).getNextStartedActivity();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RenmeraBridge")) {
            log.append(item.msg).append(' ').append(item.throwable).append('\n');
        }
        assertNotNull(answer.get() + "\n" + log, bridgePage);
        assertEquals(WukonMediaBridgeActivity.class.getName(), bridgePage.getComponent().getClassName());
        assertNotNull("the manifest names the bridge page", app.getPackageManager().resolveActivity(bridgePage, 0));
        assertEquals(3, bridgePage.getIntExtra("wukon_count", 0));
        assertEquals(1, bridgePage.getIntExtra("wukon_sourceType", 0));
        assertEquals(1, bridgePage.getIntExtra("wukon_sizeType", -1));

        // it opens the album picker ("/photoSelector/home") for a result
        Activity page = Robolectric.buildActivity(WukonMediaBridgeActivity.class, bridgePage).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        for (int i = 0; i < 200 && picker == null; i++) {
            // the router's interceptors run off the main thread and start the screen from it
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            picker = shadowOf(page).getNextStartedActivityForResult();
        }
        assertNotNull(picker);
        assertEquals(PhotoSelectHelper.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(AppConfig.PICK_PHOTO, picker.requestCode);
        assertEquals(3, picker.intent.getIntExtra("photoNum", 0));

        // the picked picture comes back to the page as a temp file id of an image
        AlbumMediaAdapter.mSelectedImage.add("/sdcard/DCIM/run.jpg");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        JSONObject result = new JSONObject(String.valueOf(answer.get()));
        JSONObject file = result.getJSONArray("tempFiles").getJSONObject(0);
        assertEquals("image", file.getString("fileType"));
        assertTrue(file.getString("path"), MediaFileUtils.isImageFile(file.getString("path")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void mediaKindIsToldByTheExtension() {
        assertTrue(MediaFileUtils.isImageFile("lktemp://0a1b.JPG"));
        assertTrue(MediaFileUtils.isVideoFile("/sdcard/DCIM/run.mp4"));
        assertTrue(!MediaFileUtils.isImageFile("/sdcard/DCIM/run.mp4"));
        assertTrue(!MediaFileUtils.isVideoFile("noextension"));
    }
}
