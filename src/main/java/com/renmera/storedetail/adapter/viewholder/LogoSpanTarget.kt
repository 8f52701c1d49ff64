/*
 * Glide target that puts a loaded drawable, sized 22dp square, in place of the first character of
 * the store name text and then reassigns that text to the TextView.
 */
package com.renmera.storedetail.adapter.viewholder

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renmera.commonui.view.span.MarginImageSpan
import com.renmera.sdk.common.utils.DensityUtils

class LogoSpanTarget(
    private val spannedString: SpannableStringBuilder, private val tvStoreName: TextView) : CustomTarget<Drawable>() {


    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

        resource.setBounds(0, 0, DensityUtils.dip2px(22), DensityUtils.dip2px(22))

        // 添加自定义的ImageSpan
        spannedString.setSpan(MarginImageSpan(resource, 0, DensityUtils.dip2px(8)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvStoreName.text = spannedString
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
