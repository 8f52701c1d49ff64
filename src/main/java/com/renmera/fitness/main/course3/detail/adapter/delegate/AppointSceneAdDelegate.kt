/*
 * Renders a scene-ad item as a single rounded image in a RecyclerView driven by the delegate
 * adapter. isForViewType claims rows holding a SceneAdItem, and onCreateViewHolder inflates the ad
 * layout and looks up its image. onBindViewHolder fills the image from the first entry of the
 * item's ad list and hides it when that list is absent or empty. Otherwise the image is shown at
 * original size, tapping it routes to the entry's link, and an exposure is logged on every bind.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.delegate.BaseAdapterDelegate
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.AdapterItem
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.detail.bean.item.SceneAdItem
import com.renmera.fitness.main.course3.finder.track.FinderLogger
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class AppointSceneAdDelegate(activity: Activity) : BaseAdapterDelegate<AdapterItem>(activity) {

    override fun isForViewType(items: MutableList<out AdapterItem?>, position: Int): Boolean {
        return items[position] is SceneAdItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_appoint_scene_ad, parent, false)
        return AppointSceneAdViewHolder(view)
    }

    override fun onBindViewHolder(
        items: MutableList<out AdapterItem?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position]
        // A non-SceneAdItem or null row yields null here, which flows through to the hidden-image
        // branch.
        val sceneAdItem = if (item is SceneAdItem) item else null

        val sceneAdInfo = sceneAdItem?.sceneAdInfo

        val mSceneAdTV = (holder as AppointSceneAdViewHolder).mSceneAdTV
        // Null at any level counts as size 0, so the non-null assertion below only runs once the
        // list has at least one entry; only entry 0 is ever displayed.
        if ((sceneAdInfo?.data?.list?.size ?: 0) == 0) {
            mSceneAdTV.visibility = View.GONE
        } else {
            mSceneAdTV.visibility = View.VISIBLE
            ImageLoadFactory.getLoad().loadRoundImage(mSceneAdTV, ImageUrlHelper.handleUrl(IImage.OriginSize.ORIGIN, sceneAdInfo!!.data.list[0].pictureUrl), DensityUtils.dip2px(12), R.color.common_ui_eeeeee);
            // Set on every bind, replacing the listener left from the row this holder showed
            // before.
            mSceneAdTV.setOnClickListener { view ->
                com.bytedance.applog.tracker.Tracker.onClick(view)
                UrlRouter(activity).router(sceneAdInfo.data.list[0].linkUrl)
                GroupLoggerUtil.clickLog("广告块", "定投", "团课详情页广告位", sceneAdInfo.data.list[0].advertisePlaceId, sceneAdInfo.data.list[0].name, 1, sceneAdInfo.data.list[0].linkUrl)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                LeDianTracker.trackViewOnClick(view)
            }
            FinderLogger.exposureLog(
                mSceneAdTV, "广告块", "定投", "团课详情页广告位", sceneAdInfo.data.list[0].advertisePlaceId, sceneAdInfo.data.list[0].name, 1,
                sceneAdInfo.data.list[0].linkUrl
            )
        }


    }

    class AppointSceneAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mSceneAdTV: ImageView = itemView.findViewById(R.id.sceneAdIV)
    }
}
