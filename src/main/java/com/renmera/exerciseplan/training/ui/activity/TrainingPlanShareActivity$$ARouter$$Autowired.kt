/*
 * Copies the "caseId" string extra from the target activity's launch intent into its caseIdString
 * field, and keeps the field's existing value when the intent has no extras or no such key.
 */
package com.renmera.exerciseplan.training.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter finds this injector by its class name
class `TrainingPlanShareActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val trainingPlanShareActivity = target as TrainingPlanShareActivity
        // With no extras bundle, the field is assigned to itself. If the key is missing, getString
        // returns the current value as its default, so the field is unchanged.
        trainingPlanShareActivity.caseIdString = if (null == trainingPlanShareActivity.intent.extras) trainingPlanShareActivity.caseIdString else trainingPlanShareActivity.intent.extras!!.getString("caseId", trainingPlanShareActivity.caseIdString)
    }
}
