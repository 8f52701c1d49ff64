/*
 * Response model for home page interests: a code plus Data holding a list of selectable interest
 * entries.
 */
package com.renmera.fitness.main.home5.bean.response

/**
 * 首页可感兴趣列表模型
 */
data class HomeInterestFeedbackBean(var code: String? = null,
                                    var data: Data? = null) {

    data class Data(var list: List<ListBean>?,
                    var homepageShow: Boolean = true
    ) {
        /**
         * Declared in the body, so it is not a constructor property and is left out of equals,
         * hashCode, copy and toString.
         */
        var doNotShowWithApp: Boolean = false//本地字段：不再展示
    }

    data class ListBean(var interest: String?,
                        var interestId: String?,
                        var selected: Boolean = false,
                        var sort: Int?
    )
}
