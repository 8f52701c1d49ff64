package com.renmera.sns.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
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

/** Two list items of the same video: the one that takes the player loses its cover once frames come. */
@RunWith(RobolectricTestRunner.class)
public class ListIjkVideoViewSameVideoTest {

    @Test
    public void framesHideTheCoverOfTheItemNowPlaying() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ListIjkVideoView first = new ListIjkVideoView(activity);
        ListIjkVideoView second = new ListIjkVideoView(activity);
        parent.addView(first, new FrameLayout.LayoutParams(100, 100));
        parent.addView(second, new FrameLayout.LayoutParams(100, 100));
        first.bindData("same-video-feed", 1920, 1080, null, "http://127.0.0.1/same.mp4");
        second.bindData("same-video-feed", 1920, 1080, null, "http://127.0.0.1/same.mp4");

        first.onActive();
        ShadowLooper.idleMainLooper();
        second.onActive();
        ShadowLooper.idleMainLooper();
        IjkPlayerController controller = PagePlayerRegistry.get("same-video-feed");
        controller.getPlayerView().getSurfaceTextureListener().onSurfaceTextureUpdated(null);

        assertNotEquals(View.VISIBLE, second.findViewById(R.id.cover).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cover).getVisibility());
    }
}
