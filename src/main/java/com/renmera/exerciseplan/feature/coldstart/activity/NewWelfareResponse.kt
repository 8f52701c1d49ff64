/*
 * Models the response handed to NewWelfareActivity: a redirect URL plus goods, each with ids, a
 * description and two picture fields. The nested beans implement Serializable so they can travel
 * in intent extras.
 */
package com.renmera.exerciseplan.feature.coldstart.activity

import com.renmera.net.model.CommonResponse
import java.io.Serializable

/**
 * Function: 新人福利页Bean
 *
 */
data class NewWelfareResponse(
    val data: DataBean
) : CommonResponse() {

    data class DataBean(
        var skipUrl: String,
        var goodsDtoList: List<GoodsDtoListBean>
    ) : Serializable

    data class GoodsDtoListBean(
        val goodsId: String,
        val goodsNo: String,
        val description: String,
        val goodsPic: String,
        val appGoodsPic: String
    ) : Serializable
}
