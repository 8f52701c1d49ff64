package com.renmera.fitness.main.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.common.business.dialog.CommonDialog;
import com.renmera.log.ThirdLog;

import org.json.JSONObject;

/**
 * 开启通知提醒弹窗：引导用户去系统设置打开本应用的通知。pageName 是弹出它的页面，随埋点上报。
 */
public class NoticeDialog extends CommonDialog {

    private final Activity activity;
    private final String pageName;

    public NoticeDialog(Activity activity, String pageName) {
        super(activity, 0);
        this.activity = activity;
        this.pageName = pageName;
    }

    @Override
    public void show() {
        super.show();
        setTitle("开启通知");
        setContent("打开通知，及时收到上课和行程提醒");
        setConfirmText("去开启");
        setCancelText("暂不");
        setConfirmListener((view, dialog) -> {
            try {
                JSONObject obj = new JSONObject();
                obj.put("page_name", pageName);
                ThirdLog.logTrack("topush_importantnotice_click", obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            openNotificationSettings();
            dialog.dismiss();
        });
        setCancleListener((view, dialog) -> dialog.dismiss());
    }

    private void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
