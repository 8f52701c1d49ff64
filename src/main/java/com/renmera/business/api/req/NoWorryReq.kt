/*
 * Serializable request that can carry a coach guide holding a coach id, a question guide holding
 * question id, answer and coach id, and a channel string.
 */
package com.renmera.business.api.req

import java.io.Serializable

class NoWorryReq:Serializable {
    var coachDetailViewGuideAO: CoachInfo? = null
    var tpQuestionGuideAO: AppraiseInfo? = null
    var guideChannel:String? = null
    class CoachInfo :Serializable {
        var coachId: Int? = null
    }

    class AppraiseInfo :Serializable {
        var questionId: Int? = null
        var answer: String? = null
        var coachId: Int? = null
    }

}
