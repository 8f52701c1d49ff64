/*
 * Acts as the Glide target for the float ad bitmap. It measures the bitmap's height-to-width ratio
 * and passes itself and that ratio to a FloatAdLayoutTask, which sizes the view and logs the
 * exposure.
 */
package com.renmera.fitness.main.course3.finder.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.bean.common.SceneAdvertisementResult

class FloatAdLoadTarget(val fragment:CourseFinderFragment,val adBean: SceneAdvertisementResult.DataBean?):CustomTarget<Bitmap>(){
    override fun onLoadCleared(placeholder: Drawable?) {

    }
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        //获取资源图片的宽高
        val intrinsicWidth = resource.width
        val intrinsicHeight = resource.height
        // Example: a bitmap 200 wide and 100 high gives 0.5.
        val widthHeightRatio = intrinsicHeight.toFloat() / intrinsicWidth.toFloat()
        // Posting defers the layout to the view's queue. If mFloatAdIV is null at this moment,
        // nothing is posted.
        fragment.mFloatAdIV?.post(FloatAdLayoutTask(this,widthHeightRatio))
    }
}
