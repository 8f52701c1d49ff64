/*
 * Shows or hides the coach channel advertisement banner each time a SceneAdvertisementResult
 * arrives. Only the first entry of the result list is used: its picture is loaded into the
 * fragment's ad image, and its link becomes the image's click target.
 */
package com.renmera.privateCoach.fragment

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bytedance.applog.tracker.Tracker
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class AdBannerObserver(private val fragment: CoachMonthlyChannelFragment) : Observer<SceneAdvertisementResult> {
    override fun onChanged(result: SceneAdvertisementResult?) {
        // A null result, null data or null list all count as no advertisement and fall through to
        // the branch that hides the banner.
        val list = result?.data?.list
        if (list != null && list.isNotEmpty()) {
            val dataBean = list[0]
            // The picture is only requested while the fragment is attached to an activity, because
            // Glide is bound to that activity.
            if (!TextUtils.isEmpty(dataBean?.pictureUrl) && !(this.fragment.activity == null)) {
                val g1: RequestBuilder<Drawable> = Glide.with(this.fragment.requireActivity()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, dataBean?.pictureUrl))
                g1.into(this.fragment.iv_coach_channel_ad!!)
            }
            if (!TextUtils.isEmpty(dataBean?.linkUrl)) {
                this.fragment.iv_coach_channel_ad?.setOnClickListener { v: View? ->
                    Tracker.onClick(v)
                    UrlRouter(this.fragment.requireActivity()).router(dataBean?.linkUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else {
                // Clearing the listener when the first entry has no link stops a handler from an
                // earlier emission routing to a stale URL.
                this.fragment.iv_coach_channel_ad?.setOnClickListener(null)
            }
            // The container is shown whenever the list has an entry, even if its picture or link
            // is blank.
            this.fragment.layout_coach_channel_ad?.setVisibility(View.VISIBLE)
        } else {
            this.fragment.layout_coach_channel_ad?.setVisibility(View.GONE)
        }

    }

}
