/*
 * Formats a remaining duration in milliseconds as text between an optional prefix and suffix,
 * showing only the largest units.
 */
package com.renmera.login.utils

object TimeFormatter {
    /**
     * 更新显示文字
     * @param millisUntilFinished 毫秒
     */
    fun updateText(start: String = "", millisUntilFinished: Long, end: String = ""): String {
        // Each unit is the remainder of the larger unit divided down, for example 90061000 ms
        // gives 1 day, 1 hour, 1 minute.
        val days = (millisUntilFinished / (1000 * 60 * 60 * 24)).toInt()
        val hours = (millisUntilFinished % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()
        val minutes = (millisUntilFinished % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val builder = StringBuilder(start)
        if ( days != 0) {
            builder.append("${days}天")
        }
        if (days != 0 || hours != 0) {
            builder.append("${hours}时")
        }
        // Seconds appear only when days, hours and minutes are all zero, so 45000 ms gives "45秒"
        // while 90061000 ms gives "1天1时1分".
        if (days != 0 || hours != 0 || minutes !=0) {
            builder.append("${minutes}分")
        }else {
            val seconds = (millisUntilFinished % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()
            builder.append("${seconds}秒")
        }
        builder.append(end)
        return builder.toString()
    }
}
