package com.renmera.privateCoach.bean

/**
 * Everything is nullable. data is the top-level Data holding days, price and buyMemberUrl.
 */
data class FmBuyInfoBean(val code: Int?,
                         val data: Data?,
                         val msg: String?)
