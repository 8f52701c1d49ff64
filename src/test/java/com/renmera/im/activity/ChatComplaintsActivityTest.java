package com.renmera.im.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.AppConfig;
import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.app.AppContextHolder;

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
import java.io.FileOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Reporting a chat with a screenshot whose upload fails: the loading ends instead of blocking the screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatComplaintsActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/im/tipoff/options")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":\"1\",\"content\":\"骚扰\"},{\"id\":\"2\",\"content\":\"其他\"}]}");
                } else if (path.endsWith("/qiniu/uptoken")) {
                    // a token the upload service refuses
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"uptoken\":\"expired\",\"host\":\"http://127.0.0.1:9\"}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        AlbumMediaAdapter.mSelectedImage.clear();
        server.shutdown();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aFailedScreenshotUploadEndsTheLoading() throws Exception {
        ChatComplaintsActivity activity = Robolectric.buildActivity(ChatComplaintsActivity.class,
                new Intent().putExtra("targetId", "coach_7")).setup().get();
        RecyclerView options = activity.findViewById(R.id.recycleview);
        for (int i = 0; i < 300 && options.getChildCount() == 0; i++) {
            idle(10);
            options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
            options.layout(0, 0, 1080, options.getMeasuredHeight());
        }
        options.getChildAt(0).performClick();

        File shot = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumMediaAdapter.mSelectedImage.clear();
        AlbumMediaAdapter.mSelectedImage.add(shot.getPath());
        activity.onActivityResult(AppConfig.PICK_PHOTO, Activity.RESULT_OK, null);
        View submit = activity.findViewById(R.id.tv_sure);
        assertTrue(submit.isEnabled());

        submit.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            idle(50);
        }
        assertFalse("the loading stays over the screen", loading.isShowing());
    }
}
