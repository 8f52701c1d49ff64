/*
 * Wraps Android runtime permissions. requestPermission checks the permissions with ContextCompat.
 * If all are granted it calls onGranted at once. Otherwise it may first show a confirm-only
 * explanation dialog whose text comes from getTitleContent and getDescContent, then hands the
 * request to AndPermission through allPermissionHasLogic, which passes the granted or denied lists
 * on to the callback. hasAlwaysDeniedPermission and showSettingDialog cover permanent denials by
 * sending the user to the system settings.
 */
package com.common.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.PermissionTipDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.EmptyEvent;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PermissionManager
 *
 */

public class PermissionManager {


    private static CommonDialog customDialog;


    private static final String TAG = "LkPermissionManager";

    public static boolean checkHasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false at the first permission that is not granted. An empty array returns true.
     */
    public static boolean checkHasPermission(Context context, String... permission) {
        for (String item : permission) {
            if (ContextCompat.checkSelfPermission(context, item) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * If any permission is missing and showCustomDialog is true, an explanation dialog with a
     * single confirm button appears first. The system request starts only after confirm is pressed.
     */
    public static void requestPermission(Activity activity, PermissionResultCallback resultCallBcak, boolean showCustomDialog, String... permissions) {
        if (!checkHasPermission(activity, permissions)) {
            if (!showCustomDialog) {
                allPermissionHasLogic(activity, resultCallBcak, permissions);
                return;
            }

            CommonDialog permissionDialog = new CommonDialog(activity, CommonDialog.NORMAL_TYPE);
            permissionDialog.show();
            // Adds one title line for each recognised permission. For example, CAMERA plus
            // WRITE_EXTERNAL_STORAGE gives two lines, which fit within the three-line limit set
            // next.
            permissionDialog.setTitle("我们需要获取您的" + getTitleContent(permissions));
            permissionDialog.getTv_title().setMaxLines(3);
            permissionDialog.setContent(getDescContent(permissions) + "");
            permissionDialog.showCancelButton(false);
            permissionDialog.setConfirmText("好的");
            // With no cancel button and no cancel by back press, confirm is the only way to leave
            // the dialog.
            permissionDialog.setCancelable(false);
            permissionDialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View view, CommonDialog dialog) {
                    // Checks again on confirm, because the permissions may have changed while the
                    // dialog was open. If they are now held, the system request is skipped.
                    if (PermissionManager.checkHasPermission(activity, permissions)) {
                        if (resultCallBcak != null && permissions.length > 0) {
                            List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
                            resultCallBcak.onGranted(permissionList);
                        }
                        return;
                    }
                    allPermissionHasLogic(activity, resultCallBcak, permissions);
                }
            });

        } else {//权限已经拥有了
            // All permissions are already held, so every requested name is reported as granted. An
            // empty array passes the check but triggers no callback.
            if (resultCallBcak != null && permissions.length > 0) {
                List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
                resultCallBcak.onGranted(permissionList);
            }

        }
    }

    /**
     * Runs AndPermission's system request and forwards its granted and denied lists to the
     * callback, ignoring a null callback.
     */
    private static void allPermissionHasLogic(Activity activity, PermissionResultCallback resultCallBcak, String[] permissions) {
        AndPermission.with(activity).runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (resultCallBcak != null) {
                            resultCallBcak.onGranted(data);
                        }

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {


                        if (resultCallBcak != null) {
                            resultCallBcak.onDenied(data);
                        }
                    }
                })
                .start();
    }

    public static void requestPermission(Activity activity, PermissionResultCallback callback, String... permissions) {
        requestPermission(activity, callback, true, permissions);
    }

    public static void showSettingDialog(Activity activity, String tip) {
        showSettingDialog(activity, tip, true);
    }


    public static void showSettingDialog(Activity activity, String tip, boolean isShow) {
        // Skips the dialog when the activity is null or finishing, because a dialog cannot be
        // shown on a dying window.
        if (null != activity && !activity.isFinishing()) {
            PermissionTipDialog dialog = new PermissionTipDialog(activity);

            dialog.show();
            dialog.setTitle(tip);
            // isShow controls whether touching outside the dialog closes it. The two-argument
            // overload passes true.
            dialog.setCanceledOutSide(isShow);
            dialog.setActionText("去设置");
            // Posts an EmptyEvent on the event bus each time the dialog is shown.
            EventBusManager.getInstance().post(new EmptyEvent());


        }
    }


    /**
     * 判断是否有被永久拒绝的权限
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        return AndPermission.hasAlwaysDeniedPermission(context, permissions);
    }


    public interface PermissionResultCallback {

        void onGranted(List<String> PermissionName);

        void onDenied(List<String> PermissionName);
    }

    /**
     * Only five permissions produce text, one line each ending in a newline. Any other permission
     * adds nothing, so READ_EXTERNAL_STORAGE alone gives an empty string, and the STORAGE pair
     * gives just the line for WRITE_EXTERNAL_STORAGE.
     */
    public static String getDescContent(String... permissions) {
        StringBuffer stringBuffer = new StringBuffer("");
        for (String item : permissions) {
            if (Manifest.permission.WRITE_CALENDAR.equals(item)) {
                stringBuffer.append("为了能及时通知您上课时间、上课地点和课程信息，需要您同意开通日历访问权限，感谢您的理解与支持" + "\n");
            }
            if (Manifest.permission.CAMERA.equals(item)) {
                stringBuffer.append("允许此权限才能使用二维码扫描、相机拍照功能" + "\n");
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(item)) {
                stringBuffer.append("允许此权限才能自动定位您当前的位置，并查看距离您最近的团课和门店，以及查看地图门店和您的距离" + "\n");
            }
            if (Manifest.permission.RECORD_AUDIO.equals(item)) {
                stringBuffer.append("允许此权限，方可发送语音" + "\n");
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(item)) {
                stringBuffer.append("允许此权限才能保存图片到相册" + "\n");
            }
        }

        return stringBuffer.toString();
    }

    /**
     * Uses the same five-permission mapping as getDescContent, but adds a short permission name
     * instead of a reason.
     */
    public static String getTitleContent(String... permissions) {
        StringBuffer stringBuffer = new StringBuffer("");
        for (String item : permissions) {
            if (Manifest.permission.WRITE_CALENDAR.equals(item)) {
                stringBuffer.append("日历权限" + "\n");
            }
            if (Manifest.permission.CAMERA.equals(item)) {
                stringBuffer.append("相机权限" + "\n");
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(item)) {
                stringBuffer.append("定位权限" + "\n");
            }
            if (Manifest.permission.RECORD_AUDIO.equals(item)) {
                stringBuffer.append("录音权限" + "\n");
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(item)) {
                stringBuffer.append("本地存储权限" + "\n");
            }
        }

        return stringBuffer.toString();
    }


    public static void showStoragePerssionSettingDialog(Activity mContext) {

        // Shows the storage settings dialog only when a storage permission is permanently denied.
        if (PermissionManager.hasAlwaysDeniedPermission(mContext, PermissionConstants.STORAGE) ){
            showSettingDialog(mContext, PermissionConstants.STORAGE_SETTING_DIALOG_TIP);
        }

    }

}
