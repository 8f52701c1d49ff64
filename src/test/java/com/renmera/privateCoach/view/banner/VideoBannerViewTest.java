package com.renmera.privateCoach.view.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.LessonHeadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A second setData refreshes the video banner: the pages follow the new list and a page change is reported once. */
@RunWith(RobolectricTestRunner.class)
public class VideoBannerViewTest {

    private static LessonHeadBean picture(String name) {
        return new LessonHeadBean("https://img.example/" + name + ".png", "", "", 0);
    }

    @Test
    public void aRefreshShowsTheNewListAndReportsEachPageOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoBannerView banner = new VideoBannerView(activity);
        final int[] calls = new int[1];
        banner.setPositionListener(position -> calls[0]++);
        banner.setData(activity, Arrays.asList(picture("a"), picture("b"), picture("c")));
        banner.setData(activity, Arrays.asList(picture("d"), picture("e")));

        ViewPager pager = banner.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        calls[0] = 0;
        pager.setCurrentItem(1);
        assertEquals(1, calls[0]);
    }
}
