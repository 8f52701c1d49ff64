/*
 * Lists free-training entries with 8dp gaps between rows, each row hosting a
 * SportDataFreeTrainingLayout. Nothing is set up at construction, so the first bind is what makes
 * the view show anything. Each bindData call copies the items into the view's list, installs a
 * fresh layout manager, swaps the spacing decoration, and attaches a new SingleAdapter over that
 * list.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.sdk.common.utils.DensityUtils
import java.util.ArrayList

/**
 * 自由训练
 */
class SportDataFreeTrainingRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var trainingAdapter: SingleAdapter? = null
    var list: ArrayList<SportDetailResult.SportDetailItem.DetailListBean> = arrayListOf()


    fun bindData(items: ArrayList<SportDetailResult.SportDetailItem.DetailListBean>) {

        list.clear()
        // The list is refilled in place. The decoration below reads its size at layout time, so
        // the spacing always follows the current item count.
        list.addAll(items)
        layoutManager = LinearLayoutManager(getContext())
        // Only the decoration at index 0 is dropped. Since each bind adds exactly one, repeated
        // binds keep a single spacing decoration instead of stacking them.
        if (getItemDecorationCount() > 0) {
            removeItemDecorationAt(0);
        }
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                // Spacing traced: with 1 item there is no gap; with 2 items, 8dp goes under row 0;
                // with 3 items, 8dp goes under rows 0 and 1 and none under row 2. The size-2
                // branch gives the same result as the general rule.
                if (list.size == 1) {
                    outRect.bottom = 0;
                } else if (list.size == 2) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.bottom = DensityUtils.dip2px(8);
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) != list.size - 1) {
                        outRect.bottom = DensityUtils.dip2px(8);
                    }
                }
            }
        });
        // A new adapter is attached on every bind, so all rows are rebound from it.
        setAdapter(SingleAdapter(list))
        trainingAdapter?.notifyDataSetChanged()
    }

    class SingleAdapter constructor(datas: MutableList<SportDetailResult.SportDetailItem.DetailListBean>)
        : BaseRecycleAdapter<SportDetailResult.SportDetailItem.DetailListBean>(datas) {

        override fun getLayoutId(): Int {
            return R.layout.exercise_item_single_training_sportdata
        }

        override fun bindData(holder: BaseViewHolder, pos: Int) {

            val item = datas[pos]
            // A null entry is skipped, so the reused row keeps its previous content.
            if (item == null) return
            val layout = holder.itemView.findViewById<SportDataFreeTrainingLayout>(R.id.free_training)

            layout.setData(item)

        }
    }


}
