/*
 * Shows a photo gallery either for a group class (type 1) or for a coach (type 2), driven entirely
 * by intent extras. afterCreate registers for bus events, binds the views, observes the view
 * model's gallery LiveData and then reads the extras into the shared GalleryDataManager and the
 * base request before fetching. Each loaded result is stored in GalleryDataManager and builds two
 * tab levels: the top simple tabs switch between a ViewPager of fragments for tab list 0 and one
 * fragment in a container for tab list 1. For coach galleries, a trial-class request fills the
 * bottom bar, and it is sent again on user-info events. onDestroy clears the shared manager state
 * and unregisters.
 */
package com.renmera.gallery.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.common.business.base.AbsActivity
import com.common.business.model.UserEvents
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.google.android.material.appbar.AppBarLayout
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.commonui.view4.AutoScrollTextView
import com.renmera.gallery.R
import com.renmera.gallery.data.GalleryDataManager
import com.renmera.gallery.model.api.CoachApi
import com.renmera.gallery.model.api.ReqParamsGroupCourse
import com.renmera.gallery.model.bean.CoachTrailClassPop
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.adapter.GalleryFragmentAdapter
import com.renmera.gallery.ui.fragment.GalleryFragment
import com.renmera.gallery.utils.CoachNavigator
import com.renmera.gallery.viewmodel.GalleryViewModel
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_gallery.*
import org.greenrobot.eventbus.Subscribe

/**
 * 团课相册
 */
@Route(path = "/gallery/main")
class GalleryActivity : AbsActivity() {

    private lateinit var mViewPager: ViewPager
    private lateinit var mTab1: TextView
    private lateinit var mTab2: TextView
    private lateinit var mTabLaySimple: View
    private lateinit var mAppBarLayout: AppBarLayout
    private lateinit var mBottomLay: View
    private lateinit var mCourseBottomAction: View
    private lateinit var mCoachBottomLay: View
    private lateinit var mCoachBottomLay2: View
    private lateinit var mFragmentContainer: FrameLayout
    private lateinit var mXTabLayout: XTabLayout

    private lateinit var mViewModel: GalleryViewModel
    private var mGalleyBean: GalleryBean? = null
    private lateinit var mFragmentAdapter: GalleryFragmentAdapter<GalleryFragment>

    /**
     * Holds a tabId, not a position. 0 means no preselection; otherwise it is matched against tab
     * list 0 to pick the first pager page.
     */
    private var mSecondSelectTab = 0

    private var mGalleryType = 1 //1团课  2私教
    /**
     * Base request for every fragment. The second tab gets a cloned copy, and the first entry of
     * coachIdList serves as the coach id in both coach calls.
     */
    private var mReqParams = ReqParamsGroupCourse()
    private var mIsHideBottom: Boolean = false

    override fun getContentViewId(): Int {
        return R.layout.activity_gallery
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.navi_back_Btn -> finish()
            R.id.tv_tab_1 -> onTabClicked(0)
            R.id.tv_tab_2 -> onTabClicked(1)
            R.id.course_bottom_action -> finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Order matters: initData calls mViewModel.fetchGallery and touches views in initTitle and
     * initBottomActions, so the lateinit view model and views must be set first or access would
     * throw.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
        initView()
        initViewModel()
        initData()
    }

    private fun initView() {
        navi_back_Btn.setOnClickListener(this)
        mTab1 = findViewById(R.id.tv_tab_1)
        mTab1.setOnClickListener(this)
        mTab2 = findViewById(R.id.tv_tab_2)
        mTab2.setOnClickListener(this)
        mTabLaySimple = findViewById(R.id.tab_lay_simple)
        mAppBarLayout = findViewById(R.id.appBarLayout)
        mBottomLay = findViewById(R.id.bottom_lay)
        mCourseBottomAction = findViewById(R.id.course_bottom_action)
        mCourseBottomAction.setOnClickListener(this)
        mCoachBottomLay = findViewById(R.id.coach_bottom_lay)
        mCoachBottomLay2 = findViewById(R.id.coach_bottom_lay_2)
        mFragmentContainer = findViewById(R.id.fragment_container)
        mFragmentContainer.visibility = View.GONE

        mViewPager = findViewById(R.id.viewpager)
        mXTabLayout = findViewById(R.id.tab_lay)

        mFragmentAdapter = GalleryFragmentAdapter(supportFragmentManager)
        mViewPager.adapter = mFragmentAdapter
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(GalleryViewModel::class.java)
        // Every emission replaces the bean and reruns setData, which rebuilds both tab levels.
        mViewModel.galleryBeanLiveData.observe(this, Observer {
            mGalleyBean = it
            setData()
        })
    }

    private fun initData() {
        // With no extras, nothing is fetched and the title and bottom actions keep their layout
        // defaults.
        val bundle = intent.extras ?: return
        mGalleryType = bundle.getInt("galleryType")
        GalleryDataManager.mGalleryType = mGalleryType
        // Each getter falls back to the given default when the key is missing; these values live
        // in the shared manager, not in this activity.
        GalleryDataManager.mCoachName = bundle.getString("coachName", "私教昵称")
        GalleryDataManager.mCoachCollected = bundle.getBoolean("coachCollected", false)
        GalleryDataManager.mStoreId = bundle.getString("storeId", "0")
        GalleryDataManager.mCoachUserId = bundle.getString("coachUserId", "0")
        GalleryDataManager.mClassName = bundle.getString("className", "团课相册")

        mReqParams.classId = bundle.getInt("classId")
        mReqParams.coachIdList = bundle.getIntegerArrayList("coachIdList")
        mSecondSelectTab = bundle.getInt("second_tabId")
        mReqParams.pageIndex = 1
        // Coach galleries request with tabId -1; group galleries keep whatever tabId the request
        // starts with.
        if (mGalleryType == 2) {
            mReqParams.tabId = -1
        }
        mIsHideBottom = bundle.getBoolean("isHideBottom", false)

        mViewModel.fetchGallery(mReqParams)
        initTitle()
        initBottomActions()
    }

    private fun setData() {
        showContentView()
        // A null bean, null data or empty dataList shows the empty view and skips
        // GalleryDataManager.create, so the manager keeps its earlier data.
        if (mGalleyBean == null || mGalleyBean?.data == null || mGalleyBean?.data?.dataList.isNullOrEmpty()) {
            empty_view.visibility = View.VISIBLE
            return
        }

        empty_view.visibility = View.GONE
        // Must run before initFirstTab and initSecondTab, which read GalleryDataManager.data
        // rather than mGalleyBean.
        GalleryDataManager.create(mGalleyBean!!)

        initFirstTab()
        initSecondTab()
    }

    private fun initSecondTab() {
        // Tab list 0 feeds the adapter, which builds a GalleryFragment per tab from mReqParams;
        // the tab layout drives the pager through the listener below.
        var tabList: ArrayList<GalleryBean.Tab>? = GalleryDataManager.data?.data?.getTabList(0)
        tabList?.let {
            mFragmentAdapter.setData(mReqParams, it, GalleryFragment::class.java)
            mXTabLayout.setupWithViewPager(mViewPager)
            mXTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    mViewPager.currentItem = mXTabLayout.selectedTabPosition
                }

                override fun onTabReselected(tab: XTabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: XTabLayout.Tab?) {

                }
            })
            LogUtils.e("aaaaaaa", "mSecondSelectTab==$mSecondSelectTab")
            // Linear search by tabId: with tab ids 5, 8, 12 and second_tabId 8 the pager opens at
            // index 1; no match leaves it on index 0.
            if (mSecondSelectTab != 0) {
                for ((index, element) in it.withIndex()) {
                    if (element.tabId == mSecondSelectTab) {
                        mViewPager.currentItem = index
                        break
                    }
                }
            }
        }

        // Only the first entry of tab list 1 is used. Its tabId overrides a clone of the base
        // request, and one fragment is added to the container that stays hidden until tab 2 is
        // tapped. commitAllowingStateLoss does not throw if the activity's state has already been
        // saved.
        tabList = GalleryDataManager.data?.data?.getTabList(1)
        if (!tabList.isNullOrEmpty()) {
            val reqParams = ReqParamsGroupCourse()
            reqParams.clone(mReqParams)
            reqParams.tabId = tabList[0].tabId
            val galleryFragment = GalleryFragment.newInstance()
            galleryFragment.mReqParams = reqParams
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, galleryFragment)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun initTitle() {
        if (mGalleryType == 1) {
            navi_title.text = "团课相册"
        } else if (mGalleryType == 2) {
            navi_title.text = GalleryDataManager.mCoachName
        }
    }

    /**
     * Group type shows the close action unless isHideBottom is set; coach type hides all bottom
     * layouts until the trial-class response lets updateBottomActions choose one.
     */
    private fun initBottomActions() {
        if (mGalleryType == 1) {
            mCourseBottomAction.visibility = View.VISIBLE
            if (mIsHideBottom) {
                mCourseBottomAction.visibility = View.GONE
            }
            mCoachBottomLay.visibility = View.GONE
            mCoachBottomLay2.visibility = View.GONE
        } else if (mGalleryType == 2) {
            mCourseBottomAction.visibility = View.GONE
            mCoachBottomLay.visibility = View.GONE
            mCoachBottomLay2.visibility = View.GONE
            showTrailClassPop()
        }
    }

    /**
     * A null popBean hides the whole bottom bar. When isShowPop is true, the first layout shows
     * two buttons: consult and purchase. Otherwise the second layout scrolls the recommend words,
     * and both layouts are hidden when there are none, while mBottomLay stays visible.
     */
    private fun updateBottomActions(popBean: CoachTrailClassPop.TrailClassPopData?) {
        if (popBean != null) {
            mBottomLay.visibility = View.VISIBLE
            if (popBean.isShowPop) {
                mCoachBottomLay.visibility = View.VISIBLE
                mCoachBottomLay2.visibility = View.GONE
                tv_title_top.text = popBean.tryOfflineClassText
                tv_title_bottom.text = popBean.classDescription
                tv_bottom_action1.visibility = View.VISIBLE
                tv_bottom_action1.text = popBean.detailButtonText
                tv_bottom_action2.visibility = View.VISIBLE
                tv_bottom_action2.text = popBean.purchaseButtonText
                tv_bottom_action1.setOnClickListener(View.OnClickListener { view ->
                    com.bytedance.applog.tracker.Tracker.onClick(view)
                    // A non-empty consultJumpUrl is routed as a link; a null or empty one falls
                    // back to the IM chat.
                    if (popBean.consultJumpUrl != null && popBean.consultJumpUrl?.isNotEmpty()!!) {
                        UrlRouter(this).router(popBean.consultJumpUrl)
                    } else {
                        CoachNavigator.gotoIMChat(this)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
                tv_bottom_action2.setOnClickListener(View.OnClickListener { view ->
                    com.bytedance.applog.tracker.Tracker.onClick(view)
                    // Uses the first coach id, or 0 when the list is null, together with the trial
                    // goods number from the response.
                    CoachNavigator.goToLessonDetailActivity(
                        this,
                        (mReqParams.coachIdList?.get(0) ?: 0).toString(),
                        popBean.trialClassGoodsNo
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            } else {
                // A null or empty word list leaves nothing to scroll, so neither coach layout is
                // shown.
                if (popBean.recommendWords == null || popBean.recommendWords?.isEmpty()!!) {
                    mCoachBottomLay.visibility = View.GONE
                    mCoachBottomLay2.visibility = View.GONE
                    return
                }
                mCoachBottomLay.visibility = View.GONE
                mCoachBottomLay2.visibility = View.VISIBLE
                astv_bottom.setMList(popBean.recommendWords as ArrayList<String>)
                astv_bottom.onStart()
                mCoachBottomLay2.setOnClickListener(View.OnClickListener { view ->
                    com.bytedance.applog.tracker.Tracker.onClick(view)
                    if (popBean.consultJumpUrl != null && popBean.consultJumpUrl?.isNotEmpty()!!) {
                        UrlRouter(this).router(popBean.consultJumpUrl)
                    } else {
                        CoachNavigator.gotoIMChat(this)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            }
        } else {
            mBottomLay.visibility = View.GONE
        }
    }

    private fun initFirstTab() {
        // Without a first tab, the simple tab row is hidden and the app bar's first child loses
        // its scroll flags, so the header no longer collapses.
        if (GalleryDataManager.data == null || GalleryDataManager.data?.data == null || !GalleryDataManager.data?.data!!.hasFirstTab()) {
            mTabLaySimple.visibility = View.GONE
            val params = (mAppBarLayout.getChildAt(0).layoutParams as AppBarLayout.LayoutParams)
            params.scrollFlags = 0
            return
        }

        mTabLaySimple.visibility = View.VISIBLE
        // With 2 or more tabs both labels show, with 1 only the first shows, and with 0 the
        // visibility stays as the layout set it.
        val tabListSize = GalleryDataManager.data?.data?.tabList?.size ?: 0
        if (tabListSize >= 2) {
            mTab1.visibility = View.VISIBLE
            mTab2.visibility = View.VISIBLE
            mTab1.text = GalleryDataManager.data?.data?.tabList?.get(0)?.tabName
            mTab2.text = GalleryDataManager.data?.data?.tabList?.get(1)?.tabName
        } else if (tabListSize >= 1) {
            mTab1.visibility = View.VISIBLE
            mTab2.visibility = View.GONE
            mTab1.text = GalleryDataManager.data?.data?.tabList?.get(0)?.tabName
        }
    }

    /**
     * pos 0 highlights tab 1, shows the tab layout and pager, hides the container and lets the
     * header scroll away. pos 1 does the opposite and pins the header with NO_SCROLL. Other values
     * change nothing.
     */
    private fun onTabClicked(pos: Int) {
        if (pos == 0) {
            mTab1.setTextColor(resources.getColor(R.color.color_FF6040))
            mTab2.setTextColor(resources.getColor(R.color.color_534E63))
            mTab1.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.shape_bg_13dp_ff6040_solid
            )
            mTab2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            mXTabLayout.visibility = View.VISIBLE
            mViewPager.visibility = View.VISIBLE
            mFragmentContainer.visibility = View.GONE
            val params = (mAppBarLayout.getChildAt(0).layoutParams as AppBarLayout.LayoutParams)
            params.scrollFlags = (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
        } else if (pos == 1) {
            mTab1.setTextColor(resources.getColor(R.color.color_534E63))
            mTab2.setTextColor(resources.getColor(R.color.color_FF6040))
            mTab1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            mTab2.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.shape_bg_13dp_ff6040_solid
            )
            mXTabLayout.visibility = View.GONE
            mViewPager.visibility = View.GONE
            mFragmentContainer.visibility = View.VISIBLE

            val params = (mAppBarLayout.getChildAt(0).layoutParams as AppBarLayout.LayoutParams)
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }

    private fun showTrailClassPop() {
        val locationAddrBean = MapLocator.getInstance().address
        // The city id is looked up only when the locator has an address; otherwise 0 is sent.
        val cityId = if (locationAddrBean != null) CityUtils.getCityId() else 0
        pend(
            CoachApi.showTrailClassPop(
                mReqParams.coachIdList?.get(0) ?: 0,
                cityId,
                object : ApiCallback<CoachTrailClassPop>() {
                    // Only success is handled. On failure the bottom layouts stay hidden as set in
                    // initBottomActions, and the pop bean in the manager is not updated.
                    override fun onSuccess(response: CoachTrailClassPop) {
                        updateBottomActions(response.data)
                        GalleryDataManager.mCoachPopBean = response.data
                    }
                })
        )
    }

    /**
     * Accepts every posted event type through Any; only UserInfoEvent sends the trial-class
     * request again and refreshes the bottom bar.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is UserEvents.UserInfoEvent) {
            showTrailClassPop()
        }
    }

    override fun onDestroy() {
        // Clears the shared manager state so a later gallery screen does not read this screen's
        // coach or class data.
        GalleryDataManager.destroy()
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
        // The scroller is stopped only if the view exists and is not GONE; it is started only in
        // the recommend-words branch of updateBottomActions.
        if (findViewById<AutoScrollTextView>(R.id.astv_bottom) != null && astv_bottom.visibility != View.GONE) {
            astv_bottom.onStop()
        }
    }
}
