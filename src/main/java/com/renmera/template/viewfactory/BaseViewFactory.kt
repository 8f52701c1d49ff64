package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.template.viewfactory.filler.PropsFiller
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * A factory of one Litho component kind: create gives its builder, propsFiller sets the bound
 * attributes on it, onInstallChildren adds the built children.
 */
abstract class BaseViewFactory<C : Component.Builder<*>> : ComponentFactory<Component> {

    abstract val propsFiller: PropsFiller<C>

    abstract fun create(engine: JexlEngine, dataContext: JexlContext, c: ComponentContext, visible: Boolean, attrs: Map<String, Any?>): C

    /**
     * Containers take each child in order; other builders take none.
     */
    open fun onInstallChildren(owner: C, visibility: Boolean, attrs: Map<String, Any?>, children: List<Component>) {
        if (owner is Component.ContainerBuilder<*>) {
            children.forEach { owner.child(it) }
        }
    }

    override fun create(
        parentType: String, type: String,
        engine: JexlEngine,
        dataContext: JexlContext,
        shouldBound: Boolean,
        attrs: Map<String, Any>,
        children: List<Component>,
        other: Any?
    ): Component = toComponent(parentType, type, engine, dataContext, other as ComponentContext, shouldBound, attrs, children)

    fun toComponent(
        parentType: String, type: String,
        engine: JexlEngine,
        dataContext: JexlContext,
        c: ComponentContext,
        shouldBound: Boolean,
        attrs: Map<String, Any>,
        children: List<Component>
    ): Component {
        val builder = create(engine, dataContext, c, shouldBound, attrs)
        propsFiller.fill(builder, shouldBound, attrs)
        onInstallChildren(builder, shouldBound, attrs, children)
        return builder.build()
    }
}
