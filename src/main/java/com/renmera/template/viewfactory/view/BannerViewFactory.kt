/*
 * Builds the banner widget for a template node. create gives a new BannerWidget builder the
 * expression engine, the data context and the raw attribute map, onInstallChildren then hands it
 * the already built child components, and propsFiller maps each banner attribute name to the
 * filler that sets it on that builder. createList builds nothing from its children and returns an
 * empty component. Because this is a singleton object, every banner it creates shares the one
 * lazily built filler table.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.EmptyComponent
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.viewfactory.BaseViewFactory
import com.renmera.template.viewfactory.StyleViewFactory
import com.renmera.template.viewfactory.filler.PropsFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

object BannerViewFactory : BaseViewFactory<BannerWidget.Builder>() {

    /**
     * The attributes go to the builder as received and are not evaluated here; the engine and data
     * context go with them.
     */
    override fun create(engine: JexlEngine, dataContext: JexlContext, c: ComponentContext, listenerOnly: Boolean, attrs: Map<String, Any?>): BannerWidget.Builder {
        val bannerBuilder = BannerWidget.create(c)
        bannerBuilder.engine(engine)
        bannerBuilder.dataContext(dataContext)
        bannerBuilder.attrs(attrs)
        LogUtils.d("banner", "传递到banner的attrs ： $attrs")

        return bannerBuilder
    }

    override fun onInstallChildren(owner: BannerWidget.Builder, listenerOnly: Boolean, attrs: Map<String, Any?>, children: List<Component>) {
        // The child list is passed as one whole, in the order received.
        owner.children(children)
    }

    override fun createList(engine: JexlEngine, componentFactory: ComponentFactory<*>?, widget: VisibleWidgetBuilder, buildTool: BuildTool, attrs: MutableMap<String, String>, dataContext: JexlContext, eventDispatcher: EventDispatcher2, listenerOnly: Boolean, children: MutableList<TemplateNode>, other: Any?): Component {
        // other must be a ComponentContext or the cast throws ClassCastException, and no node in
        // children is built.
        return EmptyComponent.create(other as ComponentContext).build()
    }

    /**
     * Built on first access and reused after that; each attribute name is bound to its own filler
     * instance.
     */
    override val propsFiller: PropsFiller<BannerWidget.Builder> by lazy {
        val parent: BaseViewFactory<*>? = StyleViewFactory
        val builder = PropsFiller.Builder<BannerWidget.Builder>()
        builder.register("is-circular", CircularFiller())
        builder.register("indicator-enable", IndicatorEnableFiller())
        builder.register("time-span", TimeSpanFiller())
        builder.register("orientation", OrientationFiller())
        builder.register("indicator-size", IndicatorSizeFiller())
        builder.register("indicator-height", IndicatorHeightFiller())
        builder.register("indicator-selected", IndicatorSelectedFiller())
        builder.register("indicator-unselected", IndicatorUnselectedFiller())
        builder.register("list", ListFiller())
        builder.register("border-top-left-radius", TopLeftRadiusFiller())
        builder.register("border-top-right-radius", TopRightRadiusFiller())
        builder.register("border-bottom-left-radius", BottomLeftRadiusFiller())
        builder.register("border-bottom-right-radius", BottomRightRadiusFiller())
        builder.register("border-radius", RadiusFiller())
        // The filler of StyleViewFactory is passed to build as the parent.
        builder.build(parent?.propsFiller)
    }
}
