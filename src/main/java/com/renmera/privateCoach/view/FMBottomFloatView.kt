/*
 * Shows a dismissible floating promo card at the bottom of a screen, filled from a
 * NewUserRightsResult.Data. A caller passes data to fitExperienceCard. It checks a stored close
 * time to decide whether the card shows, then hands off to bindViewWithExperienceCard. That method
 * binds the text, icon and click handlers, reports an exposure event and attaches the inflated
 * layout once. Closing the card stores the current time in shared preferences, which hides it
 * until one calendar day has passed. Calls registered through pend are kept in callSet and
 * cancelled when the view leaves its window.
 */
package com.renmera.privateCoach.view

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

import com.common.business.router.UrlRouter
import com.renmera.business.bean.NewUserRightsResult
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.ledian.tracker.LeDianTracker
import com.renmera.log.ThirdLog
import com.renmera.privateCoach.R
import com.renmera.sdk.common.storage.SharedPreferencesManager as LocalStore
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.Calendar

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

class FMBottomFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Picks the branch in bindViewWithExperienceCard, so it is set before every call to that
     * method.
     */
    private var isShow: Boolean = false
    /**
     * Filled only by pend and read only in onDetachedFromWindow.
     */
    var callSet: HashSet<Call> = HashSet()
    var freshView: View
    var mHomefragmentActivityFreshmanCloseImg: ImageView
    var mHomefragmentActivityFreshmanAvatarImg: ImageView
    var mHomefragmentActivityFreshmanDescTxt: TextView
    var mHomefragmentActivityFreshmanActionBtn: CustomTextView
    var layout_layer_1: ViewGroup
    var activityDataBean: NewUserRightsResult.Data? = null
    /**
     * Preference key holding the time, in milliseconds, when the card was last closed.
     */
    private val spKey: String = "fm_bottom_float_key"
    /**
     * storeId and storeName are only copied into the tracking JSON. If they are null when a bind
     * or click runs, JSONObject.put removes the key, so those events leave the field out.
     */
    var storeId: String? = null
    var storeName: String? = null

    init {
        // Inflated with attachToRoot false, so freshView joins this layout only later, in
        // bindViewWithExperienceCard.
        freshView = LayoutInflater.from(context).inflate(R.layout.coach_fm_bottom_float, this, false)
        mHomefragmentActivityFreshmanCloseImg = freshView.findViewById(R.id.homefragment_activity_freshman_close_img)
        mHomefragmentActivityFreshmanAvatarImg = freshView.findViewById(R.id.homefragment_activity_freshman_avatar_img)
        mHomefragmentActivityFreshmanDescTxt = freshView.findViewById(R.id.homefragment_activity_freshman_desc_txt)
        mHomefragmentActivityFreshmanActionBtn = freshView.findViewById(R.id.homefragment_activity_freshman_action_btn)
        val layout: RoundLinearLayout = freshView.findViewById(R.id.layout_button_bg)
        layout_layer_1 = freshView.findViewById(R.id.layout_layer_1)
        // Replaces the button background with a left-to-right two-color gradient built in code.
        val colors = intArrayOf(Color.parseColor("#FF732D"), Color.parseColor("#FF873E"))
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        layout.background = drawable
    }

    /**
     * Stores dataBean for the click handlers and chooses visibility. Null data always hides the
     * view. Otherwise the card shows only when now is later than the stored close time plus one
     * calendar day. For example, closed at time T, it stays hidden until about T + 86,400,000 ms
     * on an ordinary day.
     */
    fun fitExperienceCard(dataBean: NewUserRightsResult.Data?) {
        activityDataBean = dataBean
        // Set on every call, even when the whole view is then hidden.
        layout_layer_1.visibility = View.VISIBLE
        if (dataBean == null) {
            isShow = false
            bindViewWithExperienceCard()
            return
        }
        //判断当前与上次关闭的时间是否间隔一天
        if (Calendar.getInstance().timeInMillis > getDateAfter(getLongValue(spKey), 1)) {
            //显示
            isShow = true
            bindViewWithExperienceCard()
        } else {
            //不显示
            isShow = false
            bindViewWithExperienceCard()
        }
    }

    /**
     * In the shown branch, content and listeners are re-read from activityDataBean on each call.
     * setOnClickListener replaces the earlier listener rather than adding another. The description
     * keeps its previous text when showMsg is empty. In the hidden branch, only visibility
     * changes.
     */
    private fun bindViewWithExperienceCard() {
        if (isShow) {
            visibility = VISIBLE
            mHomefragmentActivityFreshmanCloseImg.setOnClickListener {
                // The close time is saved first, so a later fitExperienceCard call within a day
                // takes the hidden branch.
                setLongValue(spKey, Calendar.getInstance().timeInMillis)
                isShow = false
                bindViewWithExperienceCard()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
            mHomefragmentActivityFreshmanActionBtn.setOnClickListener {
                // Routes to jumpUrl, then builds a click event with the same fields as the
                // exposure event.
                UrlRouter(context).router(activityDataBean?.jumpUrl)
                val json = JSONObject()
                try {
                    json.put("store_id", storeId)
                    json.put("store_name", storeName)
                    // page_name lives in the companion object, so every instance reports the same
                    // value.
                    json.put("page_name", page_name)
                    json.put("activity_name", activityDataBean?.guideType)
                    json.put("link", activityDataBean?.jumpUrl)
                    json.put("button_name", activityDataBean?.buttonMsg)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                ThirdLog.logTrack("float_experience_card_click", json)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
            ImageLoadFactory.getLoad().loadRoundImage(mHomefragmentActivityFreshmanAvatarImg, activityDataBean?.icon,
                    DensityUtils.dip2px(context, 23f), R.mipmap.default11)
            mHomefragmentActivityFreshmanActionBtn.setText(activityDataBean?.buttonMsg)
            if (!TextUtils.isEmpty(activityDataBean?.showMsg)) {
                mHomefragmentActivityFreshmanDescTxt.setText(Html.fromHtml(activityDataBean?.showMsg))
            }
            val json = JSONObject()
            try {
                json.put("store_id", storeId)
                json.put("store_name", storeName)
                json.put("page_name", page_name)
                json.put("activity_name", activityDataBean?.guideType)
                json.put("link", activityDataBean?.jumpUrl)
                json.put("button_name", activityDataBean?.buttonMsg)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Reported on every bind that shows the card, not once per card.
            ThirdLog.viewExposureTrack(freshView, "float_experience_card_exposure", json)
            //添加
            if (freshView.parent == null) {
                addView(freshView)
            }
        } else {
            visibility = View.GONE
        }
    }

    private fun getLongValue(name: String): Long {
        return LocalStore.getInstance().getLong(name)
    }

    private fun setLongValue(name: String, value: Long) {
        LocalStore.getInstance().setLong(name, value)
    }

    /**
     * Only calls that have already executed are cancelled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (callSet.size > 0) {
            for (item in callSet) {
                if (item.isExecuted()) {
                    item.cancel()
                }
            }
        }
    }


    fun pend(call: Call?) {
        if (call != null) {
            callSet.add(call)
        }
    }


    //传入毫秒时间，返回增加 day 天后的时间
    fun getDateAfter(d: Long, day: Int): Long {
        val now = Calendar.getInstance()
        now.timeInMillis = d
        now[Calendar.DATE] = now[Calendar.DATE] + day
        return now.timeInMillis
    }

    companion object {
        /**
         * Mutable and shared by all instances; set it before a bind so the events carry the
         * intended page.
         */
        var page_name: String = "secondaryPage"
    }
}
