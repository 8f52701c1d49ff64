/*
 * Unannotated response holder, so property names must match JSON keys; wraps SharePicPage items.
 */
package com.renmera.exerciseplan.bean

data class PlanQueryAlbumListEntity(
        val act: Int,
        val code: Int,
        val data: List<SharePicPage>,
        val msg: Any,
        val page: Any
)
