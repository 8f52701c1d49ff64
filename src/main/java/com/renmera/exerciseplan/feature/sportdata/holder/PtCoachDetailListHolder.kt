/*
 * Builds a list row that shows a horizontal strip of exercise images taken from the entry keyed
 * "1" in the bean's data map, and hides the strip when that entry is missing or empty. Each bind
 * creates a new ExerciseListAdapter whose selection starts at position 0, so any earlier tap is
 * forgotten on rebind. The selected image loads its highlight URL and the others load their plain
 * URL. Tapping an unselected image moves the selection, passes that item's latitudeId through
 * ExerciseClickDelegate to the caller's listener, and redraws the strip.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.model.bean.ExerciseListBean

class PtCoachDetailListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreateView(parent: ViewGroup): PtCoachDetailListHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_holder_private_coach_detail_list, parent, false)
            return PtCoachDetailListHolder(view)
        }
    }

    fun onBindView(
        exerciseListBean: ExerciseListBean?,
        callback: ExerciseClickListener
    ) {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_exercise)
        // The list is shown only when the bean, its map and the "1" entry are all non-null and the
        // entry has at least one item; any other case falls to the GONE branch.
        if (exerciseListBean != null && exerciseListBean.getData() != null
            && exerciseListBean.getData().get("1") != null
            && exerciseListBean.getData().get("1")!!.isNotEmpty()
        ) {
            val dataList: List<ExerciseListBean.ExerciseItem>? = exerciseListBean.getData().get("1")
            if (dataList != null) {
                // Set back to VISIBLE on every filled bind because a recycled holder may still be
                // GONE from an earlier empty bind.
                recyclerView.setVisibility(View.VISIBLE)
                recyclerView.setLayoutManager(
                    LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                )
                recyclerView.setAdapter(
                    ExerciseListAdapter(
                        dataList,
                        ExerciseClickDelegate(callback)
                    )
                )
            }
        } else {
            recyclerView.setVisibility(View.GONE)
        }
    }

    interface ExerciseClickListener {
        fun onExerciseClick(latitudeId: Int?)
    }

    class ExerciseClickDelegate(private val callback: ExerciseClickListener) :
        ExerciseClickListener {
        override fun onExerciseClick(latitudeId: Int?) {
            // Passes each click unchanged to the listener given to onBindView.
            callback?.onExerciseClick(latitudeId)
        }
    }

    class ExerciseListAdapter(
        val dataList: List<ExerciseListBean.ExerciseItem>,
        val callback: ExerciseClickListener
    ) : RecyclerView.Adapter<ExerciseListAdapter.ExerciseHolder>() {
        /**
         * Index of the highlighted image; it starts at 0, so the first image is highlighted before
         * any tap.
         */
        private var selectPosition: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_item_pt_coach_album, parent, false)
            return ExerciseHolder(view)
        }

        override fun onBindViewHolder(holder: ExerciseHolder, position: Int) {
            val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_exercise_list)
            val url: String? = if (position == selectPosition) {
                dataList[position].highlightImageUrl
            } else {
                dataList[position].imageUrl
            }
            val errorImg =
                if (position == selectPosition) R.mipmap.exercise_body_select else R.mipmap.exercise_body_default
            Glide.with(holder.itemView).load(url)
                .placeholder(errorImg).into(imageView)
            imageView.setOnClickListener {
                // Tapping the image that is already selected does nothing. Example: with
                // selectPosition 0, tapping position 2 sets it to 2, reports item 2's latitudeId,
                // and the full refresh reloads item 0 with imageUrl and item 2 with
                // highlightImageUrl.
                if (selectPosition != position) {
                    selectPosition = position
                    callback.onExerciseClick(dataList[position].latitudeId)
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Has no fields; onBindViewHolder looks up the image view on each bind.
         */
        inner class ExerciseHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        }
    }
}
