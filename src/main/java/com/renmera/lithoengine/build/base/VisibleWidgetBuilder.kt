package com.renmera.lithoengine.build.base

import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * A node that shows: its attributes are bound, its children built first, and its factory makes one
 * component of them.
 */
abstract class VisibleWidgetBuilder : WidgetBuilder() {

    @Suppress("UNCHECKED_CAST")
    override fun onBuildWidget(
        parentType: String,
        buildTool: BuildTool,
        type: String,
        attrs: Map<String, String>,
        children: List<TemplateNode>,
        factory: ComponentFactory<*>?,
        engine: JexlEngine,
        dataContext: JexlContext,
        eventDispatcher: EventDispatcher2,
        other: Any?,
        display: Boolean
    ): List<Any> {
        val componentFactory = (factory ?: return emptyList()) as ComponentFactory<Any>
        val bound = if (display) bindProps(attrs, engine, dataContext, eventDispatcher) else emptyMap()
        val built = buildTool.buildAll(type, children, engine, dataContext, eventDispatcher, other, display)
        return listOf(componentFactory.create(parentType, type, engine, dataContext, display, bound, built, other))
    }
}
