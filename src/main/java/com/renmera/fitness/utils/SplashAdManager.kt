/*
 * Saves and restores lists of strings in shared preferences by turning each list into a JSON array
 * string under a caller-chosen key. It also stores one integer index under LAST_INDEX_KEY. Keys
 * are used as given, so each list and the index are stored and cleared separately.
 */
package com.renmera.fitness.utils

import com.alibaba.fastjson.JSONArray
import com.renmera.sdk.common.storage.SharedPreferencesManager

object SplashAdManager {

    val LOG_TAG = "SplashAdManager"
    val AD_URL_KEY = "AD_URL_LIST_KEY"
    val AD_JUMPURL_KEY = "AD_JUMP_URL_LIST_KEY"
    val LAST_INDEX_KEY = "LAST_INDEX"


    /**
     * Equality is element by element and in order, so ["a","b"] and ["b","a"] compare as false.
     */
    fun compareTwoList(list1: List<String>, list2: List<String>): Boolean {
        return (list1 == list2)
    }

    fun saveListToSp(stringList: ArrayList<String>, key: String) {
        val arrayString = com.alibaba.fastjson.JSON.toJSONString(stringList)
        SharedPreferencesManager.getInstance().setString(key, arrayString)
    }

    fun getListFromSp(key: String): List<String> {
        var list: List<String> = emptyList()
        try {
            val stringFromSp = SharedPreferencesManager.getInstance().getString(key)
            // Any exception raised while reading or parsing lands in the catch below, and the
            // empty list is returned.
            list = JSONArray.parseArray(stringFromSp, String::class.java)
        } catch (e: Exception) {
            // missing or unparsable value: fall back to an empty list
        }
        return list
    }


    fun setLastIndex(index: Int) {
        SharedPreferencesManager.getInstance().setInteger(LAST_INDEX_KEY, index)
    }

    fun getLastIndex(): Int {
        // Returns 0 until setLastIndex has been called.
        return SharedPreferencesManager.getInstance().getIntegerDefault(LAST_INDEX_KEY, 0)
    }

    /**
     * Removes only the given key, so clearing a list leaves the stored index in place.
     */
    fun clearSp(key: String) {
        SharedPreferencesManager.getInstance().remove(key)
    }

}
