/*
 * Feeds a pager with one fragment per navigation tab. setData2 replaces the tab list and rebuilds
 * the parallel fragments list. It reuses each tab's fragment or creates one from the tab's class,
 * caching it back on the tab, and then notifies the pager. Titles come from tabs and items from
 * fragments at the same position. The behaviour flag passed to the superclass keeps only the
 * current fragment resumed.
 */
package com.renmera.fitness.main.course3.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.renmera.sdk.common.utils.LogUtils

class NavigationFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var mTabs = ArrayList<NavigationFragmentAdapter.TabInfo>()
    private var fragments = ArrayList<Fragment>()


    // 根据position获取当前的Tab
    fun getCurrentTab(position: Int): TabInfo? {
        // A position at or past the end gives null instead of throwing.
        if (position < mTabs.size) return mTabs[position]
        return null
    }

    fun getCurrentFragments(position: Int): Fragment? {
        if (position < fragments.size)
            return fragments[position]
        return null
    }

    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter uses this id to tag and find existing fragments, so a new fragment
        // instance at the same position counts as a different item.
        return fragments[position].hashCode().toLong()
    }

    /**
     * The count comes from tabs, but fragments skip tabs with neither a fragment nor a class. Every
     * tab must carry one of them to keep positions aligned.
     */
    override fun getCount(): Int {
        return mTabs.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun getData(): ArrayList<TabInfo> {
        // Returns the live list, not a copy; editing it without setData2 leaves the fragments out
        // of step.
        return mTabs;
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null tab name is appended as the text "null".
        val strBuilder = StringBuilder()
        val tabInfo: NavigationFragmentAdapter.TabInfo = mTabs[position]
        strBuilder.append(tabInfo.getTabName())
        return strBuilder
    }

    fun setData2(tabInfoList: ArrayList<TabInfo>) {
        mTabs.clear()
        mTabs.addAll(tabInfoList)
        fragments.clear()
        for (tabInfo in mTabs) {
            // A fragment built from the class is stored back on the tab, so a later setData2 with
            // the same tabs reuses it instead of making another.
            val fragment = tabInfo.getFragment()
                ?: tabInfo.getFragmentClazz()?.getDeclaredConstructor()?.newInstance()?.also { tabInfo.setFragment(it) }
            if (fragment != null) {
                LogUtils.e("lihua-tab", "initTab, NavigationFragmentAdapter, add${fragment}")
                fragments.add(fragment)
            }
        }
        LogUtils.e("lihua-tab", "initTab, NavigationFragmentAdapter, size${fragments.size}")
        notifyDataSetChanged()
    }


    class TabInfo {

        //栏目ID
        @JvmField var tabId: String? = null

        //栏目名称
        @JvmField var tabName: String? = null

        //栏目的url
        @JvmField var tabUrlName: String? = null

        //栏目的完整Url
        @JvmField var tabFullUrlName: String? = null

        /**
         * Takes precedence over fragmentClazz in setData2.
         */
        @JvmField var fragment: Fragment? = null
        /**
         * Needs an accessible no-argument constructor, because setData2 calls
         * getDeclaredConstructor().newInstance().
         */
        @JvmField var fragmentClazz: Class<out Fragment>? = null

        fun getFragment(): Fragment? {
            return fragment
        }

        fun setFragment(fragment: Fragment?) {
            this.fragment = fragment
        }

        fun getFragmentClazz(): Class<out Fragment>? {
            return fragmentClazz
        }

        fun setFragmentClazz(fragmentClazz: Class<out Fragment>?) {
            this.fragmentClazz = fragmentClazz
        }

        fun setTabFullUrlName(tabFullUrlName: String?) {
            this.tabFullUrlName = tabFullUrlName
        }

        fun getTabFullUrlName(): String? {
            return tabFullUrlName
        }

        fun getTabId(): String? {
            return tabId
        }

        fun setTabId(tabId: String?) {
            this.tabId = tabId
        }

        fun getTabName(): String? {
            return tabName
        }

        fun setTabName(tabName: String?) {
            this.tabName = tabName
        }

        fun getTabUrlName(): String? {
            return tabUrlName
        }

        fun setTabUrlName(tabUrlName: String?) {
            this.tabUrlName = tabUrlName
        }

    }


}
