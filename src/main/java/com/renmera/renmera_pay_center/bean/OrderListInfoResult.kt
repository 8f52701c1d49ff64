/*
 * Holds an order list result: the top-level class adds a mutable list of orders and one paging
 * block to the fields inherited from CommonResponse, and each order carries its own mutable list
 * of goods. The classes only hold data, and equality and copy come from their constructor values.
 */
package com.renmera.renmera_pay_center.bean

import com.renmera.net.model.CommonResponse

/**
 * 订单列表信息
 */
data class OrderListInfoResult(val data : MutableList<OrderItem>, val page : PageInfo) : CommonResponse()
{
    /**
     * Being nested rather than inner, this class needs no outer instance, so orders can be built
     * alone. Money fields are Int, while ctime is Long.
     */
    data class OrderItem(val actualAmount: Int,
                         val bgStatus: String,
                         val couponAmount: Int,
                         val ctime: Long,//创建时间
                         val expires: Int,
                         val factPrice : Int,
                         val goodsList: MutableList<OrderGoods>,
                         val name: String,
                         val orderDetailUrl: String,//订单详情H5 url
                         val orderNo: String,
                         val orderPrice: Int,
                         val statusColor:String,
                         val orderStatusDesc : String,//订单状态描述
                         val OrderMoreUrl : String,
                         val signChannelKey: String,
                         val signChannelUrl: String,
                         val signReferUrl: String,
                         val status: Int,
                         val tradeType: Int)
    /**
     * Each goods line keeps its own status, status text and orderSubNo, apart from those of its
     * order.
     */
    data class OrderGoods(
        val bizType: Int,
        val buyNum: Int,
        val coachId: Int,
        val goodsName: String,
        val goodsNo: String,
        val goodsPrice: Int,
        val goodsType: String,
        val orderStatusDesc: String,
        val orderSubNo: String,
        val pic: String,
        val skuId: Int,
        val status: Int,
        val storeId: Int
    )

    /**
     * Paging info comes as plain Ints with a String index, and nothing here checks them against
     * one another.
     */
    data class PageInfo(val currentPage: Int, val pageSize: Int, val count: Int, val pages: Int, val index: String)
}
