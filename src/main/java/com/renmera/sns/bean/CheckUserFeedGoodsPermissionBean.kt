/*
 * A response wrapper for a permission check whose data carries a nullable hasPermission flag.
 */
package com.renmera.sns.bean

/**
 * 校验用户动态商品权限model
 */
data class CheckUserFeedGoodsPermissionBean(
        var act: Int?,
        var code: Int?,
        var data: Data?,
        var msg: Any?,
        var page: Any?
) {
    data class Data(
            var hasPermission: Boolean?
    )
}
