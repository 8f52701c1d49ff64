/*
 * Shows one of two bottom overlays on the home screen from a single inflated layout: an
 * experience-card prompt in layer 1, filled by fitExperienceCard, or a scene advertisement image
 * in layer 2, filled by fitSceneAdvertise. Both paths read the same stored timestamp under spKey,
 * which the close image writes. They hide the whole view until the current time is later than the
 * value HomefragmentMainFreshmanAdapter.getDateAfter derives from that timestamp. The card path
 * copies bean fields into this view and renders them in bindViewWithExperienceCard, which also
 * wires click logging and an A/B observer that may start a redirect request. Requests started here
 * are kept in callSet and cancelled on detach.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.router.UrlRouter
import com.renmera.business.api.AppApi
import com.renmera.business.store.SelectedStore
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.home4.fragment.adapter.HomefragmentMainFreshmanAdapter
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentActivityResponse
import com.renmera.fitness.main.home4.fragment.event.ExperienceCardClickEvent
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.ViewExposureLogUtils
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.call.CallRouter
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Calendar
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * Once an experience card is shown, the hosting context must implement LifecycleOwner, because the
 * A/B observer registration casts it.
 */
class HomeFreshmanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot false, so it only becomes a child when a fit or bind call adds
     * it, guarded by a parent check.
     */
    var freshView: View
    var mHomefragmentActivityFreshmanCloseImg: ImageView
    var mHomefragmentActivityFreshmanAvatarImg: ImageView
    var mHomefragmentActivityFreshmanDescTxt: TextView
    var mHomefragmentActivityFreshmanActionBtn: CustomTextView
    var layout_layer_1: RoundConstraintLayout
    var layout_layer_2: RoundConstraintLayout
    var iv_home_bottom_float_advertise: ImageView

    /**
     * Last bean passed to fitExperienceCard, possibly null. bindViewWithExperienceCard
     * dereferences it with !! only when isShow is true, and isShow becomes true only in the
     * non-null branch.
     */
    var activityDataBean: HomefragmentActivityResponse.DataBean? = null
    /**
     * Chooses between the show and hide branches of bindViewWithExperienceCard; set by
     * fitExperienceCard and cleared by the card's close tap.
     */
    private var isShow = false

    /**
     * Copied from the bean. "1" selects the get-card log events; any other value, null included,
     * selects the activate-card events.
     */
    private var recieveStatus: String? = null
    private var identityType: String? = null

    /**
     * Holds the millisecond time of the last close tap. Both overlay modes read and write it, so
     * closing one also suppresses the other until the gate passes.
     */
    private val spKey = "homefragment_freshman_key"
    /**
     * Created and registered at most once per view instance; the null check in
     * bindViewWithExperienceCard keeps later binds from registering again.
     */
    var receiveExperienceCardABObserver: Observer<Boolean>? = null
    /**
     * Filled through pend; being a HashSet, adding the same Call twice keeps one entry.
     */
    var callSet = HashSet<Call>()

    /**
     * Display values copied from the bean before binding; when the gate hides the card they keep
     * whatever they held before.
     */
    var iconUrl = ""
    var msg: String? = ""
    var btnMsg: String? = ""
    var expireTime: String? = ""
    var btnLinkUrl: String? = ""

    init {
        val context = getContext()
        freshView = LayoutInflater.from(context).inflate(R.layout.home_fragment_mineshop_bottom_freshman_layout, this, false)
        mHomefragmentActivityFreshmanCloseImg = freshView.findViewById<View>(R.id.homefragment_activity_freshman_close_img) as ImageView
        mHomefragmentActivityFreshmanAvatarImg = freshView.findViewById<View>(R.id.homefragment_activity_freshman_avatar_img) as ImageView
        mHomefragmentActivityFreshmanDescTxt = freshView.findViewById<View>(R.id.homefragment_activity_freshman_desc_txt) as TextView
        mHomefragmentActivityFreshmanActionBtn = freshView.findViewById<View>(R.id.homefragment_activity_freshman_action_btn) as CustomTextView
        layout_layer_1 = freshView.findViewById<RoundConstraintLayout>(R.id.layout_layer_1)
        layout_layer_2 = freshView.findViewById<RoundConstraintLayout>(R.id.layout_layer_2)
        iv_home_bottom_float_advertise = freshView.findViewById<ImageView>(R.id.iv_home_bottom_float_advertise)
    }

    /**
     * With isShow true, fills layer 1 from the copied fields and reassigns its listeners,
     * replacing earlier ones. Otherwise it only sets the whole view GONE and leaves content
     * untouched.
     */
    private fun bindViewWithExperienceCard() {
        if (isShow) {
            this.visibility = View.VISIBLE
            mHomefragmentActivityFreshmanCloseImg.setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                // Storing the close time keeps later fit calls hidden, and the recursive call
                // takes the GONE branch because isShow is now false.
                setLongValue(spKey, Calendar.getInstance().timeInMillis)
                isShow = false
                bindViewWithExperienceCard()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            mHomefragmentActivityFreshmanActionBtn.setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                // Routes to the activity link, then logs a click event chosen by recieveStatus and
                // posts ExperienceCardClickEvent on the event bus.
                UrlRouter(context).router(btnLinkUrl)
                val exposureJsonObject = JSONObject()
                try {
                    exposureJsonObject.put("store_id", SelectedStore.getSelectStoreId())
                    exposureJsonObject.put("store_name", SelectedStore.getSelectStoreName())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if ("1" == recieveStatus) {
                    LeoLog.elementClick("GetExperienceCard").page("home").arg(HomeFragmentUtils.storeid).log()
                    ThirdLog.logTrack(3, "HomeGetExperienceCard", exposureJsonObject)
                } else {
                    LeoLog.elementClick("ActivateExperienceCard").page("home").arg(HomeFragmentUtils.storeid).log()
                    ThirdLog.logTrack("HomeActiveExperienceCard", exposureJsonObject)
                }
                EventBusManager.getInstance().post(ExperienceCardClickEvent())
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }


            ImageLoadFactory.getLoad().loadRoundImage(mHomefragmentActivityFreshmanAvatarImg, iconUrl, DensityUtils.dip2px(context, 23f), R.mipmap.default11)
            mHomefragmentActivityFreshmanActionBtn.setText(btnMsg)

            // idx is measured on msg before substitution, which matches the final string because
            // text before the first %s is unchanged. Example: msg "Valid until %s" gives idx 12;
            // with time "20:00" the span covers indices 12 to 17, exactly the time. replace
            // substitutes every %s, but only the first is coloured.
            if (!TextUtils.isEmpty(msg) && msg!!.contains("%s")) {
                val idx = msg!!.indexOf("%s")
                // Reads the bean's activeExpireTime directly rather than the copied expireTime
                // field.
                var time = activityDataBean!!.activeExpireTime
                if (!TextUtils.isEmpty(time)) {
                    // A time already containing 时 is shown as it is; any other value goes through
                    // HomeFragmentUtils.formatTime first.
                    if (!time.contains("时")) {
                        time = HomeFragmentUtils.formatTime(time)
                    }
                    // The two trailing spaces come after the span, so the coloured range is
                    // unaffected.
                    val spacedMsg = "$msg  "
                    val str = spacedMsg.replace("%s", time)
                    val spannableString = SpannableString(str)
                    spannableString.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.my_tab_color_ff6040)),
                        idx,
                        idx + time.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mHomefragmentActivityFreshmanDescTxt.setText(spannableString, TextView.BufferType.SPANNABLE)
                } else {
                    // With an empty time, the message is rendered as HTML with the placeholder
                    // text left in place.
                    mHomefragmentActivityFreshmanDescTxt.setText(Html.fromHtml(msg))
                }
            } else {
                mHomefragmentActivityFreshmanDescTxt.setText(Html.fromHtml(msg ?: ""))
            }
            val object_exposure = JSONObject()
            try {
                object_exposure.put("activityName", if (activityDataBean != null) activityDataBean!!.activityName else null)
                object_exposure.put("store_id", SelectedStore.getSelectStoreId())
                object_exposure.put("store_name", SelectedStore.getSelectStoreName())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The exposure event is chosen by recieveStatus the same way as the click event.
            if ("1" == recieveStatus) {
                ThirdLog.viewExposureTrack(freshView, "HomeShowExperienceCard", object_exposure)
            } else {
                ThirdLog.viewExposureTrack(freshView, "HomeShowActiveExperienceCard", object_exposure)
            }

            // 注册ab测试监听
            if (receiveExperienceCardABObserver == null) {
                // The Boolean delivered is ignored; the A/B config is read each time the observer
                // fires. Only "landing_page_claim" acts; "front_page_claim" and any other value do
                // nothing.
                receiveExperienceCardABObserver = Observer {
                    val abConfig = com.bytedance.applog.AppLog.getAbConfig("fitness_one_day_pass_claim", "")
                    when (abConfig) {
                        "front_page_claim" -> {
                        }

                        "landing_page_claim" -> {
                            queryExpCardPageRedirect()
                        }
                    }
                }
                // The cast throws ClassCastException if the context is not a LifecycleOwner.
                CallRouter.answer(context as LifecycleOwner, "fitness/ReceiveExperienceCardAB", receiveExperienceCardABObserver!!)
            }


            // Fit calls can repeat, but the layout is inflated once. The parent check stops
            // addView from throwing IllegalStateException for a child that already has a parent.
            if (freshView.parent == null) {
                addView(freshView)
            }
        } else {
            this.visibility = View.GONE
        }
    }

    private fun getLongValue(name: String): Long {
        return SharedPreferencesManager.getInstance().getLong(name)
    }

    private fun setLongValue(name: String, value: Long) {
        SharedPreferencesManager.getInstance().setLong(name, value)
    }


    /**
     * Switches to layer 1 and hides layer 2 before deciding visibility. A null bean hides the
     * view. Otherwise the card shows only if now is later than getDateAfter(last close time, 1).
     * msg prefers getNewShowMsg and falls back to getShowMsg when that is empty.
     */
    fun fitExperienceCard(dataBean: HomefragmentActivityResponse.DataBean?) {
        activityDataBean = dataBean
        layout_layer_1.visibility = View.VISIBLE
        layout_layer_2.visibility = View.GONE


        if (dataBean == null) {
            isShow = false
            bindViewWithExperienceCard()
        } else {
            val nowCalendar = Calendar.getInstance()
            if (nowCalendar.timeInMillis > (HomefragmentMainFreshmanAdapter.getDateAfter(getLongValue(spKey), 1))) {
                iconUrl = dataBean.getShowIconUrl()
                msg = if (StringUtils.isEmpty(dataBean.getNewShowMsg())) dataBean.getShowMsg() else dataBean.getNewShowMsg()
                btnMsg = dataBean.getButtonMsg()
                expireTime = dataBean.getActiveExpireTime()
                btnLinkUrl = dataBean.getActivityLink()

                recieveStatus = dataBean.getReceiveStatus()
                isShow = true
                bindViewWithExperienceCard()

            } else {
                isShow = false
                bindViewWithExperienceCard()
            }

        }
    }



    /**
     * Switches to layer 2 and uses only the first list entry, under the same close-time gate. A
     * null response, null data, a null or empty list, or a failed gate all end with GONE.
     */
    fun fitSceneAdvertise(response: SceneAdvertisementResult?) {
        layout_layer_1.visibility = View.GONE
        layout_layer_2.visibility = View.VISIBLE


        if (response != null && response.data != null) {
            val list = response.data.list
            if (list != null && !list.isEmpty()) {

                val nowCalendar = Calendar.getInstance()
                if (nowCalendar.timeInMillis > (HomefragmentMainFreshmanAdapter.getDateAfter(getLongValue(spKey), 1))) {
                    val advertiseBean = response.data.list[0]
                    Glide.with(iv_home_bottom_float_advertise).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, advertiseBean.pictureUrl))
                        .into(iv_home_bottom_float_advertise)
                    // Navigation and the click log happen only for a non-empty link; the Sensors
                    // click tracking runs in every case.
                    iv_home_bottom_float_advertise.setOnClickListener {
                        com.bytedance.applog.tracker.Tracker.onClick(it)
                        if (!TextUtils.isEmpty(advertiseBean.linkUrl)) {
                            val urlRouter = UrlRouter(context)
                            urlRouter.router(advertiseBean.linkUrl)
                            ViewExposureLogUtils.clickLog(
                                "广告块", "定投",
                                "首页底部浮层", advertiseBean.advertisePlaceId, advertiseBean.name, 1,
                                advertiseBean.linkUrl
                            )
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    ViewExposureLogUtils.exposureLog(
                        iv_home_bottom_float_advertise, "广告块", "定投",
                        "首页底部浮层", advertiseBean.advertisePlaceId, advertiseBean.name, 1, advertiseBean.linkUrl
                    )
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.GONE
                }
            } else {
                this.visibility = View.GONE
            }
        } else {
            this.visibility = View.GONE
        }

        // Set on every call in every branch, replacing any listener bindViewWithExperienceCard
        // installed, so the close button behaves as set by whichever fit method ran last. Here it
        // records the close time and hides the view.
        mHomefragmentActivityFreshmanCloseImg.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            setLongValue(spKey, Calendar.getInstance().timeInMillis)
            this.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        if (freshView.parent == null) {
            addView(freshView)
        }

    }


    /**
     * Reached only from the A/B observer. On success it routes to the first list item's link when
     * that link is non-empty and logs a redirect event. An empty list or empty link does nothing.
     * The Call is kept through pend for cancellation on detach.
     */
    private fun queryExpCardPageRedirect() {
        pend(
            AppApi.getSceneAd(
                "gameHomeBanner",
                "coinExchange",
                object : ApiCallback<SceneAdvertisementResult>() {
                    override fun onSuccess(response: SceneAdvertisementResult) {
                        // Counts as 0 when data or its list is null, so index 0 is read only from
                        // a non-empty list.
                        val size = if (response.data?.list != null) response.data.list.size else 0
                        if (size > 0) {
                            val advertiseBean = response.data.list[0]
                            if (!TextUtils.isEmpty(advertiseBean.linkUrl)) {
                                val urlRouter = UrlRouter(context)
                                urlRouter.router(advertiseBean.linkUrl)
                                ThirdLog.logTrack(3, "exp_card_page_redirect", JSONObject())
                            }
                        }
                    }
                })
        )
    }

    /**
     * Cancels each stored Call whose isExecuted() returns true. The calls stay in callSet
     * afterwards.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (callSet.size > 0) {
            for (mCall in callSet) {
                if (mCall.isExecuted()) {
                    mCall.cancel()
                }
            }
        }
    }

    fun pend(call: Call?) {
        // A null Call is ignored.
        call?.let { callSet.add(it) }
    }

}
