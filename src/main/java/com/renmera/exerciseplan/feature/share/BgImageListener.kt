/*
 * Shows a newly loaded background on the page and stores it as currentDrawable, the next load's
 * placeholder; failures change nothing.
 */
package com.renmera.exerciseplan.feature.share

import android.graphics.drawable.Drawable
import com.renmera.commonui.utils.ImageUrlUtils

class BgImageListener(val card: BgCardCallback) : ImageUrlUtils.ImageLoadListener{
    override fun success(drawable: Drawable?) {
        card.page.iv_bg?.setImageDrawable(drawable)
        card.page.currentDrawable = drawable
    }

    override fun fail() {

    }
}
