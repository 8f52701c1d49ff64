package com.renmera.sns.bean

import com.renmera.net.model.CommonResponse

/**
 * A page of course or camp categories whose name matches the search.
 */
class GoodsCateData : CommonResponse() {
    var data: Data? = null

    class Data {
        var itemCateList: List<GoodsCateItem>? = null
    }

    class GoodsCateItem {
        var itemCateId: Int = 0
        var itemCateName: String? = null
    }
}
