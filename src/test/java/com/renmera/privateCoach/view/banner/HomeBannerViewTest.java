package com.renmera.privateCoach.view.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.renmera.privateCoach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home banner pads a copy of the images it gets: a refresh with the same list keeps one dot per image. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerViewTest {

    @Test
    public void aRefreshWithTheSameListKeepsOneDotPerImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBannerView banner = new HomeBannerView(activity);
        List<String> images = new ArrayList<>(Arrays.asList("https://img.example/a.png", "https://img.example/b.png"));
        banner.setData(images, false);
        banner.setData(images, false);

        assertEquals(2, images.size());
        assertEquals(2, ((LinearLayout) banner.findViewById(R.id.indicatorLin)).getChildCount());
    }
}
