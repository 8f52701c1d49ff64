/*
 * Shows a floating bar at the bottom of the home screen in one of two modes: a new-user experience
 * card (layer 1) or a scene advertisement (layer 2). Both modes come from one inflated layout.
 * Callers pick a mode with fitExperienceCard or fitSceneAdvertise. Each method sets which layer is
 * visible, then shows or hides the whole view based on the data and on a dismissal time stored per
 * user and brand type. Closing the bar saves the current time, which hides it until one calendar
 * day has passed. Network calls are collected in callSet and cancelled when the view leaves the
 * window.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.common.business.api.BusinessApi
import com.renmera.business.bean.NewUserRightsResult
import com.renmera.business.store.SelectedStore as SelectStoreManager
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.fitness.R
import com.renmera.ledian.LedianNodeBinder
import com.renmera.ledian.track.LeDianTracker
import com.renmera.log.ThirdLog
import com.renmera.log.ViewExposureLogUtils
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.call.CallRouter as ObserverRegistry
import com.renmera.sdk.common.storage.SharedPreferencesManager as LocalStore
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar
import java.util.HashSet
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

class HomeFreshmanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching; it is added to this FrameLayout only when a mode first binds,
     * guarded by a parent check so it is never added twice.
     */
    var freshView: View

    var mHomefragmentActivityFreshmanCloseImg: ImageView
    var mHomefragmentActivityFreshmanAvatarImg: ImageView
    var mHomefragmentActivityFreshmanDescTxt: TextView
    var mHomefragmentActivityFreshmanActionBtn: CustomTextView
    var layout_layer_1: ViewGroup
    var layout_layer_2: RoundConstraintLayout
    var iv_home_bottom_float_advertise: ImageView
    /**
     * Last experience-card data passed to fitExperienceCard; click and exposure payloads read it
     * at event time, so fields may be null.
     */
    var activityDataBean: NewUserRightsResult.Data? = null
    private val spKey: String
    /**
     * Filled only through pend and walked in onDetachedFromWindow.
     */
    var callSet: HashSet<Call> = HashSet()
    /**
     * Decides which branch bindViewWithExperienceCard takes; set by fitExperienceCard and cleared
     * by the close click.
     */
    private var isShow: Boolean = false
    /**
     * Created at most once, so repeated binds do not register more than one observer.
     */
    var receiveExperienceCardABObserver: Observer<Boolean>? = null

    init {
        // 底部浮层
        freshView = LayoutInflater.from(context).inflate(R.layout.home_fragment_mineshop_bottom_freshman_layout, this, false)
        mHomefragmentActivityFreshmanCloseImg = freshView.findViewById(R.id.homefragment_activity_freshman_close_img)
        mHomefragmentActivityFreshmanAvatarImg = freshView.findViewById(R.id.homefragment_activity_freshman_avatar_img)
        mHomefragmentActivityFreshmanDescTxt = freshView.findViewById(R.id.homefragment_activity_freshman_desc_txt)
        mHomefragmentActivityFreshmanActionBtn = freshView.findViewById(R.id.homefragment_activity_freshman_action_btn)
        val mBtnLayout: RoundLinearLayout = freshView.findViewById(R.id.layout_button_bg)

        layout_layer_1 = freshView.findViewById(R.id.layout_layer_1)
        layout_layer_2 = freshView.findViewById(R.id.layout_layer_2)
        iv_home_bottom_float_advertise = freshView.findViewById(R.id.iv_home_bottom_float_advertise)
        // Two-colour horizontal gradient applied as the action button background.
        val colors = intArrayOf(Color.parseColor("#FF732D"), Color.parseColor("#FF873E"))
        mBtnLayout.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        // Prefix only; getFreshKey appends user id and brand type to form the real storage key.
        spKey = "homefragment_freshman_key"
    }

    /**
     * When isShow is true, this makes the view visible and reinstalls both click listeners. It
     * then binds tracking nodes, fills the icon and texts, logs exposure and attaches freshView.
     * Otherwise it only sets the view to GONE.
     */
    private fun bindViewWithExperienceCard() {
        if (isShow) {
            visibility = VISIBLE
            // 关闭领取入口
            mHomefragmentActivityFreshmanCloseImg.setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                // Saves the dismissal time that fitExperienceCard later compares against one day
                // ahead.
                setLongValue(getFreshKey(), Calendar.getInstance().timeInMillis)
                isShow = false
                // Re-entering with isShow false falls straight to the GONE branch, which is how
                // the close button hides the bar.
                bindViewWithExperienceCard()
                var `object`: JSONObject = JSONObject()
                try {
                    `object`.put("store_id", SelectStoreManager.getSelectStoreId())
                    `object`.put("store_name", SelectStoreManager.getSelectStoreName())
                    `object`.put("page_name", "homePage")
                    `object`.put("activity_name", activityDataBean?.guideType)
                    `object`.put("link", activityDataBean?.jumpUrl)
                    `object`.put("button_name", activityDataBean?.buttonMsg)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                ThirdLog.logTrack("float_experience_card_close", `object`)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
            // 领取入口跳转
            mHomefragmentActivityFreshmanActionBtn.setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                val router = UrlRouter(context)
                // Routes to jumpUrl even if it is null or empty; no check is made here.
                router.router(activityDataBean?.jumpUrl)
                var `object`: JSONObject = JSONObject()
                try {
                    `object`.put("store_id", SelectStoreManager.getSelectStoreId())
                    `object`.put("store_name", SelectStoreManager.getSelectStoreName())
                    `object`.put("page_name", "homePage")
                    `object`.put("activity_name", activityDataBean?.guideType)
                    `object`.put("link", activityDataBean?.jumpUrl)
                    `object`.put("button_name", activityDataBean?.buttonMsg)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                ThirdLog.logTrack("float_experience_card_click", `object`)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
            LedianNodeBinder.bindChildNodeCode("169", layout_layer_1)
            LedianNodeBinder.bindChildNodeCode("174", mHomefragmentActivityFreshmanActionBtn)
            LedianNodeBinder.setSelfData("169", layout_layer_1, "query", activityDataBean)
            //  图片展示
            val load = ImageLoadFactory.getLoad()
            // Icon is cropped round with a 23dp radius; the default mipmap is the placeholder.
            load.loadRoundImage(mHomefragmentActivityFreshmanAvatarImg, activityDataBean?.icon, DensityUtils.dip2px(context, 23F), R.mipmap.default11)

            mHomefragmentActivityFreshmanActionBtn.setText(activityDataBean?.buttonMsg)
            // With empty showMsg the description keeps whatever text it already had; otherwise the
            // text is parsed as HTML.
            if (!TextUtils.isEmpty(activityDataBean?.showMsg)) {
                mHomefragmentActivityFreshmanDescTxt.setText(Html.fromHtml(activityDataBean?.showMsg))
            }
            var `object`: JSONObject = JSONObject()
            try {
                `object`.put("store_id", SelectStoreManager.getSelectStoreId())
                `object`.put("store_name", SelectStoreManager.getSelectStoreName())
                `object`.put("page_name", "homePage")
                `object`.put("activity_name", activityDataBean?.guideType)
                `object`.put("link", activityDataBean?.jumpUrl)
                `object`.put("button_name", activityDataBean?.buttonMsg)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            ThirdLog.viewExposureTrack(freshView, "float_experience_card_exposure", `object`)
            if (receiveExperienceCardABObserver == null) {
                receiveExperienceCardABObserver = Observer { queryExpCardPageRedirect() }
                // The context must be a LifecycleOwner, or this cast throws ClassCastException.
                // The observer ignores the Boolean it receives and always triggers the redirect
                // query.
                ObserverRegistry.answer(context as LifecycleOwner, "fitness/ReceiveExperienceCardAB", receiveExperienceCardABObserver!!)
            }
            if (freshView.getParent() == null) this@HomeFreshmanView.addView(freshView)
            return
        }
        visibility = GONE
    }

    private fun getFreshKey(): String {
        // Combining user id and brand type gives each user and brand its own dismissal time.
        // Switching either one can make the bar reappear.
        return spKey + UserInfoManager.getInstance().userInfo.getUser_id() + SelectStoreManager.getSelectBrandType()
    }

    private fun getLongValue(name: String): Long {
        return LocalStore.getInstance().getLong(name)
    }

    private fun setLongValue(name: String, value: Long) {
        LocalStore.getInstance().setLong(name, value)
    }

    /**
     * Entry point for experience-card mode: layer 1 is shown and layer 2 is hidden before
     * visibility is decided.
     */
    fun fitExperienceCard(dataBean: NewUserRightsResult.Data?) {
        activityDataBean = dataBean
        layout_layer_1.visibility = VISIBLE
        layout_layer_2.visibility = GONE
        // The close button is tracked as node 175 under layer 1 as its virtual parent;
        // fitSceneAdvertise rebinds it under layer 2.
        LedianNodeBinder.bindChildNodeCode("175", mHomefragmentActivityFreshmanCloseImg)
        LedianNodeBinder.bindVirtualParentView(layout_layer_1, mHomefragmentActivityFreshmanCloseImg)
        // Null data always hides the bar, whatever the stored dismissal time.
        if (dataBean == null) {
            isShow = false
            bindViewWithExperienceCard()
            return
        }
        // Example: closed at 10:00 on the 5th, getDateAfter gives 10:00 on the 6th, so the card
        // returns only after that instant.
        if (Calendar.getInstance().getTimeInMillis() > getDateAfter(getLongValue(getFreshKey()), 1)) {
            isShow = true
            bindViewWithExperienceCard()
        } else {
            isShow = false
            bindViewWithExperienceCard()
        }
    }

    /**
     * Same dismissal key as the experience card, so closing either mode hides both for a day.
     */
    fun fitSceneAdvertise(response: SceneAdvertisementResult?) {
        layout_layer_1.visibility = GONE
        layout_layer_2.visibility = VISIBLE
        LedianNodeBinder.bindChildNodeCode("175", mHomefragmentActivityFreshmanCloseImg)
        LedianNodeBinder.bindVirtualParentView(layout_layer_2, mHomefragmentActivityFreshmanCloseImg)
        if (response != null && response.data != null) {
            var list: List<SceneAdvertisementResult.DataBean>? = response.data.list
            // Shown only with at least one list entry and once a day has passed since the last
            // close; otherwise the view is set to GONE.
            if (list != null && list.isNotEmpty() && Calendar.getInstance().getTimeInMillis() > getDateAfter(getLongValue(getFreshKey()), 1)) {
                // Only the first entry is displayed.
                var bean: SceneAdvertisementResult.DataBean = response.data.getList().get(0)
                // 图片展示
                Glide.with(iv_home_bottom_float_advertise).load(ImageUrlHelper.handleUrl(IImage.OriginSize.LARGE, bean.getPictureUrl())).into(iv_home_bottom_float_advertise)
                // 图片跳转
                iv_home_bottom_float_advertise.setOnClickListener {
                    com.bytedance.applog.tracker.Tracker.onClick(it)
                    // With an empty link, a click does no routing or click log, but the generic
                    // click trackers still fire.
                    if (!TextUtils.isEmpty(bean.linkUrl)) {
                        val router = UrlRouter(context)
                        router.router(bean.linkUrl)
                        ViewExposureLogUtils.clickLog("广告块", "定投", "首页底部浮层", bean.advertisePlaceId, bean.name, 1, bean.linkUrl)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    LeDianTracker.trackViewOnClick(it)
                }
                LedianNodeBinder.bindChildNodeCode("169", iv_home_bottom_float_advertise)
                // The ad bean is attached as node 169's data, tagged with the request name,
                // mirroring the "query" tag used for the experience card.
                LedianNodeBinder.setSelfData("169", iv_home_bottom_float_advertise, "getAdvertiseConfigNew", bean)
                ViewExposureLogUtils.exposureLog(iv_home_bottom_float_advertise, "广告块", "定投", "首页底部浮层", bean.advertisePlaceId, bean.name, 1, bean.linkUrl)
                if (freshView.getParent() == null) this@HomeFreshmanView.addView(freshView)
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        } else {
            visibility = GONE
        }
        // 关闭广告块
        mHomefragmentActivityFreshmanCloseImg.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            setLongValue(getFreshKey(), Calendar.getInstance().timeInMillis)
            visibility = GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)

        }

        // Attaches freshView even when the view ended up GONE, so later binds find it already
        // parented.
        if (freshView.getParent() == null) this@HomeFreshmanView.addView(freshView)
    }

    /**
     * Requests the "gameHomeBanner"/"coinExchange" scene ad and routes to the first entry's link
     * when that link is non-empty. An empty list or link leads to no navigation. The returned call
     * is tracked by pend for cancellation.
     */
    private fun queryExpCardPageRedirect() {
        pend(BusinessApi.getSceneAd("gameHomeBanner", "coinExchange", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                var data = response.data
                var list: List<SceneAdvertisementResult.DataBean>? = data?.list
                if ((list?.size ?: 0) > 0) {
                    var bean: SceneAdvertisementResult.DataBean = response.data.getList().get(0)
                    if (!TextUtils.isEmpty(bean.linkUrl)) {
                        val router = UrlRouter(context)
                        router.router(bean.linkUrl)
                        ThirdLog.logTrack(3, "exp_card_page_redirect", JSONObject())
                    }
                }
            }
        }))

    }

    /**
     * Cancels tracked calls for which isExecuted() is true when the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (callSet.size > 0) {
            for (e: Call in callSet) {
                if (e.isExecuted() == true)
                    e.cancel()
            }
        }
    }

    /**
     * Null calls are ignored; being a set, callSet ignores a duplicate call.
     */
    fun pend(e: Call?) {
        if (e != null) {
            callSet.add(e)
        }
    }

    /**
     * Returns the time l moved forward by day calendar days, keeping the time of day. Calendar's
     * default leniency rolls over month ends, so Jan 31 plus 1 becomes Feb 1.
     */
    fun getDateAfter(l: Long, day: Int): Long {
        var instance: Calendar = java.util.Calendar.getInstance()
        instance.setTimeInMillis(l)
        instance.set(java.util.Calendar.DATE, instance.get(java.util.Calendar.DATE) + day)
        return instance.getTimeInMillis()
    }
}
