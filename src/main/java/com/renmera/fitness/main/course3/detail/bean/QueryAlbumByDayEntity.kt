/*
 * Response wrapper holding album pages with a mutable string msg and code.
 */
package com.renmera.fitness.main.course3.detail.bean

data class QueryAlbumByDayEntity(
        val `data`: List<SharePicPage>,
        var msg: String,
        var code: String
)
