/*
 * Creates Litho Text builders and fills them from template attributes. create chooses the typeface
 * from "font-family" and "font-style", loading a bundled DIN font for "din" and using sans-serif
 * otherwise. propsFiller maps each text attribute name to its filler and hands StyleViewFactory's
 * shared filler to build. createList returns an EmptyComponent.
 */
package com.renmera.template.viewfactory.view

import android.graphics.Typeface
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.EmptyComponent
import com.facebook.litho.widget.Text
import com.guet.flexbox.enums.TextStyle
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.base.ComponentFactory
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template2.TemplateNode
import com.renmera.template.viewfactory.BaseViewFactory
import com.renmera.template.viewfactory.StyleViewFactory
import com.renmera.template.viewfactory.filler.PropsFiller
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

object TextComponentFactory : BaseViewFactory<Text.Builder>() {
    override fun create(engine: JexlEngine, dataContext: JexlContext, c: ComponentContext, visible: Boolean, attrs: Map<String, Any?>): Text.Builder {
        val builder = Text.create(c)
        val fontfamily = attrs["font-family"]
        val fontstyle = attrs["font-style"]
        // The match is exact and case-sensitive, so a missing or different value falls through to
        // SANS_SERIF.
        if (fontfamily == "din") {
            TagLogger.getLog().debug("typeface  DIN")
            // Because the style is compared case-insensitively against "BOLD" via toString, both
            // "bold" and TextStyle.BOLD pick the bold file, and anything else picks the medium
            // one. The asset is loaded on every call and throws if missing.
            builder.typeface(Typeface.createFromAsset(c.androidContext.assets, if (TextStyle.BOLD.name.equals(fontstyle?.toString(), true)) {
                "fonts/DIN-Bold.otf"
            } else {
                "fonts/DIN-Medium.otf"
            }))
        } else {
            TagLogger.getLog().debug("typeface  SANS_SERIF")
            builder.typeface(Typeface.SANS_SERIF)
        }
        return builder
    }

    /**
     * No list is built here. componentContext must be a ComponentContext or the cast throws.
     */
    override fun createList(engine: JexlEngine, factory: ComponentFactory<*>?, widget: VisibleWidgetBuilder, buildTool: BuildTool, attrs: Map<String, String>, dataContext: JexlContext, eventDispatcher: EventDispatcher2, visible: Boolean, children: MutableList<TemplateNode>, componentContext: Any?): Component {
        return EmptyComponent.create(componentContext as ComponentContext).build()
    }

    /**
     * Keys are template attribute names, each bound to a filler for its typed value. Built lazily
     * on first access.
     */
    override val propsFiller: PropsFiller<Text.Builder> by lazy {
        PropsFiller.PropsFillerBuilder<Text.Builder>()
                .register("font-size", TextSizeFiller())
                .register("text-color", TextColorFiller())
                .register("text", TextContentFiller())
                .register("line-number", MaxLinesFiller())
                .register("font-style", FontStyleFiller())
                .register("text-overflow", EllipsizeFiller())
                .register("text-align", TextAlignFiller())
                .build(StyleViewFactory.propsFiller)
    }
}
