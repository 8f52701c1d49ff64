/*
 * Shows strings in a horizontal RecyclerView and hands the tapped string to a callback. The
 * two-argument setData must run first: it installs the layout manager, a new adapter and the click
 * listener, all tied to the view's own list. The one-argument setData only refills that list and
 * notifies the adapter; before a first two-argument call the adapter is null, so nothing is shown.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import kotlinx.android.synthetic.main.exercise_add_sport_history.view.*

class AddSportHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :LinearLayout(context,attrs,defStyleAttr){
    var historyAdapter: HistoryAdapter? = null
    // Backing list for the adapter; both setData overloads copy into it instead of keeping the
    // caller's list.
    var list=ArrayList<String>()
    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_add_sport_history, this);
    }

    fun setData(stringList: ArrayList<String>,calback:OnHistoryClickListener){
        rv.layoutManager= LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL,
            false)
        list.clear()
        list.addAll(stringList)
        historyAdapter= HistoryAdapter(list)
        rv.adapter=historyAdapter
        // Each call builds a new adapter bound to list. Clicks resolve against that same
        // list, so positions match what is shown.
        historyAdapter?.notifyDataSetChanged()
        historyAdapter?.setOnItemClickListener(HistoryItemClickListener(calback,list))
    }

    fun setData(stringList: ArrayList<String>){
        list.clear()
        list.addAll(stringList)
        historyAdapter?.notifyDataSetChanged()
    }

    class HistoryAdapter(datas: ArrayList<String>) :
        BaseRecycleAdapter<String>(datas) {
        override fun getLayoutId(): Int = R.layout.exercise_add_sport_history_item

        override fun bindData(holder: BaseViewHolder, position: Int) {

            holder.itemView.findViewById<CustomTextView>(R.id.tv).text = datas[position]

        }
    }

    interface OnHistoryClickListener{
        fun callback(string: String)
    }

}
