/*
 * Loads trial-class popup data for a channel list section and shows it as a horizontal row.
 * TrailRemoteSource turns the callback-based CoachApi request into a suspend function. That
 * function returns either the response bean or a bare Any() when there is nothing to show.
 * UiBuilder binds only bean results, drops items whose tabId is in the stored hide list, and hides
 * the row when none remain. Tapping an item opens an order dialog filled with store details from
 * the activity-scoped CoachChannelViewModel.
 */
package com.renmera.privateCoach.channel.nativewidget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.R as ResourceIds
import com.renmera.privateCoach.adapter.CoachHomeTrailClassPopupAdapter
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean
import com.renmera.privateCoach.channel.viewmodel.CoachChannelViewModel
import com.renmera.privateCoach.dialog.PrivateCoachOrderDialog as CoachTrailClassDialog
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.privateCoach.view.homeheadview.CoachHomeHeaderView
import com.renmera.sdk.common.storage.PreferenceHelper
import okhttp3.Request
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Deprecated(message = "废弃")
class UserTrailContract {
    object TrailRemoteSource : ChannelListApi {
        /**
         * The result is either a CoachListTrailClassPopupBean with at least one item or a bare
         * Any() placeholder, and callers tell them apart by type, as onBindViewHolder does.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, groupsBean: CoachChannelConfigBean.GroupsBean?, param: Map<Any, Any?>?, loadMore: Boolean): Any {
            // Without params the coroutine resumes at once; otherwise only TrailClassCallback
            // resumes it, so every callback path must resume exactly once; a second resume throws.
            return suspendCoroutine<Any> { cont ->
                if (param == null) {
                    cont.resume(Any())
                }
                param?.let { it ->
                    val cityId = it.get("cityId") as Int
                    CoachApi.getCoachListTrailClassPopup(cityId,TrailClassCallback(cont))
                }
            }
        }

        /**
         * Every outcome maps to one resume. Success with data yields the bean, while empty data,
         * failure and error all yield Any(), so the section renders nothing.
         */
        class TrailClassCallback(private val continuation: Continuation<Any>): ApiCallback<CoachListTrailClassPopupBean>() {
            override fun onSuccess(response: CoachListTrailClassPopupBean) {
                // Elvis binds tighter than ==, so null data counts as size 0; for example, data =
                // null and data = [] both resume with Any().
                if(response.data?.size?:0 == 0){
                    continuation.resume(Any())
                }else{
                    continuation.resume(response)
                }
            }

            override fun onFailure(apiRequest: ApiRequest, callBack: ApiCallback<*>?, request: Request) {
                continuation.resume(Any())
            }

            override fun onError(netModel: ApiResponse?) {
                continuation.resume(Any())
            }
        }
    }

    class UiBuilder(itemView: View) : AbsViewHolder(itemView){
        val mUserTrailRV = itemView.findViewById<RecyclerView>(ResourceIds.id.userTrailRV)
        private var mAdapter:CoachHomeTrailClassPopupAdapter
        init {
            // The adapter is created once per holder and reused across binds, and the cast
            // requires the item view to carry an Activity context.
            mAdapter = CoachHomeTrailClassPopupAdapter(itemView.context as Activity)
        }
        override fun onBindViewHolder(activity: Activity, t: Any?, removeData: (data: Any?) -> Any?) {
            // Holders are rebound many times, so the layout manager and adapter are attached only
            // on the first bind.
            if(mUserTrailRV.adapter == null){
                mUserTrailRV.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                mUserTrailRV.adapter = mAdapter
            }
            // Placeholder Any() results from TrailRemoteSource fail this check, so the row keeps
            // its previous state.
            if(t is CoachListTrailClassPopupBean){
                updateUi(activity,t.data)
            }
        }

        private fun updateUi(activity: Activity, dataList: List<CoachListTrailClassPopupBean.DataItem>?){
            // 过滤掉 tabId 已记录在隐藏列表中的体验课
            val hideTrailLogs: String = PreferenceHelper.getInstance().getStringDefault("COACH_TRAIL_CLASS_BANNER_HIDE_CODE", "")
            var newDataList = ArrayList<CoachListTrailClassPopupBean.DataItem>()
            var tempDataList: List<CoachListTrailClassPopupBean.DataItem>
            tempDataList = dataList?: ArrayList()
            // The hide list is pipe-delimited, so matching on |tabId| avoids partial hits: with
            // |3|17| stored, tabIds 3 and 17 are dropped but tabId 1 or 7 is kept.
            if (!hideTrailLogs.isNullOrEmpty()) {
                if (tempDataList.size > 0) {
                    tempDataList.forEach { item ->
                        if(!hideTrailLogs.contains("|${item.tabId}|")){
                            newDataList.add(item)
                        }
                    }
                }
                tempDataList = newDataList
            }
            // The same elvis precedence applies here, so a null or empty list after filtering
            // hides the row instead of showing an empty strip.
            if(tempDataList?.size?:0 < 1){
                mUserTrailRV.visibility = View.GONE
            }else{
                mUserTrailRV.visibility = View.VISIBLE
                mAdapter.setNewData(tempDataList.toMutableList())
                // The listener is rebuilt on every update, so it holds the activity passed to the
                // latest bind.
                mAdapter.clickListener = TrailClassClickListener(activity,this)
            }
        }

        class TrailClassClickListener(private val activity: Activity, private val builder:UiBuilder):CoachHomeHeaderView.TrailClassPopListener{
            override fun showTrailClassPopDialog(dataBean: CoachListTrailClassPopupBean.DataItem, tabId:Int) {
                // The model is scoped to the activity, so every activity-scoped lookup shares this
                // instance, and its store fields are read as last assigned.
                var model =  ViewModelProvider(
                        activity as ComponentActivity).get(CoachChannelViewModel::class.java)

                val dialog = CoachTrailClassDialog(activity, 0)
                dialog.initData(dataBean,tabId)
                dialog.show()
                // Missing store values fall back to an empty name, a "-" distance and a "0" id.
                dialog.setStoreInfo(model.storeName?:"", model.distanceText?:"-", model.storeId?:"0")
            }

            override fun TrailClassPopViewDismiss() {
                // Dismissing hides the whole row, not a single item; a later bind with data makes
                // it visible again.
                builder.mUserTrailRV.visibility = View.GONE
            }

        }

        companion object {

            @JvmStatic
            fun getLayout(context: Context, parent:ViewGroup?): View {
                return LayoutInflater.from(context).inflate(ResourceIds.layout.coach_channel_user_trail,parent,false)
            }
        }
    }



}
