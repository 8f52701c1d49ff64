package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.SportPhotosBean

/**
 * The group class detail page's answers, merged; classCount and classUnit come from the total
 * record's "团课" entry.
 */
class GroupCourseDataBean {
    var coachListBean: CoachListBean? = null
    var typeListBean: TypeListBean? = null
    var sportPhotosBean: SportPhotosBean? = null
    var totalRecord: GetTotalExerciseRecordBean? = null
    var classCount: String = "0"
    var classUnit: String = ""
}
