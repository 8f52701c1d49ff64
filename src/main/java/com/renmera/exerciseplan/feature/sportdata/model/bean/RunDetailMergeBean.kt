package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean

/**
 * The running detail page's month of runs with the total record.
 */
class RunDetailMergeBean {
    var runDetailYear: String = ""
    var runDetailMonth: String = ""
    var getTotalExerciseRecordBean: GetTotalExerciseRecordBean? = null
    var runDetailListBean: RunDetailListBean? = null
}
