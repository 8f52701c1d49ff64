/*
 * Displays free-training history summaries, one row per CaseSummary, showing date, name, duration,
 * an optional exercise count and total weight. setData replaces the whole list and redraws
 * everything, while addData appends a further page and notifies only the inserted range. Each row
 * has two click targets. Each one routes by path with the summary's case id and logs its own
 * tracking event.
 */
package com.renmera.exerciseplan.training.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.RouterHelper
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.TrainingHistoryBean
import com.renmera.exerciseplan.training.ui.activity.TrainingHistoryActivity
import com.renmera.log.ThirdLog

/**
 * 自由训练历史记录
 */
open class TrainingHistoryAdapter(val activity: TrainingHistoryActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps its own list and copies callers' rows into it, so later changes to a
     * caller's list do not reach the adapter.
     */
    private val mDataList: MutableList<TrainingHistoryBean.CaseSummary> = ArrayList<TrainingHistoryBean.CaseSummary>()

    /**
     * A null list just clears the rows.
     */
    fun setData(list: List<TrainingHistoryBean.CaseSummary>?) {
        mDataList.clear()
        if (list != null) {
            mDataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored, leaving the current rows untouched.
     */
    fun addData(list: List<TrainingHistoryBean.CaseSummary>?) {
        list?.apply {
            // The old size must be taken before addAll so the range starts at the previous end;
            // with 20 rows and 10 new ones, 10 items are reported inserted from position 20.
            val totalCount: Int = mDataList.size
            mDataList.addAll(this)
            notifyItemRangeInserted(totalCount, this.size)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only one view type exists, so viewType is not consulted.
        return HistoryHolder(HistoryHolder.onCreateView(parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historyBean = mDataList[position]

        if (holder is HistoryHolder) {
            holder.onBindView(historyBean)
        }
    }

    class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * attachToRoot is false so RecyclerView adds the view itself, while passing parent
             * still gives it proper layout params.
             */
            fun onCreateView(parent: ViewGroup): View {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.exercise_item_training_history, parent, false)
                return itemView
            }
        }

        /**
         * A null summary leaves date and name empty and falls through to the zero-minute duration
         * text.
         */
        fun onBindView(historyBean: TrainingHistoryBean.CaseSummary?) {
            itemView.findViewById<TextView>(R.id.training_date).text =
                historyBean?.dateString

            itemView.findViewById<TextView>(R.id.training_name).text =
                historyBean?.caseName

            val resources = itemView.context.resources
            val tvTime: TextView = itemView.findViewById<TextView>(R.id.training_time)
            // The duration format is chosen in order: hours and minutes, then hours only, then
            // minutes only, and otherwise the minutes text with "0".
            if (historyBean?.isTimeHHMM() == true) {
                tvTime.text = resources.getString(
                    R.string.exercise_training_time_hh_mm,
                    historyBean?.hour,
                    historyBean?.minute
                )
            } else if (historyBean?.isTimeHH() == true) {
                tvTime.text = resources.getString(
                    R.string.exercise_training_time_hh,
                    historyBean?.hour
                )
            } else if (historyBean?.isTimeMM() == true) {
                tvTime.text = resources.getString(
                    R.string.exercise_training_time_mm,
                    historyBean?.minute
                )
            } else {
                tvTime.text = resources.getString(
                    R.string.exercise_training_time_mm, "0"
                )
            }

            val tvCount: TextView = itemView.findViewById(R.id.training_exercise_count)
            // Visibility is set on both branches so a recycled row never keeps a count from an
            // earlier item.
            if (historyBean?.exerciseNumString != null) {
                tvCount.visibility = View.VISIBLE
                tvCount.text = resources.getString(
                    R.string.exercise_training_exercise_count,
                    historyBean?.exerciseNumString
                )
            } else {
                tvCount.visibility = View.GONE
            }

            itemView.findViewById<TextView>(R.id.training_exercise_measure).text =
                resources.getString(
                    R.string.exercise_training_exercise_measure,
                    historyBean?.totalWeightString
                )

            // Listeners are set again on every bind so each one captures the summary of the row
            // currently shown.
            itemView.findViewById<TextView>(R.id.training_copy)
                .setOnClickListener {
                    val bundle = Bundle()
                    // The copy route receives the id under CASE_ID while the row route below uses
                    // caseId; each key must match what its own destination reads.
                    bundle.putString("CASE_ID", historyBean?.caseId)
                    RouterHelper.goRouter(
                        itemView.context,
                        "/healthRecord/recordSportEditEnter",
                        bundle
                    )
                    ThirdLog.logTrack("copy_free_training", null)
                }

            // Tapping anywhere on the row opens the plan share route for this case.
            itemView.findViewById<View>(R.id.history_lay).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("caseId", historyBean?.caseId)
                RouterHelper.goRouter(
                    itemView.context,
                    "/training/planShare",
                    bundle
                )
                ThirdLog.logTrack("view_details_free_training", null)
            }
        }
    }
}
