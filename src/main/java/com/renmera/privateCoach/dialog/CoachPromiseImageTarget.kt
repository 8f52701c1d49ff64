/*
 * Glide bitmap target for a promise icon. When the bitmap arrives, the ImageView is resized to a
 * fixed 20dp height, with a width that keeps the bitmap's aspect ratio, and the bitmap is then
 * shown in it.
 */
package com.renmera.privateCoach.dialog

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.renmera.sdk.common.utils.DensityUtils

/**
 * 自定义图片的返回target
 */
class CoachPromiseImageTarget(private val ivPromise: ImageView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        //固定高度
        val baseHeight: Int = DensityUtils.dip2px(20)
        //根据比例，实际展示的宽度
        val realWidth = width * baseHeight / height
        //重置宽高
        val layoutParams = ivPromise.layoutParams
        // The width is computed with integer division, so it is truncated. For example, a 60x30
        // bitmap with a 20dp height of 40px gives 60*40/30 = 80px.
        layoutParams.width = realWidth
        layoutParams.height = baseHeight
        ivPromise.layoutParams = layoutParams
        ivPromise.setImageBitmap(resource)
    }
}
