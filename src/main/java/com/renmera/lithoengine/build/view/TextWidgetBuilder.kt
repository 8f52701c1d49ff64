package com.renmera.lithoengine.build.view

import com.guet.flexbox.enums.TextStyle
import com.renmera.lithoengine.build.base.DataBindingScope
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.enums.TextAlign
import com.renmera.lithoengine.enums.TextOverFlow

/**
 * "Text": the style attributes plus the text's own.
 */
object TextWidgetBuilder : VisibleWidgetBuilder() {

    override val dataBinding: DataBindingScope by DataBindingScope.create(ViewWidgetBuilder) {
        text("text")
        text("font-family")
        value("font-size")
        value("line-number")
        color("text-color")
        enum("font-style", mapOf("normal" to TextStyle.NORMAL, "bold" to TextStyle.BOLD))
        enum("text-overflow", mapOf(
            "start" to TextOverFlow.START,
            "middle" to TextOverFlow.MIDDLE,
            "end" to TextOverFlow.END,
            "marquee" to TextOverFlow.MARQUEE
        ))
        enum("text-align", mapOf(
            "start" to TextAlign.TEXT_START,
            "end" to TextAlign.TEXT_END,
            "center" to TextAlign.CENTER,
            "left" to TextAlign.LEFT,
            "right" to TextAlign.RIGHT
        ))
    }
}
