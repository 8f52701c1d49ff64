/*
 * Lays out a share summary as a grid in which each CaseItemListBean becomes a full-width title row
 * and each String after it becomes a numbered exercise cell. setData swaps in the list,
 * getItemViewType maps a bean to TYPE_TITLE and anything else to TYPE_ITEM, and
 * onAttachedToRecyclerView gives title rows four spans. The cell number comes from
 * positonBodyPart, a counter shared across binds that each title resets.
 */
package com.renmera.exerciseplan.training.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.TrainingPlanShareBean

class TrainingShareContentAdapter(var itemLayoutId: Int= R.layout.exercise_item_share_body_part) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mDataList: List<Any>? = null
/**
 * Running cell number: with [title, "a", "b", title, "c"] bound in order, a shows 1, b shows 2 and
 * c shows 1 again. Because the value depends on which rows were bound last, binding rows in a
 * different order changes the numbers.
 */
var positonBodyPart=1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The RecyclerView must already hold a GridLayoutManager when this adapter is attached, or
        // this cast throws.
        val lm = recyclerView.layoutManager as GridLayoutManager
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (recyclerView.adapter?.getItemViewType(position) == TYPE_TITLE) {
                    return 4 //占据的比重为4，即占据4列的位置
                }
                return 1 //占据的比重为1，即占据1列的位置
            }
        }
    }

    fun setData(dataList: List<Any>?) {
        // A null list yields zero rows, and the list reference is kept as given rather than
        // copied.
        mDataList = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList?.size?:0
    }

    override fun getItemViewType(position: Int): Int {
        if (mDataList?.get(position) is TrainingPlanShareBean.DataBean.TrainingPosterCaseVOBean.CaseItemListBean) {//显示动作标题标签
            return TYPE_TITLE
        } else if (mDataList?.get(position) is String) {//显示动作标签
        }
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == TYPE_TITLE) {
            // Title rows use the layout passed to the constructor, which must contain the title
            // TextView that ShareBodyHolder looks up.
            viewHolder = ShareBodyHolder(ShareBodyHolder.onCreateView(itemLayoutId,parent))
        } else if (viewType == TYPE_ITEM) {
            viewHolder = ExerciseHolder(ExerciseHolder.onCreateView(parent))
        } else {
            viewHolder = ShareBodyHolder(ShareBodyHolder.onCreateView(itemLayoutId,parent))
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Title rows cast their entry to CaseItemListBean and every other row casts to String, so
        // the list may hold only those two kinds.
        val `object`: Any? = mDataList?.get(position)
        if (holder is ShareBodyHolder) {
            holder.onBindView(`object` as TrainingPlanShareBean.DataBean.TrainingPosterCaseVOBean.CaseItemListBean)
            positonBodyPart=1
        } else if (holder is ExerciseHolder) {
            holder.onBindView(`object` as String,positonBodyPart)
            positonBodyPart++
        }
    }

    class ShareBodyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBindView(instrument: TrainingPlanShareBean.DataBean.TrainingPosterCaseVOBean.CaseItemListBean) {
            val title = itemView.findViewById<TextView>(R.id.exercise_training_share_content_item_titletxt)
            title.text = instrument.itemName
        }
        companion object {
            fun onCreateView(itemLayoutId: Int,parent: ViewGroup): View {
                return LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
            }
        }
    }

    class ExerciseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBindView(group: String,positonBodyPart: Int) {
            val index = itemView.findViewById<TextView>(R.id.exercise_training_share_content_item_indextxt)
            index.text = positonBodyPart.toString()
            val desc = itemView.findViewById<TextView>(R.id.exercise_training_share_content_item_desctxt)
            desc.text = group
        }
        companion object {
            fun onCreateView( parent: ViewGroup): View {
                return LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_share_body_exercise, parent, false)
            }
        }
    }
    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_ITEM = 2
    }
}
