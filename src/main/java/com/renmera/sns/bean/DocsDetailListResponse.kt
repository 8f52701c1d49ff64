/*
 * A response for an article-detail list, holding the items plus nextIndex and version strings.
 */
package com.renmera.sns.bean

/**
 * 文章详情列表的返回数据
 */
data class DocsDetailListResponse(
        var code: String?,
        var data: Data?
) {
    data class Data(
            var list: List<DocDetailBean.Data>?,
            var nextIndex: String?,
            var version: String?
    )
}
