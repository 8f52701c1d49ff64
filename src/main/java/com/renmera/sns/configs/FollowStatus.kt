package com.renmera.sns.configs

/**
 *   关注状态
 *   -1 未知
 *   0 未关注
 *   1 已关注
 *   2 是自己
 */

class FollowStatus {

    /**
     * Plain Int constants, not an enum, so unlisted Int values pass unchecked.
     */
    companion object {

        const val UNKNOWN = -1

        const val UNFOLLOW = 0

        const val FOLLOWED = 1

        const val SELF = 2
    }
}
