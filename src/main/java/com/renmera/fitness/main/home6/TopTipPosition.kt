/*
 * Places a highlight tip with its top on the target's top edge and zero left and right margins,
 * without applying offset.
 */
package com.renmera.fitness.main.home6

import android.graphics.RectF
import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBaseCallback

class TopTipPosition : OnBaseCallback() {
    override fun getPosition(x: Float, y: Float, rectF: RectF?, marginInfo: HighLight.MarginInfo?) {
        marginInfo!!.leftMargin = 0f
        marginInfo.rightMargin = 0f
        marginInfo.topMargin = rectF!!.top
    }

}
