/*
 * Shows free-training records as a vertical list that does not scroll. Each row shows the record's
 * body parts, its total minutes and a nested FreeTrainingShareSubRecycleView holding its sport
 * items. The init block creates the adapter over the field list. bindData later refills that same
 * list and then notifies the adapter.
 */
package com.renmera.exerciseplan.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDto
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.feature.sporttab.util.BodyPartsFormatter

class FreeTrainingShareRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    var list: ArrayList<QueryFreeTrainingDto> = ArrayList()
    var shareAdapter: TrainingAdapter? = null

    init {
        // Vertical scrolling is turned off, so dragging never moves this list.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            } //屏蔽滑动功能
        }
        shareAdapter = TrainingAdapter(list)
        adapter = shareAdapter
    }

    /**
     * An empty datas keeps the previous rows, because only a non-empty list clears and replaces
     * them. The adapter is notified in both cases.
     */
    fun bindData(datas: List<QueryFreeTrainingDto>) {
        if (datas.isNotEmpty()) {
            list.clear()
            list.addAll(datas)
        }
        adapter!!.notifyDataSetChanged()
    }

    class TrainingAdapter(datas: List<QueryFreeTrainingDto>) :
        BaseRecycleAdapter<QueryFreeTrainingDto>(datas) {

        override fun getLayoutId(): Int {
            return R.layout.exercise_today_share_free_training
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(holder: BaseViewHolder, pos: Int) {
            // A null entry at pos returns early and leaves the holder's earlier content unchanged.
            val dto = datas[pos] ?: return
            //肌肉
            var name = BodyPartsFormatter.getNameWithBodyParts(dto.bodyParts)
            if (!TextUtils.isEmpty(name)) {
                // The first character of the formatted name is dropped, so a name "Xabc" shows as
                // "abc".
                holder.itemView.findViewById<TextView>(R.id.tv_subname).text =
                    name.substring(1, name.length)
                holder.itemView.findViewById<TextView>(R.id.tv_line).text = "|"
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_subname).text = ""
                holder.itemView.findViewById<TextView>(R.id.tv_line).text = ""
            }

            //分钟
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text = "${dto.totalDuration}分钟"
            // The sub-list is shown only when sportItems is non-empty. Otherwise it is set to GONE
            // and takes no space. The cast requires sportItems to be an ArrayList at runtime.
            if (dto.sportItems != null && !dto.sportItems.isNullOrEmpty()) {
                val itemView =
                    holder.itemView.findViewById<FreeTrainingShareSubRecycleView>(R.id.rv_sub)
                itemView.visibility = View.VISIBLE
                itemView.bindData((dto.sportItems as ArrayList<SportItemDto>?)!!)
            } else {
                holder.itemView.findViewById<FreeTrainingShareSubRecycleView>(R.id.rv_sub).visibility = View.GONE
            }
        }
    }
}
