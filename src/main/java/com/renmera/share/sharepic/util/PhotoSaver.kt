/*
 * Bitmap and file helpers for sharing: building save paths, downscaling, resolving the image path
 * a pick or capture intent points to, and writing PNGs to the public camera folder or the app's
 * external cache. They also render a view group into a bitmap and read the status bar height. The
 * methods are independent; the only shared state is PATH_PIC, computed once on first use of the
 * object. Saving to the album throws on write failure, while saving to the temp folder only logs
 * it.
 */
package com.renmera.share.sharepic.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.common.business.base.BaseActivity
import com.common.business.media.image.ImageSaver
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StoragePaths
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object PhotoSaver {


    private val PATH_PIC = StoragePaths.getSavePath() + File.separator + "pic" + File.separator


    /**
     * 新建一个外部存储的路径
     */
    val newPhotoPath: String
        get() {
            // Each read builds the path again and creates the file when it is absent, so reading
            // this property has a side effect on disk.
            val path = PATH_PIC + ImageSaver.getPhotoFileName()
            if (!FileUtils.isFileExist(path)) {
                FileUtils.makeFile(path)
            }
            return path
        }

    fun bitmapCompress(bitmap: Bitmap): Bitmap {
        // About 253 px. The larger of the two ratios is used, capped at 1, so the shorter edge
        // lands on this length without enlarging: a 1000x500 bitmap becomes about 506x253.
        val maxEdge = Math.sqrt(64000.0)
        // When both sides are at most maxEdge, the same object comes back. If only one side
        // exceeds it, the ratio caps at 1: for 1000x200, max(0.253, 1.265) is capped to 1, so the
        // size is kept.
        if (bitmap.width > maxEdge || bitmap.height > maxEdge) {
            val matrix = Matrix()
            val ratio = Math.min(1.0, Math.max(maxEdge / bitmap.width, maxEdge / bitmap.height)).toFloat()
            matrix.postScale(ratio, ratio)
            val compress = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            return compress
        } else {
            return bitmap
        }
    }

    /**
     * Prefers the data URI of the result intent, returning it only if the file exists. Otherwise
     * it falls back to a file-scheme EXTRA_OUTPUT of the launching intent, which is returned even
     * when that file is missing. Yields null when neither gives a path, including content-scheme
     * outputs, and an empty string if an exception is caught.
     */
    fun retrievePath(context: Context, sourceIntent: Intent?, dataIntent: Intent?): String? {
        var path: String? = null
        try {
            if (dataIntent != null) {
                val uri = dataIntent.data
                path = if (uri != null) FileUtils.getPath(context, uri) else null
                if (FileUtils.isFileExists(path)) {
                    return path
                }
                Log.w(BaseActivity.TAG, String.format("retrievePath failed from dataIntent:%s, extras:%s", dataIntent, dataIntent.extras))
                // Cleared so that a path which failed the existence check is not returned.
                path = null
            }

            if (sourceIntent != null) {
                val output = sourceIntent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
                if (output != null) {
                    val scheme = output.scheme
                    if (scheme != null && scheme.startsWith("file")) {
                        path = output.path
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    if (path == null) {
                        throw NullPointerException()
                    } else {
                        val file = File(path)
                        if (!file.exists() || !file.isFile) {
                            Log.w(BaseActivity.TAG, String.format("retrievePath file not found from sourceIntent path:%s", path))
                        }
                    }
                }
            }
            return path

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    @Throws(IOException::class)
    fun savePicToPhotoAlbum(context: Context, bitmap: Bitmap) {
        val fileName = ImageSaver.getPhotoFileName()

        val sdDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM)
        val path = sdDir.absolutePath + File.separator + fileName

        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
        try {
            // Quality 90 is ignored for PNG, which is lossless. If compress returns false, nothing
            // is broadcast and no error is raised; I/O errors are logged and rethrown.
            FileOutputStream(file).use { out ->
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush()
                out.close()

                // The scan broadcast lets the media store index the new file so that galleries
                // show it.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                context.sendBroadcast(intent)
            }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }

    }

    @Throws(IOException::class)
    fun savePicToPhotoToTempDir(context: Context, bitmap: Bitmap): String {
        val fileName = ImageSaver.getPhotoFileName()

        val sdDirPath = "${context.externalCacheDir?.absolutePath}/tempPic/"
        val sdDir = File(sdDirPath)
        if (!sdDir.exists()) {
            sdDir.mkdirs()
        }
        val path = sdDirPath + fileName
        LogUtils.d("888", "localPath:$path")
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { out ->
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush()
                out.close()

            }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            LogUtils.d("888", "FileNotFoundException:$path")
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.d("888", "IOException:$path")
        }

        // Returned even when writing failed, since exceptions here are only logged.
        return path
    }


    /**
     * 截取scrollview的屏幕
     */
    fun getBitmapByshotScrollView(viewContainer: ViewGroup, factor: Float): Bitmap? {
        var bitmap: Bitmap? = null

        var scale = factor
        val count = viewContainer.childCount
        var totalHeight = 0
        // Only direct children are summed, so for a scroll view the single child's full height
        // counts, not just the visible part; heights are zero before layout.
        for (i in 0 until count) {
            val currentView = viewContainer.getChildAt(i)
            totalHeight += currentView.height
        }

        // 创建对应大小的bitmap
        // 避免OOM

        while (totalHeight * scale * (viewContainer.width * scale) > 10000000) {
            scale -= 0.1f
        }
        if (totalHeight > 0) {
            bitmap = Bitmap.createBitmap((viewContainer.width * scale).toInt(),
                    (totalHeight * scale).toInt(), Bitmap.Config.RGB_565)
            if (bitmap == null) {
                throw NullPointerException()
            } else {
                val bgCanvas = Canvas(bitmap)

                bgCanvas.scale(scale, scale)
                viewContainer.draw(bgCanvas)
            }
        }
        return bitmap
    }

    /**
     * 读取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        // 获得状态栏高度
        val resourceId = context.resources.getIdentifier("status_bar_height",
                "dimen", "android")
        // getIdentifier returns 0 when there is no such framework dimension, which leads to -1.
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else -1

    }
}
