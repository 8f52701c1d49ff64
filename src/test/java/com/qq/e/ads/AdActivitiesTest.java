package com.qq.e.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad SDK's activities open from the manifest; the reward video one turns the screen to landscape. */
@RunWith(RobolectricTestRunner.class)
public class AdActivitiesTest {

    @Test
    public void rewardVideoActivityOpensInLandscape() {
        RewardvideoLandscapeADActivity activity =
                Robolectric.buildActivity(RewardvideoLandscapeADActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }
}
