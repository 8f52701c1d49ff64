/*
 * Response body for the trial-class pop-up request, with its payload in a nullable data object of
 * button texts, description, recommendation words, goods number and consult link.
 */
package com.renmera.gallery.model.bean

import com.renmera.net.model.CommonResponse

class CoachTrailClassPop : CommonResponse() {

    /**
     * Starts as null, so callers must null-check it before reading isShowPop.
     */
    var data: TrailClassPopData? = null

    class TrailClassPopData {

        /** 是否显示弹窗 true:显示；false:不显示*/
        var isShowPop = false
        var purchaseButtonText: String? = null
        var detailButtonText: String? = null
        var tryOfflineClassText: String? = null
        var classDescription: String? = null
        var recommendWords: List<String>? = null
        var trialClassGoodsNo: String? = null
        var consultJumpUrl: String? = null
    }
}
