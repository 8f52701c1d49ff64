package com.renmera.fitness.main.home6.cache

import android.app.Activity
import android.content.Context
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 首页楼层的离线缓存：每个楼层（按缓存键）最近一次的数据，存在应用缓存目录里。
 * A blank key or a failed read is a miss (null); writes run off the main thread.
 */
object Home6CacheStore {

    private fun cacheFile(activity: Activity?, key: String?, suffix: String): File? {
        if (key.isNullOrBlank()) return null
        val context: Context = activity ?: AppContextHolder.getApplicationContext() ?: return null
        val dir = File(context.cacheDir, "home6_cache")
        return File(dir, Integer.toHexString(key.hashCode()) + suffix)
    }

    fun getPreCacheByKey(activity: Activity?, cacheKeyName: String?): Serializable? {
        val file = cacheFile(activity, cacheKeyName, ".ser") ?: return null
        if (!file.exists()) return null
        return try {
            ObjectInputStream(file.inputStream()).use { it.readObject() as? Serializable }
        } catch (e: Exception) {
            LogUtils.e("homepagefragment", "读取缓存失败 $cacheKeyName")
            null
        }
    }

    fun writePreCacheByKey(activity: Activity?, serializable: Serializable?, cacheKeyName: String?) {
        val file = cacheFile(activity, cacheKeyName, ".ser") ?: return
        serializable ?: return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                file.parentFile?.mkdirs()
                ObjectOutputStream(file.outputStream()).use { it.writeObject(serializable) }
            } catch (e: Exception) {
                LogUtils.e("homepagefragment", "写入缓存失败 $cacheKeyName")
            }
        }
    }

    fun getPreCacheJsonByKey(activity: Activity?, cacheKeyName: String?): JSONObject? {
        val file = cacheFile(activity, cacheKeyName, ".json") ?: return null
        if (!file.exists()) return null
        return try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            null
        }
    }

    fun writePreCacheJsonByKey(activity: Activity?, response: JSONObject?, cacheKeyName: String?) {
        val file = cacheFile(activity, cacheKeyName, ".json") ?: return
        response ?: return
        val text = response.toString()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                file.parentFile?.mkdirs()
                file.writeText(text)
            } catch (e: Exception) {
                LogUtils.e("homepagefragment", "写入缓存失败 $cacheKeyName")
            }
        }
    }
}
