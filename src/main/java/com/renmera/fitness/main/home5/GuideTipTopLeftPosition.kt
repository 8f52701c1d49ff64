package com.renmera.fitness.main.home5

import android.graphics.RectF
import zhy.com.highlight.a.a_2

class GuideTipTopLeftPosition : a_2() {

    override fun getPosition(rectWidth: Float, rectHeight: Float, rectF: RectF?, marginInfo: zhy.com.highlight.a_2.c?) {
        // Puts the tip's left edge at the target's left and its top at the target's bottom.
        marginInfo!!.leftMargin = rectF!!.left
        marginInfo.topMargin = rectF.top + rectF.height()
    }
}
