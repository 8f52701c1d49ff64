package com.renmera.privateCoach.bean

/**
 * Everything is nullable. data is the top-level Data holding days, price and buyMemberUrl.
 */
data class FmBuyInfoBean(val code: Int?,
                         val data: Data?,
                         val msg: String?) {

    /**
     * A monthly coaching card on sale: prices in cents as text, useType picks its accent colour.
     */
    data class CoachCard(val skuName: String?,
                         val price: String?,
                         val activityPrice: String?,
                         val useType: Int?,
                         val buyMemberUrl: String?)
}
