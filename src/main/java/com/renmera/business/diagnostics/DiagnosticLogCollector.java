/*
 * Gathers a one-time diagnostic snapshot into a JSON object: the offline package file tree and
 * config, user info, every MMKV entry, all SharedPreferences values and the WebView cache URLs.
 * getGrapLogInfo builds it on the first call per process and passes it to LeoLog.logBusiness. In
 * debug pack environments it also writes the snapshot to a timestamped file on a background
 * thread. The static isUploaded flag gates collection, and the result field keeps the last
 * snapshot until releaseMemory clears it.
 */
package com.renmera.business.diagnostics;

import android.text.TextUtils;

import com.common.business.PlatformHelper;
import com.common.business.bizenum.AppEnvEnum;
import com.renmera.business.offline.info.OfflineConfigReader;
import com.renmera.business.offline.info.OfflineFileScanner;
import com.renmera.business.offline.info.UserInfoProvider;
import com.renmera.business.offline.info.WebViewCacheInfo;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.update.hybrid.offline.FileHelper;
import com.tencent.mmkv.MMKV;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断日志收集
 */

public class DiagnosticLogCollector {

    /**
     * Public and static, so this gate is shared across the process; nothing in this class sets it
     * back to false.
     */
    public static boolean isUploaded = false;

    private JSONObject result;

    public static DiagnosticLogCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the single
     * instance lazily and only once.
     */
    public static class SingletonHolder {
        public static final DiagnosticLogCollector INSTANCE = new DiagnosticLogCollector();
    }


    private DiagnosticLogCollector() {
    }


    public JSONObject getGrapLogInfo() {

        LogUtils.e("hxf", "开始");
        long timeInMillis = Calendar.getInstance().getTimeInMillis();

        if (!isUploaded) {// 确保 一次打开app 只进来一次
            // Set before any collection, so a failed or partial run is not retried and later calls
            // return null; releaseMemory does not reset it.
            isUploaded = true;
            LogUtils.e("splashactivity", "isUploaded   " + isUploaded);
            result = new JSONObject();
            JSONObject offlinePackageinfo = new JSONObject();
            // A JSON failure here skips every put after it, so offlinePackageinfo and userInfo can
            // be missing from result.
            try {
                // 获取离线包信息
                offlinePackageinfo.put("file_tree", new OfflineFileScanner().getOfflineFileInfo(FileHelper.getHybridDir()));
                offlinePackageinfo.put("config_json", new OfflineConfigReader().getOfflineConfigFileInfo());
                offlinePackageinfo.put("is_upgrade", "unknown");
                result.put("offlinePackageinfo", offlinePackageinfo);
                // 用户信息
                result.put("userInfo", new UserInfoProvider().getUserInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 收集缓存信息

            JSONObject cacheInfo = new JSONObject();

            // MMKV
            try {
                // Errors are swallowed silently, so one failing key drops the whole mmkvinfo
                // object rather than a single entry.
                MMKV mmkv = PreferenceHelper.getInstance().getMmkvInstance();
                String[] allKeys = mmkv.allKeys();
                JSONObject mmkvInfo = new JSONObject();
                for (String key : allKeys) {
                    Object objectValue = getObjectValue(mmkv, key);
                    mmkvInfo.put(key, objectValue);
                }
                cacheInfo.put("mmkvinfo", mmkvInfo);
            } catch (Exception e) {
            }
            // SharedPreference
            try {
                // On any error the sharepefrerenceinfo key is simply left out of cacheInfo.
                cacheInfo.put("sharepefrerenceinfo", new JSONObject(SharedPreferencesManager.getInstance().getSharePreference().getAll()));
            } catch (Exception e) {
            }
            // 往result中放置缓存信息
            try {
                result.put("cacheInfo", cacheInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 收集webView 缓存信息
            try {
                result.put("webviewUrl", new WebViewCacheInfo().getCacheUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppEnvEnum packEnv = PlatformHelper.getInstance().getPackEnvEnum();
            // A null pack environment counts as non-debug, so no file is written.
            if (packEnv != null && packEnv.isDebug()) {//debug 环境把文件 dump,包含 h5 缓存 h5 urls

                try {
                    dumpExceptionToSDCard(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            LogUtils.e("splashactivity", "花费时间：  " + (Calendar.getInstance().getTimeInMillis() - timeInMillis));

            LeoLog.logBusiness("global_grap_info", null, result);

            return result;
        }

        return null;
    }


    public void releaseMemory() {
        result = null;
    }



    /**
     * Probes the key first as a string, then as a string set, float or double, and last as an int
     * or long. A non-empty string whose first char has code 1 is returned through decodeStringSet
     * instead. When the string is empty, a non-null but empty set leads to the float path, where a
     * float equal to 0.0f or NaN gives way to the double value. A null set skips the float path
     * and goes to the integer path.
     */
    private Object getObjectValue(MMKV mmkv, String key) {
        String str = mmkv.decodeString(key);
        if (!TextUtils.isEmpty(str)) {
            if (str.charAt(0) == 1) {
                return mmkv.decodeStringSet(key);
            }
            return str;
        } else {
            Set<String> strSet = mmkv.decodeStringSet(key);
            if ((strSet != null) && (strSet.size() == 0)) {
                Float aFloat = mmkv.decodeFloat(key);
                Double aDouble = mmkv.decodeDouble(key);
                if (Float.compare(aFloat, 0.0f) == 0 || Float.compare(aFloat, Float.NaN) == 0) {
                    return aDouble;
                }
                return aFloat;
            }
            // 整数值超出 int 范围时返回 long
            int anInt = mmkv.decodeInt(key);
            long aLong = mmkv.decodeLong(key);
            // The int is widened for the comparison: decodeInt 7 and decodeLong 7 return Integer
            // 7, while any mismatch returns the Long.
            if (anInt != aLong) {
                return aLong;
            }
            return anInt;
        }
    }


    /**
     * The file is written on a new thread, so this method returns before the write finishes, and
     * that thread's IOException is only printed.
     */
    private void dumpExceptionToSDCard(JSONObject result) throws IOException {

        File dir = new File(StoragePaths.getHprofPath());

        if (!dir.exists()) {
            //按照指定的路径创建文件夹
            dir.mkdirs();
        }

        long current = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(current);
        final String time = dateFormat.format(date);

        // The name joins getHprofPath, the literal info and the formatted time with no separator
        // added, so the spaces and colons of the time become part of the file name.
        final File file = new File(StoragePaths.getHprofPath() + "info" + time);

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PrintWriter pw;
                    try {
                        pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
                        pw.println(time);
                        // The thread reads the result reference passed in, so releaseMemory
                        // nulling the field does not affect this write.
                        String res = result.toString();
                        pw.print(res);
                        pw.println();
                        pw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {

        }


    }

}
