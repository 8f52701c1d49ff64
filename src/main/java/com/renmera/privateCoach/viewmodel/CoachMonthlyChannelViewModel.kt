/*
 * Backs a monthly private-coach booking screen. Each API call is passed to pend, and each result
 * goes into its own MutableLiveData for the UI to observe. A store must be chosen first:
 * queryStoreById or getStoreList4 fill curStoreBean, and its storeId is added to the time-slot,
 * coach-list and verification requests, which are sent without it until then. Booking runs as a
 * chain. verifyMemberIdentity shows a loading dialog and hands the reply to VerifyMemberCallback,
 * whose dialogs can open a card, route to a purchase page, ask for a main coach, show a tip, or
 * ask for confirmation. The card and coach paths repeat verification, and confirmation calls
 * userAppoint. toBindCoachId, tagOnResumeVipData and the cached loading dialog carry state between
 * these callbacks.
 */
package com.renmera.privateCoach.viewmodel

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.common.business.api.RpcApiInfo
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.sdk.common.utils.DateUtils2
import com.lannera.selectshop.bean.CommonPageReqeust
import com.lannera.selectshop.bean.SelectShopFilter
import com.renmera.business.api.AppApi
import com.renmera.business.utils.UserSessionUtils
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CoachMonthlyVipBean
import com.renmera.privateCoach.adapter.model.MonthlyOneDayCourseBean
import com.renmera.privateCoach.adapter.model.OneDayTimeScheduleBean
import com.renmera.privateCoach.adapter.model.TrainingPlanListBean
import com.renmera.privateCoach.adapter.model.VerifyMemberIdentityResult
import com.renmera.privateCoach.bean.HomeShopDetailBean
import com.renmera.privateCoach.bean.StoreInfoNewResult2
import com.renmera.privateCoach.bean.StoreInfoWrap
import com.renmera.privateCoach.bean.UserAppointResult
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import okhttp3.Request

/**
 * Coach monthly channel view model
 */
class CoachMonthlyChannelViewModel : BaseViewModel() {

    /**
     * Set only on a successful getBanner1 call with the top-banner scene ad. Errors leave the
     * previous value.
     */
    val advertisementResult1 = MutableLiveData<SceneAdvertisementResult>()
    /**
     * Set only on a successful getBanner2 call with the list-banner scene ad.
     */
    val advertisementResult2 = MutableLiveData<SceneAdvertisementResult>()
    /**
     * Filled by queryFeelingmeMember. A server error stores a bean with code "-1" and a transport
     * failure one with "-2", both with null data, so observers can tell all three outcomes apart.
     */
    val coachMonthlyVipBean = MutableLiveData<CoachMonthlyVipBean>()
    /**
     * The response carries the dayOfWeek that was requested, written onto it locally, so observers
     * know which day the slots belong to.
     */
    val oneDayTimeScheduleBean = MutableLiveData<OneDayTimeScheduleBean>()
    /**
     * Set by fmCoachList, with the requested dayOfWeek and the tapped slot's startTime stamped on
     * the response.
     */
    val monthlyOneDayCourseBean = MutableLiveData<MonthlyOneDayCourseBean>()
    /**
     * Current store, written by queryStoreById or getStoreList4. Its storeId is read when request
     * params are built, and its storeName appears in the booking confirmation text.
     */
    val curStoreBean = MutableLiveData<StoreInfoWrap>()

    val refreshEvent = MutableLiveData<Any>()
    /**
     * Receives the booked day's date after a successful userAppoint whose result is not limited.
     */
    var refreshCourseListEvent = MutableLiveData<String>()    // 刷新教练列表 参数data

    /**
     * 手动选择的门店
     */
    var manuallyChooseStore:StoreInfoWrap?=null

    /**
     * Fed by queryUserTrainingPlanList through postValue rather than a direct value assignment, so
     * observers get the update asynchronously on the main thread.
     */
    var trainingPlanListBean = MutableLiveData<TrainingPlanListBean>()

    /**
     * One cached dialog shared by all loading calls. It is dismissed by hideLoadingDialog on every
     * VerifyMemberCallback outcome.
     */
    var loadDialog: CommonDialog? = null

    /**
     * Only set here, by BuyCardConfirmListener before routing. Nothing in this class reads or
     * resets it.
     */
    var tagOnResumeVipData = false  // 跳转购卡界面时置为 true

    /**
     * Set to the course coach's id when verification asks for a main coach.
     * BindCoachConfirmListener sends it back as bindCoachId, and it is cleared once a verification
     * carrying a bindCoachId succeeds.
     */
    var toBindCoachId: String? = null  // 待绑定的主教练id

    /**
     * Remembers which context the cached dialog was built for, so a different context gets a new
     * dialog.
     */
    private var loadDialogContext: Context? = null

    /**
     * The dialog is reused while the context stays the same, and created again for a new context.
     */
    fun showLoadingDialog(context: Context?) {
        // Reference comparison: a first call with Activity A builds and shows a dialog, a second
        // call with A shows that same dialog again, and a call with Activity B builds a new one.
        if (loadDialog == null || loadDialogContext !== context) {
            loadDialog = CommonDialog(context, 7)
            loadDialogContext = context
            if (loadDialog != null) {
                loadDialog!!.show()
            }
        } else if (loadDialog != null) {
            loadDialog!!.show()
        }
    }

    /**
     * Only dismisses the dialog and keeps the reference, so a later showLoadingDialog with the
     * same context reuses it.
     */
    fun hideLoadingDialog() {
        if (loadDialog != null && loadDialog != null){
            loadDialog!!.dismiss()
        }
    }

    /**
     * onlyRefreshVip is copied onto the success result so observers can tell a status-only reload
     * apart. Card activation, for example, passes true. The request body is an empty map.
     */
    fun queryFeelingmeMember(onlyRefreshVip:Boolean) {
        pend(CoachApi.queryFeelingmeMember(HashMap(), object : ApiCallback<CoachMonthlyVipBean>() {
            override fun onSuccess(response: CoachMonthlyVipBean) {
                response.onlyRefreshVip = onlyRefreshVip
                coachMonthlyVipBean.value = response
            }

            // A server-reported error becomes code "-1", and the failure path below becomes "-2".
            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                coachMonthlyVipBean.value = CoachMonthlyVipBean("-1", null)
            }

            override fun onFailure(r: ApiRequest?, callback: ApiCallback<*>?, error: Request?) {
                super.onFailure(r, callback, error)
                coachMonthlyVipBean.value = CoachMonthlyVipBean("-2", null)
            }
        }))
    }

    /**
     * 获取用户的训练计划列表
     */
    fun queryUserTrainingPlanList(storeId: String) {
        // Only success updates trainingPlanListBean. Error and failure run just the default
        // handling, so the last value stays.
        pend(CoachApi.queryUserTrainingPlanList(storeId, object : ApiCallback<TrainingPlanListBean>() {
            override fun onSuccess(response: TrainingPlanListBean) {
                trainingPlanListBean.postValue(response)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
            }

            override fun onFailure(r: ApiRequest?, callback: ApiCallback<*>?, error: Request?) {
                super.onFailure(r, callback, error)
            }

        }))
    }

    fun getBanner1() {
        // The two banner calls differ only in the slot name and in the LiveData they fill.
        pend(AppApi.getSceneAd("monthlyPt", "monthlyPtTopBanner", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                advertisementResult1.value = response
            }
        }))
    }

    fun getBanner2() {
        pend(AppApi.getSceneAd("monthlyPt", "monthlyPtListBanner", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                advertisementResult2.value = response
            }
        }))
    }

    /**
     * 获取每天上课时间数据
     * @param dayOfWeek：星期几
     */
    fun getOneDayTimeSchedules(dayOfWeek: Int?, date: String?) {
        // Every parameter is optional. dayOfWeek, date and storeId are added only when non-null,
        // so before a store is chosen the request has no storeId.
        val params = HashMap<String, Any>()
        if (dayOfWeek != null) {
            params["dayOfWeek"] = dayOfWeek
        }
        if (date != null) {
            params["date"] = date
        }
        curStoreBean?.value?.let {
            it.storeId?.let {
                params["storeId"] = it
            }
        }
        pend(CoachApi.getOneDayTimeSchedules(params, object : ApiCallback<OneDayTimeScheduleBean>() {
            override fun onSuccess(response: OneDayTimeScheduleBean) {
                // Overwrites the response's dayOfWeek with the requested one, which may be null.
                response.dayOfWeek = dayOfWeek
                oneDayTimeScheduleBean.value = response
            }
        }))
    }

    /**
     * Pass-through: the caller's callback receives the result directly.
     */
    fun vipActive(merchantId: String, callBack: ApiCallback<String>) {
        pend(CoachApi.vipActive(merchantId, callBack))
    }

    /**
     * 获取门店信息
     */
    fun queryStoreById(storeId: String) {
        // When the locator has no address, the coordinates stay 0.0 and are sent as the string
        // "0.0".
        var lat = 0.0
        var lng = 0.0
        val mapLocator = MapLocator.getInstance()
        val address = mapLocator.address
        if (address != null) {
            lat = address.lat
            lng = address.lng
        }
        // A cityId of -1 is replaced by the fixed value 2 before the request.
        var cityId = CityUtils.getCityId()
        if (cityId == -1) {
            cityId = 2
        }

        // Training plans for the same storeId are requested alongside the store lookup, whatever
        // its outcome.
        queryUserTrainingPlanList(storeId)
        pend(CoachApi.getFirstStore(cityId.toString(), lat.toString(), lng.toString(), storeId, object : ApiCallback<HomeShopDetailBean>() {
            override fun onSuccess(response: HomeShopDetailBean?) {
                // Only a response with data replaces curStoreBean. Otherwise the previous store
                // stays, and the numeric storeId is turned into a string.
                if (response != null && response.data != null) {
                    val bean = response.data
                    curStoreBean.value = StoreInfoWrap(bean.storeId.toString(), bean.storeName, bean.distance)
                }
            }
        }))
    }

    /**
     * 获取某一天某一个时刻的可选私教
     * @param dayDate：选择的那一天的日期
     * @param dayOfWeek：星期几
     * @param selectItem 选择的某一时刻
     */
    fun fmCoachList(loadingView: View?, contentView: View?, dayDate: String, dayOfWeek: Int, selectItem: OneDayTimeScheduleBean.TimeSlot) {
        // queryTime is added only when the slot has a startTime, and storeId only when a store is
        // set.
        val params = HashMap<String, Any>()
        params["queryDate"] = dayDate
        selectItem.startTime?.let {
            params["queryTime"] = it
        }
        params["dayOfWeek"] = dayOfWeek
        curStoreBean?.value?.let {
            it.storeId?.let {
                params["storeId"] = it
            }
        }
        // The loading view is shown and the content hidden before the request. Every outcome hides
        // the loading view again, but this method never makes contentView visible.
        loadingView?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
        pend(CoachApi.fmCoachList(1, 9999, params, object : ApiCallback<MonthlyOneDayCourseBean>() {
            override fun onSuccess(response: MonthlyOneDayCourseBean) {
                loadingView?.visibility = View.GONE
                // Stamps the day and the slot's startTime so the list can be matched to the slot
                // that was tapped.
                response.dayOfWeek = dayOfWeek
                response.queryTime = selectItem.startTime
                monthlyOneDayCourseBean.value = response
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                loadingView?.visibility = View.GONE
            }
            override fun onFailure(r: ApiRequest?, callback: ApiCallback<*>?, error: Request?) {
                super.onFailure(r, callback, error)
                loadingView?.visibility = View.GONE
            }
        }))
    }

    /**
     * 私教预约前先进行会员身份核查
     * @param appointDate ：上课日期,yyyy-MM-dd
     * @param startTime : 上课时间,HH:mm
     * @param coachId : 被预约的教练id
     * @param bindCoachId : 要绑定的主教练id
     */
    fun verifyMemberIdentity(activity: FragmentActivity?, appointDate: String?, startTime: String?, courseBean: MonthlyOneDayCourseBean.CoachAppointData, coachId: String, bindCoachId: String?) {
        // coachId is always sent; appointDate, storeId and bindCoachId only when present.
        // startTime is not sent, and is carried to the callback only for the confirmation text and
        // the final booking.
        val params = HashMap<String, Any>()
        if (appointDate != null) {
            params["appointDate"] = appointDate
        }

        curStoreBean?.value?.let {
            it.storeId?.let {
                params["storeId"] = it
            }
        }

        params["coachId"] = coachId
        if (bindCoachId != null) {
            params["bindCoachId"] = bindCoachId
        }
        // The dialog is shown before the request, and every callback outcome hides it.
        showLoadingDialog(activity)

        // A fresh callback captures all the arguments so its dialogs can repeat this exact request
        // or book the slot.
        pend(CoachApi.verifyMemberIdentity(params, VerifyMemberCallback(activity, bindCoachId, appointDate, startTime, courseBean, coachId)))
    }

    /**
     * 获取默认门店信息
     */
    fun getStoreList4() {
        val apiResInfo: ApiInfo = RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService", "storeList", "v2")
        val commonRequest = CommonPageReqeust<SelectShopFilter>()
        // userId is attached only for a logged-in user.
        if (UserInfoManager.isLogin()) {
            commonRequest.userId = UserSessionUtils.getUserId()
        }
        val filter = SelectShopFilter()
        filter.cityIds = CityUtils.getCityId().toString() + ""
        filter.brandTypes = "8"
        filter.fromType = "2"
        val mapLocator = MapLocator.getInstance()
        // With a known address, location is "lng,lat" with longitude first; lng 10.5 and lat 20.25
        // give "10.5,20.25". Without an address, both cityIds and location are replaced by fixed
        // defaults.
        if (mapLocator.address != null) {
            filter.location = mapLocator.address!!.lng.toString() + "," + mapLocator.address!!.lat
        } else {
            filter.cityIds = "12597"
            filter.location = "120.146953,30.308063"
        }
        filter.getBrandIcon = 1
        val pageInfo = CommonPageReqeust.PageInfo()
        // Requests page 1 with 10 stores.
        pageInfo.pageSize = "10"
        pageInfo.currentPage = "1"
        commonRequest.setPage(pageInfo)
        commonRequest.setRequestData(filter)

        pend(ApiFactory.getInstance().post(apiResInfo, commonRequest, object : ApiCallback<StoreInfoNewResult2>() {
            override fun onSuccess(storeInfoResult: StoreInfoNewResult2) {
                // 取列表中的第一个门店
                val data = storeInfoResult.data
                // Only the first store is used, wrapped with its distanceText. A null or empty
                // list leaves curStoreBean unchanged.
                if (data != null && !data.isEmpty()) {
                    val storeBean = storeInfoResult.data[0]
                    curStoreBean.value = StoreInfoWrap(
                            storeBean.id, storeBean.storeName, storeBean.distanceText
                    )
                }
            }
        }))
    }

    /**
     * Holds the verification arguments so the follow-up dialogs can show booking details, and its
     * inner listeners can call verifyMemberIdentity again or call userAppoint.
     */
    inner class VerifyMemberCallback(private val activity: FragmentActivity?,
                                     private val bindCoachId: String?,
                                     private val appointDate: String?,
                                     private val startTime: String?,
                                     private val courseBean: MonthlyOneDayCourseBean.CoachAppointData,
                                     private val coachId: String) : ApiCallback<VerifyMemberIdentityResult>() {

        /**
         * The loading dialog is hidden before anything else. With a null activity, handling stops,
         * since every branch needs the activity for dialogs.
         */
        override fun onSuccess(response: VerifyMemberIdentityResult) {
            hideLoadingDialog()
            if (activity == null) {
                return
            }

            // Runs before the conflict check, so the binding counts as confirmed even if another
            // conflict dialog follows.
            if (!TextUtils.isEmpty(bindCoachId)) {
                // 主教练已确认，清除待绑定的教练id
                toBindCoachId = null
                ToastUtils.showShort("确认成功")
            }

            // hasConflicting true branches on conflictingType, and a type outside the four below
            // shows nothing. Null data or a null hasConflicting shows no dialog at all.
            if (response.data != null && response.data!!.hasConflicting == true) {
                val data = response.data
                if (data!!.conflictingType == VerifyMemberIdentityResult.TYPE_OPEN_CARD) {  // 会员未开卡
                    val dialog = CommonDialog(activity, 0)
                    dialog.show()
                    dialog.setContent("你还没有开卡，是否开卡并约课。开卡后，将从今日开始正式计时")
                    dialog.setConfirmText("开卡")
                    // Confirming activates the card and then repeats verification.
                    dialog.setConfirmListener(VipOpenConfirmListener(data))

                } else if (data.conflictingType == VerifyMemberIdentityResult.TYPE_BUY_CARD) {  // 需要购卡
                    val dialog = CommonDialog(activity, 0)
                    dialog.show()
                    dialog.setContent(data.conflictingDesc)
                    dialog.setConfirmText("购卡")
                    // Confirming routes to the URL the server returned for buying a card.
                    dialog.setConfirmListener(BuyCardConfirmListener(data))

                } else if (data.conflictingType == VerifyMemberIdentityResult.TYPE_BIND_COACH) {  // 需要选择主教练
                    // Stored on the view model so BindCoachConfirmListener can send it as
                    // bindCoachId on the retry.
                    toBindCoachId = courseBean.coachId
                    val inflate = LayoutInflater.from(activity).inflate(R.layout.coach_monthly_channel_request_select, null)
                    val msg = inflate.findViewById<TextView>(R.id.tv_msg)
                    val name = inflate.findViewById<TextView>(R.id.tv_coach_name)  // 教练名
                    val headImg = inflate.findViewById<ImageView>(R.id.iv_coach_head)  // 头像
                    val bg = inflate.findViewById<RoundLinearLayout>(R.id.layout_select_coach)
                    // Corner radii are given in dp and turned into pixels.
                    inflate.findViewById<RoundRelativeLayout>(R.id.layout_coach_head).radius = DensityUtils.dip2px(8)
                    bg.radius = DensityUtils.dip2px(12)
                    // The head image URL goes through ImageUrlUtils for the small size before
                    // Glide loads it into the dialog view.
                    Glide.with(activity)
                            .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, courseBean?.headImage))
                            .into(headImg)
                    name.text = courseBean.stageName
                    msg.text = "主教练是为您编排计划、跟进训练的主要教练，不影响您后续自主预约其他教练~"

                    val dialog = CommonDialog(activity, 0)
                    dialog.show()
                    dialog.setTitle("选择主教练")
                    dialog.setConfirmText("确定")
                    dialog.setCancelText("再看看")
                    dialog.appendContentView(inflate)
                    dialog.setConfirmListener(BindCoachConfirmListener())

                } else if (data.conflictingType == VerifyMemberIdentityResult.TYPE_DIALOG_TIP) {  // 弹窗提示
                    // Information only: the cancel button is hidden and no confirm listener is
                    // attached, so this branch ends the flow.
                    val dialog = CommonDialog(activity, 0)
                    dialog.show()
                    data.conflictingDesc?.let {
                        dialog.setContent(it)
                    }
                    dialog.showCancelButton(false)
                    dialog.setConfirmText("我知道了")
                }

            } else if (response.data != null && response.data!!.hasConflicting == false) {
                // No conflict, so the user confirms the booking. The content lists coach name,
                // date with start time, and the current store's name.
                val dialog = CommonDialog(activity, 0)
                dialog.show()
                dialog.setTitle("预约课程")
                val msgTextView = dialog.msgTextView
                // Left alignment keeps the three lines of details flush.
                msgTextView.gravity = Gravity.LEFT
                dialog.setContent("教练：" + courseBean.stageName + "\n时间："
                        + appointDate + " " + startTime + "\n场地：" + curStoreBean?.value?.storeName)
                dialog.setCancelText("再想想")
                dialog.setConfirmText("确认预约")
                // The verification response is kept because the booking needs its lessonId.
                dialog.setConfirmListener(AppointConfirmListener(response))
            }
        }

        /**
         * Error and failure only hide the loading dialog, and no dialog follows.
         */
        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            hideLoadingDialog()
        }

        override fun onFailure(r: ApiRequest?, callback: ApiCallback<*>?, error: Request?) {
            super.onFailure(r, callback, error)
            hideLoadingDialog()
        }

        /**
         * 开卡弹窗确定按钮监听
         */
        inner class VipOpenConfirmListener(private val dataBean: VerifyMemberIdentityResult.ResultData) : DialogConfirmListener {
            /**
             * Without a merchantId, confirming does nothing.
             */
            override fun onDialogConfirmClick(view: View?, dialog: CommonDialog?) {
                dataBean.merchantId?.let {
                    vipActive(it, object : ApiCallback<String>() {
                        override fun onSuccess(response: String) {
                            ToastUtils.showShort("开卡成功")
                            // Passing true marks the VIP reload as a status-only refresh.
                            // Verification then repeats with the original arguments.
                            queryFeelingmeMember(true)
                            // 需要重新进行一次身份验证
                            verifyMemberIdentity(activity, appointDate, startTime, courseBean, coachId, bindCoachId)
                        }
                    })
                }
            }

        }

        /**
         * 购卡弹窗确定按钮监听
         */
        inner class BuyCardConfirmListener(private val dataBean: VerifyMemberIdentityResult.ResultData) : DialogConfirmListener {

            /**
             * The flag is set before routing, so it is already true when the purchase page opens.
             */
            override fun onDialogConfirmClick(view: View?, dialog: CommonDialog?) {
                // 跳转购卡界面
                tagOnResumeVipData = true
                UrlRouter(activity).router(dataBean.url)
            }

        }

    /**
     * 约指定老师弹窗-选择老师确定按钮监听
     */
    inner class BindCoachConfirmListener : DialogConfirmListener {

            /**
             * Sends the view model's toBindCoachId instead of the captured bindCoachId, so the
             * retry carries the coach chosen in this dialog.
             */
            override fun onDialogConfirmClick(view: View?, dialog: CommonDialog?) {
                // 需要重新进行一次身份验证
                verifyMemberIdentity(activity, appointDate, startTime, courseBean, coachId, toBindCoachId)
            }

        }

    /**
     * 所有条件都满足，需要弹窗确认预约。点击确认预约按钮事件
     */
    inner class AppointConfirmListener(private val response: VerifyMemberIdentityResult) : DialogConfirmListener {

            override fun onDialogConfirmClick(view: View?, dialog: CommonDialog?) {
                // Uses the course's coachId and the store current at click time, plus the lessonId
                // from verification.
                userAppoint(activity, courseBean.coachId, appointDate, startTime, curStoreBean?.value?.storeId, response.data?.lessonId)
            }

        }
    }

    /**
     * 确认预约
     * @param coachId : 被预约的教练id
     * @param dayDate : 上课日期,yyyy-MM-dd
     * @param startDate : 上课时间,HH:mm
     * @param storeId : 预约的课程所在的门店id
     * @param lessonId : 预约的课程id
     */
    fun userAppoint(activity: FragmentActivity?, coachId: String?, dayDate: String?, startDate: String?, storeId: String?, lessonId: String?) {
        // availType is always 2. coachId, storeId and lessonId are added only when non-null.
        val params = HashMap<String, Any>()
        params["availType"] = 2
        coachId?.let {
            params["coachId"] = it
        }
        // Date and time are joined with a space and parsed with the pattern yyyy-MM-dd HH:mm. The
        // millisecond stamp is divided by 1000, so 5000 ms is sent as 5.
        val time = "$dayDate $startDate"
        var stamp = DateUtils2.getTimeStamp(time, "yyyy-MM-dd HH:mm")
        params["startDate"] = stamp / 1000  // 精确到秒的时间戳
        storeId?.let {
            params["storeId"] = it
        }
        lessonId?.let {
            params["lessonId"] = it
        }
        pend(CoachApi.userAppoint(params, object : ApiCallback<UserAppointResult>() {
            override fun onSuccess(response: UserAppointResult) {
                // limited false routes to the returned URL, if any, and emits dayDate for a
                // refresh. limited true shows the limit message as a toast. Null data does
                // nothing.
                if (response.data?.limited == false) {   // 预约成功
                    val url = response.data!!.url
                    if (url != null) {
                        UrlRouter(activity).router(url)
                    }
                    refreshCourseListEvent.value = dayDate
                } else if (response.data?.limited == true) {   // 预约受限
                    response.data?.limitedInfo?.message?.let {
                        ToastUtils.showShort(it)
                    }
                }
            }
        }))
    }

}
