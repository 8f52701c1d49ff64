/*
 * Response wrapper for album pages, where msg and page are untyped Any.
 */
package com.renmera.fitness.main.course3.detail.bean

data class QueryAlbumListEntity(
        val act: Int,
        val code: Int,
        val `data`: List<SharePicPage>,
        val msg: Any,
        val page: Any
)
