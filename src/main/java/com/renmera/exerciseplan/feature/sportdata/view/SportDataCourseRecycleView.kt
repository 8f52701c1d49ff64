/*
 * Lists course entries in a vertical RecyclerView that does not scroll by drag, with each row
 * hosting a SportDataCourseLayout that draws the entry. The view keeps one list, which it hands to
 * CourseAdapter at construction. bindData empties and refills that same list and then requests a
 * full rebind, so the adapter is never replaced.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import java.util.ArrayList

/**
 * 上课清单
 */
class SportDataCourseRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * bindData clears and refills this same instance rather than assigning a new list.
     */
    var list: ArrayList<SportDetailResult.SportDetailItem.DetailListBean> = arrayListOf()
    var shareAdapter: CourseAdapter? = null

    init {
        val manager = object : LinearLayoutManager(context) {
            // Returning false means vertical drags never scroll this list.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager = manager
        shareAdapter = CourseAdapter(list)
        setAdapter(shareAdapter)
    }

    fun bindData(datas: ArrayList<SportDetailResult.SportDetailItem.DetailListBean>) {

        list.clear()

        // A null or empty input leaves the list empty, so all rows disappear after the notify
        // below.
        if (!datas.isNullOrEmpty()) {
            list.addAll(datas)
        }

        getAdapter()!!.notifyDataSetChanged()
    }

    class CourseAdapter constructor(datas: List<SportDetailResult.SportDetailItem.DetailListBean>) : BaseRecycleAdapter<SportDetailResult.SportDetailItem.DetailListBean>(datas) {
        override fun getLayoutId(): Int {
            return R.layout.exercise_item_sportdetail2
        }

        override fun bindData(holder: BaseViewHolder, pos: Int) {

            val bean = datas[pos]

            // A null entry is skipped, and the reused row keeps showing whatever it last
            // displayed.
            if (bean == null) return

            holder.itemView.findViewById<SportDataCourseLayout>(R.id.sportdata_course_layout).setData(bean)

        }

    }


}
