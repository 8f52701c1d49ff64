package com.renmera.lithoengine.build.view

import android.widget.ImageView
import com.renmera.lithoengine.build.base.DataBindingScope
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder

/**
 * "Img": an image, colour or gradient from "src" (or "default-src"), with corner radii.
 */
object ImageWidgetBuilder : VisibleWidgetBuilder() {

    override val dataBinding: DataBindingScope by DataBindingScope.create(ViewWidgetBuilder) {
        text("src")
        text("default-src")
        enum("scale-type", mapOf(
            "center" to ImageView.ScaleType.CENTER,
            "center-crop" to ImageView.ScaleType.CENTER_CROP,
            "center-inside" to ImageView.ScaleType.CENTER_INSIDE,
            "fit-center" to ImageView.ScaleType.FIT_CENTER,
            "fit-xy" to ImageView.ScaleType.FIT_XY
        ), ImageView.ScaleType.CENTER_CROP)
        listOf("border-radius", "border-left-top-radius", "border-right-top-radius",
            "border-right-bottom-radius", "border-left-bottom-radius").forEach { value(it) }
    }
}
