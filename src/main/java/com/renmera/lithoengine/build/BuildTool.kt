package com.renmera.lithoengine.build

import android.content.Context
import com.renmera.lithoengine.build.base.ContextInitializer
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * Builds template trees: each node goes to the widget registered under its tag name.
 */
abstract class BuildTool {

    /**
     * What install sets up, in order.
     */
    abstract val kits: List<ContextInitializer>

    abstract val widgets: Map<String, WidgetBuilder>

    fun install(c: Context) {
        kits.forEach { it.init(c) }
    }

    /**
     * A node whose tag has no widget is logged and builds nothing.
     */
    fun build(
        parentType: String,
        template: TemplateNode,
        engine: JexlEngine,
        dataContext: JexlContext,
        eventDispatcher: EventDispatcher2,
        other: Any?,
        display: Boolean
    ): List<Any> {
        val widget = widgets[template.type]
        if (widget == null) {
            TagLogger.getLog().error("unknown widget " + template.type)
            return emptyList()
        }
        return widget.toWidget(parentType, this, template, engine, dataContext, eventDispatcher, other, display)
    }

    fun buildAll(
        parentType: String,
        templates: List<TemplateNode>,
        engine: JexlEngine,
        dataContext: JexlContext,
        eventDispatcher: EventDispatcher2,
        other: Any?,
        display: Boolean
    ): List<Any> {
        return templates.flatMap { build(parentType, it, engine, dataContext, eventDispatcher, other, display) }
    }
}
