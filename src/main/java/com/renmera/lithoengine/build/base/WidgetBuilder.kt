package com.renmera.lithoengine.build.base

import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * How one kind of template node is built: the attributes it binds (dataBinding) and what it turns
 * into.
 */
abstract class WidgetBuilder {

    abstract val dataBinding: DataBindingScope

    fun bindProps(
        attrs: Map<String, String>,
        engine: JexlEngine,
        dataContext: JexlContext,
        eventDispatcher: EventDispatcher2
    ): Map<String, Any> = dataBinding.bind(engine, dataContext, eventDispatcher, attrs)

    /**
     * other is what the factories build with (the ComponentContext); display false builds
     * placeholders without binding data.
     */
    abstract fun onBuildWidget(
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
    ): List<Any>
}
