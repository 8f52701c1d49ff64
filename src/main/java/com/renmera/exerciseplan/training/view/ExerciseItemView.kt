/*
 * Rounds a card's corners and sizes its exercise image as a square so that two fit across the
 * screen. The sizes are computed once from the display width when the view is constructed.
 * onFinishInflate finds the image, and onMeasure writes the size into its layout params before the
 * normal measure pass.
 */
package com.renmera.exerciseplan.training.view

import android.content.Context
import android.util.AttributeSet

import com.renmera.commonui.view.LKRoundImageView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.sdk.common.utils.DensityUtils

class ExerciseItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundConstraintLayout(context, attrs, defStyleAttr) {
    private val mDp80 = DensityUtils.dip2px(80)
    private val mDp12 = DensityUtils.dip2px(12)
    private val mDp8 = DensityUtils.dip2px(8)
    private val mDp4 = DensityUtils.dip2px(4)


    /**
     * For example, at 1080 px wide and density 3 this gives (1080 - 240 - 36 - 48 - 48) / 2 = 354
     * px per side; integer division drops an odd pixel.
     */
    private val mWidth = (DensityUtils.getDisplayWidth() - mDp80 - mDp12 - mDp8 * 2 - mDp4 * 4) / 2
    private val mHeight = mWidth

    private var mExerciseGifIv: LKRoundImageView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        setRadius(mDp12)
        mExerciseGifIv = findViewById(R.id.iv_exercise_gif)

    }


    /**
     * Until onFinishInflate has run, the image is null and the safe calls skip sizing. Setting the
     * params before super.onMeasure lets the child be measured at the fixed size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mExerciseGifIv?.layoutParams?.width = mWidth
        mExerciseGifIv?.layoutParams?.height = mHeight


        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
