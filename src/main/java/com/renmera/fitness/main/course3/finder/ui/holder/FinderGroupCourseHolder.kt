/*
 * Shows a group-course card whose date tabs in an XTabLayout are linked to a ViewPager filled by
 * GroupCoursePagerAdapter. Each bind creates or reuses the adapter, replaces the page listener,
 * links the tabs to the pager and then calls initTab. initTab gives each tab a custom view, bolds
 * the selected one and shows a count tag on dates without scheduled courses. mCurrentTab is kept
 * across binds; it decides both the tab styled as selected and the page the pager moves to, and
 * the page listener updates it on swipes.
 */
package com.renmera.fitness.main.course3.finder.ui.holder

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.finder.model.bean.CourseCardDateBean
import com.renmera.fitness.main.course3.finder.ui.CourseFinderFragment
import com.renmera.fitness.main.course3.finder.ui.adapter.GroupCoursePagerAdapter
import com.renmera.sdk.common.utils.DensityUtils

class FinderGroupCourseHolder(val fragment: CourseFinderFragment, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mDp92 = DensityUtils.dip2px(92)
    private var mDivider: View? = itemView.findViewById(R.id.group_divider)
    private var mBtnAllTV: TextView? = itemView.findViewById(R.id.group_btn_all)
    private val mRootView: RoundConstraintLayout? = itemView.findViewById(R.id.item_group_root_view)
    /**
     * This index of the selected date tab survives rebinding, so a recycled holder starts from the
     * tab it last showed unless initTab moves it.
     */
    private var mCurrentTab: Int = 0
    private var mXTabLayout: XTabLayout? = itemView.findViewById(R.id.cf_xtablayout)
    private var mViewPager: ViewPager? = itemView.findViewById(R.id.cf_viewpager)

    companion object {
        fun onCreateView(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.item_finder_group_course_view, parent, false)
        }
    }

    var mCourseMergeBean: CourseCardDateBean? = null
    var mAdapter: GroupCoursePagerAdapter? = null

    init {
        mRootView?.setRadius(DensityUtils.dip2px(8))
    }

    fun onBindView(activity: Activity, fragment: CourseFinderFragment, bean: CourseCardDateBean) {
        // The divider is hidden only when firstType is 3.
        if (fragment.firstType == 3) {
            mDivider?.visibility = View.GONE
        } else {
            mDivider?.visibility = View.VISIBLE
        }

        mCourseMergeBean = bean
        // The adapter is created once per holder, and later binds hand the new bean to it.
        if (mAdapter == null) {
            mAdapter = GroupCoursePagerAdapter(activity, fragment, bean)
            mViewPager?.adapter = mAdapter
        } else {
            mAdapter?.updateDatas(bean)
        }

        // 先移除旧的监听，再添加新的监听
        mViewPager?.clearOnPageChangeListeners()
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Restyles every tab so only the selected position is bold and enlarged; the !!
            // requires the tab layout and every tab index to exist.
            override fun onPageSelected(position: Int) {
                // 需要切换tab
                mCurrentTab = position

                // 切换选中状态
                val count = mXTabLayout!!.tabCount
                for (i in 0 until count) {
                    val t = mCurrentTab
                    val tab = mXTabLayout?.getTabAt(i)!!

                    if (i == t) {
                        setTabBold(tab)
                    } else {
                        setTabUnBold(tab)
                    }

                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Tabs are linked to the pager before initTab runs, so initTab styles and decorates the
        // linked tabs.
        mXTabLayout?.setupWithViewPager(mViewPager)
        initTab(true)
        // This is set after the listener is installed, so if the page actually changes,
        // onPageSelected restyles the tabs for the new position.
        mViewPager?.currentItem = mCurrentTab
        // Keeps one page on each side of the current one alive.
        mViewPager?.offscreenPageLimit = 1
        mXTabLayout?.apply {
            setTabMode(XTabLayout.MODE_SCROLLABLE)
            setTabGravity(XTabLayout.GRAVITY_CENTER)
        }

        // Each bind sets a new listener object, and it only navigates to the GroupCourse page.
        mBtnAllTV?.setOnClickListener(GroupCourseClickListener(fragment))
    }

    private fun setViewPagerHeight(viewpager: ViewPager, height: Int) {
        val lp = viewpager.layoutParams
        if (height != lp.height) {
            lp.height = height
            viewpager.layoutParams = lp
        }
    }

    /**
     * The span string is rebuilt from the tab's plain text, so styles from earlier calls are
     * replaced rather than stacked. For example, "Mon 12" gives the first word "Mon" (length 3):
     * characters 0 to 3 become bold, and characters 4 to 6 are drawn 1.4 times larger. The +1
     * skips exactly one separator character.
     */
    private fun setTabBold(tab: XTabLayout.Tab) {
        // 设置加粗
        var tabText = tab.text.toString()
        var fristSpaceText = tabText.split("\\s+".toRegex())[0]    // 拿到\s之前的文本作为日期tag，其他不加粗显示
        val s = SpannableString(tabText)
        s.setSpan(RelativeSizeSpan(1.4f), fristSpaceText.length + 1, tabText.length, 0)
        s.setSpan(StyleSpan(Typeface.BOLD), 0, fristSpaceText.length, 0)
        tab.text = s
    }

    /**
     * Uses the same split as setTabBold, but the first word gets normal style and the rest is
     * scaled by 1.2 instead of 1.4, which marks an unselected tab.
     */
    private fun setTabUnBold(tab: XTabLayout.Tab) {
        var tabText = tab.text.toString()
        var fristSpaceText = tabText.split("\\s+".toRegex())[0]    // 拿到\s之前的文本作为日期tag，其他不加粗显示
        val ss = SpannableString(tabText)
        ss.setSpan(RelativeSizeSpan(1.2f), fristSpaceText.length + 1, tabText.length, 0)
        ss.setSpan(StyleSpan(Typeface.NORMAL), 0, fristSpaceText.length, 0)
        tab.text = ss
    }

    /**
     * When needLocation is true, mCurrentTab moves to the first date whose scheduleNum is above
     * zero. Data entries are matched to tabs by index, and any tab past the end of the data keeps
     * its count tag unchanged.
     */
    fun initTab(needLocation: Boolean) {
        val dateBean = mCourseMergeBean?.mCourseDateBean
        var isFindFirstNotNullTab = false
        val count = mXTabLayout!!.tabCount
        // 刷新tab的选中样式及计数标签
        for (i in 0 until count) {

            var tab = mXTabLayout?.getTabAt(i)
            if (tab != null) {
                if (i == mCurrentTab) {
                    // 设置加粗
                    setTabBold(tab)
                } else {
                    setTabUnBold(tab)
                }
                // The custom view is set after the text styling, and the count tag below is looked
                // up inside this custom view.
                tab.setCustomView(R.layout.item_xtablayout_datetime)

                // 有课程时隐藏计数标签，没有课程时显示
                var size = dateBean?.data?.size ?: 0
                if (i < size) {
                    // A missing entry or scheduleNum counts as 0, which shows the tag; a value of
                    // 2, for example, hides it and can make this tab the selection target.
                    if (dateBean?.data?.get(i)?.scheduleNum ?: 0 > 0) {
                        if (!isFindFirstNotNullTab) {
                            if (needLocation) {
                                mCurrentTab = i  // 找到第一个date不为空的tab并切换之
                            }
                            isFindFirstNotNullTab = true
                        }
                        tab.customView?.findViewById<TextView>(R.id.tv_count_tag)?.visibility = View.GONE
                    } else {
                        tab.customView?.findViewById<TextView>(R.id.tv_count_tag)?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
