/*
 * Four overflow modes for text that does not fit its space.
 */
package com.renmera.lithoengine.enums

enum class TextOverFlow {
    START,

    MIDDLE,

    END,
    MARQUEE;
}
