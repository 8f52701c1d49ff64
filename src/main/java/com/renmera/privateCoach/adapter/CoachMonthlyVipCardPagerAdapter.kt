/*
 * Binds a membership response into swipeable cards, one page per identity entry, for a ViewPager.
 * The caller hands a whole bean to setData. That fills the identity list and asks the pager to
 * rebuild. Each page then reads its own identity, plus a training plan and content titles that are
 * shared across the whole bean. Clicks go to phone calls, URL routes, the caller's listener, or a
 * card-activation call on the view model that re-queries the members when it succeeds.
 */
package com.renmera.privateCoach.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.common.business.config.HostConfig
import com.common.business.dialog.CommonDialog
import com.common.business.router.UrlRouter
import com.common.business.utils.phone.PhoneUtils
import com.renmera.business.config.UserWebViewUrl
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.LKTextView
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.net.ApiCallback
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CoachMonthlyVipBean
import com.renmera.privateCoach.viewmodel.CoachMonthlyChannelViewModel
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The view model may be null; activation and the refresh after it then do nothing.
 */
class CoachMonthlyVipCardPagerAdapter(
    var activity: Activity,
    var coachMonthlyChannelViewModel: CoachMonthlyChannelViewModel?,
    var clickListener: View.OnClickListener
) : PagerAdapter() {

    /**
     * Holds the whole last response, because the training plan and content titles are read from it
     * rather than from each identity.
     */
    var coachMonthlyVipBean: CoachMonthlyVipBean? = null
    /**
     * One entry per page; getCount is its size.
     */
    var list: ArrayList<CoachMonthlyVipBean.Identity> = ArrayList()

    /**
     * Replaces the list rather than appending, so a second load never duplicates cards.
     */
    fun setData(bean: CoachMonthlyVipBean) {
        this.coachMonthlyVipBean = bean
        list.clear()
        // A failed load (the view model's "-1"/"-2" bean) has no data: the pager is left empty.
        bean.data?.identitys?.let { list.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Returns null only when the list is empty; otherwise it indexes the list directly.
     */
    fun getItem(position: Int): CoachMonthlyVipBean.Identity? {
        return if (count > 0) list[position] else null
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Builds and binds a fresh view every time, since getItemPosition makes the pager discard old
     * pages on each data change.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(container.context)
            .inflate(R.layout.coach_monthly_vip_card, container, false)
        // The pager expects the adapter to attach the page; destroyItem removes it again.
        container.addView(itemView)
        val itemBean = list[position]

        val layoutContainer: RoundRelativeLayout = itemView.findViewById(R.id.layout_container)
        val tvStoreName: TextView = itemView.findViewById(R.id.tv_coach_vip_store_name)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_coach_vip_status)
        val tvStatusSuffix: TextView = itemView.findViewById(R.id.tv_coach_vip_status_suffix)
        val tvVipAdInfo: TextView = itemView.findViewById(R.id.tv_vip_ad_info)
        val layoutAdInfo: FrameLayout = itemView.findViewById(R.id.layout_vip_ad_info)
        val tvAction: CustomTextView = itemView.findViewById(R.id.tv_coach_vip_action)
        val chiefCoachLay: LinearLayout = itemView.findViewById(R.id.chief_coach_lay)
        val cl_vip_card_trainPlan: ConstraintLayout = itemView.findViewById(R.id.cl_vip_card_trainPlan)

        // 8 dp is converted to pixels for the card's corner radius.
        layoutContainer.setRadius(DensityUtils.dip2px(8))
        tvStoreName.text = itemBean.storeName
        if (!TextUtils.isEmpty(itemBean.statusStr)) {
            tvStatus.text = itemBean.statusStr
            tvStatus.visibility = View.VISIBLE
        } else {
            tvStatus.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(itemBean.statusMessage)) {
            // The message is shown as a suffix after the status, so "Active" plus "3 days left"
            // reads "Active | 3 days left".
            tvStatusSuffix.text = " | ${itemBean.statusMessage}"
            tvStatusSuffix.visibility = View.VISIBLE
        } else {
            tvStatusSuffix.visibility = View.GONE
        }

        if (itemBean.hasChiefCoach()) {
            val iv: RoundedImageView = chiefCoachLay.findViewById(R.id.chief_coach_img)
            ImageUrlUtils.loadImg(
                iv, ImageUrlUtils.handleUrl(
                    IImage.OriginSize.SMALL, itemBean.coach?.headImage
                )
            )
            val tvChiefName: TextView = chiefCoachLay.findViewById(R.id.chief_coach_name)
            tvChiefName.text = itemBean.coach?.nickName
            chiefCoachLay.visibility = View.VISIBLE
            chiefCoachLay.setOnClickListener {
                // Tapping the coach only dials when a phone number is present; otherwise the click
                // does nothing.
                if (!itemBean.coach?.phone.isNullOrEmpty()) {
                    PhoneUtils.callPhone(activity, itemBean.coach?.phone)
                }
            }
        } else {
            chiefCoachLay.visibility = View.GONE
        }

        // 会员角标提示
        val tvVipTip: TextView = itemView.findViewById(R.id.fm_vip_tip)
        if (itemBean.subscriptMsg.isNullOrEmpty()) {
            tvVipTip.visibility = View.GONE
        } else {
            tvVipTip.visibility = View.VISIBLE
            tvVipTip.text = itemBean.subscriptMsg
            tvVipTip.setOnClickListener {
                // The store id is appended as a query parameter, so each card opens the
                // description page for its own store.
                if (!UserWebViewUrl.fmOriginOrderDescUrl.isNullOrEmpty()) {
                    UrlRouter(activity).router("${UserWebViewUrl.fmOriginOrderDescUrl}?storeId=${itemBean.storeId}")
                }
            }
        }

        // 教案信息
        val trainingPlanList = coachMonthlyVipBean?.data?.trainingPlanList
        // The plan comes from the shared response, so every card shows the same plan, or all cards
        // hide it.
        if (trainingPlanList != null) {
            cl_vip_card_trainPlan.visibility = View.VISIBLE
            val trainingPlanId: String? = coachMonthlyVipBean?.data?.trainingPlanList?.trainingPlanId
            cl_vip_card_trainPlan.setOnClickListener{
                UrlRouter(activity).router(HostConfig.HOST_H5 + "/lePtCoach/trainDetail?planId=$trainingPlanId")
            }
            itemView.findViewById<LKTextView>(R.id.tv_monthly_vip_planName).text = trainingPlanList.trainingPlanName ?: "教案待填写"
            itemView.findViewById<LKTextView>(R.id.tv_monthly_vip_progress).text =
                "进度 ${trainingPlanList.progress}/${trainingPlanList.courseTotal}"

            // This is integer division, so progress 3 of 8 gives 300/8 = 37. A total of 0 yields 0
            // instead of dividing by zero.
            val percent = if (trainingPlanList.courseTotal != 0) (trainingPlanList.progress * 100 / trainingPlanList.courseTotal) else 0
            itemView.findViewById<ProgressBar>(R.id.pb_monthly_vip_progress).progress = percent
        } else {
            cl_vip_card_trainPlan.visibility = View.GONE
        }

        // Forwards the ad-area view to the caller's listener, which can tell the source by the
        // view passed.
        layoutAdInfo.setOnClickListener { clickListener.onClick(layoutAdInfo) }
        tvAction.setOnClickListener {
            // A STATUS_2 card asks for confirmation and activates. If merchantId is null, the tap
            // does nothing and the action URL is not tried either.
            if (itemBean.status == CoachMonthlyVipBean.STATUS_2) {
                val merchantId = itemBean.merchantId
                if (merchantId != null) {
                    val dialog: CommonDialog = CommonDialog(activity, 0)
                    dialog.show()
                    dialog.setContent("开卡后，将会从今天开始正式计时，确定要开卡吗")
                    dialog.setConfirmText("开卡")
                    dialog.setConfirmListener { _: View?, _: CommonDialog? ->
                        coachMonthlyChannelViewModel?.vipActive(merchantId, object : ApiCallback<String>() {
                            override fun onSuccess(response: String) {
                                ToastUtils.showShort("开卡成功")
                                // After activation succeeds, the members are queried again through
                                // the view model.
                                coachMonthlyChannelViewModel?.queryFeelingmeMember(true)
                            }
                        })
                    }
                }
            } else if (!TextUtils.isEmpty(itemBean.actionUrl)) {
                UrlRouter(activity).router(itemBean.actionUrl)
            }
        }

        // 会员明细入口
        layoutContainer.setOnClickListener {
            if (!TextUtils.isEmpty(itemBean.memberDetailUrl)) {
                UrlRouter(activity).router(itemBean.memberDetailUrl)
            }
        }

        // When the button message is empty, the label from the layout is kept.
        if (!TextUtils.isEmpty(itemBean.statusButtonShowMsg)) {
            tvAction.text = itemBean.statusButtonShowMsg
        }

        // 广告信息
        val subsidyInfoBuilder = StringBuilder()
        // Every title becomes "· title" followed by three spaces, so titles A and B give "· A   ·
        // B   ", the same on every card.
        coachMonthlyVipBean?.data?.contents?.forEach {
            subsidyInfoBuilder.append("· ${it.title}").append("   ")
        }
        tvVipAdInfo.text = subsidyInfoBuilder.toString()

        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
        // cards never show stale data.
        return PagerAdapter.POSITION_NONE
    }
}
