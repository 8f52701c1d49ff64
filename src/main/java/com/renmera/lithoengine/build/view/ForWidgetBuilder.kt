package com.renmera.lithoengine.build.view

import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.DataBindingScope
import com.renmera.lithoengine.build.base.ValueCaster
import com.renmera.lithoengine.build.base.WidgetBuilder
import com.renmera.lithoengine.context.ScopedContext
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * "For": repeats its children once per element of "var" (a list or array), each time with the
 * element as "item" and its position as "index". It makes no component of its own.
 */
object ForWidgetBuilder : WidgetBuilder() {

    private object ItemsCaster : ValueCaster<Any> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): Any? {
            val text = raw.trim()
            if (!(text.startsWith("{{") && text.endsWith("}}"))) {
                return null
            }
            return engine.createExpression(text.substring(2, text.length - 2)).evaluate(ScopedContext(emptyMap(), dataContext))
        }
    }

    override val dataBinding: DataBindingScope by DataBindingScope.create {
        typed("var", ItemsCaster)
    }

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
        val items: List<Any?> = when (val value = bindProps(attrs, engine, dataContext, eventDispatcher)["var"]) {
            is Iterable<*> -> value.toList()
            is Array<*> -> value.toList()
            else -> emptyList()
        }
        return items.withIndex().flatMap { (index, item) ->
            val scope = mapOf<String, Any>("item" to (item ?: Unit), "index" to index)
            buildTool.buildAll(parentType, children, engine, ScopedContext(scope, dataContext), eventDispatcher, other, display)
        }
    }
}
