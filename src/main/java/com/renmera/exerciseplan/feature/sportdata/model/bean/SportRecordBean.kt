package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.renmera.commonui.utils.AdapterItem
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.SportPhotosBean

/**
 * The total sport record page's four answers, merged once all have come.
 */
class SportRecordBean {
    var mTotalSportRecordBean: GetTotalExerciseRecordBean? = null
    var mSportPhotosBean: SportPhotosBean? = null
    var mSportFitChartsBean: SportFitChartsBean? = null
    var mSportBarChartsBean: SportBarChartsBean? = null
    var mSportMergeBean: SportMergeBean? = null

    fun reset() {
        mTotalSportRecordBean = null
        mSportPhotosBean = null
        mSportFitChartsBean = null
        mSportBarChartsBean = null
        mSportMergeBean = null
    }

    /**
     * The fit charts row of the page.
     */
    class SportMergeBean : AdapterItem {
        var mSportPhotosBean: SportPhotosBean? = null
        var mSportFitChartsBean: SportFitChartsBean? = null
    }
}
