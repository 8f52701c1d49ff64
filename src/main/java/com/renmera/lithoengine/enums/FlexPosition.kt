/*
 * Two positioning modes, relative or absolute, for a laid-out element.
 */
package com.renmera.lithoengine.enums

enum class FlexPosition {
    RELATIVE,
    ABSOLUTE
}
