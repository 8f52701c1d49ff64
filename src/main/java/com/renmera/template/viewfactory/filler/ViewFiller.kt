/*
 * Contract for applying one template value to a Litho component builder.
 */
package com.renmera.template.viewfactory.filler

import com.facebook.litho.Component

/**
 * 填充接口
 */
interface ViewFiller<V> {
    fun fill(c : Component.Builder<*>, display: Boolean, other: Map<*, *>, value : V)
}
