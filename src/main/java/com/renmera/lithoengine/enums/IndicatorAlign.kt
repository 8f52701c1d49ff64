/*
 * Horizontal alignment choices for an indicator, each carrying a fixed integer value.
 */
package com.renmera.lithoengine.enums

enum class IndicatorAlign(val value: Int) {
    CENTER(0),
    LEFT(1),
    RIGHT(2)
}
