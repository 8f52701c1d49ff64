package com.renmera.privateCoach.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.business.base.AbsTitleActivity
import com.common.business.model.UserEvents
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.business.appraise.CommonAppraiseItemAdapter
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.commonui.view.TopLayout
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.commonui.view4.SelectorFlowLayout
import com.renmera.im.utils.IMChatNavigator
import com.renmera.log.annotation.Logable
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CoachAppraiseList
import com.renmera.privateCoach.bean.CoachTrailClassPop
import com.renmera.privateCoach.bean.EvaluateTagBean
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.privateCoach.utils.CoachNavigationUtils
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.coach_act_coach_group_appraise.*
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

@Route(path = "/privateCoach/coachDetailAppraise")
@Logable(id = "CoachDetailAppraiseActivity")
class CoachDetailAppraiseActivity : AbsTitleActivity() {

    var pageIndex: Int = 1
    var pageSize: Int = 10
    var isLastPage: Boolean = false
    var coachId: String? = null
    var coachUserId: String? = null
    private var isSelectFeature: Boolean = true
    var appraiseItemAdapter: CommonAppraiseItemAdapter? = null
    private var mLoadMoreWrapper: LoadMoreWrapper? = null
    var swl: SwipeRefreshLayout? = null
    private var evaluateTagBean: EvaluateTagBean? = null
    private var selectTagId: Int = 0
    private var isRequest = false
    private var requestSeq = 0

    override fun getContentViewId(): Int {
        return R.layout.coach_act_coach_group_appraise
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)

        val intent = intent
        val bundle = intent.extras

        if (bundle != null) {
            this.coachId = bundle.getString("coachId")
            this.coachUserId = bundle.getString("coachUserId", "0")
        }

        swl = `$`(R.id.swl) as SwipeRefreshLayout
        recycler_appraise.layoutManager = LinearLayoutManager(this)
        val topLayout: TopLayout = findViewById(R.id.top_layout)
        topLayout?.setTitle("全部评价")
        (findViewById<View>(com.renmera.commonui.R.id.tv_title) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        val point = Point()
        this.windowManager.defaultDisplay.getSize(point)
        appraiseItemAdapter = CommonAppraiseItemAdapter(this, point.x - DensityUtils.dip2px(48), false, true)
        mLoadMoreWrapper = LoadMoreWrapper(this, appraiseItemAdapter)
        recycler_appraise.adapter = mLoadMoreWrapper

        initTabLayout(0)
        initListener()
        getTags()
        showTrailClassPop()

    }

    private fun initTabLayout(position: Int) {
        val tabs = ArrayList<String>()
        tabs.add("精选")
        tabs.add("全部")


        xtablayout.removeAllTabs()
        xtablayout.setxTabDisplayNum(tabs.size)
        for (t in tabs) {
            val view = xtablayout.newTab()
            view.text = t
            xtablayout.addTab(view)
        }
        xtablayout.selectTab(xtablayout.getTabAt(position))

        xtablayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                this@CoachDetailAppraiseActivity.isSelectFeature = (tab.position == 0)
                this@CoachDetailAppraiseActivity.isLastPage = false
                this@CoachDetailAppraiseActivity.pageIndex = 1
                this@CoachDetailAppraiseActivity.loadData()
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {


            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

        })
        xtablayout.tabMode = XTabLayout.MODE_SCROLLABLE
        xtablayout.tabGravity = XTabLayout.GRAVITY_CENTER
    }


    private fun initListener() {
        swl!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                this@CoachDetailAppraiseActivity.pageIndex = 1
                this@CoachDetailAppraiseActivity.isLastPage = false
                this@CoachDetailAppraiseActivity.getCoachDetailAppraise(selectTagId, isSelectFeature)
            }
        })
        mLoadMoreWrapper!!.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                if (this@CoachDetailAppraiseActivity.isRequest) {
                    return
                }
                if (isLastPage) {
                    mLoadMoreWrapper!!.showLoadComplete()
                    return
                }
                this@CoachDetailAppraiseActivity.pageIndex += 1
                this@CoachDetailAppraiseActivity.getCoachDetailAppraise(selectTagId, isSelectFeature)

            }

            override fun onRetry() {
            }

        })
    }

    private fun loadData() {
        getTags()

    }

    private fun getTags() {
        pend(CoachApi.getEvaluateTag(this.coachId.toString(), "", isSelectFeature, object : ApiCallback<EvaluateTagBean>() {
            override fun onSuccess(response: EvaluateTagBean?) {
                this@CoachDetailAppraiseActivity.evaluateTagBean = response
                if (response != null && response.data != null && response.data.size > 0) {
                    getCoachDetailAppraise(response.data.get(0).id, isSelectFeature)
                    selectTagId = response.data.get(0).id
                    initFlowLayout()
                } else {
                    getCoachDetailAppraise(0, isSelectFeature)
                    selectTagId = 0
                    initFlowLayout()
                }

            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                this@CoachDetailAppraiseActivity.evaluateTagBean = null
                getCoachDetailAppraise(0, isSelectFeature)
                initFlowLayout()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                this@CoachDetailAppraiseActivity.evaluateTagBean = null
                getCoachDetailAppraise(0, isSelectFeature)
                initFlowLayout()
            }

        }))
    }

    private fun initFlowLayout() {
        sfl_appraise_tags.setCheckTextColor(Color.WHITE)
        sfl_appraise_tags.setCheckBackgroundResource(R.drawable.coach_bg_appraise_tags_select)
        sfl_appraise_tags.setUnCheckTextColor(Color.parseColor("#A7AAB6"))
        sfl_appraise_tags.setUnCheckBackgroundResource(R.drawable.coach_bg_appraise_tags_unselect)
        if (evaluateTagBean?.data == null || (evaluateTagBean != null && (evaluateTagBean!!.data == null || evaluateTagBean!!.data.size == 0))) {
            sfl_appraise_tags.addChildTextView(ArrayList<String>(), this)
        } else {
            val tagDatas = ArrayList<String>()
            for (tagBean in evaluateTagBean!!.data) {
                tagDatas.add("${tagBean.tagName}  ${tagBean.tagCount}")
            }
            sfl_appraise_tags.addChildTextView(tagDatas, this)
            sfl_appraise_tags.setOnItemChildClickListener(object : SelectorFlowLayout.OnItemChildClickListener {
                override fun onItemChild(position: Int, view: View?) {
                    this@CoachDetailAppraiseActivity.selectTagId = this@CoachDetailAppraiseActivity.evaluateTagBean?.data?.get(position)?.id!!
                    pageIndex = 1
                    isLastPage = false
                    this@CoachDetailAppraiseActivity.getCoachDetailAppraise(selectTagId, isSelectFeature)
                }
            })
            sfl_appraise_tags.selectItem(0, false)
        }
    }

    private fun getCoachDetailAppraise(tagId: Int, selectFeature: Boolean) {
        isRequest = true
        val seq = ++requestSeq

        var callback: ApiCallback<CoachAppraiseList> = object : ApiCallback<CoachAppraiseList>() {
            override fun onSuccess(response: CoachAppraiseList) {
                if (seq != requestSeq) {
                    return
                }

                swl?.isRefreshing = false
                if (pageIndex == 1) {

                    if (appraiseItemAdapter?.dataList?.size!! > 0) {
                        recycler_appraise.scrollToPosition(0)
                    }
                    appraiseItemAdapter?.dataList?.clear()
                }
                if (response.data != null) {
                    isLastPage = response.data!!.size < pageSize
                    appraiseItemAdapter?.addAll(response.data)
                } else {
                    isLastPage = true
                }

                mLoadMoreWrapper?.notifyDataSetChanged()
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                } else {
                    mLoadMoreWrapper?.showLoadMore()
                }

                if (appraiseItemAdapter?.dataList?.size!! > 0) {
                    this@CoachDetailAppraiseActivity.showContentView()
                    empty_view.visibility = View.GONE
                    swl?.visibility = View.VISIBLE
                } else {
                    this@CoachDetailAppraiseActivity.showContentView()
                    empty_view.visibility = View.VISIBLE
                    swl?.visibility = View.GONE
                }

                isRequest = false
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                onRequestFailed()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                onRequestFailed()
            }

            /**
             * A failure of the latest request stops the spinner and steps a load-more page back;
             * one of an earlier request is ignored.
             */
            private fun onRequestFailed() {
                if (seq != requestSeq) {
                    return
                }
                swl?.isRefreshing = false
                if (pageIndex > 1) {
                    pageIndex -= 1
                }
                isRequest = false
            }
        }
        var coachId = 0
        try {
            coachId = this.coachId!!.toInt()
        } catch (e: Exception) {
        }
        pend(CoachApi.queryCoachAppraiseList(coachId, tagId, selectFeature, pageIndex, pageSize, callback))

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this);
        if (this.astv_bottom != null && this.astv_bottom.visibility != View.GONE) {
            this.astv_bottom?.onStop()
        }

    }


    @Subscribe
    fun onEvent(event: Any?) {
        if (event is UserEvents.UserInfoEvent) {
            showTrailClassPop()
        }
    }

    // Loads the bottom bar for this coach: a trial class offer or a scrolling recommendation.
    private fun showTrailClassPop() {
        var coachId = 0
        try {
            coachId = this.coachId!!.toInt()
        } catch (e: Exception) {
        }
        pend(CoachApi.showTrailClassPop(coachId, if (LKLocationManager.getInstance().address != null) CityUtils.getCityId() else 0, TrailPopCallback(this)))
    }

    open class TrailPopCallback(private val activity: CoachDetailAppraiseActivity) : ApiCallback<CoachTrailClassPop>() {
        override fun onSuccess(response: CoachTrailClassPop) {

            val bean = response.data
            if (bean != null) {
                if (bean.isShowPop) {
                    activity.layout_bottom.visibility = View.VISIBLE
                    activity.layout_bottom2.visibility = View.GONE
                    activity.tv_title_top.text = bean.tryOfflineClassText
                    activity.tv_title_bottom.text = bean.classDescription
                    activity.tv_bottom_action1.text = bean.detailButtonText
                    activity.tv_bottom_action2.text = bean.purchaseButtonText
                    activity.tv_bottom_action1.setOnClickListener(ConsultClickListener(activity, bean))
                    activity.tv_bottom_action2.setOnClickListener(LessonClickListener(activity, bean))
                } else {
                    if (bean.recommendWords == null || bean.recommendWords.size == 0) {
                        activity.layout_bottom2.visibility = View.GONE
                        activity.layout_bottom.visibility = View.GONE
                    } else {
                        activity.layout_bottom2.visibility = View.VISIBLE
                        activity.layout_bottom.visibility = View.GONE

                        activity.astv_bottom.setMList(bean.recommendWords as ArrayList<String>)
                        activity.astv_bottom.onStart()
                        activity.layout_bottom2.setOnClickListener(RecommendClickListener(activity, bean))
                    }
                }
            }

        }


        override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
            super.onFailure(apiRequest, callback, request)

        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)

        }

    }

    open class ConsultClickListener(private val activity: CoachDetailAppraiseActivity, private val popBean: CoachTrailClassPop.CoachTrailClassPopBean) : View.OnClickListener {

        override fun onClick(v: View?) {
            com.bytedance.applog.tracker.Tracker.onClick(v)
            if (popBean.consultJumpUrl == null || popBean.consultJumpUrl?.length == 0) {
                IMChatNavigator.startPrivateChat(activity, activity.coachUserId)
            } else {
                UrlRouter(activity).router(popBean.consultJumpUrl)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    open class RecommendClickListener(private val activity: CoachDetailAppraiseActivity, private val popBean: CoachTrailClassPop.CoachTrailClassPopBean) : View.OnClickListener {

        override fun onClick(v: View?) {
            com.bytedance.applog.tracker.Tracker.onClick(v)
            if (popBean.consultJumpUrl == null || popBean.consultJumpUrl?.length == 0) {
                IMChatNavigator.startPrivateChat(activity, activity.coachUserId)
            } else {
                UrlRouter(activity).router(popBean.consultJumpUrl)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    open class LessonClickListener(private val activity: CoachDetailAppraiseActivity, private val popBean: CoachTrailClassPop.CoachTrailClassPopBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            com.bytedance.applog.tracker.Tracker.onClick(v)
            var trialClassGoodsNo = this.popBean.trialClassGoodsNo

            CoachNavigationUtils.goToLessonDetailActivity(activity, activity.coachId.toString(), trialClassGoodsNo)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
