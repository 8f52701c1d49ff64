package com.renmera.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.common.business.config.AppConfig;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A QR code picked from the album is read and its text handed back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeScannerActivityTest {

    @Test
    public void codeFromAlbumPictureIsHandedBackAsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A silent phone: the screen plays no beep.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        File picture = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeEncoder.generateQRCode("member-4711").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, QRCodeScannerActivity.class).putExtra(QRCodeScannerActivity.KEY_QRCODE_NEED_RESULT, 1)
                .putExtra(QRCodeScannerActivity.KEY_QRCODE_PAGE_TYPE, 2);
        QRCodeScannerActivity activity = Robolectric.buildActivity(QRCodeScannerActivity.class, intent).setup().get();

        AlbumMediaAdapter.mSelectedImage.clear();
        AlbumMediaAdapter.mSelectedImage.add(picture.getPath());
        activity.onActivityResult(AppConfig.PICK_PHOTO, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("member-4711", shadow.getResultIntent().getStringExtra(QRCodeScannerActivity.KEY_QRCODE_RESULT_STRING));
    }
}
