/*
 * Draws an image span whose drawable is centred vertically on the surrounding text line rather
 * than sitting on the baseline.
 */
package com.renmera.fitness.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class CenteredImageSpan : ImageSpan {

    constructor(context: Context, resourceId: Int)
            : super(context, resourceId)

    constructor(context: Context, bitmap: Bitmap)
            : super(context, bitmap)

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable

        // Ascent is negative and descent positive, so with ascent -40, descent 10 and bounds
        // bottom 30 the glyph middle is y-15 and the drawable's top lands at y-30.
        val fm = paint.fontMetricsInt

        // centre the drawable vertically on the text line
        val transY = y + (fm.descent + fm.ascent).toFloat() / 2 - drawable.bounds.bottom.toFloat() / 2
        // Save and restore undo the translate, so later drawing on the shared canvas is not
        // shifted.
        canvas.save()
        canvas.translate(x, transY)
        d.draw(canvas)
        canvas.restore()
    }
}
