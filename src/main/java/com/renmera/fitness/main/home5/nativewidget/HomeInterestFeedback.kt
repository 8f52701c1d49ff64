/*
 * Builds a home-page card where the user picks interests from a three-column grid and then submits
 * or dismisses the choice. InterestDataSource fetches the list from one endpoint for logged-in
 * users and another for logged-out users, and resumes its coroutine with a bean in every callback.
 * UiBuilderHome reads that bean to decide whether to collapse the card or show it. It passes the
 * list to InterestAdapter and stores the bean in both button tags, so onClick sees the same item
 * objects the adapter toggles. A shared preference flag written on dismiss or save is read back by
 * the logged-out fetch, and calls started from clicks are cancelled when the view is recycled.
 */
package com.renmera.fitness.main.home5.nativewidget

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
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.bean.HomePageViewModel
import com.renmera.fitness.main.home5.bean.response.HomeInterestFeedbackBean
import com.renmera.fitness.main.home5.bean.response.HomeInterestFeedbackBean.ListBean as InterestItem
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Request

/**
 * 纯原生实现的UI
 */
class HomeInterestFeedback(itemView: View) {

    /**
     * Supplies the card's data to the home widget framework; both fetch helpers return the OkHttp
     * Call so a caller can keep and cancel it.
     */
    object InterestDataSource: HomeWidgetDataSource {
        fun getInterests(callBack: ApiCallback<HomeInterestFeedbackBean>): Call {
            val apiInfo = RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.UserJsonrpc", "getInterests", "v2")
            val params: MutableMap<String, Any> = HashMap()
            val requestData: MutableMap<String, Any> = HashMap()
            // The payload only carries a requestData map with no entries, so the server applies no
            // filters from this side.
            params["requestData"] = requestData
            return ApiFactory.getInstance().post(apiInfo, params, callBack)
        }
        fun getUserInterests(callBack: ApiCallback<HomeInterestFeedbackBean>): Call {
            val apiInfo = RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.UserJsonrpc", "getUserInterests", "v2")
            val params: MutableMap<String, Any> = HashMap()
            val requestData: MutableMap<String, Any> = HashMap()
            params["userId"] = ""
            params["requestData"] = requestData
            return ApiFactory.getInstance().post(apiInfo, params, callBack)
        }

        /**
         * Turns the callback API into a suspend function; each callback resumes exactly once, and
         * both error paths resume with a default-constructed bean.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, config: HomeBeans.GroupConfig?, isCache: Boolean) : HomeInterestFeedbackBean = suspendCoroutine {  continuation ->
            // 已登录的，调用 getUserInterests；未登录的，调用 getInterests 接口
            if (UserInfoManager.isLogin()) {
                // Logged-in branch: the server returns the user's own interests with their
                // selected flags.
                HomeInterestFeedback.InterestDataSource.getUserInterests(object : ApiCallback<HomeInterestFeedbackBean>() {

                    override fun onSuccess(response: HomeInterestFeedbackBean) {
                        response.let {
                            // A null list is looped as an empty one. If any item is already
                            // selected, homepageShow is cleared; for example, five items with one
                            // selected make a logged-in user's card collapse on bind.
                            for (bean in it.data?.list ?: arrayListOf()) {
                                if (bean.selected) {
                                    //  如果用户选过兴趣，刚登陆的时候，需要全部移除弹框
                                    it.data?.homepageShow = false
                                }
                            }
                        }

                        continuation.resume(response)
                    }

                    override fun onError(netModel: ApiResponse?) {
                        // A default bean reaches onBindViewHolder with no usable data, which takes
                        // the hide branch there.
                        continuation.resume(HomeInterestFeedbackBean())
                    }

                    override fun onFailure(request: ApiRequest?, call: ApiCallback<*>?, response: Request?) {
                        continuation.resume(HomeInterestFeedbackBean())
                    }
                })
            } else {
                HomeInterestFeedback.InterestDataSource.getInterests(object : ApiCallback<HomeInterestFeedbackBean>() {

                    override fun onSuccess(response: HomeInterestFeedbackBean) {
                        // 未登录时若本地记录过不再展示，则不展示
                        if (PreferenceHelper.getInstance().getBoolean(
                                UiBuilderHome.HOME_INTEREST_FEEDBACK_DO_NOT_SHOW,
                                false)) {
                            // This flag is what onBindViewHolder checks for logged-out users. The
                            // preference behind it is written by the close button or after a
                            // successful save.
                            response.data?.doNotShowWithApp = true
                        }

                        continuation.resume(response)
                    }

                    override fun onError(netModel: ApiResponse?) {
                        continuation.resume(HomeInterestFeedbackBean())
                    }

                    override fun onFailure(request: ApiRequest?, call: ApiCallback<*>?, response: Request?) {
                        continuation.resume(HomeInterestFeedbackBean())
                    }
                })
            }
        }
    }

    /**
     * Holder for the card itself; it acts as the click listener for both the submit and close
     * buttons.
     */
    class UiBuilderHome(itemView: View): HomeWidgetUi(itemView), View.OnClickListener {
        private val layout_interest_feedback_container: RoundLinearLayout =
            itemView.findViewById(R.id.layout_interest_feedback_container)
        private val rv_interest_item: RecyclerView = itemView.findViewById(R.id.rv_interest_item)
        private val tv_interest_commit: TextView = itemView.findViewById(R.id.tv_interest_commit)
        private val iv_interest_close: ImageView = itemView.findViewById(R.id.iv_interest_close)
        /**
         * Created lazily and reused across binds so the RecyclerView keeps a single adapter
         * instance.
         */
        var interestAdapter: InterestAdapter? = null
        var homePageViewModel: HomePageViewModel? = null
        var activity: MainActivity? = null
        /**
         * Calls started from clicks, kept so onViewRecycled can cancel them.
         */
        var callSet: HashSet<Call> = HashSet()

        override fun onBindViewHolder(
            activity: Activity,
            data: Any?,
            removeData: (Any?) -> Any?
        ) {
            // Requires data to be a non-null HomeInterestFeedbackBean and activity to be a
            // MainActivity; either cast throws otherwise.
            val bean = data as HomeInterestFeedbackBean
            this.activity = activity as MainActivity
            // 数据为空直接隐藏
            if (bean?.data == null || (bean.data!!.list?.isNotEmpty() != true)
                || (!bean.data!!.homepageShow && UserInfoManager.isLogin())
                || (!UserInfoManager.isLogin() && bean.data!!.doNotShowWithApp)
            ) {
                // The card collapses to zero height rather than leaving the list, on any of four
                // conditions: data is null, the list is null or empty, a logged-in user has
                // homepageShow false, or a logged-out user has doNotShowWithApp true. For example,
                // a logged-out user with homepageShow false and doNotShowWithApp false still sees
                // the card.
                itemView.layoutParams = itemView.layoutParams.apply {
                    height = DensityUtils.dip2px(0)
                }
                return
            }

            val dataSource = bean?.data?.list!!

            // Scoped to the activity, so this is the same HomePageViewModel other parts of the
            // activity obtain; the refresh signal after saving goes through it.
            if (homePageViewModel == null) {
                homePageViewModel = ViewModelProvider((activity as ViewModelStoreOwner)).get(HomePageViewModel::class.java)
            }

            // Restores the height because a recycled holder may have been collapsed by an earlier
            // bind or click.
            itemView.layoutParams = itemView.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            layout_interest_feedback_container.setRadius(DensityUtils.dip2px(12))

            // Vertical two-colour gradient background, rebuilt on every bind.
            val gd = GradientDrawable()//创建drawable
            gd.shape = GradientDrawable.RECTANGLE
            gd.colors = intArrayOf(Color.parseColor("#E9D1FF"), Color.parseColor("#DAD1FF"))
            gd.gradientType = GradientDrawable.LINEAR_GRADIENT
            gd.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            layout_interest_feedback_container.background = gd

            // 设置Adapter
            if (interestAdapter == null) {
                interestAdapter = InterestAdapter()
            }

            // The layout manager and decoration are set only while no adapter is attached, so
            // rebinding does not stack extra spacing decorations; the grid has three columns with
            // 8dp spacing.
            if (rv_interest_item.adapter == null) {
                rv_interest_item.layoutManager = GridLayoutManager((activity as Context), 3)
                rv_interest_item.addItemDecoration(
                    BusinessGridSpacingItemDecoration(
                        3,
                        DensityUtils.dip2px(8),
                        false,
                        0
                    )
                )
                rv_interest_item.adapter = interestAdapter
            }

            // The adapter holds the same item objects as the bean, so toggles in the grid change
            // the list that onClick later reads from the tag.
            interestAdapter!!.setData(dataSource)

            // 提交与关闭按钮
            tv_interest_commit.tag = data
            // Both buttons carry the bound bean in their tag, so a click acts on the data of the
            // current bind.
            tv_interest_commit.setOnClickListener(this)

            iv_interest_close.tag = data
            iv_interest_close.setOnClickListener(this)

        }

        companion object {
            const val HOME_INTEREST_FEEDBACK_DO_NOT_SHOW = "HomeInterestFeedbackDoNotShow"

            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View = LayoutInflater.from(context) .inflate(
                    R.layout.act_homepage_native_viewholder_interest_feedback,
                    parent, false)
        }

        /**
         * Submit and close both read the bean back from the clicked view's tag.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_interest_commit -> {
                    val data = v.tag
                    val feedbackBean = data as HomeInterestFeedbackBean
                    // The list is known to be non-null here, because the listeners are only
                    // attached after onBindViewHolder has passed its hide checks.
                    val dataSource = feedbackBean?.data?.list!!
                    // Logged-out users are sent to login instead of saving anything.
                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(activity, "")
                    } else {
                        // 调用saveUserInterest
                        val stringBuilder = StringBuilder()
                        // Joins the ids of selected items with commas; for example, selected items
                        // with ids 3 and 7 give "3,7".
                        for (interestBean in dataSource) {
                            if (interestBean.selected) {
                                if (stringBuilder.isNotEmpty()) {
                                    stringBuilder.append(",")
                                }
                                stringBuilder.append(interestBean.interestId)
                            }
                        }

                        val interestIds = stringBuilder.toString()

                        // With nothing selected, the user gets a toast and no request is sent.
                        if(TextUtils.isEmpty(interestIds)){
                            ToastUtils.showShort("请选择一个兴趣哦")
                            return
                        }

                        activity?.showLoadingDialog()
                        // The returned call is recorded by pend so a recycle can cancel it; the
                        // loading dialog is hidden on success, error and failure alike.
                        pend(HomeApi.saveUserInterest(interestIds, object : ApiCallback<String>() {
                            override fun onSuccess(response: String?) {
                                ToastUtils.showLong("已按你的选择为你推荐，若想要修改请前往我的-设置里修改")
                                activity?.hideLoadingDialog()
                                // Marks the bean hidden so a rebind with the same bean stays
                                // collapsed, collapses the card, and triggers a home refresh
                                // through the ViewModel. It then writes the preference, which
                                // makes a later logged-out fetch set doNotShowWithApp.
                                feedbackBean.data!!.homepageShow = false
                                itemView?.layoutParams = itemView?.layoutParams?.apply {
                                    height = DensityUtils.dip2px(0)
                                }

                                homePageViewModel?.let {
                                    it.refreshHomeLiveData?.setValue(true)
                                }

                                PreferenceHelper.getInstance().setBoolean(
                                    HOME_INTEREST_FEEDBACK_DO_NOT_SHOW,
                                    true
                                )
                            }

                            override fun onError(netModel: ApiResponse?) {
                                super.onError(netModel)
                                activity?.hideLoadingDialog()
                            }

                            override fun onFailure(
                                request: ApiRequest?,
                                call: ApiCallback<*>?,
                                response: Request?
                            ) {
                                super.onFailure(request, call, response)
                                activity?.hideLoadingDialog()
                            }
                        }))

                    }
                }
                R.id.iv_interest_close -> {
                    val data = v.tag
                    val feedbackBean = data as HomeInterestFeedbackBean
                    // For logged-in users the server is told to ignore the card. Only onSuccess is
                    // overridden, so the card collapses only when that call succeeds.
                    if (UserInfoManager.isLogin()) {
                        // 调用ignoreUserInterest接口
                        pend(HomeApi.ignoreUserInterest(object : ApiCallback<String>() {
                            override fun onSuccess(response: String?) {
                                feedbackBean.data!!.homepageShow = false
                                itemView?.layoutParams = itemView?.layoutParams?.apply {
                                    height = DensityUtils.dip2px(0)
                                }
                            }
                        }))
                    } else {
                        // 未登录时在本地记录不再展示
                        feedbackBean.data!!.doNotShowWithApp = true
                        // For logged-out users the dismissal is stored only locally and no request
                        // is made; the flag in the bean hides the card on rebind, and the
                        // preference hides it on later fetches.
                        PreferenceHelper.getInstance().setBoolean(
                            HOME_INTEREST_FEEDBACK_DO_NOT_SHOW,
                            true
                        )
                        itemView?.layoutParams = itemView?.layoutParams?.apply {
                            height = DensityUtils.dip2px(0)
                        }
                    }
                }
            }
        }

        /**
         * Null calls are skipped, so only real requests are tracked.
         */
        fun pend(call: Call?) {
            if (call != null) {
                callSet.add(call)
            }
        }

        override fun onViewRecycled() {
            super.onViewRecycled()
            // 取消正在请求的接口
            if (callSet.size > 0) {
                for (call in callSet) {
                    // Only calls that have already started executing are cancelled, and the set is
                    // emptied afterwards either way.
                    if (call.isExecuted()) {
                        call.cancel()
                    }
                }
                callSet.clear()
            }
        }
    }

    /**
     * Holds the views of one grid cell: the name, its tappable background and the check mark.
     */
    class InterestViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tv_interest_list_item_name = itemView.findViewById<TextView>(R.id.tv_interest_list_item_name)
        val tv_interest_list_item_name_bg = itemView.findViewById<CustomTextView>(R.id.tv_interest_list_item_name_bg)
        val iv_interest_checked = itemView.findViewById<ImageView>(R.id.iv_interest_checked)
    }


    /**
     * Keeps its own list that holds references to the bean's items; selection state lives on those
     * items, not in the adapter.
     */
    class InterestAdapter(): RecyclerView.Adapter<InterestViewHolder>() {
        private val datas = mutableListOf<InterestItem>()

        /**
         * 更新数据
         */
        fun setData(dataSource: List<InterestItem>) {
            // Replaces the whole list and redraws every cell, so the same adapter can be fed the
            // list of a new bind.
            datas.clear()
            datas.addAll(dataSource)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
            val layout =
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_interest_list, parent, false)
            return InterestViewHolder(layout)
        }

        override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
            val interestItem = datas[position]
            holder.tv_interest_list_item_name.text = interestItem.interest
            // Selected cells get an opaque white background and a visible check mark; unselected
            // cells get a translucent white background and no check mark.
            if(interestItem.selected){
                //选中
                holder.tv_interest_list_item_name_bg.setSolidColor(Color.parseColor("#ffffff"))
                holder.iv_interest_checked.visibility = View.VISIBLE
            }else{
                //不选中
                holder.tv_interest_list_item_name_bg.setSolidColor(Color.parseColor("#66ffffff"))
                holder.iv_interest_checked.visibility = View.GONE
            }

            // A new listener is attached on every bind, capturing the item at this position.
            holder.tv_interest_list_item_name_bg.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {

                    // Toggling requires login; logged-out taps only open the login screen and
                    // leave the selection unchanged.
                    if(!UserInfoManager.isLogin()){
                        RouterHelper.goToLogin(holder.itemView.context, "")
                        return
                    }

                    // Flips the flag on the shared item object and updates this cell's views
                    // directly, without notifying the adapter; onClick reads the flag later when
                    // building the id list.
                    interestItem.selected = !interestItem.selected

                    if(interestItem.selected){
                        holder.tv_interest_list_item_name_bg.setSolidColor(Color.parseColor("#ffffff"))
                        holder.iv_interest_checked.visibility = View.VISIBLE
                    }else{
                        holder.tv_interest_list_item_name_bg.setSolidColor(Color.parseColor("#66ffffff"))
                        holder.iv_interest_checked.visibility = View.GONE
                    }
                }
            })
        }

        /**
         * The count follows the list most recently passed to setData.
         */
        override fun getItemCount(): Int {
            return datas.size
        }
    }
}
