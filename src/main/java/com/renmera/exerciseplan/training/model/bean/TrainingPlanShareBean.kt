package com.renmera.exerciseplan.training.model.bean

import java.io.Serializable

/**
 * Training poster (share) response: the finished case's totals, the trained muscles and the case's actions.
 */
data class TrainingPlanShareBean(
    var code: Int? = null,
    var data: DataBean = DataBean(),
    var msg: Any? = null
) : Serializable {
    data class DataBean(
        var totalWeight: String? = null,
        var weightUnit: String? = null,
        var hour: String? = null,
        var minute: String? = null,
        var currentTrainIndex: String? = null,
        var date: String? = null,
        var weekDays: String? = null,
        var sex: String? = null,
        var userAppImage: String? = null,
        var userName: String? = null,
        // keys of TrainingMuscleMaps
        var exercisesLatitudeList: List<String> = ArrayList(),
        var trainingPosterCaseVO: TrainingPosterCaseVOBean? = null
    ) : Serializable {
        data class TrainingPosterCaseVOBean(
            var caseItemList: List<CaseItemListBean>? = null
        ) : Serializable {
            // an action of the case: its name, and per group the records shown as rows
            data class CaseItemListBean(
                var itemName: String? = null,
                var groupList: List<GroupListBean?>? = null
            ) : Serializable

            data class GroupListBean(
                var exercisesRecordList: List<String>? = null
            ) : Serializable
        }
    }
}
