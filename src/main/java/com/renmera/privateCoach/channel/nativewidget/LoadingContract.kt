/*
 * Provides a list row built from the loadmore layout: its loader's fetch does nothing and returns
 * Unit, and its view holder binds nothing, so the row shows only what that layout defines.
 */
package com.renmera.privateCoach.channel.nativewidget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.renmera.privateCoach.R
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean.GroupsBean

/**
 * loadingView
 */
class LoadingContract {

    object LoadingRemoteLoader : ChannelListApi {

        override suspend fun getRemoteData(activity: ComponentActivity?, groupsBean: GroupsBean?, params: Map<Any, Any?>?, isLoadFirst: Boolean) {
        }
    }

    class UiBuilder(itemView: View) : AbsViewHolder(itemView) {

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                // attachToRoot is false, so the inflated root is returned for the list to attach
                // later; parent only supplies layout params and may be null.
                return LayoutInflater.from(context)
                    .inflate(R.layout.coach_list_item_loadmore, parent, false)
            }
        }

        override fun onBindViewHolder(activity: Activity, o: Any?, removeData: (Any?) -> Any?) {

        }

        override fun onAttachView() {
            super.onAttachView()

        }

        override fun onDetachedView() {
            super.onDetachedView()
        }

    }

}
