/*
 * A highlight shape that draws nothing onto the bitmap and leaves the target rectangle unchanged,
 * so no shape is added for the highlighted view.
 */
package com.renmera.fitness.main.home6

import android.graphics.Bitmap
import android.graphics.RectF
import zhy.com.highlight.HighLight
import zhy.com.highlight.shape.BaseLightShape

class EmptyHighlightShape : BaseLightShape()  {
    override fun drawShape(bitmap: Bitmap?, viewPosInfo: HighLight.ViewPosInfo?) {

    }

    override fun resetRectF4Shape(viewPosInfoRectF: RectF?, dx: Float, dy: Float) {

    }

}
