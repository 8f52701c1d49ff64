/*
 * Supplies DynamicImage components for template nodes. create starts a bare builder, and the
 * lazily built propsFiller maps attribute names to fillers that set image props on such a builder.
 * Each registered filler casts its builder to DynamicImage.Builder, so they fit only this
 * factory's builders. createList yields just an empty component.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.EmptyComponent
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template.viewfactory.BaseViewFactory
import com.renmera.template.viewfactory.StyleViewFactory
import com.renmera.template.viewfactory.filler.ImageFiller
import com.renmera.template.viewfactory.filler.PropsFiller
import com.renmera.template.viewfactory.widget.DynamicImage
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

object DynamicImageViewFactory : BaseViewFactory<DynamicImage.Builder>() {
    /**
     * Ignores engine, data context, root flag and attrs, returning an unconfigured builder.
     */
    override fun create(engine: JexlEngine, dataContext: JexlContext, c: ComponentContext, isRoot: Boolean, attrs: Map<String, Any?>): DynamicImage.Builder {
        val builder = DynamicImage.create(c)
        return builder
    }

    override fun createList(engine: JexlEngine, h: ComponentFactory<*>?, widget: VisibleWidgetBuilder, buildTool: BuildTool, attrs: MutableMap<String, String>, dataContext: JexlContext, eventDispatcher: EventDispatcher2, isRoot: Boolean, children: MutableList<TemplateNode>, componentContext: Any?): Component {
        // Uses only componentContext, which must be a ComponentContext or the cast throws;
        // children are never built here.
        return EmptyComponent.create(componentContext as ComponentContext).build()
    }

    // Image props on top of the style props inherited from StyleViewFactory
    override val propsFiller: PropsFiller<DynamicImage.Builder> by lazy {
        // Runs once, on first access, because of the lazy delegate.
        val propsFiller = PropsFiller.PropsFillerBuilder<DynamicImage.Builder>()
        propsFiller.register("scale-type", ScaleTypeFiller())
        // src and default-src share the same ImageFiller object.
        propsFiller.register("src", ImageFiller)
        propsFiller.register("default-src", ImageFiller)

        // Aspect ratio goes through raw, while each radius key below is scaled by pt and
        // truncated.
        propsFiller.register("aspect-ratio", AspectRatioFiller())
        propsFiller.register("border-radius", BorderRadiusFiller())
        propsFiller.register("border-left-top-radius", LeftTopRadiusFiller())
        propsFiller.register("border-right-top-radius", RightTopRadiusFiller())
        propsFiller.register("border-right-bottom-radius", RightBottomRadiusFiller())
        propsFiller.register("border-left-bottom-radius", LeftBottomRadiusFiller())
        propsFiller.build(StyleViewFactory.propsFiller)
    }

}
