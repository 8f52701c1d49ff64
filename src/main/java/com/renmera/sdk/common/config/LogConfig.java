package com.renmera.sdk.common.config;

/**
 * The log switches of the app: the block (UI stall) log, set from the app config by BlockResponseHandler and
 * kept in the SDK's settings store (ConfigManager), so that it is read at the next start.
 */
public class LogConfig {
    static final String KEY_BLOCK_LOG_OPEN = "block_log_open";

    /** Off until the app config has switched it on. */
    public static boolean isBlockLogOpen() {
        return Boolean.parseBoolean(ConfigManager.getValue(KEY_BLOCK_LOG_OPEN));
    }

    public static void setBlockLogOpen(boolean open) {
        ConfigManager.setValue(KEY_BLOCK_LOG_OPEN, String.valueOf(open));
    }
}
