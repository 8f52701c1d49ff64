/*
 * Shows a private-coach detail screen as a fixed three-row list. Position 0 is the album header,
 * position 1 is the exercise list and position 2 is the exercise rank. All three rows are bound
 * from the single PrivateCoachWrapperBean in wrapperBean. updateDate replaces that bean and
 * redraws every row, while updateRank swaps only its rank. Clicks in the list and rank rows are
 * passed out through the ExerciseCallBack given to setCallBack.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.feature.sportdata.holder.PtCoachDetailHeader
import com.renmera.exerciseplan.feature.sportdata.holder.PtCoachDetailListHolder
import com.renmera.exerciseplan.feature.sportdata.holder.PtCoachDetailRankHolder
import com.renmera.exerciseplan.feature.sportdata.model.bean.PrivateCoachWrapperBean
import com.renmera.exerciseplan.training.model.bean.ExerciseRankBean

class PrivateCoachDataDetailAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until updateDate, so rows bound earlier receive null data.
     */
    private var wrapperBean: PrivateCoachWrapperBean? = null

    companion object {
        const val TYPE_HEADER = 0 //表头
        const val TYPE_LIST = 1 //课程
        const val TYPE_RNK = 2 //排行
    }

    /**
     * While null, clicks from the list and rank rows are dropped.
     */
    private var mCallBack: ExerciseCallBack? = null

    /**
     * Lets the owner react to a tapped exercise in the list row or the rank row.
     */
    interface ExerciseCallBack {
        fun onExerciseChanged(latitudeId: Int?)


        fun onExerciseRankItem(exerciseId: String?)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HEADER -> PtCoachDetailHeader.onCreateView(parent)
        TYPE_LIST -> PtCoachDetailListHolder.onCreateView(parent)
        TYPE_RNK -> PtCoachDetailRankHolder.onCreateView(parent)
        else -> PtCoachDetailHeader.onCreateView(parent)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The type comes from the position alone, so each cast below matches the holder made for
        // that position.
        val viewType = getItemViewType(position)
        if (viewType == TYPE_HEADER) {
            (holder as PtCoachDetailHeader).onBindView(wrapperBean?.privateCoachAlbum)
        } else if (getItemViewType(position) == TYPE_RNK) {
            (holder as PtCoachDetailRankHolder).onBindView(context, wrapperBean?.exerciseRank, object : PtCoachDetailRankHolder.ItemClickListener {
                // A new listener is created on each bind; it forwards the id to the callback
                // current at click time.
                override fun onItemClick(exerciseId: String) {
                    mCallBack?.onExerciseRankItem(exerciseId)
                }

            })
        } else if (getItemViewType(position) == TYPE_LIST) {
            (holder as PtCoachDetailListHolder).onBindView(wrapperBean?.exerciseList, object : PtCoachDetailListHolder.ExerciseClickListener {
                override fun onExerciseClick(latitudeId: Int?) {
                    mCallBack?.onExerciseChanged(latitudeId)
                }

            })
        }
    }

    /**
     * Replaces all data and redraws all three rows.
     */
    fun updateDate(wrapperBean: PrivateCoachWrapperBean) {
        this.wrapperBean = wrapperBean
        notifyDataSetChanged()
    }

    fun updateRank(ptUserExerciseRankResponse: ExerciseRankBean) {
        // If updateDate has not run yet, wrapperBean is null and the rank is not stored, but the
        // row is still refreshed.
        wrapperBean?.exerciseRank = ptUserExerciseRankResponse
        // TYPE_RNK is 2, which is also the rank row's position, so only that row is refreshed.
        notifyItemChanged(TYPE_RNK)
    }

    fun setCallBack(callback: ExerciseCallBack) {
        mCallBack = callback
    }

    override fun getItemCount(): Int {
        // Always three rows, even before any data arrives.
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Positions 0 and 1 are fixed; every other position is treated as rank, and with three
            // rows only position 2 reaches that branch.
            position == 0 -> TYPE_HEADER
            position == 1 -> TYPE_LIST
            else -> TYPE_RNK
        }
    }
}
