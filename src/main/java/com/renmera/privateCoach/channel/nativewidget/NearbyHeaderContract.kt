/*
 * Provides the nearby header row of the channel list and a sticky copy of it. Its loader's fetch
 * does nothing and returns Unit. The list row (UiBuilder) and the sticky header
 * (NearbyStickyHeaderModel) inflate the same coach_list_item_recommend_tag layout and both route
 * binding through onBindViewHolderStatic, so a change there reaches both copies.
 */
package com.renmera.privateCoach.channel.nativewidget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.renmera.commonui.stickyheader.StickyHeaderModel
import com.renmera.privateCoach.R
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean.GroupsBean
import com.renmera.privateCoach.channel.model.bean.NearByBean
import com.renmera.sdk.common.utils.LogUtils

/**
 * 附近
 */
class NearbyHeaderContract {

    object NearbyRemoteLoader : ChannelListApi {

        override suspend fun getRemoteData(activity: ComponentActivity?, groupsBean: GroupsBean?, params: Map<Any, Any?>?, isLoadFirst: Boolean) {
        }
    }

    class UiBuilder(itemView: View?) : AbsViewHolder(itemView) {

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                // attachToRoot is false, so the root is returned unattached; the sticky model
                // passes a null parent, which leaves the view without parent layout params.
                return LayoutInflater.from(context)
                    .inflate(R.layout.coach_list_item_recommend_tag, parent, false)

            }

            @JvmStatic
            fun onBindViewHolderStatic(activity: Activity, itemView: View, o: Any?, removeData: (Any?) -> Any?) {

            }

        }

        override fun onBindViewHolder(activity: Activity, o: Any?, removeData: (Any?) -> Any?) {
            onBindViewHolderStatic(activity, itemView, o, removeData)

        }

        override fun onAttachView() {
            super.onAttachView()

        }

        override fun onDetachedView() {
            super.onDetachedView()
        }

    }

    /**
     * 粘性的附近头部
     */
    class NearbyStickyHeaderModel : StickyHeaderModel<NearByBean>() {

        var holder: UiBuilder? = null

        override fun getStickyView(context: Context): View {
            LogUtils.e("coach-dynamic-NearbyHeaderContract", "NearbyStickyHeaderModel，getStickyView")

            // Passes a null parent, so the sticky view is inflated without layout params from any
            // container.
            return UiBuilder.getLayout(context, null)

        }

        override fun onBindView(stickyView: View?, data: NearByBean?) {
            LogUtils.e("coach-dynamic-NearbyHeaderContract", "NearbyStickyHeaderModel，onBindView")

            // A null sticky view returns here, before the Activity cast below.
            if (stickyView == null) {
                return

            }

            // stickyView.context must itself be an Activity or this cast throws; the trailing
            // lambda supplies a no-op removeData.
            UiBuilder.onBindViewHolderStatic(activity = (stickyView.context as Activity),
                    itemView = stickyView,
                    o = data) {

                //不需要移除数据
            }
        }
    }

}
