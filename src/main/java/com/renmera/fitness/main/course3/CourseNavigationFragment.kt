/*
 * Shows a course section with header buttons for city, booked schedule and purchased rights, and a
 * tab strip bound to a ViewPager of channel fragments. The tabs come from a server booth config:
 * initCourseTabConfig requests it, and initTab turns the response into TabInfo entries that reuse
 * cached child fragments, falling back to three fixed tabs. Schedule and rights counts arrive
 * through ScheduleRightsViewModel LiveData, and both buttons toggle one shared popup. Selecting
 * the first tab switches the header into a skin style when the course finder fragment has one, and
 * any other tab restores the normal style. Event-bus events for city changes, schedule scenes and
 * re-login drive reloads and label resets, so afterCreate registers for them and onDestroyView
 * unregisters.
 */
package com.renmera.fitness.main.course3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.common.business.base.AbsFragment
import com.common.business.base.BaseFragment
import com.common.business.bean.common.SmallPicEntrance
import com.common.business.model.CityHolder
import com.common.business.model.UserEvents
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.common.business.api.BusinessApi
import com.common.business.router.RouterHelper
import com.renmera.business.constants.AppConstants
import com.renmera.business.event.ScheduleScene
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.MainNavigator
import com.renmera.fitness.main.course3.adapter.NavigationFragmentAdapter
import com.renmera.fitness.main.course3.adapter.NavigationFragmentAdapter.TabInfo
import com.renmera.fitness.main.course3.finder.track.CourseLinkTracker
import com.renmera.fitness.main.course3.finder.track.FinderLogger
import com.renmera.fitness.main.course3.finder.model.bean.MyRightsBean
import com.renmera.fitness.main.course3.finder.model.bean.MyScheduleCountBean
import com.renmera.fitness.main.course3.finder.ui.CourseFinderFragment
import com.renmera.fitness.main.course3.finder.view.popview.CourseFinderPopup
import com.renmera.fitness.main.course3.finder.view.popview.CourseFinderViewFlipper
import com.renmera.fitness.main.course3.finder.viewmodel.ScheduleRightsViewModel
import com.renmera.fitness.main.course3.group.page.GroupExerciseChannelFragment
import com.renmera.fitness.main.home4.helper.Home4Config
import com.renmera.log.LeoLog
import com.renmera.log.linktrace.ApiLinkTraceNode
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.activity.CoachChannelFragment
import com.renmera.privateCoach.fragment.CoachMonthlyChannelFragment
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.drawable.GradientDrawable
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import okhttp3.Request

import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class CourseNavigationFragment : AbsFragment() {

  /**
   * When the page stops being visible to the user, an open popup is dismissed and both show flags
   * are reset, so the next tap on either header button opens the popup instead of closing it.
   */
  override fun onVisibilityChangedToUser(
    isVisibleToUser: Boolean,
    isHappenedInSetUserVisibleHintMethod: Boolean,
  ) {
    if (!isVisibleToUser) {
      mScheduleRightsPopWin?.apply {
        if (isShowing) {
          dismiss()
          mIsScheduleShow = false
          mIsRightsShow = false
        }
      }
    }
  }

  /**
   * On becoming shown again, the pause marker is cleared so checkPausedBefore reports false, and
   * the current child is told it is the active page and asked to refresh.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {//显示
      isPausedBefore = false
      refreshCurrentChildFragment()
    }
  }

  /**
   * Looks up the child at mCurPosition; with no adapter, no fragment there, or a child that is not
   * a BaseFragment, nothing happens.
   */
  private fun refreshCurrentChildFragment() {
    (mNavigationAdapter?.getCurrentFragments(mCurPosition) as? BaseFragment)?.apply {
      setCurrentPageInViewPager(true)
      needRefresh()
    }
  }

  /**
   * Tab to jump to once tabs are built; initTab applies it once and then clears it, so a later
   * rebuild does not jump again.
   */
  private var mSubTabName: String? = null

  /**
   * When it equals "1", initTab opens the schedule popup after the jump and then clears it.
   */
  private var mOpenSchedule: String? = null

  private var mOpenRights: String? = null

  fun selectFollowFragment(subTabName: String) {
    selectFollowFragment(subTabName,null)
  }

  /**
   * Uses a linear scan for the first tab whose tabUrlName equals subTabName, and selects index 0
   * when none matches. The switch is made without smooth scrolling. Nothing happens until initView
   * has created both the pager and the adapter.
   */
  fun selectFollowFragment(subTabName: String,bundle: Bundle?) {
    if (mViewPager != null && mNavigationAdapter != null) {
      var selectedIndex = 0
      for (tab in mNavigationAdapter!!.getData()) {
        if (tab.tabUrlName == subTabName) {
          selectedIndex = mNavigationAdapter!!.getData().indexOf(tab)
          break
        }
      }
      mViewPager!!.setCurrentItem(selectedIndex,false)
      // Only CoachChannelFragment and CampChannelFragment receive the bundle. Their reloadWhileFinderShopSync
      // runs 200 ms after the page switch instead of inside it, and other fragment types ignore
      // the bundle.
      bundle?.apply {
        // The child is looked up by selectedIndex, not by mCurPosition.
        val fragment = mNavigationAdapter?.getCurrentFragments(selectedIndex)
        if (fragment != null) {
          LogUtils.e("zhaolin-tab-locate", "selectFollowFragment, fragment update store")
          if (fragment is CoachChannelFragment){
            mViewPager!!.postDelayed({ fragment.reloadWhileFinderShopSync(this) },200)
          }else if (fragment is CampChannelFragment){
            mViewPager!!.postDelayed({ fragment.reloadWhileFinderShopSync(this) },200)
          }
        } else {
          LogUtils.e("zhaolin-tab-locate", "selectFollowFragment, fragment null")
        }
      }
    }
  }

  fun getGroupFragment(): GroupExerciseChannelFragment? {
    return mGroupFragment
  }

  companion object {
    /**
     * Log tag used when a tab is selected.
     */
    const val TAG = "CourseNavigationFragment-zhaolin"
    /**
     * Link-trace name shared by the tab config request callback and every CourseLinkTracker start,
     * log and end call here.
     */
    const val TN_COURSE_TAB = "CourseTab"
    /**
     * Keeps the three values in plain fields of the new instance; initTab reads the sub tab and
     * schedule flag after the first tab build.
     */
    fun getInstance(subTabName: String?, openSchedule: String?, openRights: String?): CourseNavigationFragment {
      val instance = CourseNavigationFragment()
      instance.mSubTabName = subTabName
      instance.mOpenSchedule = openSchedule
      instance.mOpenRights = openRights
      return instance
    }
  }

  /**
   * Index of the selected tab, changed only in onTabSelected. Position 0 also decides whether skin
   * colours apply in the styling and popup methods.
   */
  var mCurPosition = 0

  private var mNavigationAdapter: NavigationFragmentAdapter? = null
  private var mCityTV: TextView? = null
  private var mScheduleTV: TextView? = null
  private var mRightsTV: TextView? = null
  private var mXTabLayout: XTabLayout? = null
  private var mViewPager: ViewPager? = null
  /**
   * Last rights response. While it is null, the rights button fetches first and shows the popup
   * when the response arrives.
   */
  private var mMyRightsBean: MyRightsBean? = null

  /**
   * Child fragments are cached so that rebuilding the tabs, for example after a city change,
   * reuses the same instances instead of creating new ones.
   */
  private var mCourseFragment: CourseFinderFragment? = null
  private var mGroupFragment: GroupExerciseChannelFragment? = null
  private var mCoachFragment: CoachChannelFragment? = null
  private var mCampFragment: CampChannelFragment? = null
  private var mLoveFittFragment: SceneChannelFragment? = null
  private var mLoveFittPlusFragment: SceneChannelFragment? = null
  private var mFitTribeFragment: SceneChannelFragment? = null
  private var mMonthlyFragment: CoachMonthlyChannelFragment? = null

  /**
   * Pixel sizes: mDp8 is passed to the popup's show call in skin style, and mDp1 is the corner
   * radius of the skin tab indicator.
   */
  private val mDp8 = DensityUtils.dip2px(8)
  private val mDp1 = DensityUtils.dip2px(1)

  private var mViewModel: ScheduleRightsViewModel? = null

  /**
   * Compares the current child's type with a scene code. An unknown code, a missing adapter or an
   * empty position falls through to true. Example: "groupPage" while the course finder tab is
   * shown returns false. "crossfitIndex" and the empty code both accept any SceneChannelFragment,
   * whichever scene tab it belongs to.
   */
  fun isCurrentScene(sceneCode:String):Boolean{
    mNavigationAdapter?.getCurrentFragments(mCurPosition)?.apply {
      when (sceneCode) {
        "findClass" -> {
          return this is CourseFinderFragment
        } // 课程
        "trainingPage" -> {
          return this is CampChannelFragment
        } // 课程体系
        "groupPage" -> {
          return this is GroupExerciseChannelFragment
        } // 团课
        "privateCoachPage" -> {
          return this is CoachChannelFragment
        } // 私教课
        "crossfitIndex"->{
          return this is SceneChannelFragment
        }
        ""->{
          return this is SceneChannelFragment
        }
      }
    }
    return true
  }

  /**
   * The link is started before initView fires the tab config request, so that request's trace
   * falls inside the link. initViewModel runs after initView, so its observers find the schedule
   * and rights labels already assigned.
   */
  override fun afterCreate(savedInstanceState: Bundle?) {
    startCourseTabLink()
    EventBusManager.getInstance().register(this)
    initView()
    initViewModel()
  }

  private fun startCourseTabLink() {
    CourseLinkTracker.startLink(TN_COURSE_TAB, "CourseTabStart")
  }

  /**
   * Passes every result, whatever its requestCode, on to the child at mCurPosition.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    LogUtils.e("zhaolin-oar", "onActivityResult, CourseNavigationFragment")
    mNavigationAdapter?.getCurrentFragments(mCurPosition)?.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Counts are refreshed on every resume through loadData.
   */
  override fun onResume() {
    super.onResume()
    loadData()
    // The light-bar flag follows the skin's status colour while the skin style is active and is
    // true in normal style.
    if (!mIsNormalStyle) {
      StatusBarUtils.setWindowLightBar(activity, mSkinLightBar)
    } else {
      StatusBarUtils.setWindowLightBar(activity, true)
    }
  }

  /**
   * Set in onPause, and cleared when checkPausedBefore reads it or onHiddenChanged shows the page.
   */
  private var isPausedBefore = false

  /**
   * Read-and-clear: after one pause it returns true once, then false until the next pause.
   */
  fun checkPausedBefore(): Boolean {
    val ret = isPausedBefore
    isPausedBefore = false
    LogUtils.e("zhaolin--ADialog","checkPaused=${ret}, isPausedBefore=${isPausedBefore}")
    return ret
  }
  override fun onPause() {
    isPausedBefore = true
    super.onPause()
  }

  /**
   * Both counts are requested only while logged in; the results arrive through the LiveData
   * observers set up in initViewModel.
   */
  private fun loadData() {
    if (UserInfoManager.isLogin()) {
      getMyRights()
      getScheduleCount()
    }
  }

  /**
   * Unregistering matches the register call in afterCreate. The popup is dismissed if showing and
   * then dropped, together with the show flags.
   */
  override fun onDestroyView() {
    EventBusManager.getInstance().unregister(this)
    mScheduleRightsPopWin?.let {
      if (it.isShowing) {
        it.dismiss()
        mIsScheduleShow = false
        mIsRightsShow = false
      }
      mScheduleRightsPopWin = null
    }
    super.onDestroyView()
  }

  /**
   * Receives every posted object and branches on its type. A city change restarts the link and
   * updates the city label. It then clears mNeedReload on the course finder, jumps to the
   * FindClass tab, reloads that fragment and re-requests the tab config, which rebuilds the tabs.
   * A ScheduleScene with scene 1 refreshes the count and opens the schedule popup. Both re-login
   * events reset the two labels to their text without a count.
   */
  @Subscribe
  fun onEvent(event: Any) {
    if (event is CityHolder.CityInfo) {
      startCourseTabLink()
      LogUtils.e("zhaolin-event-city", "CourseNavigationFragment, 城市选择事件")
      mCityTV?.text = event.cityName
      mCourseFragment?.mNeedReload = false
      selectFollowFragment("FindClass")
      mCourseFragment?.reloadWhileCitySync()
      initCourseTabConfig()
    } else if (event is ScheduleScene) {
      LogUtils.e("zhaolin-event-schedule", "CourseNavigationFragment")
      if (event.scene == 1) {
        updateSchedule()
      }
    } else if (event is UserEvents.ReLoginOptions) {
      mScheduleTV?.text = "已约"
      mRightsTV?.text = "已购"
    } else if (event is UserEvents.ReLoginFlag) {
      mScheduleTV?.text = "已约"
      mRightsTV?.text = "已购"
    }
  }

  /**
   * The view model is scoped to this fragment, and its observers use the fragment as lifecycle
   * owner.
   */
  private fun initViewModel() {
    val provider: ViewModelProvider = ViewModelProvider(this)
    mViewModel = provider.get(ScheduleRightsViewModel::class.java)

    mViewModel?.mMyRightsBeanMLD?.observe(this, object : Observer<MyRightsBean> {
      override fun onChanged(bean: MyRightsBean) {
        mMyRightsBean = bean
        // Example: count 3 while logged in gives the label with "(3)"; a count of 0, missing data
        // or a logged-out user gives the plain label.
        val count = bean.data?.count ?: 0
        if (count > 0 && UserInfoManager.isLogin()) {
          mRightsTV?.let {
            it.text = "已购(" + bean.data?.count + ")"
          }
        } else {
          mRightsTV?.text = "已购"
        }
        // A response opens the popup only if a click came before any bean existed or updateRights
        // asked for it. The flag is cleared first so later refreshes, such as those on resume, do
        // not reopen it, and at most one showMyRights runs per response.
        if (mShowWhenClick) {
          mShowWhenClick = false
          showMyRights(bean)
        } else if (mNeedShowRights) {
          mNeedShowRights = false
          showMyRights(bean)
        }
      }
    })

    mViewModel?.mMyScheduleCountBeanMLD?.observe(this, object : Observer<MyScheduleCountBean> {
      override fun onChanged(bean: MyScheduleCountBean?) {
        // Same counting rule as rights, read from amount; this observer only updates the label and
        // never opens the popup.
        val count = bean?.data?.amount ?: 0
        if (count > 0 && UserInfoManager.isLogin()) {
          mScheduleTV?.let {
            it.text = "已约(" + bean?.data?.amount + ")"
          }
        } else {
          mScheduleTV?.text = "已约"
        }
      }
    })
  }

  /**
   * One popup serves both buttons; the flipper inside it switches between the schedule view and
   * the rights view.
   */
  private var mScheduleRightsViewFlipper: CourseFinderViewFlipper? = null
  private var mScheduleRightsPopWin: CourseFinderPopup? = null

  /**
   * Only the first data item's position list is read. Each entry's linkUrl is parsed for the
   * sub_tab_name query parameter: entries without it or with an unknown name are skipped, and
   * known names map to a cached fragment. With no data or an empty position list, the three
   * default tabs are used.
   */
  private fun initTab() {
    LogUtils.e("zhaolin-tab", "initTab")
    val tabInfoList = ArrayList<TabInfo>()
    val dataSize = mSmallPicEntrance?.data?.size ?: 0
    if (dataSize > 0) {
      val positionSize = mSmallPicEntrance?.data?.get(0)?.positionList?.size ?: 0
      if (positionSize > 0) {
        CourseLinkTracker.logBusiness(TN_COURSE_TAB, "CreateTabMenu")
        val positionList = mSmallPicEntrance?.data?.get(0)?.positionList
        for (bean in positionList!!) {
          val uri = Uri.parse(bean.linkUrl)
          val subTabName = uri.getQueryParameter("sub_tab_name") ?: continue
          when (subTabName) {
            "FindClass" -> {
              val tabInfo = TabInfo()
              tabInfo.tabId = bean.id
              tabInfo.tabName = bean.name
              tabInfo.tabUrlName = subTabName
              tabInfo.tabFullUrlName = bean.linkUrl
              if (mCourseFragment == null) {
                mCourseFragment = CourseFinderFragment.getInstance()
              }
              tabInfo.fragment = mCourseFragment
              LogUtils.e("zhaolin-tab", "initTab, add 找课程")
              tabInfoList.add(tabInfo)
            }
            "LoveFitt" -> {
              val tabInfo = TabInfo()
              tabInfo.tabId = bean.id
              tabInfo.tabName = bean.name
              tabInfo.tabUrlName = subTabName
              tabInfo.tabFullUrlName = bean.linkUrl
              if (mLoveFittFragment == null) {
                mLoveFittFragment = SceneChannelFragment.getInstance(13.toString())
              }
              tabInfo.fragment = mLoveFittFragment
              LogUtils.e("zhaolin-tab", "initTab, add lovefitt")
              tabInfoList.add(tabInfo)
            }
            "LoveFittPlus" -> {
              val tabInfo = TabInfo()
              tabInfo.tabId = bean.id
              tabInfo.tabName = bean.name
              tabInfo.tabUrlName = subTabName
              tabInfo.tabFullUrlName = bean.linkUrl
              if (mLoveFittPlusFragment == null) {
                mLoveFittPlusFragment = SceneChannelFragment.getInstance(11.toString())
              }
              tabInfo.fragment = mLoveFittPlusFragment
              LogUtils.e("zhaolin-tab", "initTab, add lovefitt plus")
              tabInfoList.add(tabInfo)
            }
            "FeelingMe" -> {
              val tabInfo = TabInfo()
              tabInfo.tabId = bean.id
              tabInfo.tabName = bean.name
              tabInfo.tabUrlName = subTabName
              tabInfo.tabFullUrlName = bean.linkUrl
              if (mMonthlyFragment == null) {
                mMonthlyFragment = CoachMonthlyChannelFragment.getInstance()
              }
              tabInfo.fragment = mMonthlyFragment
              LogUtils.e("zhaolin-tab", "initTab, add 私教包月")
              tabInfoList.add(tabInfo)
            }
            "PrivateCoach" -> {
              val tabInfo = TabInfo()
              tabInfo.tabId = bean.id
              tabInfo.tabName = bean.name
              tabInfo.tabUrlName = subTabName
              tabInfo.tabFullUrlName = bean.linkUrl
              if (mCoachFragment == null) {
                mCoachFragment = CoachChannelFragment.getInstance()
              }
              tabInfo.fragment = mCoachFragment
              LogUtils.e("zhaolin-tab", "initTab, add 私教")
              tabInfoList.add(tabInfo)
            }
            "GroupCourse" -> {
              val tabInfo = TabInfo()
              tabInfo.tabId = bean.id
              tabInfo.tabName = bean.name
              tabInfo.tabUrlName = subTabName
              tabInfo.tabFullUrlName = bean.linkUrl
              if (mGroupFragment == null) {
                mGroupFragment = GroupExerciseChannelFragment.getInstance()
              }
              tabInfo.fragment = mGroupFragment
              LogUtils.e("zhaolin-tab", "initTab, add 团课")
              tabInfoList.add(tabInfo)
            }
            "ExcellentCourse" -> {
              val tabInfo = TabInfo()
              tabInfo.tabId = bean.id
              tabInfo.tabName = bean.name
              tabInfo.tabUrlName = subTabName
              tabInfo.tabFullUrlName = bean.linkUrl
              if (mCampFragment == null) {
                mCampFragment = CampChannelFragment.getInstance()
              }
              tabInfo.fragment = mCampFragment
              LogUtils.e("zhaolin-tab", "initTab, add 训练营")
              tabInfoList.add(tabInfo)
            }
            "FitTribe" -> {
              val tabInfo = TabInfo()
              tabInfo.tabId = bean.id
              tabInfo.tabName = bean.name
              tabInfo.tabUrlName = subTabName
              tabInfo.tabFullUrlName = bean.linkUrl
              if (mFitTribeFragment == null) {
                mFitTribeFragment = SceneChannelFragment.getInstance(2.toString())
              }
              tabInfo.fragment = mFitTribeFragment
              LogUtils.e("zhaolin-tab", "initTab, add 飞踹（体能训练）")
              tabInfoList.add(tabInfo)
            }
          }
        }
      } else {
        setDefaultTab(tabInfoList)
      }
    } else {
      setDefaultTab(tabInfoList)
    }

    mNavigationAdapter?.setData2(tabInfoList)
    // Seconds since the epoch, compared inclusively with the recommend window. Example: start 100,
    // end 200 and now 150 shows the badge, while now 201 hides it.
    val currentTime = System.currentTimeMillis() / 1000
    LogUtils.e("zhaolin-tab","count=${mXTabLayout!!.tabCount}")
    for (i in 0 until mXTabLayout!!.tabCount) {
      val tab = mXTabLayout?.getTabAt(i) ?: continue
      tab.setCustomView(R.layout.item_xtablayout_tab)
      val positionList = mSmallPicEntrance?.data
      var setted = false
      // The three default tabs are only used when the config has no data or no positions, so this
      // lookup never finds a badge for them.
      if (positionList?.size ?: 0 > 0) {
        // The badge for tab i comes from the entry of the first data item's position list whose id
        // produced that tab.
        val tabId = mNavigationAdapter?.getCurrentTab(i)?.tabId
        if (tabId != null) {
          val tabBean: SmallPicEntrance.DataBean.PositionListBean? = positionList?.get(0)?.positionList?.firstOrNull { it.id == tabId }
          if (tabBean != null && "1" == tabBean.isRecommend && tabBean.recommendText.isNotEmpty() &&
            currentTime >= tabBean.recommendStartTime && currentTime <= tabBean.recommendEndTime) {
            tab.customView?.findViewById<TextView>(R.id.tv_count_tag)?.visibility = View.VISIBLE
            tab.customView?.findViewById<TextView>(R.id.tv_count_tag)?.text = tabBean.recommendText
            setted = true
          }
        }
      }
      // Tabs with no config, no matching id, a non-"1" flag, empty text or a time outside the
      // window get the tag hidden.
      if (!setted) {
        tab.customView?.findViewById<TextView>(R.id.tv_count_tag)?.visibility = View.GONE
      }
      if (i == mCurPosition) {
        setTabBold(mXTabLayout?.getTabAt(i)!!)
      } else {
        setTabUnBold(mXTabLayout?.getTabAt(i)!!)
      }
    }

    // The pending target is applied once. The schedule flag is checked only when a sub tab was
    // given, and is cleared only when it was "1".
    if (!TextUtils.isEmpty(mSubTabName)) {
      selectFollowFragment(mSubTabName!!)
      if ("1" == mOpenSchedule) {
        updateSchedule()
        mOpenSchedule = null
      }
      mSubTabName = null
    }
    // Closes the link opened by startCourseTabLink; this is reached from both the success and the
    // error callbacks, but not from onFailure.
    CourseLinkTracker.endLink(TN_COURSE_TAB)
  }

  /**
   * Selected style is 18dp bold. The course finder's navbar colour is used only when it has a skin
   * and this tab is at position 0, and it must be a string Color.parseColor accepts.
   */
  private fun setTabBold(tab: XTabLayout.Tab) {
    tab.customTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
    if (mCourseFragment?.hasSkinStyle() == true && tab.position == 0){
      tab.customTextView?.setTextColor(Color.parseColor(mCourseFragment?.mNavbarTextColor))
    }else {
      activity?.resources?.let { tab.customTextView?.setTextColor(it.getColor(R.color.color_2A2A2D)) }
    }
    tab.customTextView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
  }

  /**
   * Unselected style is 16dp. Unlike setTabBold, the skin check looks at mCurPosition, so with the
   * skinned first tab selected every tab takes the navbar colour. Example: after selecting tab 2,
   * the selected tab is dark and the rest are grey.
   */
  private fun setTabUnBold(tab: XTabLayout.Tab) {
    tab.customTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    if (mCourseFragment?.hasSkinStyle() == true && mCurPosition == 0) {
      tab.customTextView?.setTextColor(Color.parseColor(mCourseFragment?.mNavbarTextColor))
    } else {
      activity?.resources?.let { tab.customTextView?.setTextColor(it.getColor(R.color.color_8A8697)) }
    }
    tab.customTextView?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
  }

  /**
   * True while the normal header style is applied. setSkinStyle and setNormalStyle flip it and use
   * it as a guard, so each acts only on a real change.
   */
  var mIsNormalStyle = true
  /**
   * Light-bar flag chosen by setSkinStyle and reapplied in onResume while the skin style is
   * active.
   */
  private var mSkinLightBar = false
  /**
   * Decides whether the skin image fades in once loaded or appears at once; onTabSelected sets it
   * to true before switching to skin style.
   */
  var mNeedSkinAnimator = true
  /**
   * Show flags for the two popup contents; the header buttons read them to decide between show and
   * dismiss.
   */
  private var mIsRightsShow = false
  private var mIsScheduleShow = false
  /**
   * Pending requests for the rights observer to open the popup: one from a click before any bean
   * existed, one from updateRights.
   */
  private var mShowWhenClick = false
  private var mNeedShowRights = false
  private var mGDrawable: GradientDrawable? = null
  /**
   * Tab config response. It is null while a request is pending or after an error, and then initTab
   * builds the default tabs.
   */
  private var mSmallPicEntrance: SmallPicEntrance? = null

  /**
   * Builds the popup, the header buttons, the pager and the tab strip, and fires the tab config
   * request last, so every view reference is set before initTab can run.
   */
  private fun initView() {
    mScheduleRightsPopWin = CourseFinderPopup(activity)
    // On any dismissal, both buttons get their icons and colours back according to whether the
    // skinned first tab is active.
    mScheduleRightsPopWin!!.setOnDismissListener(object:PopupWindow.OnDismissListener{
      override fun onDismiss() {
        if (mCourseFragment?.hasSkinStyle() == true && mCurPosition == 0){
          mScheduleTV?.setTextColor(Color.parseColor(mCourseFragment?.mNavbarTextColor))
          mRightsTV?.setTextColor(Color.parseColor(mCourseFragment?.mNavbarTextColor))
          mScheduleTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_calender_3, 0, 0, 0)
          mRightsTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_3, 0, 0, 0)
        }else {
          activity?.resources?.let { mScheduleTV?.setTextColor(it.getColor(R.color.circle_534E63)) }
          activity?.resources?.let { mRightsTV?.setTextColor(it.getColor(R.color.circle_534E63)) }
          mScheduleTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_calender, 0, 0, 0)
          mRightsTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights, 0, 0, 0)
        }
      }
    })

    mScheduleRightsViewFlipper = mScheduleRightsPopWin!!.mCourseFinderViewFlipper
    // Tapping the popup content closes it and resets both show flags.
    mScheduleRightsViewFlipper?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(p0: View?) {
        com.bytedance.applog.tracker.Tracker.onClick(p0)
        mIsScheduleShow = false
        mIsRightsShow = false
        mScheduleRightsPopWin?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(p0)
      }
    })
    // A schedule tap first checks login; a logged-out user is sent to login and nothing else
    // happens. Otherwise the rights flag is cleared, because the popup is shared, and the schedule
    // view is toggled.
    mScheduleTV = findViewById(R.id.schedule_tv) as TextView?
    mScheduleTV?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(p0: View?) {
        com.bytedance.applog.tracker.Tracker.onClick(p0)
        FinderLogger.logTrack("CourseScheduleClick", true)
        if (!UserInfoManager.isLogin()) {
          RouterHelper.goToLogin(activity, CourseNavigationFragment::class.java.name)
          SensorsDataAutoTrackHelper.trackViewOnClick(p0)
          return
        }
        mIsRightsShow = false
        if (!mIsScheduleShow) {
          showSchedule()
        } else {
          dismissSchedule()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(p0)
      }
    })
    // A rights tap checks login the same way. Without a bean it requests one and lets the observer
    // open the popup; otherwise it toggles the rights view.
    mRightsTV = findViewById(R.id.rights_tv) as TextView?
    mRightsTV?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(p0: View?) {
        com.bytedance.applog.tracker.Tracker.onClick(p0)
        FinderLogger.logTrack("CourseRightClick", true)
        if (!UserInfoManager.isLogin()) {
          RouterHelper.goToLogin(activity, CourseNavigationFragment::class.java.name)
          SensorsDataAutoTrackHelper.trackViewOnClick(p0)
          return
        }
        mIsScheduleShow = false
        if (mMyRightsBean == null) {
          mShowWhenClick = true
          getMyRights()
        } else {
          if (!mIsRightsShow) {
            showMyRights(mMyRightsBean!!)
          } else {
            dismissMyRights()
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(p0)
      }
    })
    mSkinIV = findViewById(R.id.skin_course_navigation) as ImageView?

    mCityTV = findViewById(R.id.city_tv) as TextView?
    mCityTV?.text = CityUtils.getCityName()
    // Opens the city selector with request code 109. The element-click log sits in a try block so
    // a JSON error cannot stop the click tracking that follows.
    mCityTV?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(p0: View?) {
        com.bytedance.applog.tracker.Tracker.onClick(p0)
        MainNavigator.goToCitySelectActivity(activity, 109)
        FinderLogger.logTrack("CourseCitySwitchClick")
        try {
          val args = JSONObject()
          args.put("city_id", CityUtils.getCityId())
          LeoLog.elementClick("CourseCitySwitchClick")
            .page("FindCourseTab").args(args).log()
        } catch (e: Exception) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(p0)
      }
    })
    // An offscreen limit of 1 keeps one page on each side of the current one alive.
    mViewPager = findViewById(R.id.mViewPager) as ViewPager?
    mViewPager?.setOffscreenPageLimit(1)
    // The adapter stays null when there is no activity, and then the pager gets no adapter.
    mNavigationAdapter = activity?.run {
      return@run NavigationFragmentAdapter(this.getSupportFragmentManager())
    }
    mViewPager?.adapter = mNavigationAdapter
    mXTabLayout = findViewById(R.id.mXTabLayout) as XTabLayout?
    mXTabLayout?.setupWithViewPager(mViewPager)
    // Order matters here: the old child is marked as not current while mCurPosition still points
    // at it. Only then does the position move, followed by the fonts, the header style and a
    // refresh of the new child.
    mXTabLayout?.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: XTabLayout.Tab) {
        (mNavigationAdapter?.getCurrentFragments(mCurPosition) as? BaseFragment)?.apply {
          setCurrentPageInViewPager(false)
        }
        mCurPosition = mXTabLayout?.selectedTabPosition ?: 0
        mViewPager?.currentItem = mCurPosition
        LogUtils.e(TAG, "mCurPosition=" + mCurPosition)
        for (i in 0 until mXTabLayout!!.tabCount) {
          if (i == mCurPosition) {
            setTabBold(mXTabLayout?.getTabAt(i)!!)
          } else {
            setTabUnBold(mXTabLayout?.getTabAt(i)!!)
          }
        }
        // The skin style applies only when the first tab is selected and the course finder has a
        // skin; every other selection restores the normal style.
        if (mCourseFragment?.hasSkinStyle() == true && mCurPosition == 0) {
          mNeedSkinAnimator = true
          setSkinStyle()
        } else {
          setNormalStyle()
        }

        refreshCurrentChildFragment()

        val tabInfo = mNavigationAdapter?.getCurrentTab(mCurPosition)
        // The logged rank is 1-based: mCurPosition 0 is reported as 1.
        FinderLogger.clickLog(
          "展位",
          "定投，普投",
          "课程tab切换",
          tabInfo?.tabId,
          tabInfo?.tabName,
          mCurPosition + 1,tabInfo?.tabFullUrlName)

        try {
          val args = JSONObject()
          args.put("resource_state_type", "展位")
          args.put("resource_state_put_type", "定投，普投")
          args.put("resource_state_module", "课程tab切换")
          if (!TextUtils.isEmpty(tabInfo?.tabId)) {
            args.put("resource_state_id", tabInfo?.tabId)
          }
          if (!TextUtils.isEmpty(tabInfo?.tabName)) {
            args.put("resource_state_name", tabInfo?.tabName)
          }
          args.put("resource_state_rank", mCurPosition + 1)
          if (!TextUtils.isEmpty(tabInfo?.tabFullUrlName)) {
            args.put("resource_state_url", tabInfo?.tabFullUrlName)
          }
          LeoLog.elementClick("CourseMenuTabSwitchClick")
            .page("FindCourseTab").args(args).log()
        } catch (e: Exception) {
        }
      }

      override fun onTabUnselected(tab: XTabLayout.Tab) {
	  }

      override fun onTabReselected(tab: XTabLayout.Tab) {
      }
    })
    mXTabLayout?.setTabGravity(XTabLayout.GRAVITY_CENTER)

    // The config request comes last so its callback can use every view set up above.
    initCourseTabConfig()
  }

  /**
   * The old config is cleared first, so an error response rebuilds with the default tabs. Success
   * stores the response and builds tabs, and a failure shows the network error view without
   * building tabs. Every callback returns early when the activity is gone or finishing.
   */
  private fun initCourseTabConfig(){
    mSmallPicEntrance = null
    pend(BusinessApi.getExhibitionBoothByScene(AppConstants.SCENE_FIND_CLASS, AppConstants.EXHIBITIONBOOTH_FIND_CLASS_SWITCH, object : ApiCallback<SmallPicEntrance>(ApiLinkTraceNode(TN_COURSE_TAB)) {
      override fun onSuccess(response: SmallPicEntrance) {
        if (activity == null || activity!!.isFinishing) {
          return
        }
        LogUtils.e("zhaolin-tab", "onSuccess, getTabConfig")
        showContentView()
        mSmallPicEntrance = response
        initTab()
      }

      override fun onError(netModel: ApiResponse?) {
        if (activity == null || activity!!.isFinishing) {
          return
        }
        LogUtils.e("zhaolin-tab", "onError, getTabConfig")
        showContentView()
        initTab()
      }

      override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
        CourseLinkTracker.logBusiness(TN_COURSE_TAB, "ShowNetErrPage")
        if (activity == null || activity!!.isFinishing) {
          return
        }
        LogUtils.e("zhaolin-tab", "onFailure, getTabConfig")
        showNetErrorView()
      }
    }))
  }

  /**
   * Re-requests the tab config and, if logged in, both counts.
   */
  override fun reloadData() {
    LogUtils.e("zhaolin-tab", "reloadData, getTabConfig")
    initCourseTabConfig()
    loadData()
  }

  /**
   * Adds three fixed tabs with ids "0", "1" and "2", reusing cached fragments when they already
   * exist.
   */
  private fun setDefaultTab(tabInfoList: ArrayList<TabInfo>) {
    CourseLinkTracker.logBusiness(TN_COURSE_TAB, "CreateDefaultTabMenu")
    LogUtils.e("zhaolin-tab", "initTab, 没有配置")
    var tabInfo = TabInfo()
    tabInfo.tabId = "0"
    tabInfo.tabName = "找课程"
    tabInfo.tabUrlName = "FindClass"
    tabInfo.tabFullUrlName = "demoapp://app.example/platform/main?tab_name=tab_findclass&sub_tab_name=FindClass"
    if (mCourseFragment == null) {
      mCourseFragment = CourseFinderFragment.getInstance()
    }
    tabInfo.fragment = mCourseFragment
    LogUtils.e("zhaolin-tab", "initTab, 没有配置, add 找课程")
    tabInfoList.add(tabInfo)

    tabInfo = TabInfo()
    tabInfo.tabId = "1"
    tabInfo.tabName = "团课"
    tabInfo.tabUrlName = "GroupCourse"
    tabInfo.tabFullUrlName = "demoapp://app.example/platform/main?tab_name=tab_findclass&sub_tab_name=GroupCourse"

    if (mGroupFragment == null) {
      mGroupFragment = GroupExerciseChannelFragment.getInstance()
    }
    tabInfo.fragment = mGroupFragment

    LogUtils.e("zhaolin-tab", "initTab, 没有配置, add 团课")
    tabInfoList.add(tabInfo)

    tabInfo = TabInfo()
    tabInfo.tabId = "2"
    tabInfo.tabName = "私教"
    tabInfo.tabUrlName = "PrivateCoach"
    tabInfo.tabFullUrlName = "demoapp://app.example/platform/main?tab_name=tab_findclass&sub_tab_name=PrivateCoach"
    if (mCoachFragment == null) {
      mCoachFragment = CoachChannelFragment.getInstance()
    }
    tabInfo.fragment = mCoachFragment
    LogUtils.e("zhaolin-tab", "initTab, 没有配置, add 私教")
    tabInfoList.add(tabInfo)
  }

  /**
   * Refreshes the count and always opens the schedule popup; unlike updateRights, it does not
   * check login.
   */
  fun updateSchedule() {
    getScheduleCount()
    showSchedule()
  }

  /**
   * A logged-out user is sent to login. Otherwise the popup opens from the rights observer once
   * the new response arrives.
   */
  fun updateRights() {
    if (!UserInfoManager.isLogin()) {
      RouterHelper.goToLogin(activity, CourseNavigationFragment::class.java.name)
      return
    }
    mNeedShowRights = true
    getMyRights()
  }

  private fun getScheduleCount() {
    mViewModel?.getScheduleCount()
  }

  private fun getMyRights() {
    mViewModel?.getRights()
  }

  /**
   * Sets the flag, styles the button, shows the popup anchored to it (mDp8 as the second show
   * argument in skin style, 0 otherwise), then switches the flipper to the rights view.
   */
  private fun showMyRights(rights: MyRightsBean) {
    mIsRightsShow = true
    if (mCourseFragment?.hasSkinStyle() == true && mCurPosition == 0) {
      mRightsTV?.setTextColor(Color.parseColor(mCourseFragment?.mNavbarTextColor))
      mRightsTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_3, 0, 0, 0)
      mScheduleRightsPopWin?.show(mRightsTV, mDp8)
    } else {
      activity?.resources?.let { mRightsTV?.setTextColor(it.getColor(R.color.color_FF5A20)) }
      mRightsTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_2, 0, 0, 0)
      mScheduleRightsPopWin?.show(mRightsTV, 0)
    }
    mScheduleRightsViewFlipper?.showRightsView(rights)
    FinderLogger.logTrack("AvailView")
  }

  /**
   * After the dismiss, the popup's dismiss listener also recolours both buttons.
   */
  private fun dismissMyRights() {
    mIsRightsShow = false
    if (mCourseFragment?.hasSkinStyle() == true && mCurPosition == 0) {
      mRightsTV?.setTextColor(Color.parseColor(mCourseFragment?.mNavbarTextColor))
      mRightsTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_3, 0, 0, 0)
    } else {
      activity?.resources?.let { mRightsTV?.setTextColor(it.getColor(R.color.circle_534E63)) }
      mRightsTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights, 0, 0, 0)
    }
    mScheduleRightsPopWin?.dismiss()
  }

  /**
   * Mirrors showMyRights for the schedule button and passes this fragment to the flipper's
   * schedule view.
   */
  private fun showSchedule() {
    mIsScheduleShow = true
    if (mCourseFragment?.hasSkinStyle() == true && mCurPosition == 0) {
      mScheduleTV?.setTextColor(Color.parseColor(mCourseFragment?.mNavbarTextColor))
      mScheduleTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_calender_3, 0, 0, 0)
      mScheduleRightsPopWin?.show(mScheduleTV, mDp8)
    } else {
      activity?.resources?.let { mScheduleTV?.setTextColor(it.getColor(R.color.color_FF5A20)) }
      mScheduleTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_calender_2, 0, 0, 0)
      mScheduleRightsPopWin?.show(mScheduleTV, 0)
    }
    mScheduleRightsViewFlipper?.showScheduleView(this)
    FinderLogger.logTrack("TimetableView")
  }

  private fun dismissSchedule() {
    mIsScheduleShow = false
    if (mCourseFragment?.hasSkinStyle() == true && mCurPosition == 0) {
      mScheduleTV?.setTextColor(Color.parseColor(mCourseFragment?.mNavbarTextColor))
      mScheduleTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_calender_3, 0, 0, 0)
    } else {
      activity?.resources?.let { mScheduleTV?.setTextColor(it.getColor(R.color.circle_534E63)) }
      mScheduleTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_calender, 0, 0, 0)
    }
    mScheduleRightsPopWin?.dismiss()
  }

  fun getRightsView(): TextView? {
    return mRightsTV
  }

  fun getScheduleView(): TextView? {
    return mScheduleTV
  }

  /**
   * The fade animators are created once on first use and reused; each fade cancels the other
   * before it starts.
   */
  private var mSkinAnimator: ObjectAnimator? = null
  private var mNormalAnimator: ObjectAnimator? = null
  private var mSkinIV: ImageView? = null

  /**
   * Shows the skin image view and loads the course finder's navbar image into it. The listener
   * returns false, so Glide still sets the drawable. The status colour counts as dark only for the
   * exact strings "#FF000000", "#000000" and "#ff000000"; for example "#FF111111" is not dark. The
   * navbar text colour must be a string Color.parseColor accepts.
   */
  fun setSkinStyle() {
    if (!mIsNormalStyle) {
      LogUtils.e("zhaolin-skin", "CourseNavigationFragment setSkinStyle 已设置皮肤模式")
      return;
    }
    LogUtils.e("zhaolin-skin", "CourseNavigationFragment setSkinStyle 设置皮肤")
    mIsNormalStyle = false
    mSkinIV?.apply {
      visibility = View.VISIBLE

      activity?.let {
        Glide.with(it)
          .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, mCourseFragment?.mNavbarImgUrl))
          .listener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
              e: GlideException?,
              model: Any?,
              target: Target<Drawable?>?,
              isFirstResource: Boolean
            ): Boolean {
              return false
            }

            override fun onResourceReady(
              resource: Drawable?,
              model: Any?,
              target: Target<Drawable?>?,
              dataSource: DataSource?,
              isFirstResource: Boolean
            ): Boolean {
              if (mNeedSkinAnimator) {
                setSkinAnimator()
              }else{
                mSkinIV?.visibility = View.VISIBLE//VISIBLE
                mSkinIV?.alpha = 1f
              }
              return false
            }
          })
          .into(this)
      }
    }
    val isDark = when (mCourseFragment?.mStatusColor) {
      "#FF000000", "#000000", "#ff000000" -> true
      else -> false
    }
    mSkinLightBar = isDark
    Home4Config.darkmode = isDark
    StatusBarUtils.setWindowLightBar(activity, Home4Config.darkmode)
    mScheduleTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_calender_3, 0, 0, 0)
    mRightsTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights_3, 0, 0, 0)

    mCityTV?.setCompoundDrawablesWithIntrinsicBounds(
      0,
      0,
      R.mipmap.icon_arrow_down,
      0
    )

    // 设置tab下的圆点或文字等
    val tabTextColor = Color.parseColor(mCourseFragment?.mNavbarTextColor)
    mScheduleTV?.setTextColor(tabTextColor)
    mRightsTV?.setTextColor(tabTextColor)
    mCityTV?.setTextColor(tabTextColor)
    if (mGDrawable == null) {
      mGDrawable = GradientDrawable()
    }
    mGDrawable?.setColor(tabTextColor)
    mGDrawable?.setCornerRadius(mDp1.toFloat())
    mXTabLayout?.setSelectedTabIndicator(mGDrawable)
  }

  /**
   * Fades the skin image's alpha from 0 to 1 over 200 ms and leaves it visible at the end.
   */
  fun setSkinAnimator() {
    mNormalAnimator?.cancel()
    if (mSkinAnimator == null) {
      mSkinAnimator = ObjectAnimator.ofFloat(mSkinIV, "alpha", 0f, 1f)
      mSkinAnimator?.duration = 200;
      mSkinAnimator?.interpolator = AccelerateDecelerateInterpolator()
      mSkinAnimator?.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          mSkinIV?.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animation: Animator?) {}
      })
    }
    mSkinAnimator?.start()
  }

  /**
   * Fades the skin image's alpha from 1 to 0 over 200 ms and sets it to GONE at the end.
   */
  private fun setNormalAnimator() {
    mSkinAnimator?.cancel()
    if (mNormalAnimator == null) {
      mNormalAnimator = ObjectAnimator.ofFloat(mSkinIV, "alpha", 1f, 0f)
      mNormalAnimator?.duration = 200;
      mNormalAnimator?.interpolator = AccelerateDecelerateInterpolator()
      mNormalAnimator?.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          mSkinIV?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator?) {}
      })
    }
    mNormalAnimator?.start()
  }

  /**
   * Fades the skin image out, sets darkmode and the light bar to true, and restores the default
   * icons, colours and tab indicator.
   */
  fun setNormalStyle() {
    if (mIsNormalStyle) {
      LogUtils.e("zhaolin-skin", "CourseNavigationFragment setNormalStyle 已设置正常模式")
      return
    }
    LogUtils.e("zhaolin-skin", "CourseNavigationFragment setNormalStyle")
    mIsNormalStyle = true
    setNormalAnimator()
    Home4Config.darkmode = true
    StatusBarUtils.setWindowLightBar(activity, Home4Config.darkmode)
    mScheduleTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_calender, 0, 0, 0)
    mRightsTV?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_rights, 0, 0, 0)
    mCityTV?.setCompoundDrawablesWithIntrinsicBounds(
      0,
      0,
      R.mipmap.coach_icon_arrow_down,
      0
    )

    activity?.resources?.let { mScheduleTV?.setTextColor(it.getColor(R.color.circle_534E63)) }
    activity?.resources?.let { mRightsTV?.setTextColor(it.getColor(R.color.circle_534E63)) }
    activity?.resources?.let { mCityTV?.setTextColor(it.getColor(R.color.color_8A8697)) }
    mXTabLayout?.setSelectedTabIndicator(R.drawable.tab_navigation_indicator_drawable)
  }

  /**
   * Reapplies the bold and unbold styles to every tab, so skin colours can be refreshed without a
   * tab change.
   */
  fun setTabSkinStyle(){
    val tabLen: Int = mXTabLayout!!.getTabCount()
    for (position in 0 until tabLen) {
      val tab: XTabLayout.Tab = mXTabLayout?.getTabAt(position) ?: continue
      if (position == mCurPosition) {
        setTabBold(tab)
      } else {
        setTabUnBold(tab)
      }
    }
  }

  fun getViewModel(): ScheduleRightsViewModel? {
    return mViewModel
  }

  override fun getContentViewId(): Int {
    return R.layout.fragment_course_navigation
  }

}
