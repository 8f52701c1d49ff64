/*
 * Loads the newest message-box entry for the home page and shows it as a single tappable row.
 * LatestPushBoxLoader sends one RPC request and turns every outcome into a HomeMessageBoxBean, so
 * getRemoteData always resumes with a value. UiBuilderHome then binds that bean. A bean carrying a
 * latestMessage opens the row to a fixed height, fills in the icon, title, time and unread dot,
 * and logs an exposure; any other bean collapses the row to zero height. The bound data rides on
 * the row's tag, so onClick can read it back, route to the message box and log the click.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity

import com.bumptech.glide.Glide
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.business.utils.DateTimeUtil
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.bean.HomeBeans.GroupConfig
import com.renmera.fitness.main.home5.bean.response.HomeMessageBoxBean
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import okhttp3.Call
import okhttp3.Request

import org.json.JSONObject

class HomeMessageBox(itemView: View) {

    object LatestPushBoxLoader : HomeWidgetDataSource {
        //消息盒子最新消息
        fun queryLatestPushBoxMessage(callBack: ApiCallback<HomeMessageBoxBean>): Call? {
            // The request body nests apiParams under requestData beside a userId entry, and the
            // app name is fixed to FITNESS.
            val apiParams = HashMap<String, Any>().apply {
                put("appName", "FITNESS")
            }
            val query = HashMap<String, Any>()
            query["userId"] = ""
            query["requestData"] = apiParams
            val apiInfo = RpcApiInfo("com.lanvivia.dubbo.api.push.PushMessageBoxService", "queryLatestPushBoxMessage", "v2");
            // Returns the OkHttp Call from the factory, which a caller can keep in order to cancel
            // it; results arrive through callBack.
            return ApiFactory.getInstance().post(apiInfo, query, callBack)
        }

        /**
         * Bridges the callback API into a suspend call, and none of the three parameters is read
         * here. Each path calls resume exactly once: with the server bean on success, and with a
         * new empty bean on error, on failure or when no user is logged in. So the caller gets no
         * exception from the network outcome.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, groupConfig: GroupConfig?, cacheData: Boolean): HomeMessageBoxBean = suspendCoroutine { conti ->
            if (UserInfoManager.isLogin()) {
                queryLatestPushBoxMessage(object : ApiCallback<HomeMessageBoxBean>() {
                    override fun onSuccess(response: HomeMessageBoxBean) {
                        conti.resume(response)
                    }

                    override fun onError(netModel: ApiResponse?) {
                        conti.resume(HomeMessageBoxBean())
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        conti.resume(HomeMessageBoxBean())
                    }
                })
            } else {
                conti.resume(HomeMessageBoxBean())
            }
        }
    }

    class UiBuilderHome(itemView: View) : HomeWidgetUi(itemView), View.OnClickListener {

        override fun onBindViewHolder(activity: Activity, viewData: Any?, removeData: (Any?) -> Any?) {
            // A null viewData goes to the collapse branch, while a value of any other type throws
            // ClassCastException at this cast.
            var bean = viewData as HomeMessageBoxBean?
            if (bean?.data?.latestMessage != null) {
                layout_message_container.layoutParams.height = DensityUtils.dip2px(52)
                // Assigning layoutParams back to the view requests a new layout, which makes the
                // height change just above take effect.
                layout_message_container.layoutParams = layout_message_container.layoutParams
                layout_message_bg_container.setRadius(DensityUtils.dip2px(12))
                Glide.with(activity)
                        .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, bean.data?.latestMessage?.cicon))
                        .into(iv_message_icon)
                tv_message_content.text = bean.data?.latestMessage?.title
                // ctime is treated as seconds. For example, 1500 becomes 1_500_000 ms before
                // formatting. A missing ctime clears the time, so a reused view does not keep the
                // time of the message bound before.
                tv_message_time.text = ""
                bean.data?.latestMessage?.ctime?.apply {
                    // seconds to milliseconds
                    tv_message_time.text = DateTimeUtil.getTime(this * 1000)
                }

                // Only an explicit true shows the dot; false or a missing flag hides it.
                v_red_unread.visibility = if (bean.data?.isHasNoReadMessage == true) View.VISIBLE else View.GONE

                // onClick reads this tag back as HomeMessageBoxBean.Data, so the tag and the
                // listener are set together, and only when latestMessage is non-null.
                layout_message_container.tag = bean.data
                layout_message_container.setOnClickListener(this@UiBuilderHome)
                layout_message_bg_container.visibility = View.VISIBLE
                // The exposure payload uses the same three keys as the click payload in onClick:
                // box name, message id and title.
                val msgInfo = JSONObject()
                msgInfo.put("messagebox_type", bean.data?.latestMessage?.boxName)
                msgInfo.put("push_id", bean.data?.latestMessage?.id)
                msgInfo.put("push_name", bean.data?.latestMessage?.title)
                ThirdLog.viewExposureTrack(layout_message_bg_container, "homeMessageBoxExposure", msgInfo)
            } else {
                // Hides the background and zeroes the container height so the widget takes no
                // space; the height change again relies on the reassignment on the next line.
                layout_message_bg_container.visibility = View.GONE
                layout_message_container.layoutParams.height = DensityUtils.dip2px(0)
                layout_message_container.layoutParams = layout_message_container.layoutParams
            }
        }

        /**
         * Holds the calls handed to pend. A null call is skipped, and the HashSet keeps one entry
         * per Call.
         */
        var callSet = HashSet<Call>()
        fun pend(call: Call?) {
            call?.apply { callSet.add(this) }
        }

        /**
         * On recycle, every stored call that has already been executed is cancelled, so its
         * response does not land on a reused row. Calls not yet executed are left alone, and the
         * set keeps all its entries.
         */
        override fun onViewRecycled() {
            super.onViewRecycled()
            if (callSet.size > 0) {
                callSet.forEach {
                    if (it.isExecuted) {
                        it.cancel()
                    }
                }
            }
        }

        val layout_message_container = itemView.findViewById<FrameLayout>(R.id.layout_message_container)
        val layout_message_bg_container = itemView.findViewById<RoundRelativeLayout>(R.id.layout_message_bg_container)
        val iv_message_icon = itemView.findViewById<ImageView>(R.id.iv_message_icon)
        val tv_message_content = itemView.findViewById<TextView>(R.id.tv_message_content)
        val tv_message_time = itemView.findViewById<TextView>(R.id.tv_message_time)
        val v_red_unread = itemView.findViewById<View>(R.id.v_red_unread)
        /**
         * Each click is passed to two analytics helpers, one before and one after the routing
         * logic.
         */
        override fun onClick(v: View) {
            com.bytedance.applog.tracker.Tracker.onClick(v)
            v.apply {
                when (id) {
                    R.id.layout_message_container -> {
                        (tag as HomeMessageBoxBean.Data).latestMessage!!.apply {
                            RouterHelper.goRouter(v.context, "/myAccount/messagebox")
                            val msgInfo = JSONObject()
                            msgInfo.put("messagebox_type", boxName)
                            msgInfo.put("push_id", id)
                            msgInfo.put("push_name", title)
                            ThirdLog.logTrack("homeMessageBoxClick", msgInfo)
                            LeoLog.logElementClick("homeMessageBoxClick", "Home", msgInfo)
                        }
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        companion object ViewFactory {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                // attachToRoot is false, so the parent only supplies layout params and attaching
                // the view is left to the caller.
                return LayoutInflater.from(context).inflate(R.layout.act_homepage_native_viewholder_message_box, parent, false)
            }
        }
    }
}
