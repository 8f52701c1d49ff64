/*
 * Invisible bridge page that runs one media pick (the camera, the photo album, or the album in
 * video mode) and reports the outcome on the event bus. It is started from the application
 * context, reads its request from "wukon_" extras, and either launches the chosen picker directly
 * or first shows a camera-or-album popup. The picker result comes back in onActivityResult, which
 * posts a success event built from the file paths or a failure event, then closes the page.
 * mPickerStarted and tempFile are saved with the instance state so a recreated page waits for the
 * pending result instead of launching a second picker.
 */
package com.renmera.photoselector.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.common.business.config.AppConfig;
import com.common.business.media.image.ImageSaver;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.commonui.view.ChoosePhotoPopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.bridge.event.BridgeEvent;
import com.renmera.photoselector.bridge.upload.TempFileBridge;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WukonMediaBridgeActivity extends AppCompatActivity {


    private static final String TAG = "demouser-media-WukonMediaDialogActivity";

    /**
     * Destination of the camera photo, assigned just before the camera starts; null means no
     * camera result can be reported.
     */
    private File tempFile;
    private int mMediaType;
    /**
     * True once a camera or picker has been launched; it is the saved flag that decides between
     * relaunching and waiting.
     */
    private boolean mPickerStarted;
    /**
     * Set only for the popup branch; its dismissal is what finishes the page there.
     */
    private ChoosePhotoPopupWindow popupWindow;

    /**
     * The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start
     * an activity from it.
     */
    public static void start(Bundle bundle) {
        Context mContext = AppContextHolder.getApplicationContext();
        Intent intent = new Intent(mContext, WukonMediaBridgeActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photoselect_activity_wukon_media_bridge);
        LogUtils.d(TAG, "onCreate");
        // A page recreated while the camera or picker is open waits for its result; one recreated
        // while its own chooser popup was up shows the chooser again.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("wukon_pickerStarted")) {
            scheduleChooseMedia();
        } else {
            mPickerStarted = true;
            // The media type comes from the launching intent, which a recreated page still has.
            mMediaType = getIntent().getExtras().getInt("wukon_mediaType");
            // Absent when no camera capture was pending at save time.
            String tempPath = savedInstanceState.getString("wukon_tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("wukon_pickerStarted", mPickerStarted);
        if (tempFile != null) {
            outState.putString("wukon_tempFile", tempFile.getPath());
        }
    }

    /**
     * Bundle.getInt returns 0 for missing keys, so a request without "wukon_sourceType" falls to
     * the camera branch. mediaType 2 is checked first, so a video request ignores sourceType. A
     * "wukon_camera" value other than "front", including null, opens the default camera.
     */
    private void scheduleChooseMedia() {
        Bundle bundle = getIntent().getExtras();
        int count = bundle.getInt("wukon_count");
        int mediaType = bundle.getInt("wukon_mediaType");
        mMediaType = mediaType;
        int sourceType = bundle.getInt("wukon_sourceType");
        int sizeType = bundle.getInt("wukon_sizeType");
        String camera = bundle.getString("wukon_camera");

        LogUtils.i(TAG, "count = " + count + ", mediaType = " + mediaType + ", sourceType = " + sourceType + ", sizeType = " + sizeType);
        if (mediaType == 2) {
            chooseVideoFromAlbum(this, AppConfig.PICK_PHOTO);
        } else if (sourceType == 3) {
            popupWindow = new ChoosePhotoPopupWindow(this, view -> {
                int vid = view.getId();
                if (vid == com.renmera.commonui.R.id.tv_popup1) {
                    // Cleared so a stale path cannot be reported; chooseImageFromCamera assigns
                    // the new one.
                    tempFile = null;
                    chooseImageFromCamera("front".equals(camera));
                } else if (vid == com.renmera.commonui.R.id.tv_popup2) {
                    chooseImageFromAlbum(this, count, sizeType, AppConfig.PICK_PHOTO);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }, 3);
            // Every path out of the popup flow ends here; passing 0 for both animations closes the
            // page without a transition.
            popupWindow.setOnDismissListener(() -> {
                finish();
                overridePendingTransition(0, 0);
            });
            // Posted to the decor view so the popup is shown only after the window is attached,
            // since a PopupWindow needs the window's token.
            getWindow().getDecorView().post(() -> popupWindow.showPopupWindow(getWindow().getDecorView()));
        } else if (sourceType == 1) {
            LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALUMB");
            chooseImageFromAlbum(this, count, sizeType, AppConfig.PICK_PHOTO);
        } else {
            LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.CAMERA");
            tempFile = null;
            chooseImageFromCamera("front".equals(camera));
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtils.fitImmersionAndCutoutScreen(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult, requestCode:" + requestCode + "|resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConfig.TAKE_PHOTO) {
                LogUtils.e(TAG, "onActivityResult, requestCode == TAKE_PHOTO");
                // If the path was not restored, a successful capture posts no event before the
                // page closes.
                if (tempFile != null) {
                    List<String> dataList = new ArrayList<>();
                    dataList.add(tempFile.getPath());
                    callSuccess(dataList);
                }
            }
            if (requestCode == AppConfig.PICK_PHOTO) {
                LogUtils.e(TAG, "onActivityResult, requestCode == PICK_PHOTO");
                // Collections.copy needs a destination at least as long as the source, so the list
                // is first filled with nulls of the same length (three selected paths give three
                // nulls, then overwritten). The copy keeps the result apart from later changes to
                // the shared static selection.
                List<String> imagePathList = new ArrayList<>(Arrays.asList(new String[AlbumMediaAdapter.mSelectedImage.size()]));
                Collections.copy(imagePathList, AlbumMediaAdapter.mSelectedImage);
                callSuccess(imagePathList);
            }
        } else {
            LogUtils.e(TAG, "onActivityResult, RESULT_CANCELED");
            if (requestCode == AppConfig.TAKE_PHOTO) {
                callFail();
            }
            if (requestCode == AppConfig.PICK_PHOTO) {
                callFail();
            }
        }
        // With the popup, dismissing it triggers the listener that finishes; without it the page
        // finishes here, so each result closes the page.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Adds each path to the builder with the same media type and posts the single built string as
     * the success payload.
     */
    private void callSuccess(List<String> dataList) {
        TempFileBridge.TempFileBuilder builder = new TempFileBridge.TempFileBuilder();
        for (String path : dataList) {
            builder.setTempFile(path, mMediaType);
        }
        String resultPath = builder.build();
        EventBusManager.getInstance().post(new BridgeEvent(BridgeEvent.TYPE_CHOOSE_MEDIA, true, resultPath));
    }

    /**
     * Failure carries a null payload.
     */
    private void callFail() {
        EventBusManager.getInstance().post(new BridgeEvent(BridgeEvent.TYPE_CHOOSE_MEDIA, false, null));
    }


    /**
     * 启动相机，拍取照片
     */
    private void chooseImageFromCamera(boolean isFront) {
        // A new file path is made for each capture and handed to the camera as its output target.
        tempFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName());
        Bundle bundle = new Bundle();
        if (isFront) {
            // Put only for the front camera; otherwise the extra is absent.
            bundle.putInt("camerasensortype", 2);
        }
        PhoneUtils.goToCamera(this, tempFile, bundle, AppConfig.TAKE_PHOTO);
        // Set after launching so a save taken while the camera is open records the pending result.
        mPickerStarted = true;
    }


    /**
     * 从相册选取图片
     */
    private void chooseImageFromAlbum(Activity activity, int imgNum, int isOriginal, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("photoNum", imgNum);
        // The size type from the request is passed through unchanged under the "compress" key.
        bundle.putInt("compress", isOriginal);
        bundle.putInt("base64", -1);
        PhoneUtils.goToPhotoSelectActivity(activity, bundle, requestCode);
        mPickerStarted = true;
    }

    /**
     * 从相册选取视频
     */
    private void chooseVideoFromAlbum(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        // Video mode allows one item.
        bundle.putInt("photoNum", 1);
        bundle.putBoolean("isVideoSelected", true);
        PhoneUtils.goToPhotoSelectActivity(activity, bundle, requestCode);
        mPickerStarted = true;
    }
}
