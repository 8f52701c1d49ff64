/*
 * Feeds a pager from a list of tabs. setData keeps only the tabs that carry a fragment, copies
 * those fragments into a second list in the same order, then notifies the pager. getCount reads
 * the tab list while getItem reads the fragment list, so the filtering keeps both lists the same
 * length and in step.
 */
package com.renmera.sns.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.renmera.sdk.common.utils.LogUtils

class RelatedGoodsFragmentAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mTabs = ArrayList<Tab>()

    override fun getCount(): Int {
        return mTabs.size
    }

    private val fragments = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * A null tabName comes out as the text "null", because StringBuilder.append writes "null" for
     * a null string.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return StringBuilder().apply {
            append(mTabs[position].tabName)
        }
    }

    fun setData(tabs: ArrayList<Tab>) {
        mTabs.clear()
        mTabs.addAll(tabs.filter { it.fragment != null })

        fragments.clear()
        for (tab in mTabs) {
            // A tab without a fragment gets no page; such tabs are left out of mTabs above.
            val fragment = tab.fragment ?: continue
            LogUtils.e("devuser-tab", "initTab, RelatedGoodsFragmentAdapter, add" + fragment)
            fragments.add(fragment)
        }
        LogUtils.e("devuser-tab", "initTab, RelatedGoodsFragmentAdapter, size" + fragments.size)
        notifyDataSetChanged()
    }

    class Tab {
        var fragment: Fragment? = null
        var tabName: String? = null
    }

}
