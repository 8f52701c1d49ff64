/*
 * Runs after the ad bitmap has been measured. It sizes the ImageView to the picture's ratio inside
 * its container and then loads the picture into that ImageView.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage

class AdLayoutRunnable(val target: AdBitmapTarget, val radio: Float) : Runnable {
    override fun run() {
        if(target.ad.getContext()==null){
            return
        }
        var activity = target.ad.findActivity(target.ad.getContext())
        // A null or destroyed Activity ends the run before Glide.with, because Glide rejects loads
        // for a destroyed Activity.
        if (activity?.isDestroyed!=false) {
            return
        }
        val layoutWidth = target.newbeeGiftRel.width
        val layoutHeight = target.newbeeGiftRel.height
        val params = target.newbeeGiftImg.layoutParams as ViewGroup.MarginLayoutParams
        // 按图片高宽比在容器内适配图片尺寸
        if (radio >= 1) {
            params.height = layoutHeight
            params.width = (layoutHeight / radio).toInt()
        } else {
            params.width = layoutWidth
            params.height = (layoutWidth * radio).toInt()
        }
        target.newbeeGiftImg.layoutParams = params
        Glide.with(target.ad)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, target.adBean.pictureUrl))
                .into(target.newbeeGiftImg)
    }
}
