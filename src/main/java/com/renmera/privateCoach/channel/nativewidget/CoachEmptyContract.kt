/*
 * Supplies an empty-page list row: a loader whose fetch does nothing and returns Unit, and a view
 * holder whose view is an EmptyPageFooterView built in code and switched to its empty state on
 * each bind.
 */
package com.renmera.privateCoach.channel.nativewidget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean.GroupsBean
import com.renmera.privateCoach.view.homeheadview.EmptyPageFooterView

/**
 * 空页面
 */
class CoachEmptyContract {

    object EmptyRemoteLoader : ChannelListApi {

        override suspend fun getRemoteData(activity: ComponentActivity?, groupsBean: GroupsBean?, params: Map<Any, Any?>?, isLoadFirst: Boolean) {

        }
    }


    class UiBuilder(itemView: View) : AbsViewHolder(itemView) {

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                return EmptyPageFooterView(context)
            }
        }

        /**
         * The bound data is ignored; the safe cast means a holder made with any other view type
         * shows nothing instead of crashing.
         */
        override fun onBindViewHolder(activity: Activity, o: Any?, removeData: (Any?) -> Any?) {
            (itemView as? EmptyPageFooterView)?.showEmptyData()

        }

        override fun onAttachView() {
            super.onAttachView()

        }

        override fun onDetachedView() {
            super.onDetachedView()
        }

    }

}
