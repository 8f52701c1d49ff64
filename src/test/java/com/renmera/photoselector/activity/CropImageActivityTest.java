package com.renmera.photoselector.activity;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The crop screen opens on a picked or taken photo ("path") and hands back a cropped copy. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void thePhotoItOpensOnIsLeftAsItWas() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "IMG_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, out);
        }
        byte[] taken = Files.readAllBytes(photo.toPath());

        Robolectric.buildActivity(CropImageActivity.class, new Intent(app, CropImageActivity.class)
                .putExtra("path", photo.getPath())).setup();

        assertArrayEquals(taken, Files.readAllBytes(photo.toPath()));
    }
}
