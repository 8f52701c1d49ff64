package com.renmera.sns.view.foods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renmera.sns.bean.FoodClockTopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The food check-in share card's picture grid. */
@RunWith(RobolectricTestRunner.class)
public class ShareMaxNineFeedViewTest {

    @Test
    public void settingTheFeedsAgainKeepsOneSpacing() {
        ShareMaxNineFeedView grid = new ShareMaxNineFeedView(Robolectric.buildActivity(Activity.class).setup().get());
        ArrayList<FoodClockTopResponse.FoodClockFeed> feeds = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            feeds.add(new FoodClockTopResponse.FoodClockFeed());
        }

        grid.setData(feeds);
        grid.setData(feeds);

        assertEquals(1, grid.getItemDecorationCount());
        assertEquals(4, grid.getAdapter().getItemCount());
    }
}
