package com.renmera.photoselector.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.config.AppConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.bridge.event.BridgeEvent;
import com.renmera.photoselector.util.FileIdManager;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The bridge page behind Media.chooseMedia: opens the camera or album and posts what was taken or picked. */
@RunWith(RobolectricTestRunner.class)
public class WukonMediaBridgeActivityTest {

    public static class Answers {
        final List<BridgeEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(BridgeEvent event) {
            events.add(event);
        }
    }

    private final Answers answers = new Answers();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        RouterTestSupport.start(app, false);
        EventBusManager.getInstance().register(answers);
    }

    @After
    public void tearDown() {
        EventBusManager.getInstance().unregister(answers);
        LogisticsCenter.suspend();
        AlbumMediaAdapter.mSelectedImage.clear();
    }

    /** The next screen the page starts for a result; the router starts it from another thread. */
    private ShadowActivity.IntentForResult nextStarted(Activity page) throws Exception {
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(page).getNextStartedActivityForResult();
        }
        return started;
    }

    @Test
    public void aPageRecreatedWhileTheAlbumIsOpenAnswersWithThePick() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("wukon_count", 1);
        extras.putInt("wukon_mediaType", 1);
        extras.putInt("wukon_sourceType", 1);
        extras.putInt("wukon_sizeType", 1);
        ActivityController<WukonMediaBridgeActivity> controller = Robolectric.buildActivity(
                WukonMediaBridgeActivity.class, new Intent(app, WukonMediaBridgeActivity.class).putExtras(extras)).setup();
        ShadowActivity.IntentForResult picker = nextStarted(controller.get());
        assertNotNull(picker);
        assertEquals(PhotoSelectHelper.class.getName(), picker.intent.getComponent().getClassName());

        // e.g. the phone is turned while the album is in front
        controller.recreate();
        assertNull("the album is not opened a second time", nextStarted(controller.get()));

        AlbumMediaAdapter.mSelectedImage.add("/sdcard/DCIM/run.jpg");
        shadowOf(controller.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, answers.events.size());
        assertTrue(answers.events.get(0).isSuccess());
        JSONObject file = new JSONObject(answers.events.get(0).getJsonOut()).getJSONArray("tempFiles").getJSONObject(0);
        assertEquals("image", file.getString("fileType"));
        assertEquals("/sdcard/DCIM/run.jpg", FileIdManager.INSTANCE.getPathByFileId(file.getString("path")));
        assertTrue(controller.get().isFinishing());
    }
}
