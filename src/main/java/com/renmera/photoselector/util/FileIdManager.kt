/*
 * Keeps a process-wide map from generated file ids to local paths. generateFileIdAndPut builds an
 * id from a temp or store prefix, the MD5 of the path plus the current time in milliseconds, and
 * the lowercased extension, then records it. getPathByFileId resolves the id back to its path, and
 * clearAll empties the map.
 */
package com.renmera.photoselector.util

import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.Md5Utils
import java.util.Locale

object FileIdManager {
    private val mFileId2PathMap: MutableMap<String?, String?> = HashMap()
    private val TAG: String? = "zhangsan-media-FileIdManager"

    private val LK_STORE_FILE_PROTOCOL: String? = "LKResource://store_"

    private val LK_TEM_FILE_PROTOCOL: String? = "LKResource://temp_"

    fun clearAll() {
        mFileId2PathMap.clear()
    }

    fun getPathByFileId(fileId: String): String? {
        if (fileId.isEmpty()) {
            return null
        }

        if (!mFileId2PathMap.containsKey(fileId)) {
            return null
        }

        return mFileId2PathMap[fileId]
    }

    fun putPathByFileId(fileId: String?, path: String) {
        if (fileId == null || fileId.isEmpty()) {
            LogUtils.e(TAG, "putPathByFileId, fileId illegal, path = " + path)
            return
        }

        // An id that is already mapped keeps its first path; a later put with the same id is
        // ignored.
        if (!mFileId2PathMap.containsKey(fileId)) {
            mFileId2PathMap[fileId] = path
        }
    }

    //生成ID并缓存
    fun generateFileIdAndPut(path: String?, isTemp: Boolean): String? {
        if (path == null || path.isEmpty()) {
            return null
        }
        // The id can be null only for an empty path, which returns earlier, so putPathByFileId
        // normally receives a real id.
        val fileId: String? = generateFileId(path, isTemp)
        putPathByFileId(fileId, path)
        return fileId
    }

    //生成ID
    private fun generateFileId(path: String?, isTemp: Boolean): String? {
        if (path == null || path.isEmpty()) {
            return null
        }

        // For "/a/b.JPG" the last dot is at 4, so the extension starts at 5 and the postfix is
        // "jpg". A path without a dot gives -1 + 1 = 0, and the whole path, lowercased, becomes
        // the postfix.
        val extensionBeginAt = path.lastIndexOf(".") + 1
        val postfix = path.substring(extensionBeginAt).lowercase(Locale.getDefault())

        // Appending the time makes the same path, registered in different milliseconds, yield
        // different ids, so each call adds a new map entry.
        val timestamp = System.currentTimeMillis().toString()
        val pathUnique = StringBuilder(path)
        pathUnique.append(timestamp)
        val fileId =
            (if (isTemp) LK_TEM_FILE_PROTOCOL else LK_STORE_FILE_PROTOCOL) + Md5Utils.MD5(
                pathUnique.toString()
            ) + "." + postfix
        LogUtils.e(TAG, "generateFileId, pathUnique:$pathUnique|fileId:$fileId")
        return fileId
    }
}
