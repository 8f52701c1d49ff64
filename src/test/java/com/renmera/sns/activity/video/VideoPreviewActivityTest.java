package com.renmera.sns.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.sns.view.video.gsyplayer.PreviewVideo;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.page.WebviewActivity;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A web page asks to preview a video (the bridge's previewMedia): the single video player
 * ("/video/singleVideoPlayer") opens full screen and plays it in a loop; its back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void pagesVideoPreviewOpensThePlayerWhichPlaysItAndGoesBack() throws Exception {
        String video = server.url("/media/run.mp4").toString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        open.putExtra("url", server.url("/h5/appraise.html").toString());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, open).setup().get();
        ObserveWebView webView = page.findViewById(R.id.webview);
        Object port = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("LefitJSBridgeNative");
        assertNotNull(port);
        Method send = port.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(port, "{\"handlerName\":\"previewMedia\",\"data\":{\"index\":1,\"items\":["
                + "{\"type\":0,\"imageUrl\":\"" + server.url("/media/a.jpg") + "\"},"
                + "{\"type\":1,\"videoUrl\":\"" + video + "\"}]},\"callbackId\":\"cb_1\"}");

        Intent started = shadowOf(page).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the route /video/singleVideoPlayer reaches a screen", started);
        assertEquals(VideoPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video, started.getStringExtra("videoUrl"));

        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class, started).setup();
        VideoPreviewActivity player = controller.get();
        View root = player.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        PreviewVideo videoView = player.findViewById(R.id.video_player);
        assertTrue(videoView.isShown());
        assertEquals(1080, videoView.getWidth());
        assertTrue(videoView.getHeight() > 1000);
        assertEquals(video, videoView.getUrl());
        assertTrue(videoView.isLooping());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, videoView.getCurrentState());
        assertEquals(View.GONE, videoView.getBackButton().getVisibility());

        // the player pauses with the screen and plays again when it comes back
        controller.pause();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, videoView.getCurrentState());
        controller.resume();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, videoView.getCurrentState());

        View back = player.findViewById(R.id.iv_back);
        assertTrue(back.isShown());
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        assertFalse(player.isFinishing());
        back.performClick();
        assertTrue(player.isFinishing());
    }
}
