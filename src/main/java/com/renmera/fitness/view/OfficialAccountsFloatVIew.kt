/*
 * Provides a floating prompt view for following an official account. The close icon hides the view
 * and records the close time in milliseconds. A tap on the view's body reads the data passed to
 * setData: a bound user is routed to jumpUrl, and an unbound user starts a WeChat authorization
 * request. The companion keys name the preference entries this view writes.
 */
package com.renmera.fitness.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.AppKeys
import com.common.business.router.UrlRouter
import com.common.business.utils.ToastUtils
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.detail.tracking.CourseLogUtil
import com.renmera.fitness.model.bean.UserSubscribeWxBean
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.sdk.common.utils.ToastUtils as ToastHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class OfficialAccountsFloatVIew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val KEY_CLOSE_TIME = "fv_official_close_time"
        const val KEY_BIND_WX_SCENE = "bind_wx_scene"
    }

    private var mData: UserSubscribeWxBean.Data? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This is wired up in onFinishInflate, so the inflated layout must contain a child with id
        // fv_close.
        findViewById<ImageView>(R.id.fv_close).setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            visibility = View.GONE
            PreferenceHelper.getInstance().setLong(KEY_CLOSE_TIME, System.currentTimeMillis())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            CourseLogUtil.logTrack("follow_click")
            // When setData has not been called, or isBindWx is null, neither branch runs and
            // the click is only tracked.
            if (mData?.isBindWx == true) {
                // 跳转
                UrlRouter(context).router(mData?.jumpUrl)
                // This track call is needed here because the return below skips the one at the end
                // of the handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            if (mData?.isBindWx == false) {
                bindWx()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setData(data: UserSubscribeWxBean.Data) {
        this.mData = data
    }

    /**
     * The bind scene is written before the request is sent, and only when WeChat is installed.
     * Otherwise nothing is stored and only a toast is shown.
     */
    private fun bindWx() {
        if (ToastUtils.isWXAppInstalled(context)) {
            PreferenceHelper.getInstance()
                .setString(KEY_BIND_WX_SCENE, "scene_official")
            // A new API object is created and registered with the release app id each time binding
            // runs.
            val iwxapi = WXAPIFactory.createWXAPI(context, AppKeys.WX_APPID_RELEASE, false)
            iwxapi?.registerApp(AppKeys.WX_APPID_RELEASE)

            // The request's state carries the versionCode string read from shared preferences.
            val req = SendAuth.Req()
            // 授权读取用户信息
            req.scope = "snsapi_userinfo"
            // 自定义信息
            req.state = SharedPreferencesManager.getInstance().getString("versionCode")
            iwxapi?.sendReq(req)
        } else {
            ToastHelper.showShort("未安装微信")
        }
    }
}
