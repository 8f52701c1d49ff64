package com.renmera.lithoengine.build.view

import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.DataBindingScope
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * "ListView": one row per item of "datasource"; the children are the row's template, built per
 * item by the factory's createList.
 */
object ListWidgetBuilder : VisibleWidgetBuilder() {

    override val dataBinding: DataBindingScope by DataBindingScope.create(ViewWidgetBuilder) {
        text("datasource")
        text("scroll-direction")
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
        val listFactory = factory ?: return emptyList()
        return listOf(listFactory.createList(engine, listFactory, this, buildTool, attrs, dataContext, eventDispatcher, display, children, other))
    }
}
