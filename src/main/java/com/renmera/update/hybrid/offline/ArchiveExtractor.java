/*
 * Unpacks a downloaded module archive into an output directory and records the outcome on the
 * ModulesBean and through FileHelper.freshTags. Zip archives are read entry by entry with
 * ZipInputStream, and 7z archives are handed to the native P7ZipJNIHelper. Both public entry
 * points check whether the caller is on the main looper. If it is, the work goes to a new
 * single-thread executor and the call returns at once; otherwise the work runs inline, so the
 * bean's result fields are already set when the call returns. Success writes a NORMAL/NORMAL tag
 * and sets upgradeSuccess, while failure writes an EXCEPTION tag and sets upgradeFailReason to -3
 * with a message.
 */
package com.renmera.update.hybrid.offline;

import android.os.Looper;

import com.renmera.p7zip.P7ZipJNIHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.update.hybrid.bean.TagInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveExtractor {


    /**
     * When called from the main thread, this returns before extraction finishes, so upgradeSuccess
     * and the failure fields are filled in later on the executor's thread.
     */
    public static void extractZip(final ModulesBean modulesBean, final File zipFile, final String outputDir) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            //考虑由主线程发起的解压缩
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ArchiveExtractor.extractZipInternal(modulesBean, zipFile, outputDir);
                }
            });
            // shutdown lets the one queued task run to completion and then ends the thread; it
            // does not wait for the task.
            singleThreadExecutor.shutdown();
        } else {
            extractZipInternal(modulesBean, zipFile, outputDir);
        }
    }

    /**
     * Any exception aborts the whole extraction, including the IOException from resolveEntryFile
     * for an entry outside outputDir. Entries already written stay on disk, and the success tag is
     * written only after every entry has been copied.
     */
    private static void extractZipInternal(ModulesBean bean, final File zipFile, String outputDir) {
        try (FileInputStream fis = new FileInputStream(zipFile);
             ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis))) {
            ZipEntry entry;
            // getNextEntry positions the stream at the next entry's data, and zis.read then
            // returns -1 at that entry's end rather than at the end of the archive.
            while ((entry = zis.getNextEntry()) != null) {
                int len;
                byte[] buffer = new byte[4096];
                String name = entry.getName();
                if (entry.isDirectory()) {
                    resolveEntryFile(outputDir, name).mkdirs();
                } else {
                    // A file entry may arrive before any directory entry for its parent, so the
                    // parent directories are created here.
                    File file = resolveEntryFile(outputDir, name);
                    File dateDir = new File(file.getParent());
                    if (!dateDir.exists()) {
                        dateDir.mkdirs();
                    }
                    // If the file already exists, createNewFile leaves it in place, and
                    // FileOutputStream then truncates it and overwrites it.
                    file.createNewFile();
                    try (FileOutputStream fos = new FileOutputStream(file);
                         BufferedOutputStream dest = new BufferedOutputStream(fos, 4096)) {
                        while ((len = zis.read(buffer, 0, 4096)) != -1) {
                            dest.write(buffer, 0, len);
                        }
                        dest.flush();
                    }
                }
            }
            LogUtils.d("HybridFileUtil", "zip解压成功");
            LogUtils.d("HybridFileUtil", bean.getName() + "解压成功");
            FileHelper.freshTags(bean.getDomainName(), bean.getName(), new TagInfo(HybridConstants.NORMAL, HybridConstants.NORMAL));
            bean.upgradeSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("HybridFileUtil", "zip解压失败");
            // Only the zip path deletes the archive on failure; the 7z path keeps it.
            FileHelper.xDeleteFile(zipFile);
            FileHelper.freshTags(bean.getDomainName(), bean.getName(), new TagInfo(HybridConstants.EXCEPTION, HybridConstants.NORMAL));
            bean.upgradeFailReason = -3;
            bean.upgradeFailReasonMsg = "zip解压失败" + ",e:" + e.getMessage();
        }
    }

    /**
     * Canonical paths resolve ".." segments and links before the comparison is made. For example,
     * with outputDir /data/mod, the name ../x/a.js resolves to /data/x/a.js and is rejected. The
     * separator is appended to the prefix so that /data/mod2/a.js does not pass as if it were
     * under /data/mod. An entry that resolves to outputDir itself is accepted.
     */
    private static File resolveEntryFile(String outputDir, String name) throws IOException {
        File file = new File(outputDir, name);
        String basePath = new File(outputDir).getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry is outside of the output dir: " + name);
        }
        return file;
    }


    public static void extract7z(final ModulesBean modulesBean, final File zipFile, final String outputDir) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            //考虑由主线程发起的解压缩
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ArchiveExtractor.extract7zInternal(modulesBean, zipFile, outputDir);
                }
            });
            singleThreadExecutor.shutdown();
        } else {
            extract7zInternal(modulesBean, zipFile, outputDir);
        }
    }

    /**
     * This method is public and skips the looper check, so calling it directly always runs the
     * native extraction on the caller's thread.
     */
    public static void extract7zInternal(ModulesBean bean, final File zipFile, String outputDir) {

        String archivePath = zipFile.getAbsolutePath();
        // The native call returns an exit code, and only 0 is treated as success.
        int result = P7ZipJNIHelper.INSTANCE.extract(archivePath, outputDir);
        if (result == 0) { // 0为正常退出
            LogUtils.d("HybridFileUtil", bean.getName() + "解压成功");
            LogUtils.d("HybridFileUtil", "7z解压成功");
            FileHelper.freshTags(bean.getDomainName(), bean.getName(), new TagInfo(HybridConstants.NORMAL, HybridConstants.NORMAL));
            bean.upgradeSuccess = true;
        } else {
            LogUtils.d("HybridFileUtil", "7z解压失败");
            FileHelper.freshTags(bean.getDomainName(), bean.getName(), new TagInfo(HybridConstants.EXCEPTION, HybridConstants.NORMAL));
            bean.upgradeFailReason = -3;
            // The message records the native error code, both paths and the archive's length, so
            // the failed input can be identified from the report alone.
            bean.upgradeFailReasonMsg = "-7z解压失败,7z sdk解压失败" + "," +
                    "解压的错误码为：" + result + "," + "archivePath:" + archivePath + "," + "outputDir:" + outputDir + "," + "zipFile.length:" + zipFile.length();
        }
    }
}
