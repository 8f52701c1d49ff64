package com.renmera.privateCoach.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renmera.business.share.CoachPhotoShareData;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** A coach's photos and videos in the share pager: page index, class name, watermark on photos only, play on videos; the wall shows at once for an item with nothing to load. */
@RunWith(RobolectricTestRunner.class)
public class CoachPhotoShareAdapterTest {

    @Test
    public void pagesShowIndexNameWatermarkAndPlay_andTheWallShowsForAnItemWithNothingToLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        AtomicInteger shown = new AtomicInteger();
        CoachPhotoShareAdapter adapter = new CoachPhotoShareAdapter(shown::incrementAndGet);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(adapter);

        CoachPhotoShareData photo = new CoachPhotoShareData();
        photo.setPicUrl("http://127.0.0.1:1/p.jpg");
        photo.setItemName("减脂塑形课");
        CoachPhotoShareData video = new CoachPhotoShareData();
        video.setPicType(2);
        video.setVideoUrl("http://127.0.0.1:1/v.mp4");
        video.setItemName("体态矫正课");
        adapter.updateData(Arrays.asList(photo, video));
        ShadowLooper.idleMainLooper();

        View first = pager.getChildAt(0);
        TextView index = first.findViewById(R.id.tv_page_index);
        assertEquals("1/2", index.getText().toString());
        CoachTestSupport.assertShown(activity, index);
        TextView name = first.findViewById(R.id.tv_class_name);
        assertEquals("减脂塑形课", name.getText().toString());
        CoachTestSupport.assertShown(activity, name);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_watermark).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_play).getVisibility());

        ViewGroup videoShare = adapter.getShareView(1);
        assertNotNull("each page keeps a copy for sharing", videoShare);
        assertEquals("体态矫正课", ((TextView) videoShare.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("videos carry no watermark", View.GONE, videoShare.findViewById(R.id.iv_watermark).getVisibility());
        assertEquals(View.VISIBLE, videoShare.findViewById(R.id.iv_play).getVisibility());
        assertTrue("a video without a cover shows the wall at once", shown.get() > 0);

        adapter.showWatermark(false);
        assertEquals(View.GONE, first.findViewById(R.id.iv_watermark).getVisibility());
        adapter.destroy();
    }
}
