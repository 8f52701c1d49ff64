/*
 * Builds and drives a home-page card where the user picks interests from a three-column grid and
 * then submits or dismisses them. InterestRepository loads the interest bean through a suspend
 * call, choosing a user-specific or generic request by login state and pre-marking the bean hidden
 * from earlier choices or a stored preference. UiBuilderHome binds that bean, collapsing the card
 * to zero height when it should be hidden, and hands the list to InterestAdapter, whose cell
 * clicks flip each item's selected flag in place. Submit joins the selected ids and posts them,
 * while close either records a local preference (logged out) or calls an ignore endpoint (logged
 * in). Requests are kept in callSet so onViewRecycled can cancel the executed ones and clear the
 * set.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.business.utils.BusinessGridSpacingItemDecoration
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.MainActivity
import com.renmera.fitness.main.home5.api.HomeApi
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.HomePageViewModel
import com.renmera.fitness.main.home5.bean.response.HomeInterestFeedbackBean
import com.renmera.ledian.DynamicDataProvider
import com.renmera.ledian.LedianNodeBinder
import com.renmera.ledian.track.LeDianTracker
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Request
import org.json.JSONObject

/**
 * Groups the card's binder, data loader, grid adapter and cell holder as nested types; the outer
 * class declares no members of its own.
 */
class HomeInterestFeedback(itemView: View) {

    /**
     * Binds one HomeInterestFeedbackBean to the card view and handles the submit and close buttons
     * through the single onClick below.
     */
    class UiBuilderHome(itemView: View) : HomeWidgetUi(itemView), View.OnClickListener {

        private val layout_interest_feedback_container: RoundLinearLayout = itemView.findViewById(R.id.layout_interest_feedback_container)
        private val rv_interest_item: RecyclerView = itemView.findViewById(R.id.rv_interest_item)
        private val tv_interest_commit: TextView = itemView.findViewById(R.id.tv_interest_commit)
        private val iv_interest_close: ImageView = itemView.findViewById(R.id.iv_interest_close)

        /**
         * Network calls started from this card, filled by pend and emptied in onViewRecycled.
         */
        var callSet = HashSet<Call>()
        /**
         * Reassigned on every bind from the activity argument, so the bind throws a
         * ClassCastException unless the host is a MainActivity.
         */
        var activity: MainActivity? = null
        /**
         * Created once per binder and reused across binds; only its data is replaced.
         */
        var interestAdapter: InterestAdapter? = null
        /**
         * Obtained lazily from the activity's ViewModelStore, so it is the same instance other
         * home-page code under that activity sees, and setting refreshHomeLiveData reaches their
         * observers.
         */
        var homePageViewModel: HomePageViewModel? = null
        /**
         * Precondition: data must be a HomeInterestFeedbackBean, otherwise the cast fails.
         */
        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (data: Any?) -> Any?) {
            val bean: HomeInterestFeedbackBean = (data as HomeInterestFeedbackBean)
            this.activity = activity as MainActivity

            //无兴趣列表时不展示；已登录时受 homepageShow 控制；未登录时点击过 X 后不再展示
            var dataBean = bean.data
            // The card is hidden by forcing the item height to 0 instead of changing visibility.
            // Example: a logged-in user whose bean has homepageShow == false, or a logged-out user
            // whose bean has doNotShowWithApp == true, gets a zero-height row and no further
            // binding.
            if (dataBean == null || dataBean.list.isNullOrEmpty() || (dataBean.homepageShow == false && UserInfoManager.isLogin()) || (dataBean.doNotShowWithApp == true && !UserInfoManager.isLogin())) {
                val layoutParams = itemView.layoutParams
                layoutParams.height = DensityUtils.dip2px(0)
                itemView.layoutParams = layoutParams
                return
            }
            // Safe to force here because the check above returned early when the list was null or
            // empty.
            var list = dataBean.list!!
            if (homePageViewModel == null) {
                homePageViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
            }
            // Height must be restored to WRAP_CONTENT because this holder may have been collapsed
            // by an earlier bind or by a successful submit or close.
            val layoutParams = itemView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams


            // The rounded corners and the gradient background are rebuilt on every bind.
            layout_interest_feedback_container.setRadius(DensityUtils.dip2px(12))
            //添加渐变背景
            var gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.colors = intArrayOf(Color.parseColor("#E9D1FF"),Color.parseColor("#DAD1FF"))
            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT //渐变类型
            gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            layout_interest_feedback_container.background = gradientDrawable


            if(interestAdapter == null){
                interestAdapter = InterestAdapter()
            }
            // Layout manager and spacing decoration are set only on the first bind; adding the
            // decoration again on each rebind would stack the spacing.
            if (rv_interest_item.adapter == null) {
                rv_interest_item.layoutManager = GridLayoutManager(activity, 3)
                rv_interest_item.addItemDecoration(
                    BusinessGridSpacingItemDecoration(3, DensityUtils.dip2px(8), false, 0)
                )
                rv_interest_item.adapter = interestAdapter
            }
            // The adapter keeps the same item objects as the bean, so selections toggled in the
            // grid are what onClick and the dynamic tracking provider later read.
            interestAdapter!!.setData(list)

            // The whole bean is put in each button's tag so onClick can read the current data
            // without a field.
            tv_interest_commit.tag = data
            tv_interest_commit.setOnClickListener(this)
            iv_interest_close.tag = data
            iv_interest_close.setOnClickListener(this)

            //节点绑定 兴趣反馈提交 & 关闭按钮
            LedianNodeBinder.bindChildNodeCode("176", iv_interest_close)
            // Joins every item's id and name with commas, e.g. items (3, "Yoga") and (7, "Run")
            // give "3,7" and "Yoga,Run", attached to the card's tracking node as static data.
            var interestIds: String = ""
            var interestNames: String = ""
            val idBuilder = StringBuilder()
            val nameBuilder = StringBuilder()
            list?.let {
                for (item in it) {
                    if (idBuilder.isNotEmpty()) {
                        idBuilder.append(",")
                    }
                    idBuilder.append(item.interestId)

                    if (nameBuilder.isNotEmpty()) {
                        nameBuilder.append(",")
                    }
                    nameBuilder.append(item.interest)
                }
            }
            interestIds = idBuilder.toString()
            interestNames = nameBuilder.toString()
            LedianNodeBinder.bindChildNodeCode("168", itemView)
            LedianNodeBinder.bindChildNodeCode("172", tv_interest_commit)
            LedianNodeBinder.setSelfData("168", itemView, "interestIds", interestIds)
            LedianNodeBinder.setSelfData("168", itemView, "interestNames", interestNames)
            // Evaluated only when the tracker asks for it, so it reflects the selections at click
            // time rather than at bind time.
            LedianNodeBinder.setSelfDynamicData("172", tv_interest_commit,
                object : DynamicDataProvider {
                    override fun getDynamicProperties(): JSONObject? {
                        var selIds = ""
                        var selNames = ""
                        val bIdx = StringBuilder()
                        val bNm = StringBuilder()
                        list?.let {
                            for (item in it) {
                                if (item.selected) {
                                    if (bIdx.isNotEmpty()) {
                                        bIdx.append(",")
                                    }
                                    bIdx.append(item.interestId)

                                    if (bNm.isNotEmpty()) {
                                        bNm.append(",")
                                    }
                                    bNm.append(item.interest)
                                }
                            }
                        }
                        selIds = bIdx.toString()
                        selNames = bNm.toString()
                        // Returns null when nothing is selected, so no selection properties are
                        // attached in that case.
                        if (!TextUtils.isEmpty(selIds) && !TextUtils.isEmpty(selNames)) {
                            val data = JSONObject()
                            data.put("selectedInterestIds", selIds)
                            data.put("selectedInterestNames", selNames)
                            return data
                        }
                        return null
                    }
                })
        }

        /**
         * Every path through this method, including early returns and the thrown exceptions,
         * reports the click to both trackers first.
         */
        override fun onClick(v: View) {
            com.bytedance.applog.tracker.Tracker.onClick(v)
            when (v.id) {
                R.id.tv_interest_commit -> {
                    val tag = v.tag
                    if (tag == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        LeDianTracker.trackViewOnClick(v)
                        throw NullPointerException("null cannot be cast to non-null type com.renmera.fitness.main.home6.bean.response.HomeInterestFeedbackBean")
                    }
                    val interestFeedbackBean = tag as HomeInterestFeedbackBean
                    // Relies on bind having attached this tag only for a bean with a non-empty
                    // list.
                    val list = interestFeedbackBean.data!!.list!!
                    // Logged-out users are sent to login instead of submitting.
                    if(!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(activity, "")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        LeDianTracker.trackViewOnClick(v)
                        return
                    }

                    //提交接口
                    val builder = StringBuilder()
                    for (item in list) {
                        if (item.selected) {
                            if (builder.isNotEmpty()) {
                                builder.append(",")
                            }
                            builder.append(item.interestId)
                        }
                    }
                    // Only selected items are joined, e.g. selected ids 3 and 9 give "3,9"; an
                    // empty result shows a hint toast and sends nothing.
                    var ids: String = builder.toString()
                    if (TextUtils.isEmpty(ids)) {
                        ToastUtils.showShort("请选择一个兴趣哦")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        LeDianTracker.trackViewOnClick(v)
                        return
                    }
                    // The loading dialog is hidden again in each of the success, error and failure
                    // callbacks below.
                    activity?.showLoadingDialog()
                    pend(HomeApi.saveUserInterest(ids, object : ApiCallback<String>() {
                        override fun onSuccess(response: String?) {
                            ToastUtils.showLong("已按你的选择为你推荐，若想要修改请前往我的-设置里修改")
                            activity?.hideLoadingDialog()
                            // Marking the bean hidden makes a later rebind of the same bean take
                            // the zero-height branch for a logged-in user.
                            interestFeedbackBean.data!!.homepageShow = false
                            itemView?.layoutParams?.height = DensityUtils.dip2px(0)
                            itemView?.layoutParams = itemView?.layoutParams
                            // Signals the shared view model to refresh the home page after the
                            // interests are saved.
                            homePageViewModel?.refreshHomeLiveData?.value = true

                            // The stored flag is read by InterestRepository only on the logged-out
                            // load path.
                            PreferenceHelper.getInstance().setBoolean(HOME_INTEREST_FEEDBACK_DO_NOT_SHOW, true)
                        }

                        // On error or failure the dialog is dismissed but the card stays visible
                        // with its selections unchanged.
                        override fun onError(netModel: ApiResponse?) {
                            super.onError(netModel)
                            activity?.hideLoadingDialog()
                        }

                        override fun onFailure(
                            request: ApiRequest?,
                            callback: ApiCallback<*>?,
                            resp: Request?
                        ) {
                            super.onFailure(request, callback, resp)
                            activity?.hideLoadingDialog()
                        }
                    }))
                }
                R.id.iv_interest_close -> {
                    val tag = v.tag
                    if (tag == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        LeDianTracker.trackViewOnClick(v)
                        throw NullPointerException("null cannot be cast to non-null type com.renmera.fitness.main.home6.bean.response.HomeInterestFeedbackBean")
                    }
                    // A logged-out close never calls the server; it sets the flag on the bean for
                    // rebinds and in preferences for future logged-out loads, then collapses the
                    // card.
                    val interestFeedbackBean = tag as HomeInterestFeedbackBean
                    if (!UserInfoManager.isLogin()) {
                        //未登录点击X按钮
                        interestFeedbackBean.data!!.doNotShowWithApp = true
                        PreferenceHelper.getInstance().setBoolean(HOME_INTEREST_FEEDBACK_DO_NOT_SHOW, true)
                        itemView?.layoutParams?.height = DensityUtils.dip2px(0)
                        itemView?.layoutParams = itemView?.layoutParams
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        LeDianTracker.trackViewOnClick(v)
                        return
                    }
                    //已登录点击X按钮 接口请求成功
                    pend(HomeApi.ignoreUserInterest(object : ApiCallback<String>() {
                        override fun onSuccess(response: String?) {
                            interestFeedbackBean.data!!.homepageShow = false
                            itemView?.layoutParams?.height = DensityUtils.dip2px(0)
                            itemView?.layoutParams = itemView?.layoutParams
                        }
                    }))

                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }

        /**
         * Null calls are skipped, so only requests that were actually created get tracked.
         */
        fun pend(call: Call?) {
            if (call != null) {
                callSet.add(call)
            }
        }

        /**
         * Cancels the tracked calls that report isExecuted, then empties the set so a reused
         * holder starts with no calls.
         */
        override fun onViewRecycled() {
            super.onViewRecycled()
            if (callSet.size > 0) {
                for (call in callSet) {
                    if (call.isExecuted()) {
                        call.cancel()
                    }
                }
                callSet.clear()
            }
        }

        companion object {

            /**
             * Preference key shared by the close handler, the submit handler and
             * InterestRepository.
             */
            const val HOME_INTEREST_FEEDBACK_DO_NOT_SHOW = "HomeInterestFeedbackDoNotShow"

            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                val layout = LayoutInflater.from(context).inflate(R.layout.act_homepage6_native_viewholder_interest_feedback, parent, false)
                return layout
            }
        }
    }

    /**
     * Loads the card's data; getRemoteData is the entry point and picks one of the two requests by
     * login state.
     */
    object InterestRepository : HomeLoadMoreRequest {

        /**
         * Posts the generic interest list request with an empty requestData map and returns the
         * Call so the caller can track or cancel it.
         */
        fun getInterests(callBack: ApiCallback<HomeInterestFeedbackBean>): Call?{
            var api: ApiInfo = RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.UserJsonrpc", "getInterests", "v2")
            val hashMap = hashMapOf<String, Any>()
            val requestData = hashMapOf<String, Any>()
            hashMap["requestData"] = requestData
            return ApiFactory.getInstance().post(api, hashMap, callBack)
        }

        /**
         * Same request shape as getInterests, with an added userId entry, for the logged-in path.
         */
        fun getUserInterests(callBack: ApiCallback<HomeInterestFeedbackBean>): Call?{
            var api: ApiInfo = RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.UserJsonrpc", "getUserInterests", "v2")
            val hashMap = hashMapOf<String, Any>()
            val requestData = hashMapOf<String, Any>()
            val userId = ""
            hashMap["userId"] = userId
            hashMap["requestData"] = requestData
            return ApiFactory.getInstance().post(api, hashMap, callBack)
        }

        /**
         * Turns the callback API into a suspend function: success resumes with the adjusted bean,
         * and both failure and error resume with a default-constructed bean rather than an
         * exception.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, group: HomeConfigBean.GroupBean2?, isRefresh: Boolean): HomeInterestFeedbackBean = suspendCoroutine <HomeInterestFeedbackBean>{ continuation ->
            if(UserInfoManager.isLogin()){
                getUserInterests(object: ApiCallback<HomeInterestFeedbackBean>(){
                    override fun onSuccess(response: HomeInterestFeedbackBean) {
                        // For a logged-in user, any item already selected on the server hides the
                        // card, e.g. one selected item out of five sets homepageShow to false.
                        response.data?.list?.forEach {
                            if(it.selected == true) {
                                response.data?.homepageShow = false
                            }
                        }
                        continuation.resume(response)
                    }
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, resp: Request?) {
                        continuation.resume(HomeInterestFeedbackBean())
                    }
                    override fun onError(netModel: ApiResponse?) {
                        continuation.resume(HomeInterestFeedbackBean())
                    }
                })
            } else {
                getInterests(object: ApiCallback<HomeInterestFeedbackBean>(){
                    override fun onSuccess(response: HomeInterestFeedbackBean) {
                        // For a logged-out user, an earlier close or submit stored in preferences
                        // marks the fresh bean as not to be shown.
                        if( PreferenceHelper.getInstance().getBoolean(UiBuilderHome.HOME_INTEREST_FEEDBACK_DO_NOT_SHOW, false) ) {
                            response.data?.doNotShowWithApp = true
                        }
                        continuation.resume(response)
                    }
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, resp: Request?) {
                        continuation.resume(HomeInterestFeedbackBean())
                    }
                    override fun onError(netModel: ApiResponse?) {
                        continuation.resume(HomeInterestFeedbackBean())
                    }
                })
            }
        }
    }

    /**
     * Shows the interests as toggleable cells and flips each item's selected flag directly on the
     * shared objects.
     */
    class InterestAdapter : RecyclerView.Adapter<InterestViewHolder>() {
        /**
         * Always non-null in practice, since it starts as an empty list and setData only clears
         * and refills it.
         */
        private var datas: MutableList<HomeInterestFeedbackBean.ListBean>? = mutableListOf()

        /**
         * Copies the given items (the same objects, not clones) and redraws every cell.
         */
        fun setData(list: List<HomeInterestFeedbackBean.ListBean>) {
            datas!!.clear()
            datas!!.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
            return InterestViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_home_interest_list,
                    parent,
                    false
                )
            )
        }

        /**
         * Cell appearance follows bean.selected: selected cells are opaque white with a check
         * mark, unselected ones are semi-transparent white without it.
         */
        override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
            val bean = datas!![position]
            holder.tv_interest_list_item_name.text = bean.interest
            var bg_color = "#ffffff"
            if (bean.selected == true) {
                //选中时白色背景 未选中时半透明背景
                bg_color = "#ffffff"
                holder.tv_interest_list_item_name_bg.setSolidColor(Color.parseColor(bg_color))
                holder.iv_interest_checked.visibility = View.VISIBLE
            } else {
                bg_color = "#66ffffff"
                holder.tv_interest_list_item_name_bg.setSolidColor(Color.parseColor(bg_color))
                holder.iv_interest_checked.visibility = View.GONE
            }
            // The click updates the item and repaints this holder directly instead of notifying
            // the adapter; logged-out users are routed to login and the item is left unchanged.
            holder.tv_interest_list_item_name_bg.setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                if(!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(holder.itemView.context, "")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    LeDianTracker.trackViewOnClick(it)
                    return@setOnClickListener
                }
                bean.selected = !bean.selected
                if (bean.selected == true) {
                    //选中时 更换色值 显示对勾
                    bg_color = "#ffffff"
                    holder.tv_interest_list_item_name_bg.setSolidColor(Color.parseColor(bg_color))
                    holder.iv_interest_checked.visibility = View.VISIBLE
                } else {
                    bg_color = "#66ffffff"
                    holder.tv_interest_list_item_name_bg.setSolidColor(Color.parseColor(bg_color))
                    holder.iv_interest_checked.visibility = View.GONE
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }

        }

        /**
         * Returns 0 if datas were ever null.
         */
        override fun getItemCount(): Int {
            return datas?.size ?: 0
        }

    }

    /**
     * Caches the cell's name text, the background view whose fill color shows the selection state,
     * and the check mark image.
     */
    class InterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_interest_list_item_name = itemView.findViewById<TextView>(R.id.tv_interest_list_item_name)
        val tv_interest_list_item_name_bg = itemView.findViewById<CustomTextView>(R.id.tv_interest_list_item_name_bg)
        val iv_interest_checked = itemView.findViewById<ImageView>(R.id.iv_interest_checked)
    }

}
