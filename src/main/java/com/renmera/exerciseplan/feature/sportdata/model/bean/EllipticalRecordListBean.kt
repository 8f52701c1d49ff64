package com.renmera.exerciseplan.feature.sportdata.model.bean

/**
 * A day's elliptical trainer records (itemNum in minutes, itemKcal in kcal); code and msg carry
 * the server's answer, which the record list reads on errors too.
 */
class EllipticalRecordListBean {
    var code: Int? = null
    var msg: String? = null
    var ellipticalMachine: EllipticalMachine? = null

    class EllipticalMachine {
        var list: List<EllipticalMachineRecord>? = null
    }

    class EllipticalMachineRecord {
        var id: Long? = null
        var pic: String? = null
        var itemNum: Int = 0
        var itemKcal: String? = null
    }
}
