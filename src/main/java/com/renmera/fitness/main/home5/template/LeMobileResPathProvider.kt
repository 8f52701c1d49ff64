/*
 * Maps template resource ids to remote URLs and local file paths for the template resource
 * manager. Both methods derive an environment segment from the H5 host and then build a page or
 * view path under it. Page paths also carry the engine version and a gray or release folder from
 * LeMobileConfigManager, so the same id resolves to different files when gray membership changes.
 */
package com.renmera.fitness.main.home5.template

import android.content.Context
import com.common.business.config.HostConfig
import com.renmera.template.filemanager.LMResManager

/**
 * <p>
 * desc: 提供乐动的本地存储路径与网络路径
 * </p>
 */
class LeMobileResPathProvider(var context: Context) : LMResManager.ResPathAdapter {

    private val localPath: String = LMResManager.localDir(context)

    override fun getRemoteUrl(resId: String, resType: LMResManager.ResType): String {

        var suffix = ""
        // The checks run in order, so a host containing both test and uat yields dev, and any host
        // without these words maps to prod.
        suffix = if (HostConfig.HOST_H5.contains("test")) {
            "dev"
        } else if (HostConfig.HOST_H5.contains("sit")) {
            "sit"
        } else if (HostConfig.HOST_H5.contains("uat")) {
            "uat"
        } else {
            "prod"
        }

        when (resType) {
            LMResManager.ResType.PAGE -> {
                // For example, id home on a sit host outside the gray group gives
                // HOST_H5/lemobile/sit/config/v2.2.0/release/home.json.
                return HostConfig.HOST_H5 + "/lemobile/" + suffix + "/config/v" + getEngineVersion() + "/" + getGrayVersion() + "/" + resId + ".json"
            }
            LMResManager.ResType.VIEW -> {
                return HostConfig.HOST_H5 + "/lemobile/" + suffix + "/dsl/" + resId + ".xml"
            }
            else -> {
            }
        }

        // Other resource types get the id itself back as their URL.
        return resId
    }

    /**
     * 获取当前布局引擎版本
     */
    fun getEngineVersion(): String {
        return "2.2.0"
    }

    /**
     * 获取是否是灰度版本
     */
    fun getGrayVersion(): String {
        // Read on every path build, so page paths follow the current config and tool switch.
        return if (LeMobileConfigManager.isHitRule()) "gray_release" else "release"
    }

    override fun getLocalPath(resId: String, resType: LMResManager.ResType): String {

        var suffix = ""
        suffix = if (HostConfig.HOST_H5.contains("test")) {
            "dev"
        } else if (HostConfig.HOST_H5.contains("sit")) {
            "sit"
        } else if (HostConfig.HOST_H5.contains("uat")) {
            "uat"
        } else {
            "prod"
        }

        when (resType) {
            LMResManager.ResType.PAGE -> {
                return localPath + "/lemobile/" + suffix + "/config/v" + getEngineVersion() + "/" + getGrayVersion() + "/" + resId + ".json"
            }
            LMResManager.ResType.VIEW -> {
                return localPath + "/lemobile/" + suffix + "/dsl/" + resId + ".xml"
            }
            else -> {
            }
        }

        // Other resource types map to a file named by the id's hashCode directly under the local
        // directory.
        return localPath + "/" + resId.hashCode() + ".xml"
    }


}
