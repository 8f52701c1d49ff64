package com.renmera.exerciseplan.util

import android.graphics.Bitmap
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportCalendarBean

/**
 * The sport calendar's month, kept for its report page, and the report's picture, kept for the
 * share page (a whole-page bitmap is too large for an intent).
 */
object SportDataCache {

    private var mData: SportCalendarBean? = null
    private var mSportBitmap: Bitmap? = null

    @JvmStatic
    fun create(data: SportCalendarBean?) {
        mData = data
    }

    @JvmStatic
    fun getData(): SportCalendarBean? = mData

    @JvmStatic
    fun setSportBitmap(bitmap: Bitmap?) {
        mSportBitmap = bitmap
    }

    @JvmStatic
    fun getSportBitmap(): Bitmap? = mSportBitmap

    /**
     * Forgets the month and the picture (the calendar page closes).
     */
    @JvmStatic
    fun destroy() {
        mData = null
        mSportBitmap = null
    }
}
