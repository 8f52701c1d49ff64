/*
 * ViewHolder for the group course row, which shows a date tab strip above a ViewPager of course
 * pages. The five titles are fixed when the holder is built. The first bind creates the pager
 * adapter, links the tabs to the pager and styles them, and later binds only store the new
 * response. currentTab is shared by the page listener and the first-bind setup, and each page
 * change restyles all tabs so that only the selected one is bold with larger trailing text.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.GroupCourseAdapterPagerAdapter
import com.renmera.storedetail.bean.StoreDetailGroupCourseListResponse
import java.util.Date
import java.util.LinkedList

class StoreDetailGroupCourseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    private var rootView: RoundLinearLayout? = null
    private var mXtablayoutItemStoredetailCourselist: XTabLayout? = null
    private var mViewpagerItemStoredetailCourselist: ViewPager? = null

    /**
     * Selected page index, written by onPageSelected and used to restore the pager on first bind.
     */
    var currentTab : Int  = 0

    /**
     * Titles in order are two fixed labels, then getWeekOffset for offsets 2, 3 and 4 from
     * construction time.
     */
    private val titles = LinkedList<String>()
    private var mAdapter: GroupCourseAdapterPagerAdapter? = null

    init {
        rootView = itemView.findViewById(R.id.xtablayout_item_storedetail_courselist_rootview)
        rootView?.setRadius(DensityUtils.dip2px(8))

        mXtablayoutItemStoredetailCourselist = itemView.findViewById(R.id.xtablayout_item_storedetail_courselist)
        mViewpagerItemStoredetailCourselist = itemView.findViewById(R.id.viewpager_item_storedetail_courselist)
        titles.add("今天")
        titles.add("明天")
        titles.add(DateUtils2.getWeekOffset(Date(), 2))
        titles.add(DateUtils2.getWeekOffset(Date(), 3))
        titles.add(DateUtils2.getWeekOffset(Date(), 4))

    }

    companion object {
        fun onLayout(context: Context, parent: ViewGroup): View {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return LayoutInflater.from(context).inflate(R.layout.storedetail_item_store_detail_courselist_page, parent, false)

        }
    }

    var courselistBean: StoreDetailGroupCourseListResponse? = null

    fun onBindViewHolder(activity: Activity, courselistBean: StoreDetailGroupCourseListResponse) {
        this.courselistBean = courselistBean
        // Only the first bind builds the adapter, so it keeps that bind's response; later
        // responses are only stored in courselistBean.
        if (mAdapter == null) {
            mAdapter = GroupCourseAdapterPagerAdapter(titles,activity,courselistBean)
            mViewpagerItemStoredetailCourselist?.adapter = mAdapter
            mViewpagerItemStoredetailCourselist?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Restyles every tab so that exactly one is bold.
                override fun onPageSelected(position: Int) {
                    currentTab = position
                    (0 until mXtablayoutItemStoredetailCourselist!!.tabCount).forEach {
                        if (it == currentTab) {
                            setTabBold(mXtablayoutItemStoredetailCourselist!!.getTabAt(it)!!)
                        } else {
                            setTabUnBold(mXtablayoutItemStoredetailCourselist!!.getTabAt(it)!!)
                        }
                    }
                }
            })
            // Linking must come before the styling loop, which reads tabCount and each tab's text.
            mXtablayoutItemStoredetailCourselist?.setupWithViewPager(mViewpagerItemStoredetailCourselist)
            (0 until mXtablayoutItemStoredetailCourselist!!.tabCount).forEach {
                if (it == currentTab) {
                    setTabBold(mXtablayoutItemStoredetailCourselist!!.getTabAt(it)!!)
                } else {
                    setTabUnBold(mXtablayoutItemStoredetailCourselist!!.getTabAt(it)!!)
                }
            }
            mViewpagerItemStoredetailCourselist?.currentItem = currentTab
            // Keeps one page on each side of the current page alive.
            mViewpagerItemStoredetailCourselist?.offscreenPageLimit = 1
            mXtablayoutItemStoredetailCourselist?.setTabMode(XTabLayout.MODE_FIXED)
            mXtablayoutItemStoredetailCourselist?.tabGravity = XTabLayout.GRAVITY_CENTER
        }

    }

    fun setViewPagerHeight(viewpager: ViewPager, height: Int) {
        val layoutParams = viewpager.layoutParams
        // Reassigns layoutParams only when the height changes, avoiding a layout request for an
        // unchanged value.
        if (height != layoutParams.height) {
            layoutParams.height = height
            viewpager.layoutParams = layoutParams
        }
    }

    /**
     * 选中态：首段文字加粗，其后的文字放大
     */
    private fun setTabBold(tab: XTabLayout.Tab) {
        // Rebuilding from plain toString() drops earlier spans, so repeated selection does not
        // stack sizes or styles.
        val text = tab.text.toString()
        val dateTime: CharSequence = text
        // The lead word is the text before the first whitespace. For "Mon 12" it is "Mon" (length
        // 3), so the 1.9x span covers indices 4 to 6.
        val dateStr = dateTime.split("\\s+".toRegex()).toTypedArray()[0]
        val spannedString = SpannableString(dateTime)
        // If nothing follows the lead word, the start index exceeds the length and setSpan throws.
        spannedString.setSpan(RelativeSizeSpan(1.9f), dateStr.length+1, text.length, 0)
        spannedString.setSpan(StyleSpan(Typeface.BOLD), 0, dateStr.length, 0)
        tab.text = spannedString
    }

    /**
     * 未选中态：首段文字常规字重，其后的文字稍微放大
     */
    private fun setTabUnBold(tab: XTabLayout.Tab) {
        val text = tab.text.toString()
        val dateTime: CharSequence = text
        // Same split as setTabBold, but with 1.4x trailing size and normal weight.
        val dateStr = dateTime.split("\\s+".toRegex()).toTypedArray()[0]
        val spannedString = SpannableString(dateTime)
        spannedString.setSpan(RelativeSizeSpan(1.4f), dateStr.length+1, text.length, 0)
        spannedString.setSpan(StyleSpan(Typeface.NORMAL), 0, dateStr.length, 0)
        tab.text = spannedString
    }

}
