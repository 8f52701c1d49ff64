package com.renmera.photoselector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.config.AppConfig;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Changing a picture (the base of the avatar and share screens): the popup offers camera and album; the album's
 * pick goes to the crop screen, whose saved picture is handed to the screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeImageActivityTest {

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.start(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        AlbumMediaAdapter.mSelectedImage = new java.util.LinkedList<>();
        LogisticsCenter.suspend();
    }

    @Test
    public void theAlbumsPickIsCroppedAndHandedToTheListener() throws Exception {
        ChangeImageActivity screen = Robolectric.buildActivity(ChangeImageActivity.class).setup().get();
        Bitmap[] picked = new Bitmap[1];
        String[] pickedPath = new String[1];
        screen.setOnImageListener((head, path) -> {
            picked[0] = head;
            pickedPath[0] = path;
        });
        screen.showPopupWindow(screen.getWindow().getDecorView(), 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView album = popup.getContentView().findViewById(R.id.tv_popup2);
        assertTrue(album.isShown());
        album.performClick();
        assertFalse(popup.isShowing());

        ShadowActivity.IntentForResult selector = null;
        for (int i = 0; i < 200 && selector == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            selector = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertNotNull("the photo selector opens", selector);
        assertEquals(AppConfig.PICK_PHOTO, selector.requestCode);
        assertEquals(PhotoSelectHelper.class.getName(), selector.intent.getComponent().getClassName());
        assertTrue(selector.intent.getBooleanExtra("isSingleSelected", false));

        AlbumMediaAdapter.mSelectedImage = new ArrayList<>();
        AlbumMediaAdapter.mSelectedImage.add("/sdcard/DCIM/a.jpg");
        shadowOf(screen).receiveResult(selector.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", crop.intent.getStringExtra("path"));
        assertEquals(108, crop.requestCode);

        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("savePath", saved.getPath()));
        assertNotNull(picked[0]);
        assertEquals(saved.getPath(), pickedPath[0]);
    }

    @Test
    public void aCancelledPickOpensNoCropScreen() throws Exception {
        ChangeImageActivity screen = Robolectric.buildActivity(ChangeImageActivity.class).setup().get();
        AlbumMediaAdapter.mSelectedImage = new ArrayList<>();
        AlbumMediaAdapter.mSelectedImage.add("/sdcard/DCIM/a.jpg");
        Intent selector = new Intent(screen, PhotoSelectHelper.class);
        screen.startActivityForResult(selector, AppConfig.PICK_PHOTO);
        shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(selector, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
