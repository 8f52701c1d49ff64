/*
 * Logs the upload-photo click and, when the host has set outCallBack, registers a requirement with
 * the value 1 and an UploadResultCallback; otherwise the click only logs.
 */
package com.renmera.exerciseplan.feature.share

import com.renmera.log.LeoLog
import com.renmera.share.sharepic.view.OperationButton

class  UploadPhotoClick (val page: TodayMovementSharePage) : OperationButton.ButtonClickListener {

    override fun onClick() {
        LeoLog.logElementClick(page.PAGENAME,"Share_UploadPhoto")
        if (page.outCallBack != null) {
            page.outCallBack!!.registRequire(1, UploadResultCallback(this))
        }
    }
}
