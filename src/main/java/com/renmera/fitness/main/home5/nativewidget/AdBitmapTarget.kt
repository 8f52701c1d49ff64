/*
 * Receives the decoded ad bitmap from Glide and works out its height-to-width ratio. It then posts
 * an AdLayoutRunnable to the container's message queue, so the image is sized later on the UI
 * thread from the container's width and height at that moment.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.bean.common.SceneAdvertisementResult

class AdBitmapTarget(open val ad: HomeRightBottomAd, open val newbeeGiftRel: ConstraintLayout,
                     open val newbeeGiftImg: ImageView,
                     open val adBean: SceneAdvertisementResult.DataBean
) : CustomTarget<Bitmap>() {
    /**
     * Nothing is cleared here because this target never shows the bitmap; it only measures it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 图片高宽比
        var radio = resource.height.toFloat() / resource.width
        // A 300×600 bitmap gives radio 2.0, and a 600×300 bitmap gives 0.5.
        newbeeGiftRel.post(AdLayoutRunnable(this, radio))
    }
}
