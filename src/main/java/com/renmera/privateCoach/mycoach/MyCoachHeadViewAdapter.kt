/*
 * Builds the swipeable header cards of the private-coach card list, as a ViewPager adapter that
 * inflates one card per entry in headDatas. instantiateItem fills the shared card fields, then
 * picks a "has coach" or "no coach" layout by coachId and wires click handlers that route by URL,
 * dial, open chat or show a dialog, and adds the page to the container. destroyItem removes that
 * page again. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged rebuilds
 * all pages. The action and customer-service handlers choose their behaviour by reading back the
 * label text written during binding, so labels and when-branches must match exactly.
 */
package com.renmera.privateCoach.mycoach

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.utils.TextUtils as RouteTextUtils
import com.common.business.router.UrlRouter
import com.common.business.utils.ViewUtils
import com.common.business.utils.phone.PhoneUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.customer.service.CustomServiceLauncher
import com.renmera.im.utils.IMChatNavigator
import com.renmera.privateCoach.R
import com.renmera.privateCoach.dialog.NoWorryTransferDialog
import com.renmera.privateCoach.utils.CoachNavigationUtils
import com.renmera.privateCoach.utils.ViewStyleUtils2
import com.renmera.privateCoach.view.CoachHeadView
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils

/**
 * 私教卡列表页头部私教卡的adapter
 */

class MyCoachHeadViewAdapter(val mContext: Context, private var headDatas: MutableList<MyCoachCardBean.Data.ListBean>) : PagerAdapter() {


    /**
     * Only swaps the list reference and does not notify; the caller must call notifyDataSetChanged
     * afterwards, or the pager keeps old pages and ViewPager throws if the count changed without a
     * notify.
     */
    fun setHeadDatas(headDatas: MutableList<MyCoachCardBean.Data.ListBean>) {
        this.headDatas = headDatas
    }

    override fun getCount(): Int {
        // One page per list entry; an empty list shows no cards.
        return headDatas.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // Marks every existing page as stale, so notifyDataSetChanged destroys and re-instantiates
        // all pages instead of reusing them; this is what makes new data from setHeadDatas appear.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the inflated page view itself as the key, so an identity check
        // is enough.
        return view === `object`
    }

    /**
     * Uses the View-based overload, so it casts the container to ViewPager and removes the page
     * view that instantiateItem added.
     */
    override fun destroyItem(container: View, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent, so the page is attached only by the explicit addView at the
        // end.
        val view = LayoutInflater.from(mContext).inflate(R.layout.coach_mycoachcard, null)
        if (view != null) {
            // position indexes headDatas directly, so getCount and the list must stay in step or
            // this throws.
            val headData = headDatas[position]
            //渲前教练签約卡
            if (headData.availCommonBean != null) {
                // The left (contract) panel is filled only when availCommonBean is present;
                // otherwise the layout's own defaults remain.
                view.findViewById<TextView>(R.id.tvLeftCount).text = headData.availCommonBean.availRemindNum
                view.findViewById<TextView>(R.id.tvLeftClassName).text = headData.availCommonBean.availName
                view.findViewById<TextView>(R.id.tvLeftPaidClass).text = headData.availCommonBean.availTotalMsg
                // The subscript tip is hidden here, but if availTimeBean is also present the block
                // below decides its final state.
                view.findViewById<CustomTextView>(R.id.tv_subscript_tip).visibility = View.GONE
            }
            //渲前教练計時卡
            if (headData.availTimeBean != null) {
                view.findViewById<TextView>(R.id.tvRightCount).text = headData.availTimeBean.availRemindNum
                view.findViewById<TextView>(R.id.tvRightClassName).text = headData.availTimeBean.availName
                view.findViewById<TextView>(R.id.tvRightPaidClass).text = headData.availTimeBean.availTotalMsg
                // Shown only for a non-empty subscript; for example a null subscript gives GONE
                // with text "", while "X" gives VISIBLE with text "X".
                view.findViewById<CustomTextView>(R.id.tv_subscript_tip).visibility = if (headData.availTimeBean.subscript.isNullOrEmpty()) View.GONE else View.VISIBLE
                view.findViewById<CustomTextView>(R.id.tv_subscript_tip).text = if (headData.availTimeBean.subscript.isNullOrEmpty()) "" else headData.availTimeBean.subscript
            }
            // The bottom action label and its handler are set for every card, whichever coach
            // branch follows.
            setActionMsg(headData, view.findViewById<CustomTextView>(R.id.tv_action))


            // Both layouts get zero margins before one of them is hidden below.
            ViewUtils.setMargins(view.findViewById(R.id.rl_mycoach), 0f, 0f, 0f, 0f)
            ViewUtils.setMargins(view.findViewById(R.id.rl_nocoach), 0f, 0f, 0f, 0f)
            //根据指定数据的 教练ＩＤ == 0 来判断user没有教练
            if (0 != headData.coachId) {
                // A non-zero coachId selects the coach layout; zero falls to the no-coach branch.
                view.findViewById<RelativeLayout>(R.id.rl_nocoach).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.rl_mycoach).visibility = View.VISIBLE
                // White background with 4dp rounded corners.
                ViewStyleUtils2.setBackgroundCorner(view.findViewById<RelativeLayout>(R.id.rl_mycoach), DensityUtils.dip2px(4), intArrayOf(Color.parseColor("#FFFFFF")))
                //判断是不是有体验课，如果有则显示
                if (headData.trialClass != null) {
                    view.findViewById<TextView>(R.id.tv_experience_tip).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.experience_tip_click_region).visibility = View.VISIBLE
                    val experienceTip = headData.trialClass.title
                    // num decides the tip style in setExperienceTip: 0 gives grey, anything else
                    // the orange gradient.
                    setExperienceTip(experienceTip, view.findViewById<TextView>(R.id.tv_experience_tip), headData.trialClass.num)
                    ViewUtils.onClick(view.findViewById<View>(R.id.experience_tip_click_region)) {
                        // Routes from the top active activity rather than mContext.
                        UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(headData.trialClass.url)
                    }

                } else {
                    view.findViewById<TextView>(R.id.tv_experience_tip).visibility = View.GONE
                    view.findViewById<View>(R.id.experience_tip_click_region).visibility = View.GONE
                }


                // Concatenating with "" turns the value into the displayed String.
                view.findViewById<TextView>(R.id.tv_name).text = "" + headData.coachStageName

                // For example lessonNum 3 gives "你买过3门课程".
                view.findViewById<TextView>(R.id.tv_buynum).text = "你买过" + headData.lessonNum + "门课程"
                // The transfer icon shows only when noWorryTransfer is non-empty.
                ViewUtils.setVisible(view.findViewById(R.id.iv_easy_to_exchange), !RouteTextUtils.isEmpty(headData.noWorryTransfer))
                // Skips preloading when the URL is empty or the literal text "null"; otherwise it
                // preloads the same image the dialog below displays.
                if (!TextUtils.isEmpty(headData.noWorryTransferImg) && "null" != headData.noWorryTransferImg) {
                    ImageLoadFactory.getLoad().preload(headData.noWorryTransferImg, 0, 0)
                }
                ViewUtils.onClick(view.findViewById(R.id.iv_easy_to_exchange)) {
                    // The dialog is built on each click with the page view's context and shown
                    // with the image and coach name.
                    val dialog: NoWorryTransferDialog = NoWorryTransferDialog(view.context,
                            com.common.business.R.style.commonui_dialog)
                    dialog.setData(headData.noWorryTransferImg, headData.coachStageName, 0)
                    dialog.showSuspend()
                }
                // Both class panels open the same lesson list for this coach.
                view.findViewById<ConstraintLayout>(R.id.layout_LeftClass).setOnClickListener(LessonListClickListener(headData, container, view))
                view.findViewById<ConstraintLayout>(R.id.layout_RightClass).setOnClickListener(LessonListClickListener(headData, container, view))
                // Tapping the avatar opens the coach detail page for coachId.
                ViewUtils.onClick(view.findViewById<CoachHeadView>(R.id.iv_icon2)) { CoachNavigationUtils.goToPrivateCoachDetail(mContext, headData.coachId) }
                view.findViewById<CoachHeadView>(R.id.iv_icon2).setIconAndLevel(headData.coachCapImg)
                ViewUtils.onClick(view.findViewById<View>(R.id.iv_phone)) {
                    PhoneUtils.callPhone(mContext, headData.coachMobile)
                }
                ViewUtils.onClick(view.findViewById<View>(R.id.iv_im_contact)) {
                    IMChatNavigator.startPrivateChat(mContext, headData.coachUserId)
                }

                //只有存在历史，或者存在有优惠才进行显示
                if (headData.doingDiscountCardBean != null) {
                    // The bottom bar shows when existHistoryCard is anything but "0" (null counts
                    // as different) or a discount exists; for example "0" with a null
                    // discountAmount hides it.
                    if (headData.doingDiscountCardBean?.existHistoryCard != "0" || headData.doingDiscountCardBean?.discountAmount != null) {
                        view.findViewById<RelativeLayout>(R.id.rlCoachCardBottom).visibility = View.VISIBLE
                    } else {
                        view.findViewById<RelativeLayout>(R.id.rlCoachCardBottom).visibility = View.GONE
                    }
                } else {
                    view.findViewById<RelativeLayout>(R.id.rlCoachCardBottom).visibility = View.GONE
                }
                //正在进行中
                val doingDiscountCardBean = headData.doingDiscountCardBean
                if (doingDiscountCardBean != null) {
                    // Corner radii 0,0,4dp,4dp round only the bottom edge, over a pale-yellow to
                    // white gradient.
                    ViewStyleUtils2.setBackgroundCorner(view.findViewById<RelativeLayout>(R.id.rlCoachCardBottom),
                            intArrayOf(DensityUtils.dip2px(0), DensityUtils.dip2px(0), DensityUtils.dip2px(4), DensityUtils.dip2px(4)),
                            intArrayOf(Color.parseColor("#FFF7C3"), Color.parseColor("#FFFFFF")))
                    //有优惠
                    if (doingDiscountCardBean.discountAmount != null) {
                        view.findViewById<View>(R.id.viewLine2).visibility = View.VISIBLE
                        var symbol = ""
                        // The slash is added only when both parts are non-empty: currentPeriod "A"
                        // and surplusDays "B" give "A/B", while an empty surplusDays gives just
                        // "A".
                        if (doingDiscountCardBean.currentPeriod.length > 0 && doingDiscountCardBean.surplusDays.length > 0) {
                            symbol = "/"
                        }
                        view.findViewById<TextView>(R.id.tvDiscountDetail).text = doingDiscountCardBean.currentPeriod + symbol + doingDiscountCardBean.surplusDays
                        view.findViewById<TextView>(R.id.tvDiscountStatus).text = doingDiscountCardBean.surplusCount
                    } else {
                        view.findViewById<View>(R.id.viewLine2).visibility = View.GONE
                        //无优惠，有历史，显示查看我的协约
                        if (doingDiscountCardBean.existHistoryCard == "1") {
                            // Only existHistoryCard "1" sets this label; other values leave the
                            // layout's default text.
                            view.findViewById<TextView>(R.id.tvDiscountStatus).text = "查看我的协约"
                        }
                    }
                    //设置进行中的传值
                    ViewUtils.onClick(view.findViewById<RelativeLayout>(R.id.rlCoachCardBottom)) {
                        // Casts mContext to Activity, so the adapter must be created with an
                        // Activity or this click throws.
                        UrlRouter(mContext as Activity).router(doingDiscountCardBean.nextUrl)
                    }
                }


            } else {
                //没有教练
                view.findViewById<RelativeLayout>(R.id.rl_nocoach).visibility = View.VISIBLE
                // The no-coach branch hides the coach layout and shows the prompt layout instead.
                view.findViewById<RelativeLayout>(R.id.rl_mycoach).visibility = View.GONE
                ViewStyleUtils2.setBackgroundCorner(view.findViewById<RelativeLayout>(R.id.rl_nocoach), DensityUtils.dip2px(4), intArrayOf(Color.parseColor("#FFFFFF")))
                // The no-coach message comes straight from the entry.
                view.findViewById<TextView>(R.id.tv_nocoachtip).text = headData.noCoachMsg
                //isExperience 为 "1" 时显示客服按钮，否则显示找教练入口
                if ("1" == headData.isExperience) {
                    view.findViewById<CustomTextView>(R.id.tv_customerservice).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.ll_coach_entrance).visibility = View.GONE
                    // availStatus 6 gives "点击选择", 2 gives "修改意向", any other value "联系客服";
                    // CustomerServiceClickListener matches on these exact strings.
                    if (headData.availStatus == 6) {
                        view.findViewById<CustomTextView>(R.id.tv_customerservice).text = "点击选择"
                    } else if (headData.availStatus == 2) {
                        view.findViewById<CustomTextView>(R.id.tv_customerservice).text = "修改意向"
                    } else {
                        view.findViewById<CustomTextView>(R.id.tv_customerservice).text = "联系客服"
                    }

                } else {
                    view.findViewById<CustomTextView>(R.id.tv_customerservice).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.ll_coach_entrance).visibility = View.VISIBLE
                    // The entrance shows the store area and class name instead of the service
                    // button.
                    view.findViewById<TextView>(R.id.tv_coach_entrance_shop_name).text = headData.storeAreaName
                    view.findViewById<TextView>(R.id.tv_coach_entrance_progress).text = headData.noCoachClassName
                }
                // The listener is attached even when the button is GONE; the page view is passed
                // both as the view to read the label from and as the root.
                view.findViewById<CustomTextView>(R.id.tv_customerservice).setOnClickListener(CustomerServiceClickListener(view, headData, position, container, view))

            }

            // The page must be added to the container here; destroyItem removes it later.
            container.addView(view)
        }
        // The returned view is the key that isViewFromObject compares against.
        return view
    }

    /**
     * Both branches build the same corner shape; only the colours change with num.
     */
    private fun setExperienceTip(experienceTip: String?, viewById: TextView, num: Int) {
        var bgEntity: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
        // num 0 means a grey background with grey text.
        if (num == 0) {
            var colors: IntArray? = intArrayOf(Color.parseColor("#E7E7E7"), Color.parseColor("#E7E7E7"))
            viewById.setTextColor(Color.parseColor("#BBBBBB"))
            val gd = GradientDrawable(bgEntity, colors!!)
            //设置圆角
            /**
             * 设置圆角大小 radii 是一个长度为8的数组， 每两个依次代表 圆角的大小，顺序是 左上、右上、
             * 右下、左下；四个圆角 如果没有圆角则为空
             */
            val topLeftT = DensityUtils.dip2px(4);
            val bottomRightT = DensityUtils.dip2px(8);
            // The radii come in pairs for top-left, top-right, bottom-right and bottom-left, so
            // only top-right (4dp) and bottom-left (8dp) are rounded.
            val radii = floatArrayOf(0f, 0f, topLeftT.toFloat(), topLeftT.toFloat(), 0f, 0f, bottomRightT.toFloat(), bottomRightT.toFloat());
            gd.cornerRadii = radii
            viewById.background = gd

        } else {
            var colors: IntArray?
            colors = intArrayOf(Color.parseColor("#FFFFBF40"), Color.parseColor("#FFFE6A26"))
            // Any non-zero num gives white text on an orange left-to-right gradient.
            viewById.setTextColor(Color.WHITE)
            val gd = GradientDrawable(bgEntity, colors!!)
            //设置圆角
            /**
             * 设置圆角大小 radii 是一个长度为8的数组， 每两个依次代表 圆角的大小，顺序是 左上、右上、
             * 右下、左下；四个圆角 如果没有圆角则为空
             */
            val topLeftT = DensityUtils.dip2px(4);
            val bottomRightT = DensityUtils.dip2px(8);
            val radii = floatArrayOf(0f, 0f, topLeftT.toFloat(), topLeftT.toFloat(), 0f, 0f, bottomRightT.toFloat(), bottomRightT.toFloat());
            gd.cornerRadii = radii
            viewById.background = gd
        }
        // The tip text is set after the background in both cases.
        viewById.text = experienceTip

    }


    //找教练的底部操作区
    private fun setActionMsg(headData: MyCoachCardBean.Data.ListBean, viewById: CustomTextView) {
        // Checks run in order: canAppointmentNum 1 gives "立即约课"; canAppointmentNum 0 with
        // onAppointNum 2 gives "联系我吧"; both 0 give "再来一单".
        if (headData.canAppointmentNum > 0) {//能約的課才顯示立即約課
            viewById.text = "立即约课"
        } else {
            if (headData.onAppointNum > 0) {//有進行中的預約並且剩餘課程數為0才顯示聯系我吧
                viewById.text = "联系我吧"
            } else {
                viewById.text = "再来一单"
            }
        }
        ViewUtils.onClick(viewById) {
            // Dispatches on the label text set just above, so each branch string must match those
            // labels character for character.
            when (viewById.text.toString()) {

                "立即约课" -> {
                    // Casts mContext to Activity, so a non-Activity context throws here.
                    CoachNavigationUtils.goToAppointCoursePage(mContext as Activity, headData.coachId)
                }
                "再来一单" -> {
                    CoachNavigationUtils.goToPrivateCoachDetail(mContext, headData.coachId)
                }
                "联系我吧" -> {
                    // Dials the coach's mobile number.
                    PhoneUtils.callPhone(mContext, headData.coachMobile)
                }
            }


        }

    }

    /**
     * 点击查看全部课程列表跳转 view
     */
    private inner class LessonListClickListener (val headData: MyCoachCardBean.Data.ListBean, private val container: ViewGroup, private val thisRun: View) : View.OnClickListener {

        /**
         * Passes coachId as a String under the key "coachId" to MyLessonListActivity.
         */
        override fun onClick(v: View) {
            val bundle: Bundle = Bundle()
            bundle.putString("coachId", headData.coachId.toString())
            val intent = Intent(mContext,
                    MyLessonListActivity::class.java)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    /**
     * 点击联系客服的点击事件
     */
    private inner class CustomerServiceClickListener (val thisRun: View, val headData: MyCoachCardBean.Data.ListBean, val position: Int, private val container: ViewGroup, private val rootView: View) : View.OnClickListener {

        override fun onClick(v: View) {
            // Reads the label that instantiateItem wrote from availStatus, so the action follows
            // the status at bind time.
            val serviceText: String = thisRun.findViewById<CustomTextView>(R.id.tv_customerservice).text.toString()
            when (serviceText) {
                "联系客服" -> {
                    CustomServiceLauncher.startCustomService(mContext)
                }
                "点击选择" -> {
                    // Routes only when availFitnessUrl is non-empty; otherwise the tap does
                    // nothing.
                    if (!RouteTextUtils.isEmpty(headData.availFitnessUrl)) {
                        LogUtils.e("getAvailFitnessUrl", "listBean.getAvailFitnessUrl() == " + headData.availFitnessUrl)
                        UrlRouter(mContext as Activity).router(headData.availFitnessUrl)
                    }
                }
                "修改意向" -> {
                    // Same routing as "点击选择", for the intent-change label.
                    if (!RouteTextUtils.isEmpty(headData.availFitnessUrl)) {
                        LogUtils.e("getAvailFitnessUrl", "listBean.getAvailFitnessUrl() == " + headData.availFitnessUrl)
                        UrlRouter(mContext as Activity).router(headData.availFitnessUrl)
                    }
                }
                else -> {
                    // Any other label falls back to opening customer service.
                    CustomServiceLauncher.startCustomService(mContext)
                }
            }
        }
    }


}
