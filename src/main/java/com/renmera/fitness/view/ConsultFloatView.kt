/*
 * Shows a floating home-screen consult notice built from a HomeConsultMessage.Data that is read
 * from the bundle under DATA_KEY. initView fills in the avatar, name and message, and stores the
 * jump URL and two flags that the click and exposure handlers read later. Tapping the root view
 * routes to the message url, logs a click event chosen by whether flag equals FLAG_QIYU, and
 * removes the float. When enableMute is 0, a mute label is shown. If the user is logged in,
 * tapping it calls muteConsult on the IO dispatcher, which wraps a callback API as a suspend call,
 * then removes the float and shows a toast on Main.
 */
package com.renmera.fitness.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.floatview.FloatView
import com.renmera.commonui.view.floatview.impl.BaseFloatView
import com.renmera.fitness.R
import com.renmera.fitness.model.api.CollectionApi
import com.renmera.fitness.model.bean.main.HomeConsultMessage
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import reddotandpush.unread.RedDotHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 首页咨询浮窗
 */
class ConsultFloatView : BaseFloatView() {

    companion object {
        const val DATA_KEY = "data_consult_fv"
        const val FLAG_QIYU = "lk_qiyu_local"
    }

    /**
     * Copied from the data's url and used only in tracking payloads; routing reads consultData.url
     * directly, so changing this field does not change where a tap goes.
     */
    var mJumpUrl: String? = null// 跳转链接
    var mIsQYMsg = false // 是否是七鱼消息
    /**
     * True only when enableMute is exactly 0; missing data or a missing field defaults to 1, which
     * hides the mute label.
     */
    var mIsMuteShow = false

    // 获取contentView id
    override fun getContentViewId(): Int {
        return R.layout.view_float_consult
    }

    override fun onViewCreated(rootView: FrameLayout) {
        super.onViewCreated(rootView)
        initView(rootView)
    }

    private fun initView(rootView: FrameLayout) {
        // The safe cast yields null if the bundle, the key or the right type is missing; every
        // view then gets null content, the url is null and both flags stay false.
        val consultData = bundle?.getSerializable(DATA_KEY) as? HomeConsultMessage.Data

        // 视图初始化
        findViewById<ImageView>(R.id.iv_photo)?.apply {
            Glide.with(AppContextHolder.getApplicationContext()).load(consultData?.senderAvatar).into(this)
        }
        findViewById<TextView>(R.id.tv_name)?.apply {
            this.text = consultData?.senderName
        }
        findViewById<TextView>(R.id.tv_content)?.apply {
            this.text = consultData?.message
        }
        mJumpUrl = consultData?.url
        // 是否显示不再弹出
        mIsMuteShow = (consultData?.enableMute ?: 1) == 0
        val muteTv = findViewById<TextView>(R.id.close_forever)
        if (mIsMuteShow) {
            muteTv?.visibility = View.VISIBLE
            // The listener keeps a reference to this view so it can launch in floatViewScope and
            // read mJumpUrl once the request finishes.
            muteTv?.setOnClickListener(MuteClickListener(this@ConsultFloatView))
        } else {
            muteTv?.visibility = View.GONE
        }
        // 是否是七鱼消息
        mIsQYMsg = consultData?.flag == FLAG_QIYU

        // Both branches route to the same url; the FLAG_QIYU branch also resets the unread count
        // to 0 and logs a different event name.
        rootView.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            if (mIsQYMsg) {
                // 七鱼
                RedDotHelper.setQYUnreadNum(0)
                UrlRouter(rootView.context).router(consultData?.url)
                // JSONObject.put can throw JSONException; the empty catch lets routing and removal
                // finish even when logging fails.
                try {
                    // 七鱼店员点击
                    val jsonObject = JSONObject()
                    jsonObject.put("jump_url", mJumpUrl)
                    ThirdLog.logTrack("home_topnotice_weidu_click", jsonObject)
                    LogUtils.e("zhangsan-fv-log", "七鱼客服点击，home_topnotice_weidu_click, jump_url=$mJumpUrl")
                } catch (e: Exception) {
                }
            } else {
                UrlRouter(rootView.context).router(consultData?.url)
                try {
                    // 首页提示点击
                    val jsonObject = JSONObject()
                    jsonObject.put("jump_url", mJumpUrl)
                    ThirdLog.logTrack("home_topnotice_click", jsonObject)
                    LogUtils.e("zhangsan-fv-log", "首页咨询点击，home_topnotice_click, jump_url=$mJumpUrl")
                } catch (e: Exception) {
                }
            }
            // Runs after routing whatever the url is, so the float closes even when the url is
            // null.
            FloatView.removeFloating(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private class MuteClickListener(private val consultView: ConsultFloatView) : View.OnClickListener {
        override fun onClick(view: View?) {
            com.bytedance.applog.tracker.Tracker.onClick(view)
            // When the user is logged out, no request is sent and the float stays open; only the
            // two tracker calls run.
            if (UserInfoManager.isLogin()) {
                consultView.floatViewScope.launch {
                    LogUtils.e("zhangsan-coroutine", "执行前: ${Thread.currentThread().name}")
                    withContext(Dispatchers.IO) {
                        LogUtils.e("zhangsan-coroutine", "io: ${Thread.currentThread().name}")
                        // Suspends on the IO thread until one of the MuteConsultCallback methods
                        // resumes the continuation.
                        val response = consultView.muteConsult()// 消费结果
                        withContext(Dispatchers.Main) {
                            LogUtils.e("zhangsan-coroutine", "main: ${Thread.currentThread().name} 返回code ${response.code}")
                            // The float is removed and the toast shown whatever response.code is,
                            // because errors and failures also resume with an empty
                            // CommonResponse.
                            FloatView.removeFloating(consultView)
                            ToastUtils.showShort("已关闭，后续不再弹出")
                            // 不再弹出点击
                            try {
                                val jsonObject = JSONObject()
                                jsonObject.put("jump_url", consultView.mJumpUrl)
                                ThirdLog.logTrack("home_topnotice_refuse_click", jsonObject)
                                LogUtils.e("zhangsan-fv-log", "不再弹出点击，home_topnotice_refuse_click, jump_url=${consultView.mJumpUrl}")
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    // 不再弹出
    internal suspend fun muteConsult(): CommonResponse {
        // suspendCoroutine needs the continuation resumed exactly once; each callback method
        // resumes it once, and a second resume would throw IllegalStateException.
        return suspendCoroutine<CommonResponse> { continuation ->
            CollectionApi.mutePreSalesConsult(MuteConsultCallback(continuation))
        }
    }

    class MuteConsultCallback(private val continuation: Continuation<CommonResponse>) : ApiCallback<CommonResponse>() {
        override fun onSuccess(response: CommonResponse) {
            continuation.resume(response)
        }

        override fun onError(netModel: ApiResponse?) {
            // Failures are turned into a default CommonResponse instead of an exception, so the
            // caller can tell them apart only by its code.
            val res = CommonResponse()
            continuation.resume(res)
        }

        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, call: Request?) {
            val res = CommonResponse()
            continuation.resume(res)
        }
    }

    override fun onViewExposure() {
        super.onViewExposure()
        // FLAG_QIYU notices log exposure with no payload and never log the mute exposure, even if
        // the mute label is visible.
        if (mIsQYMsg) {
            // 七鱼曝光
            ThirdLog.logTrack("home_topnotice_weidu_exposure")
            LogUtils.e("zhangsan-fv-log", "七鱼曝光，home_topnotice_weidu_exposure")
        } else {
            try {
                // 首页提示曝光
                val jsonObject = JSONObject()
                jsonObject.put("jump_url", mJumpUrl)
                ThirdLog.logTrack("home_topnotice_exposure", jsonObject)
                LogUtils.e("zhangsan-fv-log", "首页咨询曝光，home_topnotice_exposure, jump_url=$mJumpUrl")
            } catch (e: Exception) {
            }
            // Logs the mute-label exposure only for non-FLAG_QIYU notices where enableMute was 0.
            if (mIsMuteShow) {
                try {
                    // 不再弹出曝光
                    val jsonObject = JSONObject()
                    jsonObject.put("jump_url", mJumpUrl)
                    ThirdLog.logTrack("home_topnotice_refuse_exposure", jsonObject)
                    LogUtils.e("zhangsan-fv-log", "不再弹出曝光，home_topnotice_refuse_exposure, jump_url=$mJumpUrl")
                } catch (e: Exception) {
                }
            }
        }

    }

    // 是否振动提醒
    override fun canVibrate(): Boolean {
        // Always returns true, so every notice of this type asks to vibrate.
        return true
    }

    /**
     * Countdown ticks are ignored; the body is empty.
     */
    override fun onTimeTick(countDownSecond: Long) {
    }
}
