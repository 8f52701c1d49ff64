/*
 * Decides how a module is upgraded: which archive URL to fetch, the matching MD5, the upgrade
 * type, the extraction type and the name of the base file. The decisions depend on isPatchPackage,
 * the HybridConfig switches enableP7z and enableIncrementalUpgrade, and whether the previous base
 * package exists on disk. getActualDownloadUrl and getActualDownloadUrlMD5 branch identically so
 * that the URL and checksum match. getActualExtractType and getDownloadModBaseDirFileName read
 * bean.actualDownLoadUrl, so that field must be set and non-null first.
 */
package com.renmera.update.hybrid.offline;

import android.text.TextUtils;

import com.renmera.update.hybrid.config.HybridConfig;
import com.renmera.update.hybrid.bean.ModulesBean;

import java.io.File;

public class ModulePackageResolver {




    /**
     * 计算实际应该下载的包地址
     */
    public static String getActualDownloadUrl(ModulesBean bean) {
        if (bean == null) {
            return "";
        }
        String actualDownLoadUrl = "";
        // Example trace: for a patch package with enableP7z on but incremental upgrade off,
        // getActualUpgradeType returns FULL, so the full 7z URL is chosen.
        if (bean.isPatchPackage()) {
            if (HybridConfig.enableP7z) {
                // A 7z patch is fetched only for an incremental upgrade (incremental upgrade on, the
                // base package exists locally, the patch URL and MD5 are present). Otherwise the full 7z is fetched.
                if (getActualUpgradeType(bean) == ModulesBean.UpgradeType.INCREMENTAL) {
                    // 开启新版升级功能且本地有base版本的7z包，下载7z patch包
                    actualDownLoadUrl = bean.getPatchZip7zFileUrl();
                } else {
                    // 只要有7z包一律下载7z包
                    actualDownLoadUrl = bean.getZip7zFileUrl();
                }
            } else {
                // 没开启p7z功能就下zip包
                actualDownLoadUrl = bean.getZipFileUrl();
            }
        } else {
            // Without patch data, the 7z archive is preferred whenever its URL is non-empty, and
            // the zip URL is the fallback.
            if (HybridConfig.enableP7z) {
                if (!TextUtils.isEmpty(bean.getZip7zFileUrl())) {
                    // 有7z包一律下载7z包
                    actualDownLoadUrl = bean.getZip7zFileUrl();
                } else {
                    // 没7z包就下载zip包
                    actualDownLoadUrl = bean.getZipFileUrl();
                }
            } else {
                // 没开启p7z功能就下zip包
                actualDownLoadUrl = bean.getZipFileUrl();
            }
        }
        return actualDownLoadUrl;
    }


    /**
     * 计算实际的压缩包的MD5
     */
    public static String getActualDownloadUrlMD5(ModulesBean bean) {
        if (bean == null) {
            return "";
        }
        String actualZipMD5 = "";
        // Each branch here must pick the MD5 that belongs to the URL chosen in the matching branch
        // of getActualDownloadUrl, or the checksum will not match the downloaded file.
        if (bean.isPatchPackage()) {
            if (HybridConfig.enableP7z) {
                if (getActualUpgradeType(bean) == ModulesBean.UpgradeType.INCREMENTAL) {
                    // 开启新版升级功能且本地有base版本的7z包，下载7z patch包
                    actualZipMD5 = bean.getPatchZip7zMdfiveCode();
                } else {
                    actualZipMD5 = bean.getZip7zMdfiveCode();
                }
            } else {
                // 没开启p7z功能就下zip包
                actualZipMD5 = bean.getMdfiveCode();
            }
        } else {
            if (HybridConfig.enableP7z) {
                if (!TextUtils.isEmpty(bean.getZip7zFileUrl())) {
                    // 有7z包一律下载7z包
                    actualZipMD5 = bean.getZip7zMdfiveCode();
                } else {
                    // 没7z包就下载zip包
                    actualZipMD5 = bean.getMdfiveCode();
                }
            } else {
                // 没开启p7z功能就下zip包
                actualZipMD5 = bean.getMdfiveCode();
            }
        }
        return actualZipMD5;
    }

    /**
     * 计算实际的更新类型
     */
    public static ModulesBean.UpgradeType getActualUpgradeType(ModulesBean bean) {

        // FULL is the default for every case that does not fully qualify for an incremental
        // upgrade, including a null bean.
        if (bean == null) {
            return ModulesBean.UpgradeType.FULL;
        }
        if (bean.isPatchPackage()) {
            // An incremental upgrade requires both the patch URL and its MD5; if either is
            // missing, the upgrade falls back to FULL before any config switch or local file is
            // checked.
            if (TextUtils.isEmpty(bean.getPatchZip7zFileUrl()) || TextUtils.isEmpty(bean.getPatchZip7zMdfiveCode())) {
                // 没有patch包下载链接或者MD5，则是全量包更新
                return ModulesBean.UpgradeType.FULL;
            } else {
                // 只要开启了7z功能，且开启了新版升级，且本地存在base包，则是增量更新
                if (HybridConfig.enableP7z && HybridConfig.enableIncrementalUpgrade && isExistLastVersionBasePkg(bean)) {
                    // All three conditions must hold: 7z is enabled, incremental upgrade is
                    // enabled, and the base package is present locally.
                    return ModulesBean.UpgradeType.INCREMENTAL;
                } else {
                    return ModulesBean.UpgradeType.FULL;
                }
            }
        }
        return ModulesBean.UpgradeType.FULL;

    }

    /**
     * 判断本地是否存在上个版本的包
     */
    public static boolean isExistLastVersionBasePkg(ModulesBean bean) {
        // The base file is looked up under the module's base directory using the fixed name from
        // HybridConfig.getModZipBaseFileName().
        File file = new File(FileHelper.getModBaseDir(bean.getDomainName(), bean.getName()) + File.separator + HybridConfig.getModZipBaseFileName());
        return file.exists();
    }

    public static ModulesBean.ExtractType getActualExtractType(ModulesBean bean) {
        if (bean == null) {
            return ModulesBean.ExtractType.ZIP;
        }
        // The check is a case-sensitive suffix match: a URL ending in mod.7z gives P7Z, and
        // anything not ending in "7z" is treated as zip.
        if (bean.actualDownLoadUrl.endsWith("7z")) {
            return ModulesBean.ExtractType.P7Z;
        } else {
            return ModulesBean.ExtractType.ZIP;
        }
    }



    public static String getDownloadModBaseDirFileName(ModulesBean bean) {
        if (bean == null) {
            return "";
        }
        // Only a ".zip" suffix gives a zip name; any other URL gives a 7z name. For example,
        // version code 12 gives base12.zip or base12.7z.
        if (bean.actualDownLoadUrl.endsWith(".zip")) {
            return String.format("base%s.zip", bean.getVersionCode());
        } else {
            return String.format("base%s.7z", bean.getVersionCode());
        }
    }


}
