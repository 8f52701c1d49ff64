package com.renmera.gallery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.router.RouterHelper;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The big picture viewer ("/gallery/lookPic") as the page bridge opens it: the pictures as pages, a counter, save on long press. */
@RunWith(RobolectricTestRunner.class)
public class LookPictureActTest {

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.start(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    @Test
    public void showsThePicturesAsPagesAndOffersToSaveOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putBoolean("allow_save_pic", true);
        extras.putInt("Look_Image_List_Position", 1);
        extras.putStringArrayList("Look_Image_List", new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg")));
        RouterHelper.goRouter(caller, "/gallery/lookPic", extras);
        Intent started = shadowOf(caller).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(caller).getNextStartedActivity();
        }
        assertNotNull("the route reaches the viewer", started);
        assertEquals(LookPictureAct.class.getName(), started.getComponent().getClassName());

        LookPictureAct viewer = Robolectric.buildActivity(LookPictureAct.class, started).setup().get();
        TextView counter = viewer.findViewById(R.id.tv_position);
        ViewPager pager = viewer.findViewById(R.id.vp);
        assertEquals("2 / 3", counter.getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(counter.isShown());

        pager.setCurrentItem(2);
        assertEquals("3 / 3", counter.getText().toString());

        // a long press on the picture offers to save it
        View picture = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewById(R.id.iv_small);
            if (found != null) {
                picture = found;
            }
        }
        assertNotNull(picture);
        picture.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertEquals("保存到手机", ((TextView) popup.getContentView().findViewById(R.id.tv_popup1)).getText().toString());
    }
}
