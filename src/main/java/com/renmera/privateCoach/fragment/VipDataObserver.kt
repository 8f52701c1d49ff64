/*
 * Switches the fragment between a member-card panel, a purchase-advert panel, or neither, on each
 * CoachMonthlyVipBean emission. When the data holds identities, the first identity drives the
 * cards, the add-membership and detail links, and the store passed on for the page. Otherwise, a
 * buy-member URL shows an advert whose rights row is built in code. Unless onlyRefreshVip is set,
 * every branch ends by calling initCurStoreInfo, so store info is requested after the membership
 * state is known.
 */
package com.renmera.privateCoach.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.privateCoach.adapter.model.CoachMonthlyVipBean
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.UrlUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class VipDataObserver(private val fragment: CoachMonthlyChannelFragment) : Observer<CoachMonthlyVipBean> {
    override fun onChanged(result: CoachMonthlyVipBean) {
        // Every emission ends the pull-to-refresh spinner, and the bean is kept on the fragment
        // before any panel is updated.
        this.fragment.refreshLayout?.setRefreshing(false)
        this.fragment.coachMonthlyVipBean = result
        // This is the member branch: it needs non-null data and a non-empty identitys list, and
        // from here on the first identity is treated as the current membership.
        if (result.data != null && result.data!!.identitys != null && !result.data!!.identitys!!.isEmpty()) {
            this.fragment.layout_vip_ad?.setVisibility(View.GONE)
            this.fragment.layout_my_vip?.setVisibility(View.VISIBLE)
            this.fragment.vipCardPagerAdapter?.setData(result)
            // The pager height is taken from the adapter's first item right after setData, so it
            // is sized from the freshly set cards.
            this.fragment.setViewPagerHeight(fragment.vipCardPagerAdapter?.getItem(0))
            this.fragment.tv_monthly_add_vip?.setOnClickListener { v: View? ->
                run {
                    Tracker.onClick(v)
                    var s: String? = null
                    // Without a buyMemberUrl the click only tracks. When the first identity has a
                    // storeId, it is added through UrlUtils.appendParams under the key storeId.
                    if (!TextUtils.isEmpty(result.data?.buyMemberUrl)) {
                        if (!TextUtils.isEmpty(result.data!!.identitys!![0].storeId)) {
                            UrlRouter(this.fragment.requireActivity()).router(UrlUtils.appendParams(result.data?.buyMemberUrl, "storeId", result.data!!.identitys!![0].storeId))
                        } else {
                            UrlRouter(this.fragment.requireActivity()).router(if (result.data != null) result.data!!.buyMemberUrl else s)
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
            this.fragment.tv_monthly_vip_more?.setOnClickListener { v: View? ->
                Tracker.onClick(v)
                // A blank memberDetailUrl on the first identity makes the click do nothing beyond
                // tracking.
                if (!TextUtils.isEmpty(result.data!!.identitys!![0].memberDetailUrl)) {
                    UrlRouter(this.fragment.requireActivity()).router(result.data!!.identitys!![0].memberDetailUrl)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // onlyRefreshVip skips initCurStoreInfo, so a membership-only refresh does not
            // reselect the store.
            if (!result.onlyRefreshVip) {
                val status_3 = CoachMonthlyVipBean.STATUS_3
                // When the first identity's status equals STATUS_3, its storeId is ignored and
                // initCurStoreInfo gets null; any other status passes that identity's storeId.
                if (status_3 != result.data!!.identitys!![0].status) {
                    this.fragment.initCurStoreInfo(result.data!!.identitys!![0].storeId)
                } else {
                    this.fragment.initCurStoreInfo(null)
                }
            }
        } else {
            // With neither identities nor a buy-member URL, both panels are hidden and the method
            // returns before any listeners or rights views are set up.
            if (result.data == null || TextUtils.isEmpty(result.data!!.buyMemberUrl)) {
                this.fragment.layout_vip_ad?.setVisibility(View.GONE)
                this.fragment.layout_my_vip?.setVisibility(View.GONE)
                if (!result.onlyRefreshVip) {
                    this.fragment.initCurStoreInfo(null)
                }
                return
            }
            this.fragment.layout_vip_ad?.setVisibility(View.VISIBLE)
            this.fragment.layout_my_vip?.setVisibility(View.GONE)
            this.fragment.tv_vip_ad_link?.setOnClickListener { v: View? ->
                Tracker.onClick(v)
                // tagOnResumeVipData is set on the view model on every click, whether or not a
                // storeId is appended.
                this.fragment.coachMonthlyChannelViewModel?.tagOnResumeVipData = true
                // This branch has no identity, so the storeId is read from the view model's
                // current store at click time rather than when the observer ran.
                if (!TextUtils.isEmpty(fragment.coachMonthlyChannelViewModel?.curStoreBean?.getValue()?.storeId)) {
                    UrlRouter(this.fragment.requireActivity()).router(UrlUtils.appendParams(result.data?.buyMemberUrl, "storeId", this.fragment.coachMonthlyChannelViewModel?.curStoreBean?.getValue()?.storeId))
                } else {
                    UrlRouter(this.fragment.requireActivity()).router(if (result.data != null) result.data!!.buyMemberUrl else null)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Old rights views are removed first, so repeated emissions do not stack duplicate
            // columns.
            this.fragment.layout_vip_rights?.removeAllViews()
            if (result.data?.contents != null) {
                var i = 0
                // Each content entry becomes a vertical column: a 34dp icon above a 12sp white
                // title, with a 5dp gap between them. A weight of 1.0 on every column splits the
                // row's spare width evenly, so four entries each get a quarter of it.
                while (true) {
                    if (i >= result.data!!.contents!!.size) break
                    val linearLayout = LinearLayout(this.fragment.context)
                    linearLayout.gravity = Gravity.CENTER_HORIZONTAL
                    linearLayout.orientation = LinearLayout.VERTICAL
                    val layoutParams2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                    val imageView = ImageView(this.fragment.context)
                    val layoutParams3 = LinearLayout.LayoutParams(DensityUtils.dip2px(34), DensityUtils.dip2px(34))
                    // A blank icon leaves the ImageView empty, but it is still added, so the
                    // column keeps its 34dp icon space above the title.
                    if (!TextUtils.isEmpty(result.data!!.contents!![i].icon)) {
                        Glide.with(this.fragment.requireActivity()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, result.data!!.contents!![i].icon)).into(imageView)
                    }
                    linearLayout.addView(imageView, layoutParams3)
                    val textView = TextView(this.fragment.context)
                    val layoutParams4 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams4.topMargin = DensityUtils.dip2px(5)
                    textView.textSize = 12.0f
                    textView.setTextColor(Color.parseColor("#ffffff"))
                    textView.text = result.data!!.contents!![i].title
                    linearLayout.addView(textView, layoutParams4)
                    this.fragment.layout_vip_rights?.addView(linearLayout, layoutParams2)
                    i++
                }
            }
            if (!result.onlyRefreshVip) {
                this.fragment.initCurStoreInfo(null)
            }
        }
    }
}
