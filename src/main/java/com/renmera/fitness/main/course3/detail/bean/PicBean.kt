/*
 * Holds one album picture's URL, id and coach flag; body fields stay outside equals, hashCode and
 * copy.
 */
package com.renmera.fitness.main.course3.detail.bean

data class PicBean(
        val coachUpdate: Boolean,
        val picUrl: String,
        val picId: Long
) {

    /**
     * 是否未使用远程默认图片
     */
    @Transient
    var unUsedRemoteDefPic = false

    /**
     * 记录图片的缩放系数
     */
    @Transient
    var bitmapScaleFactor = 1F

}
