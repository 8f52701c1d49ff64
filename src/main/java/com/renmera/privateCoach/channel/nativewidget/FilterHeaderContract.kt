/*
 * Provides the filter header row of the channel list and a sticky copy of it. FilterRemoteLoader
 * turns the callback-based ModuleConfigApi.getCoachOptionsNew request into a suspend call that
 * returns a CoachBigFilterBeanV3 once a callback arrives, using a fallback bean on error or
 * failure. The list row and the sticky header inflate the same layout and bind through the shared
 * onBindViewHolderStatic, differing only in the isSticky flag.
 */
package com.renmera.privateCoach.channel.nativewidget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.renmera.commonui.stickyheader.StickyHeaderModel
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.api.ModuleConfigApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean.GroupsBean
import com.renmera.privateCoach.view.homeheadview.FilterHeaderViewV4
import com.renmera.sdk.common.utils.LogUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Request

/**
 * 头部：筛选框
 */
class FilterHeaderContract {

    object FilterRemoteLoader : ChannelListApi {

        override suspend fun getRemoteData(activity: ComponentActivity?, groupsBean: GroupsBean?, params: Map<Any, Any?>?, isLoadFirst: Boolean): CoachBigFilterBeanV3? {

            // suspendCoroutine parks the caller until FilterOptionsCallback resumes it; the return
            // type is nullable, but every callback path resumes with a non-null bean.
            return suspendCoroutine { continuation ->
                //获取教练筛选数据
                ModuleConfigApi.getCoachOptionsNew(
                    FilterOptionsCallback(continuation)
                )

            }

        }

        /**
         * Resuming one continuation twice throws IllegalStateException, so only one of these three
         * methods may run per request.
         */
        class FilterOptionsCallback(private val continuation: Continuation<CoachBigFilterBeanV3>) : ApiCallback<CoachBigFilterBeanV3>() {

            override fun onSuccess(response: CoachBigFilterBeanV3) {
                continuation.resume(response)

            }

            /**
             * On an error response, resumes with a bean built from -1 and two nulls, so the
             * waiting code gets a value instead of an exception.
             */
            override fun onError(netModel: ApiResponse?) {
                //出错时返回默认数据
                val response = CoachBigFilterBeanV3(-1, null, null)
                continuation.resume(response)

            }

            /**
             * A failed request takes the same fallback as onError.
             */
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                //失败时返回默认数据
                val response = CoachBigFilterBeanV3(-1, null, null)
                continuation.resume(response)

            }

        }
    }

    class UiBuilder(itemView: View?) : AbsViewHolder(itemView) {

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                // attachToRoot is false, so the inflated root itself is returned;
                // onBindViewHolderStatic casts that root to FilterHeaderViewV4, so the layout's
                // root must be that view type.
                return LayoutInflater.from(context)
                    .inflate(R.layout.coach_list_item_filter, parent, false)

            }

            @JvmStatic
            fun onBindViewHolderStatic(activity: Activity, itemView: View, o: Any?, isSticky: Boolean, removeData: (Any?) -> Any?) {
                // Anything other than a CoachBigFilterBeanV3, null included, is only logged and
                // leaves the view as it was.
                if (o is CoachBigFilterBeanV3) {
                    (itemView as FilterHeaderViewV4).setFilterNameV3(o.data)
                    // The list row passes isSticky false and the sticky header passes true, so the
                    // bean's callback can tell which copy of the header it is wiring up.
                    o.callback?.invoke(itemView, isSticky)

                } else {
                    LogUtils.e("coach-dynamic-FilterHeaderContract", "筛选，onBindViewHolderStatic, !!!!!数据不正确")

                }

            }

        }

        override fun onBindViewHolder(activity: Activity, o: Any?, removeData: (Any?) -> Any?) {
            onBindViewHolderStatic(activity, itemView, o, false, removeData)

        }

        override fun onAttachView() {
            super.onAttachView()

        }

        override fun onDetachedView() {
            super.onDetachedView()
        }

    }

    /**
     * 粘性的筛选框
     */
    class FilterStickyHeaderModel : StickyHeaderModel<CoachBigFilterBeanV3>() {

        var holder: UiBuilder? = null

        override fun getStickyView(context: Context): View {
            LogUtils.e("coach-dynamic-FilterHeaderContract", "FilterStickyHeaderModel，getStickyView")

            return UiBuilder.getLayout(context, null)

        }

        override fun onBindView(stickyView: View?, data: CoachBigFilterBeanV3?) {
            LogUtils.e("coach-dynamic-FilterHeaderContract", "FilterStickyHeaderModel，onBindView")

            if (stickyView == null) {
                return

            }

            // stickyView.context must itself be an Activity or this cast throws; the trailing
            // lambda supplies a no-op removeData.
            UiBuilder.onBindViewHolderStatic(
                    activity = (stickyView.context as Activity),
                    itemView = stickyView,
                    o = data,
                    isSticky = true) {

                //不需要移除数据
            }
        }
    }

}
