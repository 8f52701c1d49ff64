/*
 * Binds the training camp card of the store detail page: a horizontal list of camps, or an empty
 * layout when the bean has no data. An item tap opens a web page whose URL is a base URL plus the
 * camp id, then sends a tracking event. The all button routes to the training entry screen with
 * the store id and logs an element click. setShowEmptyLayout switches five views together between
 * the list state and the empty state, and changes them only when their current visibility shows
 * the other state.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.business.config.UserWebViewUrl
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.StoreDetailTrainCampingItemAdapter
import com.renmera.storedetail.bean.StoreDetailTrainingBean
import org.json.JSONObject

class StoreDetailTrainingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var emptyLayout: RelativeLayout = itemView.findViewById(R.id.homefragment_activity_traincamping_empty_layout)
    var storeFeatureItemRv: RecyclerView = itemView.findViewById(R.id.homefragment_activity_traincamping_rv)
    var mHomefragmentActivityTraincampingActivityAll: TextView = itemView.findViewById<View>(R.id.homefragment_activity_traincamping_activity_all) as TextView
    var mHomefragmentActivityTraincampingEmptyImg: ImageView = itemView.findViewById<View>(R.id.homefragment_activity_traincamping_empty_img) as ImageView
    var mHomefragmentActivityTraincampingToplayout: RoundConstraintLayout = itemView.findViewById<View>(R.id.homefragment_activity_traincamping_toplayout) as RoundConstraintLayout
    var iv_arrow_right: View = itemView.findViewById(R.id.iv_arrow_right)
    /**
     * Keeps the most recently bound bean.
     */
    private var vipCourseBean: StoreDetailTrainingBean? = null
    fun onBindViewHolder(activity: Activity, vipCourseBean: StoreDetailTrainingBean) {
        this.vipCourseBean = vipCourseBean
        // Visibility is forced back on at each bind, since the view may be reused.
        itemView.visibility = View.VISIBLE
        mHomefragmentActivityTraincampingToplayout.setRadius(DensityUtils.dip2px(8))
        // A new horizontal layout manager is set on every bind.
        storeFeatureItemRv.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        // Null data and an empty list both lead to the empty state.
        if (vipCourseBean.data == null || vipCourseBean.data!!.size <= 0) { //使用空视图
            setShowEmptyLayout(true)
        } else {
            setShowEmptyLayout(false)
            // A new adapter is created per bind; in the empty state the previous adapter stays on
            // the hidden list.
            val adapter = StoreDetailTrainCampingItemAdapter(activity, vipCourseBean.data, object : StoreDetailTrainCampingItemAdapter.ItemClickListener {
                override fun onItemClick(item: StoreDetailTrainingBean.Data) {
                    val urlString = UserWebViewUrl.bcClassDetail + item.id
                    // Navigation runs before tracking, so a tracking failure cannot stop it.
                    UrlRouter(activity).router(urlString)

                    // Any exception while building or sending the event is printed and dropped.
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("store_id", vipCourseBean.storeId)
                        // The store id comes from the bound bean, but the store name and distance
                        // come from the tapped item.
                        jsonObject.put("store_name", item.storeName)
                        // A null brand gives a null value, which org.json put treats as removing
                        // the key, so the field is then left out.
                        jsonObject.put("store_brand", vipCourseBean.store_brand?.toString())
                        jsonObject.put("distance_text", item.distance)
                        jsonObject.put("camp_id", item.id)
                        ThirdLog.logTrack("storedetail_camp_click", jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                }
            })
            storeFeatureItemRv.adapter = adapter
        }

        // The listener is reset on each bind and captures the current bean's store id.
        mHomefragmentActivityTraincampingActivityAll.setOnClickListener { v: View? ->
            val bundle = Bundle()
            bundle.putString("store_id", vipCourseBean.storeId)
            // The store name is always passed as an empty string.
            bundle.putString("store_name", "")
            RouterHelper.goRouter(activity, "/platform/trainingEnter", bundle)
            LeoLog.elementClick("TrainingCamp").page("home").arg(vipCourseBean.storeId).log()
        }
    }

    private fun setShowEmptyLayout(isShowEmpty: Boolean) {
        if (!isShowEmpty) {
            // If either empty view is visible, the empty state is showing, and only then are the
            // five views switched.
            if (emptyLayout.visibility == View.VISIBLE || mHomefragmentActivityTraincampingEmptyImg.visibility == View.VISIBLE) {
                emptyLayout.visibility = View.GONE
                storeFeatureItemRv.visibility = View.VISIBLE
                mHomefragmentActivityTraincampingEmptyImg.visibility = View.GONE
                mHomefragmentActivityTraincampingActivityAll.visibility = View.VISIBLE
                iv_arrow_right.visibility = View.VISIBLE
            }
        } else {
            // Only a GONE empty layout triggers the switch; if it is INVISIBLE, nothing changes.
            if (emptyLayout.visibility == View.GONE) {
                emptyLayout.visibility = View.VISIBLE
                storeFeatureItemRv.visibility = View.GONE
                mHomefragmentActivityTraincampingEmptyImg.visibility = View.VISIBLE
                mHomefragmentActivityTraincampingActivityAll.visibility = View.GONE
                iv_arrow_right.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Inflates without attaching, since the RecyclerView adds the view itself.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.storedetail_detail_training, parent, false)
        }
    }
}
