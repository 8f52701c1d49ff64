/*
 * Builds a home-page floor that shows a HomeCourseDynaimc.UiBuilderHome content view, and loads
 * the latest-appointment data it binds. LatestAppointRepository turns a callback-based POST into a
 * suspending result. UiBuilderHome binds the copy inside a list item, and StickyFloorAdapter
 * builds and binds a separate sticky copy. Both go through getLayout and onBindViewHolderStatic,
 * so each view gets its inner holder once and is rebound after that.
 */
package com.renmera.fitness.main.home5.nativewidget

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
import com.renmera.fitness.main.home5.bean.HomeFloorRequest
import com.renmera.fitness.main.home5.bean.response.LatestAppointResult
import com.renmera.fitness.main.home5.bean.response.UserLatestAppointResponse
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import okhttp3.Request
import okhttp3.Call
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HomeFloor1D5View(itemView: View) {

    class UiBuilderHome(itemView: View) : HomeWidgetUi(itemView) {


        /**
         * Looked up from the activity, not the item, on each bind. If it is null, no visibility
         * listener is set and the inline content stays visible.
         */
        var mOutLayout: VisibleChangeFrameLayout? = null

        /**
         * Created on the first bind and reused on later binds of this item.
         */
        var homeCourseDynamicUI: HomeCourseDynaimc.UiBuilderHome? = null;

        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            mOutLayout = activity.findViewById(R.id.layout_floor_1_5)
            val cover: View = itemView.findViewById(R.id.layout_container_event)
            val contentContainer: ViewGroup? = itemView.findViewById(R.id.layout_container_view)

            // Hide the inline content while the outer sticky copy is visible
            mOutLayout?.setVisibilityChangeListener { visibility ->
                if (visibility == View.VISIBLE) {
                    contentContainer?.visibility = View.INVISIBLE
                } else {
                    contentContainer?.visibility = View.VISIBLE
                }
            }


            // Forward touches to whichever container is currently shown
            cover.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // The cover consumes the touch only if the container it forwards to handles
                    // it. The item layout must contain layout_container_view, because it is
                    // dereferenced with !!.
                    return if (contentContainer!!.visibility == View.VISIBLE) {
                        contentContainer.dispatchTouchEvent(event)
                    } else {
                        mOutLayout!!.dispatchTouchEvent(event)
                    }
                }

            })

            // Passing the current holder back in means a new one is built only when it is still
            // null.
            homeCourseDynamicUI = UiBuilderHome.onBindViewHolderStatic(homeCourseDynamicUI, activity, itemView, data, removeData)
        }

        /**
         * Before the first bind the inner holder is null, so only the base behaviour runs here and
         * in onDetachedView.
         */
        override fun onAttachView() {
            super.onAttachView()
            homeCourseDynamicUI?.onAttachView()
        }

        override fun onDetachedView() {
            super.onDetachedView()
            homeCourseDynamicUI?.onDetachedView()
        }

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                // The layout is inflated with attachToRoot set to false, so parent only supplies
                // layout params and may be null, as StickyFloorAdapter passes.
                val layout = LayoutInflater.from(context).inflate(R.layout.act_homepage_native_viewholder_floor1d5, parent, false)

                val contentContainer: ViewGroup = layout.findViewById(R.id.layout_container_view)
                // The inner course view becomes child 0 of the container, and
                // onBindViewHolderStatic relies on that index to find it again.
                contentContainer.addView(HomeCourseDynaimc.UiBuilderHome.getLayout(context, contentContainer))

                return layout
            }

            @JvmStatic
            fun onBindViewHolderStatic(holder: HomeCourseDynaimc.UiBuilderHome?, activity: Activity, itemView: View, data: Any?, removeData: (Any?) -> Any?): HomeCourseDynaimc.UiBuilderHome {

                var holdNew = holder;
                // With a null holder, the inner view is read back as child 0 of
                // layout_container_view, so itemView must be a layout built by getLayout.
                if (holder == null) {
                    val contentContainer: ViewGroup = itemView.findViewById(R.id.layout_container_view)
                    val itemView1 = contentContainer.getChildAt(0);
                    holdNew = HomeCourseDynaimc.UiBuilderHome(itemView1)
                }
                // Any other type, including null, binds the inner view with null data.
                val result = if (data is LatestAppointResult)
                    data
                else
                    null
                holdNew!!.onBindViewHolder(activity, result?.data, removeData)

                return holdNew
            }
        }
    }

    object LatestAppointRepository : HomeWidgetDataSource {

        /**
         * Overwritten on every getRemoteData call and shared by all callers, since it lives in an
         * object.
         */
        var result: LatestAppointResult? = null


        override suspend fun getRemoteData(activity: ComponentActivity, params: HomeFloorRequest, existCache: Boolean): LatestAppointResult {
            // Each of the three callbacks resumes exactly once with a fresh LatestAppointResult.
            // The params and existCache arguments are not read.
            return suspendCoroutine<LatestAppointResult> {
                queryUserLatestAppoint(object : ApiCallback<UserLatestAppointResponse>() {
                    override fun onSuccess(response: UserLatestAppointResponse) {
                        result = LatestAppointResult()
                        result!!.data = response
                        it.resume(result!!)
                    }

                    // Errors and failures resume with an empty UserLatestAppointResponse instead
                    // of throwing, so the caller always receives a result.
                    override fun onError(netModel: ApiResponse?) {
                        result = LatestAppointResult()
                        result!!.data = UserLatestAppointResponse()
                        it.resume(result!!)
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, throwable: Request?) {
                        result = LatestAppointResult()
                        result!!.data = UserLatestAppointResponse()
                        it.resume(result!!)
                    }

                })
            }

        }


        /**
         * getRemoteData ignores the returned Call and receives the response only through callBack.
         */
        fun queryUserLatestAppoint(callBack: ApiCallback<UserLatestAppointResponse>): Call {
            val apiInfo = RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi", "queryUserLatestAppointV1", "v2")
            val postParams = HashMap<String, Any>()
            val requestData = HashMap<String, Any>()
            if (UserInfoManager.isLogin()) {
                postParams["userId"] = ""
            }
            // requestData is always sent as an empty map.
            postParams["requestData"] = requestData
            return ApiFactory.getInstance().post(apiInfo, postParams, callBack)
        }
    }

    class StickyFloorAdapter : StickyHeaderModel<LatestAppointResult>() {
        var holder: HomeCourseDynaimc.UiBuilderHome? = null
        /**
         * Prevents a second attach listener when onBindView runs again on the same view.
         */
        var attachStateChangeListenerAdded = false

        override fun getStickyView(context: Context): View {
            val view = UiBuilderHome.getLayout(context, null)
            // Resetting both fields makes the next bind create a holder for this new view and
            // register a listener on it.
            attachStateChangeListenerAdded = false
            holder = null
            return view
        }

        override fun onBindView(view: View?, data: LatestAppointResult?) {
            if (view == null) {
                return
            }

            // The cast throws if the view's context is not an Activity.
            val activity: Activity = view.context as Activity

            holder = UiBuilderHome.onBindViewHolderStatic(holder, activity, view, data, {

            })

            if (!attachStateChangeListenerAdded) {
                attachStateChangeListenerAdded = true;

                // Attach and detach events reach whichever holder is current when they fire.
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewDetachedFromWindow(v: View) {
                        holder?.onDetachedView()
                    }

                    override fun onViewAttachedToWindow(v: View) {
                        holder?.onAttachView()
                    }


                })
            }
        }
    }


}
