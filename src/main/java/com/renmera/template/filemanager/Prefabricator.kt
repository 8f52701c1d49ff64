/*
 * Copies a bundled asset folder into the app's local resource folder on a background executor.
 * install wraps the folder in an AssetInstallTask and passes it to LMResManager's executorService.
 * The task's run stops on an empty listing, creates the destination, then calls copyAssets.
 * copyAssets walks the asset tree recursively: a non-empty listing is treated as a folder and
 * anything else as a file, which copy streams in 8 KB chunks. Errors are printed and swallowed at
 * every level, so callers get no success or failure signal.
 */
package com.renmera.template.filemanager

import android.content.Context
import android.text.TextUtils
import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class Prefabricator {

    class AssetInstallTask(var context: Context, var assetDir: String): Comparable<AssetInstallTask>, Runnable {

        override fun run() {
            try {
                val before = TimingUtils.getLogTime()
                val list = context.resources.assets.list(assetDir)
                // An empty listing means there is nothing under this path to install, so the task
                // stops before creating any folder.
                if (list != null && list.isEmpty()) {
                    return
                }
                // Mirrors the asset path under LMResManager.localDir, so assetDir "skin/a" lands
                // at <localDir>/skin/a.
                val dest = File(LMResManager.localDir(context) + File.separator + assetDir)
                if (!dest.exists()) dest.mkdirs()
                copyAssets(context, assetDir, dest.absolutePath)
                // Elapsed milliseconds since the start mark, logged only when
                // LMResManager.logEnable is set.
                val elapsed = TimingUtils.getElapsedMillis(before)
                if (LMResManager.logEnable) {
                    Log.d(TAG, "Lemobile预制资源包安装时长" + elapsed)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Sorts in reverse hashCode order, so a task with hash 5 comes before one with hash 3,
         * whatever their asset folders are.
         */
        override fun compareTo(other: AssetInstallTask): Int {
            return other.hashCode().compareTo(hashCode())
        }

    }


    companion object PrefabricatorCompanion {
        private const val TAG = "LMPrefabricate"

        fun install(context: Context, assetDir: String) {
            // Returns at once; the copy runs later on the manager's executor.
            LMResManager.get(context).executorService.execute(AssetInstallTask(context, assetDir))
        }

        /**
         * Copies one asset file to targetPath, skipping blank paths.
         */
        fun copy(context: Context, zipPath: String?, targetPath: String?) {
            if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(targetPath)) {
                return
            }

            val dir = File(targetPath)
            // An existing target is kept as is, so a repeat install never overwrites an earlier
            // copy.
            if (dir.exists()) {
                return
            }
            // Creates the missing parent folders so that FileOutputStream can open the target.
            dir.parentFile.mkdirs()
            var inputStream: BufferedInputStream? = null
            var outputStream: BufferedOutputStream? = null
            try {
                // The not-null assertion holds because blank paths returned early.
                inputStream = BufferedInputStream(context.assets.open(zipPath!!))
                outputStream = BufferedOutputStream(FileOutputStream(dir))
                val buffer = ByteArray(8192)
                var n: Int = inputStream.read(buffer)
                // read returns -1 at end of stream; each pass writes only the n bytes actually
                // read.
                while (n != -1) {
                    outputStream.write(buffer, 0, n)
                    n = inputStream.read(buffer)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
                // Deletes the partial file so the exists check above does not skip it on the next
                // install.
                dir.delete()
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // close flushes buffered bytes, so a failed close may leave a truncated
                        // file, which is deleted for the same reason.
                        dir.delete()
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Recursively mirrors assetDir into targetDir, creating a folder for each non-empty
         * listing.
         */
        fun copyAssets(context: Context, assetDir: String, targetDir: String) {
            if (TextUtils.isEmpty(assetDir) || TextUtils.isEmpty(targetDir)) {
                return
            }

            val separator = File.separator
            try {
                val list = context.resources.assets.list(assetDir)
                if (list!!.isNotEmpty()) {
                    // This is a folder.
                    val file = File(targetDir)
                    // If the folder can neither be found nor created, the whole subtree is
                    // skipped.
                    if (!file.exists() && !file.mkdirs()) {
                        return
                    }
                    for (child in list) {
                        // Each child path is joined on both the asset side and the target side, so
                        // the tree shape is kept.
                        copyAssets(context, assetDir + separator + child, targetDir + separator + child)
                    }
                } else {
                    // This is a file.
                    copy(context, assetDir, targetDir)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

}
