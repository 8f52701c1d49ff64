/*
 * Shows a club's detail page as one RecyclerView. As the list scrolls, the navigation bar fades
 * from transparent to opaque, and the tab bar moves between a list header item and a sticky
 * container at the top. onCreate postpones the enter transition, reads the extras, builds the
 * adapter (seeded from a passed ClubBean), observes the ViewModel and sends the first request,
 * then wires the click, scroll and refresh listeners. The transition starts once the first list
 * item is about to draw. Join state and the current tab are kept in fields, updated from event bus
 * events, the ViewModel's LiveData and the join call. Pulling to refresh or getting RESULT_OK from
 * another screen reloads the detail and rebroadcasts the current tab position.
 */
package com.renmera.sns.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.business.base.BaseActivity
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.net.ApiCallback
import com.renmera.net.model.CommonResponse
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.screenadaptation.view.LKStatusBarPlaceHolderView
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.adapter.ClubDetailMainAdapter
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubDetailResult
import com.renmera.sns.configs.SnsConfig
import com.renmera.sns.utils.OffsetLinearLayoutManager
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.view.ClubDetailTopView
import com.renmera.sns.viewmodel.ClubDetailViewModel
import com.renmera.sns.wrapper.JoinStateBean
import com.renmera.sns.wrapper.LeaderFlagBean
import com.renmera.sns.wrapper.PositionIndex
import com.renmera.sns.wrapper.PositionInfo
import org.greenrobot.eventbus.Subscribe

class ClubDetailActivity2 : BaseActivity() {

    var mAdapter: ClubDetailMainAdapter? = null
    var groupId: String = ""
    var groupName: String = ""
    var clubDetailViewModel: ClubDetailViewModel? = null
    var groupItem : ClubBean? = null
    var data: Bundle? = null
    /**
     * 0 means the user has not joined, and the post button then asks to join first; any other
     * value opens posting directly. It is set from JoinStateBean events, from each loaded result
     * and from a successful join.
     */
    var isJoin: Int = 0
    var navbarRootview: View? = null
    var hasViewAnim: Boolean = false
    var clubDetailResult: ClubDetailResult? = null
    /**
     * Index of the selected tab, kept in sync through PositionIndex events and sent back out as
     * PositionInfo on refresh and after a result.
     */
    var currentTabPosition: Int = 0
    var customDialog: CommonDialog? = null
    /**
     * Makes sure LeaderFlagBean is posted only for the first loaded result that has data.
     */
    var firstFetchInfo: Boolean = true

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of this screen and holds
         * whatever the latest result reported.
         */
        var isLeader: Boolean = false
    }

    /**
     * 47dp in pixels. The scroll listener also subtracts this height when it decides where the tab
     * bar goes.
     */
    private val NAVBAR_HEIGHT = DensityUtils.dip2px(47)

    /**
     * Receives any posted object while registered, which is from onCreate to onDestroy. The sticky
     * tab is selected only when the tab bar is in the sticky container (childCount > 0); otherwise
     * the tab bar sits in the list header and is left alone.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is PositionIndex) {
            currentTabPosition = event.position
            if (findViewById<FrameLayout>(R.id.activity_stickview) != null &&
                    findViewById<FrameLayout>(R.id.activity_stickview).childCount > 0) {
                val tab = findViewById<FrameLayout>(R.id.activity_stickview).findViewById<XTabLayout>(R.id.xtablayout)
                tab?.getTabAt(currentTabPosition)?.select()
            }
        } else if (event is JoinStateBean) {
            isJoin = event.isJoin
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so both requests come before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        }

        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Holds back the enter transition until PostponedTransitionRunnable or its pre-draw
            // listener starts it.
            postponeEnterTransition()
        } else {
            supportPostponeEnterTransition()
        }
        setContentView(R.layout.circle_act_club_detail2)
        EventBusManager.getInstance().register(this)
        // This order matters: the adapter constructor in initView reads groupId, groupItem and
        // hasViewAnim from parseBundle, and the observer in initData only pushes results if
        // mAdapter already exists.
        this.parseBundle()
        this.initView()
        this.initData()
        this.initListener()

    }

    private fun parseBundle() {
        if (intent?.extras?.containsKey("groupId") == true) {
            groupId = intent?.extras?.getString("groupId").toString()
        }
        if (intent?.extras?.containsKey("groupName") == true) {
            groupName = intent?.extras?.getString("groupName").toString()
        }
        if (intent?.extras?.containsKey("groupItem") == true) {
            // The cast expects the "groupItem" extra to hold a ClubBean.
            groupItem = intent?.extras?.getSerializable("groupItem") as ClubBean
        }
        if (intent?.extras?.containsKey("viewAnimation") == true) {
            hasViewAnim = intent?.extras?.getBoolean("viewAnimation", false)!!
        }
    }

    private fun initListener() {

        ViewUtils.onClick(findViewById<LKNavigationBar>(R.id.navbar).findViewById<ImageView>(R.id.iv_back)) {
            supportFinishAfterTransition()
        }
        ViewUtils.onClick(findViewById<ImageView>(R.id.iv_post_feed)) {

            if (isJoin == 0) {
                // One dialog is created on first use and reused on later clicks. Its text and
                // listener are set again after each show.
                if (customDialog == null) {
                    customDialog = CommonDialog(this, 0)
                }
                customDialog?.show()
                customDialog?.setTitle("温馨提示")
                customDialog?.setContent("加入社团后才能发帖哦\n是否加入社团？")
                customDialog?.setCancelText("残忍拒绝")
                customDialog?.setConfirmText("好")
                customDialog?.setConfirmListener(object : DialogConfirmListener {
                    override fun onDialogConfirmClick(view: View, dialog: CommonDialog?) {
                        joinGroup()
                    }
                })

            } else {
                postFeed()
            }
        }
        findViewById<RecyclerView>(R.id.rv_club_detail).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var countY = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The alpha comes from the absolute scroll offset, not from dy. Below 255 px it is
                // offset*2, capped at 255: offset 100 gives 200, and offset 150 gives 300, which
                // is capped to 255. Any offset past NAVBAR_HEIGHT forces 255.
                val y = recyclerView.computeVerticalScrollOffset()
                countY = y
                var alp: Int = 0
                alp = if (countY >= 255) 255 else countY % 255 * 2
                if (alp > 255) {
                    alp = 255
                }
                if (countY > NAVBAR_HEIGHT && alp < 255) {
                    alp = 255
                }
                // mutate() keeps the alpha change from reaching other users of the same drawable's
                // state.
                navbarRootview?.background?.mutate()!!.alpha = alp
                findViewById<LKStatusBarPlaceHolderView>(R.id.holder_view).background?.mutate()!!.alpha = alp
                // The bar switches to dark icons and the title only at full opacity. Any partial
                // alpha keeps the white-icon look.
                if (alp == 255) {

                    showBlackNavIcon()

                } else {

                    showWhiteNavIcon()
                }

                // Move the tab bar between the list header and the sticky container
                val view = recyclerView.layoutManager!!.findViewByPosition(1)
                // findViewByPosition returns null when item 1 is not laid out, so the tab bar is
                // only moved while that item, with view type 1, is attached.
                view?.let {
                    if (recyclerView.layoutManager!!.getItemViewType(view) == 1) {
                        val fl = view.findViewById<FrameLayout>(R.id.fl_float_container)
                        fl?.let {
                            // The threshold is the header height minus the 47dp bar and the status
                            // bar placeholder. For example, 600 - 141 - 72 moves the tab bar out
                            // at offset 387 or more. A header height of 0 means it has not been
                            // measured, so the tab bar stays in the list. The return skips the
                            // move-back branch below.
                            if (ClubDetailTopView.clubDetailTopHeight > 0 && countY >= ClubDetailTopView.clubDetailTopHeight - DensityUtils.dip2px(47) - findViewById<LKStatusBarPlaceHolderView>(R.id.holder_view).placeHolderHeight) {
                                if (fl.getChildAt(0) != null) {
                                    val tabContainerView = fl.getChildAt(0)
                                    fl.removeView(tabContainerView)
                                    findViewById<FrameLayout>(R.id.activity_stickview).addView(tabContainerView)
                                    ViewUtils.setVisible(findViewById<FrameLayout>(R.id.activity_stickview), true)
                                }
                                return
                            }
                            // Below the threshold, the tab bar goes back into the header slot and
                            // the sticky container is hidden.
                            if (findViewById<FrameLayout>(R.id.activity_stickview).getChildAt(0) != null) {
                                val tabContainerView = findViewById<FrameLayout>(R.id.activity_stickview).getChildAt(0)
                                findViewById<FrameLayout>(R.id.activity_stickview).removeView(tabContainerView)
                                ViewUtils.setVisible(findViewById<FrameLayout>(R.id.activity_stickview), false)
                                fl.addView(tabContainerView)
                            }
                        }
                    }
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        findViewById<LKNavigationBar>(R.id.navbar).setRightOptionClickListener(object : LKNavigationBar.RightButtonClickListener {
            override fun rightButtonClick() {
                // Sharing needs detail data, either seeded from groupItem or loaded.
                if (clubDetailResult != null) {
                    SnsTrackingUtils.elementClick("ShareClub", "ClubDetail")
                    SnsRouter.gotoClubShareActivity(this@ClubDetailActivity2, clubDetailResult)
                }
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.swl).setOnRefreshListener(SwipeRefreshHandler(this))
    }

    /**
     * 加入的动作的执行
     */
    private fun joinGroup() {
        // On success, isJoin is set locally before the reload so the next click posts at once. The
        // dialog is then closed and posting opens.
        SnsApi.joinGroup(groupId, 1, object : ApiCallback<CommonResponse>() {
            override fun onSuccess(commonBean: CommonResponse) {
                isJoin = 1
                loadData()
                if (customDialog?.isShowing!!) {
                    customDialog?.dismiss()
                }
                postFeed()
            }

        })
    }

    /**
     * 跳转到发帖
     */
    private fun postFeed() {
        // The Bundle is made once and reused; each call overwrites the two group keys.
        if (data == null) {
            data = Bundle()
        }
        data?.putString(SnsConfig.GroupExtra.groupId, groupId)
        data?.putString(SnsConfig.GroupExtra.groupName, groupName)
        SnsRouter.goToPostMessageActivity(this, "2", data)
    }

    /**
     * 初始化Viewmode
     */
    private fun initData() {
        // The ViewModel is scoped to this activity, so its LiveData and data outlive configuration
        // changes.
        clubDetailViewModel = ViewModelProviders.of(this).get(ClubDetailViewModel::class.java!!)

        clubDetailViewModel?.liveData?.observe(this, androidx.lifecycle.Observer { res ->
            clubDetailResult = res
            // A response without data is still stored for sharing, but nothing else changes.
            // Server values replace the groupId and groupName from the extras, so later loads,
            // joins and posts use them.
            if (res?.data != null) {
                val data = res.data
                isJoin = data.isJoin
                groupId = data.id
                groupName = data.name
                isLeader = data.isLeader
                if (firstFetchInfo) {
                    EventBusManager.getInstance().post(LeaderFlagBean(isLeader))
                    firstFetchInfo = false
                }

                if (mAdapter != null) {
                    mAdapter?.setData(res)
                }
            }
        })
        // The first request uses groupId from the extras, which stays empty if the extra was
        // missing.
        loadData()
    }

    /**
     * 网络请求数据
     */
    private fun loadData() {
        clubDetailViewModel?.requestAll(groupId)
    }

    private fun initView() {
        navbarRootview = findViewById<LKNavigationBar>(R.id.navbar).findViewById(R.id.rootview)
        showWhiteNavIcon()
        // The adapter gets the raw extras, so it can render before any request answers.
        mAdapter = ClubDetailMainAdapter(this, groupId, groupItem, hasViewAnim)
        val linearLayoutManager = OffsetLinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rv_club_detail).layoutManager = linearLayoutManager

        findViewById<RecyclerView>(R.id.rv_club_detail).adapter = mAdapter
        //先设置一部分数据渲染头部
        if (groupItem != null) {
            clubDetailResult = ClubDetailResult()
            var detail = ClubDetailResult().ClubDetail()
            detail.id = groupId

            detail.pic = groupItem?.pic
            detail.name = groupItem?.name
            detail.isJoin = groupItem?.isJoin!!
            detail.isLeader = groupItem?.isLeader!!
            detail.memberList = groupItem?.memberList
            clubDetailResult!!.data = detail
            if (mAdapter != null) {
                mAdapter!!.setData(clubDetailResult!!)
            }
        }

        // Posted so it runs after the RecyclerView's first layout, when item 0 can be found.
        findViewById<RecyclerView>(R.id.rv_club_detail).post(PostponedTransitionRunnable(this, linearLayoutManager))

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On RESULT_OK the detail is reloaded. After 300 ms the current tab position is
        // rebroadcast so the tab content can reload too.
        if (Activity.RESULT_OK === resultCode) {
            loadData()
            findViewById<LKNavigationBar>(R.id.navbar)?.postDelayed(object : Runnable {
                override fun run() {
                    EventBusManager.getInstance().post(PositionInfo(currentTabPosition))
                }
            }, 300)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    /**
     * 白色的图标
     */
    private fun showWhiteNavIcon() {
        // Transparent bar and status area with white icons. Light status bar mode is turned off so
        // the system icons stay white, and the title is cleared.
        findViewById<LKNavigationBar>(R.id.navbar).setBarColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLineColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLeftIconColor(Color.WHITE)
        findViewById<LKNavigationBar>(R.id.navbar).setRightIcon(R.mipmap.commonui_share1_white)
        findViewById<LKStatusBarPlaceHolderView>(R.id.holder_view).setBackgroundColor(Color.TRANSPARENT)
        StatusBarUtils.setWindowLightBar(this, false)
        findViewById<LKNavigationBar>(R.id.navbar).setTitle("")
    }

    /**
     * 黑色的图标
     */
    private fun showBlackNavIcon() {
        findViewById<LKNavigationBar>(R.id.navbar).setBarColor(Color.WHITE)
        findViewById<LKNavigationBar>(R.id.navbar).setLineColor(Color.WHITE)
        findViewById<LKNavigationBar>(R.id.navbar).setLeftIconColor(Color.BLACK)
        findViewById<LKNavigationBar>(R.id.navbar).setRightIcon(R.mipmap.commonui_share1_black)
        // With dark status icons available, the placeholder turns white and the window uses a
        // light status bar; otherwise the placeholder turns gray and the status icons are left as
        // they were.
        if (StatusBarUtils.isPhoneSupportDarkMode()) {
            findViewById<LKStatusBarPlaceHolderView>(R.id.holder_view).setBackgroundColor(Color.WHITE)
            StatusBarUtils.setWindowLightBar(this, true)
        } else {
            findViewById<LKStatusBarPlaceHolderView>(R.id.holder_view).setBackgroundColor(Color.GRAY)
        }
        findViewById<LKNavigationBar>(R.id.navbar).setTitle(groupName)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else {
            finish()
        }
    }

    /**
     * 刷新
     */
    class SwipeRefreshHandler(private val activity: ClubDetailActivity2) : SwipeRefreshLayout.OnRefreshListener {
        /**
         * Tells the current tab's content to reload through PositionInfo. After 500 ms the spinner
         * stops and the club detail is requested again.
         */
        override fun onRefresh() {
            EventBusManager.getInstance().post(PositionInfo(activity.currentTabPosition))
            activity.findViewById<SwipeRefreshLayout>(R.id.swl).postDelayed(StopRefreshRunnable(this), 500L)
        }

        /**
         * Holds the handler only to reach the activity once the delay ends.
         */
        private class StopRefreshRunnable(private val handler: SwipeRefreshHandler) : Runnable {
            override fun run() {
                val swipeRefreshLayout = handler.activity.findViewById<SwipeRefreshLayout>(R.id.swl)
                swipeRefreshLayout.isRefreshing = false
                handler.activity.loadData()

            }
        }

    }

    /**
     * Starts the postponed enter transition once the list header is about to be drawn.
     */
    protected class PostponedTransitionRunnable(private val activity: ClubDetailActivity2, private val linearLayoutManager: OffsetLinearLayoutManager) : Runnable {
        override fun run() {
            // findViewByPosition returns null if the header is not laid out. In that case the
            // transition starts at once, so the screen never stays postponed.
            val topView = linearLayoutManager.findViewByPosition(0)
            if (topView != null) {
                topView.viewTreeObserver.addOnPreDrawListener(PostponedPreDrawListener(this, topView))
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.startPostponedEnterTransition()
                } else {
                    activity.supportStartPostponedEnterTransition()
                }
            }
        }

        private class PostponedPreDrawListener(private val runnable: PostponedTransitionRunnable, private val topView: View) : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed on first call, so the transition starts only once. Returning false
                // cancels this draw pass, so the first frame drawn already belongs to the
                // transition.
                topView.viewTreeObserver.removeOnPreDrawListener(this)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    runnable.activity.startPostponedEnterTransition()
                } else {
                    runnable.activity.supportStartPostponedEnterTransition()
                }
                return false
            }
        }
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }
}
