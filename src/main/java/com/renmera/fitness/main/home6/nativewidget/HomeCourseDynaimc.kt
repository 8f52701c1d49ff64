/*
 * Shows a home page top floor that holds either the user's latest scheduled course, as an expanded
 * card or a compact folded card, or a daily greeting banner when there is no schedule. It also
 * fetches that floor's data. UiBuilderHome finds its views once, binds a HomeFloorResponse into
 * them, and keeps the activity, the data and the remove callback. Click handlers and the
 * "home/home_floor_two" observer use these kept values to run onBindViewHolder again with the same
 * data. Day strings kept in preferences carry state between binds: the day of the last course
 * click chooses folded over expanded, and the day the banner was closed hides the banner.
 * HomeFloorRepository posts the request and turns its callback into a suspending result.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.sdk.common.utils.NotificationUtils
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.fitness.main.dialog.NoticeDialog
import com.renmera.fitness.main.home6.HomeFloorTwoActivity
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.response.HomeFloorResponse
import com.renmera.ledian.LedianNodeBinder
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.call.CallRouter as ObserverRegistry
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.makeramen.roundedimageview.RoundedImageView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Request
import org.json.JSONObject
import java.util.Date

/**
 * Only a holder for the binder and the repository as nested types; the outer class keeps no state
 * of its own.
 */
class HomeCourseDynaimc(itemView: View) {
    /**
     * Binds one floor item; any bind can be repeated from listeners, the observer or routing,
     * using the values cached from the last bind.
     */
    class UiBuilderHome : HomeWidgetUi {
        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                // The parent only supplies layout params; attachToRoot is false, so the caller
                // attaches the returned view.
                return LayoutInflater.from(context)
                    .inflate(R.layout.act_homepage6_native_viewholder_course_dynamic, parent, false)
            }

            /**
             * Key for the schedule id saved when routing to the sport tab; 0 is saved when the
             * schedule has no id.
             */
            const val KEY_LAST_COURSE_PLAN_ID = "KEY_LAST_COURSE_PLAN_ID"
        }

        /**
         * Cached by onBindViewHolder so later rebinds can reuse the same activity and data without
         * a new response.
         */
        var mActivity: Activity? = null
        var mData: HomeFloorResponse? = null
        /**
         * Set only after the null and guide checks pass, so rebind paths that check it do nothing
         * until one full bind has happened.
         */
        var mRemoveData: ((data: Any?) -> Any?)? = null
        /**
         * Replaced by a new dialog on every remind button click.
         */
        var mDialog: NoticeDialog? = null
        val layout_unfold: ViewGroup
        val headImage: RoundedImageView
        val rootView: View
        val scheduleText: CustomTextView
        val imageTitle: ImageView
        val title: TextView
        val titleDesc: TextView
        val location: TextView
        val btn: CustomTextView
        val dynamicStateTxt: CustomTextView
        val dynamicRemindBtn: TextView
        val layoutLeBao: ViewGroup
        val greetings: TextView
        val layout_fold: ViewGroup
        val iv_fold_head_img: ImageView
        val iv_fold_course_img: ImageView
        val tv_fold_title: TextView
        val tv_fold_content: TextView
        val iv_lebao_close: ImageView
        /**
         * Calls registered through pend; this set is walked in onViewRecycled.
         */
        var callSet = HashSet<Call>()

        /**
         * Looks up every view once, so later binds only change content, visibility and listeners.
         */
        constructor(itemView: View) : super(itemView) {
            layout_unfold = itemView!!.findViewById(R.id.layout_unfold)
            headImage = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_img)
            rootView = itemView.findViewById<View>(R.id.layout_course_container)
            scheduleText = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_dottext)
            imageTitle = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_img_txt)
            title = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_course_name)
            titleDesc = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_course_desc_name)
            location = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_location_text)
            btn = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_btn)
            dynamicStateTxt = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_statetxt)
            dynamicRemindBtn = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_remind_btn)
            layoutLeBao = itemView.findViewById(R.id.layout_lebao)
            greetings = itemView.findViewById(R.id.homepage_native_viewholder_course_dynamic_greetings)

            layout_fold = itemView!!.findViewById(R.id.layout_fold)
            iv_fold_head_img = itemView.findViewById(R.id.iv_fold_head_img)
            iv_fold_course_img = itemView.findViewById(R.id.iv_fold_course_img)
            tv_fold_title = itemView.findViewById(R.id.tv_fold_title)
            tv_fold_content = itemView.findViewById(R.id.tv_fold_content)
            iv_lebao_close = itemView.findViewById(R.id.iv_lebao_close)

        }

        // Folded when the course was already clicked today
        private fun judgeFold(response: HomeFloorResponse?): Boolean {
            // The unfold card's click listener writes today's day string to this key. Any bind on
            // that same day folds the card, and the first bind after the date string changes shows
            // the expanded card again.
            var lastClickTime = PreferenceHelper.getInstance().getString("KEY_LAST_CLICK_COURSE")
            val sameDay = DateUtils.getDayString(Date()) == lastClickTime
            return sameDay
        }

        /**
         * A bind ends in one of three ways. It returns early and leaves the views as they were
         * (null data, or the guide still shown). It shows a folded or expanded course card when
         * scheduleData exists. Otherwise it shows the greeting banner or shrinks the item to zero
         * height.
         */
        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (data: Any?) -> Any?) {

            mActivity = activity
            // A null passes the cast, but any other non-HomeFloorResponse object throws
            // ClassCastException here.
            val response = (data as HomeFloorResponse?)
            mData = response
            if (response == null) {
                return
            }
            // 登录页的引导遮罩层未消除时，不要显示课程信息楼层
            val isShowGuide = PreferenceHelper.getInstance().getBoolean("KEY_SHOW_HOME_GUID_V6", true)
            if (isShowGuide) {
                return
            }

            mRemoveData = removeData
            val schedule = response.scheduleData
            if (schedule != null) {
                // The banner is hidden whenever a schedule exists, whatever the fold state.
                layoutLeBao.setVisibility(View.GONE)

                // Restores wrap_content height, undoing the zero height set by the no-content path
                // of an earlier bind.
                val lp = itemView.layoutParams
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams = lp

                // 折叠布局逻辑
                val isFold = judgeFold(response)
                if (isFold) {
                    // Swaps visibility only when the folded card is still gone, so repeated folded
                    // binds skip the extra requestLayout.
                    if (layout_fold.getVisibility() == View.GONE) {
                        layout_unfold.setVisibility(View.GONE)
                        layout_fold.setVisibility(View.VISIBLE)
                        layoutLeBao.setVisibility(View.GONE)
                        itemView.requestLayout()
                    }
                    // Unlike the expanded card, this click does not rewrite the click day, so the
                    // card stays folded for the rest of the day.
                    layout_fold.setOnClickListener {
                        if (schedule.isJumpCustomPage == true) {
                            UrlRouter(itemView.context).router(schedule.appHeadPageUrl)
                        } else {
                            routerToSportTab(activity)
                        }
                    }
                    // Both cards tag their view with the same node code, the whole schedule, and
                    // the last coach in coachList when the list has entries.
                    LedianNodeBinder.bindChildNodeCode("159", layout_fold)
                    LedianNodeBinder.setSelfData("159", layout_fold, "queryUserLatestAppointV1", response.scheduleData)
                    if (schedule.coachList != null && schedule.coachList!!.isNotEmpty()) {
                        LedianNodeBinder.setSelfData("159", layout_fold, "coachInfo", schedule.coachList!![schedule.coachList!!.size - 1])
                    }
                    var coachPicUrl = ""
                    Glide.with(activity)
                        .load(ImageUrlHelper.handleUrl(IImage.OriginSize.SUPPER_SMALL, schedule?.activeIconUrl))
                        .into(iv_fold_course_img)
                    // After the loop coachPicUrl holds the last coach's picture, or stays empty
                    // when coachList is null or empty.
                    schedule.coachList?.forEach {
                        coachPicUrl = it.coachPic.toString()
                    }
                    Glide.with(activity)
                        .load(ImageUrlHelper.handleUrl(IImage.OriginSize.SUPPER_SMALL, coachPicUrl))
                        .into(iv_fold_head_img)
                    tv_fold_title.setText(schedule?.className)
                    tv_fold_content.setText(schedule?.ceilingButtonText)

                } else {
                    // The expanded card swaps in only when it is currently gone; the same bind
                    // then refills all of its content.
                    if (layout_unfold.getVisibility() == View.GONE) {
                        layout_unfold.setVisibility(View.VISIBLE)
                        layout_fold.setVisibility(View.GONE)
                        layoutLeBao.setVisibility(View.GONE)
                        itemView.requestLayout()
                    }
                    Glide.with(activity)
                        .load(ImageUrlHelper.handleUrl(IImage.OriginSize.SUPPER_SMALL, schedule.iconUrl))
                        .into(imageTitle)

                    // The status label is hidden for a null or empty status name and shows the
                    // name otherwise.
                    if (TextUtils.isEmpty(schedule.scheduleStatusName) || schedule.scheduleStatusName!!.isEmpty()) {
                        scheduleText.setVisibility(View.GONE)
                    } else {
                        scheduleText.setVisibility(View.VISIBLE)
                        scheduleText.setText(schedule.scheduleStatusName)
                    }
                    title.setText(schedule.className)
                    btn.setText(schedule.buttonText)

                    var coachName = ""
                    var iconUrl = ""
                    if (schedule.coachList != null) {
                        // As in the folded branch, the last coach wins for both name and picture.
                        schedule.coachList?.forEach {
                            coachName = it.coachName.toString()
                            iconUrl = it.coachPic.toString()
                        }
                    }
                    Glide.with(activity)
                        .load(ImageUrlHelper.handleUrl(IImage.OriginSize.SUPPER_SMALL, iconUrl))
                        .into(headImage)
                    val params = JSONObject()
                    // An empty or "0" start time marks an entry with no fixed time: only timeStr
                    // is shown. Otherwise day, time and coach are joined; for example day "Tue",
                    // timeStr "19:00" and coach "A" give "Tue 19:00 | A".
                    if (TextUtils.isEmpty(schedule.startTime) || schedule.startTime == "0") {
                        params.put("resource_state_type", "expscreen")
                        titleDesc.setText(schedule.timeStr.toString())
                    } else {
                        params.put("resource_state_type", "schedule")
                        titleDesc.setText("${schedule.day} ${schedule.timeStr} | $coachName")
                    }
                    // The same params object feeds both the exposure event and the click event, so
                    // the click carries the state type, schedule id and jump flag.
                    params.put("schedule_id", schedule.scheduleId)
                    params.put("isJumpCustomPage", schedule.isJumpCustomPage == true)
                    ThirdLog.viewExposureTrack(rootView, "home_gotoclass_exposure", params)
                    layout_unfold.setOnClickListener {
                        ThirdLog.logTrack("home_gotoclass_click", params)
                        // Written before routing so the next bind on this day takes the folded
                        // branch.
                        PreferenceHelper.getInstance().setString("KEY_LAST_CLICK_COURSE", DateUtils.getDayString(Date()))
                        if (schedule.isJumpCustomPage == true) {
                            UrlRouter(itemView.context).router(schedule.appHeadPageUrl)
                        } else {
                            routerToSportTab(activity)
                        }
                    }
                    LedianNodeBinder.bindChildNodeCode("159", layout_unfold)
                    LedianNodeBinder.setSelfData("159", layout_unfold, "queryUserLatestAppointV1", response.scheduleData)
                    if (schedule.coachList != null && schedule.coachList!!.isNotEmpty()) {
                        LedianNodeBinder.setSelfData("159", layout_unfold, "coachInfo", schedule.coachList!![schedule.coachList!!.size - 1])
                    }
                    if (schedule.extInfo != null) {
                        location.setText(HtmlCompat.fromHtml(schedule.extInfo!!, HtmlCompat.FROM_HTML_MODE_LEGACY))
                    }

                    // 打开推送，是否显示课表状态逻辑
                    val enabled = NotificationUtils.areNotificationsEnabled(itemView.context);
                    // The first training label wins over the remind button. The button appears
                    // only when there are no labels and notifications are off, and each such bind
                    // logs its exposure.
                    if (schedule.trainingLabelList != null && schedule.trainingLabelList!!.isNotEmpty()) {
                        dynamicStateTxt.setVisibility(View.VISIBLE)
                        dynamicStateTxt.setText(schedule.trainingLabelList!![0].name)
                        dynamicRemindBtn.setVisibility(View.GONE)
                    } else {
                        dynamicStateTxt.setVisibility(View.GONE)
                        if (enabled) {
                            dynamicRemindBtn.setVisibility(View.GONE)
                        } else {
                            dynamicRemindBtn.setVisibility(View.VISIBLE)
                            ThirdLog.logTrack("home_trip_topush_exposure")
                        }
                    }
                    // Set on every expanded bind, even while the button is hidden. Each click
                    // builds a new dialog from the cached activity, and the dialog cannot be
                    // closed by touching outside it.
                    dynamicRemindBtn.setOnClickListener {
                        mDialog = NoticeDialog(mActivity!!, "首页行程提醒")
                        val obj = JSONObject()
                        obj.put("page_name", "首页行程提醒")
                        ThirdLog.logTrack("topush_importantnotice_exposure", obj)
                        mDialog?.show()
                        mDialog?.setCanceledOnTouchOutside(false)
                        ThirdLog.logTrack("home_trip_topush_click")
                    }
                }

            } else {
                // 根据日期判断是否显示乐晒信息流
                val lastClickTime = PreferenceHelper.getInstance().getString("KEY_LAST_CLOSE_LEZAI")
                val date = DateUtils.getDayString(Date())
                if (UserInfoManager.isLogin() && date != lastClickTime) {
                    val greetingData = response.data
                    if (greetingData != null) {
                        val greeting = greetingData.greeting
                        if (greeting != null) {
                            // Both course cards are hidden because this path runs only without a
                            // schedule.
                            layout_unfold.setVisibility(View.GONE)
                            layout_fold.setVisibility(View.GONE)
                            layoutLeBao.setVisibility(View.VISIBLE)

                            val lp = itemView.layoutParams
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            itemView.layoutParams = lp

                            LedianNodeBinder.bindChildNodeCode("273", layoutLeBao)
                            // Rebinds with the cached data, then opens HomeFloorTwoActivity.
                            layoutLeBao.setOnClickListener {
                                if (mActivity != null && mRemoveData != null) {
                                    onBindViewHolder(mActivity!!, mData, mRemoveData!!)
                                }
                                val intent = Intent(activity, HomeFloorTwoActivity::class.java)
                                activity.startActivity(intent)
                            }
                            iv_lebao_close.setOnClickListener {
                                // Stores today before rebinding, so the rebind sees date equal to
                                // lastClickTime and shrinks the item to zero height while
                                // scheduleData is still null.
                                PreferenceHelper.getInstance().setString("KEY_LAST_CLOSE_LEZAI", DateUtils.getDayString(Date()))
                                if (mActivity != null && mRemoveData != null) {
                                    onBindViewHolder(mActivity!!, mData, mRemoveData!!)
                                }
                            }
                            // Greetings of 13 or more characters set the view as selected; a
                            // 12-character greeting leaves it unselected.
                            greetings.setSelected(!(greeting.length < 13))
                            greetings.setText(greeting)
                            // Returning here skips the zero-height collapse below.
                            return
                        }
                    }
                }

                val lp = itemView.layoutParams
                // A height of 0 px hides the floor but keeps the item in its parent.
                lp.height = DensityUtils.dip2px(0)
                itemView.layoutParams = lp
            }

        }

        override fun onAttachView() {
            super.onAttachView()
            // Needs the item's context to be a LifecycleOwner; any other context makes this cast
            // throw.
            ObserverRegistry.answer(itemView.context as LifecycleOwner, "home/home_floor_two", homeFloorTwoObserver)
        }

        override fun onDetachedView() {
            super.onDetachedView()
            // Unregisters the same observer instance on detach so messages stop reaching a
            // detached item.
            ObserverRegistry.unAnswer("home/home_floor_two", homeFloorTwoObserver)
        }

        /**
         * JSONObject.get throws when "type" is missing, and the cast fails when it is not a
         * String. Only "start" triggers a rebind, and only for a logged-in user after one full
         * bind has cached the activity and callback.
         */
        private val homeFloorTwoObserver = Observer<JSONObject> { msg ->
            when (msg.get("type") as String) {
                "start" -> {
                    if (UserInfoManager.isLogin() && mActivity != null && mRemoveData != null) {
                        onBindViewHolder(mActivity!!, mData, mRemoveData!!)
                    }
                }
            }
        }

        override fun onViewRecycled() {
            super.onViewRecycled()
            // Visits each pending call and cancels the ones reporting isExecuted.
            if (callSet.size > 0) {
                for (call in callSet) {
                    if (call.isExecuted) {
                        call.cancel()
                    }
                }
            }
        }

        /**
         * Null calls are ignored, and the HashSet keeps a repeated call only once.
         */
        fun pend(call: Call?) {
            if (call != null) {
                callSet.add(call)
            }
        }

        /**
         * Does nothing for a null activity. Otherwise it opens "/platform/main" on tab index "2"
         * first, then, when a schedule exists, saves its id (or 0) and rebinds.
         */
        private fun routerToSportTab(activity: Activity?) {
            if (activity != null) {
                val bundle = Bundle()
                bundle.putString("tab_index", "2")
                RouterHelper.goRouter(activity, "/platform/main", bundle)
                if (mData == null || mData!!.scheduleData == null) {
                    return
                }
                if (mData!!.scheduleData!!.id != null) {
                    PreferenceHelper.getInstance()
                        .setLong(KEY_LAST_COURSE_PLAN_ID, mData!!.scheduleData!!.id!!)
                } else {
                    PreferenceHelper.getInstance().setLong(KEY_LAST_COURSE_PLAN_ID, 0)
                }
                if (mActivity != null && mRemoveData != null) {
                    onBindViewHolder(mActivity!!, mData, mRemoveData!!)
                }
            }
        }
    }

    object HomeFloorRepository : HomeLoadMoreRequest {
        /**
         * requestData is sent as an empty map, and userId is added only for a logged-in user. The
         * returned Call lets a caller hand it to pend.
         */
        fun queryHomePageTopFloor(callBack: ApiCallback<out HomeFloorResponse?>): Call? {
            val serviceApiInfo = RpcApiInfo("com.renmera.guide.api.BffApi", "homePageTopFloor", "v2")
            val reqParams: MutableMap<String, Any> = HashMap()
            val requestData = HashMap<String, Any>()
            if (UserInfoManager.isLogin()) {
                reqParams["userId"] = ""
            }
            reqParams["requestData"] = requestData
            return ApiFactory.getInstance().post(serviceApiInfo, reqParams, callBack)
        }

        override suspend fun getRemoteData(
            activity: ComponentActivity?,
            bean: HomeConfigBean.GroupBean2?,
            isRequestOthers: Boolean
        ): HomeFloorResponse? {
            // Suspends until TopFloorCallback resumes it with one of its three outcomes.
            return suspendCoroutine { cont ->
                queryHomePageTopFloor(TopFloorCallback(cont))
            }
        }

        /**
         * Adapts the network callback to the coroutine. Error and failure both resume with a newly
         * built HomeFloorResponse instead of null.
         */
        class TopFloorCallback(
            private val continuation: Continuation<HomeFloorResponse?>
        ) :
            ApiCallback<HomeFloorResponse?>() {

            /**
             * A null result here reaches onBindViewHolder, which returns at once without touching
             * the views.
             */
            override fun onSuccess(data: HomeFloorResponse?) {
                continuation.resume(data)
            }

            override fun onError(apic: ApiResponse?) {
                // Resumes with an empty response so the suspended caller continues instead of
                // waiting.
                continuation.resume(HomeFloorResponse())
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                continuation.resume(HomeFloorResponse())
            }

        }
    }
}
