/*
 * Shows one card per plan item in a RecyclerView list of today's sport data, with images, titles,
 * location, a tag bubble, a main button or sub image, a sub action and an optional icon popup. The
 * adapter stores the list and hands each row to ScheduleCourseHolder, whose onBindView looks up
 * its views, sets their visibility both ways and installs click listeners. Clicks go through
 * itemClick, which either routes a URL with UrlRouter or, for plan type "7" with no URL, asks a
 * service found by name to show a dialog. Each bind and click also sends a tracking JSON built
 * from the same item fields.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.UrlRouter
import com.common.business.utils.ConvertUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.PlanItem
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.call.CallRouter as ObserverRegistry
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.makeramen.roundedimageview.RoundedImageView
import org.json.JSONObject

/**
 * The activity is used for inflating, routing and popups. pageLocation is passed to every holder
 * for tracking, and clickCallback is run after clicks that navigate.
 */
class TodaySportItemAdapter(var activity: Activity, var pageLocation: String, var clickCallback: (() -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setData is called, and getItemCount reports 0 while it is null.
     */
    var mDataList: List<PlanItem>? = null
    /**
     * Stores the list reference and redraws every row through notifyDataSetChanged, with no
     * per-item diffing.
     */
    fun setData(list: List<PlanItem>) {
        mDataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (mDataList == null) 0 else mDataList?.size!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is a single view type, so every row gets a ScheduleCourseHolder built from the
        // same layout.
        return ScheduleCourseHolder(ScheduleCourseHolder.onCreateView(activity, parent), pageLocation, clickCallback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onBindViewHolder casts to ScheduleCourseHolder, which works only because
        // onCreateViewHolder creates nothing else.
        val item = mDataList?.get(position)
        (holder as ScheduleCourseHolder).onBindView(activity, item)
    }

    class ScheduleCourseHolder(itemView: View, private val pageLocation: String, val clickCallback: (() -> Unit)?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Keys are sportsPlanType strings "1" to "7". getLine turns them into the label sent as
         * today_my_sportdata_line.
         */
        var lineMap: Map<String, String> = mapOf(
                "1" to "团课",
                "2" to "私教",
                "3" to "训练营",
                "4" to "椭圆机",
                "5" to "跑步机",
                "6" to "自由训练",
                "7" to  "免费领取体验课")

        private var mainImg: RoundedImageView? = null
        private var mainTitle: TextView? = null
        private var mainImgTips: CustomTextView? = null
        private var titleImg: ImageView? = null
        private var subTitle: TextView? = null
        private var location: TextView? = null
        private var subImg: RoundedImageView? = null
        private var pubbleType1: CustomTextView? = null
        private var pubbleType2: CustomTextView? = null
        private var mainBtn: CustomTextView? = null
        private var subActionColor: TextView? = null
        private var subActionNoColor: TextView? = null
        private var actionIcon: ImageView? = null
        private var clIcon: ConstraintLayout? = null
        /**
         * A new popup is built on each icon click, so this field holds only the most recent one.
         */
        private var popupWindow: PopupWindow? = null

        companion object {
            fun onCreateView(context: Context, parent: ViewGroup): View {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                return LayoutInflater.from(context).inflate(R.layout.exerciseplan_today_sport_item_layout, parent, false)
            }
        }


        fun onBindView(activity: Activity, item: PlanItem?) {
            if (item == null) return
            // A card tap routes jumpUrl and logs the click. The callback runs only for a non-empty
            // URL, so the plan type "7" dialog path does not run it.
            itemView.setOnClickListener {
                itemClick(item, activity, item.jumpUrl?.toString())
                mainButtonClickLog(item)
                if (!TextUtils.isEmpty(item?.jumpUrl?.toString())) {
                    clickCallback?.invoke()
                }
            }
            mainImg = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_img)
            ImageLoadFactory.getLoad().loadRoundImage(mainImg, item.mainImgUrl, DensityUtils.dip2px(8), R.mipmap.default11)
            mainTitle = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_course_name)
            mainTitle?.text = item.mainTitle
            mainImgTips = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_dottext)
            // A null or empty tip hides the badge. Because a recycled holder may have shown a tip
            // for an earlier item, both branches set visibility.
            if (TextUtils.isEmpty(item.mainImgTips?.toString())) {
                mainImgTips?.visibility = View.GONE
            } else {
                mainImgTips?.visibility = View.VISIBLE
                mainImgTips?.text = item.mainImgTips.toString()
            }
            titleImg = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_img_txt)
            ImageLoadFactory.getLoad().loadRoundImage(titleImg, item.mainTitleIconUrl, 0, R.mipmap.default11)
            subTitle = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_course_desc_name)
            subTitle?.text = item.subTitle
            location = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_location_text)
            if (TextUtils.isEmpty(item.location?.toString())) {
                location?.visibility = View.GONE
            } else {
                location?.visibility = View.VISIBLE
                location?.text = item.location.toString()
            }

            actionIcon = itemView.findViewById(R.id.iv_exercise_fragment_today_sport_record_pop_icon)
            clIcon = itemView.findViewById(R.id.cl_exercise_fragment_today_sport_record_pop_icon)
            // With no actionIcon the whole icon container is hidden. Otherwise the icon, with its
            // points placeholder, opens the popup when tapped.
            if (TextUtils.isEmpty(item.actionIcon)) clIcon?.visibility = View.GONE else {
                ImageLoadFactory.getLoad().loadRoundImage(actionIcon, item.actionIcon, 0, R.mipmap.points_icon)
                clIcon?.visibility = View.VISIBLE
                actionIcon?.setOnClickListener {
                    popupWindow = CustomPopupWindow(activity, null, 0)
                    val popupView  = LayoutInflater.from(activity).inflate(R.layout.exerciseplan_today_sport_item_popup_window, null)
                    popupWindow?.setContentView(popupView)
                    popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupWindow?.isFocusable = true
                    // An animation style of 0 turns off the show and dismiss animations.
                    popupWindow?.setAnimationStyle(0)
                    // Anchored below the icon and shifted left by 45dp, converted with dpToPx at
                    // the activity's density.
                    popupWindow?.showAsDropDown(actionIcon, -dpToPx(45, activity), 0)

                    // Tapping the popup content replays the card's own click, so it navigates and
                    // logs the same way, and then closes the popup.
                    popupWindow?.contentView?.setOnClickListener {
                        itemView.performClick()
                        popupWindow?.dismiss()
                    }

                }

            }
            mainBtn = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_btn)
            subImg = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_subimg)
            // The button is shown only when mainAction exists. The sub image check below runs
            // afterwards and hides the button again when subImgUrl is set, so the sub image wins
            // when both are present.
            if (item.mainAction != null) {
                mainBtn?.visibility = View.VISIBLE
                subImg?.visibility = View.GONE
                val mainAction = item.mainAction
                mainBtn?.text = mainAction?.actionText
                mainBtn?.setOnClickListener {
                    itemClick(item, activity, item?.mainAction?.actionUrl)
                    mainButtonClickLog(item)
                    if (!TextUtils.isEmpty(item?.mainAction?.actionUrl)) {
                        clickCallback?.invoke()
                    }
                }
                // Longer labels get a wider button. For example, a 4-character text gives 68dp,
                // while 3 characters or a null text (counted as 0) give 54dp.
                if ((mainAction?.actionText?.length ?: 0) > 3) {
                    mainBtn?.layoutParams?.width = DensityUtils.dip2px(68)
                } else {
                    mainBtn?.layoutParams?.width = DensityUtils.dip2px(54)
                }
            } else {
                mainBtn?.visibility = View.GONE
            }

            if (TextUtils.isEmpty(item.subImgUrl?.toString())) {
                subImg?.visibility = View.GONE
            } else {
                subImg?.visibility = View.VISIBLE
                mainBtn?.visibility = View.GONE
                ImageLoadFactory.getLoad().loadRoundImage(subImg, item.subImgUrl, DensityUtils.dip2px(4), R.mipmap.default11)
            }

            // When clickable, the sub image opens group photo sharing with scheduleId converted to
            // an int (0 if conversion fails by ConvertUtils' default). It then logs the picture
            // click and always runs clickCallback.
            if (item.isCanClickSubImg) {
                subImg?.setOnClickListener {

                    val info = ActivityShareInfo()
                    info.scheduleId = ConvertUtils.convert(item.scheduleId, 0)
                    info.idxDate = item.idxDate
                    SportTabNavigator.gotoGroupPhotoShare(activity, info)

                    val json = JSONObject()
                    json.put("page_location", pageLocation)
                    json.put("class_name", item.className)
                    ThirdLog.logTrack("today_my_sportdata_picture_click", json)

                    clickCallback?.invoke()
                }
            } else {
                // consume the click without any action
                subImg?.setOnClickListener {
                }
            }

            subActionColor = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_subbtn_color)
            subActionNoColor = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_subbtn_nocolor)

            // There are three states: a sub action with a URL shows the coloured clickable text, a
            // sub action without a URL shows the plain non-clickable text, and no sub action hides
            // both.
            if (item.subAction != null && !TextUtils.isEmpty(item.subAction?.actionUrl)) {
                subActionNoColor?.visibility = View.GONE
                subActionColor?.text = item.subAction?.actionText
                subActionColor?.visibility = View.VISIBLE
                subActionColor?.setOnClickListener {
                    UrlRouter(activity).router(item.subAction?.actionUrl)
                    if (!TextUtils.isEmpty(item.subAction?.actionUrl)) {
                        clickCallback?.invoke()
                    }
                }
            } else {
                if (item.subAction != null) {
                    subActionNoColor?.visibility = View.VISIBLE
                    subActionColor?.visibility = View.GONE
                    subActionNoColor?.text = item.subAction?.actionText
                } else {
                    subActionNoColor?.visibility = View.GONE
                    subActionColor?.visibility = View.GONE
                }
            }

            pubbleType1 = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_course_pubble_type1)
            pubbleType2 = itemView.findViewById(R.id.exercise_fragment_today_sport_record_dynamic_course_pubble_type2)
            // Only the first tag is considered. tagType "1" shows the first bubble and "2" the
            // second, while any other type or an empty list hides both.
            if (item.tagList != null && item.tagList?.isNotEmpty()!! && item.tagList?.get(0)?.tagType.equals("1")) {
                pubbleType1?.visibility = View.VISIBLE
                pubbleType2?.visibility = View.GONE
                pubbleType1?.text = item.tagList?.get(0)?.tagText
            } else if (item.tagList != null && item.tagList?.isNotEmpty()!! && item.tagList?.get(0)?.tagType.equals("2")) {
                pubbleType1?.visibility = View.GONE
                pubbleType2?.visibility = View.VISIBLE
                pubbleType2?.text = item.tagList?.get(0)?.tagText
            } else {
                pubbleType1?.visibility = View.GONE
                pubbleType2?.visibility = View.GONE
            }


            // Builds the exposure payload. org.json's put drops the key when the value is null, so
            // for example an item without mainAction has no "button" entry.
            val json = JSONObject()
            try {
                json.put("page_location", pageLocation)
                json.put("class_name", item.className)
                json.put("today_my_sportdata_line", item.sportsPlanType?.let { getLine(it) })
                // class_status records whether isRealAppoint is true. gc_class records the
                // default-image label when there is no subImgUrl or the sub image is not
                // clickable.
                json.put("class_status", if (item.isRealAppoint) "行程" else "广告块")
                json.put("gc_class", if (TextUtils.isEmpty(item.subImgUrl?.toString()) || !item.isCanClickSubImg) "缺省图" else "正常图")
                json.put("button", item.mainAction?.actionText)
                json.put("today_my_sport_state", item.subAction?.actionText)
            } catch (e: Exception) {

            }
            LogUtils.e("todaySportItemAdapter", json.toString())
            // Exposure tracking is tied to itemView, so it is registered again on every bind with
            // the current item's data.
            ThirdLog.viewExposureTrack(itemView, "today_my_sportdata_class_exposure", json)
        }

        /**
         * Sends the same fields as the exposure payload except gc_class. It accepts a null item,
         * in which case only page_location and the ad-block status remain.
         */
        private fun mainButtonClickLog(item: PlanItem?) {
            val json = JSONObject()
            try {
                json.put("page_location", pageLocation)
                json.put("class_name", item?.className)
                json.put("today_my_sportdata_line", item?.sportsPlanType?.let { getLine(it) })
                json.put("class_status", if (item != null && item.isRealAppoint) "行程" else "广告块")
                json.put("button", item?.mainAction?.actionText)
                json.put("today_my_sport_state", item?.subAction?.actionText)
            } catch (e: Exception) {

            }
            ThirdLog.logTrack("today_my_sportdata_class_click", json)
        }

        /**
         * A non-empty URL is always routed. Without one, only plan type "7" or "7.0" does anything
         * (it opens the course dialog), and every other type is ignored.
         */
        private fun itemClick(item: PlanItem?, activity: Activity, jumpUrl: String?) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                UrlRouter(activity).router(jumpUrl)
            } else {
                if (item?.sportsPlanType == "7" || item?.sportsPlanType == "7.0") {
                    jumpToCourseDialog()
                }
            }
        }

        fun getLine(type: String): String? {
            // Unknown codes give "" rather than null. For example, "3" returns the third label,
            // while "8" returns "".
            return if (lineMap.containsKey(type))lineMap[type] else ""
        }

        /**
         * A no-op result handler given to the dialog service, so any value it returns is
         * discarded.
         */
        class ExpCourseDialogCallback : Function1<Any, Unit> {
            override fun invoke(p1: Any) {
            }
        }

        /**
         * Looks up the dialog function by its registry name and calls it with a JSON carrying the
         * button text and tabId "1". If nothing is registered, the lookup gives null and the call
         * is skipped.
         */
        private fun jumpToCourseDialog() {
            val json = JSONObject()
            json.put("detailButtonText", "免费领取")
            json.put("tabId", "1")
            val callback = ObserverRegistry.findService<(Any?, (Any) -> Unit) -> Unit>("userLKCBridge/showGetExpCourseDialog")
            val originCallback = ExpCourseDialogCallback()
            callback?.invoke(json, originCallback)

        }

        private fun dpToPx(dp: Int, context: Context): Int {
            val displayMetrics = context.resources.displayMetrics
            // Truncates rather than rounds. For example, 45dp at density 2.75 is 123.75, which
            // becomes 123 pixels.
            return (dp * displayMetrics.density).toInt()
        }
    }
}
