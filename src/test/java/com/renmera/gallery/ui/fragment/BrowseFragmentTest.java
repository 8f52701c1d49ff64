package com.renmera.gallery.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.renmera.commonui.view.HackyViewPager;
import com.renmera.gallery.R;
import com.renmera.gallery.model.bean.GalleryMedia;
import com.renmera.gallery.view.VideoItemView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sns.view.video.gsyplayer.EmptyControlVideo;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoView;

/**
 * The older gallery viewer (BrowseFragment, which nothing creates yet), in a plain host: its pages of
 * photos and videos; a video page selected starts playing its video.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentTest {

    @Test
    public void showsItsPagesAndASelectedVideoPagePlays() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowseFragment fragment = BrowseFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        HackyViewPager pager = fragment.getView().findViewById(R.id.browse_viewpager);
        assertEquals(12, pager.getAdapter().getCount());
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        // the first page is a photo, shown over the whole pager
        View first = pager.getChildAt(0);
        PhotoView photo = first.findViewById(R.id.iv_photoview);
        assertNotNull(photo);
        assertEquals(1080, photo.getWidth());

        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // the selected video page plays its video, looping, with its cover; the pages beside it don't
        VideoItemView page = null;
        EmptyControlVideo video = null;
        int videoPages = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof VideoItemView) {
                videoPages++;
                EmptyControlVideo candidate = pager.getChildAt(i).findViewById(R.id.videoView);
                if (candidate.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
                    page = (VideoItemView) pager.getChildAt(i);
                    video = candidate;
                }
            }
        }
        assertTrue(videoPages >= 2);
        assertNotNull(page);
        GalleryMedia media = new GalleryMedia();
        media.setType(GalleryMedia.TYPE_VIDEO);
        assertEquals(media.getPhotoUrl(), video.getUrl());
        assertTrue(video.isLooping());
        assertEquals(1, video.getPlayPosition());
        assertTrue(((ViewGroup) page).getHeight() > 0);
    }

    @Test
    public void aVideoPageLeftWithinItsDelayDoesNotStartPlaying() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowseFragment fragment = BrowseFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        HackyViewPager pager = fragment.getView().findViewById(R.id.browse_viewpager);
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);

        // to the video page, and back to the photo page before its play starts
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        int videoPages = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof VideoItemView) {
                videoPages++;
                EmptyControlVideo video = pager.getChildAt(i).findViewById(R.id.videoView);
                assertNotEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
            }
        }
        assertTrue(videoPages >= 1);
    }
}
