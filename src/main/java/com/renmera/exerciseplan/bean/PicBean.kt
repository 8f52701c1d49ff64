/*
 * Describes one picture by URL and id, plus a local-only flag.
 */
package com.renmera.exerciseplan.bean

data class PicBean constructor(
    val coachUpdate: Boolean,//是否是教练更新
    val picUrl: String,
    val picId: Long,
) {
    @Transient
    var unUsedRemoteDefPic = false

}
