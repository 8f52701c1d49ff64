/*
 * Shows a floating ad over a RecyclerView, using the first entry of an ad result, and slides it
 * sideways while the list scrolls. showContent wires the close button, click routing and exposure
 * logging, then starts a bitmap load. That load's AdBitmapTarget and AdLayoutRunnable size the
 * image to the picture's ratio and load it into the ImageView. Once the close button sets
 * manualClose, every later showContent call collapses the view instead. findActivity lets
 * AdLayoutRunnable check that the hosting Activity is still alive.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.log.ViewExposureLogUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils

/**
 * 描述: 首页右下角浮窗广告
 */
class HomeRightBottomAd : FrameLayout {
    /**
     * The listener is created on the first shown result and then kept. Later calls therefore never
     * add a second one, and it stays on the first RecyclerView passed in.
     */
    var scrollListener: RecyclerView.OnScrollListener? = null
    var manualClose=false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.home_fragment_main_right_bottom_float_layout, this as ViewGroup)
    }

    fun showContent(recyclerview:RecyclerView,result: SceneAdvertisementResult) {
        // A missing or empty list, or an earlier manual close, collapses the view to GONE with
        // zero size. layoutParams is used without a null check, so the view must already have a
        // parent.
        if (result.data == null || result.data.list == null || result.data.list.size <= 0||manualClose) {
            visibility = View.GONE
            layoutParams.width = 0
            layoutParams.height=0
            requestLayout()
            return
        }
        val contentLayout: ConstraintLayout = findViewById(R.id.img_main_newbee_gift_img_rel)
        val display: ImageView = findViewById(R.id.img_main_newbee_gift_img)
        val close: View = findViewById(R.id.layout_close)
        // Only the first ad in the list is shown.
        val adBean = result.data.list[0]
        if (scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                // These animators live inside the listener, so a change of scroll direction can
                // cancel the animation that is running the other way.
                var hideAnimator: ObjectAnimator? = null
                var showAnimator: ObjectAnimator? = null
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Scrolling down slides the view to 60dp translationX, and scrolling up slides
                    // it back to 0, each over 400 ms from wherever it is now. For example, at 30dp
                    // an upward scroll animates from 30dp to 0. An animator is only cleared when
                    // the opposite direction starts, so repeated scrolls in one direction start
                    // nothing new.
                    if (dy > 0) {
                        if (showAnimator != null) {
                            showAnimator?.cancel()
                            showAnimator = null
                        }
                        if (hideAnimator == null) {
                            hideAnimator = ObjectAnimator.ofFloat(this@HomeRightBottomAd, "translationX", this@HomeRightBottomAd.translationX, DensityUtils.dip2px(60).toFloat())
                            hideAnimator?.duration = 400
                            hideAnimator?.start()
                        }
                    } else if (dy < 0) {
                        if (hideAnimator != null) {
                            hideAnimator?.cancel()
                            hideAnimator = null
                        }
                        if (showAnimator == null) {
                            showAnimator = ObjectAnimator.ofFloat(this@HomeRightBottomAd, "translationX", this@HomeRightBottomAd.translationX, 0F)
                            showAnimator?.duration = 400
                            showAnimator?.start()
                        }
                    }
                }

            }
            recyclerview.addOnScrollListener(scrollListener!!)
        }
        // All click listeners are replaced on every call, so they always act on the current
        // adBean.
        close.setOnClickListener(View.OnClickListener {
            manualClose=true
            visibility = View.GONE
            layoutParams.width = 0
            layoutParams.height=0
            requestLayout()
        })
        display.setOnClickListener(View.OnClickListener {
            // When linkUrl is blank, a click does nothing: it neither logs nor routes.
            if (StringUtils.isNotBlank(adBean.linkUrl)) {
                ViewExposureLogUtils.clickLog("浮窗", "定投", "首页浮窗位", adBean.advertisePlaceId, adBean.name, 1, adBean.linkUrl);
                UrlRouter(context).router(adBean.linkUrl)
            }
        })
        // Exposure logging is registered again on every showContent call that reaches this point.
        ViewExposureLogUtils.exposureLog(display, "浮窗", "定投", "首页浮窗位", adBean.advertisePlaceId, adBean.name, 1, adBean.linkUrl);
        // This bitmap load only supplies the picture's size. AdLayoutRunnable then loads the same
        // URL a second time into the ImageView.
        Glide.with(this)
                .asBitmap()
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, adBean.pictureUrl))
                .into(AdBitmapTarget(this, contentLayout, display, adBean))

        // Restores WRAP_CONTENT, undoing any earlier collapse to zero size.
        visibility = View.VISIBLE
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
    }

    /**
     * Unwraps nested ContextWrappers recursively until it reaches an Activity. It returns null
     * when the innermost context is neither an Activity nor a wrapper.
     */
    fun findActivity(context: Context):Activity? {
        if (context is Activity) {
            return context
        }
        return if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else null
    }
}
