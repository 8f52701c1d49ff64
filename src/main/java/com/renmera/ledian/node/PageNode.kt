package com.renmera.ledian.node

import com.alibaba.fastjson.JSON

/**
 * A tracking node of a page as the debug tool uploads it: the node's code, whether it is a page
 * and its name, its properties, and the tracked nodes inside it.
 */
class PageNode {
    var nodeCode: String? = null
    var isPage: Boolean = false
    var pageName: String? = null
    var properties: Map<String, Any?>? = null
    var childs: MutableList<PageNode>? = null

    companion object {
        /** Copies the view's node (its data with the provider's current answer) into the page node. */
        @JvmStatic
        fun convertFromViewNode(pageNode: PageNode, viewNode: ViewNode) {
            pageNode.nodeCode = viewNode.nodeCode
            pageNode.isPage = viewNode.isPage
            pageNode.pageName = viewNode.pageName
            pageNode.properties = JSON.parseObject(viewNode.properties().toString())
        }
    }
}
