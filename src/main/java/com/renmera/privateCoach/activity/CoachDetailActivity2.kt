/*
 * Shows one private coach's detail page as a half-floating activity. The page is a RecyclerView of
 * sections under a header bar that appears on scroll, plus a tab strip that follows the sections
 * and jumps between them. afterCreate reads the coach and store ids from the intent, builds the
 * list and its scroll listener, wires the header buttons, and then loadData fires the network
 * requests. Each request's callbacks, success or failure, call networkComptele, which counts
 * reports in networkCompleteNum and rebuilds the list through setData once more than seven have
 * arrived. setData records each section's adapter position, and initTopTab and the scroll listener
 * use those positions to map tabs to sections, while collect-state and login events from the event
 * bus update the heart icon or restart the whole load.
 */
package com.renmera.privateCoach.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.common.business.ad.NearStoreManager
import com.common.business.base.AbsActivity
import com.common.business.base.HalfFloatActivity
import com.common.business.config.AppConfig
import com.common.business.manager.UserInfoManager
import com.common.business.model.CollectState
import com.common.business.model.EventData
import com.common.business.model.UserEvents
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.storedetail.util.UrlEncoder as CodecUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.annotation.Logable
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.CoachDetailAdapter
import com.renmera.privateCoach.adapter.model.AppointTimeItem
import com.renmera.privateCoach.adapter.model.CoachAdItem
import com.renmera.privateCoach.adapter.model.CoachAppraiseList
import com.renmera.privateCoach.adapter.model.CoachCourseAllItem
import com.renmera.privateCoach.adapter.model.CoachInfoItem
import com.renmera.privateCoach.adapter.model.CoachPlaceItem
import com.renmera.privateCoach.adapter.model.OtherCoachItem
import com.common.business.bean.BooleanBean
import com.renmera.privateCoach.bean.CoachDetailAdBean
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.bean.CoachDetailCouponBean
import com.renmera.privateCoach.bean.CoachGoodsListResponse
import com.renmera.privateCoach.bean.FmBuyInfoBean
import com.renmera.privateCoach.bean.LessonSimpleBean
import com.renmera.privateCoach.bean.MyAvailCourseBean
import com.renmera.privateCoach.bean.OtherCoachListBean
import com.renmera.privateCoach.bean.CoachTrailClassPop
import com.renmera.privateCoach.bean.TrainingGoodsListRequestBean
import com.renmera.privateCoach.bean.TrainingGoodsListResultBean
import com.renmera.privateCoach.dialog.AppointTimeDialog
import com.renmera.privateCoach.dialog.CoachStoreDialog
import com.renmera.privateCoach.dialog.PrivateCoachCouponShowDialog
import com.renmera.privateCoach.dialog.PrivateCoachServerDetailDialog
import com.renmera.privateCoach.dialog.PrivateCoachTagDialog
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.privateCoach.utils.CoachLoggerUtil
import com.renmera.privateCoach.utils.CoachNavigationUtils
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sdk.common.utils.UrlUtils
import com.renmera.share.bean.ShareTemp
import com.renmera.share.sharepic.activity.ShareSingleActivity

import kotlinx.android.synthetic.main.coach_act_coachdetail2.*

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Reached through this ARouter path; it reads its data from the intent extras coachId, CurrentID
 * and coach_store_id.
 */
@Route(path = "/privateCoach/privateCoachDetail")
@Logable(id = "PtCoach")
class CoachDetailActivity2 : HalfFloatActivity() {

    /**
     * Detail bean from getCoachDetail; it stays null until that request succeeds, and nearly every
     * UI step checks it or reads coachInfo from it.
     */
    var coach: CoachDetailBean2.DataBean? = null
    /**
     * Coupon response, kept only when its data list is non-empty; it is passed into the course
     * section item.
     */
    var coachCouponInfoBean: CoachDetailCouponBean? = null
    /**
     * First entry of the advertise list from getAd, or null when that list is empty; it goes into
     * the head item.
     */
    var adBean:CoachDetailAdBean.DataItem.ListItem?=null
    /**
     * Numeric coach id parsed from strCoachId; it stays 0 when the extra is missing or not a
     * number, and 0 is then still sent to every request.
     */
    var coachId: Int = 0
    /**
     * Page number for the appraise request, which asks for three entries on this page.
     */
    private val pageIndex = 1
    private val pageSize = 10
    /**
     * Backing list of the adapter; setData clears and refills it, so each section's index in it is
     * its adapter position.
     */
    val list = ArrayList<ListItem>()
    /**
     * Recommended-coach response; its section is added only when its data list is non-empty.
     */
    private var otherCoachListBean: OtherCoachListBean? = null
    /**
     * Appraise response; a null data list is replaced by an empty one, and coachId and coachUserId
     * are attached before the section is added.
     */
    private var coachDetailAppraiseBean: CoachAppraiseList? = null
    /**
     * Coach id exactly as received in the intent; queryFmBuyInfo is sent this string rather than
     * coachId.
     */
    var strCoachId: String? = null
    private var currentId: String? = null
    private var privateCoachTimeShowDialog: AppointTimeDialog? = null
    var listAdapter: CoachDetailAdapter? = null
    /**
     * Store chosen by the caller through coach_store_id, with an empty string meaning none. When
     * it is set, it is added to the detail request and the share URL and overrides the first
     * service store in the recommend request.
     */
    private var selectStoreId:String = ""

    var privateCoachCouponShowDialog: PrivateCoachCouponShowDialog? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Store areas from the detail response, replaced only when the response carries a list.
     */
    private val storeAreaList = mutableListOf<String>()
    private var selectedAddrDialog: CoachStoreDialog? = null
    private var privateCoachServerDetailDialog: PrivateCoachServerDetailDialog? = null
    /**
     * Adapter positions of the sections, written by setData and setCourseItem as each section is
     * appended. A position keeps its old value when its section is absent from a rebuild, and the
     * tab listeners and the scroll listener read these values.
     */
    private var appraiseAdapterPosition = 0
    private var recommendAdapterPosition = 0
    private var classAdapterPosition = 0
    private var caseAdapterPosition = 0
    /**
     * Never reassigned, because the head item is always the first entry setData adds.
     */
    private var headAdapterPosition = 0//头部信息view pos
    /**
     * Buy-plan response for the head item; it is set to null when that request fails or errors.
     */
    private var mFmBuyInfoBean : FmBuyInfoBean? = null

    /**
     * Passed to initTabLayout as the default tab; nothing in this class changes it from 0.
     */
    private var mCurrentPosition: Int = 0


    /**
     * Number of request reports since the last reset. The eighth and every later report make
     * networkComptele call setData, and only a login event resets the count to 0 before reloading.
     */
    private var networkCompleteNum = 0

    /**
     * Lessons from fetchCoachLessons; the course section is added only when this list is
     * non-empty.
     */
    private val lessonsList = ArrayList<LessonSimpleBean>()
    /**
     * Tab titles rebuilt by initTopTab; a tab's title text, not its index, decides which section
     * it scrolls to.
     */
    private val titles = ArrayList<String>()

    /**
     * Set to false once the head item has scrolled more than 100dp.
     */
    private var isFirstEnter = true

    /**
     * Created on the first tag click and reused afterwards; onDestroy dismisses and clears it.
     */
    private var privateTagDialog: PrivateCoachTagDialog? = null

    override fun getContentViewId(): Int = R.layout.coach_act_coachdetail2

    /**
     * initExtras must run first, because initRv hands coachId and selectStoreId to the adapter and
     * the requests started by loadData read them too. The activity stays registered on the event
     * bus until onDestroy.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
        initExtras()
        initRv()
        initView()
        loadData()
        StatusBarUtils.fitImmersionAndCutoutScreen(this, false)
    }


    /**
     * Wires the header buttons; the heart and share handlers do nothing until coach is loaded.
     */
    private fun initView() {
        back.setOnClickListener {
            finish()
        }
        iconfont_coach_heart.setOnClickListener {
            coach?:return@setOnClickListener
            // Sends "0" to uncollect when the coach is already collected and "1" to collect
            // otherwise; starCoach itself redirects to login when needed.
            starCoach(if (coach!!.isCollected) "0" else "1")

            //半浮中onElementClick首页收藏  onElementClick 教练详情分享
            if("model_half_float" == model) {
                // Extra collect tracking is sent only when model equals "model_half_float"; any
                // exception from building or logging the params is swallowed.
                val logParamMap = JSONObject()
                try {
                    logParamMap.put("goods_id", coachId)
                    logParamMap.put("goods_type", "coach")
                    CoachLoggerUtil.logTrack("RcFeedGoodsCollect",logParamMap )
                    LeoLog.logElementClick("RcFeedGoodsCollect", COACH_DETAIL_PAGE, logParamMap)
                } catch (e: Exception) {
                }
            }

        }
        share.setOnClickListener {
            coach ?: return@setOnClickListener
            // Sharing needs a logged-in user; otherwise the login page opens with this page's
            // source label and nothing is shared.
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(this, "私教详情")
                return@setOnClickListener
            }

            var intent = Intent(this, ShareSingleActivity::class.java)
            val data = Bundle()
            val shareTemp = ShareTemp()
            shareTemp.shareStyle = 1
            shareTemp.shareAPIVersionCode = 1
            shareTemp.shareUrl = coach?.coachInfo?.share?.shareurl
            shareTemp.source = "coach_detailview"
            // The H5 detail URL carries coachId in its query and gets storeId appended by
            // UrlUtils. The same URL serves as the mini-program web page and, encoded with
            // encodeURIComponent, as the src parameter of the mini-program path, so it stays a
            // single query value.
            val shareIntentUrl =
                UrlUtils.appendParams("${AppConfig.getH5Host()}/lePtCoach/coachDetail?coachId=${coach?.coachInfo?.coachId}", "storeId", selectStoreId)
            val wxminiProgramParamsBean = ShareTemp.WXMINIProgramParamsBean()
            wxminiProgramParamsBean.wxMiniProImageUrl = coach?.coachInfo?.appCapImg
            wxminiProgramParamsBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USER_NAME"
            val encodeUrl = CodecUtils.encodeURIComponent(shareIntentUrl)
            wxminiProgramParamsBean.wxMiniProPath = "/packageA/webview/index?src=${encodeUrl}"
            wxminiProgramParamsBean.wxMiniProWebPageUrl = shareIntentUrl
            shareTemp.wxminiProgramParamsBean = wxminiProgramParamsBean
            shareTemp.shareTitle = "给你推荐了 示例教练 ${coach?.coachInfo?.stageName} ，真的很不错哦，快来看看吧～"

            // ShareSingleActivity receives the serializable coach bean, a router path, and the
            // share template serialised to JSON with fastjson.
            data.putSerializable("coachDataBean", coach)
            data.putString("shareRouterUrl","/privateCoach/coachShareSingleService")
            data.putString("shareData", JSON.toJSONString(shareTemp))
            intent.putExtras(data)
            startActivity(intent)

            // Share-click tracking is sent on every share, before the extra half-float tracking
            // below.
            val logParamMap = JSONObject()
            logParamMap.put("coach_id", coach?.coachInfo?.coachId)
            logParamMap.put("coach_name", coach?.coachInfo?.stageName)
            ThirdLog.logTrack("share_click_coach_detailview", logParamMap)
            //半浮中onElementClick首页收藏  onElementClick 教练详情分享
            if("model_half_float" == model) {
                // Same half-float tracking pattern as the heart button, under the share event
                // name; exceptions are swallowed.
                val logParamMap = JSONObject()
                try {
                    logParamMap.put("goods_id", coachId)
                    logParamMap.put("goods_type", "coach")
                    CoachLoggerUtil.logTrack("RcFeedGoodsShare",logParamMap )
                    LeoLog.logElementClick("RcFeedGoodsShare", COACH_DETAIL_PAGE, logParamMap)
                } catch (e: Exception) {
                }
            }
        }

        // Moves the tab indicator to the first tab directly instead of waiting for the scroll
        // listener, then scrolls the list smoothly to the head item.
        iv_to_top.setOnClickListener {
            tabLayout.setScrollPosition(0, 0f, true)
            rv_list.smoothScrollToPosition(0)
            LeoLog.logElementClick("RcFeedToTop", COACH_DETAIL_PAGE )
        }
        // An empty listener makes the header background clickable, so taps on it are consumed by
        // it rather than passed to the views beneath.
        v_rl_bg.setOnClickListener { }
    }

    /**
     * The adapter is created once, with the ids from initExtras, and bound to list; later loads
     * only call setList on it.
     */
    private fun initRv(){
        linearLayoutManager = LinearLayoutManager(this)
        rv_list.setLayoutManager(linearLayoutManager)
        listAdapter = CoachDetailAdapter(this, coachId,selectStoreId)
        listAdapter!!.setList(list)
        rv_list.setAdapter(listAdapter)
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Thresholds in pixels: 280dp of head scroll shows the top bar, 100dp clears
            // isFirstEnter, and a section whose top lies in the band from 1px up to just under
            // 120dp selects its tab.
            private val alphaPoint = DensityUtils.dip2px(280).toFloat()
            private val laterInitRecommed = DensityUtils.dip2px(100).toFloat()
            private val appointRuleCriticalPoint = DensityUtils.dip2px(120)

            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findViewByPosition returns null for positions that are not laid out, so only
                // sections currently on screen can move the tab indicator.
                val headAdapterView = linearLayoutManager.findViewByPosition(headAdapterPosition)
                val recommendView = linearLayoutManager.findViewByPosition(recommendAdapterPosition)
                val appraiseView = linearLayoutManager.findViewByPosition(appraiseAdapterPosition)
                val caseView = linearLayoutManager.findViewByPosition(caseAdapterPosition)
                val classView = linearLayoutManager.findViewByPosition(classAdapterPosition)

                LogUtils.i("CoachDetailRv", "dx  " + dx + "  dy  " + dy + "   linearLayoutManager.findFirstVisibleItemPosition() " + linearLayoutManager.findFirstVisibleItemPosition())
                if (headAdapterView != null) {
                    val top = headAdapterView.top
                    if (isFirstEnter && abs(top) > laterInitRecommed) {
                        isFirstEnter = false
                    }
                    // The head's top goes negative as it scrolls up, so abs(top) is the distance
                    // scrolled. For example, a top of -300dp shows the bar and -200dp hides it.
                    // topLayoutChangeState ignores repeated states, so calling it on every scroll
                    // event changes nothing until the state flips.
                    if (abs(top) > alphaPoint) {//开始变色
                        topLayoutChangeState(0)
                    } else {
                        topLayoutChangeState(View.GONE)
                    }
                }
                // Tabs are counted from the end because 推荐 is always last, 评价 second-last, and 案例
                // third-last when present. With all five tabs the targets are 4, 3, 2 and 1, which
                // are the values the selectedTabPosition checks compare against. When several
                // section tops fall in the band in one event, the later check wins, and the course
                // check runs last.
                if (recommendView != null) {
                    val recommendTop = recommendView.top
                    if (1 <= recommendTop && appointRuleCriticalPoint > recommendTop) {
                        if (tabLayout.selectedTabPosition != 4) {
                            tabLayout.setScrollPosition(tabLayout.tabCount - 1, 0f, true)
                        }
                    }
                }
                if (appraiseView != null) {
                    val appraiseTop = appraiseView.top
                    if (1 <= appraiseTop && appointRuleCriticalPoint > appraiseTop) {

                        if (tabLayout.selectedTabPosition != 3) {
                            tabLayout.setScrollPosition(tabLayout.tabCount - 2, 0f, true)
                        }
                    }
                }
                if (caseView != null) {
                    val caseTop = caseView.top
                    if (1 <= caseTop && appointRuleCriticalPoint > caseTop) {
                        if (tabLayout.selectedTabPosition != 2) {
                            tabLayout.setScrollPosition(tabLayout.tabCount - 3, 0f, true)
                        }
                    }
                }
                if (classView != null) {
                    val classTop = classView.top
                    // 课程, when it exists, is always tab index 1, right after 教练.
                    if (1 <= classTop && appointRuleCriticalPoint > classTop) {
                        if (tabLayout.selectedTabPosition != 1) {
                            tabLayout.setScrollPosition(1, 0f, true)
                        }
                    }
                }
            }
        })
    }

    /**
     * 顶部view变更状态回调
     * @param status 0不隐藏 View.GONE 隐藏
     */
    private fun topLayoutChangeState(status: Int) {

        // Each branch first checks tabLayout visibility, so the views change only on a real switch
        // between shown and hidden. A collected heart keeps its orange colour in both branches;
        // only an uncollected heart switches between dark grey on the white bar and white on the
        // transparent header.
        if (status == 0) {//展示处理
            if (tabLayout.visibility == View.GONE) {
                tabLayout.visibility = View.VISIBLE
                tv_coach_name.visibility = View.VISIBLE
                v_rl_bg.visibility = View.VISIBLE
                if (coach == null || !coach!!.isCollected) {
                    iconfont_coach_heart.setTextColor(Color.parseColor("#666666"))
                }
                // The status bar and icons switch to the dark variants to match the white bar; the
                // hide branch restores the transparent bar and the white icons.
                StatusBarUtils.fitImmersionAndCutoutScreen(this, true)
                status_bar_holder.setBackgroundColor(Color.WHITE)
                iv_to_top.visibility=View.VISIBLE
                back.setImageResource(R.mipmap.navbar_icon_back_black)
                share.setImageResource(R.mipmap.commonui_share1_black)
            }
        } else {//隐藏处理
            if (tabLayout.visibility != View.GONE) {
                tabLayout.visibility = View.GONE
                tv_coach_name.visibility = View.GONE
                if (coach == null || !coach!!.isCollected) {
                    iconfont_coach_heart.setTextColor(Color.WHITE)
                }
                rl_head.setBackgroundColor(Color.TRANSPARENT)
                v_rl_bg.visibility = View.GONE
                StatusBarUtils.fitImmersionAndCutoutScreen(this, false)
                status_bar_holder.setBackgroundColor(Color.TRANSPARENT)
                iv_to_top.visibility=View.INVISIBLE
                back.setImageResource(R.mipmap.navbar_icon_back_white)
                share.setImageResource(R.mipmap.commonui_share1_white)
            }
        }
    }

    /**
     * Receives every event-bus post delivered to this subscriber; only CollectState and
     * UserInfoEvent are acted on, and anything else is ignored.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is CollectState) {
            if (event.mCollected) {
                iconfont_coach_heart.setText(R.string.heart_solid)
                iconfont_coach_heart.setTextColor(Color.parseColor("#FF6040"))
                coach?.isCollected=true
            } else {
                iconfont_coach_heart.setText(R.string.heart_empty)
                coach?.isCollected=false
                // The uncollected heart colour follows the top bar: dark grey while the bar is
                // shown, white over the transparent header.
                if(tabLayout.visibility!=View.GONE){
                    iconfont_coach_heart.setTextColor(resources.getColor(R.color.exercise_color_666666))
                }else{
                    iconfont_coach_heart.setTextColor(Color.WHITE)
                }
            }
        } else if (event is UserEvents.UserInfoEvent) {
            // The counter must return to 0 before reloading; otherwise the old count, already past
            // seven, would make the first new report rebuild the list from partial data.
            networkCompleteNum = 0
            loadData()
        }
    }


    /**
     * Each extra is read only when its key is present, so absent keys keep the defaults: null ids
     * and an empty store id.
     */
    private fun initExtras() {
        val intent = getIntent()
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("coachId")) {
                strCoachId = extras.getString("coachId")
            }
            if (extras.containsKey("CurrentID")) {
                currentId = extras.getString("CurrentID")
            }
            if (extras.containsKey("coach_store_id")) {
                selectStoreId = extras.getString("coach_store_id")?:""
            }
        }
        ARouter.getInstance().inject(this)
        if (!TextUtils.isEmpty(strCoachId)) {
            try {
                // A non-numeric id only prints its stack trace, and coachId stays 0.
                coachId = Integer.parseInt(strCoachId!!)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }

        // These dialogs are built here, after coachId is parsed, because CoachStoreDialog takes
        // the id at construction; the tag dialog is instead created lazily on first use.
        selectedAddrDialog = CoachStoreDialog(this, coachId, 0)
        privateCoachServerDetailDialog = PrivateCoachServerDetailDialog(this)
        privateCoachTimeShowDialog = AppointTimeDialog(this)
        privateCoachCouponShowDialog = PrivateCoachCouponShowDialog(this)
    }

    /**
     * Rebuilds the tabs after each setData. 教练, 评价 and 推荐 are always added, 课程 when
     * classAdapterPosition is non-zero, and 案例 when studentCaseImg is non-null, giving three to
     * five tabs. For example, lessons without case images gives 教练, 课程, 评价, 推荐.
     */
    private fun initTopTab() {
        titles.clear()
        titles.add("教练")
        if (classAdapterPosition != 0) {
            titles.add("课程")
        }
        if (coach != null) {
            if (coach!!.studentCaseImg != null) {
                titles.add("案例")
            }
        }
        titles.add("评价")
        titles.add("推荐")
        // The earlier listener is dropped first, so rebuilding the tabs does not scroll the list.
        tabLayout.setOnTabSelectedListener(null as XTabLayout.OnTabSelectedListener?)
        tabLayout.removeAllTabs()
        tabLayout.setxTabDisplayNum(titles.size)
        for (i in titles.indices) {
            val tab = tabLayout.newTab()
            tab.setText(titles[i])
            tabLayout.addTab(tab)
        }
        // The first tab is selected before the new listener is attached, so the rebuild itself
        // does not scroll the list.
        tabLayout.selectTab(tabLayout.getTabAt(0))
        // Selected and reselected share the same handling, so tapping the current tab scrolls to
        // its section again; each tab is matched to its section by title text.
        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab?) {
                val logParamMap = JSONObject()
                logParamMap.put("button_name", tab?.text)
                ThirdLog.logTrack("PrivateCoachTabClick", logParamMap)
                if (tab?.text == "教练") {
                    // Jumping to the head also hides the top bar here, rather than leaving that to
                    // the scroll listener.
                    scrollToPosition(headAdapterPosition)
                    topLayoutChangeState(View.GONE)
                } else if (tab?.text == "课程") {
                    scrollToPosition(classAdapterPosition)
                } else if (tab?.text == "案例") {
                    scrollToPosition(caseAdapterPosition)
                } else if (tab?.text == "评价") {
                    scrollToPosition(appraiseAdapterPosition)
                } else if (tab?.text == "推荐") {
                    scrollToPosition(recommendAdapterPosition)
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                val logParamMap = JSONObject()
                logParamMap.put("button_name", tab?.text)
                ThirdLog.logTrack("PrivateCoachTabClick", logParamMap)
                if (tab?.text == "教练") {
                    scrollToPosition(headAdapterPosition)
                    topLayoutChangeState(View.GONE)
                } else if (tab?.text == "课程") {
                    scrollToPosition(classAdapterPosition)
                } else if (tab?.text == "案例") {
                    scrollToPosition(caseAdapterPosition)
                } else if (tab?.text == "评价") {
                    scrollToPosition(appraiseAdapterPosition)
                } else if (tab?.text == "推荐") {
                    scrollToPosition(recommendAdapterPosition)
                }
            }
        })
        initTabLayout(mCurrentPosition)
    }


    /**
     * Jumps without animation. Every section except the head is placed 90dp below the list top, so
     * its start lands under the header area. stackFromEnd is switched on after the jump and stays
     * on, since nothing in this class turns it off.
     */
    private fun scrollToPosition(index: Int) {
        val offset = getOffsetByPosition(index)
        com.renmera.sdk.common.utils.LogUtils.e(AbsActivity.TAG, "offset == $offset")
        linearLayoutManager.scrollToPositionWithOffset(index, offset)
        linearLayoutManager.stackFromEnd = true
    }

    /**
     * Returns 0 for the head and 90dp for any other position; for example, position 5 gives
     * dip2px(90).
     */
    private fun getOffsetByPosition(position: Int): Int {
        if (position != 0) {
            return DensityUtils.dip2px(90)
        }
        return 0

    }


    /**
     * Applies scrollable tab mode; the default tab is passed on to initTab.
     */
    private fun initTabLayout(defaultTab: Int) {
        initTab(titles, defaultTab)
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE)
    }

    /**
     * Changes only mode and gravity and logs mCurrentPosition; the tabs themselves are built by
     * initTopTab.
     */
    private fun initTab(titles: List<String>, currentTab: Int) {
        LogUtils.e("mCurrentPosition------------==", mCurrentPosition.toString() + "")
        tabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
        tabLayout.tabGravity = XTabLayout.GRAVITY_CENTER
    }


    /**
     * Starts every request of one load. Together they report eight times to networkComptele when
     * logged out (the detail, its five follow-ups, coupon and training goods) and nine times when
     * logged in (adding getCourse). showTrailClassPop never reports. The five follow-ups start
     * only from getCoachDetail's success, and its failure paths count them instead.
     */
    fun loadData() {
        getCoachDetail()
        showTrailClassPop()
        getCouponInfo()
        // The course request needs a logged-in user; login state is checked once per load, and a
        // later login event triggers a fresh load.
        if (UserInfoManager.isLogin()) {
            getCourse(coachId)
        }
        getTraininGoods()
    }

    /**
     * Rebuilds list from scratch in a fixed order, noting each section's position as it is
     * appended: head, course, place, appointment time, case, appraise, recommend. For example,
     * with lessons, case images, appraise and recommend data the positions are course 1, place 2,
     * time 3, case 4, appraise 5 and recommend 6; without lessons every later index drops by one.
     * It runs on each report from the eighth on, so a logged-in load rebuilds twice.
     */
    internal fun setData() {
        list.clear()
        // The head item is added even when coach is null, which keeps the head at position 0.
        list.add(CoachAdItem(coach, adBean,mFmBuyInfoBean, object : ItemCallback {
            override fun itemCallback(viewId: Int, any: Any?, type: Int) {
                dealWithHeadEvent(viewId, any, type)
            }
        }))
        // The course section comes straight after the head, so its position is 1, matching the tab
        // index the scroll listener selects for it.
        setCourseItem(list)
        setCoachDetaiPlaceBean(list)
        setCoachDetaiAppointTimeBean(list)

        if (coach != null) {
            if (coach!!.studentCaseImg != null) {
                caseAdapterPosition = list.size
                list.add(CoachInfoItem(coach!!, null))
            }
        }

        if (coachDetailAppraiseBean != null) {
            appraiseAdapterPosition = list.size
            list.add(coachDetailAppraiseBean!!)

        }

        if (otherCoachListBean != null && otherCoachListBean!!.data != null && otherCoachListBean!!.data.size > 0) {
            recommendAdapterPosition = list.size
            list.add(OtherCoachItem(otherCoachListBean!!))
        }

        listAdapter?.setList(list)
        tv_coach_name.text = coach?.coachInfo?.stageName
        initTopTab()

        // Only the collected state is applied here; an uncollected heart keeps whatever colour the
        // layout or topLayoutChangeState set.
        if(coach!=null && coach!!.isCollected){
            iconfont_coach_heart.setText(R.string.heart_solid)
            iconfont_coach_heart.setTextColor(Color.parseColor("#FF6040"))
        }


        // Content is shown once this rebuild has filled the adapter.
        showContentView()

        //setInitialPrefetchItemCount
        linearLayoutManager.initialPrefetchItemCount = list.size


    }

    /**
     * Appends the recommend section to both the backing list and the adapter without a full
     * rebuild; it adds nothing when the response is missing or empty.
     */
    fun addOtherCoach() {
        if(otherCoachListBean!=null && otherCoachListBean!!.data!=null && otherCoachListBean!!.data.size > 0) {
            recommendAdapterPosition = list.size
            val otherCoachItem = OtherCoachItem(otherCoachListBean!!)
            list.add(otherCoachItem)
            listAdapter?.addItem(otherCoachItem)
        }

    }

    /**
     * Adds the course section only when lessons were loaded; the item carries the coupon info,
     * lessons, coach data and a callback that forwards clicks to dealWithHeadEvent.
     */
    private fun setCourseItem(list: ArrayList<ListItem>) {
        if (lessonsList.size != 0) {
            classAdapterPosition = list.size
            list.add(CoachCourseAllItem(coachCouponInfoBean, lessonsList, coachId.toString(), coach?.coachInfo?.stageName, coach, object : ItemCallback {
                override fun itemCallback(viewId: Int, any: Any?, type: Int) {
                    dealWithHeadEvent(viewId, any, type)
                }
            }))
        }
    }

    /**
     * Always appends exactly one item, a placeholder with nulls when the coach or its free-time
     * data is missing, so later positions do not depend on this data. A click shows the
     * appointment dialog and then fills it from appointStorage, and any exception there is
     * swallowed.
     */
    private fun setCoachDetaiAppointTimeBean(list: ArrayList<ListItem>) {
        if (coach == null || coach!!.coachInfo == null || coach!!.appointStorage == null || coach!!.appointStorage.freeTimes == null) {
            list.add(AppointTimeItem(null, null))
        } else {
            list.add(AppointTimeItem(coach!!.appointStorage, object : ItemCallback {
                override fun itemCallback(viewId: Int, any: Any?, type: Int) {
                    try {
                        privateCoachTimeShowDialog!!.show()
                        privateCoachTimeShowDialog!!.initData(coach!!.appointStorage)
                    } catch (e: Exception) {
                    }
                }
            }))
        }
    }

    /**
     * Likewise always appends one item. With a coach loaded, a click opens the store dialog built
     * in initExtras; otherwise the item gets no callback.
     */
    private fun setCoachDetaiPlaceBean(list: ArrayList<ListItem>) {
        if (coach != null) {
            val coachList = coach!!.coachInfo
            list.add(CoachPlaceItem(coachList, object : ItemCallback {
                override fun itemCallback(viewId: Int, any: Any?, type: Int) {
                    try {
                        selectedAddrDialog!!.show()
                    } catch (e: Exception) {
                    }
                }
            }))
        } else {
            list.add(CoachPlaceItem(null, null))
        }
    }

    /**
     * Dispatches item clicks by the id of the clicked view; only viewId decides the action.
     */
    private fun dealWithHeadEvent(viewId: Int, any: Any?, type: Int) {
        if (viewId == R.id.layout_totalnum) {
            try {
                ThirdLog.logTrack("MoreCommentClick", null)
            } catch (e: Exception) {
            }

            // The appraise page receives the numeric id as a string and the coach's user id, which
            // is null when coachInfo is missing.
            val bundle = Bundle()
            bundle.putString("coachId", coachId.toString())
            bundle.putString("coachUserId", coach?.coachInfo?.coachUserId)
            RouterHelper.goRouter(this, "/privateCoach/coachDetailAppraise", bundle)
        } else if (viewId == R.id.layout_coach_info) {
            CoachNavigationUtils.gotoCoachIntroduceActivity(this, coach?.coachInfo)
        } else if (viewId == R.id.ll_coach_promise) {
            try {
                // The dialog is shown before initData fills it with the coach; exceptions from
                // either call are swallowed.
                privateCoachServerDetailDialog?.show()
                privateCoachServerDetailDialog!!.initData(coach)
            } catch (e: Exception) {
            }
        } else if (viewId == R.id.iv_private_coach) {
            // no action for this view
        } else if (viewId == R.id.iv_discount_pic) {
            // The discount banner jumps to the course section and shows the top bar directly.
            scrollToPosition(classAdapterPosition)
            topLayoutChangeState(0)
        } else if (viewId == R.id.iv_coach_tag1 || viewId == R.id.iv_coach_tag2 || viewId == R.id.iv_coach_tag3 || viewId == R.id.iv_coach_tag4 || viewId == R.id.iv_arrow_right) {
            // Any of the tag views or the arrow opens the same dialog, which is filled with the
            // current coach each time.
            if (privateTagDialog == null) {
                privateTagDialog = PrivateCoachTagDialog(this)
            }
            privateTagDialog?.show()
            privateTagDialog?.initData(coach)
        }

    }


    /**
     * Requests the detail with coachId, the device's lat/lng when a location exists, and the
     * chosen store when one is set. On success it stores the bean, starts the five follow-up
     * requests, shows the appoint button, logs the page view and reports. On failure or error it
     * logs, adds the five follow-ups that never started, and reports, so both paths contribute six
     * reports.
     */
    private fun getCoachDetail() {
        val queryMap = HashMap<String, Any>()
        queryMap.put("coachId", coachId)
        val address = MapLocator.getInstance().address
        if (address != null) {
            queryMap.put("lat", "" + address.lat.toString())
            queryMap.put("lng", "" + address.lng.toString())
        }
        if (!StringUtils.isEmpty(selectStoreId)) {
            queryMap.put("storeId", selectStoreId)
        }
        pend(CoachApi.getCoachDetailNew(queryMap, object : ApiCallback<CoachDetailBean2>() {
            override fun onSuccess(privateCoachDetailResult: CoachDetailBean2) {
                coach = privateCoachDetailResult.data

                //保存storeAreaList
                if (privateCoachDetailResult.data.coachInfo.storeAreaList != null) {
                    // An absent list leaves the previously stored areas in place.
                    storeAreaList.clear()
                    storeAreaList.addAll(privateCoachDetailResult.data.coachInfo.storeAreaList)
                }

                if (coach != null) {
                    fetchCoachLessons(coachId)
                    getcoachAppraise(-1)
                    getAd()
                    getFmBuyInfo()
                    try {
                        // The recommend request uses the first service store. An empty store list
                        // reports directly, so the count still reaches six, and any exception from
                        // a null list or store id falls back to a request with an empty store id.
                        if (coach?.coachInfo?.serviceStoreList!!.size > 0) {
                            getRecommmendCoachList(coach!!.coachInfo!!.serviceStoreList[0].storeId!!)
                        } else {
                            networkComptele()
                        }
                    } catch (e: java.lang.Exception) {
                        getRecommmendCoachList("")
                    }
                    showAppointBtn()
                }

                // This request's own report comes last, after the follow-ups have been started.
                hideLoadingDialog()
                onAnalyticsEvent()

                networkComptele()
            }

            override fun onFailure(apiRequest: ApiRequest, privateCoachDetailResultApiCallback: ApiCallback<*>?, okRequest: okhttp3.Request) {
                super.onFailure(apiRequest, privateCoachDetailResultApiCallback, okRequest)
                onAnalyticsEvent()
                // The five follow-up requests are never started here, so their reports are counted
                // as well.
                networkCompleteNum += 5
                networkComptele()
            }


            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                onAnalyticsEvent()
                // Same accounting as onFailure: the five follow-ups plus this report.
                networkCompleteNum += 5
                networkComptele()
            }

        }))

    }

    /**
     * City id is 0 without a location and CityUtils' city otherwise. On success the lesson list is
     * replaced, and every outcome reports.
     */
    private fun fetchCoachLessons(coach_id: Int) {
        pend(CoachApi.queryGoodsByCoachId(coach_id, if (MapLocator.getInstance().address == null) 0 else CityUtils.getCityId(), object : ApiCallback<CoachGoodsListResponse>() {
            override fun onSuccess(response: CoachGoodsListResponse) {
                setLessonData(response.data)
                networkComptele()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                networkComptele()
            }

            override fun onFailure(apiRequest: ApiRequest?, response1: ApiCallback<*>?, okRequest: okhttp3.Request?) {
                super.onFailure(apiRequest, response1, okRequest)
                networkComptele()
            }
        }))
    }

    /**
     * A non-empty button text swaps the talk icon for the appoint button; otherwise the talk icon
     * is shown.
     */
    private fun showAppointBtn() {
        if (coach != null && coach!!.appointStorage != null && coach!!.appointStorage.appointButtonText != null && coach!!.appointStorage.appointButtonText.length > 0) {
            iv_pc_talk.visibility = View.GONE
            appoint_tv.visibility = View.VISIBLE
            appoint_tv.text = coach!!.appointStorage.appointButtonText
            appoint_tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The URL is checked again at click time because a reload may have replaced
                    // coach since the button was set up.
                    if (coach != null && coach!!.appointStorage != null && coach!!.appointStorage.appointUrl != null && coach!!.appointStorage.appointUrl.length > 0) {
                        UrlRouter(this@CoachDetailActivity2).router(coach?.appointStorage?.appointUrl)
                    }
                }
            })

        } else {
            iv_pc_talk.visibility = View.VISIBLE
            appoint_tv.visibility = View.GONE
        }
    }

    /**
     * Its callbacks never call networkComptele, so this request is outside the count that triggers
     * setData, and its response is not stored here.
     */
    private fun showTrailClassPop() {
        var cityId = if (MapLocator.getInstance().address == null) 0 else CityUtils.getCityId()
        pend(CoachApi.showTrailClassPop(coachId, cityId, object : ApiCallback<CoachTrailClassPop>() {
            override fun onSuccess(t: CoachTrailClassPop) {
            }

            override fun onFailure(apiRequest: ApiRequest, response: ApiCallback<*>?, okRequest: okhttp3.Request) {
                super.onFailure(apiRequest, response, okRequest)
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }
        }))
    }

    /**
     * Replaces the contents in place, so the list object handed to CoachCourseAllItem remains the
     * same instance.
     */
    private fun setLessonData(goodsList: List<LessonSimpleBean>) {
        lessonsList.clear()
        lessonsList.addAll(goodsList)
    }

    /**
     * Requests page pageIndex with three entries for the given showType; getCoachDetail passes -1.
     * A null data list becomes empty so the section can still be added, and coachId and the
     * coach's user id are attached to the response.
     */
    private fun getcoachAppraise(showType: Int) {
        pend(CoachApi.queryCoachAppraiseList(coachId, showType, true, pageIndex, 3, object : ApiCallback<CoachAppraiseList>() {
            override fun onSuccess(coachDetailAppraiseBeanReal: CoachAppraiseList) {
                coachDetailAppraiseBean = coachDetailAppraiseBeanReal
                if (coachDetailAppraiseBean?.data == null) {
                    coachDetailAppraiseBean?.data = ArrayList()
                }
                coachDetailAppraiseBean?.coachId = coachId
                if(coachDetailAppraiseBean!=null) {
                    coachDetailAppraiseBean!!.coachUserId = coach!!.coachInfo.coachUserId
                }
                networkComptele()
            }

            override fun onFailure(apiRequest: ApiRequest, coachAppraiseListApiCallback: ApiCallback<*>?, okRequest: okhttp3.Request) {
                super.onFailure(apiRequest, coachAppraiseListApiCallback, okRequest)
                networkComptele()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                networkComptele()
            }
        }))
    }

    /**
     * Only reports to networkComptele; the response is not kept in this class.
     */
    private fun getCourse(coachId: Int) {
        pend(CoachApi.getMyAvailCourse(coachId, object : ApiCallback<MyAvailCourseBean>() {
            override fun onSuccess(bean: MyAvailCourseBean) {
                val data: MyAvailCourseBean.DataBean = bean.data
                data.list?.size
                networkComptele()
            }

            override fun onFailure(apiRequest: ApiRequest?, myAvailCourseBeanApiCallback: ApiCallback<*>?, okRequest: okhttp3.Request?) {
                super.onFailure(apiRequest, myAvailCourseBeanApiCallback, okRequest)
                networkComptele()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                networkComptele()
            }
        }))
    }

    /**
     * Filters by city id, which is always sent even without a location, plus the located lat/lng,
     * type "1" and the coach id. On success the report is made before the response body is read.
     */
    private fun getTraininGoods() {
        val trainingGoodsListRequestBean = TrainingGoodsListRequestBean()
        val filterBean = TrainingGoodsListRequestBean.FilterBean()
        filterBean.city_id = "" + CityUtils.getCityId()
        val address = MapLocator.getInstance().address
        if (address != null) {
            filterBean.lat = "" + address.lat.toString()
            filterBean.lng = "" + address.lng.toString()
        }
        filterBean.type = "1"
        filterBean.coach_id = coachId
        trainingGoodsListRequestBean.filter = filterBean
        pend(CoachApi.getTrainningExperienceData(trainingGoodsListRequestBean, object : ApiCallback<TrainingGoodsListResultBean>() {
            override fun onSuccess(trainingGoodsListResultBean: TrainingGoodsListResultBean) {
                networkComptele()
                val data: TrainingGoodsListResultBean.DataBean = trainingGoodsListResultBean.data
                data.list?.size
            }

            override fun onFailure(apiRequest: ApiRequest?, trainingGoodsListResultBeanApiCallback: ApiCallback<*>?, okRequest: okhttp3.Request?) {
                super.onFailure(apiRequest, trainingGoodsListResultBeanApiCallback, okRequest)
                networkComptele()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                networkComptele()
            }
        }))
    }

    /**
     * 获取广告
     */
    private fun getAd() {
        // Without an ad code on the coach, it reports at once and sends nothing, so the report
        // count is the same either way.
        val queryMap = HashMap<String, Any>()
        if(coach!=null&&coach!!.coachIdentityAdCode!=null){
            queryMap["advertiseBoxCode"] = coach!!.coachIdentityAdCode!!
        }else{
            networkComptele()
            return
        }

        // The scene code, nearby stores and, when a location exists, the city id are sent along
        // with the box code.
        queryMap["sceneCode"] = "ptDetail"
        queryMap["nearByStore"] = NearStoreManager.getInstance().storeArray
        if (MapLocator.getInstance().address != null) {
            queryMap["cityId"] = CityUtils.getCityId()
        }
        pend(CoachApi.getAdvertiseConfigNew(queryMap, object : ApiCallback<CoachDetailAdBean>() {
            override fun onSuccess(coachDetailAdBean: CoachDetailAdBean?) {
                // Reports before storing the ad. A null response keeps the previous adBean, while
                // an empty list clears it.
                networkComptele()
                if (coachDetailAdBean == null) {
                    return
                }
                if (coachDetailAdBean.data.list != null && coachDetailAdBean.data.list.size > 0) {
                    adBean = coachDetailAdBean.data.list[0]
                } else {
                    adBean = null
                }
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, okRequest: okhttp3.Request?) {
                super.onFailure(request, callback, okRequest)
                networkComptele()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                networkComptele()
            }
        }))
    }

    /**
     * 购买方案
     */
    private fun getFmBuyInfo(){
        // Sends the raw strCoachId string; failure and error clear the previous buy info before
        // reporting.
        pend(CoachApi.queryFmBuyInfo(strCoachId,object :ApiCallback<FmBuyInfoBean>(){
            override fun onSuccess(fmBuyInfoBean: FmBuyInfoBean?) {
                mFmBuyInfoBean = fmBuyInfoBean
                networkComptele()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, okRequest: okhttp3.Request?) {
                super.onFailure(apiRequest, callback, okRequest)
                mFmBuyInfoBean = null
                networkComptele()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                mFmBuyInfoBean = null
                networkComptele()
            }
        }))
    }

    /**
     * Coordinates become "0" strings when no location is known. A response without coupons leaves
     * coachCouponInfoBean unchanged.
     */
    private fun getCouponInfo() {
        val lng = if (MapLocator.getInstance().address != null) MapLocator.getInstance().address?.lng.toString() else "0"
        val lat = if (MapLocator.getInstance().address != null) MapLocator.getInstance().address?.lat.toString() else "0"
        pend(CoachApi.getCoupon(coachId, lng, lat, object : ApiCallback<CoachDetailCouponBean>() {
            override fun onSuccess(coachCouponInfo: CoachDetailCouponBean?) {
                if (coachCouponInfo != null && coachCouponInfo.data != null && coachCouponInfo.data.size > 0) {
                    coachCouponInfoBean = coachCouponInfo
                }
                networkComptele()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                networkComptele()

            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, okRequest: okhttp3.Request?) {
                super.onFailure(request, callback, okRequest)
                networkComptele()
            }
        }))

    }

    /**
     * The caller's chosen store takes precedence over the storeId argument; for example, with
     * coach_store_id "12" and a first service store "34", "12" is sent. Location and city id are
     * added only when a location exists.
     */
    private fun getRecommmendCoachList(storeId: String) {
        val queryMap = HashMap<String, Any>()
        queryMap.put("coachId", coachId)
        val address = MapLocator.getInstance().address
        if (address != null) {
            queryMap.put("lat", "" + address.lat.toString())
            queryMap.put("lng", "" + address.lng.toString())
            queryMap.put("cityId", CityUtils.getCityId().toString())
        }

        if (!StringUtils.isEmpty(selectStoreId)) {
            queryMap.put("storeId", selectStoreId)
        } else {

            queryMap.put("storeId", storeId)
        }
        pend(CoachApi.getOtherCoachList(queryMap, object : ApiCallback<OtherCoachListBean>() {
            override fun onSuccess(data: OtherCoachListBean?) {
                // The response is stored even when its data is empty; setData decides whether the
                // section appears.
                otherCoachListBean = data
                networkComptele()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                networkComptele()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, okRequest: okhttp3.Request?) {
                super.onFailure(request, callback, okRequest)
                networkComptele()
            }
        }))
    }

    /**
     * Counts one report per request outcome. For example, when logged out the eighth report (six
     * from the detail path, plus coupon and training goods) calls setData; when logged in, the
     * ninth report calls it again.
     */
    internal fun networkComptele() {
        networkCompleteNum++
        if(networkCompleteNum>7){
            setData()
        }
    }

    /**
     * Builds the page-view params twice: a string map posted on the event bus as
     * coach_detail_enter, and a JSONObject sent to ThirdLog. Null names and rates become empty
     * strings in the map, and the JSON copy falls back to an empty name and "0" values if any put
     * throws. The string map gets store_number only in the no-coach branch.
     */
    private fun onAnalyticsEvent() {
        val logParamMap = HashMap<String, String>()
        val logParamMap2 = JSONObject()
        logParamMap.put("coach_id", coachId.toString() + "")
        logParamMap2.put("coach_id", coachId.toString() + "")
        if (coach != null && coach!!.coachInfo != null) {
            logParamMap.put("coach_name", if (coach!!.coachInfo.stageName == null) "" else coach!!.coachInfo.stageName)
            logParamMap.put("favorable_rate", if (coach!!.coachInfo.feedbackRate == null) "" else coach!!.coachInfo.feedbackRate)
            logParamMap.put("total_class_number", coach!!.coachInfo.totalClass.toString())

            try {
                logParamMap2.put("coach_name", if (coach!!.coachInfo.stageName == null) "" else coach!!.coachInfo.stageName)
                logParamMap2.put("favorable_rate", coach!!.coachInfo.feedbackRate)
                logParamMap2.put("total_class_number", coach!!.coachInfo.totalClass.toString())
                logParamMap2.put("store_number", if (coach!!.coachInfo.serviceStoreList == null) "0" else coach!!.coachInfo.serviceStoreList.size.toString())
            } catch (e: Exception) {
                logParamMap2.put("coach_name", "")
                logParamMap2.put("favorable_rate", "0")
                logParamMap2.put("total_class_number", "0")
                logParamMap2.put("store_number", "0")
            }


        } else {
            logParamMap.put("coach_name", "")
            logParamMap.put("favorable_rate", "")
            logParamMap.put("total_class_number", "")
            logParamMap.put("store_number", "")

            logParamMap2.put("coach_name", "")
            logParamMap2.put("favorable_rate", "0")
            logParamMap2.put("total_class_number", "0")
            logParamMap2.put("store_number", "0")

        }

        EventBusManager.getInstance().post(EventData("coach_detail_enter", logParamMap))
        ThirdLog.logTrack("PrivateCoachDetailPageView", logParamMap2)

    }


    /**
     * A logged-out user is sent to login and a null coach aborts. operateType "1" collects and any
     * other value uncollects. The store sent is the first service store's id, or "0" when the list
     * is null or empty or the lookup throws.
     */
    private fun starCoach(operateType: String) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(this, "私教详情")
            return
        }
        if (coach == null) {
            return
        }
        val cityId = CityUtils.getCityId()
        var storeId = "0"
        try {
            storeId = coach?.coachInfo?.serviceStoreList?.get(0)?.storeId?.toString() ?: "0"
        } catch (e: Exception) {
        }

        CoachApi.starOrNotStarCoach(coachId, operateType, 2, storeId, cityId, object : ApiCallback<BooleanBean>() {
            // Only a true isData changes the heart and coach's collected flag; false shows a
            // failure toast and leaves the state unchanged.
            override fun onSuccess(bean: BooleanBean) {
                if (bean.isData) {
                    if ("1" == operateType) {
                        ToastUtils.showShort("收藏成功！可在我的-我的收藏里看到")
                        iconfont_coach_heart.setText(R.string.heart_solid)
                        iconfont_coach_heart.setTextColor(Color.parseColor("#FF6040"))
                        coach?.setCollected(true)
                    } else {
                        ToastUtils.showShort("已取消收藏")
                        iconfont_coach_heart.setText(R.string.heart_empty)
                        if (tabLayout.visibility != View.GONE) {
                            iconfont_coach_heart.setTextColor(resources.getColor(R.color.exercise_color_666666))
                        } else {
                            iconfont_coach_heart.setTextColor(Color.WHITE)
                        }
                        coach?.setCollected(false)
                    }
                } else {
                    if ("1" == operateType) {
                        ToastUtils.showShort("收藏失败")
                    } else {
                        ToastUtils.showShort("取消收藏失败")
                    }
                }
            }
        })
    }

    /**
     * These three overrides give HalfFloatActivity this layout's header, its scrolling list, and
     * the id of the list's container.
     */
    override fun findSliceTop(): ViewGroup {
        return back_layout
    }

    override fun findSliceScroll(): ViewGroup {
        return rv_list
    }

    override fun getAbsContainerId(): Int {
        return R.id.rv_layout
    }

    public override fun needWhiteStatusBar(): Boolean {
        return false
    }

    /**
     * Unregisters from the event bus, stops the bottom view unless it is gone, and dismisses the
     * tag dialog if it is showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
        if (astv_bottom.visibility != View.GONE) {
            astv_bottom.onStop()
        }
        if (privateTagDialog != null && privateTagDialog!!.isShowing()) {
            privateTagDialog?.dismiss()
            privateTagDialog = null
        }
    }

    companion object {
        val ITEM_CLICK_LISTENER = 0
        /** 教练详情页面页面 */
        const val COACH_DETAIL_PAGE = "CoachDetailPage"
    }

    /**
     * List items report clicks through this with the clicked view id; the activity's
     * implementations either forward to dealWithHeadEvent or open a dialog.
     */
    interface ItemCallback {
        fun itemCallback(viewId: Int, any: Any?, type: Int)
    }
}
