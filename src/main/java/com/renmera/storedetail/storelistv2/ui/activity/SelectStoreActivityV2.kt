/*
 * Hosts the store-selection screen, a tabbed pager whose pages are store fragments that each
 * receive the launching intent's extras as their arguments. onCreate stores the extras in mBundle,
 * and afterCreate builds the titles and the tabs. The inner ShopPagerAdapter then reads mTitles
 * for its page count and labels, and mBundle when it creates a page. The back button finishes the
 * activity, and each lifecycle override wraps its super call in ActivityAgent trace markers.
 */
package com.renmera.storedetail.storelistv2.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.business.base.AbsActivity
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.ledian.tracker.ClickTracker
import com.renmera.storedetail.R
import com.renmera.storedetail.storelist.AllStoreMapFragment
import com.renmera.storedetail.storelistv2.ui.fragment.StoreListFragmentV2
import com.renmera.storedetail.view.NoScrollViewPager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@Route(path = "/storeSelect/storeListAndMapV2")
class SelectStoreActivityV2 : AbsActivity() {

    /**
     * Page titles; the list's size is the pager's page count, so each title added creates one
     * page.
     */
    private var mTitles: MutableList<String> = ArrayList()
    /**
     * Intent extras captured in onCreate; this same Bundle is set as the arguments of whichever
     * fragment the adapter creates, and it stays null when the intent has no extras.
     */
    private var mBundle: Bundle? = null
    /**
     * Index of the page shown first; it is only read, so the pager opens on page 0.
     */
    private var mSelectedPosition = 0

    override fun getContentViewId(): Int {
        return R.layout.storedetail_activity_select_store_v2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onCreate", true)
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; the adapter reads mBundle only later, when it creates a page.
        parseBundle()
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onCreate", false)
    }

    private fun parseBundle() {
        mBundle = intent.extras
    }

    /**
     * Every click is reported to both trackers, including the back click that also finishes the
     * activity.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        ClickTracker.trackViewOnClick(v)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        showContentView()
    }

    /**
     * Each call appends one title, so a second call would add a duplicate title and a second page;
     * in this class it is called only from afterCreate.
     */
    fun initView() {
        mTitles.add("列表")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        initTab()
    }

    private fun initTab() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and other
        // created pages stop at STARTED.
        val shopPagerAdapter = ShopPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        findViewById<NoScrollViewPager>(R.id.vp_viewpager).adapter = shopPagerAdapter
        // The tab layout takes its tabs and labels from the pager's adapter, so the adapter has to
        // be set before this call.
        findViewById<XTabLayout>(R.id.toolbar_tab).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.vp_viewpager))
        findViewById<XTabLayout>(R.id.toolbar_tab).setTabGravity(XTabLayout.GRAVITY_CENTER)
        // Set last, once the adapter exists, so the index is checked against a real page count;
        // with one title only index 0 exists.
        findViewById<NoScrollViewPager>(R.id.vp_viewpager).currentItem = mSelectedPosition
    }

    /**
     * fm is forced non-null, so a null FragmentManager throws here; getCount and getPageTitle both
     * read mTitles, which keeps every position inside that list.
     */
    inner class ShopPagerAdapter(fm: FragmentManager?, behavior: Int) : FragmentPagerAdapter(fm!!, behavior) {

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        /**
         * Position 0 yields the list fragment and any other position the map fragment, and both
         * get mBundle as arguments; FragmentPagerAdapter calls this only when no fragment for that
         * position is attached yet.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                val fragment = StoreListFragmentV2()
                fragment.arguments = mBundle
                fragment
            } else {
                val fragment = AllStoreMapFragment()
                fragment.arguments = mBundle
                fragment
            }
        }

        override fun getCount(): Int {
            return mTitles.size
        }
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onStart", false)
    }

    /**
     * Only the entry marker is recorded for this callback, while the other overrides record both
     * entry and exit.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.storedetail.storelistv2.ui.activity.SelectStoreActivityV2", "onResume", false)
    }
}
