/*
 * Builds Litho scroll containers. create picks a VerticalScroll or a HorizontalScroll builder from
 * the "scroll-direction" attribute, and onInstallChildren then puts the built children into
 * whichever builder was made. Properties come only from the shared StyleViewFactory filler.
 * createList does not build a list and returns an EmptyComponent.
 */
package com.renmera.template.viewfactory.view

import android.util.Log
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.EmptyComponent
import com.facebook.litho.widget.HorizontalScroll
import com.facebook.litho.widget.VerticalScroll
import com.guet.flexbox.enums.FlexDirection
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.template2.TemplateNode
import com.renmera.template.viewfactory.BaseViewFactory
import com.renmera.template.viewfactory.StyleViewFactory
import com.renmera.template.viewfactory.filler.PropsFiller
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

object ScrollComponentFactory : BaseViewFactory<Component.Builder<*>>() {

    /**
     * No scroll-specific fillers are registered, so only the shared style properties apply. The
     * lazy block runs on first access.
     */
    override val propsFiller: PropsFiller<Component.Builder<*>> by lazy {
        PropsFiller.PropsFillerBuilder<Component.Builder<*>>()
                .build(StyleViewFactory.propsFiller)
    }

    override fun onInstallChildren(owner: Component.Builder<*>, visibility: Boolean, attrs: Map<String, Any?>, children: List<Component>) {
        // Each child is set through the same single prop, so with several children the last one is
        // the one kept. Builders of any other type receive no children.
        children.forEach {
            if (owner is VerticalScroll.Builder) {
                owner.childComponent(it)
            } else if (owner is HorizontalScroll.Builder) {
                owner.contentProps(it)
            }
        }

    }

    /**
     * Every argument except componentContext is ignored, and componentContext must be a
     * ComponentContext or the cast throws.
     */
    override fun createList(engine: JexlEngine, factory: ComponentFactory<*>?, widget: VisibleWidgetBuilder, buildTool: BuildTool, attrs: Map<String, String>, dataContext: JexlContext, eventDispatcher: EventDispatcher2, visible: Boolean, children: MutableList<TemplateNode>, componentContext: Any?): Component {
        return EmptyComponent.create(componentContext as ComponentContext).build()
    }


    /**
     * Only a missing value or the FlexDirection.COLUMN constant itself gives vertical scrolling.
     * Any other value, including a plain string such as "column", yields a HorizontalScroll.
     */
    override fun create(engine: JexlEngine, dataContext: JexlContext, c: ComponentContext, visible: Boolean, attrs: Map<String, Any?>): Component.Builder<*> {
        // a missing direction defaults to vertical scrolling
        if ((attrs["scroll-direction"] ?: FlexDirection.COLUMN) == FlexDirection.COLUMN) {
            // The fading edge is enabled but given zero length, so no fade is drawn.
            val builder = VerticalScroll.create(c)
                    .verticalFadingEdgeEnabled(true)
                    .fadingEdgeLengthDip(0f)
            Log.e("ToScroller","scroll-direction "+FlexDirection.COLUMN)
            return builder

        } else {
            // The horizontal path gets no fading-edge settings.
            Log.e("ToScroller","scroll-direction "+FlexDirection.ROW)
            return HorizontalScroll.create(c)

        }
    }
}
