package com.renmera.commonui.chart.donut.render

/** LINEAR draws the slices one after another as the sweep goes round; OVERDRAW grows them all at once. */
enum class AnimationMode {
    LINEAR, OVERDRAW
}
