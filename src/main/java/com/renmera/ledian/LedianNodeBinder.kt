package com.renmera.ledian

import android.view.View
import com.google.gson.Gson
import com.renmera.ledian.node.ViewNode
import com.renmera.log.R
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Binds tracking nodes to views: a page's root view, the nodes inside it (by code) and their data.
 * A click is attributed to the nearest node up the view tree (see track.LeDianTracker), where a
 * view bound with [bindVirtualParentView] counts as the child of that parent.
 */
object LedianNodeBinder {

    private val gson = Gson()
    private val virtualParents = WeakHashMap<View, WeakReference<View>>()

    /** Marks [view] as the root of page [code]; [owner] (the screen) names the page. */
    fun initPage(code: String, view: View?, owner: Any?) {
        val node = nodeOf(code, view) ?: return
        node.isPage = true
        node.pageName = owner?.javaClass?.simpleName
    }

    @JvmOverloads
    fun bindChildNodeCode(code: String, view: View?, data: Any? = null) {
        val node = nodeOf(code, view) ?: return
        if (data != null) {
            merge(node, data)
        }
    }

    /** Sets the node's data: the fields of [data] (a bean, a map or a JSON object). */
    fun setSelfData(code: String, view: View?, data: Any?) {
        val node = nodeOf(code, view) ?: return
        if (data != null) {
            merge(node, data)
        }
    }

    /** Sets one entry of the node's data. */
    fun setSelfData(code: String, view: View?, key: String, data: Any?) {
        val node = nodeOf(code, view) ?: return
        node.selfData.put(key, toJson(data))
    }

    fun setSelfDynamicData(code: String, view: View?, provider: DynamicDataProvider?) {
        val node = nodeOf(code, view) ?: return
        node.dynamicDataProvider = provider
    }

    /** [child] is counted inside [parent] though it is laid out elsewhere (a layer above it, say). */
    fun bindVirtualParentView(parent: View?, child: View?) {
        if (parent == null || child == null) {
            return
        }
        virtualParents[child] = WeakReference(parent)
    }

    /** The node [view] or the nearest view above it (real or virtual parent) carries, or null. */
    fun findNode(view: View?): ViewNode? {
        var current: View? = view
        while (current != null) {
            (current.getTag(R.id.led_view_obj_node) as? ViewNode)?.let { return it }
            current = virtualParents[current]?.get() ?: current.parent as? View
        }
        return null
    }

    private fun nodeOf(code: String, view: View?): ViewNode? {
        view ?: return null
        val existing = view.getTag(R.id.led_view_obj_node) as? ViewNode
        if (existing != null && existing.nodeCode == code) {
            return existing
        }
        return ViewNode(code).also { view.setTag(R.id.led_view_obj_node, it) }
    }

    private fun merge(node: ViewNode, data: Any) {
        val json = toJson(data) as? JSONObject ?: return
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            node.selfData.put(key, json.get(key))
        }
    }

    private fun toJson(data: Any?): Any {
        return when (data) {
            null -> JSONObject.NULL
            is JSONObject, is JSONArray, is String, is Number, is Boolean -> data
            else -> JSONTokener(gson.toJson(data)).nextValue()
        }
    }
}
