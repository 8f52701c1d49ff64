/*
 * Shows one day's list of coach course rows in a RecyclerView, with optional advertisement header
 * rows, all held as CourseListItem entries in one list. setData replaces that list,
 * getItemViewType reads each entry's type, and onCreateViewHolder inflates a header layout or a
 * course layout from it. onBindViewHolder fills course rows from the entry's courseBean, styles
 * the action button through showActionButton and sets two click paths. A tap on the action button
 * acts on the booking status, and a tap on the row opens the coach's detail page. The activity
 * passed in is used for inflating, image loading and routing.
 */
package com.renmera.privateCoach.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.MonthlyOneDayCourseBean
import com.renmera.privateCoach.viewmodel.CoachMonthlyChannelViewModel
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 * dayOfWeek and dayDate are not used for display; dayDate goes to the view model's booking check,
 * and both go into the booking tracking payload.
 */
class CourseCoachMonthlyChannelAdapter(var activity: FragmentActivity?, var coachMonthlyChannelViewModel:CoachMonthlyChannelViewModel?, var dayOfWeek: Int?, var dayDate: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter positions index straight into this list; setData clears and refills it.
     */
    var list : ArrayList<CourseListItem> = ArrayList()


    /**
     * Holds the views of one course row, looked up once when the holder is created.
     */
    class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layout_coach_head = itemView.findViewById<RoundRelativeLayout>(R.id.layout_coach_head)
        val iv_coach_head = itemView.findViewById<ImageView>(R.id.iv_coach_head)

        val layout_course_action_click = itemView.findViewById<View>(R.id.layout_course_action_click)

        val layout_course_action = itemView.findViewById<RoundRelativeLayout>(R.id.layout_course_action)

        val tv_action = itemView.findViewById<TextView>(R.id.tv_action)
        val v_bottom_line = itemView.findViewById<View>(R.id.v_bottom_line)
        val tv_stage_name = itemView.findViewById<TextView>(R.id.tv_stage_name)
        val tv_coach_goods_rate = itemView.findViewById<TextView>(R.id.tv_coach_goods_rate)
        val tv_coach_experience = itemView.findViewById<TextView>(R.id.tv_coach_experience)
        val tv_course_action = itemView.findViewById<TextView>(R.id.tv_course_action)
        val tv_coach_appoint_time = itemView.findViewById<TextView>(R.id.tv_coach_appoint_time)
        val iv_coach_store_recommend_img = itemView.findViewById<ImageView>(R.id.iv_coach_store_recommend_img)


    }

    /**
     * Holds the advertisement image of a header row and its rounded container.
     */
    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layout_coach_channel_inner_ad = itemView.findViewById<RoundRelativeLayout>(R.id.layout_coach_channel_inner_ad)
        val iv_coach_channel_inner_ad = itemView.findViewById<ImageView>(R.id.iv_coach_channel_inner_ad)

    }

    /**
     * The type comes from the entry itself, so a list may mix header and course rows in any order.
     */
    override fun getItemViewType(position: Int): Int {
        return list.get(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than TYPE_COURSE (1), not only TYPE_HEADER (0), gets the header layout.
        if (viewType == CourseListItem.TYPE_COURSE) {
            val view = LayoutInflater.from(activity).inflate(R.layout.coach_item_monthly_channel_course, parent, false)
            return MHolder(view)
        } else {
            val view = LayoutInflater.from(activity).inflate(R.layout.coach_item_monthly_channel_course_header, parent, false)
            return HeaderHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MHolder) {
            // A course row needs both courseContext and courseBean; the three-argument
            // CourseListItem constructor sets both, and !! throws if either is null.
            val courseContext = list[position].courseContext!!
            val courseBean = list[position].courseBean!!
            holder.layout_coach_head.setRadius(DensityUtils.dip2px(8))
            holder.layout_course_action.setRadius(DensityUtils.dip2px(12))

            // The listener is set again on every bind and captures this position's courseBean, so
            // a recycled holder acts on its new item.
            holder.layout_course_action_click.setOnClickListener { view ->
                Tracker.onClick(view)
                // A user who is not logged in is sent to login, and the booking status is not
                // looked at.
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(activity,"私教包月")
                } else {
                    when (courseBean.appointStatus) {
                        MonthlyOneDayCourseBean.APPOINT_REDUCIBLE -> {
                            // 可减预约
                            coachMonthlyChannelViewModel?.verifyMemberIdentity(activity, dayDate,  courseContext.queryTime, courseBean, courseBean.coachId!!,null)
                            // The same payload is sent to both loggers. dayOfWeek is nullable, so
                            // a null value is recorded as the text "null".
                            val jsonObject = JSONObject()
                            jsonObject.put("coach_id", courseBean.coachId)
                            jsonObject.put("coach_name", courseBean.stageName)
                            jsonObject.put("select_week", dayOfWeek.toString())
                            jsonObject.put("select_date", dayDate)
                            jsonObject.put("select_hour", courseContext.queryTime)

                            ThirdLog.logTrack("MonthlyListBook",jsonObject)
                            LeoLog.elementClick("appointBtnClick")
                                    .page("FeelingMe")
                                    .args(jsonObject)
                                    .log()
                        }
                        // Full and expired slots do nothing on click, though the click is still
                        // reported below.
                        MonthlyOneDayCourseBean.APPOINT_HAS_BEEN_AROUND -> {
                            // 已约满
                        }
                        MonthlyOneDayCourseBean.APPOINT_HAVE_SOME_LESSONS -> {
                            // 已预约
                            if (!TextUtils.isEmpty(courseBean.appointmentClassInfoId)) {
                                // The booked class detail opens only when an appointment id is
                                // present; actionId is always 0 here.
                                val url = "lekefitness://app.renmera.com/privateCoach/hasBuyCourseDetail?appointmentClassInfoId=${courseBean.appointmentClassInfoId}&actionId=0"
                                UrlRouter(activity!!).router(url)
                            }
                        }

                        MonthlyOneDayCourseBean.APPOINT_EXPIRED -> {
                            // 已过期
                        }

                    }
                }
                // Reported after the branch, so every tap is tracked, including taps that only
                // redirect to login.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // Tapping anywhere else on the row opens the coach's detail page by coachId, whatever
            // the booking status.
            holder.itemView.setOnClickListener { view ->
                Tracker.onClick(view)
                UrlRouter(activity!!).router("lekefitness://app.renmera.com/privateCoach/privateCoachDetail?coachId="+courseBean.coachId!!)
                val jsonObject = JSONObject()
                jsonObject.put("coach_id", courseBean.coachId)
                jsonObject.put("coach_name", courseBean.stageName)
                ThirdLog.logTrack("MonthlyListCoachChoose",jsonObject)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            Glide.with(activity!!).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, courseBean.headImage)).into(holder.iv_coach_head)


            // Only the last row hides its divider, so with 5 items position 4 hides it. The
            // VISIBLE branch is needed because a recycled holder may have been the last row
            // before.
            if (position == list.size - 1) {
                holder.v_bottom_line.visibility = View.GONE
            } else {
                holder.v_bottom_line.visibility = View.VISIBLE
            }
            holder.tv_stage_name.text = courseBean.stageName
            // Kotlin string concatenation turns a null rate into the text "null" after the label.
            holder.tv_coach_goods_rate.text = "好评率 "+courseBean.coachGoodsRate
            holder.tv_coach_experience.text = courseBean.experience
            holder.tv_course_action.text = courseBean.appointButtonText

            // appointTime is treated as seconds and scaled to milliseconds before formatting as
            // hours and minutes, so 3600 becomes 3,600,000 ms.
            if (courseBean.appointTime != null) {
                holder.tv_coach_appoint_time.visibility = View.VISIBLE
                val appointTime = DateUtils2.getTime(courseBean.appointTime!! * 1000, DateUtils2.FORMAT_HHMM)
                holder.tv_coach_appoint_time.text = appointTime
            } else {
                holder.tv_coach_appoint_time.visibility = View.GONE
            }
            // Shows or hides the action button and colours it by appointStatus; see
            // showActionButton.
            showActionButton(holder.layout_course_action_click, holder.layout_course_action, holder.tv_course_action, courseBean)

            // The recommendation badge is hidden when there is no image URL, so a recycled row
            // does not keep an old badge.
            if (!TextUtils.isEmpty(courseBean.storeRecommendImg)) {
                holder.iv_coach_store_recommend_img.visibility = View.VISIBLE
                Glide.with(activity!!).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, courseBean.storeRecommendImg)).into(holder.iv_coach_store_recommend_img)
            } else {
                holder.iv_coach_store_recommend_img.visibility = View.GONE
            }

        } else if (holder is HeaderHolder) {
            // Header rows read only the advertise field; courseContext and courseBean are not used
            // here.
            val courseListItem = list[position]
            holder.layout_coach_channel_inner_ad.setRadius(DensityUtils.dip2px(8))
            // Only the first advert entry is used. A null anywhere in the chain, or an empty list,
            // gives null, and then no image or click is set.
            val adData = courseListItem.advertise?.data?.list?.firstOrNull()
            // The picture is loaded only when a URL exists and the activity is still set, using
            // the large size variant.
            if (!TextUtils.isEmpty(adData?.pictureUrl)){
                activity?.let {
                    Glide.with(it).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, adData?.pictureUrl)).into(holder.iv_coach_channel_inner_ad!!)
                }
            }

            // A click listener is attached only when the advert has a link and an activity is
            // present.
            if (!TextUtils.isEmpty(adData?.linkUrl) && activity != null){
                holder.iv_coach_channel_inner_ad?.setOnClickListener { view ->
                    Tracker.onClick(view)
                    UrlRouter(activity!!).router(adData?.linkUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }

        }
    }

    /**
     * 其中，按钮颜色分别为：</br>
    可减预约：#FF5A20，白字</br>
    已约满：#228A8697，#8A8697字</br>
    已约：#56FF5A20，白字</br>
    已过期：无按钮</br>
     */
    private fun showActionButton(view: View?, layout: RoundRelativeLayout?, tv_course_action: TextView?, courseBean: MonthlyOneDayCourseBean.CoachAppointData) {
        // The button is made visible first because the expired case hides it, and holders are
        // reused across statuses.
        view?.visibility = View.VISIBLE
        when (courseBean.appointStatus) {
            MonthlyOneDayCourseBean.APPOINT_REDUCIBLE -> {
                // 可减预约
                layout?.setBackgroundColor(Color.parseColor("#FF5A20"))
                tv_course_action?.setTextColor(Color.parseColor("#ffffff"))
            }
            MonthlyOneDayCourseBean.APPOINT_HAS_BEEN_AROUND -> {
                // 已约满
                layout?.setBackgroundColor(Color.parseColor("#228A8697"))
                // Color.parseColor reads an eight-digit hex value as ARGB, so the first byte sets
                // the background's alpha.
                tv_course_action?.setTextColor(Color.parseColor("#8A8697"))
            }

            MonthlyOneDayCourseBean.APPOINT_HAVE_SOME_LESSONS -> {
                // 已约
                layout?.setBackgroundColor(Color.parseColor("#56FF5A20"))
                tv_course_action?.setTextColor(Color.parseColor("#ffffff"))
            }
            MonthlyOneDayCourseBean.APPOINT_EXPIRED -> {
                // 已过期
                view?.visibility = View.GONE
                // Colours are still set while the button is hidden, so the view has defined
                // colours if it is reused.
                layout?.setBackgroundColor(Color.parseColor("#FF5A20"))
                tv_course_action?.setTextColor(Color.parseColor("#ffffff"))
            }

        }
    }


    /**
     * A null source clears the list. Every call redraws the whole list through
     * notifyDataSetChanged, with no item diffing.
     */
    fun setData(srcList:ArrayList<CourseListItem>?) {
        list.clear()
        if (srcList != null) {
            list.addAll(srcList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }



    /**
     * One row of the list. type picks the layout; header rows use advertise, and course rows use
     * courseContext and courseBean.
     */
    class CourseListItem   {
        companion object {
            /**
             * These values must match what getItemViewType returns and what onCreateViewHolder
             * checks.
             */
            val TYPE_HEADER = 0
            val TYPE_COURSE = 1
        }

        var type : Int

        var advertise : SceneAdvertisementResult? = null
        var courseContext : MonthlyOneDayCourseBean? = null
        var courseBean : MonthlyOneDayCourseBean.CoachAppointData? = null

        constructor(type:Int){
            this.type = type
        }

        /**
         * Used for course rows. It keeps the day-level context next to the coach entry, because
         * the click handler needs the context's queryTime.
         */
        constructor(type:Int,courseContext:MonthlyOneDayCourseBean,courseBean :MonthlyOneDayCourseBean.CoachAppointData):this(type){
            this.courseContext = courseContext
            this.courseBean = courseBean
        }

        /**
         * Used for header rows; only the first entry of the advert's list is shown at bind time.
         */
        constructor(type:Int,advertise:SceneAdvertisementResult):this(type){
            this.advertise = advertise
        }
    }
}
