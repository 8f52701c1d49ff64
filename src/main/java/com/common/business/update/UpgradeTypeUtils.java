/*
 * Maps a server upgradeType string to yes/no answers: "1" or "2" needs an upgrade, only "1" is
 * forced, and "1" or "3" counts as a module upgrade. The constants below hold the compared values;
 * two of them share "1".
 */
package com.common.business.update;

/**
 * 升级类型判断工具类
 */
public class UpgradeTypeUtils {

    /**
     * 是否需要升级，去应用更新的
     */
    public static boolean needUpgradeByOpenApp(String updateType) {
        boolean isNeedUpgrade = false;
        if ("1".equals(updateType) || "2".equals(updateType)) {
            isNeedUpgrade = true;
        }
        return isNeedUpgrade;
    }

    /**
     * 是否强制更新
     */
    public static boolean isForceUpdate(String updateType) {
        boolean isForceUpdate = false;
        // Matches only "1", so "2" prompts without being forced.
        if (UPGRADE_TYPE_FORCE.equals(updateType)) {
            isForceUpdate = true;
        }

        return isForceUpdate;
    }

    /**
     * 是否改接口
     */
    public static boolean isModuleUpgrade(String updateType) {
        boolean isModuleUpgrade = false;
        // Both constants compared here are "1" and "3".
        if (UPGRADE_TYPE_MODULE_FORCE.equals(updateType) || UPGRADE_TYPE_MODULE_NO_FORCE.equals(updateType)) {
            isModuleUpgrade = true;
        }
        return isModuleUpgrade;
    }

    public static final String UPGRADE_TYPE_MODULE_FORCE = "1";//模块更新强制
    public static final String UPGRADE_TYPE_MODULE_NO_FORCE = "3";// 改接口非强制
    public static final String UPGRADE_TYPE_FORCE = "1";// 强制更新
}
