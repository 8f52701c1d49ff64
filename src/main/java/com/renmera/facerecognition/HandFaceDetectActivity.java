/*
 * Runs a front-camera face capture screen. Preview frames go to a face detection strategy from the
 * face platform SDK. When a frame passes, the best face crop is saved to a file, a Qiniu upload
 * token is requested, the file is uploaded, and the image URL is sent to a server face check.
 * mIsCompletion stops frame processing once a result is accepted, and `time` carries the attempt
 * number to the server. Each failure path stops the preview and shows a dialog or tip; a retry
 * goes through the shared three-second countdownTimer, which calls startPreview again.
 */
package com.renmera.facerecognition;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.IDetectStrategy;
import com.baidu.idl.face.platform.ui.utils.VolumeUtils;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.common.business.base.BaseActivity;
import com.renmera.fitness.R;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.StringUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Implements the camera error and preview-frame callbacks, the surface lifecycle callback, the
 * detect-strategy result callback and the volume-change callback. startPreview registers this
 * instance with the camera and the surface holder, and stopPreview unregisters it.
 */
public class HandFaceDetectActivity extends BaseActivity
        implements Camera.ErrorCallback, Camera.PreviewCallback, SurfaceHolder.Callback, com.baidu.idl.face.platform.IDetectStrategyCallback, VolumeUtils.VolumeCallback {

    protected View mRootView;
    protected FrameLayout mFrameLayout;
    protected Camera mCamera;
    protected Camera.Parameters mCameraParam;
    protected SurfaceView mSurfaceView;
    protected ImageView mCloseView;
    protected ImageView mSoundView;
    private View viewShade;
    /**
     * Index of the camera opened by open(). displayOrientation reads it to compute the display
     * rotation.
     */
    protected int mCameraId;
    /*预览图像宽*/
    protected int mPreviewWidth;
    /*预览图像高*/
    protected int mPreviewHight;
    /**
     * Rotation in degrees from displayOrientation. It is passed to the detect strategy so frames
     * are analysed upright.
     */
    protected int mPreviewDegree;
    /**
     * Image bounds given to the detect strategy. Width and height are swapped relative to the
     * preview size because the portrait screen rotates the frames.
     */
    private Rect mPreviewRect = new Rect();
    /**
     * Screen pixel size read in onCreate. It sizes the SurfaceView, the best preview size and the
     * detection rectangle.
     */
    protected int mDisplayWidth = 0;
    protected int mDisplayHeight = 0;
    /**
     * Last surface size reported by surfaceChanged.
     */
    protected int mSurfaceWidth = 0;
    protected int mSurfaceHeight = 0;
    /**
     * Volume receiver registered in onResume and unregistered in onStop. It is set back to null so
     * the next onResume registers it again.
     */
    protected BroadcastReceiver mVolumeReceiver;
    /**
     * Volatile because both the sound button and volumeChanged write it, and the detect strategy
     * reads it when it is built.
     */
    protected volatile boolean mIsEnableSound = true;
    protected boolean mIsCreateSurface = false;
    /**
     * Set true when a frame passes detection, so later frames and callbacks are ignored while the
     * upload runs. Only startPreview clears it.
     */
    protected volatile boolean mIsCompletion = false;
    /**
     * Warning icon loaded on first use by onRefreshTipsView, then reused.
     */
    protected Drawable mTipsIcon;
    private LinearLayout layoutTip;
    private TextView txtTip;

    protected SurfaceHolder mSurfaceHolder;
    protected com.baidu.idl.face.platform.FaceConfig mFaceConfig;
    /**
     * Built on the first preview frame and set to null by stopPreview, so each new preview session
     * fetches the strategy again.
     */
    protected IDetectStrategy mIDetectStrategy;
    /**
     * Passed to the SDK config in setFaceConfig as the liveness action list. Nothing in this class
     * adds entries to it.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
    // 活体检测动作随机开关，顺序执行、随机执行 （isLivenessRandom = true表示打开）
    public static boolean isLivenessRandom = false;

    /**
     * Each dialog field is checked in onResume, so the preview does not restart behind a visible
     * prompt.
     */
    private com.common.business.dialog.CommonDialog customDialog;
    private com.common.business.dialog.CommonDialog authDialog;
    private com.common.business.dialog.CommonDialog timeOutDialog;
    private com.common.business.dialog.CommonDialog noSamePersonDialog;
    private com.common.business.dialog.CommonDialog failedDialog;

    /**
     * Attempt number sent to the server check, kept at 1 or 2. It rises after a check, is set to 2
     * after a glasses or different-person result, and goes back to 1 when the user retries after a
     * failed check.
     */
    private int time = 1;//第一次检测

    /**
     * Set in onCreate from the "isFace" + user id preference, which faceDetect sets to true after
     * a successful capture. It is sent with every server check.
     */
    public boolean reEtry = false;

    /**
     * faceLottie plays while the camera is scanning. faceLottie2 replaces it for the success
     * animation.
     */
    private LottieAnimationView faceLottie;
    private LottieAnimationView faceLottie2;

    /**
     * Shows a consent dialog only while the "isFrist" preference is false. Confirming stores true
     * and starts the preview; cancelling closes the screen. Once the flag is stored, later visits
     * go straight to startPreview.
     */
    private void isFristEnter() {
        boolean isFrist = com.renmera.sdk.common.storage.SharedPreferencesManager.getInstance().getBoolean("isFrist");
        if (!isFrist) {
            authDialog = new com.common.business.dialog.CommonDialog(HandFaceDetectActivity.this);
            authDialog.show();
            authDialog.setTitle(getResources().getString(R.string.hand_auth_title));
            authDialog.setContent(getResources().getString(R.string.hand_auth_content));
            authDialog.setCancelText(getResources().getString(R.string.hand_cancle));
            authDialog.setCanceledOnTouchOutside(false);
            authDialog.setConfirmText(getResources().getString(R.string.hand_sure));
            authDialog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
                @Override
                public void onDialogCancleClick(View view, com.common.business.dialog.CommonDialog dialog) {
                    authDialog.dismiss();
                    finish();
                }
            });
            authDialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                    com.renmera.sdk.common.storage.SharedPreferencesManager.getInstance().setBoolean("isFrist", true);
                    startPreview();
                }
            });
        } else {
            startPreview();
        }
    }

    /**
     * The SDK must be initialised and configured (initLib) before getFaceConfig is read, so
     * mFaceConfig has the settings from setFaceConfig. Sound starts on only when media volume is
     * above zero and the SDK config asks for sound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_face_detect_v3100);
        UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            String userId = info.getUser_id();
            reEtry = com.renmera.sdk.common.storage.SharedPreferencesManager.getInstance().getBoolean("isFace" + userId);
        }
        initLib();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDisplayWidth = dm.widthPixels;
        mDisplayHeight = dm.heightPixels;
        com.baidu.idl.face.platform.ui.FaceSDKResSettings.initializeResId();
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 检查系统播放音，系统音量为零时，不开启声音提示功能
        if (am.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            mIsEnableSound = mFaceConfig.isSound;
        } else {
            mIsEnableSound = false;
        }

        mRootView = findViewById(R.id.detect_root_layout);
        faceLottie = mRootView.findViewById(R.id.face_animation_view);
        faceLottie2 = mRootView.findViewById(R.id.face_animation_view_2);
        mFrameLayout = mRootView.findViewById(R.id.detect_surface_layout);

        // The preview surface is 75% of the screen on each side and centred. For example, a
        // 1080x1920 display gives an 810x1440 surface.
        mSurfaceView = new SurfaceView(this);
        FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(
                (int) (mDisplayWidth * 0.75F), (int) (mDisplayHeight * 0.75F)
        );
        surfaceParams.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(surfaceParams);
        mFrameLayout.addView(mSurfaceView);

        // The close button goes through onBackPressed, so it follows the same exit path as the
        // system back key.
        mRootView.findViewById(R.id.detect_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mCloseView = mRootView.findViewById(R.id.detect_close);
        viewShade = mRootView.findViewById(R.id.view_bg);
        mSoundView = mRootView.findViewById(R.id.detect_sound);
        txtTip = mRootView.findViewById(R.id.txt_tip);
        layoutTip = mRootView.findViewById(R.id.layout_tip);

        // 根据是否开启声音提示来设置声音图标资源
        mSoundView.setImageResource(mIsEnableSound
                ? R.drawable.ic_enable_sound_ext
                : R.drawable.ic_disable_sound_ext);

        // The manual toggle flips the sound flag and updates the strategy if one exists. A new
        // strategy picks the flag up in onPreviewFrame.
        mSoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsEnableSound = !mIsEnableSound;
                mSoundView.setImageResource(mIsEnableSound
                        ? R.drawable.ic_enable_sound_ext
                        : R.drawable.ic_disable_sound_ext);
                // 语音提示活体检测动作步骤，开启或关闭语音提示
                if (mIDetectStrategy != null) {
                    mIDetectStrategy.setDetectStrategySoundEnable(mIsEnableSound);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Preview starts here only once consent is given. Otherwise the consent dialog's confirm
        // button starts it.
        isFristEnter();

    }

    /**
     * The receiver is registered only when none is held, so repeated resumes do not stack
     * receivers. Any visible dialog blocks the preview restart, and the dialog's own buttons
     * decide what happens next.
     */
    @Override
    public void onResume() {
        super.onResume();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (mVolumeReceiver == null) {
            mVolumeReceiver = VolumeUtils.registerVolumeReceiver(this, this);
        }
        if (authDialog != null && authDialog.isShowing()) {
            return;
        }
        if (customDialog != null && customDialog.isShowing()) {
            return;
        }
        if (timeOutDialog != null && timeOutDialog.isShowing()) {
            return;
        }
        if (noSamePersonDialog != null && noSamePersonDialog.isShowing()) {
            return;
        }
        if (failedDialog != null && failedDialog.isShowing()) {
            return;
        }
        startPreview();
    }

    /**
     * Leaving the foreground releases the camera; onResume reopens it through startPreview.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPreview();
    }

    /**
     * Cancels a pending retry so the preview does not restart in the background, and resets the
     * strategy before the camera is released. stopPreview is safe to repeat here because it checks
     * for a null camera.
     */
    @Override
    public void onStop() {
        super.onStop();
        VolumeUtils.unRegisterVolumeReceiver(this, mVolumeReceiver);
        mVolumeReceiver = null;
        countDownTimer.cancel();
        if (mIDetectStrategy != null) {
            mIDetectStrategy.reset();
        }
        stopPreview();

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The sound flag follows the system media volume on every change, replacing any earlier manual
     * toggle. Errors are caught so a volume broadcast cannot crash the screen.
     */
    @Override
    public void volumeChanged() {
        // 目前语音提示功能与系统音量的大小相关，所以在监测到系统音量变化之后需要修改语音的开关
        try {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                // 系统音量大于零时开启声音提示
                mIsEnableSound = am.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
                mSoundView.setImageResource(mIsEnableSound
                        ? R.drawable.ic_enable_sound_ext
                        : R.drawable.ic_disable_sound_ext);
                if (mIDetectStrategy != null) {
                    mIDetectStrategy.setDetectStrategySoundEnable(mIsEnableSound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the cameras in index order and picks the first front-facing one. It falls back to
     * camera 0 when none faces front and returns null when the device has no camera. Camera.open
     * can throw, and startPreview catches that.
     */
    private Camera open() {
        Camera camera = null;
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            return null;
        }
        int index = 0;
        while (index < numberOfCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                break;
            }
            index++;
        }
        if (index < numberOfCameras) {
            camera = Camera.open(index);
            mCameraId = index;
        } else {
            camera = Camera.open(0);
            mCameraId = 0;
        }
        return camera;
    }

    /**
     * Can be called many times: from onCreate, onResume, surfaceChanged, consent confirmation and
     * the retry timer. It clears mIsCompletion so frames are analysed again, reuses an open
     * camera, and opens one only when mCamera is null.
     */
    protected void startPreview() {
        if (viewShade != null) {
            viewShade.setVisibility(View.GONE);
        }
        mIsCompletion = false;
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setSizeFromLayout();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        faceLottie.setProgress(0f);//显示第一帧
        faceLottie.playAnimation();

        if (mSurfaceView != null && mSurfaceView.getHolder() != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
        }

        // Opening can fail when the camera is busy or permission is missing. The exception is
        // swallowed and the method returns without a preview.
        if (mCamera == null) {
            try {
                mCamera = open();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mCamera == null) {
            return;
        }

        // Parameters are fetched from the camera only once and reused on later calls.
        if (mCameraParam == null) {
            mCameraParam = mCamera.getParameters();
        }

        mCameraParam.setPictureFormat(ImageFormat.JPEG);
        // 获取设备屏幕旋转角度
        int degress = displayOrientation(this);
        // The same angle sets both the preview display rotation and the "rotation" parameter
        // applied to captured JPEGs.
        mCamera.setDisplayOrientation(degress);
        mCameraParam.set("rotation", degress);
        mPreviewDegree = degress;

        // A strategy that already exists gets the new angle. A strategy built later reads
        // mPreviewDegree in onPreviewFrame.
        if (mIDetectStrategy != null) {
            // 设置预览图像角度
            mIDetectStrategy.setPreviewDegree(mPreviewDegree);
        }
        // 获取最佳预览尺寸
        Point previewSize = com.baidu.idl.face.platform.utils.CameraPreviewUtils.getBestPreview(mCameraParam, new Point(mDisplayWidth, mDisplayHeight));
        // For example, a best preview of 1280x720 gives mPreviewRect 0,0,720,1280, a portrait
        // frame 720 wide and 1280 high.
        mPreviewWidth = previewSize.x;
        mPreviewHight = previewSize.y;
        mPreviewRect.set(0, 0, mPreviewHight, mPreviewWidth);
        // 设置预览图像大小
        mCameraParam.setPreviewSize(mPreviewWidth, mPreviewHight);
        mCamera.setParameters(mCameraParam);

        // The preview is stopped before callbacks are set and it is restarted, so a restart from
        // surfaceChanged begins from a stopped state. On failure the camera is released and
        // nulled, so the next startPreview reopens it.
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.stopPreview();
            mCamera.setErrorCallback(this);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
            com.baidu.idl.face.platform.ui.utils.CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        } catch (Exception e) {
            e.printStackTrace();
            com.baidu.idl.face.platform.ui.utils.CameraUtils.releaseCamera(mCamera);
            mCamera = null;
        }

    }

    /**
     * Camera callbacks are cleared before the preview stops, so no more frames reach
     * onPreviewFrame. The camera is released in finally even if stopping throws. The strategy is
     * dropped so the next session builds a new one, while mIsCompletion stays as it is.
     */
    protected void stopPreview() {
        faceLottie.cancelAnimation();
        if (viewShade != null) {
            viewShade.setVisibility(View.VISIBLE);
        }
        if (null != mCamera) {
            try {
                mCamera.setErrorCallback(null);
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                com.baidu.idl.face.platform.ui.utils.CameraUtils.releaseCamera(mCamera);
                mCamera = null;
            }
        }
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        if (mIDetectStrategy != null) {
            mIDetectStrategy = null;
        }
    }

    /**
     * Converts the screen rotation into the camera display angle. For a front camera with sensor
     * orientation 270 and rotation 0: (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90. A back
     * camera with orientation 90 and rotation 0 gives (90 - 0 + 360) % 360 = 90.
     */
    private int displayOrientation(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = manager.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Used only when the API check at the next step fails. In that case the angle is the
        // inverse of the screen rotation, for example 90 gives 270.
        int result = (0 - degrees + 360) % 360;
        if (com.baidu.idl.face.platform.utils.APIUtils.hasGingerbread()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
        }
        return result;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsCreateSurface = true;
    }

    /**
     * Restarts the preview each time the surface changes, binding the camera to the current
     * surface. A null surface returns early.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (holder.getSurface() == null) {
            return;
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsCreateSurface = false;
    }


    /**
     * Frames are ignored after a successful result. On the first frame of a session the strategy
     * is fetched and set up with the current angle, sound flag, image rect and a detection rect.
     * The detection rect comes from the display width and the swapped preview height and width,
     * and this activity is the result callback.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mIsCompletion) {
            return;
        }

        // 首帧时初始化检测策略
        if (mIDetectStrategy == null) {
            mIDetectStrategy = FaceSDKManager.getInstance().getDetectStrategyModule();
            mIDetectStrategy.setPreviewDegree(mPreviewDegree);
            mIDetectStrategy.setDetectStrategySoundEnable(mIsEnableSound);
            Rect detectRect = FaceDetectRoundView.getPreviewDetectRect(mDisplayWidth, mPreviewHight, mPreviewWidth);
            // 第一个参数为图像实际区域坐标，第二个参数为自定义检测区域坐标范围
            mIDetectStrategy.setDetectStrategyConfig(mPreviewRect, detectRect, this);
        }
        // Every frame is passed on while not completed. Outcomes arrive in onDetectCompletion.
        if (null != mIDetectStrategy) {
            // 传入预览数据进行活体检测，结果回调见 onDetectCompletion
            mIDetectStrategy.detectStrategy(data);
        }
    }

    /**
     * The mIsCompletion check makes sure only one OK result starts an upload. Timeout statuses
     * (detect, liveness and overall) stop the camera and ask the user to retry or leave. Other
     * statuses only show their message as a tip.
     */
    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap) {
        if (mIsCompletion) {
            return;
        }
        // 刷新View
        onRefreshView(status, message);
        if (status == FaceStatusEnum.OK) {
            // The crop under "bestImage0" is decoded from Base64, and the bitmap is written to a
            // file whose path goes to the upload. The token request is posted to the UI thread.
            mIsCompletion = true;
            //获取图片
            final String path = com.common.business.media.image.ImageSaver.saveBitmap(base64ToBitmap(base64ImageCropMap.get("bestImage0")));
            // 成功后进入下一步，拿到服务器结果
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getQiTokenAndSendPic(path);
                }
            });

        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            // The camera is released before the dialog is shown. "Try again" waits three seconds
            // through countDownTimer and then calls startPreview; "out" closes the screen.
            stopPreview();
            // 超时弹出提示框
            timeOutDialog = new com.common.business.dialog.CommonDialog(HandFaceDetectActivity.this);
            timeOutDialog.show();
            timeOutDialog.setTitle(getResources().getString(R.string.hand_timeout));
            timeOutDialog.setContent(getResources().getString(R.string.hand_enter_face_tip));
            timeOutDialog.setCancelText(getResources().getString(R.string.hand_out));
            timeOutDialog.setConfirmText(getResources().getString(R.string.hand_try_again));
            timeOutDialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                    if (mIDetectStrategy != null) {
                        mIDetectStrategy.reset();
                    }
                    stopPreview();
                    countDownTimer.start();
                }
            });

            timeOutDialog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
                @Override
                public void onDialogCancleClick(View view, com.common.business.dialog.CommonDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });

        } else {
            // Blank messages are skipped so the tip bar is not shown empty.
            if (!StringUtils.isBlank(message)) {
                showTipLayout(message);
            }
        }


    }

    /**
     * Decodes with NO_WRAP, then builds a bitmap from the bytes. BitmapFactory returns null when
     * the bytes are not an image.
     */
    private static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = com.baidu.idl.face.platform.utils.Base64Utils.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void onRefreshView(FaceStatusEnum faceStatusEnum, String message) {
        // 提示信息
        switch (faceStatusEnum) {
            // Only the four head-pitch out-of-range statuses ask for the warning icon. Every other
            // status, OK included, passes false.
            case OK:
                onRefreshTipsView(false, message);
                break;
            case Detect_PitchOutOfUpMaxRange:
            case Detect_PitchOutOfDownMaxRange:
            case Detect_PitchOutOfLeftMaxRange:
            case Detect_PitchOutOfRightMaxRange:
                onRefreshTipsView(true, message);
                break;
            default:
                onRefreshTipsView(false, message);
                break;
        }
    }


    /**
     * 需要警告提示时加载警告图标
     *
     * @param isAnim 是否需要动画
     * @param tips   提示信息
     */
    public void onRefreshTipsView(boolean isAnim, String tips) {
        // The icon is loaded only on the first call that asks for it. Its bounds are 70% of the
        // drawable's minimum size, so a 100x100 drawable gets 70x70 bounds.
        if (isAnim && mTipsIcon == null) {
            mTipsIcon = getResources().getDrawable(R.drawable.ic_warning);
            mTipsIcon.setBounds(0, 0, (int) (mTipsIcon.getMinimumWidth() * 0.7f),
                    (int) (mTipsIcon.getMinimumHeight() * 0.7f));
        }

    }

    /**
     * One loading dialog with style 7 is created the first time and shown again on later calls.
     */
    @Override
    public void showLoadingDialog() {
        if (customDialog == null) {
            customDialog = new com.common.business.dialog.CommonDialog(HandFaceDetectActivity.this, 7);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Dismissal is skipped while the activity is finishing.
        if (customDialog != null && !HandFaceDetectActivity.this.isFinishing()) {
            customDialog.dismiss();

        }
    }


    /**
     * Requests an upload token. On success the token's host and upload token go with the saved
     * path to uploadImage. Both failure branches hide loading and stop the camera without starting
     * the retry timer, so the preview comes back only through another startPreview, such as on
     * resume.
     */
    public void getQiTokenAndSendPic(final String path) {
        com.common.business.api.CommonApi.getQiNiuToken(new com.renmera.net.ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult result) {
                String token = result.getData().getUptoken();
                String qiHost = result.getData().getHost();
                uploadImage(path, qiHost, token);
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoadingDialog();
                stopPreview();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request httpResponse) {
                super.onFailure(apiRequest, callback, httpResponse);
                hideLoadingDialog();
                showTipLayout(getString(R.string.hand_entry_eorr));
                stopPreview();
            }
        });
    }

    /**
     * The storage key is the current time in milliseconds plus ".png". The width and height
     * arguments do not change it.
     */
    public static String getPhotoFileName(int w, int h) {
        return System.currentTimeMillis() + ".png";
    }

    /**
     * 上传图片到服务器
     *
     * @param path
     */
    public void uploadImage(String path, final String qiHost, String token) {
        // A blank path, for example when saving the crop failed, ends the flow here. The upload
        // runs over HTTPS with the token, and the completion handler gets the storage server's
        // JSON reply.
        try {
            if (StringUtils.isBlank(path)) {
                return;
            }
            Configuration config = new Configuration.Builder()
                    .useHttps(true)               // 是否使用https上传域名
                    .build();
            UploadManager uploadManager = new UploadManager(config);
            uploadManager.put(path, getPhotoFileName(com.renmera.business.utils.PhotoFileUtils.getBitmapOption(path).outWidth, com.renmera.business.utils.PhotoFileUtils.getBitmapOption(path)
                    .outHeight), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (null != response) {
                        // The reply is parsed into UploadImageInfo. The full URL is the host, a
                        // slash and the returned key, so host h and key k give "h/k". That URL
                        // goes to faceDetect with the current attempt number.
                        UploadImageInfo uploadImageInfo = com.alibaba.fastjson.JSON.parseObject(response.toString(), UploadImageInfo.class);
                        uploadImageInfo.setFullUrl(qiHost + "/" + uploadImageInfo.getKey());
                        uploadImageInfo.setUrl(uploadImageInfo.getKey());
                        faceDetect(uploadImageInfo.getFullUrl(), time);

                    } else if (!NetworkStatusHelper.hasNetworkAvailable()) {
                        // A null reply while the device is offline shows a network tip and does
                        // not retry by itself.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                stopPreview();
                                showTipLayout(getResources().getString(R.string.hand_check_net));
                            }
                        });
                    } else {
                        // A null reply while a network is available shows an entry-error tip and
                        // retries the preview after three seconds.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                stopPreview();
                                showTipLayout(getString(R.string.hand_entry_eorr));
                                countDownTimer.start();
                            }
                        });
                    }
                }
            }, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the image URL, attempt number and reEtry flag to the server check. After a reply, the
     * attempt number rises to at most 2: for example 1 becomes 2, and 2 stays 2.
     */
    public void faceDetect(final String faceImg, int time) {
        FaceApi.faceDetect(faceImg, time, reEtry, new com.renmera.net.ApiCallback<FaceBean>() {
            @Override
            public void onSuccess(FaceBean faceBean) {
                hideLoadingDialog();
                if (HandFaceDetectActivity.this.time < 2) {
                    HandFaceDetectActivity.this.time++;
                }
                // A reply that is not a success releases the camera and shows a dialog. "Re-enter"
                // resets the strategy, sets the attempt number back to 1 and restarts after three
                // seconds; "out" closes the screen.
                if (!faceBean.getData().isSuccess()) {
                    stopPreview();
                    final com.common.business.dialog.CommonDialog errorDialog = new com.common.business.dialog.CommonDialog(HandFaceDetectActivity.this);
                    failedDialog = errorDialog;
                    errorDialog.show();
                    errorDialog.setContent(getResources().getString(R.string.hand_sys_check_failed));
                    errorDialog.setCancelText(getResources().getString(R.string.hand_out));
                    errorDialog.setConfirmText(getResources().getString(R.string.hand_re_enter));
                    errorDialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                            if (mIDetectStrategy != null) {
                                mIDetectStrategy.reset();
                            }
                            HandFaceDetectActivity.this.time = 1;//第一次检测
                            countDownTimer.start();
                        }
                    });
                    errorDialog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View view, com.common.business.dialog.CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    return;

                }
                // A face with glasses shows a tip and retries automatically after three seconds.
                // The attempt number is set to 2, so this try counts as the first attempt.
                if (faceBean.getData().isGlass()) {
                    showTipLayout(getResources().getString(R.string.hand_has_glass));
                    if (mIDetectStrategy != null) {
                        mIDetectStrategy.reset();
                    }
                    stopPreview();
                    HandFaceDetectActivity.this.time = 2;//眼镜算在第一次
                    countDownTimer.start();
                } else {
                    // 标记是否人脸录入成功
                    com.renmera.sdk.common.storage.SharedPreferencesManager instance = com.renmera.sdk.common.storage.SharedPreferencesManager.getInstance();
                    // Records success under "isFace" + user id, which sets reEtry on the next
                    // onCreate. Without user info nothing is stored.
                    UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
                    if (info != null) {
                        String userId = info.getUser_id();
                        Log.i("isFace:", "isFace" + userId);
                        instance.setBoolean("isFace" + userId, true);
                    } else {
                        Log.i("isFace:", "userInfo is NULL!!!");
                    }
                    // Swaps to the success animation and releases the camera. When the animation
                    // ends, a success toast is shown and the screen closes.
                    if (faceLottie != null) {
                        faceLottie.setVisibility(View.GONE);
                        faceLottie2.setVisibility(View.VISIBLE);
                        faceLottie2.playAnimation();
                        stopPreview();
                        faceLottie2.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                FaceToast.showToast(HandFaceDetectActivity.this, getResources().getString(R.string.hand_enter_cg), R.mipmap.hand_icon_setting_success);
                                finish();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }


            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoadingDialog();
                // Only error code 100004 is handled here, with the not-same-person dialog. Its
                // retry sets the attempt number to 2. Any other code only hides the loading
                // dialog.
                if (error.getCode() == 100004) {
                    stopPreview();
                    noSamePersonDialog = new com.common.business.dialog.CommonDialog(HandFaceDetectActivity.this);
                    noSamePersonDialog.show();
                    noSamePersonDialog.setContent(getResources().getString(R.string.hand_is_not_same_person));
                    noSamePersonDialog.setCancelText(getResources().getString(R.string.hand_out));
                    noSamePersonDialog.setConfirmText(getResources().getString(R.string.hand_re_enter));
                    noSamePersonDialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                            if (mIDetectStrategy != null) {
                                mIDetectStrategy.reset();
                            }
                            HandFaceDetectActivity.this.time = 2;
                            countDownTimer.start();
                        }
                    });

                    noSamePersonDialog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View view, com.common.business.dialog.CommonDialog dialog) {
                            noSamePersonDialog.dismiss();
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request httpResponse) {
                super.onFailure(apiRequest, callback, httpResponse);
                //弹框提示网络错误
                hideLoadingDialog();
                // A transport failure shows the same failure dialog as an unsuccessful check. Its
                // retry keeps the current attempt number.
                stopPreview();
                final com.common.business.dialog.CommonDialog failDialog = new com.common.business.dialog.CommonDialog(HandFaceDetectActivity.this);
                failedDialog = failDialog;
                failDialog.show();
                failDialog.setContent(getResources().getString(R.string.hand_sys_check_failed));
                failDialog.setCancelText(getResources().getString(R.string.hand_out));
                failDialog.setConfirmText(getResources().getString(R.string.hand_re_enter));
                failDialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                        if (mIDetectStrategy != null) {
                            mIDetectStrategy.reset();
                        }
                        countDownTimer.start();
                    }
                });

                failDialog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
                    @Override
                    public void onDialogCancleClick(View view, com.common.business.dialog.CommonDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });

            }
        });
    }

    /**
     * 人脸识别初始化
     */
    private void initLib() {
        // Initialises the SDK with the license ID and file name from FaceConfig, then applies this
        // screen's detection settings.
        FaceSDKManager.getInstance().initialize(this, FaceConfig.licenseID, FaceConfig.licenseFileName);
        // 初始化相关配置
        setFaceConfig();
    }


    /**
     * 设置活体动作，安全级别等参数
     */
    private void setFaceConfig() {
        // Reads the SDK's config object, changes it and writes it back at the end. onCreate later
        // reads it as mFaceConfig.
        com.baidu.idl.face.platform.FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(livenessList);
        // 设置活体动作是否随机
        config.setLivenessRandom(HandFaceDetectActivity.isLivenessRandom);
        // 设置可检测的最小人脸阈值
        config.setMinFaceSize(200);
        // 设置可检测到人脸的阈值
        config.setNotFaceValue(0.6f);
        // 设置人脸遮挡的阈值
        config.setOcclusionValue(0.5f);
        // 设置亮度阈值
        config.setBrightnessValue(40.0f);
        // 设置人脸姿态角阈值
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setCropFaceValue(400);
        //设置模糊度阈值
        config.setBlurnessValue(0.5f);
        // With quality checks on, frames must meet the blur, brightness, occlusion and pose
        // thresholds set above before an OK status is reported.
        config.setCheckFaceQuality(true);
        //设置图像编码线程数
        config.setFaceDecodeNumberOfThreads(2);

        // The edited config is stored back on the SDK manager, where the detect strategy reads it.
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * The retry delay used by each failure path: three seconds, then startPreview runs on the UI
     * thread. One instance is shared, and onStop cancels it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startPreview();
                }
            });
        }
    };

    /**
     * Set true only by startTimer and set false when showTimer finishes. It decides whether
     * showTipLayout cancels or starts showTimer.
     */
    boolean isStart = false;

    /**
     * Shows the tip bar with the message. While isStart is true the running showTimer is
     * cancelled; otherwise a two-second showTimer starts.
     */
    private void showTipLayout(String msg) {
        layoutTip.setVisibility(View.VISIBLE);
        txtTip.setText(msg);
        if (isStart) {
            showTimer.cancel();
        } else {
            showTimer.start();
        }

    }

    /**
     * Starts showTimer and marks it running, so the next showTipLayout call cancels it.
     */
    public void startTimer() {
        showTimer.start();
        isStart = true;
    }

    /**
     * A two-second timer whose finish clears isStart on the UI thread.
     */
    private CountDownTimer showTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isStart = false;
                }
            });
        }
    };

    /**
     * Tells BaseActivity that this screen does not use a white status bar.
     */
    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    /**
     * Receives camera errors for the callback registered in startPreview; the body takes no
     * action.
     */
    @Override
    public void onError(int i, Camera camera) {

    }
}
