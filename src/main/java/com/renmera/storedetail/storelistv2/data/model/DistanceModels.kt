package com.renmera.storedetail.storelistv2.data.model

import java.io.Serializable

object DistanceModels {
    /** One distance choice: the text shown, the distance sent with the pick, and whether it is the picked one. */
    class DistanceType : Serializable {
        var showName: String? = null
        var value: String = ""
        var selected: Boolean = false
    }
}
