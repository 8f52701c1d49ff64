/*
 * Shows the latest message-box entry on the home screen and loads it from the server.
 * HomeMessageBoxLoader.getRemoteData suspends until queryLatestPushBoxMessage's callback fires. A
 * logged-out user, an error or a failure all resume with an empty HomeMessageBoxBean instead of
 * throwing. UiBuilderHome.onBindViewHolder then either sizes the container to 52dp and fills the
 * icon, title, time and unread dot, or collapses it to zero height. The bound data object is kept
 * as the container's tag, so onClick routes and tracks the same message that was shown.
 */
package com.renmera.fitness.main.home6.nativewidget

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
import com.renmera.business.utils.DateTimeUtil as TimeUtils
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.response.HomeMessageBoxBean
import com.renmera.ledian.LedianNodeBinder
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.utils.DensityUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Request
import org.json.JSONObject

/**
 * Only groups the view binder and the loader as nested types; the outer class holds no state of
 * its own.
 */
class HomeMessageBox(itemView: View) {

    class UiBuilderHome(itemView: View) : HomeWidgetUi(itemView), View.OnClickListener {
        companion object {

            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                // attachToRoot is false, so parent only supplies layout params and the caller adds
                // the returned view itself.
                return LayoutInflater.from(context).inflate(R.layout.act_homepage_native_viewholder_message_box, parent, false)
            }
        }

        val layout_message_container: FrameLayout //容器
        val layout_message_bg_container: RoundRelativeLayout //背景容器
        val iv_message_icon: ImageView //消息icon
        val tv_message_content: TextView //消息内容
        val tv_message_time: TextView //消息时间
        val v_red_unread: View //未读红点
        init {
            layout_message_container = itemView.findViewById(R.id.layout_message_container)
            layout_message_bg_container = itemView.findViewById(R.id.layout_message_bg_container)
            iv_message_icon = itemView.findViewById(R.id.iv_message_icon)
            tv_message_content = itemView.findViewById(R.id.tv_message_content)
            tv_message_time = itemView.findViewById(R.id.tv_message_time)
            v_red_unread = itemView.findViewById(R.id.v_red_unread)
        }
        /**
         * data must be null or a HomeMessageBoxBean, since any other type throws at the cast. The
         * view ends in one of two states: filled and 52dp tall when data and latestMessage are
         * both present, otherwise collapsed.
         */
        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            if (null != data) {
                val bean = data as HomeMessageBoxBean
                if (bean.data != null  && bean.data!!.latestMessage != null) {
                    val messageInfo = bean.data!!.latestMessage!!
                    // 控件可见
                    val layoutParams = layout_message_container.getLayoutParams()
                    // The height is set again on every bind because the empty branches set it to
                    // 0, and a reused view would otherwise stay collapsed.
                    layoutParams.height = DensityUtils.dip2px(52)
                    layout_message_container.setLayoutParams(layoutParams)
                    layout_message_bg_container.setRadius(DensityUtils.dip2px(12))
                    Glide.with(activity)
                            .load(ImageUrlHelper.handleUrl(IImage.OriginSize.SUPPER_SMALL, messageInfo.getCicon()))
                            .into(iv_message_icon)
                    tv_message_content.setText(messageInfo.getTitle())
                    // When ctime is null, the time text is cleared, so a reused view does not keep
                    // what it showed before.
                    var time = messageInfo.getCtime()
                    if (time != null) {
                        // ctime is multiplied by 1000 before formatting, so a ctime of 90 is
                        // passed to getTime as 90000.
                        tv_message_time.setText(TimeUtils.getTime(time *1000))
                    } else {
                        tv_message_time.setText("")
                    }
                    // Only an explicit true shows the dot; both null and false hide it.
                    v_red_unread.setVisibility(if (bean.data!!.isHasNoReadMessage == true) View.VISIBLE else View.GONE
                    )
                    // onClick reads this tag back and casts it to HomeMessageBoxBean.Data, so the
                    // tag and the listener must be set together.
                    layout_message_container.setTag(bean.data)
                    layout_message_container.setOnClickListener(this)
                    //控件逻辑
                    layout_message_bg_container.setVisibility(View.VISIBLE)
                    // The exposure payload uses the same three keys as the click payload in
                    // onClick, so the two events can be matched per message.
                    val json = JSONObject()
                    json.put("messagebox_type", messageInfo.getBoxName())
                    json.put("push_id", messageInfo.getId())
                    json.put("push_name", messageInfo.getTitle())
                    ThirdLog.viewExposureTrack(layout_message_bg_container, "homeMessageBoxExposure", json)
                    LedianNodeBinder.bindChildNodeCode("167", layout_message_container)
                    // This binds the same object that was stored as the tag, under the same node
                    // code used on the line above.
                    LedianNodeBinder.setSelfData("167", layout_message_container, "queryLatestPushBoxMessage", bean.data)
                }else{
                    // 没有数据不显示
                    layout_message_bg_container.setVisibility(View.GONE)
                    // The container stays in the layout with zero height, while the background
                    // child is set to GONE.
                    var layoutParams = layout_message_container.getLayoutParams()
                    layoutParams.height = DensityUtils.dip2px(0)
                    layout_message_container.setLayoutParams(layoutParams)
                }
            }else{
                // 没有数据不显示
                layout_message_bg_container.setVisibility(View.GONE)
                var layoutParams = layout_message_container.getLayoutParams()
                layoutParams.height = DensityUtils.dip2px(0)
                layout_message_container.setLayoutParams(layoutParams)
            }

        }

        /**
         * The listener is only attached once latestMessage is non-null, which is what the non-null
         * assertion below depends on.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.layout_message_container) {
                val mData = v.getTag() as HomeMessageBoxBean.Data
                val latestMessage = mData.latestMessage!!

                // 跳转消息中心
                RouterHelper.goRouter(v.context, "/myAccount/messagebox")
                // The payload is rebuilt from the tagged data at click time rather than cached
                // from bind.
                val json = JSONObject()
                json.put("messagebox_type", latestMessage.getBoxName())
                json.put("push_id", latestMessage.getId())
                json.put("push_name", latestMessage.getTitle())
                ThirdLog.logTrack("homeMessageBoxClick", json)
                LeoLog.logElementClick("homeMessageBoxClick", "Home", json)
            }
        }

        //缓存请求防泄漏
        var callSet: HashSet<Call> = HashSet()
        /**
         * Null calls are skipped, and because the set is a HashSet, adding the same call twice
         * stores it once.
         */
        fun pend(call: Call?) {
            if (call != null) {
                callSet.add(call)
            }
        }

        /**
         * Only calls that have already been executed are cancelled here.
         */
        override fun onViewRecycled() {
            super.onViewRecycled()
            if (callSet.size > 0) {
                for (mCall in callSet) {
                    if (mCall.isExecuted) {
                        mCall.cancel()
                    }
                }
            }
        }
    }

    /**
     * A stateless singleton, so each call to getRemoteData issues its own request.
     */
    object HomeMessageBoxLoader : HomeLoadMoreRequest {
        /**
         * Every path resumes the continuation exactly once. A failed or skipped load yields a
         * fresh HomeMessageBoxBean, which the binder shows collapsed whenever its data or
         * latestMessage is null.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, groupBean: HomeConfigBean.GroupBean2?, isRefresh: Boolean): HomeMessageBoxBean {
            return suspendCoroutine { c ->
                if (UserInfoManager.isLogin()) {
                    queryLatestPushBoxMessage(object : ApiCallback<HomeMessageBoxBean>() {
                        override fun onSuccess(data: HomeMessageBoxBean) {
                            c.resume(data)
                        }

                        override fun onError(netModel: ApiResponse?) {
                            c.resume(HomeMessageBoxBean())
                        }

                        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                            c.resume(HomeMessageBoxBean())
                        }
                    })
                } else {
                    c.resume(HomeMessageBoxBean())
                }
            }
        }

        /**
         * The request body is a map holding userId and a nested requestData map with appName. The
         * returned Call lets a caller hand it to pend, but getRemoteData does not keep it.
         */
        fun queryLatestPushBoxMessage(callBack: ApiCallback<HomeMessageBoxBean>): Call {
            val apiInfo = RpcApiInfo("com.lanvivia.dubbo.api.push.PushMessageBoxService", "queryLatestPushBoxMessage", "v2")
            val param: MutableMap<String, Any> = HashMap()
            val requestData: MutableMap<String, Any> = HashMap()
            requestData["appName"] = "FITNESS"
            param["userId"] = ""
            param["requestData"] = requestData
            return ApiFactory.getInstance().post(apiInfo, param, callBack)
        }
    }

}
