/*
 * Places a guide tip beside the highlighted rect. Its left margin is the rect's left minus a
 * twentieth of the display width. Its bottom margin is the tip height plus the rect height plus
 * offset.
 */
package com.renmera.fitness.main.home5

import android.graphics.RectF
import com.renmera.sdk.common.utils.DensityUtils
import zhy.com.highlight.position.OnBaseCallback

class GuideTipBelowPosition : OnBaseCallback() {

    override fun getPosition(rectWidth: Float, rectHeight: Float, rectF: RectF?, marginInfo: zhy.com.highlight.HighLight.MarginInfo?) {
        // Example: a 1080 px display gives 1080 / 5 / 4 = 54, so a rect at left 300 gets a left
        // margin of 246.
        marginInfo!!.leftMargin = rectF!!.left - DensityUtils.getDisplayWidth()  / 5 / 4
        marginInfo.bottomMargin = rectHeight + rectF.height() + offset
    }
}
