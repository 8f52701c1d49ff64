/*
 * Abstract base for scanning screens. It builds the layout with an optional subclass view, opens
 * the camera once a preview surface exists, and starts a CaptureActivityHandler for decoding.
 * Results from both the zxing and zbar paths go through handleDecode, which resets the inactivity
 * timer, beeps and vibrates, then calls the subclass's handleResult. onResume and onPause reopen
 * and close the camera driver and handler each time the screen is shown, while the surface
 * callbacks keep hasSurface current. Subclasses supply the custom view, album navigation,
 * finishing and result handling.
 */
package com.renmera.qrscanner.zxing;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.common.business.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renmera.qrscanner.R;
import com.renmera.qrscanner.analytics.QrScanAnalytics;
import com.renmera.qrscanner.analytics.ScanKeys;
import com.renmera.qrscanner.opencv.TimeUtils;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.qrscanner.zxing.decoding.CaptureActivityHandler;
import com.renmera.qrscanner.zxing.decoding.InactivityTimer;
import com.renmera.qrscanner.zxing.view.ViewfinderView;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.Vector;

public abstract class BaseScannerActivity extends BaseActivity implements SurfaceHolder.Callback {


    /**
     * Static, so it is shared by every instance; initCamera sets it before each driver open: 270
     * for the one device model named there and 90 for any other.
     */
    public static int ANGLE = 90;
    protected long startTime = 0;
    protected boolean abTest = false;
    /**
     * Built after the driver opens and cleared in onPause; null means no decode handler is
     * running.
     */
    protected CaptureActivityHandler handler;
    protected long qrScanOnCreateTimeStamp;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether to
     * open the camera now or wait for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private Rect mCropRect = null;

    private final MediaPlayer.OnCompletionListener beepListener = new RewindOnCompletion();
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;

    SurfaceView preview_view;
    ViewfinderView viewfinder_view;
    LinearLayout ll_message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        qrScanOnCreateTimeStamp=TimeUtils.getCurrentTime();
        LogUtils.d(QrScanAnalytics.LOG,"onCreate时间戳:"+qrScanOnCreateTimeStamp);

        // initCameraView must run first, because initCamera reads ll_message, which is bound only
        // after setContentView.
        initCameraView();

        initCamera();

        initListener();

        startTime = System.currentTimeMillis();

        abTest = SharedPreferencesManager.getInstance().getBoolean(ScanKeys.QRSCAN_ABTEST_KEY, false);

        // Runs after initCamera, where CameraManager.init is called; the preference defaults to
        // false when it is not set.
        CameraManager.get().setAbTest(abTest);
    }

    private void initListener(){
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                gotoAlbum();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initCamera() {
        int screenHeight = DensityUtils.getDisplayHeight(this);
        // Moves the message panel down by 64% of the display height, e.g. 1280 px on a 2000 px
        // tall screen.
        ll_message.setTranslationY((float) (screenHeight * 0.64));
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void initCameraView() {
        setContentView(R.layout.qrscanner_activity_qr_code);
        preview_view = (SurfaceView) $(R.id.preview_view);
        viewfinder_view = (ViewfinderView) $(R.id.viewfinder_view);
        ll_message = (LinearLayout) $(R.id.ll_message);
        // A null view from the subclass leaves the panel with only its layout content.
        View customView = setCustomView();
        if (customView!=null){
            ll_message.addView(customView);

        }
    }

    public abstract View setCustomView();

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceHolder surfaceHolder = preview_view.getHolder();
        // On a resume where the surface survived the pause, the camera opens at once; otherwise
        // opening waits until surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Reset on every resume and passed as they are into any new CaptureActivityHandler.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn off the beep, but vibrate is still set to true
        // below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the player only when none exists, so one player lasts across resumes until
        // onDestroy releases it.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and nulled before the driver closes, so the next initCamera
        // builds a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }


    @Override
    protected void onDestroy() {
        // The timer made in onCreate is shut down here, and the player is released and nulled
        // before the superclass teardown.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a single-finger lift requests focus, yet every touch returns true and is consumed.
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP) {
            CameraManager.get().handleFocus(event);
        }
        return true;
    }


    public void back(View view) {
        finishActivity();
    }

    public abstract void finishActivity();

    public abstract void gotoAlbum();


    /**
     * 扫描二维码结果的回调方法 zxing
     *
     * @param obj    扫描结果
     * @param bitmap 扫描图片
     */
    public final void handleDecode(Result obj, Bitmap bitmap) {
        // Both decode paths share this order: reset the inactivity timer, give feedback, then pass
        // the result to the subclass; being final, subclasses cannot skip it.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        handleResult(obj, bitmap);
    }

    /**
     * 扫描二维码结果的回调方法 zbar
     *
     * @param obj    扫描结果
     * @param bitmap 扫描图片
     */
    public final void handleDecode(String obj, Bitmap bitmap) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        handleResult(obj, bitmap);
    }

    /**
     * zxing 解析的二维码回调
     * @param obj 扫描结果
     * @param bitmap 扫描图片
     */
    public abstract void handleResult(Result obj, Bitmap bitmap);

    /**
     * zbar 解析的二维码回调
     * @param obj 扫描结果
     * @param bitmap 扫描图片
     */
    public abstract void handleResult(String obj, Bitmap bitmap);

    /**
     * If opening the driver throws an IOException or RuntimeException, the method returns before
     * any handler exists, so decoding never starts for that surface.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {

            // Nexus 5X 使用不同的旋转角度
            String deviceModel = Build.MODEL;
            if (deviceModel.equals("Nexus 5X")) {
                ANGLE = 270;
            } else {
                ANGLE = 90;
            }

            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is kept, so a second call does not replace a running one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        initCrop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only the first creation after a destroy opens the camera; the two logs bracket how long
        // the open took.
        if (!hasSurface) {
            hasSurface = true;
            LogUtils.d(QrScanAnalytics.LOG,"相机开始初始化时间戳"+TimeUtils.getCurrentTime());
            initCamera(surfaceHolder);
            LogUtils.d(QrScanAnalytics.LOG,"相机开始初始化完成时间戳"+TimeUtils.getCurrentTime());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback instead of opening on a surface that
        // is gone.
        hasSurface = false;
    }


    private void initCrop() {
    }


    public Rect getCropRect() {
        return mCropRect;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinder_view;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Posts the redraw to the UI thread, so callers on other threads can trigger it.
     */
    public void drawViewfinder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewfinder_view.drawViewfinder();
            }
        });
    }


    private void initBeepSound() {
        // If loading the raw resource fails, mediaPlayer goes back to null, and
        // playBeepSoundAndVibrate then skips the sound.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                // Plays at 10% of full volume on both channels.
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Prepared synchronously here so that a later start() can play right away.
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms on each decoded result whenever vibrate is set.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Rewinds the player that completed so the next start() replays from the beginning.
     */
    static class RewindOnCompletion implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // When the beep has finished playing, rewind to queue up another
            // one.
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
            }

        }
    }
}
