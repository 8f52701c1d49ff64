/*
 * Three visibility states: visible, invisible, or gone from layout entirely.
 */
package com.renmera.lithoengine.enums

enum class Visibility {
    VISIBLE,

    INVISIBLE,

    GONE
}
