/*
 * Carries a scene code, meant to match the SCENE_ constants, with scheduleId, idxDate and storeId.
 */
package com.renmera.business.event

class ScheduleScene(val scene: Int, val scheduleId: String?, val idxDate: String?, val storeId: String?) {
    companion object {
        const val SCENE_POP = 1
        const val SCENE_GROUP_DETAIL = 2
        const val SCENE_MY_SCHEDULE = 3
    }
}
