/*
 * Renders a strip of instrument tabs, each labelled with the first character of its type name.
 * Selection lives in each Instrument's isSelected flag. mLastSelectedInstrument remembers the item
 * last bound as selected so that the next pick can clear it. Tapping a tab moves the flag and asks
 * the activity to scroll to that instrument, while getPositionAndSelect works the other way,
 * selecting a tab by type id and returning its position.
 */
package com.renmera.exerciseplan.training.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.TrainingLibraryBean
import com.renmera.exerciseplan.training.ui.activity.TrainingLibraryActivity

open class TrainingIndicatorAdapter(val activity: TrainingLibraryActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself rather than a copy, so isSelected changes made here are
     * visible to the caller too.
     */
    private var mDataList: MutableList<TrainingLibraryBean.Instrument>? = null
    /**
     * Updated only when a selected item is bound, and cleared by setData.
     */
    internal var mLastSelectedInstrument: TrainingLibraryBean.Instrument? = null

    /**
     * Matches on instrumentTypeId and returns the first match's index, or -1 for a null, empty or
     * unmatched list. With tabs A, B, C and B selected, asking for C marks C, clears B and returns
     * 2.
     */
    fun getPositionAndSelect(instrument: TrainingLibraryBean.Instrument): Int {
        if (mDataList.isNullOrEmpty()) return -1
        mDataList?.let {
            for (position in 0 until it.size) {
                val item: TrainingLibraryBean.Instrument? = mDataList?.get(position)
                if (item?.instrumentTypeId == instrument.instrumentTypeId) {
                    item?.isSelected = true
                    // The previous selection is cleared only when its type id differs, so asking
                    // for the current tab leaves it selected.
                    if (mLastSelectedInstrument != null
                        && item != null && mLastSelectedInstrument?.instrumentTypeId != item.instrumentTypeId
                    ) {
                        mLastSelectedInstrument?.isSelected = false
                    }
                    // A full refresh is used because two rows can change, and rebinding is what
                    // updates mLastSelectedInstrument.
                    notifyDataSetChanged()
                    return position
                }
            }
        }
        return -1
    }

    fun setData(list: MutableList<TrainingLibraryBean.Instrument>?) {
        // Reset so that a remembered item from the old list is not unselected by a later pick.
        mLastSelectedInstrument = null
        mDataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (mDataList != null) mDataList!!.size else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return IndicatorHolder(IndicatorHolder.onCreateView(parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: TrainingLibraryBean.Instrument? = mDataList?.get(position)

        if (holder is IndicatorHolder) {
            holder.onBindView(this, item)
        }
    }

    class IndicatorClickListener(
        private val adapter: TrainingIndicatorAdapter,
        private val instrument: TrainingLibraryBean.Instrument?
    ) : View.OnClickListener {

        /**
         * The old flag is cleared before the new one is set, so tapping the already selected tab
         * leaves it selected.
         */
        override fun onClick(v: View) {
            adapter.mLastSelectedInstrument?.isSelected = false
            instrument?.isSelected = true
            adapter.scrollTo(instrument)
            adapter.notifyDataSetChanged()
        }
    }

    class IndicatorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun onCreateView(parent: ViewGroup): View {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.exercise_item_training_indicator, parent, false)
                return itemView
            }
        }

        fun onBindView(
            adapter: TrainingIndicatorAdapter,
            item: TrainingLibraryBean.Instrument?
        ) {
            val tvTitle = itemView.findViewById<TextView>(R.id.training_indicator)
            // Non-empty names are shown as their first character only.
            if ((item?.instrumentTypeName?.length ?: 0) > 0) {
                tvTitle.setText(item?.instrumentTypeName?.substring(0, 1))
            }
            // Binding the selected row is the only place mLastSelectedInstrument is updated.
            if (item?.isSelected == true) {
                tvTitle.isSelected = true
                adapter.mLastSelectedInstrument = item
            } else {
                tvTitle.isSelected = false
            }

            // A new listener per bind ties the click to this row's instrument.
            tvTitle.setOnClickListener(IndicatorClickListener(adapter, item))
        }
    }

    /**
     * Forwards the tapped instrument, which may be null, to TrainingLibraryActivity.scrollTo.
     */
    internal fun scrollTo(item: TrainingLibraryBean.Instrument?) {
        activity.scrollTo(item)
    }
}
