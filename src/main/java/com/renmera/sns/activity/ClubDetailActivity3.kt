/*
 * Shows one club's detail page. The group id, name and an optional ClubBean come from the launch
 * extras, and the ClubBean fills the header before any network call. The page then observes
 * ClubDetailViewModel's liveData and calls requestAll to refresh the header, the join state and
 * the leader flag. The collapsing app bar switches the navigation bar between a transparent style
 * with white icons and a white style with black icons and a title. EventBus carries tab position
 * and join state in and posts LeaderFlagBean, PositionIndex and PositionInfo out. Posting requires
 * membership: a non-member gets a dialog that joins the club and then opens the post screen.
 */
package com.renmera.sns.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.common.business.base.BaseActivity
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.google.android.material.appbar.AppBarLayout
import com.renmera.circle.R
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.commonui.view.ViewPagerFixed
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.log.annotation.Logable
import com.renmera.net.ApiCallback
import com.renmera.net.model.CommonResponse
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.screenadaptation.view.LKStatusBarPlaceHolderView
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.adapter.ClubDetailViewPagerAdapter
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubDetailResult
import com.renmera.sns.configs.SnsConfig
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.view.ClubDetailTopView2
import com.renmera.sns.viewmodel.ClubDetailViewModel
import com.renmera.sns.wrapper.JoinStateBean
import com.renmera.sns.wrapper.LeaderFlagBean
import com.renmera.sns.wrapper.PositionIndex
import com.renmera.sns.wrapper.PositionInfo

import org.greenrobot.eventbus.Subscribe

@Logable(id = "ClubDetail")
@Route(path = "/club/clubDetail")
class ClubDetailActivity3 : BaseActivity() {

    companion object {
        /**
         * A companion var is shared by every instance of this activity, so it holds the leader
         * state set by whichever instance's observer ran last.
         */
        var isLeader = false
    }

    /**
     * Starts empty. It is replaced by the extras, then by the id in each server result. The pager
     * adapter receives the value from the extras, before any server result arrives.
     */
    var groupId: String = ""
    var groupName: String = ""
    var groupItem: ClubBean? = null
    /**
     * 0 means not joined, and the post button then shows the join dialog. Any other value opens
     * the post screen directly. It is updated by the liveData observer, by JoinStateBean events
     * and by a successful joinGroup.
     */
    var isJoin: Int = 0
    var clubDetailResult: ClubDetailResult? = null
    var clubDetailViewModel: ClubDetailViewModel? = null
    var navbarRootview: View? = null
    var hasViewAnim: Boolean = false//是否有页面动画

    /**
     * Because the parameter type is Any, EventBus's default event inheritance delivers every
     * posted event here. Only PositionIndex and JoinStateBean are handled. This includes the
     * PositionIndex this activity posts from onPageSelected.
     */
    @Subscribe
    fun onEvent(event: Any) {
        when (event) {
            is PositionIndex -> currentTabPosition = event.position
            is JoinStateBean -> isJoin = event.isJoin
        }
    }

    /**
     * Read in onActivityResult, which re-posts it as PositionInfo.
     */
    var currentTabPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_act_club_detail3)
        EventBusManager.getInstance().register(this)
        // parseBundle must run first: initView hands groupId to the pager adapter, and loadData in
        // initData requests with groupId.
        parseBundle()
        initView()
        initData()
        initListener()
    }

    private fun parseBundle() {
        if (intent?.extras?.containsKey("groupId") == true) {
            // Calling toString on a null value gives the text "null", so a present key always
            // replaces the empty default.
            groupId = intent?.extras?.getString("groupId").toString()
        }
        if (intent?.extras?.containsKey("groupName") == true) {
            groupName = intent?.extras?.getString("groupName").toString()
        }
        if (intent?.extras?.containsKey("groupItem") == true) {
            // The non-null cast throws if the stored value is null or is not a ClubBean.
            groupItem = intent?.extras?.getSerializable("groupItem") as ClubBean
        }

        if (intent?.extras?.containsKey("viewAnimation") == true) {
            // The !! holds because containsKey returned true, so extras is non-null. getBoolean
            // falls back to false for a non-boolean value.
            hasViewAnim = intent?.extras?.getBoolean("viewAnimation", false)!!
        }
    }

    /**
     * Created once on first use and reused. The texts and the confirm listener are set again on
     * every show.
     */
    var customDialog: CommonDialog? = null
    private fun initListener() {
        val btnBackView = findViewById<LKNavigationBar>(R.id.navbar).findViewById<View>(R.id.iv_back)
        ViewUtils.onClick(btnBackView) {
            supportFinishAfterTransition()
        }
        val addFeedView = findViewById<ImageView>(R.id.iv_post_feed)
        ViewUtils.onClick(addFeedView) {
            if (isJoin == 0) {
                if (customDialog == null) {
                    customDialog = CommonDialog(this, 0)//样式
                }
                customDialog?.show()
                customDialog?.setTitle("温馨提示")
                customDialog?.setContent("加入社团后才能发帖哦\n是否加入社团？")
                customDialog?.setCancelText("残忍拒绝")
                customDialog?.setConfirmText("好")
                customDialog?.setConfirmListener(object : DialogConfirmListener {
                    override fun onDialogConfirmClick(p0: View, p1: CommonDialog?) {
                        // Confirming joins the club. Cancelling only closes the dialog.
                        joinGroup()
                    }
                })
            } else {
                postFeed()
            }
        }

        // The offset i is 0 when the bar is fully expanded and grows more negative as it
        // collapses. If 60dp converts to 180 px, an offset of -200 shows the black style and -100
        // shows the white one.
        findViewById<AppBarLayout>(R.id.appbarlayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            Log.d("xxx", "countY:" + i)
            if (Math.abs(i) >= DensityUtils.dip2px(60)){
                showBlackNavIcon()
            }else{
                showWhiteNavIcon()
            }
        })

        findViewById<LKNavigationBar>(R.id.navbar).setRightOptionClickListener(object : LKNavigationBar.RightButtonClickListener {
            override fun rightButtonClick() {
                // clubDetailResult is set either by initView from groupItem or by the first
                // liveData result. Until then the share button does nothing.
                if (clubDetailResult != null) {
                    SnsTrackingUtils.elementClick("ShareClub", "ClubDetail")
                    SnsRouter.gotoClubShareActivity(this@ClubDetailActivity3, clubDetailResult)
                }
            }

        })
    }


    private fun joinGroup() {
        SnsApi.joinGroup(groupId, 1, object : ApiCallback<CommonResponse>() {
            override fun onSuccess(data: CommonResponse?) {
                // Sets the local flag right away so the post button works before the reload's
                // result arrives. loadData then refreshes the header.
                isJoin = 1
                loadData()
                // joinGroup is reached only from the dialog's confirm listener, so customDialog is
                // set and the !! holds.
                if (customDialog?.isShowing!!) {
                    customDialog?.dismiss()
                }
                postFeed()
            }
        })
    }

    /**
     * Reused across posts. Both keys are overwritten each time, so stale values never carry over.
     */
    var data: Bundle? = null
    private fun postFeed() {
        if (data == null) {
            data = Bundle()
        }
        data?.putString(SnsConfig.GroupExtra.groupId, groupId)
        data?.putString(SnsConfig.GroupExtra.groupName, groupName)
        SnsRouter.goToPostMessageActivity(this@ClubDetailActivity3, "2", data)
    }

    private fun initData() {
        // The ViewModel is scoped to this activity, and the observer below receives every result
        // of requestAll.
        clubDetailViewModel = ViewModelProviders.of(this).get(ClubDetailViewModel::class.java)
        // If the result or its data is null, only clubDetailResult changes. The join state, ids
        // and header keep their previous values.
        clubDetailViewModel?.liveData?.observe(this, Observer { data ->
            clubDetailResult = data
            data?.data?.let {
                isJoin = it.isJoin
                groupId = it.id
                groupName = it.name
                var isManager = false
                // The current user counts as a manager when their user_id equals any entry of
                // managerList. An empty or null list leaves isManager false.
                if (it.managerList != null && it.managerList.size > 0) {
                    val userId = UserInfoManager.getInstance().userInfo.user_id
                    isManager = it.managerList.any { managerId -> userId.equals(managerId) }
                }
                isLeader = (it.isLeader || isManager)
                findViewById<ClubDetailTopView2>(R.id.club_detail_top_view).bindData(data, groupItem, false)

                // LeaderFlagBean is posted only for the first result. Later reloads, after joining
                // or returning from another screen, update isLeader without posting it again.
                if (firstFetchInfo){
                    EventBusManager.getInstance().post(LeaderFlagBean(isLeader))
                    firstFetchInfo=false
                }
            }
        })
        // Called after observe is registered, so the result of this first request reaches the
        // observer.
        loadData()
    }

    var firstFetchInfo = true

    private fun loadData() {
        // Results come back through the liveData observer set up in initData. This is also called
        // after a join and after an RESULT_OK activity result.
        clubDetailViewModel?.requestAll(groupId)
    }

    private fun initView() {
        navbarRootview = findViewById<LKNavigationBar>(R.id.navbar).findViewById<View>(R.id.rootview)
        // The app bar starts expanded, so the page opens with the transparent style.
        showWhiteNavIcon()

        initViewPagerAndTablayout()

        // Without a groupItem the header stays empty until the first server result arrives.
        if (groupItem != null) {
            clubDetailResult = ClubDetailResult()
            clubDetailResult!!.data = ClubDetailResult().ClubDetail().apply {
                // The id comes from the groupId extra, not from groupItem.
                this.id = groupId
                this.pic = groupItem?.pic
                this.name = groupItem?.name
                this.isJoin = groupItem?.isJoin!!
                this.isLeader = groupItem?.isLeader!!
                this.memberList = groupItem?.memberList
            }
            findViewById<ClubDetailTopView2>(R.id.club_detail_top_view).bindData(clubDetailResult!!, groupItem, false)
        }
    }


    private fun initViewPagerAndTablayout() {
        val fragmentManager = supportFragmentManager
        // groupId is read here once. Later changes from server results do not reach the adapter.
        val adapter = ClubDetailViewPagerAdapter(fragmentManager, findViewById<ViewPagerFixed>(R.id.viewpager), groupId)
        findViewById<ViewPagerFixed>(R.id.viewpager).setOffscreenPageLimit(2)
        findViewById<ViewPagerFixed>(R.id.viewpager).setAdapter(adapter)
        findViewById<XTabLayout>(R.id.xtablayout)?.setupWithViewPager(findViewById<ViewPagerFixed>(R.id.viewpager))
        findViewById<XTabLayout>(R.id.xtablayout)?.setTabMode(XTabLayout.MODE_FIXED)
        findViewById<XTabLayout>(R.id.xtablayout)?.setTabGravity(XTabLayout.GRAVITY_FILL)

        //设置事件
        findViewById<ViewPagerFixed>(R.id.viewpager).clearOnPageChangeListeners()

        val onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {}

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<XTabLayout>(R.id.xtablayout)?.getTabAt(position)?.select()

                // This activity's own onEvent also receives the event and stores the position in
                // currentTabPosition.
                EventBusManager.getInstance().post(PositionIndex(position))
            }

        }

        findViewById<XTabLayout>(R.id.xtablayout)?.addOnTabSelectedListener(FeedTabListener())
        findViewById<ViewPagerFixed>(R.id.viewpager).addOnPageChangeListener(onPageChangeListener)
    }

    /**
     * Maps tab titles to the NewFeed, HotFeed and EssenceFeed tracking ids. A tab with any other
     * title sends nothing. As a nested class rather than an inner class, it holds no reference to
     * the activity.
     */
    private class FeedTabListener : XTabLayout.OnTabSelectedListener {
        override fun onTabReselected(p0: XTabLayout.Tab?) {
        }

        override fun onTabUnselected(p0: XTabLayout.Tab?) {
        }

        override fun onTabSelected(tab: XTabLayout.Tab?) {
            if ("最新".equals(tab?.text.toString())) {
                SnsTrackingUtils.elementClick("NewFeed", "ClubDetail")
            } else if ("热门".equals(tab?.text.toString())) {
                SnsTrackingUtils.elementClick("HotFeed", "ClubDetail")
            } else if ("精华".equals(tab?.text.toString())) {
                SnsTrackingUtils.elementClick("EssenceFeed", "ClubDetail")
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // On API 21 and above the finish uses the activity's exit transition. Below that it
        // finishes directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code counts, as long as the result is RESULT_OK.
        if (resultCode == android.app.Activity.RESULT_OK) {
            loadData()
            // PositionInfo with the current tab index is posted 300 ms later on the navigation
            // bar's message queue, after loadData has been requested.
            findViewById<LKNavigationBar?>(R.id.navbar)?.postDelayed(Runnable {
                EventBusManager.getInstance().post(PositionInfo(currentTabPosition))
            }, 300)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }


    /**
     * The expanded style: transparent bar and status placeholder, white icons, no title, and a
     * non-light status bar.
     */
    private fun showWhiteNavIcon() {
        findViewById<LKNavigationBar>(R.id.navbar).setBarColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLineColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLeftIconColor(Color.WHITE)
        findViewById<LKNavigationBar>(R.id.navbar).setRightIcon(R.mipmap.commonui_share1_white)
        findViewById<LKStatusBarPlaceHolderView>(R.id.holder_view).setBackgroundColor(Color.TRANSPARENT)
        StatusBarUtils.setWindowLightBar(this, false)
        findViewById<LKNavigationBar>(R.id.navbar).setTitle("")
    }

    /**
     * The collapsed style: white bar, black icons and the group name as title.
     */
    private fun showBlackNavIcon() {
        findViewById<LKNavigationBar>(R.id.navbar).setBarColor(Color.WHITE)
        findViewById<LKNavigationBar>(R.id.navbar).setLineColor(Color.WHITE)
        findViewById<LKNavigationBar>(R.id.navbar).setLeftIconColor(Color.BLACK)
        findViewById<LKNavigationBar>(R.id.navbar).setRightIcon(R.mipmap.commonui_share1_black)
        if (StatusBarUtils.isPhoneSupportDarkMode()) {
            findViewById<LKStatusBarPlaceHolderView>(R.id.holder_view).setBackgroundColor(Color.WHITE)
            StatusBarUtils.setWindowLightBar(this, true)
        } else {
            // Without dark mode support, the placeholder turns gray and the status bar's light
            // mode is left unchanged.
            findViewById<LKStatusBarPlaceHolderView>(R.id.holder_view).setBackgroundColor(Color.GRAY)
        }
        findViewById<LKNavigationBar>(R.id.navbar).setTitle(groupName)
    }

}
