/*
 * Handles an SDK permission-request event by showing a dialog that says which permissions a
 * feature needs, built from a fixed map of Android permission names to short labels. Confirming
 * reports the entry back as processed through the callback, and cancelling intercepts the event.
 * Both buttons also pass the click to two tracking helpers.
 */
package com.renmera.customer.unicorn;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PermissionRequestHandler implements UnicornEventBase<RequestPermissionEventEntry> {
    /**
     * Keys are permission names and values are user-facing labels; read and write storage share
     * one label, as do the three media permissions.
     */
    private Map<String, String> h5MessageHandlerMap = new HashMap<>();


    public PermissionRequestHandler() {
        h5MessageHandlerMap.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        h5MessageHandlerMap.put(Manifest.permission.CAMERA, "相机");
        h5MessageHandlerMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        h5MessageHandlerMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        h5MessageHandlerMap.put("android.permission.READ_MEDIA_AUDIO", "多媒体文件");
        h5MessageHandlerMap.put("android.permission.READ_MEDIA_IMAGES", "多媒体文件");
        h5MessageHandlerMap.put("android.permission.READ_MEDIA_VIDEO", "多媒体文件");
    }


    /**
     * Returns an empty string for a null or empty list.
     */
    private String transToPermissionStr(List<String> permissionsList) {
        if (permissionsList == null || permissionsList.size() == 0) {
            return "";
        }

        // A set removes repeated labels, so read and write storage give one entry; HashSet order
        // is unspecified, so label order may vary.
        HashSet<String> result = new HashSet<>();
        for (int i = 0; i < permissionsList.size(); i++) {
            // Permissions not in the map get null and are skipped.
            if (!TextUtils.isEmpty(h5MessageHandlerMap.get(permissionsList.get(i)))) {
                result.add(h5MessageHandlerMap.get(permissionsList.get(i)));
            }
        }

        // An empty result here makes the dialog fall back to its generic wording for related
        // permissions.
        if (result.isEmpty()) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        for (String item : result) {
            buffer.append(item);
            buffer.append("、");
        }
        if (buffer.length() > 0) {
            // Drops the 、 separator after the last label, so the microphone and storage labels
            // join as 麦克风、存储 in either order.
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();
    }

    @Override
    public void onEvent(final RequestPermissionEventEntry requestPermissionEventEntry, Context context,
                        final EventCallback<RequestPermissionEventEntry> callback) {
        // The scene type is an int and appears in the message as a number.
        int scenesType = requestPermissionEventEntry.getScenesType();

        String permissionStr = transToPermissionStr(requestPermissionEventEntry.getPermissionList());
        new AlertDialog.Builder(context)
                .setMessage(
                        "为保证您" + scenesType
                                + "功能的正常使用，"
                                + "需要使用您的：" +
                                (TextUtils.isEmpty(permissionStr) ? "相关权限" : permissionStr)
                                + "权限，\n拒绝或取消不影响使用其他服务")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        com.bytedance.applog.tracker.Tracker.onClick(dialog, which);
                        callback.onProcessEventSuccess(requestPermissionEventEntry);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        com.bytedance.applog.tracker.Tracker.onClick(dialog, which);
                        callback.onInterceptEvent();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create().show();
    }
}
