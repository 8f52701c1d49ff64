/*
 * Models a paged order-list response: a list of Data orders, each holding its Goods lines, plus
 * one Page record, all built on the CommonResponse base type.
 */
package com.renmera.business.bean.orderpay

import com.renmera.net.model.CommonResponse

/**
 * Both properties have non-null types, so every instance holds a list and a Page; a page with no
 * orders is an empty list, not null.
 */
data class OrderListInfoResult(
    val data: List<Data>,
    val page: Page
) : CommonResponse() {
      /**
       * Amounts and prices are held as Int, while ctime is the only Long field.
       */
      data class Data(
          val actualAmount: Int,
          val bgStatus: String,
          val couponAmount: Int,
          val ctime: Long,
          val expires: Int,
          val factPrice: Int,
          val goodsList: List<Goods>,
          val name: String,
          val orderDetailUrl: String,
          val orderNo: String,
          val orderPrice: Int,
          val statusColor: String,
          val orderStatusDesc: String,
          val OrderMoreUrl: String,
          val signChannelKey: String,
          val signChannelUrl: String,
          val signReferUrl: String,
          val status: Int,
          val tradeType: Int
      )
    /**
     * Goods sits beside Data rather than inside it, yet only Data.goodsList uses it; each item
     * keeps its own status and orderStatusDesc.
     */
    data class Goods(val bizType: Int,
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
                     val storeId: Int)
    /**
     * Paging counters are Int, while index is kept as a String.
     */
    data class Page(val currentPage: Int,
                    val pageSize: Int,
                    val count: Int,
                    val pages: Int,
                    val index: String)
}
