/*
 * Serializable request holder that pairs a camp tab category and store/city filters with a sort
 * list; every field starts null.
 */
package com.renmera.fitness.main.course3.finder.model.api.req

import java.io.Serializable

class CampCardIdReq: Serializable {
    var campInfo: CampInfo? = null
    var sortList: List<String>? = null
    var storeInfo: StoreInfo?= null

    class CampInfo {
        var classTabCategory: Int? = null
    }

    class StoreInfo {
        var storeId: Int? = null
        var cityId: Int? = null
    }
}
