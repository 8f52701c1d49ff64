/*
 * Lists the running records of one SportTabItem, one SporttabRunningItemView per record. The
 * constructor sets the layout manager, the spacing decoration and a RunningItemAdapter over the
 * list field once. bindData refills that list in place and notifies the adapter, so the view and
 * the adapter share one list for the view's whole life.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.bean.MotionDetailDto
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem
import com.renmera.sdk.common.utils.DensityUtils

/*
* 跑步view
* */
class SporttabRunningView : RecyclerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // In Kotlin, property initializers run before this constructor body, so list and
        // itemAdapter already exist here.
        list.clear()
        layoutManager = LinearLayoutManager(context)

        itemAdapter = RunningItemAdapter(list)
        // Every row but the first gets an 8dp top gap, so three records give gaps of 0, 8 and 8dp.
        this.addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top=0
                } else {
                    outRect.top = DensityUtils.dip2px(8)
                }
            }
        })
        adapter = itemAdapter

    }

    var itemAdapter: RunningItemAdapter? = null
    var list: ArrayList<MotionDetailDto> = arrayListOf()


    /**
     * Throws NullPointerException when itemBean or runningResponse is null; an empty response just
     * empties the list.
     */
    fun bindData(item: SportTabItem) {
        list.clear()
        val runningResponse = item.itemBean?.runningResponse
        if (runningResponse == null) {
            throw NullPointerException()
        } else if (!runningResponse.isEmpty()) {
            list.addAll(runningResponse)
        }
        adapter!!.notifyDataSetChanged()
    }

    class RunningItemAdapter(datas: List<MotionDetailDto>) :
        BaseRecycleAdapter<MotionDetailDto>(datas) {
        override fun getLayoutId(): Int {
            return R.layout.exercise_sporttab_item_single_running
        }

        override fun bindData(holder: BaseViewHolder, pos: Int) {
            // Null entries in the data are skipped, and that row is left unbound.
            val motionDto = datas[pos] ?: return
            val itemView = holder.itemView.findViewById(R.id.single_running) as SporttabRunningItemView
            itemView.bindData(motionDto)
        }
    }
}
