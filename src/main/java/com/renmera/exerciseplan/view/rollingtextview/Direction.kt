/*
 * Two scroll directions, each paired with a signed integer value.
 */
package com.renmera.exerciseplan.view.rollingtextview

enum class Direction(val value: Int) {
    SCROLL_UP(-1),
    SCROLL_DOWN(1)
}
