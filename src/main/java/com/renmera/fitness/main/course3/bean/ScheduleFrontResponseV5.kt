/*
 * Describes a paged response that groups schedules by store. Each Data entry holds one store and
 * its schedule Items, and Page holds the total count. Gson's SerializedName maps the JSON keys
 * collectionStatus and scheduleList onto userStar and list.
 */
package com.renmera.fitness.main.course3.bean

import com.google.gson.annotations.SerializedName
import com.renmera.commonui.utils.ListItem
import com.renmera.net.model.CommonResponse

/**
 * Des: 预约页 按门店展示
 */
data class ScheduleFrontResponseV5(
    val `data`: List<Data>,
    val page: Page
) : CommonResponse() {
    /**
     * One store entry. userStar is a var, as are each Item's stock status, action status and
     * storeDistance, so they can be changed in place after parsing.
     */
    data class Data(
        val storeId: Int,
        val storeName: String,
        val distance: String,
        @SerializedName("collectionStatus") var userStar: Boolean,
        @SerializedName("scheduleList") val list: List<Item>
    ) : ListItem

    // 按门店 列表展示的 item
    data class Item(
        val scheduleId: Int,
        val coachId: Int,
        val stageName: String,
        val avatarUrl: String,
        val className: String,
        val scheduleTime: String,
        val idxDateString: String,
        val scheduleScore: Float,
        val selectedReviews: String,
        val originalPrice: Float,
        val salePrice: String,
        var scheduleStockStatus: Int,
        var actionStatus: Int,
        val priceRange: Boolean,
        var storeDistance: String?             // 门店距离,可为空
    ) : ListItem

    // 用来返回列表的总个数
    data class Page(
        @SerializedName("count") val count: Int
    )
}
