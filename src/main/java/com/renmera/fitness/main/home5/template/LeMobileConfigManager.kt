/*
 * Keeps one template engine config in memory and decides whether this device belongs to the gray
 * release. A caller must store a config with setLeMobileConfig first, and until then isHitRule
 * reports false. The debug tool switches in HostChangeUtil override both gray membership and the
 * downgrade flag.
 */
package com.renmera.fitness.main.home5.template

import com.common.business.utils.HostChangeUtil
import com.renmera.log.infoholder.DeviceInfoHolder
import com.renmera.sdk.common.utils.LogUtils

object LeMobileConfigManager {

    private var leMobileConfigSave: LeMobileConfig? = null
    fun getLeMobileconfig(): LeMobileConfig? = leMobileConfigSave
    fun setLeMobileConfig(leMobileConfig: LeMobileConfig?) {
        this.leMobileConfigSave = leMobileConfig
    }

    /**
     * Checks run in order: no config gives false, the tool switch gives true, and then the device
     * uuid is matched against each configured suffix. For example, uuid abc123 with suffixes 9 and
     * 23 hits on 23.
     */
    fun isHitRule(): Boolean {
        if (leMobileConfigSave == null) {
            return false
        }

        // 使用小工具开启灰度时直接返回true
        if (HostChangeUtil.lithoGray == HostChangeUtil.SwitchEnum.TRUE) {
            LogUtils.e("template", "使用小工具直接返回true")
            return true
        }

        leMobileConfigSave?.let {
            for (suffix in it.deviceSuffix) {
                // An empty suffix matches any non-empty uuid, because endsWith of an empty string
                // is true.
                if (DeviceInfoHolder.getInstance().uuid != null &&
                    DeviceInfoHolder.getInstance().uuid.isNotEmpty() &&
                    DeviceInfoHolder.getInstance().uuid.endsWith(suffix)
                ) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * <p> 模板引擎的灰度与降级配置
     */
    class LeMobileConfig {
        var enable: Boolean? = null
        var modules: MutableList<String> = mutableListOf()
        var deviceSuffix: MutableList<String> = mutableListOf()

        var gray_release: Boolean? = null
            set(value) {
                field = value
            }

        private var downgrade: Boolean? = null

        /**
         * Returns true whenever the tool downgrade switch is on, whatever is stored. Otherwise it
         * returns the stored value, which may be null.
         */
        fun getDowngrade(): Boolean? {
            // 判断小工具直接返回true
            return if (HostChangeUtil.lithoDownGrade == HostChangeUtil.SwitchEnum.TRUE) {
                LogUtils.e("template", "使用小工具getDowngrade直接返回true")
                true
            } else {
                downgrade
            }
        }

        fun setDownGrade(downgrade: Boolean?) {
            this.downgrade = downgrade
        }

        override fun toString(): String {
            return """LeMobileConfig{}${enable} modules $modules  deviceSuffix   $deviceSuffix  gray_release $gray_release  downgrade  : $downgrade"""
        }
    }
}
