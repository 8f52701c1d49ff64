/*
 * Places the highlight tip below the target view, flush with the screen's left edge and 8dp under
 * the view's bottom.
 */
package com.renmera.fitness.main.home5

import android.graphics.RectF
import com.renmera.sdk.common.utils.DensityUtils
import zhy.com.highlight.HighLight

class HighlightPositioner : zhy.com.highlight.position.OnBaseCallback() {
    override fun getPosition(
        x: Float,
        y: Float,
        rectF: RectF?,
        marginInfo: HighLight.MarginInfo?
    ) {
        marginInfo!!.leftMargin = 0F
        // Margin from the screen's right edge, so the tip ends where the view ends.
        marginInfo.rightMargin = DensityUtils.getDisplayWidth().toFloat() - rectF!!.right
        marginInfo.topMargin = rectF.top + rectF.height() + DensityUtils.dip2px(8)
    }
}
