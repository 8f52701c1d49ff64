package com.renmera.share.sharepic.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Compressing a long, thin bitmap never makes it bigger. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSaverTest {

    @Test
    public void aBitmapWithOneShortEdgeIsNotEnlarged() {
        Bitmap wide = Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888);
        Bitmap out = PhotoSaver.INSTANCE.bitmapCompress(wide);
        assertEquals(1000, out.getWidth());
        assertEquals(100, out.getHeight());
    }
}
