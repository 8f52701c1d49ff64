/*
 * Shows a single row of selectable option chips, and each bean's hasSelected flag records which
 * chip is chosen. bindData copies the given beans, takes the initially selected one and rebuilds
 * the grid and adapter. A tap then moves the flag to the tapped bean, redraws all rows and passes
 * that bean's title to the unit listener. getSelectedItem returns the bean chosen by either step.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.business.adapter.BaseRecycleAdapter.ItemClickListener
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.AddSportOptionBean

class RecordSportOptionRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):RecyclerView(context,attrs,defStyleAttr) {

    var optionAdapter :RecordSportOptionAdapter ?=null
    var list = ArrayList<AddSportOptionBean>()
    var currentSelectedItem :AddSportOptionBean ?=null
    var unitSelectedListner :UnitSelectedListener ?=null

   fun getSelectedItem():AddSportOptionBean?{
       return currentSelectedItem
   }


    /**
     * A null or empty list returns at once and leaves the previous options, adapter and selection
     * in place.
     */
    fun bindData(datas: MutableList<AddSportOptionBean>?){
        if (datas.isNullOrEmpty()){
            return
        }
        list.clear()
        list.addAll(datas)

        // If several beans arrive flagged, the last flagged one becomes the current selection. If
        // none is flagged, the earlier selection is kept.
        list.forEach{
            if (it.hasSelected == true){
                currentSelectedItem = it;
            }
        }
        // The span count equals the number of options, so all options share one row. For example,
        // three beans give three equal columns.
        layoutManager = GridLayoutManager(context, list.size)
        optionAdapter = RecordSportOptionAdapter(list)
        adapter = optionAdapter
        optionAdapter?.notifyDataSetChanged()
        optionAdapter?.setOnItemClickListener(object : ItemClickListener {
            override fun onClick(position: Int) {
                // Taps on a position outside the current list are ignored.
                if (list.isEmpty()){
                    return
                }
                if (position >= list.size){
                    return
                }
                // Every flag is cleared before the tapped one is set, so at most one bean is
                // selected after a tap.
                list.forEach {
                    it.hasSelected = false
                }
                list.get(position).hasSelected = true
                currentSelectedItem = list.get(position)
                optionAdapter?.notifyDataSetChanged()
                // The listener is told only when the selected bean's title is non-null.
                currentSelectedItem?.title?.let {
                    unitSelectedListner?.onUnitSelect(it)
                }
            }
        })
    }


    public interface UnitSelectedListener{
        fun onUnitSelect(unit:String)
    }

    fun addUnitSelectedListener(listener: UnitSelectedListener){
        this.unitSelectedListner = listener
    }

    class RecordSportOptionAdapter constructor(datas: List<AddSportOptionBean>?) :
        BaseRecycleAdapter<AddSportOptionBean?>(datas) {
        override fun getLayoutId(): Int {
            return R.layout.exercise_add_sport_option
        }

        override fun bindData(holder: BaseViewHolder, position: Int) {
            var item = datas[position]
            item?.let {
                holder.itemView.findViewById<TextView>(R.id.tv).setText(item.title)
                // The background drawable is chosen from hasSelected on every bind, so a full
                // refresh redraws both the old and the new selection.
                if (item.hasSelected){
                    holder.itemView.findViewById<TextView>(R.id.tv).setBackgroundResource(R.drawable.exercise_bg_add_sport_option_selected)
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tv).setBackgroundResource(R.drawable.exercise_bg_add_sport_option_unselected)
                }
            }
        }

    }


}
