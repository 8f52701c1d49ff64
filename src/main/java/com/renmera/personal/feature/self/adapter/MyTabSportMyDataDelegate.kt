/*
 * Binds one RecyclerView row that sums up the user's sport data. The row has a three-page pager of
 * schedules for today, tomorrow and the day after, totals for exercise days and running distance,
 * and a body-data card whose masking is saved in preferences. onBindViewHolder builds a
 * SportDataViewPageAdapter from the item's page bean. That adapter creates and caches one
 * SportDataViewPageFragment per page and hands each its data through a Bundle. The page-change
 * listener then redraws the dot indicator and moves auto-scrolling from the old page's fragment to
 * the new one, while showBodyData picks the body card's state from the stored hide flag, the body
 * info and the user's sex.
 */
package com.renmera.personal.feature.self.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.common.business.base.BaseFragment
import com.common.business.base.delegate.BaseActivityDelegate
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.onClick
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.ViewPagerFixed
import com.renmera.log.LeoLog
import com.renmera.myaccount.R
import com.renmera.personal.feature.messagecenter.view.AutoScrollScheduleView
import com.renmera.personal.feature.self.bean.MyInfoAtSportBean
import com.renmera.personal.feature.self.bean.MyInfoAtSportPageBean
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils

/**
 * Delegate that handles rows whose item is a MyInfoAtSportBean, inflating, binding and wiring
 * clicks for the sport-data layout.
 */
class MyTabSportMyDataDelegate(activity: Activity) : BaseActivityDelegate(activity) {
    companion object {
        /**
         * Preference key for the body-data mask flag; a missing value reads as false, meaning the
         * numbers are shown.
         */
        val IS_HIDE_BODY_DATA_CODE = "IS_HIDE_BODY_DATA"
    }

    override fun isForViewType(items: MutableList<ListItem>, position: Int): Boolean {
        return items[position] is MyInfoAtSportBean
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed only so layout params resolve.
        val view = LayoutInflater.from(activity).inflate(R.layout.mytab_sport_my_data_delelegate_layout, parent, false)
        return MyTabSportMyDataViewHolder(view)
    }

    /**
     * Each bind builds a new pager adapter from the bound item. The cast below requires the host
     * activity to be an AppCompatActivity, otherwise it throws ClassCastException.
     */
    override fun onBindViewHolder(items: MutableList<ListItem>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val holder = viewHolder as MyTabSportMyDataViewHolder
        val item = items[position] as MyInfoAtSportBean
        val activity1 = activity as AppCompatActivity
        val supportFragmentManager = activity1.supportFragmentManager
        // The adapter takes the activity's supportFragmentManager, so the page fragments belong to
        // the activity rather than to this row.
        val vpAdapter = SportDataViewPageAdapter(supportFragmentManager, item.myInfoAtSportPageBean)
        viewHolder.itemView.findViewById<ViewPagerFixed>(R.id.vp_my_plan).adapter = vpAdapter
        viewHolder.itemView.findViewById<ViewPagerFixed>(R.id.vp_my_plan).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // Starts at 0 to match the first page shown; page 0's fragment already starts
            // scrolling when it is created, because its flag is true.
            var lastPosition = 0;

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The order is redraw dots, stop the previous page, start the new page, then record
            // it. For example, swiping from 0 to 1 stops fragment 0, starts fragment 1 and sets
            // lastPosition to 1. Both fragments come from the adapter's cache filled by getItem.
            override fun onPageSelected(position: Int) {
                showIndicatorLin(position, holder)
                vpAdapter.fragments.get(lastPosition).stopScroll()
                vpAdapter.fragments.get(position).startScroll()
                lastPosition = position
            }
        })
        // The listener fires only on a page change, so the indicator for the first page is drawn
        // here.
        showIndicatorLin(0, holder)
        // When the item has no data, the totals and body card views are not touched by this block.
        item?.myInfoAtSportPageBean?.data?.let {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_total_running_unit).text = it.totalRunningDistanceUnit
            // An empty total shows "0" instead of a blank field; running distance below follows
            // the same rule.
            if (!StringUtils.isEmpty(it.totalExerciseDays)) {
                viewHolder.itemView.findViewById<com.renmera.commonui.view.DinBoldTextView>(R.id.tv_total_day_content).text = it.totalExerciseDays.toString()
            } else {
                viewHolder.itemView.findViewById<com.renmera.commonui.view.DinBoldTextView>(R.id.tv_total_day_content).text = "0"

            }
            if (!StringUtils.isEmpty(it.totalRunningDistance)) {
                viewHolder.itemView.findViewById<com.renmera.commonui.view.DinBoldTextView>(R.id.tv_total_running_content).text = it.totalRunningDistance.toString()
            } else {
                viewHolder.itemView.findViewById<com.renmera.commonui.view.DinBoldTextView>(R.id.tv_total_running_content).text = "0"
            }
            // Reads the saved mask state so the card keeps the user's last choice across binds and
            // app restarts.
            var isHideBodyData = PreferenceHelper.getInstance().getBoolean(IS_HIDE_BODY_DATA_CODE, false)
            showBodyData(isHideBodyData, viewHolder!!.itemView, it)
        }
        // Opens the health record screen. The logged element name depends on whether body info
        // with a weight exists, the same test showBodyData uses to choose its state.
        viewHolder.itemView.findViewById<RoundConstraintLayout>(R.id.cl_my_body_data).onClick {
            val urlRouter = UrlRouter(activity)
            urlRouter.router("fitapp://app.fitness.example/healthRecord/healthRecordEnter")
            if (item?.myInfoAtSportPageBean?.data?.myBodyInfo != null && item?.myInfoAtSportPageBean?.data?.myBodyInfo?.weight != null) {
                LeoLog.elementClick("BodyInfoTestBtn").page("Me").log()
            } else {
                LeoLog.elementClick("BodyInfoCard").page("Me").log()
            }
        }
        // The consult button is visible only in the empty body-data state set by showBodyData.
        viewHolder.itemView.findViewById<CustomTextView>(R.id.tv_my_body_do_zi_xun).onClick {
            val urlRouter = UrlRouter(activity)
            val url = "fitapp://app.fitness.example/customerService/contactCustomerService?source=homemajor&groupTitle=运动顾问&groupId=482214774&robotFirst=0"
            urlRouter.router(url)
            LeoLog.elementClick("ConsultButton").page("Me").log()
        }
        // Inverts the stored flag, saves it, then redraws the card. For example, stored false
        // (shown) gives status true, and the card switches to "****" with the closed-eye icon.
        viewHolder.itemView.findViewById<ImageView>(R.id.iv_my_body_eye).onClick {
            val status = !PreferenceHelper.getInstance().getBoolean(IS_HIDE_BODY_DATA_CODE, false)
            PreferenceHelper.getInstance().setBoolean(IS_HIDE_BODY_DATA_CODE, status)
            showBodyData(status, viewHolder!!.itemView, item?.myInfoAtSportPageBean?.data)
            LeoLog.elementClick("BodyInfoOpenHideBtn").page("Me").log()
        }
        // Opens the sport data screen with GO_TO_SPORT_DATA_INDEX set to 1; the pager pages open
        // the same route without a bundle.
        viewHolder.itemView.findViewById<RoundConstraintLayout>(R.id.cl_total_data).onClick {
            val bundle = Bundle()
            bundle.putInt("GO_TO_SPORT_DATA_INDEX", 1)
            RouterHelper.goRouter(activity, "/exerciseplan/sportdata", bundle)
            LeoLog.elementClick("CumulativeMotionCard").page("Me").log()
        }
    }

    /**
     * Rebuilds the dot indicator from scratch on each call. It clears the layout, then adds three
     * dots with a 5dp right margin, and the dot whose index equals position gets the selected
     * drawable. A position outside 0..3 leaves the current dots unchanged.
     */
    private fun showIndicatorLin(position: Int, holder: MyTabSportMyDataViewHolder) {
        if (position <= 3 && position >= 0) {
            //显示页面指示器
            holder.itemView.findViewById<LinearLayout>(R.id.indicatorLin).removeAllViews()
            for (i in 0..2) {
                val imageView = ImageView(activity)
                if (i == position) {
                    imageView.setBackgroundResource(R.drawable.commonui_oval_white5dp_2)
                } else {
                    imageView.setBackgroundResource(R.drawable.commonui_oval_white60_5dp)
                }
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                layoutParams.rightMargin = DensityUtils.dip2px(5)
                holder.itemView.findViewById<LinearLayout>(R.id.indicatorLin).addView(imageView, layoutParams)
            }
        }
    }

    /**
     * Rounds the corners of both cards to 12dp once, when the holder is created, rather than on
     * every bind.
     */
    class MyTabSportMyDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<RoundConstraintLayout>(R.id.cl_my_body_data).setRadius(
                    DensityUtils.dip2px(12))
            itemView.findViewById<RoundConstraintLayout>(R.id.cl_total_data).setRadius(DensityUtils.dip2px(
                    12))
        }
    }

    /**
     * Sets the body card to one of three states. Masked or shown is used when body info has a
     * non-null weight; otherwise the empty state is used. The figure image is picked by state and
     * sex.
     */
    private fun showBodyData(isHide: Boolean, itemView: View, showData: MyInfoAtSportPageBean.Data?) {
        // Only in the empty state are the test and consult buttons visible; here they are hidden
        // and the eye toggle is shown.
        if (showData?.myBodyInfo != null && showData?.myBodyInfo?.weight != null) {
            itemView.findViewById<ImageView>(R.id.iv_my_body_eye).visibility = View.VISIBLE
            itemView.findViewById<CustomTextView>(R.id.tv_my_body_do_ti_ce).visibility = View.GONE
            itemView.findViewById<CustomTextView>(R.id.tv_my_body_do_zi_xun).visibility = View.GONE
            // Masked state: closed-eye icon, "****" for weight and "**** %" for the second figure.
            if (isHide) {
                itemView!!.findViewById<ImageView>(R.id.iv_my_body_eye).setImageResource(R.mipmap.myaccount_eye_close)
                itemView!!.findViewById<com.renmera.commonui.view.DinBoldTextView>(R.id.tv_my_body_data).text = "****"
                itemView!!.findViewById<TextView>(R.id.tv_bmi_data).text = "**** %"
                val userInfo = UserInfoManager.getInstance().userInfo
                // A sex of "1" selects the male images; any other value, including a null user or
                // detail, selects the female ones.
                if ("1" == userInfo?.userInfoDetail?.sex) {
                    itemView!!.findViewById<ImageView>(R.id.iv_my_body_view).setImageResource(R.mipmap.myaccount_hide_male_body_data)
                } else {
                    itemView!!.findViewById<ImageView>(R.id.iv_my_body_view).setImageResource(R.mipmap.myaccount_hide_female_body_data)
                }
            } else {
                itemView!!.findViewById<ImageView>(R.id.iv_my_body_eye).setImageResource(R.mipmap.myaccount_eye_open)
                if (showData.myBodyInfo != null) {
                    // An empty weight shows "-". An empty bfr shows "-%", otherwise "%" is
                    // appended, so bfr "23.5" is shown as "23.5%".
                    itemView!!.findViewById<com.renmera.commonui.view.DinBoldTextView>(R.id.tv_my_body_data).text = if (StringUtils.isEmpty(showData?.myBodyInfo?.weight)) "-" else showData?.myBodyInfo?.weight
                    itemView!!.findViewById<TextView>(R.id.tv_bmi_data).text = if (StringUtils.isEmpty(showData?.myBodyInfo?.bfr)) "-%" else showData?.myBodyInfo?.bfr + "%"
                } else {
                    itemView!!.findViewById<com.renmera.commonui.view.DinBoldTextView>(R.id.tv_my_body_data).text = "-"
                    itemView!!.findViewById<TextView>(R.id.tv_bmi_data).text = "-%"
                }

                val userInfo = UserInfoManager.getInstance().userInfo
                if ("1" == userInfo?.userInfoDetail?.sex) {
                    itemView!!.findViewById<ImageView>(R.id.iv_my_body_view).setImageResource(R.mipmap.myaccount_show_male_body_data)
                } else {
                    itemView!!.findViewById<ImageView>(R.id.iv_my_body_view).setImageResource(R.mipmap.myaccount_show_female_body_data)
                }
            }
        } else {
            // Empty state: the eye toggle is hidden, "?" placeholders are shown, and the test and
            // consult actions appear.
            itemView.findViewById<ImageView>(R.id.iv_my_body_eye).visibility = View.GONE
            itemView!!.findViewById<com.renmera.commonui.view.DinBoldTextView>(R.id.tv_my_body_data).text = "?"
            itemView!!.findViewById<TextView>(R.id.tv_bmi_data).text = "? %"
            itemView.findViewById<CustomTextView>(R.id.tv_my_body_do_ti_ce).visibility = View.VISIBLE
            itemView.findViewById<CustomTextView>(R.id.tv_my_body_do_zi_xun).visibility = View.VISIBLE
            val userInfo = UserInfoManager.getInstance().userInfo
            if ("1" == userInfo?.userInfoDetail?.sex) {
                itemView!!.findViewById<ImageView>(R.id.iv_my_body_view).setImageResource(R.mipmap.myaccount_no_male_body_data)
            } else {
                itemView!!.findViewById<ImageView>(R.id.iv_my_body_view).setImageResource(R.mipmap.myaccount_no_female_body_data)
            }
        }
    }

    /**
     * Fixed three-page adapter. Created fragments are cached in a SparseArray by position, so
     * repeated getItem calls return the same instance that the page listener later stops or
     * starts.
     */
    class SportDataViewPageAdapter(fm: FragmentManager, var data: MyInfoAtSportPageBean?) : FragmentStatePagerAdapter(fm) {

        var fragments = SparseArray<SportDataViewPageFragment>();

        /**
         * Chooses page data by position. Page 0 gets today's schedules, the exercise kcal and flag
         * true; page 1 gets tomorrow's schedules; page 2 gets the day-after schedules. Any other
         * position keeps null schedules and "0".
         */
        override fun getItem(position: Int): SportDataViewPageFragment {
            return if (fragments.get(position) == null) {
                var scheduleDatas: ArrayList<MyInfoAtSportPageBean.DailySchedule>? = null
                var heatNum = "0"
                var flag = false
                when (position) {
                    0 -> {
                        scheduleDatas = data?.data?.todaySchedules;
                        // An empty or null kcal value falls back to "0", so the !! is reached only
                        // after the emptiness check passes.
                        heatNum = if (!StringUtils.isEmpty(data?.data?.todayExerciseKcal)) data?.data?.todayExerciseKcal!! else "0"
                        flag = true
                    }
                    1 -> {
                        scheduleDatas = data?.data?.tomorrowSchedules;
                    }
                    2 -> {
                        scheduleDatas = data?.data?.afterTomorrowSchedules;
                    }
                    else -> {
                    }
                }
                val fragment = SportDataViewPageFragment.getInstance(position, heatNum, scheduleDatas, flag)
                fragments.put(position, fragment)
                fragment
            } else {
                fragments.get(position)
            }
        }

        override fun getCount(): Int {
            // Matches the three dots drawn by showIndicatorLin and the three cases in getItem.
            return 3
        }
    }

    /**
     * One pager page. It reads its position, kcal text, schedule list and auto-start flag from
     * arguments, then fills a title and an AutoScrollScheduleView.
     */
    class SportDataViewPageFragment : BaseFragment() {
        var position = 0
        var heatNum = "0"
        var scheduleDatas: ArrayList<MyInfoAtSportPageBean.DailySchedule>? = ArrayList();
        lateinit var mContext: Context;
        var flag = false

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Kept so onCreateView can inflate with the attached context.
            mContext = context;
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // mRootView comes from BaseFragment; startScroll and stopScroll look up views through
            // it, so they depend on this inflation having run.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.myaccount_item_my_total_plan, container, false)
            // Arguments must be loaded before setContentData, which reads position, heatNum,
            // scheduleDatas and flag.
            getArgData()
            // Any tap on the page opens the sport data screen without the index bundle used by the
            // total card.
            mRootView.onClick {
                RouterHelper.goRouter(activity, "/exerciseplan/sportdata")
                LeoLog.elementClick("SportCard").page("Me").log()
            }
            setContentData()

            return mRootView
        }

        private fun getArgData() {
            // arguments!! throws if the fragment has no arguments; getInstance always sets them.
            position = arguments!!.getInt("position", 0);
            heatNum = arguments?.getString("heatNum", "0").toString();
            // The key is present even when a null list was stored, so scheduleDatas may become
            // null here.
            if (arguments != null && arguments!!.containsKey("scheduleDatas")) {
                scheduleDatas = arguments?.getSerializable("scheduleDatas") as ArrayList<MyInfoAtSportPageBean.DailySchedule>?;
            }
            flag = arguments?.getBoolean("flag", false) ?: false;
        }

        override fun onResume() {
            super.onResume()
        }

        private fun setContentData() {
            var tvHeatNum: com.renmera.commonui.view.DinBoldTextView = mRootView.findViewById(R.id.tv_heat_num)
            tvHeatNum.text = heatNum
            when (position) {
                0 -> {
                    showTodayPlanItem()
                }
                1 -> {
                    showFuturePlanItem(1)
                }
                2 -> {
                    showFuturePlanItem(2);
                }
                else -> {
                }
            }
            // Only page 0 is created with flag true, so only today's schedule scrolls on creation;
            // other pages start when the pager listener selects them.
            if (flag) {
                startScroll();
            }
        }


        /**
         * When the list is empty, today's page leaves the schedule view as it is and sets no
         * fallback text, unlike the future pages.
         */
        private fun showTodayPlanItem() {
            var tv_title: TextView = mRootView.findViewById(R.id.tv_title)
            tv_title.text = "今日运动"
            scheduleDatas?.let {
                if (it.size > 0) {
                    var assv_area: AutoScrollScheduleView = mRootView.findViewById(R.id.assv_area)
                    assv_area.setMList(it)
                }
            }
        }

        /**
         * type 1 fills tomorrow's page and any other value fills the day-after page. A non-empty
         * list is handed to the schedule view, and the early return skips the fallback text used
         * for a null or empty list.
         */
        private fun showFuturePlanItem(type: Int) {
            if (type == 1) {
                var tv_title: TextView = mRootView.findViewById(R.id.tv_title)
                tv_title.text = "明日计划"
                scheduleDatas?.let {
                    if (it.size > 0) {
                        var assv_area: AutoScrollScheduleView = mRootView.findViewById(R.id.assv_area)
                        assv_area.setMList(it)
                        return
                    }
                }
                var assv_area: AutoScrollScheduleView = mRootView.findViewById(R.id.assv_area)
                assv_area.setDefaultText("明天还没约课哦～")
            } else {
                var tv_title: TextView = mRootView.findViewById(R.id.tv_title)
                tv_title.text = "后日计划"
                scheduleDatas?.let {
                    if (it.size > 0) {
                        var assv_area: AutoScrollScheduleView = mRootView.findViewById(R.id.assv_area)
                        assv_area.setMList(it)
                        return
                    }
                }
                var assv_area: AutoScrollScheduleView = mRootView.findViewById(R.id.assv_area)
                assv_area.setDefaultText("后天还没约课哦～")
            }
        }

        /**
         * Starts the schedule view's auto-scroll; called on creation for page 0 and by the pager
         * listener on page select.
         */
        fun startScroll() {
            var assv_area: AutoScrollScheduleView = mRootView.findViewById(R.id.assv_area)
            assv_area.onStart()
        }

        /**
         * Stops auto-scroll on the page being left, paired with startScroll on the newly selected
         * page.
         */
        fun stopScroll() {
            var assv_area: AutoScrollScheduleView = mRootView.findViewById(R.id.assv_area)
            assv_area.onStop()
        }

        companion object {
            /**
             * Factory that puts every value into the arguments Bundle rather than into fields, so
             * the values survive when the framework recreates the fragment and getArgData can
             * restore them.
             */
            fun getInstance(position: Int, heatNum: String, scheduleDatas: ArrayList<MyInfoAtSportPageBean.DailySchedule>?, flag: Boolean): SportDataViewPageFragment {
                val sportDataViewPageFragment = SportDataViewPageFragment();
                val bundle = Bundle()
                bundle.putInt("position", position);
                bundle.putString("heatNum", heatNum);
                bundle.putSerializable("scheduleDatas", scheduleDatas);
                bundle.putBoolean("flag", flag);
                sportDataViewPageFragment.arguments = bundle
                return sportDataViewPageFragment
            }
        }
    }
}
