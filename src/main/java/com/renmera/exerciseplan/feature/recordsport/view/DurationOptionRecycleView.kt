/*
 * Shows a horizontal row of three fixed duration labels and reports the tapped label to a
 * listener. The init block fills the list, wraps it in the nested adapter and forwards adapter
 * clicks to whichever listener is set when the tap happens, so a listener added after construction
 * still receives taps.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.business.adapter.BaseRecycleAdapter.ItemClickListener
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.sdk.common.utils.DensityUtils

class DurationOptionRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):RecyclerView(context,attrs,defStyleAttr) {

    /**
     * The adapter is built over this same list instance, so later changes to it appear after a
     * data-set notification.
     */
    var list = ArrayList<String>()
    var optionAdapter :DurationOptionAdapter ?=null
    var listener:OptionSelectedListener ?=null


    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.add("15分钟")
        list.add("30分钟")
        list.add("60分钟")
        optionAdapter = DurationOptionAdapter(list)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                // Every item gets an 8dp gap on its left, the first one included. The right, top
                // and bottom offsets stay zero.
                outRect.left = DensityUtils.dip2px(8)
            }
        })
        adapter = optionAdapter
        optionAdapter?.setOnItemClickListener(object : ItemClickListener {
            override fun onClick(position: Int) {
                // The listener is read at tap time, so taps made before addOptionSelectedListener
                // is called report nothing.
                listener?.selected(list.get(position))
            }

        })
        adapter!!.notifyDataSetChanged()

    }

    fun addOptionSelectedListener(listener: OptionSelectedListener){
        this.listener = listener
    }


    public interface OptionSelectedListener {
        fun selected(min:String)
    }


    class DurationOptionAdapter constructor(datas: List<String>) :
        BaseRecycleAdapter<String?>(datas) {
        override fun getLayoutId(): Int {
            return R.layout.exercise_item_duration_option
        }

        override fun bindData(holder: BaseViewHolder, position: Int) {
             // Each row shows the label string at its position as it is.
             var item = datas[position]
            holder.itemView.findViewById<CustomTextView>(R.id.tv).text = item

        }

    }
}
