/*
 * Collects resource attributes in a list that add and merge append to under a private lock. The of
 * factories build a fresh instance from one pair, from an attribute list, or from another
 * resource's entries.
 */
package com.renmera.log.linktrace

import com.aliyun.sls.android.ot.Attribute
import java.util.LinkedList

/**
 * OpenTelemetry Resource 资源
 */
class LKResource {

    val attributes: MutableList<Attribute> = LinkedList()
    private val lock = Any()

    companion object {
        fun of(key: String?, value: Any?): LKResource {
            return LKResource().add(key, value)
        }

        fun of(attributes: List<Attribute>?): LKResource {
            var res = LKResource()
            if (attributes != null) {
                for (item in attributes) {
                    res.add(item.key, item.value)
                }
            }
            return res
        }

        fun of(resource: LKResource?): LKResource {
            var res = LKResource()
            if (resource != null) {
                // Copies the other resource's Attribute objects by reference, instead of
                // re-creating them as the list factory does.
                res.attributes.addAll(resource.attributes)
            }
            return res
        }
    }

    fun add(key: String?, value: Any?): LKResource {
        synchronized(lock) {
            attributes.add(Attribute.of(key, value))
        }
        return this
    }

    fun merge(resource: LKResource?): LKResource {
        if (resource == null) {
            return this
        }
        synchronized(lock) {
            // Appends rather than replaces, so a key present in both resources ends up twice.
            attributes.addAll(resource.attributes)
        }
        return this
    }
}
