/*
 * Builds a ranked exercise card for a RecyclerView row. When the bean has at least one item, the
 * card hides the empty-state layout and shows a vertical RankAdapter list that does not scroll
 * itself; otherwise only the empty layout is shown. RankAdapter marks the first three rows with
 * medal icons and later rows with a 1-based number. It picks each row's background by where the
 * row sits, so the rows form one rounded group. A row tap sends that item's exercisesId to the
 * optional ItemClickListener.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundCornerImageView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.ExerciseRankBean
import com.renmera.exerciseplan.training.model.bean.ExerciseRankItem

class PtCoachDetailRankHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreateView(parent: ViewGroup): PtCoachDetailRankHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_holder_private_coach_body, parent, false)
            return PtCoachDetailRankHolder(view)
        }
    }

    interface ItemClickListener{
        fun onItemClick(exerciseId:String)
    }

    fun onBindView(context: Context, exerciseRankBean: ExerciseRankBean?, onItemClick: ItemClickListener) {
        val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_exercise_rank)
        val rlEmpty: RoundConstraintLayout = itemView.findViewById<RoundConstraintLayout>(R.id.rl_empty)
        // A null bean, null data or zero items all lead to the empty-state branch. Both views are
        // set on each path because the holder may be recycled from the other state.
        if (exerciseRankBean != null && exerciseRankBean.data != null && exerciseRankBean.data.size > 0) {
            rlEmpty.visibility = View.GONE
            exerciseRankBean.data?.let {
                recyclerView.adapter = RankAdapter(it, onItemClick)
                recyclerView.visibility = View.VISIBLE
                // Vertical scrolling is turned off so the list does not scroll on its own inside
                // the row and its drags go to the outer list.
                recyclerView.layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically() = false
                }
            }
        } else {
            rlEmpty.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }

    }

    /**
     * callBack may be null; rows are then still drawn, but taps do nothing.
     */
    class RankAdapter(val dataList: List<ExerciseRankItem>, val callBack:ItemClickListener?) : RecyclerView.Adapter<RankAdapter.RankHolder>() {

        override fun getItemCount(): Int = dataList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_item_pt_coach_detail_rank, parent, false)
            return RankHolder(view)
        }

        override fun onBindViewHolder(holder: RankHolder, position: Int) {
            val clItem = holder.itemView.findViewById<ConstraintLayout>(R.id.cl_item)
            val imgRank = holder.itemView.findViewById<ImageView>(R.id.iv_rank_icon)
            val tvNumber = holder.itemView.findViewById<TextView>(R.id.tv_rank_number)
            val tvExercise = holder.itemView.findViewById<TextView>(R.id.tv_name)
            val tvWeight = holder.itemView.findViewById<TextView>(R.id.tv_weight)
            val imgGif = holder.itemView.findViewById<RoundCornerImageView>(R.id.rl_gif)

            val data = dataList[position]
            // Both rank views are hidden first so a recycled row does not keep the icon or number
            // left by its last position.
            imgRank.visibility = View.GONE
            tvNumber.visibility = View.GONE
            when (position) {
                0 -> {
                    imgRank.visibility = View.VISIBLE
                    imgRank.setImageResource(R.mipmap.exercise_rank_first)
                }
                1 -> {
                    imgRank.visibility = View.VISIBLE
                    imgRank.setImageResource(R.mipmap.exercise_rank_second)
                }
                2 -> {
                    imgRank.visibility = View.VISIBLE
                    imgRank.setImageResource(R.mipmap.exercise_rank_third)
                }
                else -> {
                    tvNumber.visibility = View.VISIBLE
                    // Ranks are 1-based, so position 3 shows "4".
                    tvNumber.text = (position+1).toString()
                }
            }
            // Example: one item uses the "only" shape; three items give first at 0, middle at 1
            // and last at 2. Size 1 is checked first because its single row is both first and
            // last.
            if (dataList.size == 1) {
                clItem.setBackgroundResource(R.drawable.exercise_bg_exercise_pt_rank_only)
            } else if (position == 0) {
                clItem.setBackgroundResource(R.drawable.exercise_bg_exercise_pt_rank_first)
            } else if (position == dataList.size - 1) {
                clItem.setBackgroundResource(R.drawable.exercise_bg_exercise_pt_rank_last)
            } else {
                clItem.setBackgroundResource(R.drawable.exercise_bg_exercise_pt_rank_middle)
            }

            // A null name shows as empty text and not as "null".
            tvExercise.text = data.exercisesName ?: ""
            tvWeight.text = data.totalCapacityString
            // Hides the image when gifUrl is null or empty. Glide is still called with that value
            // on the next line.
            if (TextUtils.isEmpty(data.gifUrl)){
                imgGif.visibility = View.GONE
            }else {
                imgGif.visibility = View.VISIBLE
            }
            Glide.with(holder.itemView.context).load(data.gifUrl).into(imgGif)
            // The whole row is the tap target, not only the name or image.
            holder.itemView.setOnClickListener{
                callBack?.onItemClick(data.exercisesId)
            }
        }

        /**
         * Has no fields; views are looked up in onBindViewHolder on each bind.
         */
        inner class RankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }
    }

}
