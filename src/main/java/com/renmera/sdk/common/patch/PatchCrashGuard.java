/*
 * Holds the constants that patch handling shares and decides whether the app keeps crashing right
 * after it starts. A caller records the start time in applicationStartElapsedTime, and
 * checkIsFastCrashRecord compares the current elapsed time against it and keeps a per-version-code
 * crash counter through PreferenceHelper.
 */
package com.renmera.sdk.common.patch;

import android.content.Context;
import android.os.SystemClock;

import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.AppUtil;

public class PatchCrashGuard {

    // 下载成功
    public static final int CODE_DOWNLOAD_SUCCESS = 9;

    // 加载后需要重启
    public static final int CODE_LOAD_RELAUNCH = 12;

    public static final String WATCH_BEFORE_REGISTER_CRASH_HANDLER = "watch_before_register_crash_handler";
    /**
     * Compared against SystemClock.elapsedRealtime(), so it must be set from that clock at start;
     * left at 0, the check only counts crashes in the first 5 seconds after boot.
     */
    public static long applicationStartElapsedTime;

    public static final String ENTER_SAFE_MODE_TAG_NODE = "enter_safe_mode_tag_node";
    public static final String ENTER_SAFE_MODE_TAG_COUNT = "enter_safe_mode_tag_count";

    public static final String SAFE_MODE_READ_FILE_NAME = "safeModeReadForMainProcess.txt";
    public static final String SAFE_MODE_WRITE_FILE_NAME = "safeModeWriteForMainProcess.txt";

    public static final String WATCH_CRASH_HANDLER_COUNT = "watch_crash_handler_count_";
    public static final long QUICK_CRASH_ELAPSE = 5 * 1000;
    public static final int MAX_CRASH_COUNT = 3;

    // 命令
    public static final String COMMAND_PATCH_CALLBACK = "patchCallback";
    public static final String COMMAND_QUERY_PATCH = "queryPatch";
    public static final String COMMAND_SPLIT = "###";

    public static boolean checkIsFastCrashRecord(Context context) {
        long currentElapsedTime = SystemClock.elapsedRealtime();
        if (currentElapsedTime - applicationStartElapsedTime < QUICK_CRASH_ELAPSE) {
            String versionCode = Integer.toString(AppUtil.getVersionCode(context));
            // The key is the prefix plus the version code, for example
            // watch_crash_handler_count_42, so each new version starts counting from 0.
            int crashCount = PreferenceHelper.getInstance().getInteger0(WATCH_CRASH_HANDLER_COUNT + versionCode);
            crashCount++;
            // Stored counts 0, 1 and 2 become 1, 2 and 3 and are saved; a stored 3 becomes 4 and
            // returns true without saving, so the count stays at 3 and every later fast crash also
            // returns true.
            if (crashCount > MAX_CRASH_COUNT) {
                return true;
            }
            PreferenceHelper.getInstance().setInteger(WATCH_CRASH_HANDLER_COUNT + versionCode, crashCount);
        }
        return false;
    }
}
