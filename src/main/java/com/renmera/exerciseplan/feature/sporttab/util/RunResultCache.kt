/*
 * Stores each run's detail data as a JSON string in one private SharedPreferences file, keyed by
 * the run id followed by CACHE_KEY. The setter serializes with fastjson, and the getter returns
 * the raw string, leaving parsing to the caller. Clearing one run writes an empty string, so a
 * cleared entry and a missing one both read back as "".
 */
package com.renmera.exerciseplan.feature.sporttab.util

import android.content.Context
import com.alibaba.fastjson.JSON
import com.renmera.exerciseplan.feature.sporttab.bean.RunningHistoryDetailResult
import com.renmera.sdk.common.app.AppContextHolder

object RunResultCache {

    val PREFS_NAME = "RunResultInfoCacheUtil"

    val CACHE_KEY = "RUNRESULT_KEY"

    fun getRunResultCache(runningId:String): String {
        return getString(runningId + CACHE_KEY)
    }


    fun setRunResultCache(runningId:String, data: RunningHistoryDetailResult.DataBean) {
        val jsonUserbean = JSON.toJSONString(data)

        setString(runningId + CACHE_KEY, jsonUserbean)
    }


    fun clearRunResultCache(runningId: String){
        setString(runningId + CACHE_KEY, "")
    }



    /**
     * Wipes every run's entry at once; commit() writes synchronously, while setString's apply()
     * only queues the disk write.
     */
    @Synchronized
    fun clean() {
        AppContextHolder.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().run {
                clear()
                commit()
            }
    }

    @Synchronized
    fun getString(name: String): String {
        return AppContextHolder.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(name, "")!!
    }

    @Synchronized
    fun setString(key: String?, value: String?) {
        AppContextHolder.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().run {
                putString(key, value)
                apply()
            }
    }
}
