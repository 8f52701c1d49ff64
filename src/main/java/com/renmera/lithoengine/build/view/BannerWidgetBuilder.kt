package com.renmera.lithoengine.build.view

import com.guet.flexbox.enums.Orientation
import com.renmera.lithoengine.build.base.DataBindingScope
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder

/**
 * "Banner": a pager over "list", turning by itself every time-span ms, with an indicator.
 */
object BannerWidgetBuilder : VisibleWidgetBuilder() {

    override val dataBinding: DataBindingScope by DataBindingScope.create(ViewWidgetBuilder) {
        bool("is-circular")
        bool("indicator-enable", fallback = true)
        value("time-span")
        enum("orientation", mapOf("horizontal" to Orientation.HORIZONTAL, "vertical" to Orientation.VERTICAL))
        value("indicator-size")
        value("indicator-height")
        text("indicator-selected")
        text("indicator-unselected")
        text("list")
        listOf("border-radius", "border-top-left-radius", "border-top-right-radius",
            "border-bottom-left-radius", "border-bottom-right-radius").forEach { value(it) }
    }
}
