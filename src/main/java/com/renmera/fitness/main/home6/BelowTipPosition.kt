/*
 * Places a highlight tip directly below the target rectangle, shifted down by the inherited
 * offset, with zero left and right margins.
 */
package com.renmera.fitness.main.home6

import android.graphics.RectF

class BelowTipPosition : zhy.com.highlight.position.OnBaseCallback() {
    override fun getPosition(
        x: Float,
        y: Float,
        rectF: RectF?,
        marginInfo: zhy.com.highlight.HighLight.MarginInfo?
    ) {
        marginInfo!!.leftMargin = 0f
        marginInfo.rightMargin = 0f
        marginInfo.topMargin = rectF!!.top + rectF.height() + offset
    }
}
