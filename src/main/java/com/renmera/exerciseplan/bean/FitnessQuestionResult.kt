package com.renmera.exerciseplan.bean

import com.renmera.net.model.CommonResponse

/**
 * 冷启动：运动问卷的问题和选项
 */
class FitnessQuestionResult : CommonResponse() {
    var data: DataBean? = null

    class DataBean {
        var fitnessQuestionList: List<FitnessQuestion>? = null
    }

    class FitnessQuestion {
        var questionText: String? = null
        var multipleOption: Boolean = false
        var questionOptionList: List<QuestionOption>? = null
    }

    class QuestionOption {
        var optionId: Int = 0
        var optionText: String? = null
        /** the user's choice on this page, not sent by the server */
        var checked: Boolean = false
    }
}
