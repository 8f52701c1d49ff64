/*
 * Reads and writes home page data as serialized objects stored under a key name, handing the
 * storage itself to SerializableUtils. Reads run on the caller's thread, while writes are launched
 * on the IO dispatcher and return at once, so a read issued right after a write may not yet see
 * the new data.
 */
package com.renmera.fitness.main.home5.cache

import android.app.Activity
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.SerializableUtils
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * <p>
 *   首页的缓存方案
 * </p>
 *
 */
object HomeCacheStore {
    /**
     * 取出指定缓存数据
     */
    fun getPreCacheByKey(activity: Activity?, cacheKeyName: String?): Serializable? {
        // A null, empty or whitespace-only key gives null without touching storage.
        if (cacheKeyName.isNullOrBlank()) return null
        try {
            return SerializableUtils.serializableIn(cacheKeyName)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("homepagefragment", "打印信息" + e.stackTrace)
        }
        return null
    }

    /**
     * 写入指定缓存数据
     */
    fun writePreCacheByKey(activity: Activity?, serializable: Serializable?, cacheKeyName: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            //serializable 序列化保存缓存数据
            serializable?.let {
                LogUtils.e("homepagefragment", "进行数据的存储")
                SerializableUtils.serializableOut(it, cacheKeyName)
            } ?: run {
                LogUtils.e("homepagefragment", "进行数据的存储 - 数据为空")
            }
        }
    }

}
