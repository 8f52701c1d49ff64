/*
 * Holds one immutable key/value span attribute. It is built only through the of factories, which
 * turn every value into a string, and it can be rendered as a one-entry JSON object.
 */
package com.renmera.log.linktrace

import com.aliyun.sls.android.ot.utils.JSONUtils
import org.json.JSONObject

/**
 * OpenTelemetry span 属性键值对
 */
class LKAttribute private constructor(val key: String, val value: Any) : Comparable<LKAttribute> {

    /**
     * Orders by key alone, so two attributes with the same key but different values compare as
     * equal.
     */
    override fun compareTo(other: LKAttribute): Int {
        return key.compareTo(other.key)
    }

    companion object {
        fun of(key: String?, value: Boolean): LKAttribute {
            return of(key, value as Any?)
        }

        fun of(key: String?, value: Int): LKAttribute {
            return of(key, value as Any?)
        }

        fun of(key: String?, value: Long): LKAttribute {
            return of(key, value as Any?)
        }

        fun of(key: String?, value: Double): LKAttribute {
            return of(key, value as Any?)
        }

        fun of(key: String?, value: String?): LKAttribute {
            return of(key, value as Any?)
        }

        fun of(key: String?, value: Any?): LKAttribute {
            // A null key or value becomes the text "null"; otherwise the value is stored as its
            // toString, e.g. of("n", 3) holds "3".
            return LKAttribute(key ?: "null", value?.toString() ?: "null")
        }
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        JSONUtils.put(json, key, value)
        return json
    }

}
