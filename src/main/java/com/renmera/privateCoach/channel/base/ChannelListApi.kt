package com.renmera.privateCoach.channel.base

import androidx.activity.ComponentActivity
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean.GroupsBean

/**
 * A module's data source on the coach channel: it loads the data for its config group (the coach
 * and nearby lists page through it with the query in map).
 */
interface ChannelListApi {
    suspend fun getRemoteData(
        activity: ComponentActivity?,
        groupBean: GroupsBean?,
        map: Map<Any, Any?>?,
        useDefaultData: Boolean
    ): Any?
}
