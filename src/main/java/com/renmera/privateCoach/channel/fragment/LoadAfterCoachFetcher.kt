/*
 * Fetches one deferred group's data through its holder's API with empty parameters, returning null
 * when the holder has no API.
 */
package com.renmera.privateCoach.channel.fragment

import androidx.activity.ComponentActivity

internal class LoadAfterCoachFetcher(
    holder: LemobileCoachChannelFragment.ApiGroupHolder,
    private val fragment: LemobileCoachChannelFragment,
) {
    private val holder = holder
    suspend operator fun invoke(): Any? {
        val params = HashMap<Any, Any?>()
        return holder.api?.getRemoteData(fragment.activity as ComponentActivity?, holder.groupBean, params, false)
    }
}
