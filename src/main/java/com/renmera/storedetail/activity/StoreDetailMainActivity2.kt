/*
 * Shows one store's detail page as a single RecyclerView: a header row followed by one row for
 * each module listed in the store's menu. The store detail reply decides which module requests to
 * start. Each counted request raises mApiReqCount and later reports through networkComplete. Once
 * the completions reach that count, setData builds the row list, records each module's row index,
 * builds the sticky tab bar once and binds the bottom bar actions. A scroll listener links the
 * header's position to the title bar style, the sticky tab bar and the selected tab, and tab taps
 * scroll back through scrollToModelByMenuId. The feed module pages by cursor through the load-more
 * footer and reloads its first page after a feed is posted.
 */
package com.renmera.storedetail.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.common.business.api.RpcApiInfo
import com.common.business.base.AbsActivity
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.business.view.UserIconFontTextView
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.annotation.Logable
import com.renmera.log.linktrace.LKLinkHelper
import com.renmera.map.location.MapLocator
import com.renmera.map.model.Address
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.net.model.CommonResponse
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.screenadaptation.view.LKStatusBarPlaceHolderView
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.ClubDetailFragmentFeedAdapter
import com.renmera.storedetail.adapter.StoreDetailMainAdapter2
import com.renmera.storedetail.adapter.viewholder.StoreDetailDynamicHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailHeaderHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailVipHolder
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.bean.AutoReplyMsgResponse
import com.renmera.storedetail.bean.ClubDetailResult
import com.renmera.storedetail.bean.ClubFeedResult
import com.renmera.storedetail.bean.StoreAppraiseModelResponse
import com.renmera.storedetail.bean.StoreDetailCardBean
import com.renmera.storedetail.bean.StoreDetailGroupCourseListResponse
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse
import com.renmera.storedetail.bean.StoreDetailResponse
import com.renmera.storedetail.bean.StoreDetailBean2.MenuDto
import com.renmera.storedetail.bean.StoreDetailBean2.Data as StoreData
import com.renmera.storedetail.bean.StoreDetailTrainingBean
import com.renmera.storedetail.bean.StoreSpecialBean
import com.renmera.storedetail.bean.StoreUserCaseBean
import com.renmera.storedetail.bean.StudentCaseListEntity
import com.renmera.storedetail.bean.response.CheckCanCommitAppraiseResponse
import com.renmera.storedetail.config.StoreDetailConfig
import com.renmera.storedetail.model.StoreCollectInfo
import com.renmera.storedetail.util.StoreDetailActions
import com.renmera.storedetail.util2.LogParams
import com.renmera.template.loader.XmlTemplateLoader
import okhttp3.Request
import org.json.JSONObject

/**
 * 门店详情
 */
@Route(path = "/physicalStore/physicalStoreEnter")
@Logable(id = "StoreDetail")
class StoreDetailMainActivity2 : AbsActivity() {

    /**
     * Request code passed to the feed posting route in jumpReleaseFeed; onActivityResult reloads
     * the feed's first page only for this code with RESULT_OK.
     */
    private val REQUEST_CODE_RELEASE_FEED: Int = 88

    /**
     * 模块前面的Holder数量（门店头部1个）
     */
    private  val BEFORE_MODEL_HOLDER_COUNT: Int = 1

    /**
     * Set by initExtras before initView hands it to the adapter, and sent with every module
     * request, so it must be known before any view or request is made.
     */
    var storeId: String? = null
    /**
     * Created only by the first successful store detail reply and kept across reloads. Most
     * methods below dereference it with !!, so they must only run after that reply has arrived.
     */
    var storeDetailHeaderBean: StoreDetailHeaderHolder.HeaderData? = null
    /**
     * This and the module beans below stay null until their request answers. Most failure paths
     * put an empty bean in place so setData still adds the row. A bean that is still null means
     * the module was never requested, and setData gives it no row.
     */
    private var storeDetailVip: StoreDetailVipHolder.InnerDataBean? = null
    private var specialBean: StoreSpecialBean? = null
    private var storeDetailAppraise: StoreAppraiseModelResponse? = null
    private var storeDetailGroupCourseListResponse: StoreDetailGroupCourseListResponse? = null
    private var storeDetailPrivateCoachListResponse: StoreDetailPrivateCoachListResponse? = null
    private var storeDetailTrainingBean: StoreDetailTrainingBean? = null
    private var storeDetailCardBean: StoreDetailCardBean? = null
    private var studentCaseListEntity: StudentCaseListEntity? = null
    private var storeDetailDynamicBean: StoreDetailDynamicHolder.InnerDataBean? = null

    /**
     * 提交点评
     */
    private var layout_write_appraise: View? = null
    /**
     * 顶部状态栏占位view
     */
    private var status_bar_holder: LKStatusBarPlaceHolderView? = null
    /**
     * 顶部更多
     */
    var layout_topbar_more: View? = null
    private var recyclerview_top_bar_more: RecyclerView? = null
    /**
     * 顶部更多 弹窗灰色背景
     */
    var layout_float_dialog: View? = null
    /**
     * 发布动态
     */
    private var layout_release_dynamic: View? = null
    /**
     * 拨打电话
     */
    private var layout_call_phone: View? = null
    /**
     * 联系店长
     */
    private var tv_counsel_admin: View? = null
    /**
     * 自动回复
     */
    private var replayBean: AutoReplyMsgResponse.AutoReplyItem? = null
    /**
     * Row index of each module in the adapter list, written by setData as data.size at the moment
     * the row is added; -1 means no row. Example: menu [2, 9] with both loaded gives vip 1 and
     * appraise 2, because the header takes row 0.
     */
    private var coursePackageAdapterPosition = -1
    private var dynamicAdapterPosition = -1
    private var vipAdapterPosition = -1
    private var groupCourseAdapterPosition = -1
    private var privateCoachAdapterPosition = -1
    private var trainingCampAdapterPosition = -1
    private var appraiseAdapterPosition = -1
    private var specialAdapterPosition = -1
    /**
     * The header is always the first item setData adds, so it sits at row 0.
     */
    private var headAdapterPosition: Int = 0
    /**
     * Only tells the first feed page (1) apart from later ones, so that replies clear the list or
     * append to it; the request itself pages by feedIndexId.
     */
    private var feedPageIndex = 1
    /**
     * 游标加载专用id
     */
    private var feedIndexId = "0"
    /**
     * Page size for both the feed cursor request and the training list request. A feed reply
     * shorter than this marks the last page.
     */
    val pageSize = 20
    /**
     * Feed row's view, looked up again on every scroll from dynamicAdapterPosition. It is null
     * while that row is off screen, and then notifyDynamicList updates nothing.
     */
    var dynamicView: View? = null
    
    
    private var isGotoCourseList: Boolean = false
    /**
     * 门店是否包含游泳业务，影响分享方式
     */
    private var swimPool: Boolean = false
    /**
     * 是否由tab点击触发的滚动
     */
    var tabSelectTag: Boolean = false
    /**
     * 头部滚动超过此距离时显示标题栏
     */
    var titleVisibleTop: Int = 0
    /**
     * 头部底部小于此距离时显示顶部模块Tab
     */
    var topModelTabVisibleBottom: Int = 0

    /**
     * Wraps listAdapter to add the load-more footer and is the adapter attached to the list, so
     * list-wide notifications go through it.
     */
    var mLoadMoreWrapper: LoadMoreWrapper? = null

    /**
     * Kept by getClubDetailInfo so that jumpReleaseFeed can still pass the group name after the
     * join dialog has finished.
     */
    private var clubFeedResult: ClubDetailResult? = null
    /** 动态是否首次加载  */
    var isDynamicFirstInit: Boolean = true
    /** 当前显示的模块  */
    private var mCurrentModelPosition: Int = 0
    /**
     * Set in initView and used by the scroll listener, scrollToModelByMenuId and scrollToPosition,
     * so none of these may run before initView.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    companion object {
        /**
         * Page name passed with every element click log on this screen.
         */
        const val STORE_DETAIL_PAGE = "StoreDetail"

        /**
         * 标题栏更多选项：第一项（证照信息）在门店详情返回时动态添加
         */
        val OPTION_1 = "证照信息"
        val OPTION_2 = "客服咨询"
        val OPTION_3 = "满意度反馈"
    }

    /**
     * Top bar menu entries. OPTION_1 is inserted at index 0 only when the first detail reply
     * reports hasCertUrl true.
     */
    val topBarOptionList = mutableListOf(OPTION_2, OPTION_3)
    /**
     * Holds the template text loaded at the end of initView; it starts as an empty JSON array.
     */
    var input: String = "[]"

    override fun getContentViewId(): Int {
        return R.layout.storedetail_store_datail_main2
    }

    /**
     * Order matters: initExtras sets storeId, which initView passes to the adapter, and initView
     * creates the wrapper and status bar holder that loadData's callbacks use.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initExtras()
        initView()
        loadData()
    }

    private fun initView() {
        status_bar_holder = findViewById(R.id.status_bar_holder)

        layout_write_appraise = findViewById(R.id.layout_write_appraise)

        layout_release_dynamic = findViewById(R.id.layout_release_dynamic)
        layout_call_phone = findViewById(R.id.layout_call_phone)
        tv_counsel_admin = findViewById(R.id.tv_counsel_admin)

        layout_float_dialog = findViewById(R.id.layout_float_dialog)
        layout_topbar_more = findViewById(R.id.layout_topbar_more)
        recyclerview_top_bar_more = findViewById(R.id.recyclerview_top_bar_more)

        // Posted so that the placeholder height is measured after layout. Example at density 3
        // with a 72px placeholder: title threshold 840 - 72 = 768px and tab threshold 258 + 72 =
        // 330px. Until this runs both are 0, and a zero title threshold keeps the title hidden.
        status_bar_holder!!.post {
            titleVisibleTop = DensityUtils.dip2px(280) - status_bar_holder!!.getPlaceHolderHeight()
            topModelTabVisibleBottom = DensityUtils.dip2px(86) + status_bar_holder!!.getPlaceHolderHeight()
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.iv_go_to_top).setOnClickListener {
            LeoLog.logElementClick("GoToTopClick", STORE_DETAIL_PAGE)
            findViewById<RecyclerView>(R.id.rv_list).scrollToPosition(0)
        }


        findViewById<ImageView>(R.id.iv_store_detail_main_option).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popTopBarMoreOption()
            }
        })


        // Tapping the dimmed background closes both the background and the panel that
        // popTopBarMoreOption opened.
        if (layout_float_dialog != null) {
            layout_float_dialog!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (layout_float_dialog != null) {
                        layout_float_dialog!!.visibility = View.GONE
                    }
                    if (layout_topbar_more != null) {
                        layout_topbar_more!!.visibility = View.GONE
                    }
                }
            })
        }

        // The same manager serves the position lookups in the scroll listener and the offset
        // scroll in scrollToPosition.
        this.linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
        // Rows live in listAdapter, but the RecyclerView shows the wrapper, so setData notifies
        // mLoadMoreWrapper after changing the list.
        listAdapter = StoreDetailMainAdapter2(this, storeId)
        mLoadMoreWrapper = LoadMoreWrapper(this, listAdapter!!)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mLoadMoreWrapper

        // This listener is the only path to feed pages after the first; onRetry does nothing.
        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                // Ignores scroll-triggered calls while a page is in flight. The flag is cleared when
                // loadFeedPageFeed gets a reply.
                if (isLoadingMore) {
                    return
                }
                // Once the last page is known, a further scroll to the footer only shows its
                // complete state.
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                    return
                }
                isLoadingMore = true
                // Raised before the request so that the reply handlers see a value above 1 and
                // append instead of clearing.
                feedPageIndex++
                loadFeedPageFeed()
                mLoadMoreWrapper?.showLoadMore()
            }

            override fun onRetry() {

            }
        })

        // The listener drives four things from the header's position: title bar style, sticky tab
        // bar visibility, the selected module tab and the go-to-top button.
        findViewById<RecyclerView>(R.id.rv_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Stored so that viewGoToTopAnimator can skip work until the list is idle.
                rvScrollState = newState
                viewGoToTopAnimator()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Both lookups return null once the row has scrolled off and been detached.
                val view = linearLayoutManager.findViewByPosition(headAdapterPosition)
                dynamicView = linearLayoutManager.findViewByPosition(dynamicAdapterPosition)
                if (view != null) {
                    val top = view.top
                    val bottom = view.bottom

                    //1.首先判断标题是否显示
                    //即判断头部滚出的距离是否达到标题显示的阈值
                    if (Math.abs(top) < titleVisibleTop || titleVisibleTop <= 0) {
                        topTitleLayoutChangeState(View.GONE)
                    } else {
                        topTitleLayoutChangeState(View.VISIBLE)
                    }

                    //判断模块是否吸附 模块距顶部的距离小于标题时（即标题已隐藏）
                    if (Math.abs(bottom) <= topModelTabVisibleBottom) {
                        topTabLayoutChangeState(View.VISIBLE)
                    } else {
                        topTabLayoutChangeState(View.INVISIBLE)
                    }
                } else {
                    topTitleLayoutChangeState(View.VISIBLE)
                    topTabLayoutChangeState(View.VISIBLE)
                }

                // itemCount becomes the row treated as current: the first visible row, or the next
                // one once the first has slid under the tab bar. Example: first visible row 2 with
                // bottom 200 and threshold 330 gives 3, which maps to tab 2.
                val fookView = findViewById<RecyclerView>(R.id.rv_list).getChildAt(0)
                var itemCount = 0
                if (null != fookView) {
                    itemCount = linearLayoutManager.findFirstVisibleItemPosition()
                    if (Math.abs(fookView.getBottom()) <= topModelTabVisibleBottom) {
                        itemCount = itemCount + 1
                    }
                }

                var tablayoutTop: XTabLayout? = null
                if (view != null) {
                    tablayoutTop = view.findViewById<XTabLayout>(R.id.tablayout_model)
                }


                // Tab index is the row minus the header count. tabSelectTag, set just before a
                // programmatic scroll, skips this sync for one pass so the scroll does not
                // reselect a tab; it is cleared right after.
                if (itemCount > 0 && (itemCount - BEFORE_MODEL_HOLDER_COUNT != findViewById<XTabLayout>(R.id.tablayout_model_top).selectedTabPosition)) {
                    if (!tabSelectTag) {
                        tabSelectTag = false
                        // Rows past the last tab, such as rows that have no tab, leave the
                        // selection unchanged.
                        if (itemCount - BEFORE_MODEL_HOLDER_COUNT < findViewById<XTabLayout>(R.id.tablayout_model_top).tabCount) {
                            mCurrentModelPosition = itemCount - BEFORE_MODEL_HOLDER_COUNT
                            findViewById<XTabLayout>(R.id.tablayout_model_top).selectTab(findViewById<XTabLayout>(R.id.tablayout_model_top)?.getTabAt(mCurrentModelPosition))
                        }
                    }
                }
                tabSelectTag = false
                // Back at the header (itemCount 0), the selection returns to the first tab.
                if (itemCount == 0 && mCurrentModelPosition > 0 && findViewById<XTabLayout>(R.id.tablayout_model_top).tabCount > 0) {
                    mCurrentModelPosition = 0
                    findViewById<XTabLayout>(R.id.tablayout_model_top).selectTab(findViewById<XTabLayout>(R.id.tablayout_model_top)?.getTabAt(mCurrentModelPosition))
                }

                // Keeps the header row's own tab strip on the same index as the sticky one.
                if (tablayoutTop != null && tablayoutTop.selectedTabPosition != mCurrentModelPosition && mCurrentModelPosition < tablayoutTop.tabCount) {
                    tablayoutTop.selectTab(tablayoutTop.getTabAt(mCurrentModelPosition))
                }

                viewGoToTopAnimator()
            }
        })
        input = XmlTemplateLoader.loadpageXml(this, "customtest/train.flexml")

    }

    /**
     * 卡/体验卡
     */
    private fun getCardList() {
        // With no storeId nothing is requested and nothing is counted, so the barrier does not
        // wait for this module.
        if (!StringUtils.isEmpty(storeId)) {
            mApiReqCount++
            pend(StoreDetailApi.getStoreCardList(storeId, object : ApiCallback<StoreDetailCardBean>() {
                override fun onSuccess(commonBean: StoreDetailCardBean) {
                    // On a reload, the two sub-beans of the previous card bean are carried onto
                    // the new reply; hasDetail marks that the list reply has arrived.
                    if (storeDetailCardBean != null) {
                        val rightPersonDetailBean = storeDetailCardBean!!.rightPersonDetailBean
                        val showBuyCardBean = storeDetailCardBean!!.storeDetailShowBuyCardBean
                        storeDetailCardBean = commonBean
                        storeDetailCardBean!!.hasDetail = true
                        storeDetailCardBean!!.rightPersonDetailBean = rightPersonDetailBean
                        storeDetailCardBean!!.storeDetailShowBuyCardBean = showBuyCardBean
                    } else {
                        storeDetailCardBean = commonBean
                        storeDetailCardBean!!.hasDetail = true
                    }
                    networkComplete()
                }

                override fun onFailure(request: ApiRequest, callback: ApiCallback<*>?, httpRequest: Request) {
                    super.onFailure(request, callback, httpRequest)
                    // Failure and error both leave an empty card bean, so the row is still added
                    // and the barrier slot still closes.
                    storeDetailCardBean = StoreDetailCardBean()
                    networkComplete()
                }

                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                    storeDetailCardBean = StoreDetailCardBean()
                    networkComplete()
                }
            }))
        }
    }


    /**
     * 获取更多选项
     * 证照信息 --> 门店详情返回时进行添加
     */
    private fun popTopBarMoreOption() {
        // Shows the dim background and the panel. The list adapter is created on the first open
        // only, so later opens keep its state.
        if (layout_float_dialog != null) {
            layout_float_dialog!!.visibility = View.VISIBLE
        }
        if (layout_topbar_more != null) {
            layout_topbar_more!!.visibility = View.VISIBLE
        }
        if (this.recyclerview_top_bar_more?.getAdapter() == null) {
            this.recyclerview_top_bar_more?.setLayoutManager(LinearLayoutManager(this))
            this.recyclerview_top_bar_more?.setAdapter(TopBarMoreAdapter(this))
        }
    }

    /**
     * 点评api
     */
    private fun getStoreDetailAppraise() {
        // Counted request for the appraisal module. On every outcome the storeId is copied onto
        // the bean, including the empty bean made on failure.
        ++this.mApiReqCount
        pend(StoreDetailApi.queryStoreAppraiseList(this.storeId, true, 1, 3, object : ApiCallback<StoreAppraiseModelResponse>() {
            public override fun onSuccess(commonBean: StoreAppraiseModelResponse) {
                commonBean.storeId = this@StoreDetailMainActivity2.storeId
                this@StoreDetailMainActivity2.storeDetailAppraise = commonBean
                this@StoreDetailMainActivity2.networkComplete()
            }

            public override fun onFailure(request: ApiRequest, callback: ApiCallback<*>?, httpRequest: Request) {
                super.onFailure(request, callback, httpRequest)
                this@StoreDetailMainActivity2.storeDetailAppraise = StoreAppraiseModelResponse()
                this@StoreDetailMainActivity2.storeDetailAppraise!!.storeId = this@StoreDetailMainActivity2.storeId
                this@StoreDetailMainActivity2.networkComplete()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                this@StoreDetailMainActivity2.storeDetailAppraise = StoreAppraiseModelResponse()
                this@StoreDetailMainActivity2.storeDetailAppraise!!.storeId = this@StoreDetailMainActivity2.storeId
                this@StoreDetailMainActivity2.networkComplete()
            }
        }))
    }

    /**
     * 会员卡
     */
    private fun queryMemberGoodsDetail() {
        // All three callbacks read storeDetailHeaderBean!!, which relies on the detail reply that
        // started this call having set it.
        mApiReqCount++
        pend(StoreDetailApi.queryMemberGoodsDetail(storeId, object : ApiCallback<StoreDetailVipHolder.InnerDataBean.VipMemberResponse>() {
            override fun onSuccess(vipCourseBean: StoreDetailVipHolder.InnerDataBean.VipMemberResponse?) {
                storeDetailVip = StoreDetailVipHolder.InnerDataBean()
                storeDetailVip!!.vipMemberResponse = vipCourseBean
                storeDetailVip!!.storeId = storeId
                storeDetailVip!!.storeDetailBean = storeDetailHeaderBean!!.storeDetailBean
                networkComplete()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpRequest: Request?) {
                super.onFailure(request, callback, httpRequest)
                storeDetailVip = StoreDetailVipHolder.InnerDataBean()
                storeDetailVip!!.storeId = storeId
                storeDetailVip!!.storeDetailBean = storeDetailHeaderBean!!.storeDetailBean
                storeDetailVip!!.vipMemberResponse = StoreDetailVipHolder.InnerDataBean.VipMemberResponse()
                networkComplete()
            }

            // An error reply, unlike a transport failure, leaves a fixed error code and the server
            // message on the empty response. This handler does not call super.
            override fun onError(netModel: ApiResponse?) {
                storeDetailVip = StoreDetailVipHolder.InnerDataBean()
                storeDetailVip!!.storeId = storeId
                storeDetailVip!!.storeDetailBean = storeDetailHeaderBean!!.storeDetailBean
                storeDetailVip!!.vipMemberResponse = StoreDetailVipHolder.InnerDataBean.VipMemberResponse()
                storeDetailVip!!.vipMemberResponse!!.errorCode = "60108"
                storeDetailVip!!.vipMemberResponse!!.errorMsg = netModel?.msg
                networkComplete()
            }
        }))
    }

    /**
     * 团课单
     */
    private fun getIndexOnlineShopOneDaySchedules() {
        mApiReqCount++
        pend(StoreDetailApi.getIndexOnlineShopOneDaySchedules(storeId, object : ApiCallback<StoreDetailGroupCourseListResponse>() {
            public override fun onSuccess(commonBean: StoreDetailGroupCourseListResponse) {
                storeDetailGroupCourseListResponse = commonBean
                commonBean.storeId = storeId
                val data = commonBean.data
                if (data != null && data.isNotEmpty()) {
                    val listCount = commonBean.data.size
                    for (i in 0 until listCount) {
                        val allGroupCourseListBean = commonBean.data[i]
                        // Each day's list is cut to its first 15 entries; for example 20 becomes
                        // 15, and 15 or fewer are left as they are.
                        if (allGroupCourseListBean.size > 15) { //如果大于15，只取前15条
                            // subList returns a view backed by the original list, which then takes
                            // that day's slot.
                            commonBean.data.set(i, allGroupCourseListBean.subList(0, 15))
                        }
                    }
                }
                networkComplete()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                storeDetailGroupCourseListResponse = StoreDetailGroupCourseListResponse()
                storeDetailGroupCourseListResponse!!.storeId = storeId
                networkComplete()
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>?, httpRequest: Request) {
                super.onFailure(request, callback, httpRequest)
                storeDetailGroupCourseListResponse = StoreDetailGroupCourseListResponse()
                storeDetailGroupCourseListResponse!!.storeId = storeId
                networkComplete()
            }
        }))
    }

    /**
     * 教练助手
     */
    private fun getCoachHelperIndex() {
        // On success the counted slot is not closed here but by getUserCase, so the coach row
        // waits for both replies. On error or failure it closes here, with code "1" set on an
        // empty response.
        mApiReqCount++
        pend(StoreDetailApi.getCoachHelperIndex(storeId, object : ApiCallback<StoreDetailPrivateCoachListResponse>() {
            public override fun onSuccess(response: StoreDetailPrivateCoachListResponse?) {
                storeDetailPrivateCoachListResponse = response
                response!!.storeId = storeId
                // Copies the header's store name and brand icon onto the coach response; the
                // header must already be set.
                response.storeName = storeDetailHeaderBean!!.storeDetailBean!!.data?.storeName
                response.storeImageUrl = storeDetailHeaderBean!!.storeDetailBean!!.data?.brandIcon

                getUserCase()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                storeDetailPrivateCoachListResponse = StoreDetailPrivateCoachListResponse()
                storeDetailPrivateCoachListResponse!!.storeId = storeId
                storeDetailPrivateCoachListResponse!!.code = "1"
                networkComplete()
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, httpRequest: Request) {
                super.onFailure(request, callback, httpRequest)
                storeDetailPrivateCoachListResponse = StoreDetailPrivateCoachListResponse()
                storeDetailPrivateCoachListResponse!!.storeId = storeId
                storeDetailPrivateCoachListResponse!!.code = "1"
                networkComplete()
            }
        }))
    }

    /**
     * 团练计划 -- 学员案例
     */
    private fun getUserCase() {
       // Not counted on its own: it closes the coach helper's slot from onComplete rather than
       // onSuccess. On success the banner is attached to the coach response.
       pend(StoreDetailApi.getUserCaseBanner(AppConstants.SCENE_STORE_USER_STORY, storeId, object : ApiCallback<StoreUserCaseBean>() {
            override fun onSuccess(userCaseBean: StoreUserCaseBean?) {
                storeDetailPrivateCoachListResponse?.userCaseBean = userCaseBean
            }

           override fun onComplete() {
               networkComplete()
           }

        }))

    }

    /**
     * 团练计划
     */
    fun getTrainningCourseList() {
        // Request shape: {requestData: {storeIds, lat, lng, sortId "3", cityId}, page:
        // {currentPage "1", pageSize "20"}}, with lat and lng present only when a location is
        // known.
        mApiReqCount++
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, String?>(2)
        requestData["storeIds"] = storeId!!
        val address: Address? = MapLocator.getInstance().address
        if (address != null) {
            requestData["lat"] = address.lat.toString() + ""
            requestData["lng"] = address.lng.toString() + ""
        }
        requestData["sortId"] = 3.toString() + ""
        requestData["cityId"] = "" + CityUtils.getCityId()
        map["requestData"] = requestData

        val page = HashMap<String, String?>(2)
        page["currentPage"] = 1.toString() + ""
        page["pageSize"] = this.pageSize.toString() + ""
        map["page"] = page
        // Every outcome runs initTrainDynamic before closing the slot, so template rendering is
        // started before setData can place the row.
        pend(StoreDetailApi.getTrainningExperienceDataNew(map, object : ApiCallback<StoreDetailTrainingBean>() {
            public override fun onSuccess(vipCourseBean: StoreDetailTrainingBean) {
                storeDetailTrainingBean = vipCourseBean
                vipCourseBean.storeId = storeId
                // 处理动态化
                initTrainDynamic()
                networkComplete()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                storeDetailTrainingBean = StoreDetailTrainingBean(null, null, null, null, null, null)
                storeDetailTrainingBean!!.storeId = storeId
                initTrainDynamic()
                networkComplete()
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>?, httpRequest: Request) {
                super.onFailure(request, callback, httpRequest)
                storeDetailTrainingBean = StoreDetailTrainingBean(null, null, null, null, null, null)
                storeDetailTrainingBean!!.storeId = storeId
                initTrainDynamic()
                networkComplete()
            }
        }))
    }

    /**
     * 动态化逻辑：hitRule
     * 命中动态化 --> 团练数据转成json，交给线程池渲染
     * 未命中动态化 --> 不处理
     */
    private fun initTrainDynamic () {
        // On a rule hit the training data is turned into JSON, or "[]" when the bean or its data
        // is null, and rendered by TemplateRenderTask on AsyncTask's shared pool, off the main
        // thread. Without a hit only a log line is written.
        if (StoreDetailConfig.isHitRule()) {
            LogUtils.d("template", "isHitRule 命中 initTrainDynamic ")
            var json = "[]"
            val strTrain = "[]"
            storeDetailTrainingBean?.apply {
                json = data?.let {
                    JSON.toJSONString(storeDetailTrainingBean?.data)
                } ?: strTrain
            }
            val task = TemplateRenderTask(this,  json)
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task)
        } else {
            LogUtils.d("template", "isHitRule 未命中 initTrainDynamic ")
        }
    }

    /**
     * feed数据
     */
    private fun loadFeedPageFeed() {
        // Needs the detail reply for the group id. Only the first load counts toward the barrier;
        // later pages and refreshes do not.
        if (storeDetailHeaderBean != null && storeDetailHeaderBean!!.storeDetailBean != null) {
            if (isDynamicFirstInit) {
                mApiReqCount++
            }
            // Cursor paging: feedIndexId is "0" for the first page and afterwards holds the last
            // feed's id from the previous reply.
            StoreDetailApi.getClubFeed2(1, storeDetailHeaderBean!!.storeDetailBean!!.data?.nextGroupId, feedIndexId, pageSize, object : ApiCallback<ClubFeedResult>() {
                public override fun onSuccess(response: ClubFeedResult) {
                    // The bean is created on the first reply only, with the store's id, name,
                    // brand and group copied from the header.
                    if (storeDetailDynamicBean == null) {
                        storeDetailDynamicBean = StoreDetailDynamicHolder.InnerDataBean()

                        storeDetailDynamicBean!!.feedList = ArrayList()
                        storeDetailDynamicBean!!.storeId = storeDetailHeaderBean?.storeDetailBean?.data?.storeId?.toString()
                        storeDetailDynamicBean!!.storeName = storeDetailHeaderBean?.storeDetailBean?.data?.storeName
                        storeDetailDynamicBean!!.storeBrand = storeDetailHeaderBean?.storeDetailBean?.data?.brandType
                        storeDetailDynamicBean!!.groupId = storeDetailHeaderBean!!.storeDetailBean!!.data?.nextGroupId
                    }
                    // A first-page reply, on first load or on refresh, replaces the list instead
                    // of appending to it.
                    if (feedPageIndex == 1) {
                        storeDetailDynamicBean?.feedList?.clear()
                    }
                    val feeds = response.data
                    if (feeds != null) {
                        if (!feeds.isEmpty()) {
                            // Example with pageSize 20: a full page of 20 keeps paging open, 12
                            // marks the last page, and an empty or null list is also the last
                            // page.
                            feedIndexId = feeds.get(feeds.size - 1).feedId
                            storeDetailDynamicBean?.feedList?.addAll(feeds)
                            isLastPage = feeds.size < pageSize
                        } else {
                            isLastPage = true
                        }
                    } else {
                        isLastPage = true
                    }
                    isLoadingMore = false
                    if (isLastPage) {
                        mLoadMoreWrapper?.showLoadComplete()
                    }


                    // The first reply closes the barrier slot so setData adds the row; later
                    // replies update the feed row's own list directly.
                    if (isDynamicFirstInit) {
                        isDynamicFirstInit = false
                        networkComplete()
                    } else {
                        notifyDynamicList()
                    }
                }

                override fun onFailure(request: ApiRequest, callback: ApiCallback<*>?, httpRequest: Request) {
                    // Only a failed first page fills an empty dynamic bean and closes its barrier
                    // slot; a failed later page only clears the loading flag.
                    isLoadingMore = false
                    if (feedPageIndex == 1) {
                        storeDetailDynamicBean = StoreDetailDynamicHolder.InnerDataBean()
                        storeDetailDynamicBean!!.feedList = ArrayList()
                        storeDetailDynamicBean!!.groupId = storeDetailHeaderBean!!.storeDetailBean!!.data?.nextGroupId
                        isLastPage = true
                        mLoadMoreWrapper?.showLoadComplete()
                        networkComplete()
                    }
                }

                override fun onError(netModel: ApiResponse) {
                    isLoadingMore = false
                    if (feedPageIndex == 1) {
                        storeDetailDynamicBean = StoreDetailDynamicHolder.InnerDataBean()
                        storeDetailDynamicBean!!.feedList = ArrayList()
                        storeDetailDynamicBean!!.groupId = storeDetailHeaderBean!!.storeDetailBean!!.data?.nextGroupId
                        isLastPage = true
                        mLoadMoreWrapper?.showLoadComplete()
                        networkComplete()
                    }
                }
            })
        }
    }

    /**
     * Acts only when the title's visibility actually changes, so the calls made on every scroll
     * frame do nothing once the state matches. Visible means a white bar with dark icons;
     * otherwise the bar is transparent with white icons. setStoreCollection runs again because the
     * heart's color follows this state.
     */
    private fun topTitleLayoutChangeState(isVisible: Int) {
        if (isVisible == View.VISIBLE) {
            val tvtitle = findViewById<TextView>(R.id.tv_title_name)
            if (tvtitle.visibility == View.INVISIBLE) {
                StatusBarUtils.fitImmersionAndCutoutScreen(this, true)
                status_bar_holder?.setBackgroundColor(Color.parseColor("#FFFFFF"))

                findViewById<RelativeLayout>(R.id.rl_head).setBackgroundColor(Color.WHITE)
                tvtitle.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.navbar_icon_back_black)
                findViewById<ImageView>(R.id.share).setImageResource(R.mipmap.commonui_share1_black)
                setStoreCollection()
                findViewById<ImageView>(R.id.iv_store_detail_main_option).setColorFilter(Color.parseColor("#333333"))
            }
        } else {
            val tvtitle = findViewById<TextView>(R.id.tv_title_name)
            if (tvtitle.visibility != View.INVISIBLE) {
                StatusBarUtils.fitImmersionAndCutoutScreen(this, false)
                status_bar_holder?.setBackgroundColor(Color.TRANSPARENT)
                findViewById<RelativeLayout>(R.id.rl_head).setBackgroundColor(Color.TRANSPARENT)
                tvtitle.visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.navbar_icon_back_white)
                findViewById<ImageView>(R.id.share).setImageResource(R.mipmap.commonui_share1_white)
                setStoreCollection()
                findViewById<ImageView>(R.id.iv_store_detail_main_option).setColorFilter(Color.parseColor("#ffffff"))
            }
        }
    }

    /**
     * 设置顶部模块Tab的可见性
     */
    private fun topTabLayoutChangeState(isVisible: Int) {
        val layout1 = findViewById<FrameLayout>(R.id.layout_tablayout_model_top)
        layout1.visibility = isVisible
    }

    /**
     * Last scroll state reported by the listener. It starts at 0, the value of SCROLL_STATE_IDLE.
     */
    var rvScrollState = 0
    private fun viewGoToTopAnimator() {
        // Runs only when the list is idle. The button slides to 0 while the title is hidden and to
        // -70dp while it is shown, over 200ms from the opposite end, and is skipped if already in
        // place.
        if (rvScrollState != RecyclerView.SCROLL_STATE_IDLE) return
        if (findViewById<TextView>(R.id.tv_title_name).visibility == View.INVISIBLE) {
            if (findViewById<ImageView>(R.id.iv_go_to_top).translationY != 0f) {
                val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_go_to_top), "translationY", -DensityUtils.dip2px(70).toFloat(), 0f)
                animator.duration = 200
                animator.start()
            }
        }
        if (findViewById<TextView>(R.id.tv_title_name).visibility == View.VISIBLE) {
            if (findViewById<ImageView>(R.id.iv_go_to_top).translationY != -DensityUtils.dip2px(70).toFloat()) {
                val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_go_to_top), "translationY", 0f, -DensityUtils.dip2px(70).toFloat())
                animator.duration = 200
                animator.start()
            }
        }
    }



    /**
     * 获取俱乐部详情
     */
    private fun getClubDetailInfo(groupId: String?) {
        // Without a group id nothing happens, and no error is shown.
        if (groupId == null) return

        StoreDetailApi.getClubDetail(groupId, object : ApiCallback<ClubDetailResult>() {
            public override fun onSuccess(response: ClubDetailResult) {
                this@StoreDetailMainActivity2.clubFeedResult = response
                // isJoin 0 asks the user to join first; any other value goes straight to the
                // posting screen. Failures and errors are ignored.
                if (response.data!!.isJoin == 0) {
                    //提醒用户加入俱乐部
                    this@StoreDetailMainActivity2.doUserConfirmJoinClub()
                } else {
                    //跳转到发布动态页面
                    this@StoreDetailMainActivity2.jumpReleaseFeed()
                }
            }


            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>?, httpRequest: Request) {
            }

            public override fun onError(netModel: ApiResponse) {
            }
        })
    }

    /**
     * 请求加入社团
     */
    private fun joinGroup(customDialog: CommonDialog) {
        // Only success dismisses the dialog and opens the posting screen; on other outcomes the
        // dialog stays open.
        StoreDetailApi.joinGroup(storeDetailHeaderBean!!.storeDetailBean!!.data!!.nextGroupId, 1, object : ApiCallback<CommonResponse>() {
            override fun onSuccess(commonBean: CommonResponse?) {
                if (customDialog.isShowing()) {
                    customDialog.dismiss()
                }
                jumpReleaseFeed()
            }
        })
    }

    /**
     * 跳转到发布动态页面
     */
    private fun jumpReleaseFeed() {
        // Needs the club detail kept by getClubDetailInfo; without it nothing opens.
        if (clubFeedResult != null && clubFeedResult!!.data != null) {
            val bundle = Bundle()
            bundle.putString("groupId", storeDetailHeaderBean!!.storeDetailBean!!.data!!.nextGroupId)
            bundle.putString("groupName", clubFeedResult!!.data!!.name)
            bundle.putString("type", "2")
            // Started with a request code so that onActivityResult receives the posting result.
            ARouter.getInstance().build("/club/postFeed").with(bundle).navigation(this, REQUEST_CODE_RELEASE_FEED)
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //刷新feed列表
        if (requestCode == REQUEST_CODE_RELEASE_FEED && resultCode == RESULT_OK) {
            // Resets the cursor and paging flags, then asks for the first page again. If the first
            // load already succeeded, the reply goes to notifyDynamicList and not to the barrier.
            feedPageIndex = 1
            isLastPage = false
            feedIndexId = "0"
            loadFeedPageFeed()
            mLoadMoreWrapper?.showLoadMore()
        }
    }

    /**
     * 提醒用户加入俱乐部
     */
    private fun doUserConfirmJoinClub() {
        // Confirming calls joinGroup with this dialog so that it can be dismissed once joining
        // succeeds.
        val customDialog = CommonDialog(this, 0)
        customDialog.show()
        customDialog.setTitle("温馨提示")
        customDialog.setContent("加入社团后才能发帖哦\n是否加入社团？")
        customDialog.setCancelText("残忍拒绝")
        customDialog.setConfirmText("好")
        customDialog.setConfirmListener(object : DialogConfirmListener {
            override fun onDialogConfirmClick(origin: View, noopener: CommonDialog?) {
                joinGroup(customDialog)
            }
        })
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    /**
     * storeId falls back to the same fixed value both when the extras lack the key and when there
     * are no extras at all.
     */
    private fun initExtras() {
        val intent = this.intent
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("storeId"))
                storeId = extras.getString("storeId")
            else
                storeId = "130"

            if (extras.containsKey("gotocourselist")) {
                isGotoCourseList = extras.getBoolean("gotocourselist")
            } else {
                isGotoCourseList = false
            }
        } else {
            storeId = "130"
        }
    }

    /**
     * 根据模块数量初始化顶部TabLayout的显示
     * 模块数不大于4时平均分配，否则使用滑动模式
     */
    var modeTabInit = false
    /**
     * Runs once per activity, so later setData calls keep the first set of tabs.
     */
    private fun initTopTab() {
        if (modeTabInit) return

        modeTabInit = true

        findViewById<XTabLayout>(R.id.tablayout_model_top).removeAllTabs()
        findViewById<XTabLayout>(R.id.tablayout_model_top).tabGravity = XTabLayout.GRAVITY_FILL
        // menuDtoList!! requires the detail reply to carry a menu list by the time setData runs.
        val menuDtoList = storeDetailHeaderBean?.storeDetailBean?.data?.menuDtoList
        // Up to 4 modules share the width equally (fixed mode). More than 4 scroll (scrollable
        // mode) with 20dp side padding.
        if (menuDtoList!!.size <= 4) { //如果模块<=4个，平均分配
            // The display count is the size of the whole menu list, counted before entries without
            // a row are skipped below.
            findViewById<XTabLayout>(R.id.tablayout_model_top).setxTabDisplayNum(menuDtoList.size)
            findViewById<XTabLayout>(R.id.tablayout_model_top).tabMode = XTabLayout.MODE_FIXED
        } else {
            findViewById<XTabLayout>(R.id.tablayout_model_top).tabMode = XTabLayout.MODE_SCROLLABLE
            findViewById<XTabLayout>(R.id.tablayout_model_top).setTabPaddingStart(DensityUtils.dip2px(20))
            findViewById<XTabLayout>(R.id.tablayout_model_top).setTabPaddingEnd(DensityUtils.dip2px(20))
        }

        for (menu in menuDtoList) {
            //模块添加标签
            //学员案例模块(id=5)不单独显示标签
            //列表中没有对应行的模块也不显示标签
            if (menu.id !in StoreDetailHeaderHolder.MENU_IDS_WITH_ROW) {
                continue
            }
            val tab = findViewById<XTabLayout>(R.id.tablayout_model_top).newTab()
            tab.text = menu.name
            tab.tag = menu
            findViewById<XTabLayout>(R.id.tablayout_model_top).addTab(tab)
        }

        // A tap on the sticky bar scrolls with type 1, which also moves the header row's tab
        // strip.
        findViewById<XTabLayout>(R.id.tablayout_model_top).addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(xTab: XTabLayout.Tab?) {
                val para = xTab?.getTag() as MenuDto
                val menuId = para.id!!
                scrollToModelByMenuId(1, menuId)
            }

            override fun onTabReselected(xTab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(xTab: XTabLayout.Tab?) {

            }
        })
    }

    /**
     * Maps a menu id to its row. The default equals the current row, so an unknown id, or a target
     * equal to the current row, causes no jump. Example: current tab 0 gives default 1; menuId 9
     * with appraise at row 3 sets mCurrentModelPosition to 2 and scrolls to row 3. Type 0 selects
     * the sticky tab and type 1 the header strip.
     */
    fun scrollToModelByMenuId(type: Int, menuId: Int) {
        var targetPosition = mCurrentModelPosition + BEFORE_MODEL_HOLDER_COUNT
        when (menuId) {
            2 -> { //会员卡
                targetPosition = vipAdapterPosition
            }
            3 -> { //团课
                targetPosition = groupCourseAdapterPosition
            }
            4 -> { //教练助手
                targetPosition = privateCoachAdapterPosition
            }
            8 -> { //团练计划
                targetPosition = trainingCampAdapterPosition
            }
            9 -> { //评论
                targetPosition = appraiseAdapterPosition
            }
            10 -> {//动态
                targetPosition = dynamicAdapterPosition
            }
            11 -> {//卡 体验卡
                targetPosition = coursePackageAdapterPosition
            }
            12 -> {//特色
                targetPosition = specialAdapterPosition
            }
        }
        if (targetPosition != mCurrentModelPosition + BEFORE_MODEL_HOLDER_COUNT) { //找到目标位置就跳转
            mCurrentModelPosition = targetPosition - BEFORE_MODEL_HOLDER_COUNT
            if (type == 0) {
                findViewById<XTabLayout>(R.id.tablayout_model_top).selectTab(findViewById<XTabLayout>(R.id.tablayout_model_top)?.getTabAt(mCurrentModelPosition))
            }
            if (type == 1) {
                val headView = linearLayoutManager.findViewByPosition(headAdapterPosition)
                if (headView != null) {
                    val tablayoutTop = headView.findViewById<XTabLayout>(R.id.tablayout_model)
                    if (tablayoutTop != null) {
                        tablayoutTop.selectTab(tablayoutTop.getTabAt(mCurrentModelPosition))
                    }
                }
            }


            // Set before the scroll so that the next onScrolled skips its tab sync instead of
            // reselecting from the scroll position.
            tabSelectTag = true
            scrollToPosition(targetPosition)
        }


    }

    /**
     * isLoadingMore blocks overlapping page requests; isLastPage stops further requests until the
     * reset in onActivityResult.
     */
    var isLoadingMore: Boolean = false
    var isLastPage: Boolean = false

    var listAdapter: StoreDetailMainAdapter2? = null
    /**
     * 将指定位置项滚动到顶部模块Tab下方
     */
    private fun scrollToPosition(position: Int) {
        // A negative target means the module has no row, so nothing scrolls.
        if (position < 0) return
        // Stops any fling first so the offset scroll is not carried past the target.
        findViewById<RecyclerView>(R.id.rv_list).stopScroll()

        val offsetHeight = getOffsetByPosition(position)
        LogUtils.e(TAG, "offset == $offsetHeight")
        linearLayoutManager.scrollToPositionWithOffset(position, offsetHeight)

    }

    /**
     * Row 0 aligns with the top. Every other row is placed topModelTabVisibleBottom pixels down,
     * for example 330, so it sits just below the sticky tab bar.
     */
    private fun getOffsetByPosition(position: Int): Int {
        var offset = 0
        when (position) {
            0 -> offset = 0
            else -> offset = topModelTabVisibleBottom
        }
        return offset
    }

    /**
     * The error views' retry repeats the whole load.
     */
    override fun onNetReload(view: View?) {
        super.onNetReload(view)
        loadData()
    }

    /**
     * Number of counted module requests; networkComplete compares the completions against it.
     */
    private var mApiReqCount = 0


    /**
     * Resets the feed cursor, then requests the store detail and the auto reply. The auto reply is
     * not counted toward the barrier.
     */
    fun loadData() {
        feedPageIndex = 1
        feedIndexId = "0"
        queryStoreDetail()
        //自动回复
        getAutoReply()
    }

    /**
     * 门店详情
     */
    private fun queryStoreDetail() {
        // The detail reply is the root of the load: it fills the header and starts one request per
        // menu id.
        pend(StoreDetailApi.getStoreDetail3(storeId, object : ApiCallback<StoreDetailResponse>() {
            public override fun onSuccess(response: StoreDetailResponse) {
                StoreDetailActions.storeId = storeId
                StoreDetailActions.storeName = response.data?.storeName
                // Only the first reply builds the header, adds the top bar option and sends the
                // tracking data; later reloads reuse the first header.
                if (storeDetailHeaderBean == null) {
                    storeDetailHeaderBean = StoreDetailHeaderHolder.HeaderData()
                    storeDetailHeaderBean!!.storeDetailBean = response
                    if (status_bar_holder != null) {
                        // Height of the status bar placeholder at reply time, handed to the header
                        // row.
                        storeDetailHeaderBean!!.statusBarHeight = status_bar_holder!!.getHeight()
                    }
                    val hasCertUrl = storeDetailHeaderBean?.storeDetailBean?.data?.hasCertUrl
                    if (hasCertUrl == true)
                        topBarOptionList.add(0, OPTION_1)

                    //链路溯源参数：门店id、品牌、状态、距离、名称
                    try {
                        if (storeDetailHeaderBean?.storeDetailBean != null) {
                            // This return leaves onSuccess entirely, so with null data no module
                            // request starts and setData is not called.
                            if (storeDetailHeaderBean!!.storeDetailBean!!.data == null) return
                           val jsonObject = JSONObject().apply {
                                put("store_id", "${storeDetailHeaderBean!!.storeDetailBean?.data?.storeId}")
                                put("store_brand", "${storeDetailHeaderBean!!.storeDetailBean?.data?.brandType}")
                                put("store_status", "${storeDetailHeaderBean!!.storeDetailBean?.data?.activeStatus}")
                                put("distance_text", "${storeDetailHeaderBean!!.storeDetailBean?.data?.distanceText}")
                                put("store_name", "${storeDetailHeaderBean!!.storeDetailBean?.data?.storeName}")
                            }
                            // 赋值全局
                            LogParams.getInstance().addParams("store_id", "${storeDetailHeaderBean?.storeDetailBean?.data?.storeId}")
                            // The global log params set here stay for the page's life and are
                            // cleared in onDestroy.
                            LogParams.getInstance().addParams("store_brand", "${storeDetailHeaderBean?.storeDetailBean?.data?.brandType}")
                            LogParams.getInstance().addParams("store_status", "${storeDetailHeaderBean!!.storeDetailBean?.data?.activeStatus}")
                            LogParams.getInstance().addParams("store_name", "${storeDetailHeaderBean!!.storeDetailBean?.data?.storeName}")
                            // 链路溯源
                            val linkDataId = intent?.extras?.getString("linkDataId")
                            // The link trace uses the linkDataId extra, if any, with the store
                            // fields built above.
                            LKLinkHelper.mountLinkData(linkDataId, jsonObject, StoreDetailPageTrackCallback())

                            // 门店详情页曝光埋点
                            ThirdLog.viewExposureTrack(window.decorView, "storedetail_page_exposure", LogParams.getInstance().logJson)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // Records whether the feed module is in the menu, so that load-more can be
                // switched off otherwise.
                var isRequestFeed = false
                if (response.data?.menuDtoList?.isNotEmpty() == true) {
                    // Each counted request raises mApiReqCount before its reply can arrive.
                    // Example: menu [2, 4, 10] starts three counted requests, so setData waits for
                    // three completions. A repeated id starts its request twice.
                    for (menuDto in response.data?.menuDtoList!!) {
                        if (menuDto.id != null) {
                            when (menuDto.id) {
                                2 -> { //会员卡
                                    queryMemberGoodsDetail()
                                }
                                3 -> { //团课
                                    getIndexOnlineShopOneDaySchedules()
                                }
                                4 -> { //教练助手
                                    getCoachHelperIndex()
                                }
                                8 -> { //团练计划
                                    getTrainningCourseList()
                                }
                                5 -> { // 学员案例
                                    getStudentCaseList()
                                }
                                9 -> { //评论
                                    getStoreDetailAppraise()
                                }
                                10 -> { //动态
                                    loadFeedPageFeed()
                                    isRequestFeed = true
                                }
                                11 -> {//卡 体验卡
                                    getCardList()
                                }
                                12 -> {//特色
                                    getSpecial()
                                }
                            }
                        }
                    }

                    // Without a feed module the footer never asks for more pages.
                    if (!isRequestFeed) { //如果没有请求动态,禁止加载更多
                        mLoadMoreWrapper?.disableLoadMore()
                    }
                }
                // With no counted request, such as an empty menu or only unknown ids, setData runs
                // at once.
                if (mApiReqCount == 0) {
                    setData()
                }
            }


            // A transport failure shows the network error view and an error reply the page error
            // view; both retry through onNetReload.
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpRequest: Request?) {
                super.onFailure(request, callback, httpRequest)
                showNetErrorView()
            }

            override fun onError(netModel: ApiResponse?) {
                showPageErrorView()
            }
        }))
    }

    /**
     * 特色
     */
    private fun getSpecial() {
        // Counted request for the special module.
        mApiReqCount++
        pend(StoreDetailApi.queryGoodsSku(storeId, object : ApiCallback<StoreSpecialBean>() {
            override fun onSuccess(response: StoreSpecialBean) {
                specialBean = response
                networkComplete()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                specialBean = StoreSpecialBean()
                // A failed call is marked with code 8 on an otherwise empty bean.
                specialBean!!.code = 8
                networkComplete()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpRequest: Request?) {
                super.onFailure(request, callback, httpRequest)
                specialBean = StoreSpecialBean()
                specialBean!!.code = 8
                networkComplete()
            }
        }))
    }

    /**
     * 收藏
     */
    private fun collectionStore(storeId: String, operateType: Int) {
        // Logged-out users are sent to login instead, unless the activity is finishing.
        if (UserInfoManager.isLogin()) {
            pend(StoreDetailApi.setHomeCollectionStore(storeId, operateType.toString() + "", object : ApiCallback<CommonResponse>() {
                override fun onSuccess(commonResponse: CommonResponse) {
                    // Skips all UI work when resources are no longer available.
                    if (this@StoreDetailMainActivity2.getResources() == null) return

                    // 0 is the success code. operateType 1 collects and 0 cancels.
                    if (0 == commonResponse.code) {
                        if (operateType != 0) {
                            storeDetailHeaderBean!!.storeDetailBean!!.data!!.isCollection = 1
                            setStoreCollection()
                            // The first-collection message is shown once, guarded by a flag kept
                            // in StoreDetailActions.
                            if (!StoreDetailActions.isFirstCollection()) {
                                showToast(getResources().getString(R.string.storedetail_store_collection_first))
                                StoreDetailActions.setFirstCollection()
                            } else {
                                showToast(getResources().getString(R.string.storedetail_store_collection_collected))
                            }
                            // Tells other screens the store's new collection state through the
                            // event bus.
                            EventBusManager.getInstance().post(StoreCollectInfo(storeId, true))
                        } else {
                            storeDetailHeaderBean!!.storeDetailBean!!.data!!.isCollection = 0
                            setStoreCollection()
                            showToast(getResources().getString(R.string.storedetail_store_collection_cancell))
                            EventBusManager.getInstance().post(StoreCollectInfo(storeId, false))
                        }
                    } else {
                        showToast(commonResponse.msg)
                    }
                }

                override fun onFailure(request: ApiRequest, callback: ApiCallback<*>?, httpRequest: Request) {
                    super.onFailure(request, callback, httpRequest)
                }

                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                    // Only an error reply shows the server's message; a transport failure shows
                    // nothing.
                    showToast(netModel.resultmessage)
                }
            }))
        } else {
            if (!isFinishing) {
                RouterHelper.goToLogin(this, "门店详情")
            }
        }
    }

    /**
     * 设置门店收藏图标
     */
    fun setStoreCollection() {
        // A collected store always shows the solid heart in a fixed color; otherwise the outline
        // heart is white over the transparent bar and dark when the title is shown.
        if (storeDetailHeaderBean?.storeDetailBean?.data?.isCollection == 1) {
            findViewById<UserIconFontTextView>(R.id.iconfont_store_heart).setText(R.string.storedetail_navigation_heart_solid)
            findViewById<UserIconFontTextView>(R.id.iconfont_store_heart).setTextColor(Color.parseColor("#FF6040"))
        } else {
            findViewById<UserIconFontTextView>(R.id.iconfont_store_heart).setText(R.string.storedetail_navigation_heart_empty)

            val tvtitle = findViewById<TextView>(R.id.tv_title_name)
            if (tvtitle.visibility == View.INVISIBLE) {
                findViewById<UserIconFontTextView>(R.id.iconfont_store_heart).setTextColor(Color.parseColor("#ffffff"))
            } else {
                findViewById<UserIconFontTextView>(R.id.iconfont_store_heart).setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    /**
     * 发布点评
     */
    fun checkCanCommitAppraise() {
        pend(StoreDetailApi.checkCanCommitAppraise(storeId, object : ApiCallback<CheckCanCommitAppraiseResponse>() {
            override fun onSuccess(response: CheckCanCommitAppraiseResponse?) {
                // When appraising is allowed the returned route is opened; otherwise its message
                // is shown. isCanAppraise!! requires that field to be present.
                if (response!!.data != null) {
                    val data = response.data
                    if (data!!.isCanAppraise!!) {
                        val router = UrlRouter(this@StoreDetailMainActivity2)
                        router.router(data.route)
                    } else {
                        ToastUtils.showShort(data.message)
                    }
                }
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }

            public override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, httpRequest: Request) {
                super.onFailure(request, callback, httpRequest)
            }
        }))
    }

    /**
     * 判断是否是企业微信
     */
    fun checkIsQiyeWeixin(mContext: Activity, dataBean: StoreData, storeId: String, wechatNo: String?) {
        // Stops with a message when WeChat is not installed; otherwise posts the store id, and
        // WechatCopyCallback handles the result with the store data and WeChat id.
        if (!com.common.business.utils.ToastUtils.isWXAppInstalled(this)) {
            ToastUtils.showShort("未安装微信")
            return
        }

        val info: ApiInfo = RpcApiInfo("com.lanvivia.management.api.IStoreExperienceBookService", "isExperienceWeChatStore", "v2")
        val request = CommonRequest<Any?>()
        val params = HashMap<String, String>()
        params["storeId"] = storeId
        request.requestData = params
        ApiFactory.getInstance().post(info, request, WechatCopyCallback(dataBean, mContext, wechatNo))
    }


    /**
     * 调整教练助手和学员案例顺序
     */
    private fun adjustTraineeCase(list: ArrayList<MenuDto>) {
        // Moves the id-5 entry to directly after the id-4 entry. Example: [2, 5, 4, 9] becomes [2,
        // 4, 9] after removal, then 5 goes in at index 1 + 1 = 2, giving [2, 4, 5, 9].
        val teach = 4
        val caseItem = 5
        LogUtils.e("lihua-trainee-case", "before: $list")
        var teachItem: MenuDto? = null
        var caseMenuDto: MenuDto? = null
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (data.id != null) {
                if (data.id == teach) {
                    teachItem = data
                }
                if (data.id == caseItem) {
                    iterator.remove()
                    caseMenuDto = data
                }
            }
        }

        // Without an id-4 entry the removed id-5 entry is not put back.
        if (teachItem != null && caseMenuDto != null) {
            val teachIndex = list.indexOf(teachItem)
            val newPosition = teachIndex + 1
            list.add(newPosition, caseMenuDto)
        }
        LogUtils.e("lihua-trainee-case", "after: $list")
    }

    /**
     * Called by the barrier once all counted replies are in; it rebuilds the whole row list each
     * time it runs.
     */
    fun setData() {
        val data = ArrayList<ListItem?>()


        if (storeDetailHeaderBean != null)
            data.add(storeDetailHeaderBean)

        // Row order follows menu order, and a module whose bean is still null gets no row and
        // keeps its old index.
        for (menuDto in storeDetailHeaderBean!!.storeDetailBean!!.data!!.menuDtoList!!) {
            when (menuDto.id) {
                2 -> { //会员卡
                    if (storeDetailVip != null) {
                        vipAdapterPosition = data.size
                        data.add(storeDetailVip)
                    }
                }
                3 -> { //团课
                    if (storeDetailGroupCourseListResponse != null) {
                        groupCourseAdapterPosition = data.size
                        data.add(storeDetailGroupCourseListResponse)
                    }
                }
                4 -> { //教练助手
                    if (storeDetailPrivateCoachListResponse != null) {
                        privateCoachAdapterPosition = data.size
                        data.add(storeDetailPrivateCoachListResponse)
                    }
                }
                8 -> { //团练计划
                    if (storeDetailTrainingBean != null) {
                        trainingCampAdapterPosition = data.size
                        // The header's brand is copied onto the training bean for its row.
                        storeDetailTrainingBean!!.store_brand = storeDetailHeaderBean?.storeDetailBean?.data?.brandType
                        data.add(storeDetailTrainingBean)
                    }
                }

                9 -> { //评论
                    if (storeDetailAppraise != null) {
                        appraiseAdapterPosition = data.size
                        data.add(storeDetailAppraise)
                    }
                }
                10 -> {//动态
                    if (storeDetailDynamicBean != null) {
                        dynamicAdapterPosition = data.size
                        data.add(storeDetailDynamicBean)
                    }
                }
                11 -> { // 体验卡
                    if (storeDetailCardBean != null) {
                        coursePackageAdapterPosition = data.size
                        data.add(storeDetailCardBean)
                    }
                }
                12 -> { // 特色
                    if (specialBean != null) {
                        specialAdapterPosition = data.size
                        data.add(specialBean)
                    }
                }
            }
        }

        // 设置团练学员
        storeDetailPrivateCoachListResponse?.traineeCaseBean = studentCaseListEntity
        // The list is set on the inner adapter, but the wrapper is notified because it is the one
        // attached to the RecyclerView.
        listAdapter?.setList(data)
        mLoadMoreWrapper?.notifyDataSetChanged()
        // The tabs are built after the row indexes are known; initTopTab itself runs only once.
        initTopTab()
        setOtherViews()
        showContentView()

        // The equipment listener is set again on each setData, and taps go to getEquipment.
        listAdapter?.setOnInnerClickListener(object : StoreDetailMainAdapter2.OnEquipmentClickListener {
            override fun onEquipmentClick() {
                getEquipment()
            }

        })


    }


    /**
     * Binds the title and bottom bar to the header data. store is the header's data object, so
     * later changes to it, such as isCollection, are seen by these handlers.
     */
    private fun setOtherViews() {
        val store = storeDetailHeaderBean!!.storeDetailBean!!.data
        // A store whose business categories contain "swimming" uses the swim share in the share
        // handler.
        swimPool = store?.businessCategories?.contains("swimming") ?: false
        val view = findViewById<TextView>(R.id.tv_title_name)
        view.text = store!!.storeName
        if (layout_write_appraise != null) {
            layout_write_appraise!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    LeoLog.logElementClick("BottomWriteAppraise", STORE_DETAIL_PAGE)
                    if (UserInfoManager.isLogin()) {
                        checkCanCommitAppraise()

                        //点击添加点评

                        try {
                            if (store != null) {
                                val jsonObject = JSONObject().apply {
                                    put("store_id", "${store?.storeId}")
                                    put("store_brand", "${store?.brandType}")
                                    put("store_status", "${store?.activeStatus}")
                                    put("store_name", "${store?.storeName}")
                                }
                                ThirdLog.logTrack("storeDetailEvaluate", jsonObject)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        RouterHelper.goToLogin(this@StoreDetailMainActivity2, "门店详情")
                    }
                }
            })
        }

        //是否显示发布动态
        if (!StringUtils.isEmpty(storeDetailHeaderBean!!.storeDetailBean!!.data!!.nextGroupId)) {
            // The release button is bound and shown only when the store has a next group id;
            // otherwise it is hidden.
            if (layout_release_dynamic != null) {
                layout_release_dynamic!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        LeoLog.logElementClick("BottomWriteDynamic", STORE_DETAIL_PAGE)
                        releaseDynamic()
                    }
                })
            }
            layout_release_dynamic?.visibility = View.VISIBLE
        } else {
            layout_release_dynamic?.visibility = View.GONE
        }

        if (layout_call_phone != null) {
            layout_call_phone!!.setOnClickListener { view ->
                LeoLog.logElementClick("BottomCallPhone", STORE_DETAIL_PAGE)
                // Without an admin phone a message is shown instead of the dialer, but the link
                // trace below is still sent.
                if (TextUtils.isEmpty(store?.adminPhone)) {
                    ToastUtils.showShort("店长暂未上传联系方式")
                } else {
                    //点击拨打电话
                    val uri = Uri.parse("tel:" + store?.adminPhone)
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    val call = Intent(Intent.ACTION_DIAL, uri)
                    call.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(call)
                }


                //链路溯源，上报拨打电话
                try {
                    if (store != null) {
                        val jsonObject = JSONObject().apply {
                            put("store_id", "${store?.storeId}")
                            put("store_brand", "${store?.brandType}")
                            put("store_status", "${store?.activeStatus}")
                            put("store_name", "${store?.storeName}")
                        }
                        // 链路溯源
                        val linkDataId = intent?.extras?.getString("linkDataId")
                        LKLinkHelper.mountLinkData(linkDataId, jsonObject, StoreDetailCallManagerTrackCallback())
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Sends the link trace first, then opens chat through connectIM.
        if (tv_counsel_admin != null) {
            tv_counsel_admin!!.setOnClickListener {
                LeoLog.logElementClick("CounselAdmin", STORE_DETAIL_PAGE)
                //链路溯源，上报联系店长
                try {
                    if (store != null) {
                        val jsonObject = JSONObject().apply {
                            put("store_id", "${store?.storeId}")
                            put("store_brand", "${store?.brandType}")
                            put("store_status", "${store?.activeStatus}")
                            put("store_name", "${store?.storeName}")
                        }
                        // 链路溯源
                        val linkDataId = intent?.extras?.getString("linkDataId")
                        LKLinkHelper.mountLinkData(linkDataId, jsonObject, StoreDetailConsultManagerTrackCallback())
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                connectIM()
            }
        }

        setStoreCollection()

        //点击收藏门店
        findViewById<UserIconFontTextView>(R.id.iconfont_store_heart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LeoLog.logElementClick("StoreCollectClick", STORE_DETAIL_PAGE)
                if (UserInfoManager.isLogin()) {
                    // A collected store (1) is cancelled with 0; any other value collects with 1.
                    if (store!!.isCollection == 1) { //已收藏，取消收藏
                        collectionStore(storeId!!, 0)
                    } else { //未收藏，收藏
                        collectionStore(storeId!!, 1)
                    }
                } else {
                    RouterHelper.goToLogin(this@StoreDetailMainActivity2, "门店详情")
                }
            }
        })

        findViewById<ImageView>(R.id.share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //点击分享门店
                LeoLog.logElementClick("StoreShareClick", STORE_DETAIL_PAGE)
                // Swimming stores use the swim share; others share the image, name and id.
                if (swimPool)
                    StoreDetailActions.shareSwim(this@StoreDetailMainActivity2, store!!.imgFace, storeId)
                else
                    StoreDetailActions.shareAction(this@StoreDetailMainActivity2, store!!.imgFace, store.storeName, storeId)
            }
        })
    }

    /**
     * Logged-out users go to login; otherwise the club detail request decides between the join
     * dialog and the posting screen.
     */
    fun releaseDynamic() {
        if (!UserInfoManager.isLogin()) { //前往登录
            RouterHelper.goToLogin(this, "门店详情")
            return
        }

        //获取俱乐部信息
        getClubDetailInfo(storeDetailHeaderBean!!.storeDetailBean!!.data!!.nextGroupId)
    }

    /**
     * Updates the feed row in place after later page loads, without a full setData.
     */
    private fun notifyDynamicList() {
        if (dynamicView != null) {
            val feedRecyView = dynamicView!!.findViewById<RecyclerView>(R.id.recy_dynamic_list)
            val emptyLayout = dynamicView!!.findViewById<View>(R.id.layout_empty)

            val feedAdapter = feedRecyView.adapter
            if (feedAdapter is ClubDetailFragmentFeedAdapter) {
                // feedList!! relies on the bean made by loadFeedPageFeed; the empty view follows
                // whether the list is empty afterwards.
                feedAdapter.setData(storeDetailDynamicBean?.feedList!!, false)
            }
            if (storeDetailDynamicBean?.feedList.isNullOrEmpty()) {
                emptyLayout.visibility = View.VISIBLE
            } else {
                emptyLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Barrier for the first render. Example: three counted requests give mApiReqCount 3, and the
     * third completion brings networkCompleteNum to 3 and runs setData.
     */
    private fun networkComplete() {
        // 所有接口返回后再设置数据
        networkCompleteNum += 1
        val mApiReqCount = mApiReqCount
        LogUtils.e("lihua-store-api", "apiCount=" + mApiReqCount + "|networkCompleteNum=" + networkCompleteNum)
        // Because of >=, any completion after the count is reached runs setData again.
        if (networkCompleteNum >= mApiReqCount) {
            setData()
        }
    }

    /**
     * Number of counted replies so far; networkComplete is its only writer.
     */
    private var networkCompleteNum = 0

    /**
     * An unknown count (null) or a non-zero count queries the store's machines; a count of 0, or
     * no header data, shows the empty-equipment toast.
     */
    private fun getEquipment() {
        val data = storeDetailHeaderBean?.storeDetailBean?.data
        if (data != null) {
            val equipmentCount = data.equipmentCount
            if (equipmentCount == null || equipmentCount != 0) {
                pend(StoreDetailApi.getStoreHasMachine(storeId, StoreMachineListCallback(this)))
                return
            }
        }
        ToastUtils().showCenterToast("暂无门店器械")
    }


    /**
     * Not counted toward the barrier. Only the first auto-reply item is kept.
     */
    private fun getAutoReply() {
        pend(StoreDetailApi.getAutoReplyMsg(storeId, object : ApiCallback<AutoReplyMsgResponse>() {
            override fun onSuccess(response: AutoReplyMsgResponse?) {
                if (response != null && response.data != null && !response.data!!.isEmpty()) {
                    replayBean = response.data!!.get(0)
                    // With an auto reply present, the call button is hidden and contact goes
                    // through connectIM.
                    layout_call_phone?.visibility = View.GONE
                }
            }


            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
            }

            public override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpRequest: Request?) {
                super.onFailure(request, callback, httpRequest)
            }
        }))
    }

    /**
     * Opens in-app chat when the auto reply has a chat account id; otherwise, or with no auto
     * reply, it falls back to connectWx.
     */
    private fun connectIM() {
        if (replayBean != null) {
            val bundle = Bundle()
            if (TextUtils.isEmpty(replayBean?.rongyunAccountId)) {
                connectWx()
            } else {
                bundle.putString("targetId", replayBean?.rongyunAccountId)
                bundle.putString("phone_number", storeDetailHeaderBean?.storeDetailBean?.data?.adminPhone ?: "")
                val storeName = storeDetailHeaderBean?.storeDetailBean?.data?.storeName
                // ext is "来自" + merchant name + space + store name, taking the reply's store name
                // first and the header's if that is null. Example: merchant "M" with only the
                // header name "S" gives "来自M S".
                if (!TextUtils.isEmpty(replayBean!!.merchantName) || !TextUtils.isEmpty(replayBean!!.storeName) || !TextUtils.isEmpty(storeName)) {
                    bundle.putString("ext", "来自" + (replayBean!!.merchantName ?: "") + ' ' + (replayBean!!.storeName
                            ?: storeName ?: ""))
                }
                bundle.putString("defaultReply", replayBean?.autoReplyMsg)
                bundle.putString("wx_qrcode", replayBean?.wxCodeUrl)
                bundle.putString("type", "1")
                bundle.putString("target_role", "merchant")
                ARouter.getInstance().build("/im/conversation").with(bundle).navigation(this)
            }
        } else {
            connectWx()
        }
    }

    /**
     * Needs the admin WeChat id from the header; without it a message is shown.
     */
    private fun connectWx() {
        if (!TextUtils.isEmpty(storeDetailHeaderBean?.storeDetailBean?.data?.adminWeChat)) {
            checkIsQiyeWeixin(this, storeDetailHeaderBean?.storeDetailBean!!.data!!, storeDetailHeaderBean?.storeDetailBean!!.data!!.storeId.toString(), storeDetailHeaderBean?.storeDetailBean!!.data!!.adminWeChat)
        } else {
            ToastUtils.showShort("该门店尚未配置店长信息")
        }
    }

    /**
     * 团练计划 -- 学员案例
     */
    fun getStudentCaseList() {
        // Counted request. The result is not a row of its own; setData attaches it to the coach
        // response as traineeCaseBean.
        mApiReqCount++
        pend(StoreDetailApi.getStudentCaseList(storeId, 1, 10, object : ApiCallback<StudentCaseListEntity>() {
            public override fun onSuccess(result: StudentCaseListEntity) {
                studentCaseListEntity = result
                networkComplete()
            }

            public override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                studentCaseListEntity = StudentCaseListEntity(null, null, null, null, null)
                networkComplete()
            }

            override fun onFailure(request: ApiRequest, httpCallback: ApiCallback<*>?, httpRequest: Request) {
                super.onFailure(request, httpCallback, httpRequest)
                studentCaseListEntity = StudentCaseListEntity(null, null, null, null, null)
                networkComplete()
            }
        }))
    }

    /**
     * Clears the global log params that queryStoreDetail filled.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogParams.getInstance().clear()
    }
}
