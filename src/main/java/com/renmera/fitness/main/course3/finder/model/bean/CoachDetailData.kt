/*
 * Groups five response objects into one ListItem; each starts null and is set on its own, so any
 * subset may be present.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse

/**
 * This is not a data class, so equals compares references rather than these fields.
 */
class CoachDetailData : ListItem {
    var mCoachListBean: StoreDetailPrivateCoachListResponse? = null
    var mCoachExperienceBean: CoachListTrailClassPopupBean? = null
    var mUserCase: UserCaseResponse? = null
    var mTraineeCase: TraineeCaseResponse? = null
    var mUserRecommend: CoachStudentAppraiseResponse? = null
}
