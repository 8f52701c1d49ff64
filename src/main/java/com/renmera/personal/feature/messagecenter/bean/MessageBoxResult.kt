/*
 * Holds one message box response: a code, a list of items and paging details, each field nullable
 * and mutable so absent values stay null. Both nested classes and the outer one replace the
 * generated toString with their own labels.
 */
package com.renmera.personal.feature.messagecenter.bean

data class MessageBoxResult(
        var code: String?,
        var data: List<MessageBoxItem>?,
        var page: PageInfo?
) {

    data class PageInfo (
        var count: Int?,
        // 当前页
        var currentPage: Int?,
        // 每页数据个数
        var pageSize: Int?
    ) {
        /**
         * Prints under the label Page, not PageInfo; null fields show as null.
         */
        override fun toString(): String {
            return "Page(count=$count, currentPage=$currentPage, pageSize=$pageSize)"
        }
    }

    data class MessageBoxItem (
            var boxId: String?,

            var boxName: String?,

            var cicon: String?,

            // 内容
            var content: String?,

            var ctime: Long?,

            var extUrl: String?,

            var id: String?,

            var messageType: Int?,

            var picon: String?,

            var pushTemplateId: Int?,

            var sendType: Int?,

            var title: String?
    ) {
        override fun toString(): String {
            return "Data(boxId=$boxId, boxName=$boxName, cicon=$cicon, content=$content, ctime=$ctime, extUrl=$extUrl, id=$id, messageType=$messageType, picon=$picon, pushTemplateId=$pushTemplateId, sendType=$sendType, title=$title)"
        }
    }

    /**
     * The data list prints through each item's own toString, labelled Data.
     */
    override fun toString(): String {
        return "MYMessageBoxResult(code=$code, data=$data, page=$page)"
    }
}
