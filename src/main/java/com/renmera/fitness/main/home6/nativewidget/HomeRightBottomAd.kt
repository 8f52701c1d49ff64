/*
 * A FrameLayout that inflates the right-bottom floating layout into itself when it is constructed.
 * manualClose is a public flag for callers to read and set. showContent hands the list and the
 * advertisement result to showContentImpl unchanged.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.ledian.LedianNodeBinder
import com.renmera.log.ViewExposureLogUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils

class HomeRightBottomAd @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {


    init {
        // Passing this as root attaches the inflated children directly under this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.home_fragment_main_right_bottom_float_layout, this)

    }


    /**
     * Starts as false for each new instance; nothing in this class reads or changes it.
     */
    var manualClose: Boolean = false

    /**
     * An expression body, so the return type is whatever showContentImpl returns.
     */
    fun showContent(recyclerview: RecyclerView, result: SceneAdvertisementResultAlias) = showContentImpl(recyclerview, result)
}
