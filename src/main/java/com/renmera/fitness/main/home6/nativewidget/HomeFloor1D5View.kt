/*
 * Builds the home page floor that can stick to the top: an inline list item that wraps a
 * HomeCourseDynaimc widget, a sticky copy of the same layout, and the request that loads their
 * data. TopFloorDataSource.getRemoteData posts one RPC and resumes with a HomeTopFloorResult,
 * which both views pass to the inner widget through onBindViewHolderStatic. Both views are built
 * by UiBuilderHome.getLayout, so onBindViewHolderStatic can find the inner widget as the first
 * child of the container. The inline item hides its inner content while the activity's
 * layout_floor_1_5 layout is visible, and sends its touches to whichever copy is showing.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.renmera.commonui.stickyheader.StickyHeaderModel
import com.renmera.commonui.stickyheader.VisibleChangeFrameLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.response.HomeTopFloorResponse
import com.renmera.fitness.main.home6.bean.response.HomeTopFloorResult
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Request
import okhttp3.Call

/**
 * 首页-吸顶-1-5楼层
 */
class HomeFloor1D5View(itemView: View) {

    /**
     * Sticky header model that builds and binds its own copy of the floor, keeping one inner
     * holder per sticky view and reusing it across binds.
     */
    class HomeFloor1D5StickyAdapter : StickyHeaderModel<HomeTopFloorResult>() {

        var holder: HomeCourseDynaimc.UiBuilderHome? = null

        var attachStateChangeListenerAdded: Boolean = false

        /**
         * A fresh view drops the old holder and listener flag, so the next onBindView builds a new
         * inner holder from this view and registers the attach listener on it.
         */
        override fun getStickyView(context: Context): View {
            val view = UiBuilderHome.getLayout(
                context,
                null
            )
            attachStateChangeListenerAdded = false
            holder = null
            return view
        }

        /**
         * The first bind after getStickyView creates the holder; later binds pass it back, so the
         * same inner widget is rebound rather than recreated.
         */
        override fun onBindView(view: View?, data: HomeTopFloorResult?) {
            view ?: return
            holder = UiBuilderHome.onBindViewHolderStatic(
                holder,
                view.context as Activity,
                view,
                data
            ) {  }
            // The flag keeps this to one listener per view; without it each rebind would add
            // another listener and forward each attach and detach several times.
            if (!attachStateChangeListenerAdded) {
                attachStateChangeListenerAdded = true
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        holder?.onAttachView()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        holder?.onDetachedView()
                    }
                })
            }
        }
    }

    class UiBuilderHome(itemView: View) : HomeWidgetUi(itemView) {

        var mOutLayout: VisibleChangeFrameLayout? = null

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                // Inflated with attachToRoot false so the caller decides where the view goes; the
                // inner widget is added as the container's only child, which
                // onBindViewHolderStatic relies on.
                val view =
                    LayoutInflater.from(context).inflate(R.layout.act_homepage_native_viewholder_floor1d5, parent, false)
                val containerView = view.findViewById<ViewGroup>(R.id.layout_container_view)
                val innerView: View = HomeCourseDynaimc.UiBuilderHome.getLayout(context, containerView)
                containerView.addView(innerView)
                return view
            }

            @JvmStatic
            fun onBindViewHolderStatic(
                holder: HomeCourseDynaimc.UiBuilderHome?,
                activity: Activity,
                itemView: View,
                data: Any?,
                removeData: (Any?) -> Any?
            ): HomeCourseDynaimc.UiBuilderHome {
                // With a null holder, the inner holder is built from child 0 of
                // layout_container_view, so itemView must come from getLayout. Only a
                // HomeTopFloorResult hands on its data; any other value, including null, binds the
                // inner widget with null.
                var home = holder
                if (home == null) {
                    val containerView = itemView.findViewById<ViewGroup>(R.id.layout_container_view)
                    home = HomeCourseDynaimc.UiBuilderHome(containerView.getChildAt(0))
                }
                home.onBindViewHolder(activity, if (data is HomeTopFloorResult) data.data else null, removeData)
                return home
            }
        }

        var homeCourseDynamicUI: HomeCourseDynaimc.UiBuilderHome? = null

        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            // Looked up in the activity, not in the item, so it is null when the activity has no
            // such view, and then no visibility listener is set.
            mOutLayout = activity.findViewById(R.id.layout_floor_1_5)
            val viewTouch: View = itemView.findViewById(R.id.layout_container_event)
            val innerView = itemView.findViewById<ViewGroup>(R.id.layout_container_view)
            // Example: when the outer layout turns VISIBLE, the inner container turns INVISIBLE
            // and keeps its space; GONE or INVISIBLE on the outer layout shows it again.
            mOutLayout?.setVisibilityChangeListener { visibility: Int ->
                //如果吸顶fixed的view显示，内部的组件就无需处理事件
                innerView.visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            }
            // Touches on layout_container_event go to the inner container while it is visible,
            // otherwise to the activity's outer layout, and that view's result is returned as
            // consumed or not.
            viewTouch.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    //如果吸顶fixed的view显示，内部的组件就无需处理事件,当无需处理按照之前的处理事件的逻辑进行
                    return if (innerView.visibility == View.VISIBLE) {
                        innerView.dispatchTouchEvent(event)
                    } else {
                        mOutLayout!!.dispatchTouchEvent(event)
                    }
                }
            })
            // Kept in a field so rebinding reuses the inner holder and the attach and detach
            // overrides below can forward to it.
            homeCourseDynamicUI = Companion.onBindViewHolderStatic(
                homeCourseDynamicUI,
                activity,
                itemView,
                data,
                removeData
            )
        }



        override fun onAttachView() {
            super.onAttachView()
            homeCourseDynamicUI?.onAttachView()
        }

        override fun onDetachedView() {
            super.onDetachedView()
            homeCourseDynamicUI?.onDetachedView()
        }

    }

    /**
     * Single shared instance; result holds the last delivered value and each response replaces it.
     */
    object TopFloorDataSource : HomeRemoteDataSource {

        var result: HomeTopFloorResult? = null

        /**
         * The body holds requestData and, only for a logged-in user, a userId key; the Call from
         * ApiFactory is returned.
         */
        fun queryHomePageTopFloor(callBack: ApiCallback<HomeTopFloorResponse>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.guide.api.BffApi", "homePageTopFloor", "v2")
            val map = HashMap<String, Any>()
            val requestData = HashMap<String, Any>()
            if (UserInfoManager.isLogin()) {
                map["userId"] = ""
            }
            map["requestData"] = requestData
            return ApiFactory.getInstance().post(apiInfo, map, callBack)
        }

        /**
         * Suspends until a callback fires; errors and failures are not thrown but turned into a
         * result, so the caller always gets a HomeTopFloorResult.
         */
        override suspend fun getRemoteData(
            activity: ComponentActivity?,
            config: HomeConfigBean.FloorBean?,
            refresh: Boolean
        ): HomeTopFloorResult = suspendCoroutine { continuation ->
            TopFloorDataSource.queryHomePageTopFloor(object : ApiCallback<HomeTopFloorResponse>() {
                override fun onSuccess(response: HomeTopFloorResponse) {
                    result = HomeTopFloorResult()
                    result!!.data = response
                    continuation.resume(result!!)
                }

                override fun onError(netModel: ApiResponse?) {
                    // on error an empty response is delivered instead of failing
                    result = HomeTopFloorResult()
                    result!!.data = HomeTopFloorResponse()
                    continuation.resume(result!!)
                }

                // Ends the same way as onError: a result that wraps a new HomeTopFloorResponse, so
                // the suspended caller resumes instead of waiting.
                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                    result = HomeTopFloorResult()
                    result!!.data = HomeTopFloorResponse()
                    continuation.resume(result!!)
                }
            })
        }
    }

}
