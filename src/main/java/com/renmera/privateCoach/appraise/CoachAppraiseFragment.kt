/*
 * Shows a coach's appraisals as a paged list that can be filtered by tag chips, with
 * pull-to-refresh, load-more and a like toggle on each item. onCreateView builds the view once and
 * fetches the tags. The tag result picks the first tag and loads page one for it. Refresh,
 * load-more and chip taps share pageIndex, isLastPage and selectTagId, and each sets pageIndex
 * before calling getCoachDetailAppraise, because that request reads it. Like and unlike requests
 * share the isLoading flag, so only one runs at a time.
 */
package com.renmera.privateCoach.appraise

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.business.base.BaseFragment
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.commonui.view4.SelectorFlowLayout
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.AppraiseListResponse
import com.renmera.privateCoach.bean.EvaluateTagBean
import com.renmera.privateCoach.bean.EvaluateTagSingleBean
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.sdk.common.utils.DensityUtils
import okhttp3.Request
import org.json.JSONObject

class CoachAppraiseFragment(isSelectFeature:Boolean=true, coachId:String?=null): BaseFragment(){
    // Kept in the arguments, so a fragment that the system recreates still has its coach and mode.
    init { arguments = Bundle().apply { putBoolean("isSelectFeature", isSelectFeature); putString("coachId", coachId) } }
    /**
     * Falls back to true when the arguments or the key are missing.
     */
    private val isSelectFeature get() = arguments?.getBoolean("isSelectFeature", true) ?: true
    /**
     * Must be null or a decimal integer string, because getCoachDetailAppraise calls toInt on it;
     * null is sent as coach 0.
     */
    val coachId get() = arguments?.getString("coachId")
    companion object {
        // Always returns a new fragment, never null, despite the nullable return type.
        fun getInstance(isSelectFeature:Boolean, coachId:String?): CoachAppraiseFragment? {
            return CoachAppraiseFragment(isSelectFeature,coachId)
        }
    }


  
    private lateinit var swipeRefreshLayout : SwipeRefreshLayout
   
    private lateinit var flowLayout : SelectorFlowLayout
 
    private lateinit var mLoadMoreWrapper : LoadMoreWrapper
    
    private lateinit var emptyView : LinearLayout

    private var appraiseItemAdapter : CoachAppraiseItemAdapter?= null

    /**
     * Set when a page returns fewer items than pageSize, for example 7 items against 10, which
     * stops further load-more requests.
     */
    private var isLastPage: Boolean = false
    /**
     * Guards only the like and unlike requests, not list loading.
     */
    private var isLoading: Boolean = false

    /**
     * Page 1 means the response replaces the list; higher pages append to it.
     */
    private var pageIndex = 1
    private var pageSize = 10

    /**
     * 0 is used when there are no tags or the tag request fails.
     */
    private var selectTagId=0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is cached, so when the view is recreated the old one is reused and the
        // tags are not fetched again.
        if(null == mRootView){
            mRootView = inflater.inflate(R.layout.coach_appraise_fragment, container, false)
            initView(mRootView!!)
            getTags()
        }
        return mRootView
    }

    private fun initView(rootView: View){
        swipeRefreshLayout = rootView!!.findViewById(R.id.swl)
        val recyclerView: RecyclerView  =rootView.findViewById(R.id.recycler_appraise)
        flowLayout = rootView.findViewById(R.id.sfl_appraise_tags)
        emptyView = rootView.findViewById(R.id.empty_view)

        val layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.layoutManager = layoutManager
        val outSize = Point()
        requireActivity().windowManager.defaultDisplay.getSize(outSize)
        // Item width is the screen width in pixels minus dip2px(48).
        appraiseItemAdapter = CoachAppraiseItemAdapter(requireActivity(),outSize.x - DensityUtils.dip2px(48), false, true)
        // The RecyclerView holds this wrapper, so change notifications go to the wrapper rather
        // than to the inner adapter.
        mLoadMoreWrapper = LoadMoreWrapper(requireActivity(), appraiseItemAdapter)
        recyclerView.adapter = mLoadMoreWrapper
        appraiseItemAdapter?.setChildClickListener {pos-> clickFavourite(pos)  }

        // Resets paging so the reload for the current tag replaces the list.
        swipeRefreshLayout.setOnRefreshListener {
            pageIndex = 1
            isLastPage = false
            getCoachDetailAppraise(selectTagId)
        }

        mLoadMoreWrapper.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onRetry() {

            }

            override fun onLoadMore() {
                // Skips the request while a refresh runs or after the last page, and only closes
                // the footer's loading state.
                if (!isLastPage && !swipeRefreshLayout!!.isRefreshing) {
                    // Incremented before the request, because the request and its onSuccess both
                    // read the current value.
                    pageIndex++
                    getCoachDetailAppraise(selectTagId)
                } else{
                    mLoadMoreWrapper!!.showLoadComplete()
                }

            }

        })

    }


    private fun getTags(){
        pend(
                CoachApi.getEvaluateTag(coachId,"", isSelectFeature,object : ApiCallback<EvaluateTagBean>() {
                    override fun onSuccess(evaluateTagBean: EvaluateTagBean?) {
                        if (evaluateTagBean != null && !evaluateTagBean.data.isNullOrEmpty()) {
                            // The request starts before selectTagId is assigned, but it receives
                            // the id as an argument, so the order does not matter for this call.
                            getCoachDetailAppraise(evaluateTagBean!!.data[0].id)
                            selectTagId=evaluateTagBean!!.data[0].id
                        } else {
                            getCoachDetailAppraise(0)
                            selectTagId=0
                        }
                        // Runs on success even with no tags, so the chip colours are always set.
                        initFlowLayout(evaluateTagBean)
                    }
                    override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                        super.onFailure(apiRequest, callback, request)
                        getCoachDetailAppraise(0)
                        initFlowLayout(null)
                    }
                    override fun onError(netModel: ApiResponse) {
                        super.onError(netModel)
                        getCoachDetailAppraise(0)
                        initFlowLayout(null)
                    }
                })
        )
    }

    private fun initFlowLayout(evaluateTagBean: EvaluateTagBean?) {
        flowLayout!!.setCheckTextColor(Color.WHITE)
        flowLayout!!.setCheckBackgroundResource(R.drawable.coach_bg_appraise_tags_select)
        flowLayout!!.setUnCheckTextColor(Color.parseColor("#A7AAB6"))
        flowLayout!!.setUnCheckBackgroundResource(R.drawable.coach_bg_appraise_tags_unselect)
        // With no tags, no click listener is attached and selectTagId stays 0.
        if (evaluateTagBean == null || evaluateTagBean.data == null || evaluateTagBean.data.size === 0) {
            flowLayout!!.addChildTextView(ArrayList(), requireActivity())
        } else {
            val strings = ArrayList<String>()
            for (bean in evaluateTagBean!!.data) {
                // Label is the tag name, two spaces, then its count, e.g. a tag with count 5 gives
                // "name  5".
                strings.add(bean.tagName + "  " + bean.tagCount)
            }
            flowLayout!!.addChildTextView(strings, requireActivity())
            flowLayout!!.setOnItemChildClickListener { position, view ->
                selectTagId = evaluateTagBean.data?.get(position)?.id?:0
                pageIndex = 1
                isLastPage = false
                getCoachDetailAppraise(selectTagId)
                val jsonObject = JSONObject()
                // Tracking label is the mode word for featured or all, a hyphen, then the tag
                // name.
                jsonObject.put("evaluation_classification", (if (isSelectFeature) "精选" else "全部") +"-"+evaluateTagBean.data?.get(position)?.tagName)
                ThirdLog.logTrack("evaluationpage_btn_click", jsonObject)
            }
            // Marks the first chip, which matches the tag getTags loaded first.
            flowLayout!!.selectItem(0, false)
        }
    }

    private fun getCoachDetailAppraise(tagId: Int) {
        pend(
                CoachApi.queryCoachAppraiseList(coachId?.toInt() ?: 0, tagId, isSelectFeature,pageIndex,pageSize, object : ApiCallback<AppraiseListResponse>() {
                    override fun onSuccess(response: AppraiseListResponse?) {
                        // pageIndex is read when the response arrives, not when it was sent.
                        if (pageIndex == 1) {
                            appraiseItemAdapter?.dataList?.clear()
                        }
                        if(response != null && response.data != null){
                            // A short page marks the end; a null response or null data leaves
                            // isLastPage unchanged.
                            isLastPage = response.data.size < pageSize
                            appraiseItemAdapter?.addAll(response.data)
                        }
                        mLoadMoreWrapper.notifyDataSetChanged()
                        mLoadMoreWrapper.showLoadComplete()
                        // An empty list hides the swipe layout and shows emptyView instead.
                        if (appraiseItemAdapter?.dataList?.size!! > 0) {
                            showContentView(true)
                        } else {
                            showContentView(false)
                        }

                    }

                    override fun onComplete() {
                        super.onComplete()
                        // An error or failure stops the refresh too, or onLoadMore would refuse
                        // every page.
                        swipeRefreshLayout!!.isRefreshing = false
                    }
                }))
    }

    /**
     * Users who are not logged in are sent to login and nothing is toggled.
     */
    private fun clickFavourite(pos: Int) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(requireContext(), "coachAppraise")
            return
        }
        // A position past the end of the list gives a fresh Appraise instead of throwing.
        val appraise = if (appraiseItemAdapter?.dataList != null && appraiseItemAdapter?.dataList!!.size > pos) appraiseItemAdapter?.dataList!![pos] else Appraise()
        // Ignores taps while a like or unlike request is still pending.
        if (isLoading) {
            return
        }
        isLoading = true
        // Chooses the request from the item's current like state, so repeated taps alternate like
        // and unlike.
        if (appraise.isUserLike) {
            setUnLike(pos, appraise)
        } else {
            setLike(pos, appraise)
        }
    }

    private fun setLike(pos: Int, appraise: Appraise) {
        pend(CoachApi.likeAppraise(appraise.appraiseId, object : ApiCallback<CommonResponse>(){
            // Clears the guard whatever the outcome, so a failed request does not block later
            // taps.
            override fun onComplete() {
                super.onComplete()
                isLoading = false
            }

            override fun onSuccess(response: CommonResponse?) {
                // Updates the count locally and redraws only this row rather than reloading the
                // page.
                appraise.likeNum =appraise.likeNum + 1
                appraise.setIsUserLike(1)
                mLoadMoreWrapper.notifyItemChanged(pos)
                isLoading = false
            }

    }))
}


    private fun setUnLike(pos: Int, appraise: Appraise) {
        pend(CoachApi.cancelLikeAppraise(appraise.appraiseId, object : ApiCallback<CommonResponse>(){
            override fun onComplete() {
                super.onComplete()
                isLoading = false
            }

            override fun onSuccess(response: CommonResponse?) {
                // Mirrors setLike, decrementing the local count; the guard is cleared in
                // onComplete.
                appraise.likeNum = appraise.likeNum - 1
                appraise.setIsUserLike(0)
                mLoadMoreWrapper.notifyItemChanged(pos)
            }

        }))

    }


    private fun notifyOnItem(pos: Int, data: Appraise) {
        appraiseItemAdapter?.notifyItemChanged(pos, data)
    }

    /**
     * Shows exactly one of the empty view and the list container.
     */
    private fun showContentView(showContentView: Boolean) {
        emptyView!!.visibility = if (showContentView) View.GONE else View.VISIBLE
        swipeRefreshLayout!!.visibility = if (showContentView) View.VISIBLE else View.GONE
    }
 
}
