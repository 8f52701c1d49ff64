/*
 * An ImageView that clips everything it draws to a rounded rectangle covering the whole view. The
 * corner radius comes from the roundRadius attribute, or 15 pixels when that attribute is absent
 * or zero.
 */
package com.renmera.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.renmera.commonui.R

class LKRoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val mClipPath = Path()
    private val mRectF = RectF()
    private var mRoundRadius = 15.0f
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LKRoundImageView)
        val radius = a.getDimensionPixelSize(R.styleable.LKRoundImageView_roundRadius,0)
        // A radius of 0 cannot be set through XML because 0 means "keep the default".
        if (radius != 0) mRoundRadius = radius.toFloat()
        a.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        val round = this.mRoundRadius
        val mWidth = width
        val mHeight = height
        // The rectangle and path are fields that are refilled on each draw, so no objects are
        // created per frame. The clip follows the current width and height.
        mRectF.set(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
        mClipPath.reset()
        mClipPath.addRoundRect(mRectF, round, round, Path.Direction.CW)
        // Clipping must come before super.onDraw so the image is painted inside the rounded shape.
        canvas.clipPath(mClipPath)
        super.onDraw(canvas)
    }
}
