/*
 * Runs an invisible pick-one-video flow. The static entry point stores the callback in
 * VideoCompressController, requests storage permission, and on grant starts this activity with the
 * duration limit. This activity opens the photo selector route in video mode for a result and
 * passes each chosen path to the controller. If the user comes back without a successful pick, the
 * controller is told to cancel and the activity closes.
 */
package com.renmera.photoselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.fileuploader.video.VideoCompressController;
import com.renmera.fileuploader.video.VideoInfo;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;

import java.util.List;

/**
 * 选择视频帮助类
 */
public class SelectVideoHelperActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_SELECT_VIDEO = 300;

    /**
     * Set only on a RESULT_OK pick; onResume reads it to tell a completed pick from a dismissed
     * picker.
     */
    boolean has_select_video = false;
    boolean firstResume = true;//第一次回来是无条件的,第二次回来再判断回来之后的操作

    public static void selectVideoPhotoAlbumThenUpload(Activity context, int video_max_duration,
                                                       VideoCompressController.ResponseCallback responseCallback) {
        //传递回调监听
        VideoCompressController.getInstance().setCallback(responseCallback);

        PermissionManager.requestPermission(context, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Intent intent = new Intent(context, SelectVideoHelperActivity.class);
                //回调视频限定
                Bundle bundle = new Bundle();
                bundle.putInt("video_max_duration", video_max_duration);
                intent.putExtras(bundle);


                context.startActivity(intent);

            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                // Denial cancels in the controller; only a permanently denied storage permission
                // also shows the settings dialog.
                VideoCompressController.getInstance().cancelSelectVideo();
                if (PermissionManager.hasAlwaysDeniedPermission(context, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(context, "为了您正常使用示例应用，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // When restored from saved state, the picker was already launched, so it is not opened
        // again and the next resume checks the outcome.
        if (savedInstanceState != null) {
            //选择界面已打开,回来时直接判断
            firstResume = false;
            return;
        }
        //打开选择视频界面
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideoSelected", true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //回调限定时长
            bundle.putInt("video_max_duration", extras.getInt("video_max_duration"));
        }
        ARouter.getInstance()
                .build("/photoSelector/home")
                .with(bundle)
                .navigation(this, REQUEST_CODE_SELECT_VIDEO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so after a successful pick the flag
        // is already true here. Example: the first resume follows launch and passes; a later
        // resume with no pick cancels and finishes.
        if (!firstResume && !has_select_video) {
            VideoCompressController.getInstance().cancelSelectVideo();
            finish();
        }
        firstResume = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_VIDEO) {
            has_select_video = true;
            // Reads the adapter's static selection that the picker filled, and builds one
            // VideoInfo per path.
            for (String file : AlbumMediaAdapter.mSelectedImage) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.videoOriginPath = file;
                //处理视频
                VideoCompressController.getInstance().afterSelectVideo(this, videoInfo);
            }

            finish();
        }
    }
}
