/*
 * Glide target that appends a loaded tag image to the end of the store name text, sizes it in dp
 * from the tag bean, then reassigns the text.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renmera.commonui.view.span.MarginImageSpan
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.bean.OperationTagBean

class OperationTagTarget(
        private val operationTag: OperationTagBean, private val activity: Activity,
        private val spannedString: SpannableStringBuilder, private val tvStoreName: TextView) : CustomTarget<Drawable>() {


    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

        // Width and height must be non-null, or !! throws before anything is drawn.
        resource.setBounds(0, 0, DensityUtils.dip2px(operationTag.width!!.toInt()), DensityUtils.dip2px(operationTag.height!!.toInt()))

        // 添加自定义的ImageSpan
        spannedString.append("1")
        // The appended placeholder character carries the image, and each finished load adds one,
        // so tags appear in the order their loads complete.
        spannedString.setSpan(MarginImageSpan(resource, DensityUtils.dip2px(8), 0), spannedString.length - 1, spannedString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvStoreName.text = spannedString
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
