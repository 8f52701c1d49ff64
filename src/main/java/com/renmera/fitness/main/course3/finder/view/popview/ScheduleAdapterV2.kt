/*
 * Shows a list of course schedule cards and turns each card's taps into navigation or a server
 * call. The adapter holds the list and creates every holder through the companion's inflater. Each
 * bind fills the card's views from one CourseSchedule and installs fresh click listeners. The item
 * click chooses a screen by class_type_id. The action button either asks for confirmation and then
 * posts to the item's app_action URL, or routes to that URL directly. A successful post sends a
 * ScheduleScene event and can remove a calendar entry. The list stays empty until setData is
 * called.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.config.AppConfig
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogCancelListener
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.router.UrlRouter
import com.common.business.utils.ClickUtils
import com.renmera.business.appoint.calendar.CourseScheduleManager
import com.renmera.business.config.UserWebViewUrl
import com.renmera.business.event.ScheduleScene
import com.renmera.business.log.GroupClassLogState
import com.renmera.business.log.GroupClassStatusLogger
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator
import com.renmera.fitness.R
import com.renmera.fitness.main.home3.utils.ColorUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.UrlUtils
import okhttp3.Request

/**
 * The activity given here is used to inflate rows, to open dialogs and to route every navigation
 * from the cards, so it must outlive the adapter's use.
 */
internal class ScheduleAdapterV2(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setData is called, and the list passed in is stored as the same reference,
     * so a later change to that list shows only after another notify.
     */
    var mDataList: List<SportCourseListDataRequestBean.ListPage.CourseSchedule>? = null

    /**
     * Each call replaces the whole list and redraws every row through notifyDataSetChanged, with
     * no item-level diffing.
     */
    fun setData(list: List<SportCourseListDataRequestBean.ListPage.CourseSchedule>) {
        mDataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A list that has not been set counts as zero rows, so nothing is bound before setData.
        return mDataList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is a single row type, so viewType is ignored and every row uses the same inflated
        // layout.
        val view = ScheduleCourseHolder.onCreateView(activity, parent)
        return ScheduleCourseHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position comes from RecyclerView and stays within the count given above; a null list
        // yields a null item, which the holder skips.
        val appoint = mDataList?.get(position)
        (holder as ScheduleCourseHolder).onBindView(activity, appoint)
    }

    /**
     * Looks up each child view by id on every bind instead of caching the views, and reassigns
     * texts, visibility and listeners so a recycled row shows the new item.
     */
    internal class ScheduleCourseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both pixel values are computed once per holder and are used only as the action button's
         * left and right padding.
         */
        private var mDp8 = DensityUtils.dip2px(8)
        private var mDp12 = DensityUtils.dip2px(12)

        fun onBindView(activity: Activity, appoint: SportCourseListDataRequestBean.ListPage.CourseSchedule?) {
            // For a null item the method returns before setting any text or listener, so the row
            // keeps whatever it showed before.
            if (null == appoint) {
                return
            }
            // The listener is replaced on every bind and captures this item, so a recycled row
            // always opens the item it currently shows.
            itemView.setOnClickListener {
                // Type 1 opens course detail by idx_date and schedule_id, type 2 routes to a
                // router URL, and type 3 routes to a web URL; any other value makes the tap do
                // nothing.
                when (appoint?.class_type_id) {
                    1 -> {
                        SportTabNavigator.goToCourseDetailActivity(
                                activity,
                                appoint.idx_date,
                                appoint.schedule_id.toString()
                        )
                    }
                    2 -> {
                        // The router URL for the given path gets an appointId parameter holding
                        // schedule_id, added through UrlUtils.appendParams.
                        val appointUrl = UrlUtils.appendParams(AppConfig.getRouterUrl("/privateCoach/hasBuyCourseDetail"),
                                "appointId", appoint.schedule_id.toString())
                        UrlRouter(activity).router(appointUrl)
                    }
                    3 -> {
                        // schedule_id is concatenated straight onto the base string, with no
                        // separator or parameter name added here.
                        val url = UserWebViewUrl.myCampDetailStep + appoint.schedule_id.toString()
                        UrlRouter(activity).router(url)
                    }
                }
            }

            val courseTag = itemView.findViewById<ImageView>(R.id.course_tag)
            // Picks the badge by class_type_id; there is no branch for other values, so the badge
            // is left unchanged for them.
            if (appoint?.class_type_id == 3) {
                courseTag.setImageResource(R.mipmap.icon_tag_camp)
            } else if (appoint?.class_type_id == 2) {
                courseTag.setImageResource(R.mipmap.icon_tag_coach)
            } else if (appoint?.class_type_id == 1) {
                //团课
                courseTag.setImageResource(R.mipmap.icon_tag_group)
            }

            //教练头像
            val coachHead = itemView.findViewById<ImageView>(R.id.img_coach_head)
            // Only the first coach is shown. A null or empty coach list gives a null coach, so the
            // name text is cleared and the head falls back to the grey resource.
            val coach = appoint?.coach?.firstOrNull()
            if (!TextUtils.isEmpty(coach?.coachPic)) {
                ImageFactory.start().imageview(coachHead)
                        .fromUrl(coach?.coachPic)
                        .originSize(IImage.OriginSize.SMALL)
                        .load()
            } else {
                coachHead.setImageResource(R.color.grey)
            }

            //教练姓名
            val coachName = itemView.findViewById<TextView>(R.id.tv_coach_name)
            coachName.text = coach?.coach_name

            //课程名称
            val courseName = itemView.findViewById<TextView>(R.id.tv_course_name)
            courseName.text = appoint?.class_name
            // The width is the display width minus the pixel value of 220dp. For example, if
            // dip2px(220) returns 660 on a 1080-pixel-wide display, the course name can be at most
            // 420 pixels wide.
            courseName.maxWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(220)

            //训练标签
            val trainingLabelView = itemView.findViewById<TextView>(R.id.tv_training_label)
            // A null or empty label list hides the view. Otherwise only the first label is shown,
            // and types 1 and 2 each set their own text color and background.
            appoint?.trainingLabelList?.let { trainingLabelList ->
                if (trainingLabelList.isNotEmpty()) {
                    trainingLabelView.visibility = View.VISIBLE
                    //只取第一个标签
                    val trainingLabel = trainingLabelList[0]
                    trainingLabelView.text = trainingLabel.name
                    if (trainingLabel.type == 1) {
                        trainingLabelView.setTextColor(Color.parseColor("#FFFFFFFF"))
                        trainingLabelView.setBackgroundResource(R.drawable.round_bg_4dp_ffbe00_ff9000_solid)
                    } else if (trainingLabel.type == 2) {
                        trainingLabelView.setTextColor(Color.parseColor("#FF2C76FF"))
                        trainingLabelView.setBackgroundResource(R.drawable.round_bg_4dp_e7edfe_solid)
                    }
                } else {
                    trainingLabelView.visibility = View.GONE
                }
            } ?: kotlin.run {
                trainingLabelView.visibility = View.GONE
            }

            //查看训练计划
            val trainingPlanBtn = itemView.findViewById<CustomTextView>(R.id.btn_training_action)
            // The plan button shows only when trainingCaseButton is present. Tapping it routes to
            // that button's h5Url.
            appoint?.trainingCaseButton?.let { trainingCaseButton ->
                trainingPlanBtn.visibility = View.VISIBLE
                trainingPlanBtn.text = trainingCaseButton.buttonName
                trainingPlanBtn.setOnClickListener { UrlRouter(activity).router(trainingCaseButton.h5Url) }
            } ?: kotlin.run {
                trainingPlanBtn.visibility = View.GONE
            }

            //预约状态
            val bookState = itemView.findViewById<TextView>(R.id.tv_course_state)
            bookState.text = appoint?.appoint_status_name

            //预约时间
            val appTime = itemView.findViewById<TextView>(R.id.tv_course_time)
            appTime.text = appoint?.time_str

            //预约门店
            val appStore = itemView.findViewById<TextView>(R.id.tv_store_name)
            appStore.text = appoint?.store_name

            //课程操作按钮
            val btnCourseAction = itemView.findViewById<CustomTextView>(R.id.btn_course_action)
            btnCourseAction.text = appoint?.action_name
            // The text is assigned before this check, and the button is hidden whenever
            // action_name is null or empty.
            if (appoint?.action_name.isNullOrEmpty()) {
                btnCourseAction.visibility = View.GONE
            } else {
                btnCourseAction.visibility = View.VISIBLE
            }
            // All three colors come from actionStyleBO strings through ColorUtils.parseColor. A
            // missing style object passes null for each of them.
            btnCourseAction.setTextColor(ColorUtils.parseColor(appoint?.actionStyleBO?.styleTextColor))
            btnCourseAction.setStrokeColor(ColorUtils.parseColor(appoint?.actionStyleBO?.styleBorderColor))
            btnCourseAction.setSolidColor(ColorUtils.parseColor(appoint?.actionStyleBO?.styleBackgroundColor))
            // A name of four or more characters gets mDp8 of side padding, and a shorter one gets
            // mDp12. For example, a four-character name uses 8dp on each side and a two-character
            // name uses 12dp. A null name counts as length 0.
            if ((appoint?.action_name?.length ?: 0) >= 4) {
                btnCourseAction.setPadding(
                        mDp8,
                        btnCourseAction.paddingTop,
                        mDp8,
                        btnCourseAction.paddingBottom
                )
            } else {
                btnCourseAction.setPadding(
                        mDp12,
                        btnCourseAction.paddingTop,
                        mDp12,
                        btnCourseAction.paddingBottom
                )
            }
            // This is exact string equality on the border color, so only that exact spelling sets
            // the right padding to 0. The else branch writes back the padding the view already
            // has.
            if ("#00000000" == appoint?.actionStyleBO?.styleBorderColor) {//透明
                btnCourseAction.setPadding(
                        btnCourseAction.paddingLeft,
                        btnCourseAction.paddingTop,
                        0,
                        btnCourseAction.paddingBottom
                )
            } else {
                btnCourseAction.setPadding(
                        btnCourseAction.paddingLeft,
                        btnCourseAction.paddingTop,
                        btnCourseAction.paddingRight,
                        btnCourseAction.paddingBottom
                )
            }
            // Every tap passes a debounce, then is logged, then is dispatched on action_type, but
            // only when app_action is non-empty.
            btnCourseAction.setOnClickListener {

                // A tap that ClickUtils reports as a fast repeat is dropped before logging, so one
                // action cannot be sent twice in quick succession.
                if (ClickUtils.isFastDoubleClickV2()) {
                    return@setOnClickListener
                }
                // The ids and statuses are logged with toString, so a missing item is logged as
                // the text "null" rather than skipped.
                GroupClassStatusLogger.logActionTriggered(
                        appoint?.schedule_id.toString(),
                        appoint?.action_type.toString(),
                        appoint?.appoint_status.toString(),
                        appoint?.extra_status.toString(),
                        appoint?.app_action,
                        GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc
                )
                val appAction = appoint?.app_action
                val params = appoint?.action_params
                // The action_params map from the item is changed in place: user_id is set to an
                // empty string before any request uses it.
                if (null != params) {
                    params["user_id"] = ""
                }
                if (!TextUtils.isEmpty(appAction)) {
                    // Action type 1 needs confirmation and then a POST, and type 2 routes at once;
                    // any other type only produces the trigger log above.
                    if (1 == appoint?.action_type) {
                        val dialog = CommonDialog(activity, 0)
                        // The dialog is shown before its texts and listeners are set. Because
                        // touches outside it do not cancel it, the user has to pick one of the two
                        // buttons.
                        dialog.show()
                        dialog.setContent("确定要${appoint.action_name}？")
                        dialog.setConfirmText("确定")
                        dialog.setCancelText("取消")
                        dialog.setTitle("提示")
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancleListener(object : DialogCancelListener {
                            override fun onDialogCancleClick(v: View?, dialog: CommonDialog?) {
                                // Cancel only dismisses the dialog; no request is sent and no
                                // result is logged.
                                dialog?.dismiss()
                            }
                        })
                        dialog.setConfirmListener(object : DialogConfirmListener {
                            override fun onDialogConfirmClick(v: View?, dialog: CommonDialog?) {
                                val info = ApiInfo()
                                info.url = appAction
                                // The request posts the mutated params to the URL taken from
                                // app_action. The callbacks below handle success, a server error
                                // response and a network failure separately.
                                ApiFactory.getInstance().post(info, params, object : ApiCallback<Any>() {
                                    override fun onSuccess(response: Any?) {
                                        LogUtils.i("zhangsan", "================get setThirdPrtyUrl appAction = $appAction")
                                        // Only when appoint_status is 2, extra_status is 1 and the
                                        // calendar feature is enabled is the calendar entry for
                                        // schedule_id cancelled as well.
                                        if (appoint?.appoint_status == 2 && appoint.extra_status == 1) {
                                            if (CourseScheduleManager.isFunctionTurnOn(activity)) {
                                                CourseScheduleManager.getInstance().cancelScheduleCourse(activity, appoint.schedule_id.toLong())
                                            }
                                        }
                                        // The event carries schedule_id, idx_date and store_id as
                                        // strings so subscribers can tell which schedule changed.
                                        EventBusManager.getInstance().post(
                                                ScheduleScene(
                                                        1,
                                                        appoint.schedule_id.toString(),
                                                        appoint.idx_date,
                                                        appoint.store_id.toString()
                                                )
                                        )
                                        // Success is logged with code 0 after the event is posted.
                                        GroupClassStatusLogger.logAction(
                                                true,
                                                0,
                                                "success",
                                                GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc,
                                                appoint.appoint_status,
                                                appoint.extra_status
                                        )
                                    }

                                    // A server-side error logs the response's own code and message
                                    // together with the item's statuses.
                                    override fun onError(netModel: ApiResponse) {
                                        GroupClassStatusLogger.logAction(
                                                false,
                                                netModel.code,
                                                netModel.resultmessage,
                                                GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc,
                                                appoint.appoint_status,
                                                appoint.extra_status
                                        )
                                    }

                                    override fun onFailure(
                                            apiRequest: ApiRequest,
                                            apiCallback: ApiCallback<*>?,
                                            request: Request
                                    ) {
                                        // A transport failure has no server code, so it is logged
                                        // with the fixed code -1000.
                                        GroupClassStatusLogger.logAction(
                                                false,
                                                -1000,
                                                "network error",
                                                GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc,
                                                appoint.appoint_status,
                                                appoint.extra_status
                                        )
                                    }
                                })
                            }
                        })
                    } else if (2 == appoint?.action_type) {
                        if (null != activity) {
                            // Type 2 makes no server call: it routes to app_action and logs
                            // success as soon as routing is requested.
                            UrlRouter(activity).router(appAction)
                            GroupClassStatusLogger.logAction(
                                    true,
                                    0,
                                    "success",
                                    GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc,
                                    appoint.appoint_status,
                                    appoint.extra_status
                            )
                        }
                    }
                }
            }

            //晒课
            val tvCourseShare = itemView.findViewById<CustomTextView>(R.id.tv_course_share)
            // The share button shows only when the flag is true; a null flag hides it, just as
            // false does.
            if (appoint?.isShowScheduleImgBtn == true) {
                tvCourseShare.visibility = View.VISIBLE
                tvCourseShare.setOnClickListener {
                    if (ClickUtils.isFastDoubleClickV2()) {
                        return@setOnClickListener
                    }
                    // The share_section is passed as it is, so a null section reaches the
                    // navigator unchanged.
                    SportTabNavigator.gotoGroupPhotoShare(activity, appoint?.share_section)
                }
            } else {
                tvCourseShare.visibility = View.GONE
            }

        }

        companion object {
            /**
             * The view is inflated with the parent's layout params but not attached, because
             * RecyclerView attaches rows itself.
             */
            fun onCreateView(context: Context, parent: ViewGroup): View {
                return LayoutInflater.from(context)
                        .inflate(R.layout.item_schedule_course_v2, parent, false)
            }
        }
    }

}
