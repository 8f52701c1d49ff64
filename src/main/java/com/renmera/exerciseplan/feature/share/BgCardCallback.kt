/*
 * Handles the refresh-background API reply by loading the returned image URL into the page's
 * background view, with the current drawable as placeholder and BgImageListener taking over on
 * success.
 */
package com.renmera.exerciseplan.feature.share

import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.net.ApiCallback
import com.renmera.share.sharepic.bean.ShareBgImgResponse

class BgCardCallback(val page: TodayMovementSharePage) : ApiCallback<ShareBgImgResponse>() {
    override fun onSuccess(response: ShareBgImgResponse) {
        ImageUrlUtils.loadImgWithListenerAndHolder(page!!.iv_bg, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, response.data?.imgUrl),page!!.currentDrawable,BgImageListener(this))
    }
}
