/*
 * Receives the host's reply to the upload requirement and loads its first parameter, as an image
 * URL, into the page background with the current drawable as placeholder. params must hold a
 * String first, or the index or cast throws. On success the drawable is shown and stored through
 * setCurrentBgDrawable.
 */
package com.renmera.exerciseplan.feature.share

import android.graphics.drawable.Drawable
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.share.sharepic.view.BitmapSharePageBase

class UploadResultCallback(val click : UploadPhotoClick) : BitmapSharePageBase.ResultCallback{
    override fun result(vararg params: Any) {
        ImageUrlUtils.loadImgWithListenerAndHolder(click!!.page.iv_bg, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, params[0] as String),click!!.page.currentDrawable,object : ImageUrlUtils.ImageLoadListener {
            override fun success(drawable: Drawable?) {
                click!!.page.iv_bg?.setImageDrawable(drawable)
                click!!.page.setCurrentBgDrawable(drawable)
            }

            override fun fail() {

            }

        })
    }
}
