/*
 * Shows a store's feed section inside a store-detail list, with a two-column staggered feed list
 * nested inside the row. The companion inflates the row layout, and onBindViewHolder then sets up
 * exposure tracking, the publish-click handlers, the empty-state visibility and the nested list.
 * The nested adapter, layout manager and decoration are built only on the first bind that has a
 * group id, and are reused afterward. Each later bind just pushes new feed data and a fresh click
 * listener. InnerDataBean carries the bound data, and DoubleRowStaggerdDiverDecoration spaces the
 * grid items.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.activity.StoreDetailMainActivity2
import com.renmera.storedetail.adapter.ClubDetailFragmentFeedAdapter
import com.renmera.storedetail.bean.Feed
import com.renmera.sns.view.home.FixStaggeredGridLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class StoreDetailDynamicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        /**
         * Inflates with attachToRoot false, so the parent RecyclerView attaches the view itself.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            val view = LayoutInflater.from(context).inflate(R.layout.storedetail_detail_dynamic, parent, false)

            return view
        }
    }

    val recy_dynamic_list: RecyclerView = itemView.findViewById(R.id.recy_dynamic_list)
    var layout_empty: View = itemView.findViewById(R.id.layout_empty)
    var layout_right_more: RoundLinearLayout = itemView.findViewById(R.id.layout_right_more)
    var main_home4_shopgrouplist_publish_article: View = itemView.findViewById(R.id.main_home4_shopgrouplist_publish_article)
    /**
     * Stays null until the first bind with a group id. Later binds reuse it, so its group id
     * always comes from that first bind.
     */
    var mAdapter: ClubDetailFragmentFeedAdapter? = null


    fun onBindViewHolder(activity: Activity, innerDataBean: InnerDataBean) {
        // An early return here leaves the listeners and data from the previous bind in place.
        if (innerDataBean.groupId == null) return
        try {
            val json = JSONObject()
            json.put("store_id", innerDataBean.storeId)
            json.put("store_name", innerDataBean.storeName)
            json.put("store_brand", innerDataBean.storeBrand?.toString())
            // Any exception while building the JSON is caught and printed, so binding still goes
            // on.
            ThirdLog.viewExposureTrack(itemView, "storedetail_feeds_browse", json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        layout_right_more.setRadius(DensityUtils.dip2px(10))

        // The listeners are set again on every bind, so each one captures the current activity.
        layout_right_more.setOnClickListener { view ->
            Tracker.onClick(view)
            // Only a StoreDetailMainActivity2 host handles publishing. With any other host, a
            // click is only tracked.
            if (activity is StoreDetailMainActivity2) {
                LeoLog.logElementClick("PublicDynamicClick", "StoreDetail")
                activity.releaseDynamic()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        //跳转到发布动态
        main_home4_shopgrouplist_publish_article.setOnClickListener { view ->
            Tracker.onClick(view)
            // Unlike the rounded button, this path does not log the PublicDynamicClick element
            // click.
            if (activity is StoreDetailMainActivity2) {
                activity.releaseDynamic()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        // The empty layout shows when the feed list is null or has no items.
        if (innerDataBean.feedList.isNullOrEmpty()) {
            layout_empty.visibility = View.VISIBLE
        } else {
            layout_empty.visibility = View.GONE
        }
        if (mAdapter == null) {
            mAdapter = ClubDetailFragmentFeedAdapter(activity, innerDataBean.groupId!!, 0)

            val manager = FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recy_dynamic_list.layoutManager = manager
            // The guard keeps the RecyclerView from stacking a second decoration if it already has
            // one.
            if (recy_dynamic_list.itemDecorationCount == 0) {
                recy_dynamic_list.addItemDecoration(DoubleRowStaggerdDiverDecoration())
            }
            (recy_dynamic_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recy_dynamic_list.adapter = mAdapter
        }

        mAdapter!!.setData(innerDataBean.feedList!!, false)

        // The listener is replaced on every bind, so click tracking reports the store fields of
        // the latest bound data.
        mAdapter?.setClickListener(object : ClubDetailFragmentFeedAdapter.FeedClickListener {
            override fun onClick(feedId: String?) {
                try {
                    val json = JSONObject()
                    json.put("store_id", innerDataBean.storeId)
                    json.put("store_name", innerDataBean.storeName)
                    json.put("store_brand", innerDataBean.storeBrand?.toString())
                    json.put("feed_id", feedId)
                    ThirdLog.logTrack( "storedetail_feeds_click", json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    class InnerDataBean : ListItem {

        /**
         * groupId为空时，onBindViewHolder 不做任何绑定
         */
        var groupId: String? = null
        var feedList: ArrayList<Feed>? = null
        var storeId: String? = null
        var storeName: String? = null
        var storeBrand: Int? = null
    }

    /**
     * 自定义上下两排等分间距的item分割线
     */
    class DoubleRowStaggerdDiverDecoration : RecyclerView.ItemDecoration() {

        companion object {
            const val TAG = "DoubleRow"
            /**
             * Both values are converted to pixels once, when the companion is first loaded.
             */
            val dp6 = DensityUtils.dip2px(6) //两item左右之间的水平间距
            val dp8 = DensityUtils.dip2px(8) //两item上下之间的垂直间距
        }


        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item gets the dp8 top inset, including the items in the first row.
            outRect.top = dp8
            // The cast assumes a StaggeredGridLayoutManager lays out the list, which
            // onBindViewHolder sets up.
            val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Full-span items keep zero side insets. For the others, an even spanIndex such as 0
            // (left column) gets dp6 on its right, and spanIndex 1 gets dp6 on its left. The gap
            // between the columns is therefore dp6 + dp6.
            if (!params.isFullSpan) {
                if (params.spanIndex % 2 == 0) {
                    outRect.left = 0
                    outRect.right = dp6
                } else {
                    outRect.left = dp6
                    outRect.right = 0
                }
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)

        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)

        }
    }
}
