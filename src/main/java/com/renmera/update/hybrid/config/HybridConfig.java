package com.renmera.update.hybrid.config;

import com.renmera.sdk.common.storage.PreferenceHelper;

/**
 * The offline packages' switches (7z packages, incremental upgrade by patch) and what the last run
 * kept: whether this is the first use, the switches it ran with, the base package's file name.
 */
public class HybridConfig {

    private static final String KEY_P7Z = "hybrid_enable_p7z";
    private static final String KEY_INCREMENTAL = "hybrid_enable_incremental_upgrade";
    private static final String KEY_FIRST_USE = "hybrid_first_use";
    private static final String KEY_LAST_P7Z = "hybrid_last_p7z";
    private static final String KEY_LAST_INCREMENTAL = "hybrid_last_incremental_upgrade";
    private static final String KEY_MOD_ZIP_BASE_FILE_NAME = "hybrid_mod_zip_base_file_name";

    public static boolean enableP7z = false;
    public static boolean enableIncrementalUpgrade = false;

    /** the switches as set for this run (off unless set) */
    public static void initSwitchConfig() {
        enableP7z = prefs().getBoolean(KEY_P7Z, false);
        enableIncrementalUpgrade = enableP7z && prefs().getBoolean(KEY_INCREMENTAL, false);
    }

    public static boolean isFirstUse() {
        return prefs().getBoolean(KEY_FIRST_USE, true);
    }

    public static void setFirstUse(boolean firstUse) {
        prefs().setBoolean(KEY_FIRST_USE, firstUse);
    }

    public static boolean isSameWithLastSwitch() {
        return prefs().getBoolean(KEY_LAST_P7Z, false) == enableP7z
                && prefs().getBoolean(KEY_LAST_INCREMENTAL, false) == enableIncrementalUpgrade;
    }

    public static void saveLastP7zConfig(boolean enable) {
        prefs().setBoolean(KEY_LAST_P7Z, enable);
    }

    public static void saveLastIncrementalUpgradeConfig(boolean enable) {
        prefs().setBoolean(KEY_LAST_INCREMENTAL, enable);
    }

    public static String getModZipBaseFileName() {
        return prefs().getString(KEY_MOD_ZIP_BASE_FILE_NAME, "");
    }

    public static void saveModZipBaseFileName(String name) {
        prefs().setString(KEY_MOD_ZIP_BASE_FILE_NAME, name);
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance();
    }
}
