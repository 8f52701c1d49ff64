/*
 * Anchors a highlight tip by its bottom margin, which is y plus the target's height plus offset,
 * with zero left margin.
 */
package com.renmera.fitness.main.home6

import android.graphics.RectF
import com.renmera.sdk.common.utils.DensityUtils

class BottomTipPosition : zhy.com.highlight.position.OnBaseCallback() {
    override fun getPosition(
        x: Float,
        y: Float,
        rectF: RectF?,
        marginInfo: zhy.com.highlight.HighLight.MarginInfo?
    ) {
        marginInfo!!.leftMargin = 0f
        // With integer division, a 1080 px display gives 216 + 36 = 252.
        marginInfo.rightMargin =
            (DensityUtils.getDisplayWidth() / 5 / 6 + DensityUtils.getDisplayWidth() / 5).toFloat()
        marginInfo.bottomMargin = y + rectF!!.height() + offset
    }

}
