/*
 * Runs from the float ad view's message queue once the image's height-to-width ratio is known. It
 * fits the fragment's float ad view inside a 72dp box while keeping that ratio. It then loads the
 * picture into the view through Glide and logs one exposure event for the ad.
 */
package com.renmera.fitness.main.course3.finder.ui

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.main.course3.finder.track.FinderLogger
import com.renmera.sdk.common.utils.DensityUtils

class FloatAdLayoutTask(val target: FloatAdLoadTarget, val widthHeightRatio: Float): Runnable {
    override fun run() {
        val w = DensityUtils.dip2px(72)
        val h = DensityUtils.dip2px(72)
        val lp: ViewGroup.MarginLayoutParams = target.fragment.mFloatAdIV?.layoutParams as ViewGroup.MarginLayoutParams
        // The ratio is height over width. A ratio of 2 fixes the height at h and gives a width of
        // h/2. A ratio of 0.5 fixes the width at w and gives a height of w*0.5.
        if (widthHeightRatio >= 1) {
            //最大高度h，宽度等比
            lp.height = h
            lp.width = (lp.height / widthHeightRatio).toInt()
        } else {
            //最大宽度w，高度等比
            lp.width = w
            lp.height = (lp.width * widthHeightRatio).toInt()
        }
        target.fragment.mFloatAdIV?.layoutParams = lp

        Glide.with(target.fragment).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, target.adBean?.pictureUrl)).into(target.fragment.mFloatAdIV!!)
        //浮窗埋点
        val adBean = target.adBean
        // The ad place id, name and link are logged with slot 1, because there is a single float
        // ad.
        FinderLogger.exposureLog(target.fragment.mFloatAdIV, "浮窗", "定投，普投", "课程tab侧浮窗", adBean?.advertisePlaceId, adBean?.name, 1, adBean?.linkUrl)
    }
}
