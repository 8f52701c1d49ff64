/*
 * A singleton BuildTool that supplies the engine's startup kits and its table of widget builders
 * keyed by tag name. init hands the Context to the inherited install, and both collections are
 * built lazily on first read, then cached for the life of the process.
 */
package com.renmera.template

import android.content.Context
import com.facebook.yoga.YogaNodeManager
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.WidgetBuilder
import com.renmera.lithoengine.build.base.ContextInitializer
import com.renmera.lithoengine.build.view.ForWidgetBuilder
import com.renmera.lithoengine.build.view.ImageWidgetBuilder
import com.renmera.lithoengine.build.view.ListWidgetBuilder
import com.renmera.lithoengine.build.view.ScrollWidgetBuilder
import com.renmera.lithoengine.build.view.TextWidgetBuilder
import com.renmera.lithoengine.build.view.ViewWidgetBuilder
import com.renmera.lithoengine.build.view.BannerWidgetBuilder
import com.renmera.template.drawable.rounding.RoundingOptions
import com.renmera.template.viewfactory.view.BackgroundComponentFactory
import com.renmera.template.viewfactory.view.BannerViewFactory
import com.renmera.template.viewfactory.view.ListComponentFactory
import com.renmera.template.viewfactory.view.ScrollComponentFactory
import com.renmera.template.viewfactory.view.TextComponentFactory
import com.renmera.template.viewfactory.view.ViewComponentFactory
import com.renmera.template.viewfactory.widget.banner.BannerInitializer

object LithoTemplate : BuildTool() {

    const val lithoVersion = "2.2.0"

    @JvmStatic
    fun init(c: Context) {
        install(c)
    }

    /**
     * The three initializers are listed in a fixed order, so anything that walks this list sees
     * YogaNodeManager first and BannerInitializer last.
     */
    override val kits: List<ContextInitializer> by lazy {
        listOf(
                YogaNodeManager,
                RoundingOptions,
                BannerInitializer
        )
    }

    /**
     * Keys are the exact, case-sensitive tag names, such as "Img" rather than "Image". "For" is
     * the only entry with no component factory, so code that reads this map must handle a null
     * factory.
     */
    override val widgets: Map<String, WidgetBuilder> by lazy {
        mapOf(
                "View" to WidgetBuilder(ViewWidgetBuilder, ViewComponentFactory),
                "Text" to WidgetBuilder(TextWidgetBuilder, TextComponentFactory),
                "Img" to WidgetBuilder(ImageWidgetBuilder, BackgroundComponentFactory),
                "ListView" to WidgetBuilder(ListWidgetBuilder, ListComponentFactory),
                "Scroller" to WidgetBuilder(ScrollWidgetBuilder, ScrollComponentFactory),
                "Banner" to WidgetBuilder(BannerWidgetBuilder, BannerViewFactory),
                "For" to WidgetBuilder(ForWidgetBuilder, null)
        )
    }
}
