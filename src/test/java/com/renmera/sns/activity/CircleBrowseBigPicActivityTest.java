package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.sns.utils.SnsRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A feed's pictures at full size ("/club/browseBigPic", opened from a post's picture grid). */
@RunWith(RobolectricTestRunner.class)
public class CircleBrowseBigPicActivityTest {

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.start(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    private static CircleBrowseBigPicActivity open(List<String> pictures, int position) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SnsRouter.goToCircleBrowseBigPicActivity(caller, pictures, position);
        Intent started = shadowOf(caller).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(caller).getNextStartedActivity();
        }
        assertNotNull("the route reaches the viewer", started);
        assertEquals(CircleBrowseBigPicActivity.class.getName(), started.getComponent().getClassName());
        CircleBrowseBigPicActivity viewer = Robolectric.buildActivity(CircleBrowseBigPicActivity.class, started).setup().get();
        View root = viewer.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return viewer;
    }

    @Test
    public void showsThePicturesFromTheTappedOneWithACounterAndOffersToSave() throws Exception {
        CircleBrowseBigPicActivity viewer = open(Arrays.asList(
                "http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg"), 1);
        TextView counter = viewer.findViewById(R.id.indicator);
        ViewPager pager = viewer.findViewById(R.id.vp_img);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counter.getText().toString());
        assertTrue(counter.isShown());
        assertTrue(counter.getWidth() > 0 && counter.getHeight() > 0 && counter.getBottom() <= 1920);

        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());

        View picture = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewById(R.id.iv);
            if (found != null) {
                picture = found;
            }
        }
        assertNotNull(picture);
        picture.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("保存到手机", ((TextView) popup.getContentView().findViewById(R.id.tv_popup1)).getText().toString());
    }

    @Test
    public void aSinglePictureHasNoCounter() throws Exception {
        CircleBrowseBigPicActivity viewer = open(Collections.singletonList("http://127.0.0.1:9/a.jpg"), 0);
        assertEquals(View.GONE, viewer.findViewById(R.id.indicator).getVisibility());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_img)).getAdapter().getCount());
    }
}
