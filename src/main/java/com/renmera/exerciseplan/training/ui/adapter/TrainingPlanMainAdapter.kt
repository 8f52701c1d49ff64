/*
 * Drives a RecyclerView list of training cases that ends with a margin row. Each entry of dataList
 * gets a normal or an end view holder: getItemViewType picks the type from the entry's runtime
 * class, and onCreateViewHolder builds the matching holder. When binding, the normal holder
 * receives its CaseItemHolder and this adapter, and getListItem reads the cases back out of
 * dataList.
 */
package com.renmera.exerciseplan.training.ui.adapter

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.commonui.utils.ListItem
import com.renmera.exerciseplan.training.model.bean.CaseItem
import com.renmera.exerciseplan.training.ui.viewholder.CaseItemHolder
import com.renmera.exerciseplan.training.ui.viewholder.MarginItem
import com.renmera.exerciseplan.training.ui.viewholder.TrainingPlanMainEndViewHolder
import com.renmera.exerciseplan.training.ui.viewholder.TrainingPlanMainNormalViewHolder

import java.util.ArrayList

class TrainingPlanMainAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every entry must be a CaseItemHolder or a MarginItem, because onBindViewHolder casts each
     * entry to the class that matches its holder.
     */
    var dataList = ArrayList<ListItem>()
    var TRAINING_NORMAL_ITEM_TYPE = 0
        private set
    val TRAINING_END_ITEM_TYPE = 1

    var expandList = ArrayList<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TRAINING_NORMAL_ITEM_TYPE) {
            return TrainingPlanMainNormalViewHolder.getNormalViewHolder(activity, parent)
        } else if (viewType == TRAINING_END_ITEM_TYPE) {
            return TrainingPlanMainEndViewHolder.getViewHolder(activity, parent)
        }
        return TrainingPlanMainNormalViewHolder.getNormalViewHolder(activity, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TrainingPlanMainNormalViewHolder) {
            holder.bind(holder, dataList[position] as CaseItemHolder, position, this)
        } else if (holder is TrainingPlanMainEndViewHolder) {
            holder.bind(holder, dataList[position] as MarginItem, position)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns the castItem of each CaseItemHolder except the one in the last slot, which is taken
     * to be the end row. With [A, B, end], cycleCount is 2 and the result is [A.castItem,
     * B.castItem], while a list of zero or one entries yields an empty list.
     */
    fun getListItem(): List<CaseItem> {
        dataList?.let {
            if (it.size > 1) {
                val result = ArrayList<CaseItem>()
                // the last entry is the end item, so it is left out
                val cycleCount = dataList.size - 1
                for (i in 0 until cycleCount) {
                    if (dataList[i] is CaseItemHolder) {
                        result.add((dataList[i] as CaseItemHolder).castItem)
                    }
                }
                return result
            } else {
                return ArrayList()
            }
        }
        return ArrayList()
    }

    override fun getItemViewType(position: Int): Int {
        val baseRowBean = dataList[position]
        when (baseRowBean) {
            is CaseItemHolder -> {
                return TRAINING_NORMAL_ITEM_TYPE
            }
            is MarginItem -> {
                return TRAINING_END_ITEM_TYPE
            }
            else -> {
                return TRAINING_NORMAL_ITEM_TYPE
            }
        }
    }
}
