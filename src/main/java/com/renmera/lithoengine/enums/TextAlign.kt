package com.renmera.lithoengine.enums

/**
 * Horizontal text alignment. TEXT_START and TEXT_END follow the text's own direction, while
 * LAYOUT_START and LAYOUT_END follow the layout direction.
 */
enum class TextAlign {
    /**
     * Align the text to the start of the text's container. If the text's direction matches the
     * layout direction this is the same as left align. If text and layout direction differ this
     * is the same as right align
     */
    TEXT_START,

    /**
     * Align the text to the end of the text's container. If the text's direction matches the
     * layout direction this is the same as right align. If text and layout direction differ this
     * is the same as left align
     */
    TEXT_END,
    /**
     * Center the text within the text's container. The text and layout directions make no
     * difference.
     */
    CENTER,

    /**
     * Align the text to the start of the layout's container. When the layout direction is set to
     * LTR then this value is the same as left align. When the layout direction is set to RTL then
     * this value is the same as right align
     */
    LAYOUT_START,

    /**
     * Align the text to the end of the layout's container. When the layout direction is set to LTR
     * then this value is the same as right align. When the layout direction is set to RTL then
     * this value is the same as left align
     */
    LAYOUT_END,

    /**
     * Align the text to the left edge of the text's container.
     */
    LEFT,

    /**
     * Align the text to the right edge of the text's container.
     */
    RIGHT
}
