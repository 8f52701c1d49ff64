/*
 * Builds one fragment per tab for a FragmentPagerAdapter, creating them by reflection from a given
 * class. setData must run before paging, since getCount, getItem and the titles all read the tabs
 * and fragments it fills at matching indices. Each created gallery or browse fragment gets its own
 * request params, filled from the shared ones through clone and set to the tab's id.
 */
package com.renmera.gallery.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.common.business.base.AbsFragment
import com.renmera.gallery.model.api.ReqParamsGroupCourse
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.fragment.BrowseGSYFragment
import com.renmera.gallery.ui.fragment.GalleryFragment

class GalleryFragmentAdapter<T : AbsFragment?> : FragmentPagerAdapter {
    private var mTabs: ArrayList<GalleryBean.Tab> = arrayListOf()
    private var fragments: ArrayList<T?> = arrayListOf()

    fun getCurrentTab(position:Int):Int {
        return mTabs[position].tabId
    }
    constructor(fm: FragmentManager) : super(fm)

    override fun getCount(): Int {
        return mTabs.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position) as Fragment
    }

    /**
     * Renders as name followed by count, e.g. tabName "Video" and num 4 gives "Video(4)".
     */
    override fun getPageTitle(position: Int): CharSequence {
        return "${mTabs[position].tabName}(${mTabs[position].num})"
    }

    fun setData(reqParams: ReqParamsGroupCourse, tabs: ArrayList<GalleryBean.Tab>, clazz: Class<T>) {
        this.mTabs = tabs
        fragments.clear()
        tabs.forEach {
            // Needs a no-argument constructor; setting it accessible lets a non-public one be
            // used.
            val absFragment = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as AbsFragment
            when (absFragment) {
                is GalleryFragment -> {
                    val galleryFragment = absFragment as GalleryFragment
                    val reqData = ReqParamsGroupCourse() //每个tab独有的数据
                    reqData.clone(reqParams)
                    reqData.tabId = it.tabId
                    galleryFragment.mReqParams = reqData
                }
                is BrowseGSYFragment -> {
                    val browseFragment = absFragment as BrowseGSYFragment
                    val reqData = ReqParamsGroupCourse() //每个tab独有的数据
                    reqData.clone(reqParams)
                    // Only the tab matching the incoming tabId keeps its position. With incoming
                    // tabId 3 and position 7, tab 3 keeps 7 while every other tab starts at 0.
                    if (reqData.tabId != it.tabId) {
                        reqData.position = 0
                    }
                    reqData.tabId = it.tabId
                    browseFragment.mReqParams = reqData
                }
                else -> {

                }
            }

            fragments.add(absFragment as T?)
        }
        this.notifyDataSetChanged()
    }
}
