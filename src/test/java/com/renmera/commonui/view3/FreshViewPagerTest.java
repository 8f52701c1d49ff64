package com.renmera.commonui.view3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.commonui.R;
import com.renmera.commonui.view4.HomeViewPagerIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The banner pager: its page marks follow the page shown, and page changes reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class FreshViewPagerTest {

    @Test
    public void marksFollowThePageAndChangesAreReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FreshViewPager banner = new FreshViewPager(activity);
        activity.setContentView(banner);
        banner.setIndicatorSelectedWidth(30);
        banner.setIndicatorUnselectedWidth(8);
        List<String> changes = new ArrayList<>();
        banner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
            @Override
            public void onPageItemClick(int position, int pageIndex) {
                changes.add("click " + position + "/" + pageIndex);
            }

            @Override
            public void onPageChanged(int position, int pageIndex) {
                changes.add("page " + position + "/" + pageIndex);
            }
        });
        banner.setArrayList(Arrays.asList("", "", ""), 4);

        HomeViewPagerIndicatorView marks = banner.findViewById(R.id.indicator);
        assertEquals(3, marks.getChildCount());
        assertEquals(30, width(marks, 0));
        assertEquals(8, width(marks, 1));

        banner.getViewPager().setCurrentItem(2);
        assertEquals(Arrays.asList("page 4/2"), changes);
        assertEquals(8, width(marks, 0));
        assertEquals(30, width(marks, 2));
    }

    @Test
    public void aNullListLeavesTheBannerAsItWas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FreshViewPager banner = new FreshViewPager(activity);
        activity.setContentView(banner);
        banner.setArrayList(Arrays.asList("", ""), 0);
        banner.setArrayList(null, 0);
        HomeViewPagerIndicatorView marks = banner.findViewById(R.id.indicator);
        assertEquals(2, marks.getChildCount());
    }

    private static int width(ViewGroup marks, int index) {
        View mark = marks.getChildAt(index);
        return mark.getLayoutParams().width;
    }
}
