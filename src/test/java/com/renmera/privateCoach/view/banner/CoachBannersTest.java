package com.renmera.privateCoach.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.renmera.privateCoach.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The coach banners: each keeps its own pages, paging keeps few views, a rebind reports a page once. */
@RunWith(RobolectricTestRunner.class)
public class CoachBannersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        AppContextHolder.setAppContext(activity.getApplication());
    }

    @Test
    public void aBannerKeepsPlayingWhenAnotherBannerIsDestroyed() {
        BannerView playing = new BannerView(activity);
        BannerView other = new BannerView(activity);
        playing.setData(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), true);
        other.setData(new ArrayList<>(Arrays.asList("d.jpg", "e.jpg")), false);
        other.destoryView();
        ViewPager pager = playing.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerView.DELAYE_TIME + 100));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void pagingBackAndForthKeepsOnlyTheNearPages() {
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner);
        banner.setData(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), false);
        ViewPager pager = banner.findViewById(R.id.mViewPager);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(4, false);
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("pages: " + pager.getChildCount(), pager.getChildCount() <= 3);
    }

    @Test
    public void aReboundBannerReportsEachPageChangeOnce() {
        CoachHomeBanner banner = new CoachHomeBanner(activity);
        final int[] changes = {0};
        banner.setOnPageItemClickListener(new CoachHomeBanner.CoachPageItemClickListener() {
            @Override
            public void onPageItemClick(int position, int pageIndex) {
            }

            @Override
            public void onPageChanged(int position, int pageIndex) {
                changes[0]++;
            }
        });
        banner.setArrayList(Arrays.asList("a.jpg", "b.jpg"), 0);
        banner.setArrayList(Arrays.asList("a.jpg", "b.jpg"), 0);
        ((ViewPager) banner.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals(1, changes[0]);
    }
}
