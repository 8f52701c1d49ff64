/*
 * Parses JSON text into org.json JSONObjects and reads keys from them, returning null when the
 * input is null or blank, or when a key is missing.
 */
package com.renmera.fitness.main.home5.lemobilewidget

import org.json.JSONObject

class JsonUrlHelper {

    companion object {

        fun dealClickUrl(clickUrl: String?): JSONObject? {
            if (clickUrl == null || clickUrl.isBlank()) {
                return null
            }
            // Malformed text makes this constructor throw JSONException, which is not caught here,
            // so callers get an exception rather than null.
            val mJSONObject = JSONObject(clickUrl)
            if (mJSONObject.has("click-url")) {
                return mJSONObject
            } else {
                return null
            }
        }

        fun dealStringToJson(clickUrl: String?): JSONObject? {
            if (clickUrl == null || clickUrl.isBlank()) {
                return null
            }
            return JSONObject(clickUrl)
        }

        /**
         * 获取返回当前组件的点击行为的目标值
         */
        fun getDestValue(destObject: JSONObject?, key: String): Any? {
            if (destObject == null) {
                return null
            }
            if (!destObject.has(key)) {
                return null
            }
            return destObject.get(key)
        }

        fun getDestValueJsonObject(destObject: JSONObject?, key: String): JSONObject? {
            if (destObject == null) {
                return null
            }
            if (!destObject.has(key)) {
                return null
            }
            return try {
                // Reparses the value's string form. For example, {"a":{"b":1}} with key a gives a
                // new object {"b":1}, while {"a":5} fails to parse "5" and gives null.
                JSONObject(destObject?.get(key).toString())
            } catch (e: Exception) {
                null
            }
        }
    }

}
