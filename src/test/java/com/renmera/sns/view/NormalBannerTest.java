package com.renmera.sns.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.renmera.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Two looping banners: closing one leaves the other turning its pages; a banner bound twice to one list. */
@RunWith(RobolectricTestRunner.class)
public class NormalBannerTest {

    @Test
    public void aBannerKeepsLoopingAfterAnotherIsDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NormalBanner first = new NormalBanner(activity);
        NormalBanner second = new NormalBanner(activity);
        first.setData(new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")), true);
        second.setData(new ArrayList<>(Arrays.asList("x.png", "y.png")), true);
        second.destoryView();

        ViewPager pager = first.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aBannerBoundAgainToTheSameListKeepsItsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NormalBanner banner = new NormalBanner(activity);
        List<String> images = new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png"));
        banner.setData(images, false);
        banner.setData(images, false);

        ViewPager pager = banner.findViewById(R.id.mViewPager);
        assertEquals(3, images.size());
        assertEquals(5, pager.getAdapter().getCount());
    }
}
