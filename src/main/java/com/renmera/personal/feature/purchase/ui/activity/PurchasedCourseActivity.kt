/*
 * Shows the user's purchased course rights as swipeable tabs, with one page fragment for each
 * right type. After creation, the activity registers an observer on the view model's LiveData and
 * asks the view model to load the rights. Each result rebuilds the parallel `titles` and
 * `fragments` lists, attaches them to the pager and tab layout, and opens the page named by the
 * intent's "type" extra. Tab text is restyled by span, and `latestTab` remembers which tab is
 * currently bold so it can be reset later.
 */
package com.renmera.personal.feature.purchase.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsActivity
import com.renmera.commonui.view.ViewPagerFixed
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.personal.feature.purchase.data.bean.PurchasedCourseBean
import com.renmera.personal.feature.purchase.ui.fragment.PurchasedCampFragment
import com.renmera.personal.feature.purchase.ui.fragment.PurchasedCoachFragment
import com.renmera.personal.feature.purchase.ui.fragment.PurchasedFMFragment
import com.renmera.personal.feature.purchase.ui.fragment.PurchasedGroupFragment
import com.renmera.personal.feature.purchase.viewmodel.PurchasedCourseViewModel
import com.renmera.resources.R
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.myaccount_activity_purchased_course.*

@Route(path = "/myAccount/purchasedCourse")
class PurchasedCourseActivity : AbsActivity() {

    // Holds one entry per class right, in server order; the adapter reads tab titles from it by
    // position.
    private val titles = ArrayList<PurchasedCourseBean.ClassRight>()
    // Holds page fragments in step with `titles`, but only for types 1 to 4; the adapter's page
    // count is this list's size.
    private var fragments = ArrayList<androidx.fragment.app.Fragment>()
    private var mViewModel: PurchasedCourseViewModel? = null
    // The tab last made bold by `setTabBold`, which resets it before bolding another tab; it is
    // null until the first page change.
    private var latestTab: XTabLayout.Tab? = null


    override fun getContentViewId(): Int {
        return R.layout.myaccount_activity_purchased_course
    }

    // The observer is registered before `loadData` starts the request, so the result reaches
    // `initViewPager`.
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initViewModel()
        loadData()
    }

    private fun initView() {
        // The click closes the screen first, then reports the click to both analytics trackers.
        ivBack.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(PurchasedCourseViewModel::class.java)
        // Each emission shows the content view and then rebuilds the pager from scratch.
        mViewModel?.mPurchasedCourseMLD?.observe(this, Observer { purchasedCourseBean ->
            showContentView()
            initViewPager(purchasedCourseBean)
        })
    }

    private fun loadData() {
        mViewModel?.getMyCourseRights()
    }

    private fun initViewPager(purchasedCourseBean: PurchasedCourseBean) {
        // A null `data`, null list or empty list all give 0, which leaves the pager without an
        // adapter.
        val size = purchasedCourseBean.data?.classRights?.size ?: 0
        if (size == 0) {
            return
        } else {
            LogUtils.e("devuser-PurchasedCourse", "PurchasedCourseActivity: initViewPager")
        }
        // Both lists are cleared so a repeated emission replaces the pages instead of appending to
        // them.
        titles.clear()
        fragments.clear()
        purchasedCourseBean.data?.classRights?.forEach { classRight ->
            titles.add(classRight)
            // Type codes 1 to 4 map to the coach, group, FM and camp pages; any other type still
            // adds a title but no fragment.
            when (classRight.type) {
                1 -> {
                    fragments.add(PurchasedCoachFragment.getInstance())
                }
                2 -> {
                    fragments.add(PurchasedGroupFragment.getInstance())
                }
                3 -> {
                    fragments.add(PurchasedFMFragment.getInstance())
                }
                4-> {
                    fragments.add(PurchasedCampFragment.getInstance())
                }
            }
        }
        // Keeps one page on each side of the current page alive when the user swipes.
        courseViewPager.offscreenPageLimit = 1
        var adapter = PurchasedCourseFragmentAdapter(supportFragmentManager, fragments, titles)
        courseViewPager.adapter = adapter
        // Builds one tab per adapter page from `getPageTitle`, so `initTab` must run after this
        // call to restyle those tabs.
        xTabLayout.setupWithViewPager(courseViewPager)
        initTab()
        courseViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Bounds-checks the position because the page count and the tab count can differ.
                if(position < xTabLayout.tabCount){
                    xTabLayout.getTabAt(position)?.let {
                        setTabBold(it)
                    }
                }
            }

        })
        // The `!!` holds here, because a null list already returned early with size 0.
        gotoPage(purchasedCourseBean.data?.classRights!!)


    }

    // Picks the start page from the intent, where `selectIndex` keeps the last matching index and
    // stays 0 when nothing matches. For example, "fm" gives type 3, and types [1, 3] then give
    // index 1.
    private fun gotoPage(classRights: List<PurchasedCourseBean.ClassRight>) {
        // A missing key yields "coach", while missing extras yield null; both fall to type 1.
        val pageType = intent.extras?.getString("type", "coach")
        // Map the requested page name to its class right type; coach is the default
        val selectType = when (pageType) {
            "group" -> 2
            "fm" -> 3
            "camp" -> 4
            else -> 1
        }
        var selectIndex = 0
        classRights.forEachIndexed { index, classRight ->
            if(classRight.type == selectType)
                selectIndex = index
        }
        if((selectIndex) < fragments.size){
            courseViewPager.currentItem = selectIndex
        }

    }

    // Gives every tab the normal style at first, so no tab is bold until a page is selected.
    private fun initTab() {
        val tabCount = xTabLayout.tabCount
        for (i in 0 until tabCount) {
            xTabLayout?.getTabAt(i)?.let {
                setTabUnBold(it)
            }
        }
    }

    // Only one tab stays bold at a time, because the previous bold tab is restyled to normal
    // first.
    private fun setTabBold(tab: XTabLayout.Tab) {
        if(latestTab!=null){
            setTabUnBold(latestTab!!)
        }
        // The first word is the tab name; the rest (count and unit) is shown smaller
        var tabText = tab.text.toString()
        // For example, the title "Coach\n3lessons" splits into "Coach", giving a tabName length of
        // 5.
        var tabName = tabText.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        val spannableString = SpannableString(tabText)
        val sizeSpan = RelativeSizeSpan(0.7f)
        // With that example, the 0.7 size span covers characters 6 to 14, which is the count and
        // unit line.
        spannableString.setSpan(sizeSpan, tabName!!.length + 1, tabText!!.length, 0)
        val styleSpan = StyleSpan(Typeface.BOLD)
        // The style span covers the name and the following newline, which is characters 0 to 6 in
        // the example.
        spannableString.setSpan(styleSpan, 0, tabName.length + 1, 0)
        tab.text = spannableString
        latestTab = tab
    }

    // Builds the same spans as `setTabBold` with a normal style, and does not touch `latestTab`.
    private fun setTabUnBold(tab: XTabLayout.Tab) {
        var tabText = tab.text.toString()
        var tabName = tabText.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        val spannableString = SpannableString(tabText)
        val sizeSpan = RelativeSizeSpan(0.7f)
        spannableString.setSpan(sizeSpan, tabName!!.length + 1, tabText!!.length, 0)
        val styleSpan = StyleSpan(Typeface.NORMAL)
        spannableString.setSpan(styleSpan, 0, tabName.length + 1, 0)
        tab.text = spannableString
    }

    override fun needWhiteStatusBar(): Boolean = false

    public override fun onCreate(bundle: Bundle?) {
        // The true and false traces bracket `super.onCreate`, so the agent measures the time spent
        // in it.
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.PurchasedCourseActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }


    // Restricts the lifecycle so that only the visible page's fragment reaches the resumed state.
    class PurchasedCourseFragmentAdapter(fm: FragmentManager, var list: List<Fragment>, var titles: List<PurchasedCourseBean.ClassRight>) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Joins the name and the count with a newline, so the whitespace split in `setTabBold`
            // can separate them.
            return titles[position].name + "\n" + titles[position].numberStr + titles[position].unit
        }
    }
}
