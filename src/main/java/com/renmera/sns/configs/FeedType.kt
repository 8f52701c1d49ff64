/*
 * String constants "0" through "3" that tag a feed's kind, kept as strings.
 */
package com.renmera.sns.configs

/**
 * 0 普通动态
 * 1 晒单
 * 2 内测动态
 * 3 视频动态
 */

class FeedType {

    companion object {

        const val NORMAL_FEED = "0"

        const val BUYERS_SHOW_FEED = "1"

        const val PUBLIC_TEST_FEED = "2"

        const val VIDEO_FEED = "3"
    }
}
