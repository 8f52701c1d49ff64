/*
 * Holds the shared request codes, the user-facing tip texts for the settings dialogs and the
 * permission groups that callers pass to PermissionManager.
 */
package com.common.business.permission;

import android.Manifest;

public class PermissionConstants {

    /**
     * Request codes, 1 for the settings screen and 2 for sharing.
     */
    public static final int REQUEST_CODE_SETTING = 0x000001;
    public static final int REQUEST_CODE_SHARE = 0x000002;

    public static final String LOCATION_SETTING_DIALOG_TIP = "星跃健身需要您的位置信息，为您提供准确的服务";

    public static final String CAREMA_SETTING_DIALOG_TIP = "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限";

    public static final String STORAGE_SETTING_DIALOG_TIP = "为了您正常使用星跃健身，需要您授权我们读取存储权限。";

    public static final String PHONE_STATE_SETTING_DIALOG_TIP = "未取得您的使用权限，星跃健身无法开启，请在应用权限设置中打开权限";

    public static final String PHONE_APPLY_DIALOG_TIP = "为了您安全正常使用星跃健身，需要您授权我们读取本机识别码。";

    public static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    public static final String[] CAREMA = {Manifest.permission.CAMERA};

    /**
     * Used with hasAlwaysDeniedPermission to decide whether to show the storage settings dialog.
     */
    public static final String[] STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Unlike the arrays above, this array and the ones below are not final and can be reassigned
     * at runtime.
     */
    public static String[] CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Holds the same two permissions as STORAGE, in reverse order.
     */
    public static String[] SHARE_PERMISSION = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static String[] LOCATION = {
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

}
