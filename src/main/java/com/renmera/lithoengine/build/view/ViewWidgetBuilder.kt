package com.renmera.lithoengine.build.view

import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaJustify
import com.guet.flexbox.enums.FlexDirection
import com.renmera.lithoengine.build.base.DataBindingScope
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder
import com.renmera.lithoengine.enums.FlexPosition
import com.renmera.lithoengine.eventsystem.event.ClickExprEvent
import com.renmera.lithoengine.eventsystem.event.ClickUrlListener
import com.renmera.lithoengine.eventsystem.event.LongClickUrlListener
import com.renmera.lithoengine.eventsystem.event.VisibleEventReceiver

/**
 * "View": a flex container (row or column). Its attributes are also the style attributes every
 * other widget binds.
 */
object ViewWidgetBuilder : VisibleWidgetBuilder() {

    val aligns = mapOf(
        "auto" to YogaAlign.AUTO,
        "flex-start" to YogaAlign.FLEX_START,
        "center" to YogaAlign.CENTER,
        "flex-end" to YogaAlign.FLEX_END,
        "stretch" to YogaAlign.STRETCH,
        "baseline" to YogaAlign.BASELINE
    )

    override val dataBinding: DataBindingScope by DataBindingScope.create {
        listOf("width", "height", "min-width", "max-width", "min-height", "max-height",
            "flex-grow", "flex-shrink", "aspect-ratio", "padding", "margin").forEach { value(it) }
        listOf("padding", "margin", "position").forEach { prefix ->
            listOf("left", "right", "top", "bottom").forEach { value("$prefix-$it") }
        }
        enum("align-self", aligns)
        enum("position", mapOf("relative" to FlexPosition.RELATIVE, "absolute" to FlexPosition.ABSOLUTE))
        event("on-click", ClickExprEvent.Factory)
        typed("click-url", ClickUrlListener.Covertor)
        typed("longclick-url", LongClickUrlListener.Covertor)
        typed("exposure-data", VisibleEventReceiver)
        enum("flex-direction", mapOf("row" to FlexDirection.ROW, "column" to FlexDirection.COLUMN), FlexDirection.COLUMN)
        enum("justify-content", mapOf(
            "flex-start" to YogaJustify.FLEX_START,
            "center" to YogaJustify.CENTER,
            "flex-end" to YogaJustify.FLEX_END,
            "space-between" to YogaJustify.SPACE_BETWEEN,
            "space-around" to YogaJustify.SPACE_AROUND,
            "space-evenly" to YogaJustify.SPACE_EVENLY
        ))
        enum("align-items", aligns)
        color("background-color")
    }
}
