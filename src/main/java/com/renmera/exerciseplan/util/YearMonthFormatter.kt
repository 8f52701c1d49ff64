package com.renmera.exerciseplan.util

import com.renmera.sdk.common.utils.DateUtils2
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Texts of the sport calendar and its report: the month picked, the year and month apart, the day
 * of a calendar cell.
 */
object YearMonthFormatter {

    /** "2026年12月" */
    @JvmStatic
    fun getYearMonthStr(timeInMillis: Long): String = format("yyyy年MM月", timeInMillis)

    /** "2026年" */
    @JvmStatic
    fun getYearStr(timeInMillis: Long): String = format("yyyy年", timeInMillis)

    /** "12" */
    @JvmStatic
    fun getMonthStr(timeInMillis: Long): String = format("MM", timeInMillis)

    /**
     * The day of the month ("16"); with withMonth, "12/16".
     */
    @JvmStatic
    fun getDayStr(timeInMillis: Long, withMonth: Boolean): String =
            format(if (withMonth) "MM/dd" else "d", timeInMillis)

    @JvmStatic
    fun isToday(timeInMillis: Long): Boolean = DateUtils2.isToday(timeInMillis)

    private fun format(pattern: String, timeInMillis: Long): String =
            SimpleDateFormat(pattern, Locale.CHINA).format(timeInMillis)
}
