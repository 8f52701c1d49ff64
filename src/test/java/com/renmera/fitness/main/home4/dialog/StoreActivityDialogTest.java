package com.renmera.fitness.main.home4.dialog;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renmera.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The store's activity dialog shows the activity's picture above its texts. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityDialogTest {

    @Test
    public void theActivitysPictureIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "activity.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StoreActivityDialog dialog = new StoreActivityDialog(activity);
        dialog.setShowDetail("新人礼", "30天", "9.9", "元");
        dialog.showMainImg(picture.getAbsolutePath());
        dialog.showSuspend();

        ImageView image = dialog.findViewById(R.id.main_mineshop_storeactivity_img);
        for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(image.getDrawable());
    }
}
