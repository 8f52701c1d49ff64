package com.renmera.exerciseplan.bean

import com.renmera.net.model.CommonResponse

/**
 * 今日运动分享数据: the day's sport items, the user, the total sport days and the card background.
 * An empty result (no data) stands in when the request fails.
 */
class TSportInfoResult(var data: Data? = null) : CommonResponse() {

    class Data(
            var userDto: UserDto? = null,
            // 报告日期, milliseconds
            var reportDate: Long = 0,
            var itemList: List<SportItem>? = null,
            // 累计运动天数
            var totalSportDays: String? = null,
            var topicId: String? = null,
            var cardConfDto: CardConfDto? = null,
            // 今日运动时长
            var itemSportTimeNum: String? = null)

    class UserDto(var headPic: String? = null, var userName: String? = null)

    /**
     * One sport of the day: its name, its number (metres for running) and its minutes.
     */
    class SportItem(var itemName: String = "", var itemNum: String = "0", var itemTime: String = "0")

    class CardConfDto(var imgUrl: String? = null)
}
