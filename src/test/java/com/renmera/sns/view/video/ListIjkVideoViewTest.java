package com.renmera.sns.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.renmera.circle.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A list video (ListIjkVideoView): the videos of a page share the page's player; the active one
 * holds the player's view and plays, the one it takes the player from pauses and shows its cover.
 */
@RunWith(RobolectricTestRunner.class)
public class ListIjkVideoViewTest {

    private static ListIjkVideoView addVideo(Activity activity, FrameLayout parent, String url) {
        ListIjkVideoView view = new ListIjkVideoView(activity);
        parent.addView(view, new FrameLayout.LayoutParams(100, 100));
        view.bindData("club-feed", 1920, 1080, null, url);
        return view;
    }

    @Test
    public void theActiveVideoHoldsThePagePlayerAndPlaysTheOtherPauses() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ListIjkVideoView first = addVideo(activity, parent, "http://127.0.0.1/a.mp4");
        ListIjkVideoView second = addVideo(activity, parent, "http://127.0.0.1/b.mp4");
        // a wide video takes the list's width less its margins, with its own aspect ratio
        assertTrue(first.getLayoutParams().width > first.getLayoutParams().height);

        IjkPlayerController controller = PagePlayerRegistry.get("club-feed");
        IjkMediaPlayer player = controller.getIjkMediaPlayer();
        first.onActive();
        ShadowLooper.idleMainLooper();
        TextureView playerView = controller.getPlayerView();
        assertSame(first, playerView.getParent());
        assertEquals("http://127.0.0.1/a.mp4", player.getDataSource());
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        assertTrue(first.isPlaying());

        second.onActive();
        ShadowLooper.idleMainLooper();
        assertSame(second, playerView.getParent());
        assertFalse(first.isPlaying());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cover).getVisibility());
        assertEquals("http://127.0.0.1/b.mp4", player.getDataSource());
        assertTrue(player.isPlaying());

        second.inActive();
        assertFalse(player.isPlaying());
        // the same video again resumes without preparing anew
        second.onActive();
        assertTrue(player.isPlaying());
        assertNotNull(controller.getPlayUrl());
    }
}
