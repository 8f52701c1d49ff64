/*
 * Shows an exercise picker with three lists: latitude entries, a two-column grid of exercises
 * grouped under instrument headers, and an instrument index. On creation it requests latitudes of
 * type 1, and when they arrive it loads the library of the first latitude. Each library response
 * rebuilds the grid's flat list (each header followed by its exercises) and the index list.
 * Scrolling the grid selects the matching index entry, and scrollTo moves the grid to a header
 * while setting a flag so that scroll is not echoed back. The add button returns the selected
 * exercise IDs as the activity result.
 */
package com.renmera.exerciseplan.training.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.AbsActivity
import com.renmera.commonui.utils.ListItem
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.TrainingLatitudeBean
import com.renmera.exerciseplan.training.model.bean.TrainingLibraryBean
import com.renmera.exerciseplan.training.ui.adapter.TrainingIndicatorAdapter
import com.renmera.exerciseplan.training.ui.adapter.TrainingLatitudeAdapter
import com.renmera.exerciseplan.training.ui.adapter.TrainingLibraryAdapter
import com.renmera.exerciseplan.training.viewmodel.TrainingPlanViewModel
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 训练库
 */
class TrainingLibraryActivity : AbsActivity() {

    companion object {
        /**
         * Used both as the request argument and, as the string "1", as the key into the latitude
         * response's data map.
         */
        const val LATITUDE_TYPE_ACTION = 1
        const val TAG = "jdoe-TLActivity"

        /**
         * Uses startActivityForResult so the caller gets EXERCISES_IDS back under its requestCode.
         */
        fun start(context: Activity, requestCode: Int) {
            val intent = Intent()
            intent.setClass(context, TrainingLibraryActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    // 纬度相关
    private var mLatitudeAdapter: TrainingLatitudeAdapter? = null
    private var mLatitudeRV: RecyclerView? = null

    // 内容相关
    private var mLibraryRV: RecyclerView? = null
    private var mLibraryAdapter: TrainingLibraryAdapter? = null
    /**
     * Pixel spacings computed once per instance for the grid's item decoration.
     */
    private val mDp4 = DensityUtils.dip2px(4)
    private val mDp12 = DensityUtils.dip2px(12)
    // 部位相关
    private var mIndicatorRV: RecyclerView? = null
    private var mIndicatorAdapter: TrainingIndicatorAdapter? = null
    /**
     * Set by scrollTo just before a programmatic scroll and cleared by the next onScrolled, which
     * then skips syncing the index list.
     */
    private var mIsIndicatorClicked = false
    /**
     * Rebuilt on each library response: one entry per response group, with the first one marked
     * selected.
     */
    private val mInstrumentList = mutableListOf<TrainingLibraryBean.Instrument>()
    /**
     * Flat grid contents: each instrument header followed by its exercises, in response order.
     */
    private val mLibraryList = mutableListOf<ListItem>()
    // viewmodel
    private var mViewModel: TrainingPlanViewModel? = null

    /**
     * True from getTLByLatitude until a library response arrives; canSelected returns its inverse.
     */
    private var mIsLoadingLibrary = false

    override fun getContentViewId() = R.layout.exercise_activity_training_library

    /**
     * Views and adapters are created first so the observers registered next can fill them when
     * data is delivered.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initViewModel()
        initData()

    }

    override fun onDestroy() {
        mLibraryAdapter?.destroy()
        super.onDestroy()
    }

    private fun initData() {
        mViewModel?.getTrainingLatitude(LATITUDE_TYPE_ACTION)
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(TrainingPlanViewModel::class.java).apply {
            // 纬度
            mTrainingLatitudeBeanDL?.observe(this@TrainingLibraryActivity, object : Observer<TrainingLatitudeBean> {
                override fun onChanged(latitudeResponse: TrainingLatitudeBean?) {
                    showContentView()
                    // Takes the list stored under key "1"; a null response or missing key gives
                    // null.
                    val data = latitudeResponse?.data?.get(LATITUDE_TYPE_ACTION.toString())
                    mLatitudeAdapter?.setData(data)
                    // Loads the first latitude's library automatically; an empty or null list
                    // passes a null id.
                    getTLByLatitude(data?.firstOrNull()?.latitudeId)
                }
            })

        }
        // 平铺数据
        mViewModel?.let {
            it.mTrainingLibraryBeanDL?.observe(this@TrainingLibraryActivity, object : Observer<TrainingLibraryBean> {
                override fun onChanged(libraryResponse: TrainingLibraryBean?) {
                    // 数据处理
                    mIsLoadingLibrary = false
                    mInstrumentList.clear()
                    mLibraryList.clear()
                    // Null or empty data hides both the grid and the index and shows the empty
                    // text.
                    if (libraryResponse?.data.isNullOrEmpty()) {
                        mLibraryRV?.visibility = View.GONE
                        mIndicatorRV?.visibility = View.GONE
                        findViewById<TextView>(R.id.tv_exercise_empty).visibility = View.VISIBLE
                    } else {
                        for (item in libraryResponse!!.data!!) {
                            val instrument = TrainingLibraryBean.Instrument(item.instrumentTypeId, item.instrumentTypeName)
                            // Example: groups A (exercises a1, a2) and B (none) give mLibraryList
                            // [A, a1, a2, B] and mInstrumentList [A selected, B].
                            if (mInstrumentList.isEmpty()) {
                                instrument.isSelected = true
                            }
                            mInstrumentList.add(instrument)
                            mLibraryList.add(instrument)
                            if (!item.exercisesList.isNullOrEmpty()) {
                                mLibraryList.addAll(item.exercisesList)
                            }
                        }
                        if (mLibraryList.isEmpty()) {
                            mLibraryRV?.visibility = View.GONE
                            mIndicatorRV?.visibility = View.GONE
                            findViewById<TextView>(R.id.tv_exercise_empty).visibility = View.VISIBLE
                            return
                        }
                        findViewById<TextView>(R.id.tv_exercise_empty).visibility = View.GONE
                        mLibraryAdapter?.setData(mLibraryList)
                        if (mLibraryRV?.visibility == View.GONE) {
                            mLibraryRV?.visibility = View.VISIBLE
                        }
                        // New content is shown from the top.
                        mLibraryRV?.scrollToPosition(0)
                        mIndicatorAdapter?.setData(mInstrumentList)
                        // 更新部位列表数据
                        if (mIndicatorRV?.visibility == View.GONE) {
                            mIndicatorRV?.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
    }

    private fun initView() {
        mLatitudeRV = findViewById(R.id.recycler_latitude)
        mLatitudeRV?.layoutManager = LinearLayoutManager(this)
        mLatitudeAdapter = TrainingLatitudeAdapter(this)
        mLatitudeRV?.adapter = mLatitudeAdapter

        mLibraryRV = findViewById(R.id.recycler_library)
        mLibraryRV?.layoutManager = GridLayoutManager(this, 2)
        mLibraryRV?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = mDp4
                outRect.right = mDp4
                outRect.bottom = mDp4
                // The first adapter position gets a 12dp top gap and every other item 4dp; left,
                // right and bottom are always 4dp.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == 0) {
                    outRect.top = mDp12
                } else {
                    outRect.top = mDp4
                }
            }
        })
        mLibraryAdapter = TrainingLibraryAdapter(this)
        mLibraryRV?.adapter = mLibraryAdapter
        mLibraryRV?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Last first-visible position that was synced, so scrolls that keep the same first
            // item skip the index lookup.
            private var firstPosBefore = -1
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The flag is consumed by the first scroll event after scrollTo, so only that one
                // event is skipped.
                if (mIsIndicatorClicked) {
                    // 点击部位引起的滚动，不需要联动计算。
                    mIsIndicatorClicked = false
                    LogUtils.e(TAG, "onScrolled，右侧动作索引点击，无须滚动判断。")
                    return
                }
                val layoutManager = recyclerView.layoutManager as GridLayoutManager

                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                if (firstPosBefore == firstVisiblePosition) {
                    return
                }
                firstPosBefore = firstVisiblePosition
                val adapter = recyclerView.adapter as TrainingLibraryAdapter
                // 第一个可见的item的部位
                val instSel = adapter.getInstrumentChecked(firstVisiblePosition)
                if (instSel != null) {
                    val position = mIndicatorAdapter?.getPositionAndSelect(instSel)
                    // Null (no index adapter) or -1 (instrument not in the index) means nothing to
                    // scroll to.
                    if (position != null && position != -1) {
                        mIndicatorRV?.scrollToPosition(position)
                    }
                }
            }
        })

        mIndicatorRV = findViewById(R.id.recycler_indicator)
        mIndicatorRV?.layoutManager = LinearLayoutManager(this)
        mIndicatorAdapter = TrainingIndicatorAdapter(this)
        mIndicatorRV?.adapter = mIndicatorAdapter

        findViewById<TextView>(R.id.tv_exercise_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                val allSelectedIds = mLibraryAdapter?.getAllSelectedIds()
                LogUtils.e(TAG, "allSelectedIds$allSelectedIds")
                // An empty selection leaves the screen open; a null or non-empty result is
                // returned and the activity finishes.
                if (allSelectedIds == null || allSelectedIds.size != 0) {
                    val intent = Intent()
                    intent.putExtra("EXERCISES_IDS", allSelectedIds)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                // Still runs after finish(), since finish only schedules the close.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        findViewById<ImageView>(R.id.library_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * Marks loading before the request so canSelected is false until the observer sees the
     * response, and passes the latitude id to the grid adapter.
     */
    fun getTLByLatitude(latitudeId: Int?) {
        mIsLoadingLibrary = true
        mViewModel?.getTrainingLibraryByLatitude(latitudeId)
        mLibraryAdapter?.setLatitudeId(latitudeId)
    }

    /**
     * Forwards a latitude's count to the latitude list.
     */
    fun updateLatitudeRV(latitudeId: Int, count: Int) {
        mLatitudeAdapter?.updateCount(latitudeId, count)
    }

    fun updateAddBtn(enable: Boolean) {
        val tvExerciseAdd = findViewById<TextView>(R.id.tv_exercise_add)
        tvExerciseAdd.isEnabled = enable
    }

    fun canSelected(): Boolean {
        return !mIsLoadingLibrary
    }

    fun scrollTo(instrument: TrainingLibraryBean.Instrument?) {
        // A null instrument or one without a type id is ignored and the flag is left unchanged.
        if (instrument?.instrumentTypeId == null) {
            return
        }
        // Set before the scroll so onScrolled does not re-select the index entry from the grid
        // position.
        mIsIndicatorClicked = true
        val position = mLibraryAdapter?.getPosition(instrument) ?: -1
        if (position != -1) {
            // The cast holds because GridLayoutManager extends LinearLayoutManager; the offset
            // call puts the header at the top edge instead of merely making it visible.
            mLibraryRV?.scrollToPosition(position)
            val layoutManager = mLibraryRV?.layoutManager
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }
}
