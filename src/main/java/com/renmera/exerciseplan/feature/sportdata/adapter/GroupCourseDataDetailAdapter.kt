/*
 * Shows a group-course detail screen as a flat list of at most three rows: a header, an optional
 * coach block and an optional course block. setData rebuilds mDataList from one
 * GroupCourseDataBean. getItemViewType then maps each item's runtime class to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item back to the
 * class that holder expects.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.exerciseplan.bean.SportPhotosBean
import com.renmera.exerciseplan.feature.sportdata.holder.GroupDetailCoachHolder
import com.renmera.exerciseplan.feature.sportdata.holder.GroupDetailCourseHolder
import com.renmera.exerciseplan.feature.sportdata.holder.GroupDetailHeadHolder
import com.renmera.exerciseplan.feature.sportdata.model.bean.CoachListBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.GroupCourseDataBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.TypeListBean

class GroupCourseDataDetailAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header row payload: the photo bean plus the count and unit strings from GroupCourseDataBean,
     * grouped so the header holder binds one object.
     */
    data class GroupHeadData(
            val sportPhotosBean: SportPhotosBean?,
            val classCount: String,
            val classUnit: String
    ) : AdapterItem

    companion object {
        const val TYPE_HEADER = 0 //表头
        const val TYPE_COACH = 1 //教练
        const val TYPE_COURSE = 2 //团课课程
    }

    /**
     * Row order is fixed by setData: header first, then coach, then course, each at most once.
     */
    private val mDataList: ArrayList<AdapterItem> = ArrayList()

    /**
     * Unknown view types fall back to a header holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> GroupDetailHeadHolder.onCreateView(parent)
            TYPE_COACH -> GroupDetailCoachHolder.onCreateView(parent)
            TYPE_COURSE -> GroupDetailCourseHolder.onCreateView(parent)
            else -> GroupDetailHeadHolder.onCreateView(parent)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDataList[position]
        // Each cast holds only because getItemViewType gave this position the type that created
        // this holder; a mismatch throws ClassCastException.
        when {
            holder is GroupDetailHeadHolder -> {
                holder.onBindView(item as GroupHeadData)
            }
            holder is GroupDetailCoachHolder -> {
                holder.onBindView(item as CoachListBean)
            }
            holder is GroupDetailCourseHolder -> {
                holder.onBindView(item as TypeListBean)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only the header holder gets a recycle hook here.
        if (holder is GroupDetailHeadHolder) {
            holder.onViewRecycled()
        }
    }

    /**
     * Any item that is neither GroupHeadData nor CoachListBean counts as a course row, so
     * TypeListBean lands in the else branch.
     */
    override fun getItemViewType(position: Int): Int {
        val item: AdapterItem? = mDataList[position]
        return when (item) {
            is GroupHeadData -> TYPE_HEADER
            is CoachListBean -> TYPE_COACH
            else -> TYPE_COURSE
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }


    fun setData(data: GroupCourseDataBean) {
        mDataList.clear()
        mDataList.add(GroupHeadData(data.sportPhotosBean, data.classCount, data.classUnit))

        val coachListBean = data.coachListBean
        // Both checks must pass, and a null at any level counts as 0: a coach list of 2 with
        // coachCount 0 adds no coach row.
        if ((coachListBean?.data?.coachList?.size ?: 0) > 0 && (data.coachListBean?.data?.coachCount ?: 0) > 0) {
            mDataList.add(data.coachListBean!!)
        }

        val typeListBean = data.typeListBean
        // Either list is enough: no unlocked courses but one locked one still adds the course row.
        if ((typeListBean?.data?.unLockList?.size ?: 0) > 0 || (data.typeListBean?.data?.lockedList?.size ?: 0) > 0) {
            mDataList.add(data.typeListBean!!)
        }
        // The whole list was rebuilt, so every row is redrawn.
        notifyDataSetChanged()
    }
}
