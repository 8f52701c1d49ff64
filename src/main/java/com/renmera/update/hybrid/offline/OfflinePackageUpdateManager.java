/*
 * Drives the on-disk upgrade of one offline web module through static helpers that keep no fields
 * of their own. A downloaded file's MD5 is checked against the module record, and the current base
 * archive is copied into the backup directory. The base archive is then either replaced whole or
 * rebuilt with bspatch from that backup copy and a patch, and finally unpacked into the module
 * directory. HybridConfig holds the file name of the current base archive: the incremental path
 * reads it as the old name, and both upgrade paths overwrite it on success. Failures are reported
 * by writing a code and message into the ModulesBean and by updating the module's tags, not by
 * throwing.
 */
package com.renmera.update.hybrid.offline;

import android.text.TextUtils;

import com.renmera.bsdiff.jni.BSDiffJNIHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.bean.TagInfo;
import com.renmera.update.hybrid.config.HybridConfig;

import java.io.File;

public class OfflinePackageUpdateManager {
    public static String TAG = "OfflinePackageUpdateManager";

    /**
     * 下载完后校验每个离线化组件的md5值是否与后台返回的一致
     */
    public static boolean verifyEachOfflinePkgMd5(File file, ModulesBean modulesBean) {
        // Exact, case-sensitive String.equals on the two digests, so the file passes only when
        // getFileMD5 yields the same text as the server value.
        return FileHelper.getFileMD5(file).equals(modulesBean.actualDownLoadUrlMD5);
    }

    /**
     * 清除指定模块的旧offline包
     */
    public static void clearOldOfflinePkg(String domainName, String modName) {
        //清空组件中的现存内容
        FileHelper.cleanDir(FileHelper.getModDir(domainName, modName));
        //清空临时目录中的内容
        FileHelper.cleanDir(FileHelper.getModTempDir(domainName, modName));
    }

    /**
     * 备份模块中base的压缩包到自身的backup目录中，并更新tags标识
     */
    public static void backupModBaseDir(ModulesBean moduleBean) {
        if (moduleBean == null) {
            return;
        }
        //如果base目录不存在直接返回
        if (!new File(FileHelper.getModBaseDir(moduleBean.getDomainName(), moduleBean.getName())).exists()) {
            // A missing base directory is not treated as a failure: no tags change and no fail
            // reason is set.
            return;
        }
        //如果backup目录不存在则创建backup目录
        File backupModBaseFile = new File(FileHelper.getModBackUpDir(moduleBean.getDomainName(), moduleBean.getName()));
        if (!backupModBaseFile.exists()) {
            backupModBaseFile.mkdirs();
        }

        //每次备份前都先清空backup目录
        FileHelper.cleanDir(backupModBaseFile.getAbsolutePath());
        LogUtils.d(TAG, moduleBean.getName() + "开始备份:" + System.currentTimeMillis());

        //base目录中的文件
        File[] baseDirFiles = new File(FileHelper.getModBaseDir(moduleBean.getDomainName(), moduleBean.getName())).listFiles();
        // A null listFiles result and an empty directory both take the no-file branch with code
        // -2.
        if (baseDirFiles != null && baseDirFiles.length > 0) {
            //只备份base目录下的第一个文件
            File baseDirOriFile = baseDirFiles[0];
            // The copy keeps the base file's own name, and incrementalUpgrade looks for it in
            // backup under the name stored in HybridConfig.
            String baseFileName = baseDirOriFile.getName();
            LogUtils.d(TAG, "baseFileName:" + baseFileName);
            // A return of 0 from simpleCopyFile is the success case; any other value is handled as
            // a failed copy.
            if (FileHelper.simpleCopyFile(baseDirOriFile, new File(backupModBaseFile.getAbsolutePath() + File.separator + baseFileName)) == 0) {
                //备份成功后清空本地tags标识，设置不需要重试
                FileHelper.freshTags(moduleBean.getDomainName(), moduleBean.getName(), new TagInfo("NO", "NO"));
                LogUtils.d(TAG, moduleBean.getName() + "备份成功");
            } else {
                LogUtils.d(TAG, moduleBean.getName() + "备份失败");
                //将tags中的重试标识置为YES
                FileHelper.freshTags(moduleBean.getDomainName(), moduleBean.getName(), new TagInfo("NO", "YES"));
                // -2 marks a backup failure, alongside -3 for a missing archive at extract time
                // and -4 for bspatch failures.
                moduleBean.upgradeFailReason = -2;
                moduleBean.upgradeFailReasonMsg = "备份失败,base目录文件拷贝到backup目录过程中出现异常";
            }

            //base目录下没有文件可以备份
        } else {
            LogUtils.d(TAG, moduleBean.getName() + "base目录下无文件，备份失败");
            //将tags中的重试标识置为YES
            FileHelper.freshTags(moduleBean.getDomainName(), moduleBean.getName(), new TagInfo("NO", "YES"));
            moduleBean.upgradeFailReason = -2;
            moduleBean.upgradeFailReasonMsg = "备份失败,base目录下无文件";
        }
    }

    /**
     * 将模块中base下的压缩包解压到modules目录中去，包不存在时更改模块的tags中标识
     */
    public static void extractModBaseToModDir(ModulesBean moduleBean) {
        if (moduleBean == null) {
            return;
        }
        // The name comes from ModulePackageResolver, the same name both upgrade paths write into
        // base, so extraction reads what the preceding upgrade produced.
        String basePakPath = FileHelper.getModBaseDir(moduleBean.getDomainName(), moduleBean.getName()) + File.separator + ModulePackageResolver.getDownloadModBaseDirFileName(moduleBean);

        LogUtils.d(TAG, "开始解压:" + basePakPath + " :" + System.currentTimeMillis());
        //zip解压
        if (ModulesBean.ExtractType.ZIP == moduleBean.extractType) {
            //校验文件是否存在
            File file = new File(basePakPath);
            if (file.exists()) {
                // The archive is unpacked straight into the module directory; the outcome of that
                // step is not checked here.
                ArchiveExtractor.extractZip(moduleBean, file, FileHelper.getModDir(moduleBean.getDomainName(), moduleBean.getName()));
            } else {
                LogUtils.d(TAG, moduleBean.getName() + "zip解压modulezip/base目录的压缩包到modules目录过程中失败，失败原因:base目录下的包不存在");
                //更新tags标识，不需要重试
                FileHelper.freshTags(moduleBean.getDomainName(), moduleBean.getName(), new TagInfo("YES", "NO"));
                // -3 sets tags to (YES, NO), with the first tag field YES and retry NO, unlike the
                // backup failures, which set retry to YES.
                moduleBean.upgradeFailReason = -3;
                moduleBean.upgradeFailReasonMsg = "zip解压modulezip/base目录的压缩包到modules目录过程中失败，失败原因:base目录下的包不存在";
            }
            //p7zip解压
        } else if (ModulesBean.ExtractType.P7Z == moduleBean.extractType) {
            //校验文件是否存在
            File file = new File(basePakPath);
            if (file.exists()) {
                // Same flow as the zip branch; an extractType other than ZIP or P7Z skips both
                // branches and only the start and end lines are logged.
                ArchiveExtractor.extract7z(moduleBean, file, FileHelper.getModDir(moduleBean.getDomainName(), moduleBean.getName()));
            } else {
                LogUtils.d(TAG, moduleBean.getName() + "解压失败，base目录下的包不存在");
                //更新tags标识，不需要重试
                FileHelper.freshTags(moduleBean.getDomainName(), moduleBean.getName(), new TagInfo("YES", "NO"));
                moduleBean.upgradeFailReason = -3;
                moduleBean.upgradeFailReasonMsg = "7z解压modulezip/base目录的压缩包到modules目录过程中失败，失败原因:base目录下的包不存在，path为" + basePakPath;
            }
        }
        LogUtils.d(TAG, "结束解压:" + basePakPath + " :" + System.currentTimeMillis());
    }

    /**
     * 根据实际升级类型进行增量升级或全量升级
     * <p>
     * 全量包处理：清空模块base目录中的内容，然后将新的包拷贝到base目录中去；
     * <p>
     * 差分包处理：拿差分包与backup目录中的旧全量包进行合并，合并后的全量包输出到base目录中；
     */
    public static void upgradeComponent(ModulesBean modulesBean, File file) {
        // A null bean or file returns without touching upgradeFailReason, and an actualUpgradeType
        // other than INCREMENTAL or FULL also falls through with nothing done.
        if (modulesBean == null || file == null) {
            return;
        }
        //增量升级
        if (ModulesBean.UpgradeType.INCREMENTAL == modulesBean.actualUpgradeType) {
            incrementalUpgrade(modulesBean, file);
            //全量升级
        } else if (ModulesBean.UpgradeType.FULL == modulesBean.actualUpgradeType) {
            fullUpgrade(modulesBean, file);
        }
    }

    /**
     * 增量升级
     */
    public static void incrementalUpgrade(ModulesBean modulesBean, File file) {
        // The stored name is the archive installed by the last successful upgrade; the getter
        // takes no module argument, so one name serves every module.
        String oldZipBaseName = HybridConfig.getModZipBaseFileName();
        //拿不到旧的zip包名则直接返回
        if (TextUtils.isEmpty(oldZipBaseName)) {
            // Without the old base name bspatch cannot run, so record it as a bspatch failure.
            modulesBean.upgradeFailReason = -4;
            modulesBean.upgradeFailReasonMsg = "bspatch失败,旧基包名不存在";
            return;
        }
        //拿到新zip包名
        String newZipBaseName = ModulePackageResolver.getDownloadModBaseDirFileName(modulesBean);
        try {
            LogUtils.d(TAG, "bspatch->start:" + System.currentTimeMillis());

            // Example: stored name a.zip and new name b.zip give old = backup/a.zip, patch = the
            // downloaded file, output = base/b.zip.
            String oldPkgPathStr = FileHelper.getModBackUpDir(modulesBean.getDomainName(), modulesBean.getName()) + File.separator + oldZipBaseName;
            String patchFilePath = file.getAbsolutePath();
            String outNewPkgPathStr = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName()) + File.separator + newZipBaseName;
            LogUtils.d(TAG, "bsPatch-> oldFilePath:" + oldPkgPathStr + " patchFilePath:" + patchFilePath + " newFilePath" + outNewPkgPathStr);

            //判断旧包和差分包是否都存在
            if (new File(oldPkgPathStr).exists() && new File(patchFilePath).exists()) {
                // Success is taken as bsPatch returning without throwing; an exception goes to the
                // catch below and records -4.
                BSDiffJNIHelper.bsPatch(oldPkgPathStr, patchFilePath, outNewPkgPathStr);
                modulesBean.compressPkgUpgradeSuccess = true;

                LogUtils.d(TAG, "bspatch->end:" + System.currentTimeMillis());

                //删除之前的基包
                String tmp = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName()) + File.separator + HybridConfig.getModZipBaseFileName();
                LogUtils.d(TAG, "删除的文件为:" + tmp);
                // In the example this removes base/a.zip, the archive the patch replaced, while
                // the backup copy stays.
                File delOldBase = new File(tmp);
                if (delOldBase.exists()) {
                    delOldBase.delete();
                }
                LogUtils.d(TAG, modulesBean.getName() + "增量升级成功");
                // Recording b.zip means the next backup and patch look for b.zip, so it is saved
                // only after the new archive has been written.
                HybridConfig.saveModZipBaseFileName(newZipBaseName);
            } else {
                LogUtils.d(TAG, modulesBean.getName() + "增量升级失败1");
                //bspatch失败
                modulesBean.upgradeFailReason = -4;
                modulesBean.upgradeFailReasonMsg = "bspatch失败,基包或者patch包不存在";
            }

        } catch (Exception e) {
            // Any exception in the block, including from building paths, is recorded as code -4
            // together with its message.
            e.printStackTrace();
            LogUtils.d(TAG, modulesBean.getName() + "增量升级失败2");
            //bspatch失败
            modulesBean.upgradeFailReason = -4;
            modulesBean.upgradeFailReasonMsg = "bspatch失败,走到异常逻辑，e:" + e.getMessage();
        }
    }

    /**
     * 全量升级
     */
    public static void fullUpgrade(ModulesBean modulesBean, File file) {
        // Unlike the incremental path this needs no backup: the downloaded file is copied whole
        // into the emptied base directory under the resolver's name.
        String fullBasePackagePathStr = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName());
        //先清空base目录中的全量基包或者差分基包
        FileHelper.cleanDir(fullBasePackagePathStr);

        //将全量基包放进去
        if (FileHelper.simpleCopyFile(file, new File(fullBasePackagePathStr + File.separator + ModulePackageResolver.getDownloadModBaseDirFileName(modulesBean))) == 0) {
            modulesBean.compressPkgUpgradeSuccess = true;

            //删除之前的基包
            String tmp = FileHelper.getModBaseDir(modulesBean.getDomainName(), modulesBean.getName()) + File.separator + HybridConfig.getModZipBaseFileName();
            LogUtils.d(TAG, "删除的文件为:" + tmp);
            File delOldBase = new File(tmp);
            if (delOldBase.exists()) {
                delOldBase.delete();
            }
            LogUtils.d(TAG, modulesBean.getName() + "全量升级成功");
            // Stores the new name so a later incremental upgrade reads backup/<this name> as its
            // old file.
            HybridConfig.saveModZipBaseFileName(ModulePackageResolver.getDownloadModBaseDirFileName(modulesBean));
            LogUtils.d(TAG, "升级成功后当前base目录下的文件名为:" + HybridConfig.getModZipBaseFileName());
        } else {
            // A failed copy sets no upgradeFailReason and leaves compressPkgUpgradeSuccess as it
            // was.
            LogUtils.d(TAG, modulesBean.getName() + "全量升级失败");
        }
    }

    /**
     * 清空本地的Hybrid目录
     */
    public static void clearHybridDir() {
        // Deletes the entire hybrid directory via xDeleteFile, rather than one module's folders as
        // clearOldOfflinePkg does.
        FileHelper.xDeleteFile(FileHelper.getHybridDir());
    }

    /**
     * 将最新的升级信息写入到信息缓存文件中去
     */
    public static void writeOfflinePkgInfoToFile(ModulesBean upgradeItem) {
        // Only the bean's domain and module names are passed on, with the debug flag; a null
        // upgradeItem throws NullPointerException at the getters.
        FileHelper.setReqInfoItemsFromModules(upgradeItem.getDomainName(), upgradeItem.getName(), HybridConstants.IS_DEBUG);
    }
}
