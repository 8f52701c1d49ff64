/*
 * Places the guide tip at the highlighted rect's left edge, with its top margin at the rect's
 * bottom (top plus height), so the tip sits just below the target.
 */
package com.renmera.fitness.main.home5

import android.graphics.RectF
import zhy.com.highlight.position.OnBaseCallback

class GuideTipTopLeftPosition : OnBaseCallback() {

    override fun getPosition(rectWidth: Float, rectHeight: Float, rectF: RectF?, marginInfo: zhy.com.highlight.HighLight.MarginInfo?) {
        marginInfo!!.leftMargin = rectF!!.left
        marginInfo.topMargin = rectF.top + rectF.height()
    }
}
