package com.renmera.share.sharepic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/** Sharing one picture of a web page ("/share/shareOnePic", as the page bridge opens it): the card, the title, the QR strip. */
@RunWith(RobolectricTestRunner.class)
public class ShareOnePicActivityTest {

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.start(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    private static ShareOnePicActivity open(boolean useDefaultQRArea) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("pageTitle", "我的成绩单");
        bundle.putBoolean("isSupportClubShare", false);
        bundle.putString("imageUrl", "http://127.0.0.1:9/score.png");
        bundle.putString("qrTitle", "扫码一起练");
        bundle.putString("qrSubTitle", "新人有礼");
        bundle.putString("qrUrl", "https://h5.example/invite");
        bundle.putBoolean("useDefaultQRArea", useDefaultQRArea);
        RouterHelper.goRouter(caller, "/share/shareOnePic", bundle);
        Intent started = shadowOf(caller).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(caller).getNextStartedActivity();
        }
        assertNotNull("the route reaches the share screen", started);
        assertEquals(ShareOnePicActivity.class.getName(), started.getComponent().getClassName());
        ShareOnePicActivity screen = Robolectric.buildActivity(ShareOnePicActivity.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return screen;
    }

    @Test
    public void showsThePictureCardUnderThePagesTitleAndKeepsTheQrStripForTheSharedPicture() throws Exception {
        ShareOnePicActivity screen = open(true);
        TextView title = screen.findViewById(R.id.navbar).findViewById(R.id.tv_title);
        assertEquals("我的成绩单", title.getText().toString());
        View picture = screen.findViewById(R.id.ll_content).findViewById(R.id.iv);
        assertTrue(picture.isShown());
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0 && picture.getTop() < 1920);
        // the QR strip the shared picture gets (drawn at share time)
        assertEquals("扫码一起练", screen.getShareCodeBean().getTitle());
        assertEquals("新人有礼", screen.getShareCodeBean().getSubtitle());
        assertEquals("https://h5.example/invite", screen.getShareCodeBean().getQrcode());
    }

    @Test
    public void withoutTheDefaultQrAreaThereIsNoQrStrip() throws Exception {
        ShareOnePicActivity screen = open(false);
        assertNull(screen.getShareCodeBean());
    }
}
