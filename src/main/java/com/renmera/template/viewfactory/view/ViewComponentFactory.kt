package com.renmera.template.viewfactory.view

import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Row
import com.facebook.litho.widget.EmptyComponent
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaJustify
import com.guet.flexbox.enums.FlexDirection
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template.viewfactory.BaseViewFactory
import com.renmera.template.viewfactory.StyleViewFactory
import com.renmera.template.viewfactory.filler.PropsFiller
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * "View": a Row for flex-direction row, else a Column, holding its children.
 */
object ViewComponentFactory : BaseViewFactory<Component.ContainerBuilder<*>>() {

    override val propsFiller: PropsFiller<Component.ContainerBuilder<*>> by lazy {
        PropsFiller.PropsFillerBuilder<Component.ContainerBuilder<*>>()
                .build(StyleViewFactory.propsFiller)
    }

    override fun create(engine: JexlEngine, dataContext: JexlContext, c: ComponentContext, visible: Boolean, attrs: Map<String, Any?>): Component.ContainerBuilder<*> {
        val builder: Component.ContainerBuilder<*> = if (attrs["flex-direction"] == FlexDirection.ROW) Row.create(c) else Column.create(c)
        (attrs["justify-content"] as? YogaJustify)?.let { builder.justifyContent(it) }
        (attrs["align-items"] as? YogaAlign)?.let { builder.alignItems(it) }
        (attrs["background-color"] as? Int)?.let { builder.backgroundColor(it) }
        return builder
    }

    override fun createList(engine: JexlEngine, factory: ComponentFactory<*>?, widget: VisibleWidgetBuilder, buildTool: BuildTool, attrs: Map<String, String>, dataContext: JexlContext, eventDispatcher: EventDispatcher2, visible: Boolean, children: List<TemplateNode>, componentContext: Any?): Component {
        return EmptyComponent.create(componentContext as ComponentContext).build()
    }
}
