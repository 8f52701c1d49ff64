/*
 * Aligns a guide tip near the right edge with no left margin. The right margin is a thirtieth of
 * the display width, and the bottom margin is the tip height plus the rect height plus offset.
 */
package com.renmera.fitness.main.home5

import android.graphics.RectF
import com.renmera.sdk.common.utils.DensityUtils
import zhy.com.highlight.position.OnBaseCallback

class GuideTipRightPosition : OnBaseCallback() {

    override fun getPosition(rectWidth: Float, rectHeight: Float, rectF: RectF?, marginInfo: zhy.com.highlight.HighLight.MarginInfo?) {
        marginInfo!!.leftMargin = 0f
        // The division happens before toFloat; for example, 1080 px gives 1080 / 5 / 6 = 36.
        marginInfo.rightMargin = (DensityUtils.getDisplayWidth() / 5 / 6).toFloat()
        marginInfo.bottomMargin = rectHeight + rectF!!.height() + offset
    }
}
