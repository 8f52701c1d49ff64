/*
 * Serializable request holding store ids and date strings for a camp schedule search.
 */
package com.renmera.business.api.req

import java.io.Serializable

class SearchCampScheduleReq : Serializable {

    //门店id,数组
    var storeIdList: ArrayList<Int>? = null

    // 需要报名的训练营date
    val idxDateStrList: List<String> = ArrayList<String>()

}
