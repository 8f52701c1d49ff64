/*
 * Builds and sends the analytics event for an offline-package upgrade. buriedPointParamsBuild
 * produces the base fields from a module. setUpgradeFailBuriedPointParams adds the failure fields
 * to that object, and when a failure message exists it also adds a size snapshot of the whole
 * hybrid directory. buriedPoint adds packageSize and logs the event through LeoLog.logBusiness,
 * but only for one fixed application package name.
 */
package com.renmera.update.hybrid.offline;

import android.text.TextUtils;

import com.renmera.log.LeoLog;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModulesBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 埋点工具类
 */
public class HybridBuriedPoint {

    /**
     * A null module yields an empty object rather than null. The object is created before the
     * puts, so a JSONException still returns the fields added up to that point.
     */
    public static JSONObject buriedPointParamsBuild(final ModulesBean mod) {
        if (mod == null) {
            return new JSONObject();
        }
        JSONObject buriedPointParams = null;
        try {
            buriedPointParams = new JSONObject();
            buriedPointParams.put("os", "android");
            buriedPointParams.put("module", mod.getName());
            buriedPointParams.put("version", mod.getVersionCode());
            // Both mappings are binary: any extract type other than ZIP is reported as "7z", and
            // any upgrade type other than FULL is reported as "patch".
            buriedPointParams.put("packageType", mod.extractType == ModulesBean.ExtractType.ZIP ? "zip" : "7z");
            buriedPointParams.put("upgradeType", mod.actualUpgradeType == ModulesBean.UpgradeType.FULL ? "full" : "patch");
            buriedPointParams.put("downloadUrl", mod.actualDownLoadUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buriedPointParams;
    }

    // 升级失败的埋点参数
    public static void setUpgradeFailBuriedPointParams(JSONObject buriedPointParams, ModulesBean mod) {
        if (buriedPointParams != null) {
            try {
                // The success flag is the string "0", not a number.
                buriedPointParams.put("upgradeSuccess", "0");
                buriedPointParams.put("upgradeFailReason", mod.upgradeFailReason);
                buriedPointParams.put("upgradeFailReasonMsg", TextUtils.isEmpty(mod.upgradeFailReasonMsg) ? "" : mod.upgradeFailReasonMsg);
                // The directory tree is walked only when a failure message exists, and the current
                // thread is logged because the walk runs on whichever thread reports the failure.
                if (!TextUtils.isEmpty(mod.upgradeFailReasonMsg)) {
                    LogUtils.d("HybridBuriedPointUtil", "threadName:" + Thread.currentThread().getName() + ",threadId:" + Thread.currentThread().getId());
                    buriedPointParams.put("hybrid_file_tree", getOfflineFileInfo(FileHelper.getHybridDir()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报埋点日志
     *
     * @param buriedPointParams2
     * @param mod
     */
    public static void buriedPoint(JSONObject buriedPointParams2, ModulesBean mod) {
        try {
            // Apps with any other package name send nothing, and the parameters are left
            // unchanged.
            if ("com.renmera.fitness".equals(AppContextHolder.getApplicationContext().getApplicationInfo().packageName)) {
                if (buriedPointParams2 != null) {
                    buriedPointParams2.put("packageSize", mod.packageSize);
                }
                // The event is sent even when buriedPointParams2 is null; only the packageSize
                // field is skipped in that case.
                LeoLog.logBusiness("OfflinePackageUpgrade", buriedPointParams2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取HybridFile目录内所有的文件信息
    public static JSONObject getOfflineFileInfo(File file) {
        // Recurses through the tree, mapping each directory to a nested object and each file to
        // its length in bytes, for example {"mod":{"a.js":120}}. Any exception, such as listFiles
        // returning null for something that is not a directory, is swallowed, and the entries
        // collected so far are returned.
        String fileName;
        JSONObject jsonObject = new JSONObject();
        try {
            for (File listFile : file.listFiles()) {
                if (listFile.isDirectory()) {
                    fileName = listFile.getName();
                    jsonObject.put(fileName, getOfflineFileInfo(listFile));
                } else if (listFile.isFile()) {
                    fileName = listFile.getName();
                    jsonObject.put(fileName, listFile.length());
                }
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
