package com.renmera.photoselector.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.common.business.model.ImageEvents;
import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.PhotoBean;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The photo viewer: its select mark picks the photo shown, and a picking caller hears of it on leaving. */
@RunWith(RobolectricTestRunner.class)
public class MixedGalleryActivityTest {
    private final List<ImageEvents.SelectEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ImageEvents.SelectEvent event) {
        events.add(event);
    }

    private static List<PhotoBean> photos() {
        return Arrays.asList(new PhotoBean("a.jpg", false), new PhotoBean("b.jpg", false));
    }

    @Test
    public void theViewerOpenedForPhotosMarksThePhotoSelected() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoNavigator.goToMixedGalleryActivity(host, photos(), 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        MixedGalleryActivity gallery = Robolectric.buildActivity(MixedGalleryActivity.class, opened).setup().get();
        ImageView select = gallery.findViewById(R.id.iv_image_select);
        select.performClick();
        assertEquals(R.mipmap.icon_select, shadowOf(select.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePhotoPickedIsTheOneShown() {
        Intent intent = new Intent()
                .putExtra("extra_photo_beans", new ArrayList<>(photos()))
                .putExtra("dir_path", "/sdcard/DCIM")
                .putExtra("select_image_list", new ArrayList<String>())
                .putExtra("type", 2);
        ActivityController<MixedGalleryActivity> controller = Robolectric.buildActivity(MixedGalleryActivity.class, intent).setup();
        MixedGalleryActivity gallery = controller.get();
        ((ViewPager) gallery.findViewById(R.id.vp_img)).setCurrentItem(1);
        gallery.findViewById(R.id.iv_image_select).performClick();
        EventBusManager.getInstance().register(this);
        controller.pause().stop().destroy();
        EventBusManager.getInstance().unregister(this);
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"), events.get(0).getSelectImage());
    }
}
