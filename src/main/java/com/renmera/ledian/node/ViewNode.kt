package com.renmera.ledian.node

import com.renmera.ledian.DynamicDataProvider
import org.json.JSONObject

/**
 * The tracking node a view carries (view tag led_view_obj_node): its code, whether it is a page,
 * the data set on it and a provider of data read at the moment of use.
 */
class ViewNode(var nodeCode: String) {

    var isPage: Boolean = false
    var pageName: String? = null
    val selfData = JSONObject()
    var dynamicDataProvider: DynamicDataProvider? = null

    /** The data set on the node, with the provider's current answer over it. */
    fun properties(): JSONObject {
        val result = JSONObject(selfData.toString())
        val dynamic = dynamicDataProvider?.getDynamicProperties() ?: return result
        val keys = dynamic.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            result.put(key, dynamic.get(key))
        }
        return result
    }

    override fun toString(): String = "$nodeCode ${properties()}"
}
