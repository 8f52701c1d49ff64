package com.renmera.template.viewfactory.filler

import com.facebook.litho.Component

/**
 * 填充接口
 */
interface ViewFiller<C : Component.Builder<*>, V> {
    /**
     * other holds the node's remaining attribute keys, which fillers check so they do not override
     * handlers bound elsewhere.
     */
    fun fill(c : C, display: Boolean, other: Map<String, Any>, value : V)
}
