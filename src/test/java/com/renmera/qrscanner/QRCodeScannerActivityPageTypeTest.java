package com.renmera.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;

import com.common.business.config.AppConfig;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.qrscanner.model.QrScanModels;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A scanner asked for a result without a page type (a web page passing type 0) still hands the code back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeScannerActivityPageTypeTest {

    public static class Listener {
        String code;

        @Subscribe
        public void onEvent(QrScanModels.CodeInfo info) {
            code = info.getCodeString();
        }
    }

    @Test
    public void aCodeScannedWithoutPageTypeReachesTheWaitingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        File picture = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeEncoder.generateQRCode("member-4711").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeScannerActivity.goToQrCodeScanner(web, true, 0);
        Intent intent = shadowOf(web).getNextStartedActivity();
        QRCodeScannerActivity activity = Robolectric.buildActivity(QRCodeScannerActivity.class, intent).setup().get();
        Listener listener = new Listener();
        EventBusManager.getInstance().register(listener);
        try {
            AlbumMediaAdapter.mSelectedImage.clear();
            AlbumMediaAdapter.mSelectedImage.add(picture.getPath());
            activity.onActivityResult(AppConfig.PICK_PHOTO, Activity.RESULT_OK, null);
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            EventBusManager.getInstance().unregister(listener);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("member-4711", listener.code);
    }
}
