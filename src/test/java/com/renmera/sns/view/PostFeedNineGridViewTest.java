package com.renmera.sns.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The post screen's media grid when video posts are allowed. */
@RunWith(RobolectricTestRunner.class)
public class PostFeedNineGridViewTest {

    @Test
    public void allowingVideoTwiceKeepsOneAddTile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostFeedNineGridView grid = new PostFeedNineGridView(activity);
        grid.setAllowSendVideoFeed(true);
        grid.setAllowSendVideoFeed(true);
        assertEquals(1, grid.getMAdapter().getData().size());
        assertEquals(1, grid.getMAdapter().getData().get(0).type);
    }
}
