package com.renmera.sns.adapter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The pager of the related goods tabs, given a tab without a page. */
@RunWith(RobolectricTestRunner.class)
public class RelatedGoodsFragmentAdapterTest {

    @Test
    public void aTabWithoutAFragmentGetsNoPageAndThePagerShowsTheOthers() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(android.view.View.generateViewId());
        activity.setContentView(pager);
        RelatedGoodsFragmentAdapter adapter = new RelatedGoodsFragmentAdapter(activity.getSupportFragmentManager());
        pager.setAdapter(adapter);

        RelatedGoodsFragmentAdapter.Tab empty = new RelatedGoodsFragmentAdapter.Tab();
        empty.setTabName("私教");
        RelatedGoodsFragmentAdapter.Tab course = new RelatedGoodsFragmentAdapter.Tab();
        course.setTabName("团课");
        course.setFragment(new Fragment());
        ArrayList<RelatedGoodsFragmentAdapter.Tab> tabs = new ArrayList<>();
        tabs.add(empty);
        tabs.add(course);
        adapter.setData(tabs);
        ShadowLooper.idleMainLooper();

        assertEquals(1, adapter.getCount());
        assertEquals("团课", adapter.getPageTitle(0).toString());
        assertEquals(course.getFragment(), adapter.getItem(0));
    }
}
