/*
 * Glide bitmap target used by the tag list rows. It sizes the ImageView to a fixed 20dp height and
 * a proportional width, then sets the loaded bitmap on it.
 */
package com.renmera.privateCoach.dialog

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renmera.sdk.common.utils.DensityUtils

/**
 * 自定义图片的返回target(标签用)
 */
class CoachTagImageTarget(private val ivTag: ImageView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        //固定高度
        val baseHeight: Int = DensityUtils.dip2px(20)
        //根据比例，实际展示的宽度
        val realWidth = width * baseHeight / height
        //重置宽高
        val layoutParams = ivTag.layoutParams
        layoutParams.width = realWidth
        layoutParams.height = baseHeight
        // Assigning the params back to the view makes it request a layout, so the new width and
        // height take effect.
        ivTag.layoutParams = layoutParams
        ivTag.setImageBitmap(resource)
    }
}
