/*
 * Shows a horizontal strip of three fixed text tabs and tracks which one is selected. The outer
 * view fills its own list, attaches a horizontal LinearLayoutManager and a TabAdapter, and
 * forwards the click listener and selection changes to that adapter. TabAdapter holds the selected
 * index, and each bind styles the matching tab dark with a heavier stroke and its underline shown,
 * and every other tab grey and plain with the underline hidden. A tap or a call to
 * setSelectedPostion stores the new index and redraws all rows, and only a tap also reports the
 * index to the ItemClickListener.
 */
package com.renmera.sns.view.home

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.utils.ViewUtils
import com.renmera.circle.R

class ClubCategoryRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The adapter set on the RecyclerView in init; bindData and setSelectedPostion use safe calls,
     * so they do nothing if this is set to null.
     */
    var mAdapter: TabAdapter? = null
    /**
     * This same list object is passed to TabAdapter, so later changes to it show in the tabs after
     * a notify.
     */
    var list: ArrayList<String> = ArrayList<String>()

    init {
        list.add("精选")
        list.add("教练社团")
        list.add("兴趣社团")

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = TabAdapter(context, list)
        adapter = mAdapter
        getAdapter()!!.notifyDataSetChanged()

    }

    /**
     * The listener is called only after the adapter has already stored the new selection and
     * refreshed its rows.
     */
    fun bindData(listener: ItemClickListener) {
      mAdapter?.setOnItemClickListener(listener)
    }

    /**
     * Changes the highlighted tab without calling the listener; pos is not range checked, and a
     * value outside 0..2 leaves no tab highlighted.
     */
    fun setSelectedPostion(pos:Int) {
        mAdapter?.setSelectedPos(pos)
    }

    class TabAdapter(ctx: Context, data: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Index of the highlighted tab, 0 (the first tab) until a tap or setSelectedPos changes
         * it.
         */
        var selectedPosition : Int = 0
        var typeface: Typeface? = Typeface.create("sans-serif", Typeface.NORMAL)
        var listener : ItemClickListener? = null
        var list: ArrayList<String> = ArrayList()
        var context: Context? = null

        init {
            context = ctx
            list = data
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemview=  LayoutInflater.from(context).inflate(R.layout.circle_item_recommend_tab_club_tab, parent, false)
            return TabViewHolder(itemview)
        }

        override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
            val holder = holder1 as TabViewHolder
            holder.itemView.findViewById<TextView>(R.id.tv).text  = list[position]
            // Each branch resets every property the other branch sets, because a recycled holder
            // may still carry the previous tab's color, typeface, paint style, stroke width and
            // underline.
            if(selectedPosition == position) {
                holder.itemView.findViewById<TextView>(R.id.tv).setTextColor(Color.parseColor("#000000"))
                holder.itemView.findViewById<TextView>(R.id.tv).typeface = typeface
                // FILL_AND_STROKE with a 1.2px stroke thickens the glyphs, so the selected tab
                // looks bold without a bold font.
                holder.itemView.findViewById<TextView>(R.id.tv).paint.style = Paint.Style.FILL_AND_STROKE
                holder.itemView.findViewById<TextView>(R.id.tv).paint.strokeWidth = 1.2f
                ViewUtils.setVisible(holder.itemView.findViewById(R.id.view_line),true)
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv).typeface = null
                holder.itemView.findViewById<TextView>(R.id.tv).paint.style = Paint.Style.FILL
                holder.itemView.findViewById<TextView>(R.id.tv).paint.strokeWidth = 0f
                holder.itemView.findViewById<TextView>(R.id.tv).setTextColor(Color.parseColor("#999999"))
                ViewUtils.setVisible(holder.itemView.findViewById(R.id.view_line),false)
            }
            // The listener captures the position at bind time; notifyDataSetChanged redraws every
            // tab so the old one loses its highlight before the listener hears the new index.
            holder.itemView.setOnClickListener {
                selectedPosition = position
                notifyDataSetChanged()
                listener?.itemClick(position)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }


        fun setSelectedPos(pos: Int) {
            selectedPosition = pos
            notifyDataSetChanged()
        }
        fun setOnItemClickListener(listener: ItemClickListener) {
            this.listener = listener
        }
    }

    /**
     * Holds no child references, so onBindViewHolder looks each child up with findViewById on
     * every bind.
     */
    class TabViewHolder(view: View) : RecyclerView.ViewHolder(view)


    /**
     * Reports taps only, with the 0-based index of the tapped tab.
     */
    interface ItemClickListener {
        fun itemClick(pos:Int)
    }

}
