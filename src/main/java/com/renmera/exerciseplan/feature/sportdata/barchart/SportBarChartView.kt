/*
 * A ConstraintLayout that shows bar-chart pages for one motion type and one time type in a
 * ViewPager2, with a tab view for switching the time type. bindData must be called after
 * inflation. Its first call loads the pages of the first time type, jumps to the last page and
 * wires up the tab listener. After that, user swipes ask BarChartDataStore to prefetch
 * neighbouring data, and tab clicks ask it to fetch data for the new time type, both through the
 * supplied BarChartFetcher. While attached, the view observes the store and adds or updates pages
 * whose motion and time type match its own.
 */
package com.renmera.exerciseplan.feature.sportdata.barchart

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.barchart.BarChartDataStore.BarChartEntry
import com.renmera.exerciseplan.feature.sportdata.constant.SportConstants
import com.renmera.exerciseplan.feature.sportdata.fragment.TotalSportRecordFragment
import com.renmera.exerciseplan.feature.sportdata.model.api.req.BarChartReq
import com.renmera.exerciseplan.feature.sportdata.view.SportBarTabView
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.LogUtils
import org.json.JSONObject

/**
 * 运动柱状图（ViewPager）
 */
class SportBarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mTabLay: SportBarTabView? = null
    private var mChartViewPager: ViewPager2? = null
    private var mAdapter: SportBarChartAdapter? = null
    private var mMotionType: String? = null
    private var mTimeType: String? = null
    private var barChartUpdate: BarChartFetcher? = null
    /**
     * Makes the one-time setup in bindData run only once, and blocks swipe prefetching until that
     * setup has finished.
     */
    private var mIsFirstIn = true
    private var mCurrentPosition = 0    // ViewPager当前的position
    /**
     * Set when the scroll state becomes DRAGGING, and cleared on IDLE or in onPageSelected, so
     * that only user swipes fetch data and the setCurrentItem calls made by the code do not.
     */
    private var mManualDragging = false // 是否是手动滑动ViewPager

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        mTabLay = findViewById(R.id.tab_lay)
        mChartViewPager = findViewById(R.id.chartViewPager)
        mChartViewPager?.offscreenPageLimit = 2 // 左右各缓存2个页面
        // With saving disabled, ViewPager2 does not restore an old position; the page shown always
        // comes from bindData or the tab handler.
        mChartViewPager?.isSaveEnabled = false
        mAdapter = SportBarChartAdapter(context)
        mChartViewPager?.adapter = mAdapter

        // 注册 Page 改变的监听
        val pageChgCallBack = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
                // A setCurrentItem call from bindData or a tab click never enters the DRAGGING
                // state, so it falls through to the log branch without fetching.
                if (mManualDragging) {
                    // 只有手动拖动ViewPager才会请求
                    mManualDragging = false
                    LogUtils.d(TAG, "手动滑动，position=$position")
                    val mt = mMotionType
                    val tt = mTimeType
                    // Nothing is fetched until a fetcher has been bound, the first bindData has
                    // run, and both type strings are set.
                    barChartUpdate?.also { internalBU ->
                        if (!mIsFirstIn && mt != null && tt != null) {
                            // 当滑动到一个新的page时，尝试预拉取数据
                            BarChartDataStore.preFetchIfNeed(position, mt, tt) {
                                internalBU.fetchSingleData(it)
                            }
                            // Saves the new page index in the store under this motion and time
                            // type pair.
                            BarChartDataStore.updatePageIndex(mt, tt, position)
                        }
                    }
                } else {
                    LogUtils.d(TAG, "不是手动滑动，position=$position")
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.d(TAG, "state=$state")
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> mManualDragging = false
                    ViewPager2.SCROLL_STATE_DRAGGING -> mManualDragging = true
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        // do nothing
                    }
                }
            }
        }
        mChartViewPager?.unregisterOnPageChangeCallback(pageChgCallBack)
        mChartViewPager?.registerOnPageChangeCallback(pageChgCallBack)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister call in onDetachedFromWindow, so store updates reach only an
        // attached view.
        BarChartDataStore.registerObserver(mDataChangeObserver)
    }

    override fun onDetachedFromWindow() {
        BarChartDataStore.unregisterObserver(mDataChangeObserver)
        super.onDetachedFromWindow()
    }

    fun bindData(
        bcUpdate: BarChartFetcher,
        sportBarMotion: BarChartEntry,
    ) {
        barChartUpdate = bcUpdate

        // Later calls only replace the fetcher and log exposure again; a different sportBarMotion
        // passed later is ignored.
        if (mIsFirstIn) {
            performTabChange()
            mMotionType = sportBarMotion.motionType
            // Requires sportBarTimeList to be non-empty; its first entry gives the starting time
            // type and pages.
            val sportBarTime = sportBarMotion.sportBarTimeList[0]
            mTimeType = sportBarTime.statisTimeType
            val list = sportBarTime.sportBarPageList
            mAdapter?.setData(list)
            // 显示最后一页
            val pageIndex = when (mAdapter?.getData()?.size) {
                // Selects the newest (last) page: with 5 pages the index is 4, and an empty or
                // missing list gives 0.
                null, 0 -> 0
                else -> mAdapter?.getData()!!.size - 1
            }
            // Set here directly, because the observer logs this value and setCurrentItem may not
            // report a change.
            mCurrentPosition = pageIndex
            LogUtils.e(TAG, "firstIn, mMotionType = $mMotionType，mTimeType=$mTimeType, position= $pageIndex, this=$this")
            // 切换
            mChartViewPager?.setCurrentItem(pageIndex, false)
            mIsFirstIn = false
        }
        logViewExposure()
    }

    // 监听tabLay切换，切换后刷新数据
    private fun performTabChange() {
        mTabLay?.also { tabV ->
            tabV.setTabClickedListener(object : SportBarTabView.TabClickedListener {
                override fun onTabClicked(timeType: String) {
                    mTimeType = timeType
                    val mt = mMotionType
                    val tt = mTimeType
                    barChartUpdate?.also { internalBU ->
                        if (mt != null && tt != null) {
                            // The list the store already holds is shown at once; any request the
                            // store builds is passed to fetchMultiData, and the later results
                            // arrive through mDataChangeObserver.
                            val list = BarChartDataStore.getAndFetchData(mt, tt) {
                                internalBU.fetchMultiData(it)
                            }
                            mAdapter?.setData(list)

                            // 显示最后一个Page
                            val pageIndex = when (mAdapter?.getData()?.size) {
                                null, 0 -> 0
                                else -> mAdapter?.getData()!!.size - 1
                            }
                            LogUtils.e(TAG, "dealTabChange, mMotionType = $mMotionType，mTimeType=$mTimeType, pageIndex=$pageIndex")
                            // 切换
                            mChartViewPager?.setCurrentItem(pageIndex, false)
                            logViewClick()
                        }
                    }
                }
            })
        }
    }


    private val mDataChangeObserver = object : BarChartDataStore.SportBarObserver {
        override fun onDataChanged(motionType: String, timeType: String, sportBarPage: BarChartDataStore.SportBarPage, isAdd: Boolean) {
            // Ignores changes for other motion or time type pairs, since the store is shared by
            // all its observers.
            if (mMotionType == motionType && mTimeType == timeType) {
                LogUtils.i(TAG, "onDataChanged,  motionType=$motionType, timeType=$timeType, isAdd=$isAdd, position=$mCurrentPosition")
                // isAdd puts the page at the front of the adapter with addFirstData; otherwise the
                // page goes to updateData.
                if (isAdd) {
                    mAdapter?.addFirstData(sportBarPage)
                } else {
                    mAdapter?.updateData(sportBarPage)
                }
            }
        }
    }


    /**
     * Implemented by the host. fetchSingleData is used for swipe prefetches and fetchMultiData for
     * tab switches.
     */
    interface BarChartFetcher {
        fun fetchSingleData(barChartReq: BarChartReq)
        fun fetchMultiData(barChartReq: BarChartReq)
    }


    /**
     * Sends a tracking event with the current motion and time type names. A failed JSON put is
     * swallowed, so the event is still sent.
     */
    private fun logViewClick() {
        val json = JSONObject()
        try {
            json.put("page_location", TotalSportRecordFragment.pageLocation)
            json.put("modular", SportConstants.getMotionTypeName(mMotionType))
            json.put("motion_sport_time", SportConstants.getTimeTypeName(mTimeType))
        } catch (e: Exception) {
        }
        ThirdLog.logTrack("cumulative_motion_sport_date_exposure", json)
    }

    /**
     * 曝光
     */
    private fun logViewExposure() {
        val json = JSONObject()
        try {
            json.put("page_location", TotalSportRecordFragment.pageLocation)
            json.put("modular", SportConstants.getMotionTypeName(mMotionType))
            json.put("motion_sport_time", SportConstants.getTimeTypeName(mTimeType))
        } catch (e: Exception) {
        }
        // Unlike logViewClick, this goes through viewExposureTrack with the view itself passed in,
        // under the same event name.
        ThirdLog.viewExposureTrack(this, "cumulative_motion_sport_date_exposure", json)
    }

    companion object {
        /**
         * Log tag used by every LogUtils call in this view.
         */
        private const val TAG = "devuser-bar-SportBarChartView"
    }
}
