package com.renmera.sns.video;

import static org.junit.Assert.assertFalse;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renmera.circle.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Closing the clip screen releases its player. */
@RunWith(RobolectricTestRunner.class)
public class SimpleExoVideoViewTest {

    @Test
    public void closingTheClipScreenStopsThePlayersThread() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        ActivityController<VideoClipActivity> controller = Robolectric.buildActivity(VideoClipActivity.class).setup();
        PlayerView playerView = controller.get().findViewById(R.id.playerview).findViewById(R.id.player_view);
        Thread playback = ((SimpleExoPlayer) playerView.getPlayer()).getPlaybackLooper().getThread();

        controller.pause().stop().destroy();
        playback.join(2000);
        assertFalse(playback.isAlive());
    }
}
