/*
 * Renders a store's review section as one RecyclerView row, with a vertical review list, an
 * empty-state view and a bottom "more" bar. The companion inflates the row layout, and the
 * constructor looks up the child views and rounds their corners. onBindViewHolder then picks the
 * empty or populated state from the response's page count. Both click listeners open the store's
 * full review page for the response's storeId and report the click to the analytics trackers
 * before and after routing.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.CommonAppraiseItemAdapter
import com.renmera.storedetail.bean.StoreAppraiseModelResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class StoreDetailAppraiseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mAppraiseRecyclerView: RecyclerView = itemView.findViewById<View>(R.id.rv_store_detail_appraise_recycle) as RecyclerView
    var layout_bottom_more: View = itemView.findViewById(R.id.layout_bottom_more)
    var tv_store_detail_appraise_allcourse: TextView = itemView.findViewById(R.id.tv_store_detail_appraise_allcourse)
    var layout_empty: View = itemView.findViewById(R.id.layout_empty)
    var layout_container: RoundLinearLayout = itemView.findViewById(R.id.layout_container)
    var layout_more_view_out: RoundRelativeLayout = itemView.findViewById(R.id.layout_more_view_out)
    var layout_more_view_int: RoundLinearLayout = itemView.findViewById(R.id.layout_more_view_in)

    /**
     * Corner radii do not depend on bound data, so they are set once per holder and not on each
     * bind.
     */
    init {
        layout_container?.setRadius(DensityUtils.dip2px(8))
        layout_more_view_out.setRadius(DensityUtils.dip2px(11))
        layout_more_view_int.setRadius(DensityUtils.dip2px(10))
    }


    fun onBindViewHolder(activity: Activity, appraiseModelResponse: StoreAppraiseModelResponse) {
        // The empty state covers a null data list, a null page, or a count of zero or less. It
        // hides the more bar with GONE and returns before any adapter is set.
        if (appraiseModelResponse.data == null || appraiseModelResponse.page == null || appraiseModelResponse.page.count <= 0) {
            if (layout_empty != null) {
                layout_empty?.setVisibility(View.VISIBLE)
            }
            if (layout_bottom_more != null) {
                layout_bottom_more?.setVisibility(View.GONE)
            }
            return
        }
        // The empty view is hidden only on the populated path, so a recycled holder that last
        // showed the empty state switches back here.
        layout_empty?.setVisibility(View.GONE)
        // 获取屏幕宽度
        val mPoint = Point()
        val windowManager: WindowManager = activity.windowManager
        val defaultDisplay = windowManager.defaultDisplay
        defaultDisplay.getSize(mPoint)
        val screenWith = mPoint.x
        // The adapter receives the item width as the screen width minus 48dp. For example, a
        // 1080px-wide screen where 48dp is 144px gives 936px.
        val adapter: CommonAppraiseItemAdapter = CommonAppraiseItemAdapter(activity, screenWith - DensityUtils.dip2px(48), true)
        tv_store_detail_appraise_allcourse?.setText("全部")
        mAppraiseRecyclerView?.setLayoutManager(LinearLayoutManager(activity))
        mAppraiseRecyclerView?.setAdapter(adapter)
        // Data is non-null here because of the early return above.
        adapter.addAll(appraiseModelResponse.data)
        tv_store_detail_appraise_allcourse?.setOnClickListener(AllAppraiseClickListener(activity, appraiseModelResponse))
        // The bar is shown and clickable only for more than three reviews. A count of 3 makes it
        // INVISIBLE, so it keeps its space. The listener is cleared so a recycled holder does not
        // keep an earlier store's click target.
        if (appraiseModelResponse.page != null && appraiseModelResponse.page.count > 3) {
            if (layout_bottom_more != null) {
                layout_bottom_more?.setVisibility(View.VISIBLE)
            }
            layout_bottom_more?.setOnClickListener(MoreAppraiseClickListener(activity, appraiseModelResponse))
        } else {
            if (layout_bottom_more != null) {
                layout_bottom_more?.setVisibility(View.INVISIBLE)
            }
            layout_bottom_more?.setOnClickListener(null)
        }
    }

    companion object ViewCreator {
        /**
         * attachToRoot is false because the RecyclerView adds the returned view itself.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.storedetail_item_store_detail_appraise_layout, parent, false)
        }
    }


    /**
     * 点击查看全部评价
     */
    private class AllAppraiseClickListener(private val activity: Activity, private val appraiseModelResponse: StoreAppraiseModelResponse) : View.OnClickListener {
        override fun onClick(v: View) {
            Tracker.onClick(v)
            // Only this listener logs a named element click. The "more" listener below reaches the
            // same page without it.
            LeoLog.logElementClick("AllAppraiseClick", "StoreDetail")
            UrlRouter(activity).router("lekefitness://app.renmera.com/physicalStore/storeAllAppraise?storeId=" + appraiseModelResponse.storeId)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 点击查看更多评价
     */
    private class MoreAppraiseClickListener(private val activity: Activity, private val appraiseModelResponse: StoreAppraiseModelResponse) : View.OnClickListener {
        override fun onClick(v: View) {
            Tracker.onClick(v)
            UrlRouter(activity).router("lekefitness://app.renmera.com/physicalStore/storeAllAppraise?storeId=" + appraiseModelResponse.storeId)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
