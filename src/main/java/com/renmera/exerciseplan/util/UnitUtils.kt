package com.renmera.exerciseplan.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.TextView

/**
 * Counts with their unit on the sport data detail pages: counts from ten thousand on are shown in
 * 万 ("12000" → "1.2万").
 */
object UnitUtils {

    /**
     * The count and its unit in one view, the unit smaller.
     */
    @JvmStatic
    fun convertUnit(value: String, unit: String, textView: TextView) {
        val count = shortCount(value)
        val text = SpannableString(count + unit)
        text.setSpan(RelativeSizeSpan(0.6f), count.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
    }

    /**
     * The count in one view, its unit in the other.
     */
    @JvmStatic
    fun convertUnit(value: String, unit: String, valueView: TextView, unitView: TextView) {
        valueView.text = shortCount(value)
        unitView.text = unit
    }

    private fun shortCount(value: String): String {
        val number = value.toDoubleOrNull() ?: return value
        return if (number >= 10000) String.format("%.1f万", number / 10000) else value
    }
}
