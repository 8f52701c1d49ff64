package com.renmera.sns.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.common.business.config.HostConfig;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renmera.circle.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The circle's video demo: 视频上传 asks for an upload token before it uploads, 视频裁剪 opens the clip
 * screen, whose player plays and whose button cuts the recorded video into a new file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDemoAndClipActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void uploadAsksForTheTokenAndClipOpensTheClipScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"uptoken\":\"t1\",\"host\":\"http://127.0.0.1:9\",\"bucket\":\"b\"}}"));
        VideoDemoActivity demo = Robolectric.buildActivity(VideoDemoActivity.class).setup().get();
        Button upload = demo.findViewById(R.id.upload_video);
        Button clip = demo.findViewById(R.id.clip_video);
        assertEquals("视频上传", upload.getText().toString());
        assertEquals(View.VISIBLE, clip.getVisibility());

        upload.performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/lens/fit/app/api/v1/qiniu/uptoken"));

        clip.performClick();
        Intent next = shadowOf(demo).getNextStartedActivity();
        assertEquals(VideoClipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theClipScreenPlaysAndItsButtonCutsTheVideo() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        String input = dir + File.separator + "VID_20201221_122232.mp4";
        File output = new File(dir, "outclip.mp4");
        byte[] sample = {0, 0, 0, 1, 103, 66, 0, 30};
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input),
                MediaFormat.createVideoFormat("video/avc", 320, 240), sample);

        ActivityController<VideoClipActivity> controller = Robolectric.buildActivity(VideoClipActivity.class).setup();
        VideoClipActivity activity = controller.get();
        SimpleExoVideoView video = activity.findViewById(R.id.playerview);
        PlayerView playerView = video.findViewById(R.id.player_view);
        assertNotNull(playerView.getPlayer());
        assertTrue(playerView.getPlayer().getPlayWhenReady());

        assertFalse(output.exists());
        activity.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(output.exists());
        byte[] written = Files.readAllBytes(output.toPath());
        assertArrayEquals(sample, written);
        controller.pause().stop().destroy();
    }
}
