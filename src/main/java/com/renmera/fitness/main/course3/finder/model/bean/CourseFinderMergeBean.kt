/*
 * Gathers coach, course card, camp card and case responses for the course finder into one
 * Serializable holder.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse

import java.io.Serializable

class CourseFinderMergeBean: Serializable {
    var mCoachListBean: StoreDetailPrivateCoachListResponse? = null
    var mCoachExperienceBean: CoachListTrailClassPopupBean? = null
    var mCoachMergeBean: CoachDetailData? = null
    var mCourseDateBean: CourseDateBean? = null

    var mCardIdsBean: CardIdsBean? = null
    var mCourseCardBean: CourseCardBean? = null
    var mCourseMergeBean: CourseCardDateBean? = null
    var mCampCardBean: CampCardBean ? = null

    /**
     * reset does not clear these three fields, so they must be set or cleared separately.
     */
    var mTraineeCase: TraineeCaseResponse? = null
    var mUserRecommend: CoachStudentAppraiseResponse? = null
    var mUserCase: UserCaseResponse? = null


    /**
     * Clears only the coach group and the card group; mTraineeCase, mUserRecommend and mUserCase
     * keep their values.
     */
    fun reset() {
        mCoachListBean = null
        mCoachExperienceBean = null
        mCoachMergeBean = null
        mCourseDateBean = null

        mCardIdsBean = null
        mCourseCardBean = null
        mCourseMergeBean = null
        mCampCardBean = null
    }
}
