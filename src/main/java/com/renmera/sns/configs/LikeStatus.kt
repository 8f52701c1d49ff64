/*
 * Integer like states: 0 when not liked, 1 when liked.
 */
package com.renmera.sns.configs

/**
 *  点赞状态
 */

class LikeStatus {

    companion object {

        const val UNLIKED = 0           //未点赞

        const val LIKED = 1             //已点赞
    }

}
