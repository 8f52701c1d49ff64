/*
 * Response model for the home message box: a code, a flag for unread messages, and the fields of
 * the latest message.
 */
package com.renmera.fitness.main.home5.bean.response

/**
 * 首页消息盒子模型
 */
data class HomeMessageBoxBean(var code: String? = null, var data: Data? = null) {

    data class Data(var isHasNoReadMessage: Boolean?, var latestMessage: LatestMessage?)

    /**
     * No parameter has a default, so all twelve must be passed when constructing, even if null.
     */
    data class LatestMessage(var boxId: String?, var boxName: String?,
                             var cicon: String?, var content: String?,
                             var ctime: Long?, var extUrl: String?,
                             var id: String?, var messageType: Int?,
                             var picon: String?, var pushTemplateId: Int?,
                             var sendType: Int?, var title: String?)
}
