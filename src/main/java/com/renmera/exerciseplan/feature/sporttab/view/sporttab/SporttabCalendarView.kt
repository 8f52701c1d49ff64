/*
 * Shows a scrollable strip of date tabs above a pager of per-day course fragments, plus two links
 * that open the course history screen. bindData passes the title response to onUpdateTabLayout,
 * which turns each entry into a TabItem and remembers the entry marked as selected. setTabLayout
 * then builds the pager and tabs on the first call, or swaps in the new titles and refreshes the
 * visible page on later calls. The page listener, setTabBold and the shared currentDate keep the
 * selected page, its bold tab and its date in step. The hosting context must be a BaseActivity,
 * because initTab and gotoMyCourse cast it.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.common.business.base.BaseActivity
import com.common.business.utils.onClick
import com.renmera.business.view.UserIconFontTextView
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.SportsClickLogger
import com.renmera.exerciseplan.feature.sporttab.adapter.CommonTabPagerAdapter
import com.renmera.exerciseplan.feature.sporttab.adapter.TabItem
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabTitleRequestBean
import com.renmera.exerciseplan.feature.sporttab.fragment.CourseDayFragment
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator
import com.renmera.exerciseplan.feature.sporttab.util.TextStyleHelper
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses
import com.renmera.exerciseplan.util.DateUtils2
import com.renmera.exerciseplan.view.WrapHeightViewPager
import com.renmera.sdk.common.time.ServerClock
import com.renmera.sdk.common.utils.LogUtils
import org.json.JSONObject

class SporttabCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CommonTabPagerAdapter.FragmentProvider {

    /**
     * Holds the last response given to onUpdateTabLayout, and is stored even when that response
     * yields no tabs.
     */
    var calendaResponse: SportTabTitleRequestBean? = null

    var mAdapter: CommonTabPagerAdapter? = null

    /**
     * Page index last recorded by onPageSelected; setTabLayout refreshes and bolds this page on
     * every later data update.
     */
    var mCurrentPosition = 0

    /**
     * Index of the last entry whose selected field is "1"; if no entry is marked it keeps its
     * previous value, which starts at 0.
     */
    private var mDefaultPosition = 0
    /**
     * The tab bolded most recently, kept so setTabBold can unbold it before bolding another.
     */
    private var latestTab: XTabLayout.Tab? = null
    /**
     * Fragments cached by page position; getFragment reuses them and only swaps their date.
     */
    private val mFragments: SparseArray<CourseDayFragment> = SparseArray()

    /**
     * Lets the first CourseDayFragment selection skip updateData; every later selection refreshes
     * that fragment's data.
     */
    private var isFirstFreshCourseList = true

    private var currentCourseDayFragment: CourseDayFragment? = null
    private var currentTabItem: TabItem ?= null

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_calendar, this)
        initEvent()
    }


    private fun initEvent() {

        // The arrow and the label open the same screen through gotoMyCourse.
        findViewById<UserIconFontTextView>(R.id.tv_arrow).onClick {
            gotoMyCourse()
        }

        findViewById<TextView>(R.id.tv_mycourse).onClick {
            gotoMyCourse()
        }


    }

    private fun gotoMyCourse() {
        SportsClickLogger.elementClick("MyAppointment")
        // The context must be an Activity, or this cast throws.
        SportTabNavigator.goToCourseHistoryActivity(context as Activity)
    }

    private fun initTab(titles: List<TabItem>, currentTab: Int) {
        // The fragment manager comes from the hosting BaseActivity, and the next line registers
        // this view as the adapter's FragmentProvider.
        mAdapter = CommonTabPagerAdapter(
            (context as BaseActivity).supportFragmentManager, titles.size, titles
        )
        mAdapter?.setListener(this)
        findViewById<WrapHeightViewPager>(R.id.mViewpager).adapter = mAdapter
        findViewById<WrapHeightViewPager>(R.id.mViewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Resizes the wrap-height pager to fit the newly selected page.
                    findViewById<WrapHeightViewPager>(R.id.mViewpager).resetHeight(position)
                    val item = mAdapter!!.getItem(position)
                    if (item is CourseDayFragment) {
                        if (isFirstFreshCourseList) {
                            isFirstFreshCourseList = false
                        } else {
                            item.updateData()
                        }
                        LogUtils.e("", "")
                        currentCourseDayFragment = item
                        currentTabItem = titles[position]
                    }
                    mCurrentPosition = position
                    // If no CourseDayFragment has been selected yet, currentTabItem is null and
                    // this stores the string "null".
                    currentDate = currentTabItem?.date.toString()
                    // Example with mDefaultPosition 2: the first selection of page 2 only sets
                    // flag and leaves bolding to setTabLayout; a later swipe to page 3 bolds tab 3
                    // and unbolds the previous tab.
                    if (position == mDefaultPosition || flag) {
                        if (flag) {
                            val tabAt =
                                findViewById<XTabLayout>(R.id.mTabLayout).getTabAt(position)!!
                            setTabBold(tabAt)
                        }
                        flag = true
                    }
                    // Later callbacks log the tab's val, along with whether it equals the server's
                    // current day formatted as yyyyMMdd.
                    if (!isFirstCallback){
                        val obj = JSONObject()
                        obj.put("date", currentTabItem?.`val`)
                        obj.put("isToday", DateUtils2.getTimeString(ServerClock.currentTimeMillis(),"yyyyMMdd") == currentTabItem?.`val`)
                        SportsClickLogger.elementClick("DateFilter", obj)
                    }
                    isFirstCallback = false

                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        // 设置默认要选择的tab
        findViewById<WrapHeightViewPager>(R.id.mViewpager).currentItem = currentTab
        findViewById<XTabLayout>(R.id.mTabLayout)
            .setupWithViewPager(findViewById<WrapHeightViewPager>(R.id.mViewpager))
        findViewById<XTabLayout>(R.id.mTabLayout).setTabMode(XTabLayout.MODE_SCROLLABLE)
        findViewById<XTabLayout>(R.id.mTabLayout).setTabGravity(XTabLayout.GRAVITY_CENTER)
    }

    override fun getFragment(position: Int, date: String): Fragment {
        // A fragment is created once per position; asking for position 3 again with a new date
        // returns the same fragment with only strDate replaced.
        var fragment: CourseDayFragment? = mFragments.get(position)
        if (fragment == null) {
            fragment = CourseDayFragment.newInstance(
                    findViewById<WrapHeightViewPager>(R.id.mViewpager),
                position, date
            )
            mFragments.put(position, fragment)
        } else {
            fragment.strDate = date
        }
        return fragment!!
    }

    private fun setTabLayout(titles: List<TabItem>, defaultTab: Int) {
        if (mAdapter == null) {
            initTab(titles, defaultTab)
        } else {
            // Later calls keep the existing adapter and cached fragments and only replace the
            // titles.
            mAdapter?.setData(titles)
            //强制刷新当前界面
            val item = mAdapter?.getItem(mCurrentPosition)
            if ( item is CourseDayFragment) {
                item.updateData()
                currentCourseDayFragment = item
                // Indexes the new list with the old position, so the new list needs at least
                // mCurrentPosition + 1 entries.
                val titleItem = titles[mCurrentPosition]
                currentTabItem = titleItem
                currentDate = currentTabItem?.date.toString()
            }
        }
        //设置选中item字体加粗
        val tabAt = findViewById<XTabLayout>(R.id.mTabLayout).getTabAt(mCurrentPosition)!!
        setTabBold(tabAt)
        flag = true
    }

    /**
     * True until the first onPageSelected call, which skips the DateFilter log.
     */
    var isFirstCallback = true

    // Set once the default page has been selected or the tab strip has bolded its current tab;
    // from then on page changes re-bold the tab
    private var flag = false

    /**
     * 设置tab数据
     */
    private fun onUpdateTabLayout(response: SportTabTitleRequestBean) {
        this.calendaResponse = response
        val list: MutableList<TabItem> = ArrayList()
        // Only a valid response yields tabs; otherwise the list stays empty and the current tabs
        // are left untouched.
        if (SportTabTitleRequestBean.isValid(response)) {
            for (i in response.data.indices) {
                val tab = response.data[i]
                val item = TabItem()
                item.title = tab.str
                item.date = tab.date
                item.`val` = tab.`val`
                list.add(item)
                if ("1" == tab.selected) {
                    mDefaultPosition = i
                }
            }
        }
        if (list.size > 0) {
            setTabLayout(list, mDefaultPosition)
        }
    }

    private fun setTabUnBold(c: XTabLayout.Tab) {

        TextStyleHelper.setUnBold(c)
    }

    /**
     * Keeps at most one tab bold through this method: it unbolds the remembered tab, bolds c, and
     * remembers c.
     */
    private fun setTabBold(c: XTabLayout.Tab) {
        if (latestTab != null) {
            setTabUnBold(latestTab!!)
        }
        TextStyleHelper.setBold(c)
        latestTab = c
    }

    fun bindData(mergerResponse: SportTabResponses?) {

        // A null response leaves the view unchanged.
        if (mergerResponse == null) {
            return
        }

        val week = mergerResponse.sportTabTitleResponse
        onUpdateTabLayout(week)

    }

    companion object {
        /**
         * Because this is a companion field, every instance shares it, and the view that last
         * selected or refreshed a page sets its value.
         */
        var currentDate: String = ""
    }



}
