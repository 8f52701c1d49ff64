package com.renmera.personal.feature.self.bean

import com.renmera.commonui.utils.AdapterItem
import com.renmera.personal.feature.purchase.data.bean.PurchasedCourseBean

/**
 * The personal centre's "my courses" row: the purchased course rights and the training plan entry
 * beside them.
 */
data class PurchaseEntranceBean(
        var myPurchasedCourseBean: PurchasedCourseBean?,
        var trainingEntranceBean: TrainingEntranceBean?
) : AdapterItem
