/*
 * Merges JSON objects and fetches remote link data to combine with a record. mountLinkData queries
 * LKLinkTrace by link id, keeps the string from onSuccess, and in onComplete parses it and merges
 * the source object over it before handing the result to the MountCallback. mergeSuperJSONObject
 * lets source keys win by first deleting destination keys that match case-insensitively.
 */
package com.renmera.log.linktrace

import android.text.TextUtils
import com.renmera.net.ApiCallback
import org.json.JSONObject

class LKLinkHelper {
    companion object {

        const val LinkDataId = "linkDataId"

        /**
         * Copies each source key into dest, overwriting same-named keys; an exception stops
         * copying part way and leaves earlier keys copied.
         */
        private fun mergeJSONObject(source: JSONObject, dest: JSONObject) {
            try {
                val keys = source.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    dest.put(key, source.get(key))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Example: source {Id:1} and dest {id:2, x:3} mutate dest into {x:3, Id:1}. A null dest
         * returns the source, and a null source is treated as an empty object.
         */
        fun mergeSuperJSONObject(sourceSrc: JSONObject?, dest: JSONObject?): JSONObject? {
            var source = sourceSrc
            if (source == null) {
                source = JSONObject()
            }
            if (dest == null) {
                return source
            }
            try {
                val keys = source.keys()
                while (keys.hasNext()) {
                    val superKey = keys.next()
                    val subKeys = dest.keys()
                    while (subKeys.hasNext()) {
                        val subKey = subKeys.next()
                        if (!TextUtils.isEmpty(superKey) && superKey.equals(subKey, true)) {
                            subKeys.remove()
                        }
                    }
                }
                mergeJSONObject(source, dest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dest
        }

        fun mountLinkData(link_id: String?, srcObj: JSONObject?, callback: MountCallback) {
            // Without a link id, the source is passed on unchanged and no remote query runs.
            if (TextUtils.isEmpty(link_id)) {
                callback.onComplete(srcObj)
                return
            }
            var linkData: String? = null
            LKLinkTrace.queryLinkDataFromRemote(link_id, object : ApiCallback<String>() {
                override fun onSuccess(response: String) {
                    linkData = response
                }

                override fun onComplete() {
                    if (linkData != null) {
                        val recordObject = mergeSuperJSONObject(srcObj, JSONObject(linkData!!))
                        callback.onComplete(recordObject)
                    } else {
                        // Reached when no successful response arrived, so the caller gets null
                        // instead of the source object.
                        callback.onComplete(null)
                    }
                }
            })
        }
    }

    interface MountCallback {
        fun onComplete(dest: JSONObject?)
    }
}
