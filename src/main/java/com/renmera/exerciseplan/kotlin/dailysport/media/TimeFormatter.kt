/*
 * Turns a count of seconds given as text into an HH:mm:ss string, returning an empty string for
 * blank or unparsable input.
 */
package com.renmera.exerciseplan.kotlin.dailysport.media

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.TimeZone

object TimeFormatter {

    fun getTimeBySec(scecond: String?): String? {
        if (TextUtils.isEmpty(scecond)) return ""
        try {
            val time = scecond!!.toLong()
            val formatter = SimpleDateFormat("HH:mm:ss")
            // UTC adds no local offset, so "3725" gives "01:02:05"; a day or more wraps the hours.
            formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
            val str = formatter.format(time * 1000)
            return str
        } catch (e: Exception) {

        }

        return ""
    }
}
