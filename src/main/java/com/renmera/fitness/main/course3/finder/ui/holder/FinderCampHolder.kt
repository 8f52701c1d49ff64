/*
 * Shows one camp card in the finder list: a sideways list of camp items, or an empty layout when
 * the bound bean has no items, plus an "all" button that opens the ExcellentCourse page for the
 * bean's store. The list adapter is built on the first bind and reused on later binds through
 * updateDatas. The button's listener reads the most recently bound bean at click time.
 */
package com.renmera.fitness.main.course3.finder.ui.holder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.finder.model.bean.CampCardBean
import com.renmera.fitness.main.course3.finder.track.FinderLogger
import com.renmera.fitness.main.course3.finder.ui.CourseFinderFragment
import com.renmera.fitness.main.course3.finder.ui.adapter.CampItemAdapter
import org.json.JSONObject

class FinderCampHolder(val fragment: CourseFinderFragment, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mDivider: View = itemView.findViewById(R.id.camp_divider)
    private val mBtnAll: TextView = itemView.findViewById(R.id.btn_all)
    private val mRecyclerView: RecyclerView = itemView.findViewById(R.id.camp_recyclerView)
    private val mEmptyLayout: View = itemView.findViewById(R.id.camp_empty_layout)
    private var mCampCardBean: CampCardBean? = null

    private var mAdapter: CampItemAdapter? = null

    companion object {
        /**
         * Inflates without attaching to the parent, so the RecyclerView can add the view itself.
         */
        fun onCreateView(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.item_finder_camp_view, parent, false)
        }
    }


    init {
        // Items scroll sideways inside the vertically scrolling finder list, and nested scrolling
        // is off so this inner list does not join the parent's nested scroll.
        mRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.isNestedScrollingEnabled = false

    }

    fun onBindView(activity: Activity, fragment: CourseFinderFragment, bean: CampCardBean) {
        // 控制分隔线显示
        if (fragment.firstType == 8) {
            mDivider.visibility = View.GONE
        } else {
            mDivider.visibility = View.VISIBLE
        }
        mCampCardBean = bean
        if (mCampCardBean != null) {
            itemView.visibility = View.VISIBLE

            // 更新数据
            if (mCampCardBean?.data == null || mCampCardBean?.data!!.isEmpty()) {
                setShowEmptyLayout(true)
            } else {
                setShowEmptyLayout(false)
                // There is one adapter per holder, so when the holder is recycled for another camp
                // card, the same adapter receives the new store id and items.
                if (mAdapter == null) {
                    mAdapter = CampItemAdapter(activity, mCampCardBean?.storeId, mCampCardBean?.data)
                    mRecyclerView.adapter = mAdapter
                } else {
                    mAdapter?.updateDatas(mCampCardBean?.storeId, mCampCardBean?.data)
                }
            }

            // The listener is replaced on every bind. It reads mCampCardBean when clicked, so it
            // uses the bean bound last, and it asks for navigation before logging.
            mBtnAll.setOnClickListener { v ->
                val bundle = Bundle()
                bundle.putString("store_id", mCampCardBean?.storeId)
                bundle.putString("store_name", mCampCardBean?.storeName)
                fragment.navigationFragment?.selectFollowFragment("ExcellentCourse", bundle)

                // Any exception thrown while building the tracking params or logging is caught and
                // dropped, after navigation has already been requested.
                try {
                    val param = JSONObject()
                    param.put("store_id", mCampCardBean?.storeId)
                    FinderLogger.logTrack("CourseCampMoreClick", param, true)
                } catch (e: Exception) {

                }
            }
        } else {
            itemView.visibility = View.GONE
        }
    }

    /**
     * The empty state and the list never show together, and the all button follows the list, so a
     * card with no items offers no store page.
     */
    private fun setShowEmptyLayout(isShowEmpty: Boolean) {
        if (!isShowEmpty) {
            mEmptyLayout.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
            mBtnAll.visibility = View.VISIBLE
        } else {
            mEmptyLayout.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
            mBtnAll.visibility = View.GONE
        }
    }


}
