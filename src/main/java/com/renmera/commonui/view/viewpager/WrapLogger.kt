/*
 * Holds the tag prefix that links page views to positions, and a log entry point.
 */
package com.renmera.commonui.view.viewpager

class WrapLogger {
    companion object {
        const val TAG = "LKWrapHeightViewPager"

        const val DEBUG = false

        const val VP_VIEW_TAG = "lkVpView-"

        fun log(msg: String) {
        }
    }
}
