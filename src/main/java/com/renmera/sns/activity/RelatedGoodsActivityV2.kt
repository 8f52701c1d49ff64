/*
 * An activity that shows five related-goods categories as tabs over a ViewPager, each page a
 * RelatedGoodsFragment built with a type key. initView creates the adapter, links the tab layout
 * to the pager and registers a listener that restyles every tab on selection. It then calls
 * initTab, which fills the adapter and applies the first styling from mCurPosition. The selected
 * tab is drawn 18dp bold in one color and all others 16dp normal in another; searchGoods opens the
 * search activity with a type string.
 */
package com.renmera.sns.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView


import com.common.business.base.AbsTitleActivity
import com.renmera.circle.R
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.sns.adapter.RelatedGoodsFragmentAdapter
import com.renmera.sns.fragment.RelatedGoodsFragment

import kotlinx.android.synthetic.main.circle_activity_related_goods_v2.*

import java.util.ArrayList

class RelatedGoodsActivityV2 : AbsTitleActivity() {

    /**
     * Created in initView, so it is null before afterCreate runs.
     */
    private var mAdapter: RelatedGoodsFragmentAdapter? = null
    /**
     * Index of the selected tab; it starts at 0, so the first tab is styled bold until another is
     * selected.
     */
    private var mCurPosition = 0

    fun searchGoods(type:String) {
        val intent = Intent(this,RelatedGoodsSearchActivityV2::class.java)
        intent.putExtra("search_type",type)
        startActivity(intent)
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_activity_related_goods_v2
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        mTopLayout.setTitle("关联推荐")
        // Keeps one page on each side of the current one alive.
        mViewPager.offscreenPageLimit = 1
        mAdapter = RelatedGoodsFragmentAdapter(supportFragmentManager)
        mViewPager.adapter = mAdapter
        // Tabs come from the pager's adapter; initTab later reads tabCount after setData, so it
        // styles whatever tabs exist at that moment and skips styling when there are none.
        mXTabLayout.setupWithViewPager(mViewPager)
        mXTabLayout?.addOnTabSelectedListener(object :XTabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: XTabLayout.Tab) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabSelected(tab: XTabLayout.Tab) {
                // The position is read from the layout rather than from the tab argument.
                mCurPosition = mXTabLayout.selectedTabPosition
                val tabCount = mXTabLayout!!.tabCount
                if (tabCount > 0) {
                    // Visits every index from 0 to tabCount-1; with five tabs and index 2
                    // selected, tab 2 becomes 18dp bold and tabs 0, 1, 3 and 4 become 16dp normal.
                    run breaking@{
                        for (index in 0 until tabCount) {
                            if (index == mCurPosition) {
                                // getTabAt must return a tab for each index below tabCount, since
                                // the non-null assertion throws otherwise.
                                setTabBold(mXTabLayout?.getTabAt(index)!!)
                            } else {
                                setTabUnBold(mXTabLayout?.getTabAt(index)!!)
                            }
                        }
                    }
                }
            }
        })
        mXTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER)
        initTab()
        showContentView()
    }

    private fun initTab() {
        // List order fixes page order: coach, course, camp, market, store at positions 0 to 4.
        val tab = RelatedGoodsFragmentAdapter.Tab()
        tab.tabName = "私教"
        tab.fragment = RelatedGoodsFragment.getInstance("coach")
        val tab1 = RelatedGoodsFragmentAdapter.Tab()
        tab1.tabName = "团课"
        tab1.fragment = RelatedGoodsFragment.getInstance("course")
        val tab2 = RelatedGoodsFragmentAdapter.Tab()
        tab2.tabName = "训练营"
        tab2.fragment = RelatedGoodsFragment.getInstance("camp")
        val tab3 = RelatedGoodsFragmentAdapter.Tab()
        tab3.tabName = "集市"
        tab3.fragment = RelatedGoodsFragment.getInstance("market")
        val tab4 = RelatedGoodsFragmentAdapter.Tab()
        tab4.tabName = "门店"
        tab4.fragment = RelatedGoodsFragment.getInstance("store")
        val tabs = ArrayList<RelatedGoodsFragmentAdapter.Tab>()
        tabs.add(tab)
        tabs.add(tab1)
        tabs.add(tab2)
        tabs.add(tab3)
        tabs.add(tab4)
        mAdapter?.setData(tabs)

        // Unlike the listener, this loop checks getTabAt for null first and skips missing tabs.
        val count = mXTabLayout.tabCount
        if (count > 0) {
            for (index in 0 until count) {
                if (mXTabLayout?.getTabAt(index) != null) {
                    if (index == mCurPosition) {
                        setTabBold(mXTabLayout.getTabAt(index)!!)
                    } else {
                        setTabUnBold(mXTabLayout.getTabAt(index)!!)
                    }
                }
            }
        }
    }

    private fun setTabBold(tab:XTabLayout.Tab) {
        // If the tab has no custom text view, the safe calls leave it unchanged.
        tab?.customTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        tab?.customTextView?.setTextColor(resources.getColor(R.color.circle_color_2A2A2D))
        tab?.customTextView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private fun setTabUnBold(tab:XTabLayout.Tab) {
        tab?.customTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        tab?.customTextView?.setTextColor(resources.getColor(R.color.circle_color_8A8697))
        tab?.customTextView?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }
}
