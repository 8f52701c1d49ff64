/*
 * Shows an animation from a URL when one loads, and otherwise falls back to a static image. Two
 * stacked children, an ImageView and a PAGView, fill the frame, and setData decides which one is
 * visible. An animation loaded through PagLoader plays in the PAGView. A missing file leads to
 * showImageUrl, which hides the PAGView and loads the image with Glide, but only when a live
 * Activity can be found behind the image view's context.
 */
package com.common.business.pag

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import org.libpag.PAGFile
import org.libpag.PAGView

class PAGImageView(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {
    val mImageView: ImageView = ImageView(context)
    val mPAGView: PAGView = PAGView(context)

    init {
        addView(mImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so the animation draws above the image.
        addView(mPAGView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // A repeat count of 0 makes libpag loop the animation without end.
        mPAGView.setRepeatCount(0)
    }

    fun setData(pagUrl: String?, imageUrl: String? = null) {
        if (!TextUtils.isEmpty(pagUrl)) {
            visibility = View.VISIBLE

            // A null file means the animation could not be used: imageUrl is shown if given,
            // otherwise pagUrl itself is tried as an image.
            val callback = { pageFile: PAGFile? ->
                pageFile?.let {
                    mPAGView.setComposition(it)
                    mPAGView.setRepeatCount(0)
                    mPAGView.play()
                    mPAGView.visibility = View.VISIBLE
                } ?: run {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        showImageUrl(imageUrl)
                    } else {
                        showImageUrl(pagUrl)
                    }
                }
            }

            PagLoader.loadUrl(context, pagUrl, callback)
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                showImageUrl(imageUrl)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun showImageUrl(imageUrl: String?) {
        mPAGView.visibility = View.GONE

        if (!TextUtils.isEmpty(imageUrl)) {
            val activity = findActivity(mImageView.context)
            // Skips Glide for a finishing or destroyed Activity; isDestroyed exists only from API
            // 17, so older devices check isFinishing alone.
            if (activity == null || activity.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed)) {
                return
            }
            Glide.with(mImageView).load(imageUrl).into(mImageView)
            mImageView.visibility = View.VISIBLE
        } else {
            mImageView.visibility = View.GONE
        }
    }

    fun setPAGViewScaleMode(mode:Int = 0) {
        mPAGView.setScaleMode(mode)
    }

    fun setImageViewScaleType(scaleType:ImageView.ScaleType) {
        mImageView.scaleType = scaleType
    }

    /**
     * Unwraps ContextWrapper layers one baseContext at a time until an Activity turns up, and
     * returns null at any other kind of context.
     */
    private fun findActivity(context: Context?): Activity? {
        return if (context == null) {
            null
        } else if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else {
            null
        }
    }
}
