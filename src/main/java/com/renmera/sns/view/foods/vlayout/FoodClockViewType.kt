/*
 * Integer view-type constants for the clock list; only TOP_DURATION_TYPE is a val, and the others
 * have private setters.
 */
package com.renmera.sns.view.foods.vlayout

/**
 * 打卡列表的viewtype
 */
class FoodClockViewType {
    companion object {
        val TOP_DURATION_TYPE = 0
        var AD_TYPE = 1
            private set
        var FEED_TITLE_TYPE = 2
            private set
        var FEED_TYPE = 3
            private set
        var FEED_EMPTY_TYPE = 4
            private set
    }
}
