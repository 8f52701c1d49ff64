package com.renmera.sns.bean

import com.renmera.net.model.CommonResponse

/**
 * A page of goods of the feed goods service: each item holds the goods of its type (coach, course,
 * camp, store or market) in the same shape as a post's goods.
 */
class GoodsResponse : CommonResponse() {
    var data: Data? = null

    class Data {
        var itemList: List<DocDetailBean.Goods>? = null
    }
}
