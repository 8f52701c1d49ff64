/*
 * Holds a nullable list of card entries with msg and code strings, as a ListItem; each entry nests
 * optional camp, coach and store records whose fields are all nullable.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem

data class CampCardBean(
    val data: List<CardInfo>?,
    var msg: String?,
    var code: String?
) : ListItem {

    /**
     * These two fields are declared outside the constructor, so equals, hashCode, toString and
     * copy ignore them.
     */
    var storeId: String? = null
    var storeName: String? = null

    data class CardInfo(
        var campInfo: CampInfo?,
        var coachInfo: CoachInfo?,
        var storeInfo: StoreInfo?
    )

    data class CampInfo(
        var id: Int?,
        var name: String?,
        var subhead: String?,
        var coverImg: String?,
        var price: String?,
        var openClassStatus: Int?,
        var openClassStatusDesc: String?,
        var supplierId: Int?,
        var icon: String?,
        var isSupportSmartBand: Int?,
        var scheduleCountDesc: String?
    )

    data class CoachInfo(
        var coachName: String?
    )

    data class StoreInfo(
        var storeName: String?,
        var distance: String?
    )

}
