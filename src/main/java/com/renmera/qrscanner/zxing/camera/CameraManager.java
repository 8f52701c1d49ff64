/*
 * Manages a single shared camera controller: it opens the device camera, configures it through
 * CameraConfigManager, runs the preview, and passes preview frames and autofocus results to a
 * caller's Handler through PreviewCallback and AutoFocusCallback. Callers run init, then get, then
 * openDriver with a surface and startPreview, and after that request frames or focus; stopPreview
 * and closeDriver release the camera. It also computes the on-screen scan square and the matching
 * square in preview coordinates, and keeps both once computed. With abTest set, opening zooms to
 * the first ratio above 2x, and focus requests first set a focus and metering area mapped into the
 * camera's -1000..1000 area coordinates.
 */
package com.renmera.qrscanner.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.renmera.sdk.common.utils.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理各种对硬件的访问
 */
public final class CameraManager {

    private static final String TAG = "c";
    /**
     * Singleton created by init and returned by get; get returns null until init has run.
     */
    private static CameraManager cameraManager;
    /**
     * Platform API level parsed once at class load; the static block below stores 10000 when the
     * version string is not a number.
     */
    static final int SDK_INT;
    private final Context context;
    private final CameraConfigManager configManager;
    /**
     * True above API level 3; preview callbacks are then one-shot, so each frame must be requested
     * again through requestPreviewFrame.
     */
    private final boolean useOneShotPreviewCallback;
    private Camera camera;
    /**
     * Cached scan square in screen pixels; built on the first getFramingRect call that has a
     * camera, then reused.
     */
    private Rect framingRect;
    /**
     * Cached scan square in preview pixels; built once from framingRect by getFramingRectInPreview
     * and also used to size the focus area.
     */
    private Rect framingRectInPreview;
    /**
     * Set on the first openDriver and never cleared, so initFromCameraParameters runs only once
     * for the life of this instance.
     */
    private boolean initialized;
    /**
     * Guards startPreview, stopPreview and the frame and focus requests, so none of them act
     * unless the preview is in the right state.
     */
    private boolean previewing;
    private final PreviewCallback previewCallback;
    private final AutoFocusCallback autoFocusCallback;

    /**
     * Compared against Camera.Parameters.getZoomRatios, which reports ratios times 100, so 200
     * selects zoom levels above 2x.
     */
    private static double ZOOM_RATIO = 50 * 4;
    /**
     * Android camera areas span -1000..1000, a width of 2000; CAMERA_R (1000) shifts a 0..2000
     * value into that range.
     */
    private static int CAMERA_RANGE = 2000;//摄像头取值范围
    private static int CAMERA_R = CAMERA_RANGE / 2;
    /**
     * Enables the zoom on open and the area-based focus in requestAutoFocus and handleFocus.
     */
    private boolean abTest = false; // 变焦

    /**
     * Square frame size limits; init replaces all four according to the screen density.
     */
    private static int MIN_FRAME_WIDTH = 380;
    private static int MIN_FRAME_HEIGHT = 380;
    private static int MAX_FRAME_WIDTH = 600;
    private static int MAX_FRAME_HEIGHT = 600;


    // 解析系统SDK版本,解析失败时取10000
    static {
        int sdkInt;
        // A non-numeric version string falls back to 10000, so SDK_INT comparisons treat the
        // device as a newer platform.
        try {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException nfe) {
            sdkInt = 10000;
        }
        SDK_INT = sdkInt;
    }

    /**
     * 初始化CameraManager
     */
    public static void init( Context context ) {
        // Only the first call creates the instance and fixes its context; later calls still
        // reapply the density limits below.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
        //开始适配
        int mDesnity = context.getResources().getDisplayMetrics().densityDpi; // dpi，屏幕密度
        // Exact dpi matches: 160 gives 240..480, 240 gives 300..400, 320 gives 380..500, and any
        // other dpi, including 480, gives 600..800.
        if (mDesnity == 160) { // 低分辨率
            Log.e("aaaa", "22");
            MIN_FRAME_WIDTH = 240;
            MIN_FRAME_HEIGHT = 240;
            MAX_FRAME_WIDTH = 480;
            MAX_FRAME_HEIGHT = 480;
        } else if (mDesnity == 240) {//
            Log.e("aaaa", "33");
            MIN_FRAME_WIDTH = 300;
            MIN_FRAME_HEIGHT = 300;
            MAX_FRAME_WIDTH = 400;
            MAX_FRAME_HEIGHT = 400;
        } else if (mDesnity == 320) {//
            Log.e("aaaa", "44");
            MIN_FRAME_WIDTH = 380;
            MIN_FRAME_HEIGHT = 380;
            MAX_FRAME_WIDTH = 500;
            MAX_FRAME_HEIGHT = 500;
        } else { // 其他密度
            Log.e("aaaa", "55");
            MIN_FRAME_WIDTH = 600;
            MIN_FRAME_HEIGHT = 600;
            MAX_FRAME_WIDTH = 800;
            MAX_FRAME_HEIGHT = 800;
        }
        //结束适配
    }

    /**
     * 获取CameraManager 的实例
     */
    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager( Context context) {
        this.context = context;
        this.configManager = new CameraConfigManager(context);
        useOneShotPreviewCallback = Integer.parseInt(Build.VERSION.SDK) > 3;
        previewCallback = new PreviewCallback(configManager, useOneShotPreviewCallback);
        autoFocusCallback = new AutoFocusCallback();
    }

    public void setAbTest(boolean abTest) {
        this.abTest = abTest;
    }

    public boolean isAbTest() {
        return abTest;

    }

    /**
     * 打开相机驱动，初始化驱动
     */
    public void openDriver( SurfaceHolder holder ) throws IOException {
        // 获得
        // Camera
        // 实例
        if (camera == null) {
            // Opens the default camera; a null result becomes an IOException for the caller.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }
            // 采用预览设置
            camera.setPreviewDisplay(holder);
            // Reads the camera's capabilities into configManager only on the first open, while the
            // desired parameters below are applied on every open.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);
            // isSupportZoom must run before setZoom because it sets the isSuppport flag that
            // setZoom checks.
            if (abTest) {
                if (isSupportZoom()) {
                    setZoom();
                }
            }
            // 开启闪光灯
            FlashlightUtil.enableFlashlight();
            // 结束
        }
    }

    /**
     * Closes the camera driver if still in use.
     */
    public void closeDriver() {
        try {
            if (camera != null) {
                // The flashlight is turned off before release, to mirror the enable in openDriver.
                FlashlightUtil.disableFlashlight();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启二维码预览
     */
    public void startPreview() {
        // Calls while already previewing, or with no camera open, are ignored.
        if (camera != null && !previewing) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when startPreview throws, so a repeat call will not retry until stopPreview
            // clears it.
            previewing = true;
        }
    }

    /**
     * 关闭二维码预览
     */
    public void stopPreview() {
        if (camera != null && previewing) {
            // The preview callback is cleared again in the try block, so this clear matters only
            // if that block is removed.
            if (!useOneShotPreviewCallback) {
                camera.setPreviewCallback(null);
            }
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // Releases and forgets the camera, so startPreview does nothing afterwards until
                // openDriver opens it again.
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Detaches both callbacks from any Handler, so no frame or focus result is posted
            // after stopping.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据
     */
    public void requestPreviewFrame( Handler handler, int message ) {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // With one-shot callbacks a single frame is delivered per request; otherwise every
            // frame goes to the callback until it is cleared.
            if (useOneShotPreviewCallback) {
                theCamera.setOneShotPreviewCallback(previewCallback);
            } else {
                theCamera.setPreviewCallback(previewCallback);
            }
        }
    }

    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    /**
     * Asks the camera hardware to perform an autofocus.
     */
    public void requestAutoFocus( Handler handler, int message ) {
        // The abTest path points focus and metering at the centre of the on-screen scan square;
        // the other path only starts a plain autofocus.
        if (abTest) {
            if (camera != null && previewing) {
                autoFocusCallback.setHandler(handler, message);
                try {
                    Rect focusRect = getFramingRectInPreview();
                    // Uses screen-pixel centre coordinates, the space setMeteringRect maps from; a
                    // null result means the camera was missing or reading parameters failed.
                    Camera.Parameters cp = setMeteringRect(getFramingRect().centerX(), getFramingRect().centerY());
                    if (cp == null) {
                        cp = camera.getParameters();
                    }
                    Log.d(TAG, "==================setMeteringRect centerX = " + focusRect.centerX() + " centerY = " + focusRect.centerY());

                    cp.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    // Any autofocus in progress is cancelled before the new area and AUTO mode are
                    // applied, then a new cycle is started.
                    camera.cancelAutoFocus();
                    camera.setParameters(cp);
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Camera theCamera = camera;
            if (theCamera != null && previewing) {
                autoFocusCallback.setHandler(handler, message);
                try {
                    theCamera.autoFocus(autoFocusCallback);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Calculates the framing rect which the UI should draw to show the user
     * where to place the barcode.
     *
     * @return The rectangle to draw on screen in window coordinates.
     */
    public Rect getFramingRect() {
        Point screenResolution = configManager.getScreenResolution();

        // Returns null until configManager knows the screen size, and below also while no camera
        // is open, so callers must handle null.
        if (screenResolution == null) {
            // 分辨不能为空
            return null;
        }
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            // The square is two thirds of the screen width: on a 1080x1920 screen width is 720 and
            // left is (1080-720)/2 = 180.
            int width = 4 * screenResolution.x / 6;
            int height = width;
            int leftOffset = (screenResolution.x - width) / 2;
            // Vertically centred, then raised by 60dp converted to pixels by DensityUtils.dip2px.
            int topOffset = (screenResolution.y - height) / 2 - DensityUtils.dip2px(context, 60.0F);
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            Log.d(TAG, "Calculated framing rect: " + framingRect);
        }

        return framingRect;
    }

    /**
     * Like {@link #getFramingRect} but coordinates are in terms of the preview
     * frame, not UI / screen.
     *
     * @return {@link Rect} expressing barcode scan area in terms of the preview
     * size
     */
    public Rect getFramingRectInPreview() {
        // Computed once; later changes to camera or screen resolution do not update the cached
        // value.
        if (framingRectInPreview == null) {
            Rect framingRect = new Rect(getFramingRect());
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            // A portrait preview (y > x) scales each axis by its own dimension; a landscape
            // preview swaps them, because camera x then runs along the screen's height.
            if (cameraResolution.y > cameraResolution.x) {
                framingRect.left = framingRect.left * cameraResolution.x / screenResolution.x;
                framingRect.right = framingRect.right * cameraResolution.x / screenResolution.x;
                framingRect.top = framingRect.top * cameraResolution.y / screenResolution.y;
                framingRect.bottom = framingRect.bottom * cameraResolution.y / screenResolution.y;
            } else {
                // Example: camera 1280x720, screen 1080x1920: left 180*720/1080 = 120, right
                // 900*720/1080 = 600, and top 420*1280/1920 = 280.
                framingRect.left = framingRect.left * cameraResolution.y / screenResolution.x;
                framingRect.right = framingRect.right * cameraResolution.y / screenResolution.x;
                framingRect.top = framingRect.top * cameraResolution.x / screenResolution.y;
                framingRect.bottom = framingRect.bottom * cameraResolution.x / screenResolution.y;
            }
            framingRectInPreview = framingRect;
            Log.i(TAG, "==============frame rect  left = " + framingRect.left + " top = " + framingRect.top + " right = " + framingRect.right + " bottom = " + framingRect.bottom + " width = " + framingRect.width() + " height = " + framingRect.height() + " screenResolution width = " + screenResolution.x + " screenResolution height = " + screenResolution.y);
            Log.i(TAG, "==============preview rect  left = " + framingRectInPreview.left + " top = " + framingRectInPreview.top + " right = " + framingRectInPreview.right + " bottom = " + framingRectInPreview.bottom + " width = " + framingRectInPreview.width() + " height = " + framingRectInPreview.height() + " cameraResolution width = " + cameraResolution.x + " cameraResolution height = " + cameraResolution.y);

        }
        return framingRectInPreview;
    }

    /**
     * 根据预览数据构建覆盖整帧的LuminanceSource
     */
    public CameraLuminanceSource buildLuminanceSource( byte[] data, int width, int height ) {
        // The source covers the whole frame, with a zero offset and the full width and height, not
        // just the framing rect.
        return new CameraLuminanceSource(data, width, height, 0, 0, width, height);
    }

    public Context getContext(){
        return this.context;
    }



    public Camera getCamera(){
        return this.camera;
    }


    /**
     * Set by isSupportZoom and read by setZoom and handleFocus; it stays true until isSupportZoom
     * finds zoom unsupported.
     */
    boolean isSuppport = true;

    /**
     * 支持变焦
     */
    public boolean isSupportZoom() {
        // Reset to true first, so with no camera, null parameters or an exception the result is
        // true.
        isSuppport = true;
        Camera cam = getCamera();
        try {
            if (cam != null) {
                Camera.Parameters cameraParameters = camera.getParameters();
                if (cameraParameters != null) {
                    if (!cameraParameters.isZoomSupported()) {
                        isSuppport = false;
                    }
                }
            }
            Log.i(TAG, "==============isSupportZoom  isSuppport = " + isSuppport);
        } catch (Exception e) {
        }
        return isSuppport;
    }

    /**
     * 放大相机焦距
     */
    public void setZoom() {
        // Picks a zoom index from the ratio list and applies it; exceptions are logged and the
        // zoom stays unchanged.
        if (isSuppport == true) {
            try {
                Camera cam = getCamera();
                if (cam != null) {
                    Camera.Parameters parameters = cam.getParameters();
                    int MAX = parameters.getMaxZoom();
                    // A maximum zoom of 0 means the camera cannot zoom, so the parameters are left
                    // untouched.
                    if (MAX == 0) {
                        return;
                    }
                    List<Integer> rate = parameters.getZoomRatios();
                    int zoomValue = 0;
                    if (rate != null) {
                        int count = rate.size();
                        // Defaults to the highest index, used when no ratio exceeds ZOOM_RATIO;
                        // with ratios [100, 150, 220, 300] the loop stops at index 2.
                        zoomValue = count > 0 ? count - 1 : 0;
                        for (int i = 0; i < count; i++) {
                            if (rate.get(i) > ZOOM_RATIO) {
                                zoomValue = i;
                                break;
                            }
                        }
                    }
                    // setZoom takes an index into getZoomRatios, not a ratio value.
                    parameters.setZoom(zoomValue);

                    cam.setParameters(parameters);

                    Log.i(TAG, "==============setZoom  MAX = " + MAX + " zoomValue = " + zoomValue + " rate = " + parameters.getZoomRatios());
                }
            } catch (Exception e) {

                Log.i(TAG, "==============setZoom  exception zoom 1");
                e.printStackTrace();
            }

        } else {
            Log.i(TAG, "==============setZoom  exception zoom 2");
        }
    }

    /**
     * 手动触控对焦
     */
    public void handleFocus(MotionEvent event) {
        // Runs only with abTest on and zoom support seen by the last isSupportZoom call; the area
        // is centred on the touch point in view pixels.
        if (abTest && isSuppport) {
            try {
                Rect focusRect = getFramingRectInPreview();
                // Touch coordinates are treated as display pixels, the same space setMeteringRect
                // scales from.
                Camera.Parameters cp = setMeteringRect((int) event.getX(), (int) event.getY());
                if (cp == null) {
                    cp = camera.getParameters();
                }
                Log.d(TAG, "==================setMeteringRect centerX = " + focusRect.centerX() + " centerY = " + focusRect.centerY());
                cp.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.cancelAutoFocus();
                camera.setParameters(cp);
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 将屏幕坐标映射到摄像头的 -1000..1000 坐标系,设置对焦和测光区域
    private Camera.Parameters setMeteringRect(int x, int y) {
        Camera cam = getCamera();
        if (cam != null) {
            try {
                Camera.Parameters cameraParameters = cam.getParameters();
                // Coordinates are scaled against the full display size, not the preview size.
                int previewWidth = DensityUtils.getDisplayWidth();
                int previewHeight = DensityUtils.getDisplayHeight();
                int focusSize = 100;
                // The area's half-size is a third of the preview scan square's width once that is
                // cached, otherwise 100 pixels.
                if (framingRectInPreview != null) {
                    focusSize = framingRectInPreview.width() / 3;
                }
                Log.i(TAG, "==============focusSize = " + focusSize);
                //创建区域
                List<Camera.Area> meteringRectList = new ArrayList<Camera.Area>();
                // A square of side 2*focusSize centred on (x, y), in display pixels.
                Rect areaRect1 = new Rect(x - focusSize, y - focusSize, x + focusSize, y + focusSize);
                // Maps 0..width to -1000..1000: on a 1080-wide display with x = 540 and focusSize
                // = 100, left = 440*2000/1080 - 1000 = -186 and right = 640*2000/1080 - 1000 =
                // 185.
                int left = areaRect1.left * CAMERA_RANGE / previewWidth - CAMERA_R;
                int top = areaRect1.top * CAMERA_RANGE / previewHeight - CAMERA_R;
                int right = areaRect1.right * CAMERA_RANGE / previewWidth - CAMERA_R;
                int bottom = areaRect1.bottom * CAMERA_RANGE / previewHeight - CAMERA_R;
                // Only left and top are clamped from below and right and bottom from above, which
                // keeps an area near a screen edge inside -1000..1000.
                left = left < -CAMERA_R ? -CAMERA_R : left;
                top = top < -CAMERA_R ? -CAMERA_R : top;
                right = right > CAMERA_R ? CAMERA_R : right;
                bottom = bottom > CAMERA_R ? CAMERA_R : bottom;
                Rect areaRect = new Rect(left, top, right, bottom);
                // The same area is used for focus and metering, each with the maximum weight 1000
                // and only when the camera reports support.
                if (cameraParameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    focusAreas.add(new Camera.Area(areaRect, 1000));
                    cameraParameters.setFocusAreas(focusAreas);
                } else {
                    Log.i(TAG, "=============focus areas not supported");
                }

                // Metering areas are checked separately because a camera can support focus areas
                // without metering areas.
                if (cameraParameters.getMaxNumMeteringAreas() > 0) {//metering areas
                    List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                    meteringAreas.add(new Camera.Area(areaRect, 1000));
                    cameraParameters.setMeteringAreas(meteringAreas);
                } else {
                    Log.i(TAG, "=============metering areas not supported");
                }

                return cameraParameters;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Null tells callers to fall back to the camera's current parameters without any area set.
        return null;
    }

}
